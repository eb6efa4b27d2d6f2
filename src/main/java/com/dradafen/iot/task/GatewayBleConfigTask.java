/*
 * Configures a Bluetooth device through a gateway in stages, reporting each stage to one callback.
 * The constructor turns the QR info into a scan request body and registers an observer with
 * AddGatewayBleManager; startTask starts a countdown, asks the gateway to scan and, once the scan
 * is accepted, starts a QueryRunnable thread. When the observer's end receives the found device, a
 * random password is sent to the gateway, and a good reply becomes a stored DeviceModel passed to
 * onSuccess with STEP_5. Every failure, the timeout and success all end in stopTask, whose
 * isFinish flag silences later progress and timeout reports.
 */
package com.dradafen.iot.task;

import android.os.CountDownTimer;
import android.os.Looper;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.StringUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.LocalDataManager;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.gateway.AddGatewayBleManager;
import com.dradafen.iot.manager.gateway.QueryRunnable;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;
import com.dradafen.iot.manager.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.ReqInfo;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通过网关扫描蓝牙设备并完成配网的任务
 */
public class GatewayBleConfigTask {
	private static final String TAG = "GatewayBleConfigTask";
	/**
	 * Defaults to 90 s and is replaced by the constructor argument before the timer is built; it
	 * is both the timer length and the progress denominator.
	 */
	public long MILLIS_IN_FUTURE = 90 * 1000; // 总时长
	private CountDownTimer countDownTimer; // 计时器
	private GatewayBleConfigCallback gatewayBleConfigCallback;
	private AtomicBoolean success = new AtomicBoolean(false);
	/**
	 * isStart blocks a second startTask while the task runs; isFinish is set by stopTask and
	 * suppresses further progress and the timeout failure.
	 */
	private AtomicBoolean isStart = new AtomicBoolean(false);
	private AtomicBoolean isFinish = new AtomicBoolean(false);
	private QueryRunnable queryRunnable;
	/**
	 * Steps passed to onSuccess: STEP_1 when the scan request is accepted, STEP_4 once the
	 * password request is sent, and STEP_5 with the new DeviceModel; steps reported from the
	 * observer's process come from AddGatewayBleManager.getStep.
	 */
	public static final int STEP_1 = 1;
	public static final int STEP_2 = 2;
	public static final int STEP_3 = 3;
	public static final int STEP_4 = 4;
	public static final int STEP_5 = 5;
	private String scanInfo;
	private int curMainId;

	public GatewayBleConfigTask(int curMainId, QRInfo qrInfo, long configTimeoutMillis) {
		this.MILLIS_IN_FUTURE = configTimeoutMillis;
        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + curMainId + "], qrInfo = [" + qrInfo + "], configTimeoutMillisecond = [" + configTimeoutMillis + "]");
		this.curMainId = curMainId;
		ReqInfo info = qrInfo.toReqInfo();
		// Colons are stripped from the MAC, so 12:34:56:78:9A:BC goes into the body as
		// 123456789ABC.
		scanInfo = SYConfigCmd.getReqBody(info.getVendorId(),
				info.getType(),
				info.getSubtype(),
				info.getMac().replace(":", ""));
		// Field initialisers run before this constructor body, so the observer is non-null here;
		// registering now means gateway events can reach it even before startTask.
		AddGatewayBleManager.getInstance().addObserver(gatewayReceiverObserver);
		// Ticks every 1000 ms until MILLIS_IN_FUTURE elapses or stopTask cancels it.
		countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
			@Override
			public void onTick(long l) {
				if (!isFinish.get()) {
					// Integer division logs once per ten seconds: l = 80400 gives 80 and logs,
					// while l = 79400 gives 79 and does not.
					if (l / 1000 % 10 == 0) {
						LogUtil.e(TAG, "-----------------------进入刷新---------------------");
					}
				}
				if (gatewayBleConfigCallback != null & !isFinish.get()) {
					// Progress is the elapsed share: with 90000 ms total and l = 45000, (90000 -
					// 45000) * 100.0 / 90000 = 50, and the text shows 45 seconds left.
					gatewayBleConfigCallback.onProgress((int) ((MILLIS_IN_FUTURE - l) * 100.0 / MILLIS_IN_FUTURE),
							String.format(App.getApp().getString(R.string.add_device_need_time), l / 1000));
				}
			}

			@Override
			public void onFinish() {
				// Reports the timeout failure only if stopTask has not already run.
				if (!isFinish.get()) {
					gatewayBleConfigCallback.onFailed(-1, App.getApp().getString(R.string.add_device_config_error1));
					stopTask();
				}
			}
		};
	}

	/**
	 * Must be called on the main thread after setGatewayBleConfigCallback, and not again while the
	 * task is started.
	 */
	public synchronized void startTask() {
		if (gatewayBleConfigCallback == null) {
			throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
		}

		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
		}

		if (isStart.get()) {
			throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
		}

		if (scanInfo == null) {
			throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
		}

		isStart.set(true);
		// stopTask clears isStart and removes the observer, so a restart after stopTask resets
		// isFinish and registers the observer again.
		if (isFinish.getAndSet(false)) {
			AddGatewayBleManager.getInstance().addObserver(gatewayReceiverObserver);
		}
		countDownTimer.start();
		// A resultCode of -1 is treated as the gateway accepting the scan; any other code fails
		// and stops the task.
		SendManager.getInstance().gatewayScanBle(curMainId, scanInfo, new ParseManager.onMsgCallBack(3) {
			@Override
			public void callback(String msgContent, int resultCode) {
				if (resultCode == -1) {
					LogUtil.e(TAG, "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");
					// Polling runs on its own thread with the same gateway id and request body;
					// both stopTask and a successful end stop it.
					queryRunnable = new QueryRunnable(curMainId, scanInfo);
					new Thread(queryRunnable).start();
					LogUtil.e(TAG, "gatewayScanBle() called with: msgContent next");
					gatewayBleConfigCallback.onSuccess(STEP_1, null);
				} else {
					gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error4));
					stopTask();
				}
			}
		});
	}

	/**
	 * The shared end of every path; it is synchronized with startTask, and a repeat call only
	 * cancels the timer and removes the observer again.
	 */
	public synchronized void stopTask() {
		isStart.set(false);
		isFinish.set(true);
		countDownTimer.cancel();
		if (queryRunnable != null) {
			queryRunnable.stopQuery();
		}
		AddGatewayBleManager.getInstance().removeObserver(gatewayReceiverObserver);
	}

	public void setGatewayBleConfigCallback(GatewayBleConfigCallback gatewayBleConfigCallback) {
		this.gatewayBleConfigCallback = gatewayBleConfigCallback;
	}

	/**
	 * 设备配网回调
	 */
	public interface GatewayBleConfigCallback {

		/**
		 * @param progress   [0,100]
		 * @param remindText 剩余界面提示文字
		 */
		void onProgress(int progress, String remindText);

		/**
		 * @param step 当前运行的阶段
		 */
		void onSuccess(int step, DeviceModel deviceModel);

		/**
		 * @param errCode   错误码
		 * @param remindMsg 失败提示
		 */
		void onFailed(int errCode, String remindMsg);
	}

	AddGatewayBleManager.GatewayReceiverObserver gatewayReceiverObserver = new AddGatewayBleManager.GatewayReceiverObserver() {
		@Override
		public void process(int process, String msg) {
			LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
			if (gatewayBleConfigCallback != null)
				gatewayBleConfigCallback.onSuccess(AddGatewayBleManager.getInstance().getStep(process), null);
		}

		@Override
		public void end(Object obj, int mainId) {
			// A null result or an empty device list fails the task; otherwise only the first
			// BleBean is configured.
			if (obj != null && ((BleInfo) obj).getBle().size() > 0) {
				if (queryRunnable != null)
					queryRunnable.stopQuery();
				BleInfo bleInfo = (BleInfo) obj;
				BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
				// The 16-character random password goes into the security body together with the
				// device id and the user id, and is stored on the DeviceModel on success.
				String pwd = StringUtil.getRandomString(16);
				String reqBody = SYConfigCmd.getSecurityBody(bleBean.getDid(), GoodTimeSmartSDK.getInstance().getUserId() + "", pwd);
				SendManager.getInstance().gatewaySetPwd(mainId, reqBody, new ParseManager.onMsgCallBack(3) {
					@Override
					public void callback(String msgContent, int resultCode) {
						if (resultCode == -1) {
							JSONObject resultJson = JsonDataParse.parseBody(JsonDataParse.getObject(msgContent));
							int code = JsonDataParse.parseInt("code", resultJson);
							String token = JsonDataParse.parseString("token", resultJson);
							JsonDataParse.parseString("deviceId", resultJson);
							JsonDataParse.parseString("userId", resultJson);
							// Only a reply with code 1 and a non-null token counts as success.
							if (token != null && code == 1) {
								DeviceModel deviceModel = new DeviceModel();
								deviceModel.setUserId(GoodTimeSmartSDK.getInstance().getUserId());
								deviceModel.setHomeId(GoodTimeSmartSDK.getInstance().getHomeId());
								deviceModel.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());//默认房间Id
								// The device id arrives as a string and must parse as an int, or
								// parseInt throws.
								deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
								deviceModel.setProductId(bleBean.getPid());
								deviceModel.setMainDeviceId(mainId);
								deviceModel.setDeviceMac(bleBean.getMac());
								deviceModel.setDeviceTokenList(token);
								deviceModel.setDevicePwd(pwd);
								deviceModel.setLocalDevice(true);
								deviceModel.setClassification(ClassType.BLUETOOTH.getIndex());
								deviceModel.setCreateTime(System.currentTimeMillis());
								deviceModel.setUserRole(1);
								deviceModel.setRelationType(1);
								deviceModel.setDeviceName(PidManager.getInstance().getDeviceManifest(deviceModel.getProductId()).getDeviceName(bleBean.getPid()));
								// Any existing record with this device id is deleted before the
								// new one is added.
								DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
								DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
								LocalDataManager.getInstance().notifyLocalDataChange();
								// Posts 22220 when the brand name equals "SYKJ"; otherwise it
								// posts 10002 and 30005.
								if ("SYKJ".equals(BrandType.SYKJ.getName()))
									EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22220));
								else {
									EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10002));
									EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(30005));
								}
								gatewayBleConfigCallback.onSuccess(STEP_5, deviceModel);
								stopTask();
							} else {
								gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error5));
								stopTask();
							}
						} else {
							gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error5));
							stopTask();
						}
					}
				});
				// STEP_4 is reported as soon as the password request is sent, before its reply
				// arrives.
				gatewayBleConfigCallback.onSuccess(STEP_4, null);
			} else {
				gatewayBleConfigCallback.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), App.getApp().getString(R.string.add_device_config_error6));
				stopTask();
			}
		}
	};
}
