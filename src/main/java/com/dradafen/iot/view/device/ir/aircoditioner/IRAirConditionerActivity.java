/*
 * Lists the IR remotes attached to a control model and keeps an empty-state view and a disconnect
 * banner in step with it. initViews fills the adapter at once from the virtual devices that
 * AppHelper holds for modelId. It then calls cancelLoadingDialog to request the list from the SDK,
 * and on success showLoadingDialog rebuilds the adapter data on the UI thread. Clicks on the
 * toolbar setting icon open the device or group settings page, and the add button opens IR type
 * selection.
 */
package com.dradafen.iot.view.device.ir.aircoditioner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ir.IRDeviceAdapter;
import com.dradafen.iot.view.device.ir.IRTypeActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 红外空调控制
 *
 */
public class IRAirConditionerActivity extends BaseControlActivity {

    /**
     * Assigned by IRAirConditionerActivity_ViewBinding when ButterKnife.bind runs in initData2, so
     * they are null before that; tbMenu is bound to the tb_share view.
     */
    ImageView tbMenu;
    TextView tbTitle;
    RelativeLayout rlDisconnect;
    RecyclerView rvDevice;
    LinearLayout llEmpty;

    /**
     * Created in initViews; showLoadingDialog replaces its data on each successful SDK reply.
     */
    IRDeviceAdapter deviceAdapter;

    // Requests the IR device list of this model and refreshes the list once it has arrived.
    private void cancelLoadingDialog() {
        SYSdk.getIRDevicePlugin()
                .getIRDeviceList(modelId, new ResultCallBack<List<VirtualDevice>>(){

                    @Override
                    public void onError(String code, String error) {
                        // On failure the list keeps the data it was given in initViews.
                        AppHelper.processNetworkError2(code, error);
                    }

                    @Override
                    public void onSuccess(List<VirtualDevice> devices) {
                        // showLoadingDialog posts its view changes with runOnUiThread, so this
                        // callback may run on any thread.
                        showLoadingDialog();
                    }
                });
    }

    @Override
    protected void refreshDeviceState() {
        // The title is set only once the control model holds a model; otherwise it is left
        // unchanged.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // The banner stays visible while the device is offline, and onDeviceOnline hides it again.
        rlDisconnect.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {
        rlDisconnect.setVisibility(View.GONE);
    }

    @Override
    protected void refreshGroupState() {
        // Any exception from processing the state inform is printed and swallowed, so the page
        // stays open.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each virtual device of modelId in a new DeviceItem and keeps their order; an empty
     * source gives an empty list.
     */
    private List<IRDeviceAdapter.DeviceItem> checkOnlineState() {
        List<VirtualDevice> devices = AppHelper.getVirtualDevices(modelId);
        List<IRDeviceAdapter.DeviceItem> deviceItems = new ArrayList<>();
        for (VirtualDevice deviceInform : devices) {
            IRDeviceAdapter.DeviceItem deviceItem = new IRDeviceAdapter.DeviceItem();
            deviceItem.setDevice(deviceInform);
            deviceItems.add(deviceItem);
        }
        return deviceItems;
    }

    private void showLoadingDialog() {
        // This read feeds only the empty-view check; the adapter gets its own list from
        // checkOnlineState, which reads AppHelper.getVirtualDevices(modelId) again.
        List<VirtualDevice> devices = AppHelper.getVirtualDevices(modelId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceAdapter.setNewData(checkOnlineState());
                // With zero devices llEmpty is VISIBLE; with one or more it is GONE.
                llEmpty.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed after the base class has run its own onDestroy.
        controlModel.destroy();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // The adapter starts from the locally held devices so the list shows at once, before the
        // SDK reply arrives.
        deviceAdapter = new IRDeviceAdapter(checkOnlineState());
        rvDevice.setAdapter(deviceAdapter);
        rvDevice.setLayoutManager(new CustomLinearLayoutManager(this));
        // Uses the same empty rule as showLoadingDialog, based on the adapter's initial data.
        llEmpty.setVisibility(deviceAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
        cancelLoadingDialog();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the views it assigns to
        // the fields.
        setContentView(R.layout.activity_ir_control);
        ButterKnife.bind(this);
        bindBackButton();
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
    }


    /**
     * Reached from the view binding for tb_setting and tv_add. A second click on the same view
     * within 300 ms is dropped and logged.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)){
            LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Devices and groups have separate settings pages; both are given the control
                // model id.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.tv_add:
                // Adding a remote starts from IR type selection and is given the control model id.
                openPageWithCode(IRTypeActivity.class, controlModel.getControlModelId());
                break;
        }
    }
}
