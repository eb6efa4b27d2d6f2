/*
 * Shows the settings page for one socket device, identified by the int code in the launching
 * intent, where the user can change its icon and name, save both through the SDK, or delete the
 * device. Icon and name edits stay in this page's fields and views until the save menu item is
 * tapped, when updateDeviceInfo sends them together. Deletion goes through a confirm dialog that
 * posts a subtype-20004 event. Its background subscriber calls deleteDevice, and on success the
 * page posts update events, shows a toast, opens MainActivity and closes.
 */
package com.dradafen.iot.view.device.socket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocketSettingActivity extends BaseActionActivity {

    /**
     * Id of the device being edited, read from the intent in initViews and used for every SDK call
     * and event payload.
     */
    private int deviceId;
    private String deviceName;

    /**
     * Shared index into iconNames and iconResIds: one value picks both the drawable shown and the
     * icon name sent on save.
     */
    private int selectedIconIndex;
    private String[] iconNames;
    private int[] iconResIds;

    DeviceSettingItem ssiUpdateIcon;

    DeviceSettingItem ssiUpdateName;

    CheckBox cbUpdate;

    DeviceSettingItem ssiUpdateDevice;

    TextView tbTitle;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_setting);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.common_title_setting), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // The ssi and tbTitle fields are set only by ButterKnife.bind in initData2, so this has to
        // run after it; registering here lets onEventBackThread receive the delete event.
        registerEventBus();
        deviceId = getIntentCode();
        iconResIds = DeviceIconRes.socketTypeIcons;
        iconNames = DeviceStringRes.getInstance().getSocketIconKeys();

        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        deviceName = AppHelper.getDeviceName(deviceModel);
        ssiUpdateName.setItemContent(deviceName);
        ssiUpdateDevice.setItemContent(deviceModel.getDeviceVersion());

        String deviceIcon = deviceModel.getDeviceIcon();
        // indexOf gives -1 when the stored icon name is not in iconNames; for example, with five
        // icons an unknown name ends up as index 4.
        selectedIconIndex = DeviceStringRes.getInstance().indexOf(iconNames, deviceIcon);
        // Unknown icons fall back to the last entry
        selectedIconIndex = selectedIconIndex == -1 ? iconResIds.length - 1 : selectedIconIndex;
        ssiUpdateIcon.setItemIcon(iconResIds[selectedIconIndex]);

    }

    @Override
    protected void initListeners() {
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press replaces the page title with the numeric device id, so an id of 42
                // shows the text "42".
                tbTitle.setText(deviceId+"");
                return true;
            }
        });
    }


    private void onDeleteSuccess() {
        // The thread the SDK callback runs on is not fixed here, so the toast, navigation and
        // finish are wrapped to run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts a subtype-22221 event carrying the deleted id, then a bare subtype-10000
                // event, before leaving for MainActivity.
                EventMessage message = CommonUtil.createColorHolder(22221);
                message.object = deviceId;
                postEvent(message);
                postEvent(CommonUtil.createColorHolder(10000));

                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_delete_success);
                openPage(MainActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to the last icon, the same default initViews uses for an
            // unknown icon name.
            selectedIconIndex = data.getIntExtra("data_socket_icon_index", iconResIds.length - 1);
            ssiUpdateIcon.setItemIcon(iconResIds[selectedIconIndex]);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMessage eventMessage) {
        // In EventBus BACKGROUND mode an event posted from the main thread, as the delete dialog
        // does, is handled off the main thread; only subtype 20004 is acted on, and other subtypes
        // are ignored.
        int tag = eventMessage.subType;
        switch (tag) {
            case 20004: {

                SYSdk.getDeviceInstance().deleteDevice(deviceId, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Both outcomes dismiss the progress shown by the delete dialog; on error
                        // the page stays open.
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        onDeleteSuccess();
                    }
                });

            }
            break;
        }
    }


    public void onViewClicked(View view) {
        // Repeated taps on the same view id return here, before any dialog or request starts.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_update_icon:
                Intent intent = new Intent(context, SocketIconActivity.class);
                // The current index goes out as "intentCode"; the chosen index comes back as
                // "data_socket_icon_index" in onActivityResult.
                intent.putExtra("intentCode", selectedIconIndex);
                startActivityForResult(intent, 10000);
                break;
            case R.id.ssi_update_name:
                TextEditDialog renameDialog = new TextEditDialog(context, deviceName, new TextEditDialog.InputListener() {
                    @Override
                    public void onInput(String string) {
                        // Only the shown content changes; the new name is read back from
                        // ssiUpdateName and sent when tb_menu is tapped.
                        ssiUpdateName.setItemContent(string);
                    }
                });
                renameDialog.setEditText(new EditText(context));
                renameDialog.show();
                break;

            case R.id.tv_device_delete:
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, getString(R.string.common_setting_page_delete_dialog_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        // The deletion itself runs on the background event thread
                        postEvent(CommonUtil.createColorHolder(20004));
                    }
                });
                dialog.show();
                break;
            case R.id.tb_menu:
                showProgress(R.string.global_tip_saving);
                // Name and icon are always sent together, so an unchanged field is resent with its
                // current value.
                String name = ssiUpdateName.getContent();
                String icon = iconNames[selectedIconIndex];
                SYSdk.getDeviceInstance().updateDeviceInfo(deviceId, name,icon, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        // On success the page posts subtype 22004 with the device id and closes;
                        // on error it stays open with the user's edits.
                        EventMessage message = CommonUtil.createColorHolder(22004);
                        message.object = deviceId;
                        postEvent(message);
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_save_success);
                        finish();
                    }
                });
                break;
        }
    }

}
