/*
 * Settings screen for one group, found in the SYSdk cache by the id passed in the intent. It shows
 * the group name and its online device count, lets admins rename and delete the group, and opens
 * GroupEditActivity for the device list. initData2 loads the group and registers for EventBus, and
 * the later initViews fills the views from that model. Renaming goes through showRenameDialog,
 * then updateGroupName, then the SDK update call. Deleting goes through a confirm dialog, then
 * deleteGroup. Each success posts a NetworkEvent carrying groupId. The EventBus handlers refresh
 * or close the page when other screens change the group or its devices.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingActivity extends BaseActionActivity {

    /**
     * These views are assigned by GroupSettingActivity_ViewBinding.
     */
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiDevices;
    Button mBtnDelete;
    /**
     * Local copy of the cached group; refreshDeviceCount reloads it, and null means the id was not
     * found in the cache.
     */
    public GroupModel groupModel;
    /**
     * Taken from getIntentCode and passed to the SDK calls and to GroupEditActivity.
     */
    public int groupId;

    /**
     * Called by the view binding for the three clickable views; the delete button has no admin
     * check here, but initViews hides it for non-admins.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.ssi_update_name:
               if (!AppHelper.isCurrentHomeAdmin()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                showRenameDialog();
                break;
            case R.id.ssi_devices:
                Intent intent = new Intent(this, GroupEditActivity.class);
                // GroupEditActivity receives the id under the key "GROUP_ID".
                intent.putExtra("GROUP_ID", groupId);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
        groupId = getIntentCode();
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        // Returns before registerEventBus, so a page with no group never receives bus events.
        if (groupModel == null) {
            LogUtils.error(tag, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        registerEventBus();

    }

    @Override
    protected void initListeners() {

        // Tapping the title replaces its text with the numeric group id.
        mTbTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupModel != null){
                    mTbTitle.setText(groupModel.getGroupId() + "");
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // A group with no online devices closes the page, but this call still goes on to fill the
        // views.
        if (getDeviceCount() == 0) {
            finish();
        }
        getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());

        if (!AppHelper.isCurrentHomeAdmin()) {
            // 非管理员，隐藏删除按钮
            mBtnDelete.setVisibility(View.GONE);
            // 非管理员，禁止修改名称
            mSsiUpdateName.setItemNextGone(false);
        }
        if (groupModel != null){
            mSsiUpdateName.setItemContent(groupModel.getGroupName());
        }
        refreshDeviceCount();
    }
    /***
     * 获取设备数量
     */
    private int getDeviceCount(){
        // Returns 0 for a missing group or a null device list; otherwise returns
        // AppHelper.countOnlineGroupDevices.
        if (groupModel == null) {
            return 0;
        }
        // 设备列表为空时返回0
        return groupModel.getGroupDeviceList() != null ? AppHelper.countOnlineGroupDevices(groupModel) : 0;
    }

    /***
     * 刷新设备数量
     */
    private void refreshDeviceCount(){
        // Re-reads the cache so the count reflects changes made on other screens. The text is the
        // count, a blank space, then getSelectSuffix(count).
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        int deviceCount = getDeviceCount();
        String deviceCountPost = AppHelper.getSelectSuffix(deviceCount);
        String content  = new StringBuilder().append(deviceCount)
                .append(getString(R.string.blank_space))
                .append(deviceCountPost)
                .toString();
        mSsiDevices.setItemContent(content);
    }

    /**
     * The try block covers building and showing the dialog. On a successful delete, NetworkEvent 5
     * is posted with groupId before the page closes.
     */
    private void showDeleteDialog() {
        try {
            if (groupModel == null) {
                return;
            }
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, getString(R.string.group_page_delete_tips), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(R.string.global_tip_delete_ing);
                    SYSdk.getGroupInstance().deleteGroup(groupId, new ResultCallBack() {
                        @Override
                        public void onError(String errMsg, String errCode) {
                            dismissProgress();
                            AppHelper.processNetworkError2(errMsg,errCode);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            dismissProgress();
                            EventMsg event = new NetworkEvent(5);
                            event.setObject(groupId);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    });
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        // Code 3 refreshes the device count; code 6, posted by GroupAddResultCallback, closes this
        // page; other codes are ignored.
        switch (event.getWhat()) {
            case 3:
                refreshDeviceCount();
                break;

            case 6:
                finish();
                break;


        }
    }

    protected void updateGroupName(final String name, final boolean isRename) {
        // Sends empty int arrays, the new name and UpdateType.UPDATE_INFO. On success it updates
        // the local model and row, then posts NetworkEvent 80001 with groupId. isRename true shows
        // a toast and closes the page; false shows a toast and stays. showRenameDialog passes
        // false.
        SYSdk.getGroupInstance().updateGroup(groupId, new int[]{}, new int[]{}, name, UpdateType.UPDATE_INFO, new ResultCallBack() {
            @Override
            public void onError(String errMsg, String errCode) {
                dismissProgress();
                AppHelper.processNetworkError2(errMsg,errCode);
            }

            @Override
            public void onSuccess(Object data) {
                groupModel.setGroupName(name);
                mSsiUpdateName.setItemContent(name);
                dismissProgress();
                EventMsg event = new NetworkEvent(80001);
                event.setObject(groupId);
                EventBus.getDefault().post(event);
                if (isRename) {
                    CommonUtils.showToast(R.string.global_tip_modify_success);
                    GroupSettingActivity.this.finish();
                } else {
                    CommonUtils.showToast(getString(R.string.global_tip_modify_success));
                }
            }
        });

    }

    protected void showRenameDialog() {
        try {
            final TextEditDialog dialog = new TextEditDialog(context, mSsiUpdateName.getContent());
            // The dialog stays open on confirm, so an empty name or one longer than 30 UTF-8 bytes
            // shows a toast and can be corrected; only valid input dismisses it.
            dialog.setDismissOnConfirm(false);
            dialog.setListener(new TextEditDialog.InputListener() {
                @Override
                public void onInput(String inputString) {
                    if (TextUtils.isEmpty(inputString)) {
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        return;
                    }
                    if (CommonUtils.exceedsUtf8Bytes(inputString, 30)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    dialog.dismiss();
                    updateGroupName(inputString, false);
                }
            });
            dialog.setInputView(new EditText(context));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Code 22221 carries a device id; if the group holds it, that device is removed locally
        // and the views are rebuilt. Code 10006 rebuilds the views unconditionally.
        switch (eventMessage.what) {
            case 22221:
                try {
                    // A non-Integer payload or a null groupModel throws here and is caught below.
                    int did = (int) eventMessage.object;
                    if (GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupModel.getGroupId()).contains(did)) {
                        groupModel.removeGroupDevice(did);
                        initViews();
                        initListeners();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10006:
                initViews();
                initListeners();
                break;
        }

    }
}
