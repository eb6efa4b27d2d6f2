/*
 * Runs one Wi-Fi device-adding round for the network name and password passed as intent extras,
 * turning scan reports into devices registered on the server. Event-bus messages drive the flow. A
 * scan report whose device id is "0" is re-posted as 20003, and the async handler queues it by
 * MAC. The addDeviceQueue worker then sends one add request at a time. A successful reply yields
 * an id that is posted as 21002 and sent to the device over UDP. The main-thread handler updates
 * the grid and status text, and 21015 ends the round with either a result count or a no-device
 * message.
 */
package com.dradafen.iot.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.SpacesItemDecoration;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.DeviceBean;
import com.dradafen.iot.data.request.DeviceAdd;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpInfo;
import com.dradafen.iot.manager.socket.UdpSetId;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;
import com.dradafen.iot.manager.syconfig.airkiss.AirKissEncoder;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.task.EsptouchAsyncTask;
import com.dradafen.iot.view.adpter.DeviceAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration starts without a tap, because isStartConfig begins true and initExtras starts a
 * round. The button then toggles it, and the round-end events 21008 and 21009 set it false so the
 * next press starts again.
 */
@Deprecated
public class AddWifi2Activity extends BaseActionActivity {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.iv_button)
    ImageView ivButton;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_progress)
    ImageView ivProgress;
    private static final int REPLY_BYTE_CONFIRM_TIMES = 5;
    private AirKissEncoder mAirKissEncoder;
    private DeviceAdapter wifiAdapter;
    /**
     * True while a round runs.
     */
    private boolean isStartConfig = true;
    private char mRandomChar;
    private EsptouchAsyncTask esptouchTask;
    private int replyByteCounter;
    private String curSSID;
    private List<DeviceScanInfo> curDeviceScanInfos = new ArrayList<>();
    private Animation animation;
    /**
     * Set once any scan report with id "0" arrives in the round. It decides between 21008 and
     * 21009 and where back() goes.
     */
    private boolean isFindDevice = false;
    /**
     * Written by the worker, the request callback and startAirKissConfig, which can run on
     * different threads, so volatile keeps each write visible to the worker loop.
     */
    private volatile boolean isSetIdRunning = false;
    /**
     * Devices waiting for an add request. It is synchronized because the async event handler, the
     * worker and the request callback all change it.
     */
    private List<DeviceScanInfo> curDeviceAdds = Collections.synchronizedList(new ArrayList<>());
    private UDPManager.UDPReceiverObserver scanUDPReceiverObserver;
    /**
     * The device most recently handed to udpSetDeviceId.
     */
    DeviceScanInfo deviceScanInfo;
    // Worker that requests a device id for the first queued device, waiting while the queue is empty
    Thread  addDeviceQueue = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true){
                try {
                    // Waits only while the queue is empty, and onEventAsyncThread notifies this
                    // same monitor after adding a device. Because the size check and the notify
                    // both hold this lock, a notify cannot slip in between the check and the wait.
                    synchronized(addDeviceQueue){
                        if(curDeviceAdds.size() <=0){
                            addDeviceQueue.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    // While the queue stays non-empty the loop skips the wait, so it polls about
                    // once a second until the head leaves the queue.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                LogUtil.d(TAG, "run() called isSetIdRunning "+ isSetIdRunning);
                // Lets only one add request run at a time. The flag is cleared when the queue is
                // empty, when the add request succeeds or fails, when the head cannot be requested
                // (it then leaves the queue), or when a new round starts.
                if(!isSetIdRunning){
                    isSetIdRunning =true;
                    LogUtil.d(TAG, "requestDeviceId() called");
                    if(curDeviceAdds.size()>0){
                        // The head stays queued while its request runs, so isExist keeps seeing its
                        // MAC and the same device is not queued twice.
                        DeviceScanInfo deviceScanInfo = curDeviceAdds.get(0);
                        try {
                            requestDeviceId(deviceScanInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(getString(R.string.add_wifi_device_info_error));
                            curDeviceAdds.remove(deviceScanInfo);
                            isSetIdRunning =false;
                        }
                    }else{
                        isSetIdRunning =false;
                    }
                }
            }
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers are registered here and removed in onDestroy.
        UDPManager.getInstance().addObserver(setPwdUDPReceiverObserver);
        // Only logs what it receives, for command types 4097 and 4098 on UDP type 1.
        UDPManager.getInstance().addObserver(scanUDPReceiverObserver = new UDPManager.UDPReceiverObserver() {
            @Override
            public void receiver(Object deviceState, String ip) {
                LogUtil.d(TAG, "receiver() called with: deviceState = [" + deviceState + "], ip = [" + ip + "]");
            }

            @Override
            public List<Integer> filterCmdType() {
                List<Integer> ints = new ArrayList<>();
                ints.add(4097);
                ints.add(4098);
                return ints;
            }

            @Override
            public int filterUDPType() {
                return 1;
            }

            @Override
            public String getName() {
                return null;
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife.bind fills the four @BindView fields. Any code using rvDevice, ivButton,
        // tvState or ivProgress needs it to have run first.
        setContentView(R.layout.activity_add_wifi2);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.add_wifi_device_title));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        registerEventBus();
        initAirKissEncoder();
        initDeviceListView();
        // Started once per instance; a Java Thread cannot be started a second time, so a repeated
        // initViews would throw.
        addDeviceQueue.start();
    }

    @Override
    protected void initListeners() {
        ivButton.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // Flips the state, then matches the view and the work to it. For example, going
                // from true to false shows the start icon and the stopped text, hides the spinner
                // and stops the UDP work.
                isStartConfig = !isStartConfig;
                refreshConfigView(isStartConfig);
                setAirKissConfig(isStartConfig);
            }
        });
        findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initExtras() {
        setAirKissConfig(isStartConfig);
    }

    private void initAirKissEncoder() {
        curSSID = getIntent().getStringExtra("WIFI_NAME");
        String curPWD = getIntent().getStringExtra("WIFI_PWD");
        mAirKissEncoder = new AirKissEncoder(curSSID, curPWD);
        mRandomChar = mAirKissEncoder.getRandomChar();
    }

    private void initDeviceListView() {
        wifiAdapter = new DeviceAdapter(R.layout.item_wifi_add, new ArrayList<>());
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvDevice.addItemDecoration(new SpacesItemDecoration(3, 18, false));
        rvDevice.setAdapter(wifiAdapter);
    }

    private void startProgressAnimation() {
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_load);
        ivProgress.startAnimation(animation);
    }

    private void stopProgressAnimation() {
        ivProgress.clearAnimation();
    }

    private void setAirKissConfig(boolean isStartConfig) {
        if (isStartConfig) {
            startProgressAnimation();
            startAirKissConfig();
        } else {
            stopProgressAnimation();
            stopAirKissConfig();
        }
    }

    private void refreshConfigView(boolean isStartConfig) {
        int resId = R.mipmap.ic_start_normal;
        String title = getString(R.string.add_wifi_device_stop_scan);
        int visible = View.GONE;
        if (isStartConfig) {
            resId = R.mipmap.ic_stop_normal;
            title = getString(R.string.add_wifi_device_scan_ing);
            visible = View.VISIBLE;
        }
        ivButton.setImageResource(resId);
        tvState.setText(title);
        ivProgress.setVisibility(visible);
    }

    /**
     * Resets every per-round list and flag, so a restarted round does not act on devices queued
     * earlier. Clearing isSetIdRunning lets the worker take a new head at once.
     */
    private void startAirKissConfig() {
        wifiAdapter.setNewData(new ArrayList<>());
        curDeviceScanInfos.clear();
        curDeviceAdds.clear();
        isSetIdRunning =false;
        isFindDevice = false;
        curSSID = getIntent().getStringExtra("WIFI_NAME");
        String curPwd = getIntent().getStringExtra("WIFI_PWD");
        esptouchTask = new EsptouchAsyncTask();
        String curBssid = WiFiUtil.getInstance(this).getBSSID();
        // The round is set off by posting 21003 with the values 40000 and false appended.
        postEvent(EventMsgObjFactory.createEventMsgObj(21003).append(40000).append(false));
    }

    /**
     * Called from the button and from onStop. It cancels the esptouch task only if a round created
     * one.
     */
    private void stopAirKissConfig() {
        UdpInfo.getInstance().stopInfo();
        if (esptouchTask != null) {
            esptouchTask.cancelEsptouch();
        }
        UdpSetId.getInstance().stopSetId();
    }

    /**
     * The event bus runs this on a background thread, so it can run alongside the worker and the
     * main-thread handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsyncThread(EventMsgObject event) {
        switch (event.what) {
            case 20003: {
                final DeviceScanInfo deviceScanInfo = (DeviceScanInfo) event.object;
                boolean aExist = isExist(deviceScanInfo.getDeviceMac());
                LogUtil.d(TAG, "onEventAsyncThread() called REQUEST_DEVICE_ADD = [" + aExist + "]");
                LogUtil.d(TAG, "onEventAsyncThread() called isSetIdRunning = [" + isSetIdRunning + "]");
                // Only a MAC not already queued is added, so repeated reports of one device give a
                // single add request.
                if ( deviceScanInfo != null &&!aExist) {
                    curDeviceAdds.add(deviceScanInfo);
                    LogUtil.d(TAG, "onEventAsyncThread() called with: curDeviceAdds = [" + curDeviceAdds.size() + "]");
                    synchronized (addDeviceQueue) {
                        addDeviceQueue.notify();
                    }
                }
                break;
            }
            case 21002:
                // Reached after the server assigned an id; it forwards that id to the device.
                udpSetDeviceId((DeviceScanInfo) event.object);
                break;
            case 21014: {
                DeviceScanInfo scanInfo = (DeviceScanInfo) event.object;
                LogUtil.d(TAG, "STATE_SCAN_DEVICE_INFO called with: deviceScanInfo = [" + scanInfo.toString() + "]");
                // An id of "0" marks a device still needing one. It is re-posted as 20003, which
                // both this handler (queueing) and onEventMainThread (status text) receive.
                if (scanInfo.getDeviceId().equals("0")) {
                    isFindDevice = true;
                    postEvent(EventMsgObjFactory.createEventMsgObj(20003).append(scanInfo));
                }else{
                    curDeviceScanInfos.add(scanInfo);
                }
                break;
            }
            case 21015:
                if (isFindDevice) {
                    postEvent(EventMsgObjFactory.createEventMsgObj(21008));
                } else {
                    postEvent(EventMsgObjFactory.createEventMsgObj(21009));
                }
                break;
        }
    }

    /**
     * Holds the list's own lock while iterating, as Collections.synchronizedList needs for
     * traversal. An empty queue gives false.
     */
    private boolean isExist(String aMac) {
        if(curDeviceAdds !=null && curDeviceAdds.size()>0){
            synchronized (curDeviceAdds) {
                for (DeviceScanInfo deviceScanInfo:curDeviceAdds) {
                    if(aMac.equals(deviceScanInfo.getDeviceMac())){
                        return  true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The name is the product name plus MAC characters 10 and 11. For example, "AABBCCDDEEFF"
     * gives name + "FF". A MAC shorter than 12 characters throws, and the catch keeps the bare
     * name. With no manifest for the product, no request is sent and the device leaves the queue.
     */
    public synchronized void requestDeviceId(final DeviceScanInfo deviceScanInfo) {
        AbstractDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(deviceScanInfo.getDeviceProduct());
        String deviceName = "";
        if (deviceManifest != null) {
            deviceName = deviceManifest.getDeviceName(deviceScanInfo.getDeviceProduct());
            try {
                deviceScanInfo.setDeviceName(deviceName + deviceScanInfo.getDeviceMac().substring(10, 12));
            } catch (Exception e) {
                deviceScanInfo.setDeviceName(deviceName);
                e.printStackTrace();
            }
            List<DeviceAdd.AddDeviceDTOListBean> deviceDTOSBeanList = new ArrayList<>();
            DeviceAdd.AddDeviceDTOListBean deviceDTOSBean = deviceScanInfo.toDeviceDTOSBean();
            deviceDTOSBeanList.add(deviceDTOSBean);
            // The product's child-type index picks the class id sent with the request.
            int modelType = PidManager.getInstance().getProductChildType(deviceScanInfo.getDeviceProduct()).getIndex();
            int classId = ClassType.getTypeForPid(modelType).getIndex();
            int fId = GoodTimeSmartSDK.getInstance().getHomeId();
            int rId = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
            String ssid = curSSID;
            String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
            RequestBody requestBody = RequestBodyManager.addDeviceList(classId, fId, rId, ssid, token, deviceDTOSBeanList);
            // The call is asynchronous, so this method returns with isSetIdRunning still true, and
            // the callback clears it.
            RetrofitHelper.getInstance().getService().addDeviceList(requestBody).enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String result, String message) {
                    if (throwable == null) {
                        String deviceMac = deviceScanInfo.getDeviceMac();
                        int deviceId = getResponseDeviceId(result, deviceMac);
                        // A reply without this MAC gives 0, so the id becomes "0". getDeviceIdCmd
                        // then returns null, and no UDP command is sent.
                        deviceScanInfo.setDeviceId(deviceId + "");
                        postEvent(EventMsgObjFactory.createEventMsgObj(21002).append(deviceScanInfo));
                        // Removed only after 21002 is posted, so isExist keeps matching the MAC
                        // until then.
                        curDeviceAdds.remove(deviceScanInfo);
                        isSetIdRunning =false;
                    } else {
                        // On failure the head stays queued, so the worker tries it again on a
                        // later pass.
                        showToast(message);
                        isSetIdRunning =false;
                    }
                }
            });
        } else {
            curDeviceAdds.remove(deviceScanInfo);
            isSetIdRunning =false;
        }
    }

    /**
     * Reads the reply as a JSON object keyed by MAC. A result of {"AABBCCDDEEFF":57} with mac
     * "AABBCCDDEEFF" gives 57, while a missing key or unparsable text gives 0.
     */
    private int getResponseDeviceId(String result, String mac) {
        int deviceId = 0;
        try {
            JSONObject jsonObject = new JSONObject(result);
            LogUtil.i(TAG, "request() : mac = [" + mac + "]");
            if (jsonObject.has(mac)) {
                deviceId = jsonObject.getInt(mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Runs on the UI thread, so the view changes here are made directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 20003:
                tvState.setText(R.string.add_wifi_device_config_ing);
                break;
            case 21007:
                DeviceScanInfo deviceScanInfo = (DeviceScanInfo) event.object;
                // Each 21007 adds one grid entry, and the count is read back from the adapter;
                // after the third device the text reads prefix + 3 + suffix.
                wifiAdapter.addData(new DeviceBean(deviceScanInfo.getDeviceProduct()));
                tvState.setText(getString(R.string.add_wifi_device_page_searching_prefix)
                        + wifiAdapter.getData().size() + getString(R.string.add_wifi_device_page_searching_suffix));
                break;
            case 21008:
                ivProgress.clearAnimation();
                ivProgress.setVisibility(View.GONE);
                tvState.setText(getString(R.string.add_wifi_device_page_result_prefix)
                        + wifiAdapter.getData().size() + getString(R.string.add_wifi_device_page_result_suffix));
                ivButton.setImageResource(R.mipmap.ic_start_normal);
                // Marks the round stopped, so the next button press starts a new round instead of
                // stopping one.
                isStartConfig = false;
                // From now on a tap on the status text opens MainActivity and closes this page.
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPage(MainActivity.class);
                        finish();
                    }
                });
                break;
            case 21009:
                ivProgress.clearAnimation();
                ivProgress.setVisibility(View.GONE);
                tvState.setText(R.string.add_wifi_device_page_search_end);
                ivButton.setImageResource(R.mipmap.ic_start_normal);
                isStartConfig = false;
                break;
        }

    }

    /**
     * Accepts command type 2 on UDP type 2 and only logs non-null results. It is also handed to
     * UdpSetId for each id command sent.
     */
    UDPManager.UDPReceiverObserver<SetPwdResult> setPwdUDPReceiverObserver = new UDPManager.UDPReceiverObserver<SetPwdResult>() {
        @Override
        public void receiver(SetPwdResult setPwdResult, String ip) {
            if (setPwdResult != null) {
                LogUtil.i(TAG, "onReceive() result = [" + setPwdResult.toString() + "]");
                setPwdResult.getErrorCode();
            }
        }

        @Override
        public List<Integer> filterCmdType() {
            List<Integer> ints = new ArrayList<>();
            ints.add(2);
            return ints;
        }

        @Override
        public int filterUDPType() {
            return 2;
        }

        @Override
        public String getName() {
            return null;
        }

    };

    /**
     * Sends the device's IP the command from getDeviceIdCmd. A null command, from an id of "0" or
     * a JSON failure, sends nothing.
     */
    private synchronized void udpSetDeviceId(DeviceScanInfo deviceScanInfo) {
        this.deviceScanInfo = deviceScanInfo;
        String getDeviceIdCmd = getDeviceIdCmd(deviceScanInfo);
        LogUtil.i(TAG, "onEventAsyncThread() called with: getDeviceIdCmd = [" + getDeviceIdCmd + "]");
        if (getDeviceIdCmd != null) {
            byte[] udpSetId = SYConfigCmd.setDeviceId(getDeviceIdCmd);
            LogUtil.v(TAG,"set Did ="+ BitUtil.get16FromBytes(udpSetId));
            UdpSetId.getInstance().startSetId(deviceScanInfo.getDeviceIp(), udpSetId, setPwdUDPReceiverObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UDPManager.getInstance().removeObserver(setPwdUDPReceiverObserver);
        UDPManager.getInstance().removeObserver(scanUDPReceiverObserver);
        // Ends the worker: a pending wait or sleep throws and run returns. If the worker is
        // mid-pass, the kept interrupt status makes its next sleep throw.
        addDeviceQueue.interrupt();
    }

    /**
     * For a MAC of "AABBCCDDEEFF" and id 57 this gives
     * {"DevInfo":{"ProductId":<product>,"MacAddr":"AABBCCDDEEFF","DevId":57}}. It returns null for
     * a null device, an id of "0", or a JSON error.
     */
    public String getDeviceIdCmd(DeviceScanInfo deviceScanInfo) {
        if (deviceScanInfo != null && !deviceScanInfo.getDeviceId().equals("0")) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonDevId = new JSONObject();
                jsonDevId.put("ProductId", deviceScanInfo.getDeviceProduct());
                jsonDevId.put("MacAddr", deviceScanInfo.getDeviceMac());
                jsonDevId.put("DevId", deviceScanInfo.getDeviceId());
                jsonObject.putOpt("DevInfo", jsonDevId);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Once a device was found this opens MainActivity; otherwise it only finishes this page.
     */
    private void back() {
        if (isFindDevice) {
            openPage(MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops the UDP and esptouch work even in the middle of a round.
        super.onStop();
        stopAirKissConfig();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

}
