/*
 * Drives the barcode scanning loop on the UI thread. It starts a DecodeThread and the camera
 * preview, sends each preview frame to the decode thread's handler, and reacts to the messages
 * that come back. A failed decode asks for another frame, and a success passes the text and an
 * optional bitmap to AddCameraActivity. Auto-focus requests repeat only while in PREVIEW. The
 * state field gates these loops, and quitSynchronously ends them.
 */
package com.videogo.scan.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.videogo.scan.camera.CameraManager;
import com.videogo.util.LogUtil;

import oblatix.ezopensdk.R;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler
{

	private static final String TAG = CaptureActivityHandler.class.getSimpleName();

	private final AddCameraActivity activity;

	private final DecodeThread decodeThread;

	private State state;

	private final CameraManager cameraManager;

	private enum State
	{
		/** 预览 */
		PREVIEW,
		/** 成功 */
		SUCCESS,
		/** 完成 */
		DONE
	}

	public CaptureActivityHandler(AddCameraActivity activity,
								  Collection<BarcodeFormat> formats, String charset,
								  CameraManager cameraManager)
	{
		this.activity = activity;
		this.decodeThread = new DecodeThread(this.activity, formats, charset,
				new ViewfinderResultPointCallback(this.activity.getmViewfinderView()));
		this.decodeThread.start();
		// Starting in SUCCESS lets restartPreviewAndDecode pass its guard, so the constructor
		// issues the first frame and focus requests.
		this.state = State.SUCCESS;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == R.id.auto_focus)
		{
			// Re-arms focus only while previewing, so the focus loop stops after a success or a
			// quit.
			if (this.state == State.PREVIEW)
				this.cameraManager.requestAutoFocus(this, R.id.auto_focus);
		}
		else if (message.what == R.id.restart_preview)
		{
			LogUtil.d(TAG, "Got restart preview message");
			restartPreviewAndDecode();
		}
		else if (message.what == R.id.decode_succeeded)
		{
			LogUtil.d(TAG, "Got decode succeeded message");
			this.state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap bitmap = null;
			if (bundle != null)
				bitmap = (Bitmap) bundle.getParcelable("barcode_bitmap");
			// The decode thread may send either a ZXing Result or a plain string; any other
			// payload is ignored.
			if (message.obj instanceof Result)
			{
				this.activity.handleDecode(((Result) message.obj).getText(), bitmap);
			} else if (message.obj instanceof String)
			{
				this.activity.handleDecode((String) message.obj, bitmap);
			}
		}
		else if (message.what == R.id.decode_failed)
		{
			this.state = State.PREVIEW;
			// Requests the next preview frame for the decode thread, which keeps the frame loop
			// going until a decode succeeds.
			this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
		}
		else if (message.what == R.id.return_scan_result)
		{
			LogUtil.d(TAG, "Got return scan result message");
			this.activity.setResult(-1, (Intent) message.obj);
			this.activity.finish();
		}
		else if (message.what == R.id.launch_product_query)
		{
			LogUtil.d(TAG, "Got product query message");
			String str = (String) message.obj;
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
			intent.addFlags(524288);
			this.activity.startActivity(intent);
		}
	}

	public void quitSynchronously()
	{
		this.state = State.DONE;
		this.cameraManager.stopPreview();
		Message.obtain(this.decodeThread.getHandler(), R.id.quit).sendToTarget();
		try
		{
			// Waits at most half a second for the decode thread to exit; an interrupt is ignored.
			this.decodeThread.join(500L);
		}
		catch (InterruptedException e)
		{
		}
		// Drops results already queued, so none reach the activity after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode()
	{
		if (this.state == State.SUCCESS)
		{
			this.state = State.PREVIEW;
			this.cameraManager.requestPreviewFrame(this.decodeThread.getHandler(), R.id.decode);
			this.cameraManager.requestAutoFocus(this, R.id.auto_focus);
			this.activity.drawViewfinder();
		}
	}
}
