/*
 * Lets the user choose one command for a single device, then returns or forwards that choice
 * according to a destination code taken from the launching intent. initViews reads the extras,
 * looks up the device in the SDK cache to get productId and the title, and builds the command
 * adapter. initListeners attaches the click handler to cmdAdapter, which must already exist. For
 * destination 0 or 2, a click stores the choice as a condition in shared preferences and opens a
 * follow-up page. For destination 1 it hands the choice back to the caller as the activity result.
 */
package com.dradafen.iot.view.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.command.AutoCmdManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.adpter.CmdAdapter;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import app.helper.AppHelper;

@Deprecated
public class DeviceCmdActivity extends BaseActionActivity {

    RecyclerView     rvCmd;
    private int           deviceId;
    private String        cmdCheck;
    private CmdAdapter    cmdAdapter;
    private DeviceModel   device;
    private int           cmdType;
    private int           destination;
    private int           devicePosition;
    private String        productId;

    /**
     * When the cache has no device for deviceId, device and productId stay null and the title is
     * not set. The click branches for destinations 0 and 2 then do nothing.
     */
    private void loadDevice() {
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (this.device != null) {
            String deviceName = device.getDeviceName();
            productId = device.getProductId();
            setTitle2(deviceName);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd);
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();
    }

    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) {
            return;
        }
    }

    @Override
    protected void initListeners() {
        cmdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                cmdAdapter.selectPosition(position);
                // This local shadows the field. The field holds only the value from the intent,
                // which is passed to the adapter.
                String cmdCheck    = (String) cmdAdapter.getData().get(position);
                String cmdHintStr = AutoCmdManager.getInstance().getCmdHint(productId, cmdType, cmdCheck);
                // Destination 0 saves the command as a type-2 condition and moves on to the
                // execute page.
                if (destination == 0 && device != null) {//条件
                    ConditionDevice conditionDevice = new ConditionDevice(cmdCheck, deviceId, cmdHintStr, device.getDeviceName(), device.getRoomName());
                    conditionDevice.setPid(productId);
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, conditionDevice);
                    // The condition travels to the next page as JSON under this preferences key,
                    // not as an intent extra.
                    SPUtil.put(context, "data_condition_data", new Gson().toJson(conditionBean));
                    openPage(ExecuteActivity.class);
                } else if (destination == 1) {//结果
                    Intent intent = new Intent();
                    intent.putExtra("data_cmd_device_id", deviceId);
                    intent.putExtra("data_cmd_check", cmdCheck);
                    intent.putExtra("data_cmd_hint", cmdHintStr);
                    intent.putExtra("data_device_position", devicePosition);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (destination == 2 && device != null) {
                    ConditionDevice conditionDevice = new ConditionDevice(cmdCheck, deviceId, cmdHintStr, device.getDeviceName(), device.getRoomName());
                    conditionDevice.setPid(productId);
                    ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(2, conditionDevice);
                    SPUtil.put(context, "data_condition_data", new Gson().toJson(conditionBean));
                    postEvent(CommonUtil.createColorHolder(22002));
                    Class destClass = WisdomDataManager.getInstance().getDestClass();
                    if (destClass != null) {
                        openPage(destClass);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        Intent          intent          = getIntent();
        cmdType = intent.getIntExtra("data_cmd_type", 0);
        cmdCheck = intent.getStringExtra("data_cmd_check");
        // Missing extras read as 0, so an absent destination behaves as condition mode.
        destination = intent.getIntExtra("data_cmd_dest", 0);
        devicePosition = intent.getIntExtra("data_device_position", 0);
        deviceId = intent.getIntExtra("data_cmd_device_id", 0);
        // Must run before the adapter is built, because productId comes from the loaded device.
        loadDevice();
        cmdAdapter = new CmdAdapter(cmdCheck,productId, cmdType);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, rvCmd);
        rvCmd.setAdapter(cmdAdapter);
    }
}
