/*
 * Drives a device-adding screen: the user picks whether a search runs through a gateway or the
 * phone, toggles the search with one button, and sees found devices in a horizontal list with a
 * status line. The Search button's own text holds the start/stop state. clickPhoneSearch and
 * clickGatewaySearch read that text to decide whether to start or stop, then searchView reads the
 * same text and flips it, so the branch must run before searchView. Search results arrive as
 * EventBus messages handled on the main thread, which append rows and update the count. curMainDid
 * names the gateway that requests go to and is reset to 0 on each stop.
 */
package com.dradafen.iot.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.DeviceBean;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.request.DeviceAdd;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.gateway.AddGatewayDeviceManager;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.dialog.GatewayDialog;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.adpter.DeviceAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AddActivity extends BaseActionActivity {

    @BindView(R.id.tb_back)
    ImageView tbBack;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_menu)
    TextView tbMenu;
    @BindView(R.id.tb_share)
    ImageView tbShare;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    @BindView(R.id.rl_add_camera)
    RelativeLayout rlAddCamera;

    @BindView(R.id.iv_wifi)
    ImageView ivWifi;

    @BindView(R.id.rl_add_wifi)
    RelativeLayout rlAddWifi;

    @BindView(R.id.iv_bluetooth)
    ImageView ivBluetooth;

    @BindView(R.id.tv_add_state)
    TextView tvAddState;

    @BindView(R.id.tv_add_help)
    TextView tvAddHelp;

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.rb_type_gateway)
    RadioButton rbTypeGateway;
    @BindView(R.id.rb_type_phone)
    RadioButton rbTypePhone;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.bt_search)
    Button btSearch;
    /**
     * Initial data handed to bleAdapter when the list is built.
     */
    List<DeviceBean> curDeviceList = new ArrayList<>();
    /**
     * Selects the gateway or phone path in clickSearch; kept in step with the radio group by the
     * checked-change listener and onGateWayChecked.
     */
    boolean isGateway = false;

    /**
     * Inflates the layout and binds the annotated view fields; those fields stay null until
     * ButterKnife.bind runs, so code touching them depends on this having run first.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.add_device_page_title));
        enableTitleBar();
    }

    /**
     * Starts a Wi-Fi scan and reacts to its return code: 0 only logs, -1 calls openWifi, -2 asks
     * for fine location permission, -3 opens the location settings page, and any other code does
     * nothing. Both scan callbacks only log each result. An exception from startScan is printed
     * and swallowed, so none of the code branches run.
     */
    public void startScanWifiDevice() {
        ScanWifiDeviceTask scanWifiDeviceTask = new ScanWifiDeviceTask();

        ScanResultCallback scanCallback = new ScanResultCallback() {
            @Override
            public void onSuccess(List<GTScanResult> gtScanResultList) {
                for (int i = 0; i < gtScanResultList.size(); i++) {
                    LogUtil.i(TAG,"扫描到wifi["+gtScanResultList.get(i)+"]");
                }
            }

            @Override
            public void onScanUpdate(List<GTScanResult> gtScanResultList) {
                for (int i = 0; i < gtScanResultList.size(); i++) {
                    LogUtil.i(TAG,"WIFI扫描结束 扫描到wifi["+gtScanResultList.get(i)+"]");
                }

            }
        };
        int code = 0;
        try {
            code = scanWifiDeviceTask.startScan(this, scanCallback);
            if (code == 0) {
                LogUtil.i(TAG,"启动扫描成功");
            } else if (code == -1) {
                LogUtil.i(TAG,"启动扫描失败--失败原因WIFI未开启");
                WiFiUtil.getInstance(this).openWifi();
            } else if (code == -2) {
                // All four callback methods are empty, so nothing follows the user's answer here.
                requestLocationPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
            } else if (code == -3) {
                ScanWifiDeviceTask.startLocationSettingPage(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks through HiPermission for the single ACCESS_FINE_LOCATION permission, shown with the
     * location label and icon in the green style; the caller's callback receives the outcome.
     */
    private void requestLocationPermission(PermissionCallback callback) {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(callback);
    }

    /**
     * Registers for EventBus so onEventMainThread receives scan events, then sets the starting
     * mode: isGateway copies whether a gateway exists, and if none does the phone option is
     * checked. initListView creates bleAdapter, which the event handler and searchView use.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        isGateway = DeviceDataManager.getInstance().gatewayIsExist();
        if (!isGateway){
            rbTypePhone.setChecked(true);
        }
        initListView();
        initEventListener();
    }

    /**
     * Creates bleAdapter with curDeviceList as its initial data and lays rows out horizontally
     * with an 18 spacing decoration.
     */
    private void initListView() {
        bleAdapter = new DeviceAdapter(R.layout.item_ble_add, curDeviceList);
        rvDevice.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        rvDevice.addItemDecoration(new LinearItemDecoration(18));
        rvDevice.setAdapter(bleAdapter);
    }

    @Override
    protected void initListeners() {
        // Choosing gateway goes through onGateWayChecked, which may refuse and switch back to
        // phone; choosing phone clears isGateway directly.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_type_gateway:
                        onGateWayChecked();
                        break;
                    case R.id.rb_type_phone:
                        isGateway = false;
                        break;
                }
            }
        });
        // With exactly one gateway its id is taken automatically; otherwise curMainDid keeps its
        // earlier value, and if that is 0 the user must pick a gateway first. Because stopping a
        // search resets curMainDid to 0, a later search with two or more gateways asks again.
        // Example: gateways [A] takes A's id and searches at once; [A, B] with curMainDid 0 opens
        // the dialog.
        btSearch.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                List<DeviceModel> gatewayDevices = DeviceDataManager.getInstance().getGatewayDevices();
                if (gatewayDevices.size() == 1){
                    curMainDid = gatewayDevices.get(0).getDeviceId();
                }
                if (curMainDid == 0){
                    showSelectGatewayDialog();
                }else {
                    clickSearch();
                }
            }
        });
    }

    /**
     * Accepts gateway mode only when a gateway exists. Otherwise it checks the phone button, which
     * fires the group listener and sets isGateway to false, and shows a notice whose click
     * listener is empty; the cancel button is hidden after show().
     */
    private void onGateWayChecked() {
        if (DeviceDataManager.getInstance().gatewayIsExist()){
            isGateway = true;
        }else {
            AlertMsgDialog noGatewayDialog = new AlertMsgDialog(this, getString(R.string.add_device_page_no_gateway), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            rbTypePhone.setChecked(true);
            noGatewayDialog.show();
            noGatewayDialog.setCancelTextViewVisiable(View.GONE);
        }
    }

    DeviceAdapter bleAdapter;
    String curAddr;
    /**
     * True from a started search until it is stopped or event 21011 arrives; while true,
     * checkSearchingBle blocks the camera and Wi-Fi entries.
     */
    AtomicBoolean isSearchingBle = new AtomicBoolean(false);
    /**
     * Device id of the gateway that search and add requests are sent to; 0 means none is chosen
     * yet, which makes the Search click ask for one.
     */
    int curMainDid = 0;
    List<String> addrList = new ArrayList<>();

    /**
     * Rebuilds addrList from scratch: for each entry whose localId is exactly "0000", that entry's
     * 1-based position is padded into a string. Example: localIds ["0000", "0102", "0000"] give
     * ["0001", "0003"].
     */
    private void putAddrList(BleInfo bleInfo){
        addrList.clear();
        for (int i = 0; i < bleInfo.getBle().size(); i++) {
            if (bleInfo.getBle().get(i).getLocalId().equals("0000")) {
                addrList.add(addAddrZero(i + 1));
            }
        }
    }

    /**
     * 前面补零
     */
    public static String addAddrZero(int infoNum) {
        String num;
        // Pads by digit count rather than to a fixed width: below 10 gets three zeros, otherwise
        // two. Example: 7 gives "0007", 42 gives "0042", 123 gives "00123" (five characters), and
        // -3 gives "000-3".
        if (infoNum < 10){
            num ="000"+ infoNum;
        }else {
            num = "00"+infoNum;
        }
        return num;
    }

    private void initEventListener() {
    }

    private boolean checkBle() {
        boolean result = false;
        return result;
    }

    /**
     * Phone-side toggle: when the button still reads Search, it asks the current gateway for its
     * BLE list and marks the search as running; otherwise it marks it stopped and forgets the
     * gateway. searchView runs last because it reads the same button text this branch tested.
     */
    private void clickPhoneSearch(){
        if (checkBle()) {
            return;
        }
        if (btSearch.getText().equals(getString(R.string.add_device_page_search))) {
            getAllBle();
            isSearchingBle.set(true);
        } else {
            isSearchingBle.set(false);
            curMainDid = 0;
        }
        searchView();
    }

    /**
     * Requests the BLE list for curMainDid; only an errorCode of -1 leads to parsing the reply
     * body into BleInfo with Gson and refilling addrList. Any other code leaves addrList as it
     * was.
     */
    private void getAllBle() {
        SendManager.getInstance().getAllBle(curMainDid, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String json, int errorCode) {
                if (errorCode == -1) {
                    JSONObject dataObj = JsonDataParse.getObject(json);
                    JSONObject bodyObj = JsonDataParse.parseBody(dataObj);
                    BleInfo bleInfo = new Gson().fromJson(bodyObj.toString(), BleInfo.class);
                    putAddrList(bleInfo);
                }
            }
        });
    }

    /**
     * Gateway-side toggle with the same button-text test as clickPhoneSearch, starting or stopping
     * the scan through AddGatewayDeviceManager; stopping also resets curMainDid, so the next
     * search asks for a gateway again when there are several.
     */
    private void clickGatewaySearch(){
        if (btSearch.getText().equals(getString(R.string.add_device_page_search))) {
            AddGatewayDeviceManager.getInstance().startGatewayScan(curMainDid);
            isSearchingBle.set(true);
        } else {
            AddGatewayDeviceManager.getInstance().stopGatewayScan();
            isSearchingBle.set(false);
            curMainDid = 0;
        }
        searchView();
    }

    /**
     * A picked position indexes getGatewayDevices(), so the names array and the device list are
     * expected to share order and length. Position -1 means nothing was chosen and only shows a
     * hint.
     */
    private void showSelectGatewayDialog() {
        String[] deviceNames = DeviceDataManager.getInstance().getGatewayDeviceNames();
        GatewayDialog dialog = new GatewayDialog(mContext, deviceNames, new GatewayDialog.ListDialogListener() {
            @Override
            public void onItemCheck(int position) {
                if (position!= -1){
                    List<DeviceModel> gatewayDevices = DeviceDataManager.getInstance().getGatewayDevices();
                    DeviceModel deviceModel = gatewayDevices.get(position);
                    curMainDid = deviceModel.getDeviceId();
                    clickSearch();
                }else {
                    showToast(getString(R.string.add_device_page_tip_select_gateway));
                }
            }
        });
        dialog.show();
    }

    /**
     * Routes the toggle by isGateway, which the radio group and onGateWayChecked keep current.
     */
    private void clickSearch(){
        if (isGateway){
            clickGatewaySearch();
        }else {
            clickPhoneSearch();
        }
    }

    /**
     * Flips the button label and status line: from Search it clears the list, shows Stop and a red
     * searching notice; from any other label it restores Search with a grey stopped notice. It
     * must follow the start/stop branch, which tests the label before it changes.
     */
    private void searchView(){
        if (btSearch.getText().equals(getString(R.string.add_device_page_search))) {
            bleAdapter.cleanData();
            btSearch.setText(R.string.add_device_page_stop_search);
            tvAddState.setText(R.string.add_device_page_searching_ble_device);
            tvAddState.setTextColor(Color.parseColor("#fe0000"));
        } else {
            btSearch.setText(getString(R.string.add_device_page_search));
            tvAddState.setText(R.string.add_device_page_search_stoped);
            tvAddState.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * isFastDoubleClick is asked with the fixed id R.id.bt_timer for every target rather than the
     * clicked view's id; a true result drops the click. The Wi-Fi entry opens the router screen
     * only when Wi-Fi is on and no search is running.
     */
    @OnClick({R.id.rl_add_camera, R.id.rl_add_wifi, R.id.tv_add_help})
    public void onViewClicked(View view) {
        if(ButtonFastUtil.isFastDoubleClick(R.id.bt_timer))
            return;
        switch (view.getId()) {
            case R.id.rl_add_camera:
                if (checkSearchingBle()) return;
                break;
            case R.id.rl_add_wifi:

                if (!WiFiUtil.getInstance(getApplicationContext()).checkWifiOpen()) {
                    showToast(getString(R.string.add_wifi_device2_wifi_disable));
                    return;
                }
                if (checkSearchingBle()) return;
                startActivity(new Intent(mContext, AddWifiDeviceRouterActivity.class));
                break;
        }
    }

    /**
     * While a search runs, shows a notice with only a confirm button and returns true so callers
     * return early; otherwise returns false.
     */
    private boolean checkSearchingBle() {
        if (isSearchingBle.get()) {
            AlertMsgDialog alertMsgDialog = new AlertMsgDialog(this, getString(R.string.add_device_page_stop_search_now), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            alertMsgDialog.show();
            alertMsgDialog.setCancelTextViewVisiable(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Registers a Bluetooth device with the server, then with the gateway. The request carries the
     * Bluetooth class index, the SDK's home and default room ids, and the user token stored under
     * data_user_token (empty string if absent). The reply is read as a JSON object keyed by the
     * device address, and the int under that key becomes the device id. With no such key, or on a
     * JSON error, nothing further happens; a null deviceBean is ignored.
     */
    private void registerDevice(DeviceBean deviceBean) {
        if (deviceBean != null){
            DeviceAdd.AddDeviceDTOListBean deviceRegisterInfo = getAddDeviceDTOListBean(deviceBean);
            final int addDeviceType = ClassType.BLUETOOTH.getIndex();
            int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
            int roomId = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
            RequestBody body = RequestBodyManager.addDevice(addDeviceType, homeId, roomId, "", (String) SPUtil.get(getApplicationContext(), "data_user_token", ""), deviceRegisterInfo);
            // Room id passed to toDeviceModel when the reply arrives inside the callback.
            final int finalRoomId = roomId;
            RetrofitHelper.getInstance().getService().addDeviceList(body).enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String result, String msg) {
                    if (throwable == null && result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String mac = deviceRegisterInfo.getDeviceAddress();
                            LogUtil.i(TAG,"callback() called with: mac = ["+ mac +"]");
                            if (json.has(mac)) {
                                int did = json.getInt(mac);
                                final DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceRegisterInfo, addDeviceType, finalRoomId, did);
                                String nodeId = deviceModel.getProductId();
                                // Second step: tells the gateway at curMainDid to add the node
                                // with the server-issued id; only errorCode -1 updates the list
                                // and the local store. The list change is posted with
                                // runOnUiThread because it touches the adapter and a TextView,
                                // while storing the device and posting event 10000 run on the
                                // callback's own thread.
                                SendManager.getInstance().addBle(curMainDid, mac, nodeId, did, curAddr, new ParseManager.onMsgCallBack() {
                                    @Override
                                    public void callback(String json, int errorCode) {
                                        if (errorCode == -1) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bleAdapter.addData(deviceBean);
                                                    // Status reads prefix, row count, suffix; with 3
                                                    // rows it is the prefix string, then "3", then the
                                                    // suffix string.
                                                    tvAddState.setText(getString(R.string.add_wifi_device_page_searching_prefix) + bleAdapter.getData().size() + getString(R.string.add_wifi_device_page_searching_suffix));
                                                }
                                            });
                                            DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                                            EventMsgObject eventMsgObj = EventMsgObjFactory.createEventMsgObj(10000);
                                            postEvent(eventMsgObj);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @NonNull
    private DeviceAdd.AddDeviceDTOListBean getAddDeviceDTOListBean(DeviceBean deviceBean) {
        DeviceAdd.AddDeviceDTOListBean addDevice = new DeviceAdd.AddDeviceDTOListBean();
        return addDevice;
    }


    /**
     * Runs on the main thread, so views are touched directly. 21010 carries a DeviceScanInfo whose
     * product becomes a new row, hiding the background image and updating the count. 21011 ends
     * the search: it clears isSearchingBle, shows the count or an end notice for an empty list,
     * and sets the button back to Search so the next click starts again. 21016 and 21017 only
     * change the status text, the latter to the event's message; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObj) {
        switch (eventMsgObj.what) {
            case 21010:
                ivBg.setVisibility(View.GONE);
                // The cast fails if a 21010 event carries some other object type.
                DeviceScanInfo deviceScanInfo = (DeviceScanInfo) eventMsgObj.object;
                DeviceBean deviceBean = new DeviceBean(deviceScanInfo.getDeviceProduct());
                bleAdapter.addData(deviceBean);
                tvAddState.setText(getString(R.string.add_wifi_device_page_searching_prefix) + bleAdapter.getData().size() + getString(R.string.add_wifi_device_page_searching_suffix));
                break;
            case 21011:
                isSearchingBle.set(false);
                ivBg.setVisibility(View.GONE);
                if (bleAdapter.getData().size() > 0) {
                    tvAddState.setText(getString(R.string.add_wifi_device_page_searching_prefix) + bleAdapter.getData().size() + getString(R.string.add_wifi_device_page_searching_suffix));
                } else {
                    tvAddState.setText(R.string.add_wifi_device_page_search_end);
                }
                btSearch.setText(R.string.add_device_page_search);
                break;
            case 21016:
                tvAddState.setText(R.string.add_device_page_reg_ble_device);
                break;
            case 21017:
                tvAddState.setText(eventMsgObj.msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
