/*
 * Runs a step-by-step setup of a device reached over its own access point, driven by UDP replies
 * and Wi-Fi state. startTask, on the main thread, registers three UDP observers, starts sending
 * the router SSID and password, and starts a two-minute countdown. A successful router-info reply
 * moves to step 1 and watches Wi-Fi broadcasts, with countdown polling as a backup, until the
 * phone is on the router SSID. That moves to step 2 and starts a UDP scan, and a scan reply from
 * an unbound device starts the password task. A successful password reply moves to step 3, saves a
 * DeviceModel, stops everything and opens TCP; mCurrentStep plus the atomic flags, above all
 * isFinish, decide which callbacks still act.
 */
package com.dradafen.iot.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.model.UserModel;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.LocalDataManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.manager.socket.TcpManager;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * sy ap config
 * 本任务需要在主线程启动;
 */
public class SYApConfigTask {

	private static final String TAG = "SYApConfigTask";
	/**
	 * 当前任务进度
	 */
	public final static int STEP_1 = 1;
	public final static int STEP_2 = 2;
	public final static int STEP_3 = 3;
	public final static int STEP_4 = 4;
	/**
	 * 2 * 60 * 1000 = 120000 ms, the whole countdown window; ticks arrive once per second and both
	 * progress and the final failure are measured against this value.
	 */
	public final static int MILLIS_IN_FUTURE = 60*2*1000;

	private Context mContext;

	//设备的ap ssid
	private String deviceAPSSID;
	private String routerSSID;
	private String routerPassword;
	//当前的任务进度
	private int mCurrentStep = 0;
	/**
	 * Set only when step 2 starts; the 10-second timer reads it to decide whether to report
	 * onConnectWifiFailure.
	 */
	private AtomicBoolean connectConfigWifiSuccess = new AtomicBoolean(false);
	/**
	 * 任务是否启动
	 */
	private AtomicBoolean isStart = new AtomicBoolean(false);
	//任务是否已经结束
	private AtomicBoolean isFinish = new AtomicBoolean(false);
	/**
	 * isSendInfoing makes the scan task start at most once, and isSetPasswording makes scan
	 * replies start the password task at most once; neither flag is reset anywhere here.
	 */
	private AtomicBoolean isSendInfoing = new AtomicBoolean(false);
	private AtomicBoolean isSetPasswording = new AtomicBoolean(false);

	private SYApConfigCallback mSYApConfigCallback;
	/**
	 * Scan reply of the unbound device chosen in step 2; the password-result observer reads its
	 * product, version and IP to build and connect the device.
	 */
	private DeviceScanInfo mDeviceScanInfo;

	private UdpSYSetRouterInfoTask mUdpSYSetRouterInfoTask;
	private UdpSYConfigTask mUdpSYConfigTask;
	private UdpSYSetPasswordTask mUdpSYSetPasswordTask;
	/**
	 * Runs the one-shot 10-second Wi-Fi check on its own background thread, so that callback does
	 * not arrive on the main thread.
	 */
	private Timer mTimer;
	private CountDownTimer countDownTimer;
	private Handler mHandler;
	private WifiChangedListener mWifiChangedListener;

	public SYApConfigCallback getSYApConfigCallback() {
		return mSYApConfigCallback;
	}

	public void setSYApConfigCallback(SYApConfigCallback SYApConfigCallback) {
		mSYApConfigCallback = SYApConfigCallback;
	}

	/**
	 * sy ap config task
	 *
	 * @param context        context
	 * @param deviceAPSSID   设备的ap ssid
	 * @param routerSSID     路由器的SSID
	 * @param routerPassword 路由器的密码
	 */
	public SYApConfigTask(Context context, String deviceAPSSID, String routerSSID, String routerPassword) {
		// The password is masked so it never reaches the log.
		LogUtil.i(TAG, "deviceAPSSID = [" + deviceAPSSID + "] ," +
				"routerSSID=[" + routerSSID + "] " +
				"routerPassword=[******]");
		mContext = context;
		this.deviceAPSSID = deviceAPSSID;
		this.routerSSID = routerSSID;
		this.routerPassword = routerPassword;
		//使用当前线程的Looper
		mHandler = new Handler();
		// Each tick polls the SSID when the whole seconds left are a multiple of 10, e.g. 109990
		// ms gives 109 and no poll, while 100000 ms gives 100 and a poll. Progress is elapsed over
		// total, e.g. 30000 ms left gives (120000 - 30000) * 100 / 120000 = 75.
		countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if(!isFinish.get()) {
					if (millisUntilFinished / 1000 % 10 == 0) {
						LogUtil.e(TAG, "-----------------------进入刷新---------------------");
						refreshCurrentSSID();
					}
				}
				if (mSYApConfigCallback != null & !isFinish.get()) {
					mSYApConfigCallback.onProgress((int) ((MILLIS_IN_FUTURE - millisUntilFinished) * 100.0 / MILLIS_IN_FUTURE),
							String.format(App.getApp().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
				}
			}

			@Override
			public void onFinish() {
				// If no path has finished the task when time runs out, the caller gets code -1 and
				// every resource is released.
				if (!isFinish.get()) {
					mSYApConfigCallback.onFailed(-1, App.getApp().getString(R.string.add_device_config_error1));
					stopTask();
				}
			}
		};
		mTimer = new Timer();
	}

	/**
	 * start task ,must call in main thread(Activity 里面),
	 * 如果已经启动过,调用方再次调用此方法,会抛出错误
	 * @throws IllegalStateException
	 */
	public void startTask() throws IllegalStateException {
		// The checks run in order: callback, then main looper, then the start flag. isStart is set
		// before anything else runs, so a second call always throws and a task cannot be reused
		// after stopTask.
		if (mSYApConfigCallback == null) {
			throw new IllegalStateException("SYApConfigTask 没有设置回调，无法运行");
		}

		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("SYApConfigTask 任务需要主线程启动");
		}
		if (isStart.get()) {
			throw new IllegalStateException("SYApConfigTask 任务已经启动过，不能重新启动");
		}
		isStart.set(true);
		// Observers are registered before the first packet goes out, so an early router-info reply
		// is not lost.
		registerUDPObservers();

		//第一步
		mUdpSYSetRouterInfoTask = new UdpSYSetRouterInfoTask(routerSSID, routerPassword, new Handler());
		mUdpSYSetRouterInfoTask.start();

		countDownTimer.start();

	}

	/**
	 * 注册监听
	 */
	private void registerUDPObservers() {
		// The observer fields are created here, before addObserver reads them; stopTask removes
		// the same three instances.
		initSetRouterInfoResultObserver();
		initScanInfoObserver();
		initSetPwdResultObserver();
		UDPManager.getInstance().addObserver(scanInfoUDPReceiverObserver);
		UDPManager.getInstance().addObserver(mSetRouterInfoResultUDPReceiverObserver);
		UDPManager.getInstance().addObserver(setPwdResultUDPReceiverObserver);
	}

	private UDPManager.UDPReceiverObserver<SetRouterInfoResult> mSetRouterInfoResultUDPReceiverObserver;
	private void initSetRouterInfoResultObserver(){
		mSetRouterInfoResultUDPReceiverObserver = new UDPManager.UDPReceiverObserver<SetRouterInfoResult>() {

			@Override
			public void receiver(SetRouterInfoResult setRouterInfoResult, String ip) {
				LogUtil.i(TAG,"收到 SetRouterInfoResult = [" + setRouterInfoResult + "]");
				if(setRouterInfoResult == null){
					return;
				}
				// Only the first success counts, because mCurrentStep < STEP_1 holds only while
				// the step is still 0; later duplicates are just logged.
				if (DeviceConfigError.ERROR_CODE_SUCCESS.getErrorCode() == setRouterInfoResult.getErrorCode()) {
					if(!isFinish.get() && mCurrentStep < STEP_1) {
						mSYApConfigCallback.onSuccess(STEP_1, null);
						mCurrentStep = STEP_1;
						// The receiver is registered first and the timer second. If the phone has
						// not reached the router after 10 s, the caller is told the SSID it is on
						// now, and the countdown keeps running.
						registerWifiBroadcastReceiver();

						mTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								//10秒后仍未连接上要配置的wifi，通知回调
								if (!connectConfigWifiSuccess.get()) {
									String currentWifi = WiFiUtil.getInstance(mContext).getSSID();
									mSYApConfigCallback.onConnectWifiFailure(currentWifi);
								}
							}
						}, 1000 * 10);
					}else{
						LogUtil.e(TAG, "收到设置路由信息成功结果,已处理过或已结束,不处理 isFinish.get()=[" + isFinish.get() + "] mCurrentStep=[" + mCurrentStep + "]");
					}

				} else {
					// A non-success code reports the device's error code and sets isFinish, so
					// later replies, ticks and the final timeout no longer act.
					if (!isFinish.get()) {
						mSYApConfigCallback.onFailed(setRouterInfoResult.getErrorCode(), App.getApp().getString(R.string.add_device_config_error7));
						isFinish.set(true);
					}
				}
			}

			@Override
			public List<Integer> filterCmdType() {
				List<Integer> cmdType = new ArrayList<>();
				cmdType.add(8);
				return cmdType;
			}

			@Override
			public int filterUDPType() {
				return 2;
			}

			@Override public String getName() {return "SYApConfigTask#SetRouterInfoResultUDPReceiverObserver";}
		};
	}

	/**
	 * 设备信息的扫描结果
	 */
	private UDPManager.UDPReceiverObserver<DeviceScanInfo> scanInfoUDPReceiverObserver;
	private void initScanInfoObserver(){
		scanInfoUDPReceiverObserver = new UDPManager.UDPReceiverObserver<DeviceScanInfo>() {
			@Override
			public void receiver(DeviceScanInfo deviceScanInfo, String ip) {
				LogUtil.i(TAG,"收到 deviceScanInfo = [" + deviceScanInfo + "]");
				if(deviceScanInfo == null){
					return;
				}
				if(isFinish.get()){
					LogUtil.e(TAG, "receiver deviceScanInfo 当前任务已经结束,不处理");
					return;
				}

				// Scan replies are used only in step 2, after the phone has joined the router, and
				// only until a password task has started.
				if(mCurrentStep != STEP_2){
					LogUtil.e(TAG, "receiver deviceScanInfo 当前已不处于第二部,不处理 mCurrentStep=" + mCurrentStep);
					return;
				}
				if (isSetPasswording.get()) {
					LogUtil.e(TAG, "receiver deviceScanInfo 当前在设置密码,isSetPasswording.get()" + isSetPasswording.get());
					return;
				}
				// A user id of "0" after trimming marks a device with no owner yet; null or any
				// other id is ignored, so the task waits for another reply.
				if(deviceScanInfo.getUserId() != null && "0".equals(deviceScanInfo.getUserId().trim())){
					//未配置设备
					mDeviceScanInfo = deviceScanInfo;

					//开始设置设备密码
					int userId = GoodTimeSmartSDK.getInstance().getUserId();
					UserModel userModel = DB.getInstance().getUser(userId);
					LogUtil.d(TAG, "receiver() called with: deviceScanInfo = [" + deviceScanInfo + "], ip = [" + ip + "] "+" userModel="+userModel);
					// On this branch the MQTT info of the logged-in user is sent, or null if that
					// user is not in the local DB; the other branch always sends null.
					if ("SYKJ".equals(BrandType.SYKJ.getName())) {
						mUdpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(),deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(),userModel!=null?userModel.getMqttInfo():null);
					}else {
						mUdpSYSetPasswordTask = new UdpSYSetPasswordTask(deviceScanInfo.getDeviceId(),deviceScanInfo.getDeviceIp(), mHandler, LanguageUtils.getTimeZone(),null);
					}
					mUdpSYSetPasswordTask.start();
					isSetPasswording.set(true);
				}

			}

			@Override
			public List<Integer> filterCmdType() {
				List<Integer> cmdType = new ArrayList<>();
				cmdType.add(4097);
				cmdType.add(4098);
				return cmdType;
			}

			@Override
			public int filterUDPType() {
				return 1;
			}

			@Override public String getName() {return "SYApConfigTask#ScanInfoUDPReceiverObserver";}
		};
	}

	private UDPManager.UDPReceiverObserver<SetPwdResult> setPwdResultUDPReceiverObserver;
	private void initSetPwdResultObserver(){
		setPwdResultUDPReceiverObserver = new UDPManager.UDPReceiverObserver<SetPwdResult>() {

			@Override
			public void receiver(SetPwdResult setPwdResult, String ip) {
				LogUtil.i(TAG,"收到 SetPwdResult = [" + setPwdResult + "]");
				// Marks the span where the device is being built and saved, so that only an
				// exception inside that span fails and stops the task.
				boolean savingDevice = false;
				try {
					if(setPwdResult == null || isFinish.get()){
						LogUtil.i(TAG,"收到的setPwdResult回复时 条件不满足 isFinish=" + isFinish.get()+" setPwdResult=["+setPwdResult+"]");
						return;
					}

					// Error code 0 means the device accepted the password.
					if (setPwdResult.getErrorCode() == 0) {
						// Step 3 is reported before mDeviceScanInfo is checked; if that info is
						// null the method returns without finishing, and the countdown later ends
						// the task with a failure.
						mCurrentStep = STEP_3;

						mSYApConfigCallback.onSuccess(STEP_3, null);
						if(mDeviceScanInfo == null){
							LogUtil.e(TAG,"设置密码成功,但是扫描的信息为空了 error");
							return;
						}
						// isFinish is set before saving, so a repeated password reply returns at
						// the first check instead of saving twice.
						isFinish.set(true);
						savingDevice = true;
						int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
						int roomId = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
						int userId = GoodTimeSmartSDK.getInstance().getUserId();
						// The product's child type index is mapped to a ClassType, whose index is
						// stored on the model.
						int pClassType = PidManager.getInstance().getProductChildType(
								mDeviceScanInfo.getDeviceProduct()).getIndex();
						DeviceModel deviceModel = new DeviceModel().toDeviceModel(mDeviceScanInfo,roomId, ClassType.getTypeForPid(pClassType).getIndex());
						deviceModel.setHomeId(homeId);
						deviceModel.setDevicePwd(mUdpSYSetPasswordTask.getPwd());
						deviceModel.setDeviceTokenList(setPwdResult.getTokens());
						deviceModel.setLocalDevice(true);
						deviceModel.setDeviceWifiSSID(routerSSID);
						deviceModel.setUserId(userId);
						deviceModel.setUserRole(1);
						deviceModel.setCreateTime(System.currentTimeMillis());
						deviceModel.setDeviceVersion(mDeviceScanInfo.getDeviceVersion());
						String deviceName = PidManager.getInstance().getDeviceManifest(deviceModel.getProductId()).getDeviceName(deviceModel.getProductId());
						deviceModel.setDeviceName(deviceName);
						LogUtil.i(TAG,"配置设备成功 deviceModel=[" + deviceModel + "]");
						// Deleting by device id first means a device set up again replaces its old
						// record instead of adding a second one.
						DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
						DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
						//通知本地数据变化
						LocalDataManager.getInstance().notifyLocalDataChange();
						// Cleared before stopTask, so an exception from this point on is only
						// logged and cannot report a failure after success.
						savingDevice = false;
						stopTask();
						// The brand check picks which event codes are posted: one on this branch,
						// two on the other.
						if ("SYKJ".equals(BrandType.SYKJ.getName())) {
							EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22220));
						}else {
							EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10002));
							EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(30005));
						}
						SPUtil.put(App.getApp(), "data_udp_scan_device", true);
						// mDeviceScanInfo is still readable here because stopTask stops work but
						// leaves the fields as they are.
						TcpManager.getInstance().connectTcp(deviceModel.getDeviceId(),mDeviceScanInfo.getDeviceIp(), false);
					} else {
						// The device's code is passed on with its message appended; the task is
						// not stopped, and since isSetPasswording stays true, no new password task
						// starts.
						mSYApConfigCallback.onFailed(setPwdResult.getErrorCode(),
								App.getApp().getString(R.string.add_device_config_error8) +
										DeviceConfigError.getErrorType(setPwdResult.getErrorCode()).getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(TAG,"setPwdResultUDPReceiverObserver 发生异常 msg=" + e.getMessage());
					if (savingDevice) {
						mSYApConfigCallback.onFailed(-1, App.getApp().getString(R.string.add_device_config_error1));
						stopTask();
					}
				}
			}

			@Override
			public List<Integer> filterCmdType() {
				List<Integer> cmdType = new ArrayList<>();
				cmdType.add(2);
				return cmdType;
			}

			@Override
			public int filterUDPType() {
				return 2;
			}

			@Override public String getName() {return "SYApConfigTask#SetPwdResultUDPReceiverObserver";}
		};
	}

	/**
	 * 停止任务
	 */
	public void stopTask() {
		// isFinish is set first so replies and ticks already under way see the task as over. A
		// repeated call is absorbed: the second unregister throws and is caught.
		isFinish.set(true);
		if (mUdpSYSetRouterInfoTask != null) {
			mUdpSYSetRouterInfoTask.stopTask();
		}
		if (mUdpSYConfigTask != null) {
			mUdpSYConfigTask.stopTask();
		}
		if (mUdpSYSetPasswordTask != null) {
			mUdpSYSetPasswordTask.stopTask();
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (mTimer != null) {
			mTimer.cancel();
		}
		UDPManager.getInstance().removeObserver(scanInfoUDPReceiverObserver);
		UDPManager.getInstance().removeObserver(mSetRouterInfoResultUDPReceiverObserver);
		UDPManager.getInstance().removeObserver(setPwdResultUDPReceiverObserver);

		if(mWifiChangedListener != null){
			try{
				mContext.unregisterReceiver(mWifiChangedListener);
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}


	/**
	 * 注册wifi状态广播
	 */
	private void registerWifiBroadcastReceiver() {
		// 广播监听
		IntentFilter intentFilter = new IntentFilter();
		// The receiver handles only NETWORK_STATE_CHANGED_ACTION; the other two actions reach it
		// and are ignored.
		intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mWifiChangedListener = new WifiChangedListener();
		mContext.registerReceiver(mWifiChangedListener, intentFilter);
	}


	/**
	 * 连接上路由器后开始发送配置信息
	 */
	private synchronized void startSendInfoThread() {
		LogUtil.e(TAG, "进入方法-----------------startSendInfoThread-------------------");
		if(isFinish.get() || mCurrentStep != STEP_1 || isSendInfoing.get()){
			return;
		}
		LogUtil.e(TAG, "-----------------startSendInfoThread 开始-------------------");
		mSYApConfigCallback.onSuccess(STEP_2, null);
		mCurrentStep = STEP_2;
		connectConfigWifiSuccess.set(true);

		isSendInfoing.set(true);
		//连接上wifi，马上发送广播  监听scanInfo回调
		mUdpSYConfigTask = new UdpSYConfigTask(deviceAPSSID, mHandler, ESPTouchConfigTask.ADD_DEVICE_TYPE_SCAN, null);
		mUdpSYConfigTask.start();

		// Once the router is reached, broadcasts are no longer needed; the field is cleared so
		// stopTask does not unregister it a second time.
		if(mWifiChangedListener != null){
			try {
				mContext.unregisterReceiver(mWifiChangedListener);
				mWifiChangedListener = null;
			}catch (Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * refresh current ssid
	 * 防止收不到wifi广播,所以没进配置程序
	 */
	public void refreshCurrentSSID() {
		LogUtil.i(TAG, "进入--刷新当前的ssid---mCurrentStep=["+mCurrentStep+"]");
		//拿到当前的ssid  判断
		if(mCurrentStep > 0) {
			LogUtil.i(TAG, "刷新当前的ssid,以防没有收到广播包导致配置失败");
			String currentSSID = WiFiUtil.getInstance(mContext).getSSID();
			checkCurrentSSIDMatch(currentSSID);
		}
	}

	public class WifiChangedListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			switch (action) {
				case WifiManager.WIFI_STATE_CHANGED_ACTION:
					break;
				case WifiManager.NETWORK_STATE_CHANGED_ACTION:
					//如果当前是连接状态，检查连接的ssid
					NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					if (netInfo != null && netInfo.isConnected()) {
						WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
						if (wifiInfo != null) {
							String ssid = wifiInfo.getSSID();
							checkCurrentSSIDMatch(ssid);
						}
					}
					break;
				default:
					break;
			}

		}
	}

	/**
	 * The SSID's quotes are stripped first, e.g. "Home" with quotes becomes Home. An SSID matching
	 * the device access-point pattern is ignored, an exact match with routerSSID starts step 2,
	 * and any other SSID shows a toast, which can repeat on each 10-second poll.
	 */
	private void checkCurrentSSIDMatch(String ssid) {
		//去掉ssid前后的引号
		ssid = checkSSIDValid(ssid);
		//判断当前连接是配置的设备ssid不是
		if(ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}",ssid)){
			LogUtil.i(TAG, "当前连的还是设备的ap ssid=" + ssid);
			return;
		}
		if (routerSSID.equals(ssid)) {
			LogUtil.i(TAG, "收到wifi连接成功的");
			startSendInfoThread();
		} else {
			LogUtil.e(TAG, "当前连接的" + ssid + "，要配置的路由:" + routerSSID + ",不一致请重连");
			ToastUtil.showToast(App.getApp(), "当前连接的" + ssid + "，要配置的路由:" + routerSSID + ",不一致请重连");
		}
	}

	@NonNull
	protected String checkSSIDValid(String ssid) {
		char bf = ssid.charAt(0);
		char af = ssid.charAt(ssid.length() - 1);
		if (bf == '"') {
			ssid = ssid.substring(1);
		}
		if (af == '"') {
			ssid = ssid.substring(0, ssid.length() - 1);
		}
		return ssid;
	}

	/**
	 * Every onSuccess call here passes step 1, 2 or 3 with a null model. onProgress comes from
	 * countdown ticks on the main thread, while onConnectWifiFailure comes from the Timer thread.
	 */
	public interface SYApConfigCallback {
		/**
		 * config success
		 *
		 * @param step step
		 *
		 *             <note>
		 *
		 *             1. 成功拿到设置路由器信息后的成功回调
		 *
		 *             2. 连接成功
		 *
		 *             3. 成功回调
		 *
		 *             </note>
		 */
		void onSuccess(int step,DeviceModel deviceModel);

		/**
		 * 失败
		 *
		 * @param errorMsg error msg
		 */
		void onFailed(int errorCode, String errorMsg);

		/**
		 * connect wifi failure
		 * @param currentWifi current wifi ssid
		 */
		void onConnectWifiFailure(String currentWifi);
		/**
		 * progress
		 *
		 * @param percent percent
		 * @param msg     another msg
		 */
		void onProgress(int percent, String msg);
	}

}
