/*
 * Base activity for screens that show one custom group, looked up in the SDK cache by the intent
 * code. onCreate registers for events and resolves the group before the parent onCreate runs. If
 * the cache has no such group it finishes the page; otherwise updateGroupState chooses between
 * showGroupContent with a loading dialog and showEmptyGroup. NetworkEvent messages for the same
 * group ID re-read the group from the cache and call the abstract refresh hooks, or finish the
 * page.
 */
package com.dradafen.iot.view.base;

import android.os.Bundle;
import android.os.Handler;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义组合类
 */
public abstract class BaseGroupActivity extends BaseActionActivity {

    // region UI属性声明
    public GroupModel group;
    public int groupId;
    AlertDialog loadingDialog = null;
    /**
     * When false, showLoadingDialog returns without showing anything, so a subclass can clear it
     * to suppress the dialog.
     */
    protected boolean loadingEnabled = true;

    // endregion * UI属性声明
    // region 活动周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        new Handler();
        // groupId and group are set before super.onCreate, so they are already in place for
        // anything the parent runs during its own onCreate.
        groupId = getIntentCode();
        group = SYSdk.getCacheInstance().getGroupForId(groupId);
        super.onCreate(savedInstanceState);
        if (group == null) {
            LogUtils.error(tag, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        try {
            updateGroupState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // endregion * 活动周期
    // region EventBus响应

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        LogUtils.verbose(tag, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        int groupId;
        // Codes 80001, 80002 and 5 carry a group ID as the event object and are ignored when it
        // differs from groupId, while 6 finishes the page for any group. 80001 only refreshes the
        // group info; 80002 also reloads details and reruns updateGroupState.
        switch (event.getWhat()) {
            case 80001:
                groupId = (int) event.getObject();// 自定义组合ID
                if (this.groupId == groupId) {

                    group = SYSdk.getCacheInstance().getGroupForId(this.groupId);
                    refreshGroupInfo();
                }
                break;
            case 80002:
                groupId = (int) event.getObject();// 自定义组合ID
                if (this.groupId == groupId) {
                    group = SYSdk.getCacheInstance().getGroupForId(this.groupId);
                    loadGroupDetails();
                    updateGroupState();
                }
                break;
            case 5:
                groupId = (int) event.getObject();// 自定义组合ID
                if (this.groupId == groupId) {
                    finish();
                }
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    // endregion * EventBus响应
    // region UI相关代码

    /**
     * 初始化界面
     */
    @Override
    protected void initViews() {
        try {
            refreshGroupInfo();
            loadGroupDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract void refreshGroupInfo();


    protected abstract void showGroupContent();

    protected abstract void showEmptyGroup();


    protected abstract void loadGroupDetails();


    /**
     * 更新组合状态
     */
    private void updateGroupState() {
        // The dialog branch is taken only for a non-null group with no supported device. A null
        // group, or one that has a supported device, cancels any dialog that is showing and shows
        // the empty state.
        if (group != null && !GroupSwitchHelper.hasSupportedDevice(group)) {
            showLoadingDialog();
            showGroupContent();
        } else {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            showEmptyGroup();
        }
    }


    private void showLoadingDialog() {
        if (!loadingEnabled) return;
        // A finishing or destroyed activity never gets a dialog shown.
        if (this.isFinishing() || isDestroyed()) {
            LogUtils.verbose(tag, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        if (group != null && !GroupSwitchHelper.hasSupportedDevice(group)) {
            // The dialog is created once and reused, and later calls only reshow it if it is
            // hidden.
            if (loadingDialog == null) {
                loadingDialog = new AlertDialog(this);
                if (!isFinishing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            } else if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                loadingDialog.show();

            }
        }
    }

    // endregion * UI相关代码
}
