/*
 * Shows the infrared virtual devices attached to one controller device and routes taps to the
 * settings, add and custom remote pages. The list is first filled from AppHelper's local copy,
 * then replaced by a network query. Both paths wrap each VirtualDevice in a DeviceItem and toggle
 * an empty placeholder. Online, offline and state callbacks from the base control class update the
 * title and a disconnection banner.
 */
package com.dradafen.iot.view.device.ir;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：  红外虚拟设备控制界面 </p>
 */
public class IRControlActivity extends BaseControlActivity {


    TextView tbTitle;
    ImageView tbMenu;
    RelativeLayout rlDisconnect;
    RecyclerView rvDevice;
    LinearLayout llEmpty;


    /**
     * Built in initViews; initListeners uses it, so it must run after initViews.
     */
    IRDeviceAdapter deviceAdapter;

    @Override
    protected void refreshDeviceState() {
        // The title changes only when a control model object is present.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        rlDisconnect.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {
        rlDisconnect.setVisibility(View.GONE);
    }


    /**
     * 刷新设备开关状态
     */
    @Override
    protected void refreshGroupState() {
        // Exceptions from state processing are printed and do not propagate out of this callback.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base class has finished its own teardown.
        controlModel.destroy();
    }


    private void cancelLoadingDialog() {
        // Asks the SDK for the virtual devices under modelId. Failures go to the shared network
        // error handler, and success refreshes the list.
        SYSdk.getIRDevicePlugin().getIRDeviceList(modelId, new ResultCallBack() {
            @Override
            public void onError(String i, String errorMsg) {
                AppHelper.processNetworkError2(i, errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                // Unchecked cast: the success value is taken to be a List of VirtualDevice.
                List<VirtualDevice> devices = (List<VirtualDevice>) o;
                showDevices(devices);
            }
        });
    }


    public void onViewClicked(View view) {
        // Ignores a second tap on the same view id within 300 ms, on top of the debouncing click
        // listeners.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // A single device opens device settings; otherwise the model is a group and opens
                // group settings. Both pass the model id.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.tv_add:
                // Adding goes to type selection for this controller's id.
                openPageWithCode(IRTypeActivity.class, controlModel.getControlModelId());
                break;
        }
    }

    @Override
    protected void initListeners() {

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only devices whose type string is "0" open the custom remote page, with control
                // kind 0, the controller id and the virtual id; other types do nothing here.
                if ((deviceAdapter.getData().get(position)).type.equals("0")) {
                    openPageWithCodes(IRCustomActivity.class, 0, modelId, ((VirtualDevice) deviceAdapter.getData().get(position).device).getVirtualId());
                }

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // Starts from the locally held device list so the screen is filled before the network
        // reply; cancelLoadingDialog then refreshes it.
        List<VirtualDevice> virtualDevices = AppHelper.getVirtualDevices(modelId);
        deviceAdapter = new IRDeviceAdapter(buildDeviceItems(virtualDevices));
        rvDevice.setAdapter(deviceAdapter);
        rvDevice.setLayoutManager(new CustomLinearLayoutManager(this));
        // The placeholder shows exactly when there are zero items.
        llEmpty.setVisibility(deviceAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
        cancelLoadingDialog();
    }


    private void showDevices(List<VirtualDevice> devices) {
        // The SDK callback may run off the UI thread, so adapter and view changes are posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                deviceAdapter.setNewData(buildDeviceItems(devices));
                llEmpty.setVisibility(devices.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_control);
        ButterKnife.bind(this);
        enableTitleBar();
        // Back and more icons for the title bar, with an opaque ARGB colour as the last argument.
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);
    }


    /**
     * Wraps each VirtualDevice, in order, in a DeviceItem that copies its name and type; an empty
     * input gives an empty list.
     */
    private List<IRDeviceAdapter.DeviceItem> buildDeviceItems(List<VirtualDevice> virtualDevices) {
        List<IRDeviceAdapter.DeviceItem> devices = new ArrayList<>();
        for (VirtualDevice virtualDevice : virtualDevices) {
            IRDeviceAdapter.DeviceItem deviceItem = new IRDeviceAdapter.DeviceItem();
            deviceItem.setDevice(virtualDevice);
            devices.add(deviceItem);
        }
        return devices;
    }

}
