/*
 * Detail screen for one device attached to a router, chosen by the "DevMAC" intent extra.
 * initViews reads the MAC, hides the editing controls for non-admins and calls showOfflineDialog.
 * That method queries RouteCommands.getDeviceList for this MAC, parses the JSON with Gson, keeps
 * the first entry in connectDeviceBean and posts DeviceSpeedUpdater to the UI thread. The same
 * fetch runs again on codes 80001 (through cancelLoadingDialog), 80005 and 80006. Clicks for
 * rename, speed limit, child time limit and delete go through an admin check, and the
 * allow-connect toggle flips the blacklist setting through setDeviceConfig.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.meshsmart.iot.R;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.event.ViewEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.DeviceConfigParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceList;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

public class RouterConnectedDeviceDetailsActivity extends BaseRouterActivity {


    TextView mTvDownloadSpeed;
    TextView mTvUploadSpeed;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiAllowConnect;
    DeviceSettingItem mSsiSpeedLimit;
    DeviceSettingItem mSsiChildrenConnect;
    Button mBtnDelete;
    TextView mTvAccessType;
    TextView mTvMacAddress;
    TextView mTvOnline;
    TextView mTvIpAddress;

    /**
     * Filled from the "DevMAC" extra in initViews; used as the query filter and as the key for
     * rename, blacklist and delete requests.
     */
    String deviceMac;
    /**
     * Null until a fetch returns a non-empty list. The toggle and child-connect handlers return
     * early on null, while the speed-limit click passes it as an extra as it stands.
     */
    ConnectDeviceBean connectDeviceBean;
    DeviceModel deviceModel;


    @Override
    protected void onDeviceOnline() {
        //NOP
    }

    @Override
    protected void onDeviceOffline() {
        //NOP
    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDown) {
        //NOP
    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    @Override
    protected void refreshGroupState() {
        // An exception from processDeviceStateInform is printed and not rethrown.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Code 80001 from the base class ends up here and triggers a fresh fetch of this device's
        // details.
        showOfflineDialog();
    }

    private void showOfflineDialog() {
        // Queries with the control model id, the value 1 and this device's MAC. View updates are
        // posted with runOnUiThread rather than made inside the callback.
        RouteCommands.getDeviceList(controlModel.getControlModelId(), 1, deviceMac, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String error) {
                AppHelper.processNetworkError2(errorCode, error);
            }

            @Override
            public void onSuccess(Object object) {
                final String content = (String) object;
                try {
                    LogUtils.debug(TAG, "onSuccess() called with: content = [" + content + "]");
                    Type type = new DeviceDetailsTypeToken(this).getType();
                    Gson gson = new Gson();
                    ConnectDeviceList connectDeviceList = gson.fromJson(content, type);
                    List<ConnectDeviceBean> connectDevices = connectDeviceList.getConnectDevices();
                    // A null or empty list leaves connectDeviceBean at its previous value, and the
                    // views are not refreshed.
                    if (connectDevices != null && connectDevices.size() != 0) {
                        // Only the first entry is used. If that entry is null, the field becomes
                        // null and no UI update is posted.
                        connectDeviceBean = connectDevices.get(0);
                        if (connectDeviceBean != null) {
                            runOnUiThread(new DeviceSpeedUpdater(RouterConnectedDeviceDetailsActivity.this));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the rename dialog. A non-admin model returns at once, while a null model lets the
     * dialog open.
     */
    public void showLoadingDialog() {
        try {
            DeviceModel deviceModel = (DeviceModel)controlModel.getControlModel();
            if(deviceModel!=null){
                if(!deviceModel.isAdmin()){
                    return;
                }
            }

            // The dialog starts filled with the name currently shown on the rename item.
            TextEditDialog editDialog = new TextEditDialog(this, mSsiUpdateName.getContent());
            // Keeping the dialog open on confirm lets invalid input show a toast without closing
            // it; it is dismissed only after both checks pass.
            editDialog.setDismissOnConfirm(false);
            editDialog.setListener(new TextEditDialog.InputListener() {
                @Override
                public void onInput(String input) {
                    // Whitespace-only input is rejected as well, e.g. "   " trims to "" and shows
                    // the enter-name tip.
                    if (TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())) {
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        return;
                    }

                    // The length limit is checked by CommonUtils on the UTF-8 byte count, not the
                    // character count.
                    if (CommonUtils.exceedsDefaultUtf8Bytes(input)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    editDialog.dismiss();
                    updateDeviceName(input);

                }
            });

            final EditText nameView = new EditText(RouterConnectedDeviceDetailsActivity.this);
            editDialog.setInputView(nameView);
            editDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request carries only the new name and the MAC; DeviceNameSaveCallback receives the input
     * to handle the reply.
     */
    private void updateDeviceName(String input) {
        DeviceConfigParams params = new DeviceConfigParams();
        params.setDevName(input);
        params.setDevMac(deviceMac);
        RouteCommands.setDeviceConfig(controlModel.getControlModelId(), params, new DeviceNameSaveCallback(this, input));
    }

    @Override
    protected void reloadModelDelayed(int code) {
        // Of the codes the base passes here, only 80005 and 80006 trigger a refetch; 80004 is
        // ignored on this screen.
        switch (code) {
            case 80005:
            case 80006:
                showOfflineDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is destroyed after the base teardown has run.
        controlModel.destroy();
    }

    public void onViewClicked(View view) {
        // Non-admin users get no action from any of the four bound clicks; a null model is let
        // through.
        DeviceModel deviceModel = (DeviceModel)controlModel.getControlModel();
        if(deviceModel!=null){
            if(!deviceModel.isAdmin()){
                return;
            }
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ssi_update_name:
                showLoadingDialog();
                break;
            case R.id.ssi_speed_limit:
                intent = new Intent(this, RouterSpeedLimitActivity.class);
                intent.putExtra("intentCode", controlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", 2);
                intent.putExtra("ConnectDeviceBean", connectDeviceBean);
                startActivity(intent);
                break;
            case R.id.ssi_children_connect:
                if (connectDeviceBean == null) {
                    break;
                }
                // The list page opens when child control is enabled or entries already exist. For
                // example, childEnable 0 with a count of 0 opens the setup page instead, marked
                // with isFromDetailPage.
                if (connectDeviceBean.getChildEnable() == 1 || connectDeviceBean.getChildListCount() != 0) {
                    openPageWithCodeText(RouterDeviceTimeLimitListActivity.class, controlModel.getControlModelId(),
                            2, connectDeviceBean.getDevMac());
                } else {
                    intent = new Intent(this, RouterDeviceTimeLimitSetActivity.class);
                    intent.putExtra("intentCode", controlModel.getControlModelId());
                    intent.putExtra("CONTROL_TYPE", 2);
                    intent.putExtra("intentCode1", connectDeviceBean.getDevMac());
                    intent.putExtra("isFromDetailPage", true);
                    startActivity(intent);
                }
                break;
            case R.id.btn_delete:
                // Deletes this device by MAC; the outcome is handled by DeviceDeleteCallback.
                RouteCommands.deleteOfflineDevice(controlModel.getControlModelId(), deviceMac, new DeviceDeleteCallback(this));
                break;
            default:
                break;
        }
    }


    @Override
    protected void initListeners() {
        mSsiAllowConnect.setToggleClickedListener(v -> {
            if (connectDeviceBean == null) {
                return;
            }
            DeviceConfigParams params = new DeviceConfigParams();
            params.setDevMac(deviceMac);
            // Sends the opposite of the current state: a blacklist value of 0 sends true, and a
            // value of 1 sends false.
            params.putBoolean("blacklist", connectDeviceBean.getBlacklist() != 1);
            RouteCommands.setDeviceConfig(controlModel.getControlModelId(), params, new ResultCallBack() {
                @Override
                public void onError(String errorCode, String error) {
                    // The error is shown on the UI thread, so AppHelper can raise UI feedback from
                    // the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.processNetworkError2(errorCode, error);
                        }
                    });
                }

                @Override
                public void onSuccess(Object object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(R.string.global_tip_save_success);
                            // A value still 0 means the device was just blacklisted, so 80004 is
                            // posted and the screen closes. Otherwise the device was removed from
                            // the blacklist, so the bean is reset to 0 and the toggle shown as
                            // allowed.
                            if (connectDeviceBean.getBlacklist() == 0) {
                                EventBus.getDefault().post(new ViewEvent(80004));
                                finish();
                            } else {
                                connectDeviceBean.setBlacklist(0);
                                mSsiAllowConnect.setToggleIcon(connectDeviceBean.getBlacklist() == 0);
                            }

                        }
                    });
                }
            });
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This must be read before showOfflineDialog runs below, because the query filters by this
        // MAC.
        deviceMac = getIntent().getStringExtra("DevMAC");
        deviceModel = (DeviceModel)controlModel.getControlModel();
        // For non-admins the next arrows are hidden and the delete button removed; onViewClicked
        // also checks admin state on its own.
        if(!deviceModel.isAdmin()){
            mSsiUpdateName.setItemNextGone(false);
            mSsiSpeedLimit.setItemNextGone(false);
            mSsiChildrenConnect.setItemNextGone(false);
            mBtnDelete.setVisibility(View.GONE);
        }
        showOfflineDialog();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connect_device_details);
        // The binding fills the m* view fields from this layout, so they stay null until this
        // call.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0103));
        enableTitleBar();
        // Repeats the flag clear made in the base onCreate.
        needToRefreshCountDown = false;
    }


}
