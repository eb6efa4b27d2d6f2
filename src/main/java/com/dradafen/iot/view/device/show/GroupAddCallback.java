/*
 * Handles the server's reply to a group save: hides the progress view, reports or logs the
 * outcome, and then moves the user on.
 */
package com.dradafen.iot.view.device.show;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Finishes the save started in ShowGroupAddActivity. Both paths clear mSavingFlag, so a later save
 * is not blocked.
 */
class GroupAddCallback implements ResultCallBack {
    final ShowGroupAddActivity activity;

    GroupAddCallback(ShowGroupAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errCode, String errMsg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(errCode, errMsg);
        activity.mSavingFlag.set(false);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is assumed to be a GroupModel; a different type throws ClassCastException
        // before the flag is cleared.
        GroupModel groupModel = (GroupModel) o;
        LogUtils.debug(activity.tag, "onSuccess() called with: groupModel = [" + groupModel.getGroupId() + "]");
        activity.dismissProgress();
        // Other screens are notified through the event bus before the home-list request is built
        // and passed to the activity.
        EventBus.getDefault().post(new NetworkEvent(6));

        EventMessage eventMessage = CommonUtil.createColorHolder(20000);
        // The source string labels where the request came from, so handlers of the event can tell
        // it apart.
        eventMessage.source = "REQUEST_HOME_LIST GroupEditActivity#save";
        activity.onLayoutInit(eventMessage);
        activity.dismissProgress();
        // The activity finishes first, and only afterwards is the group's own control page opened
        // from it.
        activity.finish();
        // The group's product id selects the manifest. If there is no manifest or it declares no
        // group activity, no page is opened and the flow just ends.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(GroupSwitchHelper.getGroupPidSafe(groupModel));
        if (deviceManifest != null) {
            Class<?> groupActivityClass = deviceManifest.getDeviceConfig().getGroupActivityClass();
            if (groupActivityClass != null) {
                LogUtils.debug(activity.tag, "onSuccess() called with: getGroupPid = [" + groupModel.getGroupPid()
                        + "] groupName=" + groupModel.getGroupName() + " clazz=" + groupActivityClass);
                activity.openPageWithControl(groupActivityClass, groupModel.getGroupId(), 1);
            }
        }
        activity.mSavingFlag.set(false);
    }
}
