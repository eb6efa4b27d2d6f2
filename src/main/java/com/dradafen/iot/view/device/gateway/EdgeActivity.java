/*
 * Drives an edge gateway screen with two controls: an app-edge toggle whose icon follows the MQTT
 * connection, and a manager entry whose hint counts cached edge devices. The edge device list is
 * fetched through the SDK and stored as JSON in MMKV under a key derived from modelId. The hint is
 * recomputed from that same cache, so the fetch and the hint share one key. EventBus messages
 * either recheck the toggle or refetch the list. State refreshes switch the background and a
 * rotating circle between online and offline, and pendingFlag keeps the rotation from restarting.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.event.UpdateEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.EdgeDeviceAdapter;
import com.dradafen.iot.view.device.settings.EdgeManagerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.EdgeResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdgeActivity extends BaseControlActivity {

    RelativeLayout llBg;
    TextView tbTitle;
    TextView tvHint;
    ImageView mIvCircle;
    ImageView mIvIcon;
    DeviceSettingItem mSSIApp;
    DeviceSettingItem mSSIManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The endless rotation is cleared so it does not keep running on the view after
        // destruction.
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
        mSSIApp.setToggleIcon(showLoadingDialog());
        // The hint is first drawn from whatever is already cached; showOfflineDialog then fetches
        // a fresh list and redraws it.
        updateManagerHint();
        showOfflineDialog();
    }

    private void updateManagerHint() {
        String mapString = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getEdgeKey(modelId), "");
        if (!TextUtils.isEmpty(mapString)) {
            List<EdgeDeviceAdapter.EdgeDeviceBean> list = JsonUtils.parseJsonWithType(mapString,
                new TypeToken<List<EdgeDeviceAdapter.EdgeDeviceBean>>() {
                });
            // Counts the beans whose state is 1 and shows that count with the total. For example,
            // four cached devices of which three have state 1 give the format arguments 3 and 4.
            int size1 = 0;
            for (EdgeDeviceAdapter.EdgeDeviceBean model : list) {
                if (model.getState() == 1) {
                    size1++;
                }
            }
            mSSIManager.setItemHint(String.format(getString(R.string.x0353), size1, list.size()));
        } else {
            // Without a cached list, every %d in the format string is replaced by "--" instead of
            // formatting, so no arguments are needed.
            mSSIManager.setItemHint(getString(R.string.x0353).replace("%d", "--"));
        }
    }

    private void showOfflineDialog() {
        // On failure only the network error handler runs, and the cache and hint keep their
        // previous values.
        SYSdk.getDeviceInstance().getEdgeDeviceList(modelId, new ResultCallBack() {
            @Override
            public void onError(String errorId, String error_msg) {
                AppHelper.processNetworkError2(errorId, error_msg);
            }

            @Override
            public void onSuccess(Object obj) {
                EdgeResult result = (EdgeResult) obj;
                List<EdgeDeviceAdapter.EdgeDeviceBean> list = new ArrayList<>();
                EdgeDeviceAdapter.EdgeDeviceBean bean;
                // Each SDK device is copied into a new bean through bindDevice, so the cache holds
                // beans rather than SDK objects.
                for (EdgeResult.EdgeDevice device : result.getDeviceList()) {
                    bean = new EdgeDeviceAdapter.EdgeDeviceBean();
                    bean.bindDevice(device);
                    list.add(bean);
                }
                // The JSON is written under the same key that updateManagerHint reads, which is
                // why the hint is recomputed right after.
                MMKVUtils.put("device_mmkv_key", CommonUtil.getEdgeKey(modelId), JsonUtils.toJson(list));
                updateManagerHint();
                // Subscribers are notified through the default EventBus with a source tag. This
                // message's what value matches no case in onEventMainEdgeThread, so it does not
                // trigger another fetch here.
                EventMessage message = CommonUtil.createColorHolder(108);
                message.source = "#EdgeActivity.getEdgeDeviceList";
                EventBus.getDefault().post(message);
            }
        });
    }


    private boolean showLoadingDialog() {
        // Returns true only when MQTT is connected and the current MQTT type is 1; a disconnect or
        // any other type yields false.
        if (!SYSdk.getResourceManager().getMqttIsConnect() || SYSdk.getResourceManager().getCurrentMqttType() != 1) {
            return false;
        } else {
            return true;
        }
    }

    private void showOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // The background is set on every call, but the rotation starts only once. pendingFlag
        // stays true until cancelLoadingDialog clears it, and nothing starts while
        // loadingDialogShowing is set.
        if (pendingFlag || loadingDialogShowing) {
            return;
        }
        mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
        pendingFlag = true;
    }

    private void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mIvCircle.clearAnimation();
        pendingFlag = false;
    }

    private void checkOnlineState() {
        controlModel.isModelExist();
        if (controlModel.isOnline()) {
            showOnlineState();
        } else {
            cancelLoadingDialog();
        }
        tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
        // The icon follows only the online flag here, whereas initViews also requires isOn.
        updateControlIcon(mIvIcon, controlModel.isOnline());
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting: {
                // Devices open SettingActivity; any other control model is treated as a group and
                // opens GroupSettingActivity.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
            }
            break;

            case R.id.ssi_manager: {
                openPageWithCode(EdgeManagerActivity.class, controlModel.getControlModelId());
            }
            break;

        }
    }

    @Override
    protected void initListeners() {
        mSSIApp.setToggleClickedListener(view -> {
            // The request asks for the opposite of the toggle's current state, and the callback
            // receives the state from before the click.
            boolean isOpen = mSSIApp.isToggled();
            showProgress(R.string.global_tip_modify_ing);
            SYSdk.getCommonInstance().switchAppEdge(modelId, !isOpen, new EdgeActivityCallback(EdgeActivity.this, isOpen));
        });
    }


    /**
     * Runs on the main thread, so the toggle can be updated directly; events 8005 and 80004 both
     * re-run the MQTT check.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        switch (event.getWhat()) {
            case 8005:
            case 80004: {
                mSSIApp.setToggleIcon(showLoadingDialog());
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainEdgeThread(EventMessage event) {
        switch (event.what) {
            case 100:
            case 105:
            {
                // refresh the app edge toggle
                mSSIApp.setToggleIcon(showLoadingDialog());
            }
            break;

            case 22239:
            {
                // reload the edge device list
                showOfflineDialog();
            }
            break;
        }
    }

    @Override
    protected void refreshGroupState() {
        try {
            controlModel.processDeviceStateInform();
            checkOnlineState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null && controlModel.getControlModel() != null) {
            controlModel.isOn();
        }
    }

    @Override
    protected void onDeviceOffline() {
        // Going offline always stops the rotation and switches to the off background before the
        // hint is rewritten.
        cancelLoadingDialog();
        tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void initData2(Bundle bundle) {
        // Only the layout, bindings and back button are set up here. initViews reads the bound
        // fields, so this binding has to happen before it.
        setContentView(R.layout.activity_edge);
        ButterKnife.bind(this);
        bindBackButton();
    }

}
