/*
 * Handles the result of a group-save request made from GroupAddActivity. On error it hides the
 * progress indicator, passes the error to AppHelper.processNetworkError2 and clears the activity's
 * saving flag. On success it treats the result as a GroupModel, posts NetworkEvent 6, passes an
 * EventMessage with code 20000 to onLayoutInit and finishes the activity. If the group's device
 * manifest names an activity class, it then opens that page for the new group. Both paths clear
 * saving last, so the activity can start another save.
 */
package com.dradafen.iot.view.group;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;

class GroupAddResultCallback implements ResultCallBack {
    /**
     * Owning activity; both callbacks use its progress indicator, saving flag, log tag and
     * navigation.
     */
    final GroupAddActivity activity;

    GroupAddResultCallback(GroupAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errMsg, String errCode) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(errMsg,errCode);
        // Cleared only after the error has been reported.
        activity.saving.set(false);
    }

    @Override
    public void onSuccess(Object obj ) {
        // The result must be a GroupModel; any other type throws here, before the progress
        // indicator is hidden or saving is cleared.
        GroupModel groupModel= (GroupModel) obj;
        LogUtils.debug(activity.tag,new StringBuilder().append("onSuccess() called with: groupModel = [").append(groupModel.getGroupId()).append("]").toString());
        activity.dismissProgress();
        // GroupSettingActivity finishes when it receives NetworkEvent 6.
        EventBus.getDefault().post(new NetworkEvent(6));
        BaseActionActivity baseActivity = activity;
        // The source string labels which request produced this 20000 message.
        EventMessage eventMessage = CommonUtil.createColorHolder(20000);
        eventMessage.source = "REQUEST_HOME_LIST GroupEditActivity#save";
        baseActivity.onLayoutInit(eventMessage);
        activity.dismissProgress();
        activity.finish();
        //有些分组有独立的页面，跳转到独立的页面
        BaseDeviceManifest deviceManifest2 = AppHelper.getDeviceManifest2(GroupSwitchHelper.getGroupPidSafe(groupModel));
        // The manifest is looked up by the pid from getGroupPidSafe; a null manifest or a null
        // activity class means no follow-up page is opened.
        if(null!=deviceManifest2){
            Class activityClass = deviceManifest2.getDeviceConfig().getDeviceActivityClass();
            if(null!=activityClass){
                LogUtils.debug(activity.tag, new StringBuilder().append("onSuccess() called with: getGroupPid = [")
                        .append(groupModel.getGroupPid())
                        .append("] groupName=")
                        .append(groupModel.getGroupName())
                        .append(" clazz=")
                        .append(activityClass).toString());
                activity.openPageWithControl(activityClass,groupModel.getGroupId(), 1);
            }
        }
        activity.saving.set(false);
    }
}
