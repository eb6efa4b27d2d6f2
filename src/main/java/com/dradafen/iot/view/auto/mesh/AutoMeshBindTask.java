/*
 * Binding runs as a chain of messages on the shared thread. startBind resets the per-task fields
 * and posts the first message. handleMessage then starts the item at index through bindItem, which
 * picks a helper and calls it with itemCallback. itemCallback marks the item, advances index and
 * posts the next message. So only one helper call is in flight at a time, and the order of the
 * list is the order of the calls.
 */
package com.dradafen.iot.view.auto.mesh;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

/**
 * Binds or unbinds each listed mesh in turn on a HandlerThread shared by all tasks. It writes each
 * result into the item and hands the same list to the callback once every item has been tried.
 */
public class AutoMeshBindTask {
	
	/**
	 * Bound to the shared thread's looper, so handleMessage runs on that thread rather than the
	 * main thread.
	 */
	private Handler handler;
	
	private int homeId;
	
	private List<BindItem> bindItems;
	
	/**
	 * Position of the item in flight. Only itemCallback advances it, so handleMessage re-reads it
	 * on each message.
	 */
	private int index;
	
	private ResultCallBack<List<BindItem>> callback;
	
	/**
	 * Created once under the class lock and then reused by every later task instance.
	 */
	private static HandlerThread handlerThread;
	
	public AutoMeshBindTask() {
		synchronized (AutoMeshBindTask.class) {
			if (handlerThread == null) {
				handlerThread = new HandlerThread("AutoMeshBindTask");
				handlerThread.start();
			}
		}
		handler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// With an empty list, index 0 equals size on the first message, so the callback
				// fires at once with the empty list.
				if (bindItems.size() > index) {
					BindItem bindItem = bindItems.get(index);
					bindItem(bindItem);
				}else if (bindItems.size() == index){
					callback.onSuccess(bindItems);
				}
			}
		};
	}
	
	/**
	 * Overwrites the list, callback, home id and index on this instance, so a second call replaces
	 * the state of the first.
	 */
	public void startBind(int _homeId, List<BindItem> bindMeshList, ResultCallBack<List<BindItem>> _callback) {
		homeId = _homeId;
		bindItems = bindMeshList;
		callback = _callback;
		index = 0;
		handler.sendEmptyMessage(0);
	}
	
	// records the result of the current item and schedules the next one
	ResultCallBack itemCallback = new ResultCallBack() {
		@Override
		public void onError(String code, String msg) {
			if (bindItems.size() > index) {
				BindItem bindItem = bindItems.get(index);
				// 2 marks failure and 1 success; items not reached keep the default 0.
				bindItem.result = 2;
				index++;
				// A group item (helperType 1) waits 750 ms before the next item starts; any other
				// item continues at once.
				int delay = bindItem.helperType == 1 ? 750 : 0;
				handler.sendEmptyMessageDelayed(0, delay);
			}
		}
		
		@Override
		public void onSuccess(Object o) {
			if (bindItems.size() > index) {
				BindItem bindItem = bindItems.get(index);
				bindItem.result = 1;
				index++;
				int delay = bindItem.helperType == 1 ? 750 : 0;
				handler.sendEmptyMessageDelayed(0, delay);
			}
		}
	};
	
	private void bindItem(BindItem item) {
		BaseMeshHelper helper = BleDeviceHelper.getInstance();
		// helperType 1 selects GroupMeshHelper, any other value BleDeviceHelper; operation 1 binds
		// and any other value unbinds.
		if (item.helperType == 1) {
			helper = GroupMeshHelper.getInstance();
		}
		if (item.operation == 1) {
			helper.bindAutoMesh(item.meshId, homeId, itemCallback);
		} else {
			helper.unbindAutoMesh(item.meshId, homeId, itemCallback);
		}
	}
	
	
	public static class BindItem {
		int operation;
		int result;
		int meshId;
		int helperType;
		
		public BindItem(int operation, int helperType, int meshId) {
			this.operation = operation;
			this.meshId = meshId;
			this.helperType = helperType;
		}
		
		/**
		 * For example, helperType 1 and meshId 42 give "1_42".
		 */
		public String getKey() {
			return helperType + "_" + meshId;
		}
	}
}
