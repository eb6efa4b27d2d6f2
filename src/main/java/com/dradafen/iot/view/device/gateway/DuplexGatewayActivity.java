/*
 * Lists the child devices whose main device id matches this screen's modelId, taken from the SDK
 * device cache, and shows how many there are in a hint line. A long press on any row opens a
 * selection dialog over the whole list, and the chosen ids are deleted through the SDK. When the
 * delete succeeds, the ids are dropped from the adapter, the hint is recounted, matching entries
 * are removed from ScanDeviceDataManager, and an event message is handed to onLayoutInit. Views
 * are bound in initData2 and read in initViews, and an offline banner follows the connection
 * callbacks.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.SelectDeviceDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.panel.SelectDeviceAdapter;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DuplexGatewayActivity extends BaseControlActivity {

    RecyclerView mRv;
    RelativeLayout mRlVewContainer;
    TextView tbTitle;
    TextView tvHint;
    RelativeLayout rlDisconn;
    public ImageView ivIcon;
    SelectDeviceAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so the values are already in place for
        // anything the base class does during its own onCreate.
        needShowLoadingDialog = false;
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;
        allowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        List<DeviceModel> list = SYSdk.getCacheInstance().getDeviceList();
        List<Integer> devices = new ArrayList<>();
        // Only devices whose main device id equals modelId are kept. For example, a cache of five
        // devices with two pointing at this gateway yields two ids, and an empty cache yields an
        // empty list.
        for (DeviceModel model : list) {
            if (model.getMainDeviceId() == modelId) {
                devices.add(model.getDeviceId());
            }
        }
        deviceAdapter = new SelectDeviceAdapter(R.layout.item_select_device_not_delete, devices, false);
        mRv.setAdapter(deviceAdapter);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);

        // The count is formatted with Locale.ENGLISH so the digits are ASCII whatever the device
        // locale. The second string is wrapped by AppHelper.wrapGreyFont, and the joined markup is
        // rendered through Html.fromHtml.
        String left = String.format(Locale.ENGLISH, getString(R.string.x0616), deviceAdapter.getData().size());
        String right = getString(R.string.x0617);
        String string = left + AppHelper.wrapGreyFont(right);
        tvHint.setText(Html.fromHtml(string));
        // showContent always runs first and is replaced by the empty state when no child device
        // matched.
        showContent();
        if (deviceAdapter.getData().size() == 0) {
            showEmpty();
        }
    }

    public void onViewClicked2(View view) {
        // A click on the same view id within 300 ms of the last one is dropped and only logged, on
        // top of the debouncing done in the binding class.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {

            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Every row's long press opens the dialog with the full id list, so the pressed position
        // is not used. Returning true marks the long press as handled.
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view,
                int position) {
                // 删除子设备
                SelectDeviceDialog deleteDeviceDialog = new SelectDeviceDialog(DuplexGatewayActivity.this.context,
                    DuplexGatewayActivity.this.deviceAdapter.getData(), new SelectDeviceDialog.DeviceSelectListener() {
                    @Override
                    public void onDevicesSelected(SelectDeviceDialog dialog,
                        List<Integer> devices) {
                        showProgress(R.string.global_tip_delete_ing, false);
                        SYSdk.getDeviceInstance().deleteDeviceList(devices, new ResultCallBack() {
                            @Override
                            public void onError(String errorId, String error_msg) {
                                // On failure only the progress is removed; the selection dialog
                                // stays open and the adapter is untouched.
                                dismissProgress();
                                AppHelper.processNetworkError2(errorId, error_msg);
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                // All UI updates after success sit in one try block, so an
                                // exception stops the remaining steps and is only printed.
                                try {
                                    dismissProgress();
                                    dialog.dismiss();
                                    // removeAll matches the deleted Integer ids against the
                                    // adapter's list, then notifyDataSetChanged redraws every row.
                                    DuplexGatewayActivity.this.deviceAdapter.getData().removeAll(devices);
                                    DuplexGatewayActivity.this.deviceAdapter.notifyDataSetChanged();
                                    if (DuplexGatewayActivity.this.deviceAdapter.getData().size() == 0) {
                                        showEmpty();
                                    }

                                    // The hint is rebuilt from the remaining count, the same way
                                    // as in initViews. For example, three children with two
                                    // deleted give a count of one.
                                    String left = String.format(Locale.ENGLISH, getString(R.string.x0616), DuplexGatewayActivity.this.deviceAdapter.getData().size());
                                    String right = getString(R.string.x0617);
                                    String string = left + AppHelper.wrapGreyFont(right);
                                    tvHint.setText(Html.fromHtml(string));

                                    // Each deleted id is cleared from ScanDeviceDataManager twice:
                                    // once under its decimal string and once under the unique flag
                                    // AppHelper derives from the cached device model.
                                    for (int i = 0; i < devices.size(); i++) {
                                        ScanDeviceDataManager.getInstance().removeDevice2(String.valueOf(devices.get(i)));
                                        ScanDeviceDataManager.getInstance().removeDevice2(
                                            AppHelper.getUniqueFlag(SYSdk.getCacheInstance().getDeviceForId(devices.get(i))));
                                    }

                                    // An event message built by CommonUtil.createColorHolder is
                                    // passed to onLayoutInit before the success toast is shown.
                                    onLayoutInit(CommonUtil.createColorHolder(22221));
                                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_delete_success);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
                deleteDeviceDialog.show();
                return true;
            }
        });
    }

    @Override
    public void onDeviceAuthChanged(boolean success) {
    }

    @Override
    protected void onDeviceOffline() {
        // The disconnection banner is shown on every offline callback, but the online callback
        // hides it only when a control model is present.
        rlDisconn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null && controlModel.getControlModel() != null) {
            rlDisconn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            // The title comes from the control model's name and is left unchanged while no model
            // is loaded.
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void refreshGroupState() {
        // Any exception from processing the state or drawing the icon is printed, and the icon
        // stays as it was.
        try {
            controlModel.processDeviceStateInform();
            controlModel.isOnline();
            updateControlIcon(ivIcon, controlModel.isOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is reloaded here; the list is built only in initViews and then edited after
     * deletions.
     */
    @Override
    public void onReloadData() {

    }

    @Override
    public void showEmpty() {
        // Does nothing when loadService is null; an exception while switching to the empty
        // callback is printed instead of propagating.
        if (loadService != null) {
            try {
                loadService.showCallback(EmptyBindDeviceCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData2(Bundle bundle) {
        // ButterKnife.bind must follow setContentView because it looks the views up in the layout
        // just set. setLoadSir then wraps the list container, and showLoading holds until
        // initViews chooses content or empty.
        setContentView(R.layout.activity_duplex_gateway);
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();
        setLoadSir(mRlVewContainer);
        showLoading();
    }
}
