/*
 * Detects a stalled stream: a background thread checks about once a second and calls the timeout
 * callback whenever more than 5 s have passed since the last refresh. Callers set the callback,
 * call start, refresh on each data arrival and call stop.
 */
package com.oblatix.sdk.streamctrl.impl;

import com.videogo.util.LogUtil;

public class StreamMonitor {
	private final static String TAG = StreamMonitor.class.getSimpleName();
	private Thread mThread;
	private boolean isRun;
	private TimeOutCallback mCallback;

	//time the last stream data arrived
	private volatile long mLastStreamArriveTime;

	private void startMonitor(){
		mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRun) {
					//计算两次到达流的时间间隔一直大于5s时，认为超时
					long timeDiff = System.currentTimeMillis() - mLastStreamArriveTime;
					// The callback fires on every poll while the gap stays over 5000 ms, not just
					// once; after a refresh at 0 s with no data, calls come near 6 s, 7 s and so
					// on until refresh or stop.
					if (timeDiff>5*1000) {
						LogUtil.e(TAG, "timeDiff: "+timeDiff + "ms");
						// Without a callback the thread ends at the first timeout instead of
						// continuing to poll.
						if (mCallback==null) {
							return;
						}
						mCallback.onTimeOut();;
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		mThread.start();
	}
	
	public void refresh(){
		mLastStreamArriveTime = System.currentTimeMillis();
	}

	public void setCallback(TimeOutCallback mCallback) {
		this.mCallback = mCallback;
	}
	
	/**
	 * Each start launches a new thread. Refreshing first keeps it from timing out at once on an
	 * old timestamp.
	 */
	public void start(){
		refresh();
		isRun = true;
		startMonitor();
	}
	
	public void stop(){
		if (isRun) {
			isRun = false;
			// The interrupt wakes the sleep so the loop sees isRun false sooner.
			mThread.interrupt();
		}
	}
	
	public interface TimeOutCallback{
		public void onTimeOut();
	}
}
