/*
 * Turns pushed MessageNotice objects into dialogs, vibration and bell sounds shown over the
 * activity AppLifecycleCallbacks last saw resumed. Each notice entry point first fetches that
 * activity and returns after logging if it is null, finishing or destroyed, then branches on the
 * notice's source type. Several branches first reload the home list through SYSdk and act only in
 * its success callback, posting refresh codes on EventBus there; an error leaves the notice
 * unshown. Sensor dialogs are kept per device in deviceDialogs, and invitation answers go through
 * acceptInvitation, whose success posts code 20000.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMessageDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertSensorDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppMessageHelper {

    /**
     * Last sensor dialog opened for each device id. Entries are only added or overwritten, never
     * removed, so a dismissed dialog stays here until the next notice for that device replaces it.
     */
    public static Map<Integer, AlertSensorDialog> deviceDialogs = new HashMap<>();
    /**
     * Indexed by bellStyle minus one: style 1 plays style1, style 6 plays style6. A bellStyle
     * above 6 or below 0 throws ArrayIndexOutOfBoundsException, which the catch in
     * processDeviceNotice swallows, so no dialog appears for that notice.
     */
    public static int[] bellRawIds = {R.raw.style1, R.raw.style2, R.raw.style3, R.raw.style4, R.raw.style5, R.raw.style6};

    /**
     * Has no body; calling it only makes the JVM load the class and initialize the static fields
     * above.
     */
    public static void init() {
    }

    /**
     * With changePage and source type 3 or 4, the text is a localized template filled with hName
     * through String.format; in every other case it is the notice's own content. With changePage
     * the confirm listener opens MainActivity with isNeedChangePage set to true; otherwise the
     * listener does nothing.
     */
    private static void showHomeMessage(Activity activity, MessageNotice messageNotice, boolean changePage, String hName) {
        String msg;
        if (changePage) {
            if (messageNotice.getSourceType() == 3) {
                msg = String.format(App.getInstance().getString(R.string.x0221), hName);
            } else if (messageNotice.getSourceType() == 4) {
                msg = String.format(App.getInstance().getString(R.string.x0222), hName);
            } else {
                msg = messageNotice.getMessageData().getMsgContent();
            }
        } else {
            msg = messageNotice.getMessageData().getMsgContent();
        }

        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData().getTitle(), msg, view -> {
            if (changePage) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isNeedChangePage", true);
                activity.startActivity(intent);
            }
        });
        alertMsgCenterDialog.setShowCancel(false);
        // Showing can throw when the activity's window is already gone; the exception is printed
        // and the message dropped.
        try {
            alertMsgCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home notices: types 3 and 4 reload the home list and offer a page switch, while any other
     * type shows its content as-is.
     */
    public static void processMessageNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
            if (activity == null) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            // One-element array so the anonymous callback below can read the name, since captured
            // locals must be effectively final; it stays empty when the home lookup throws.
            final String[] homeName = {""};
            try {
                homeName[0] = SYSdk.getCacheInstance().getHomeForId(messageNotice.getMessageData().getHId()).getHomeName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read before the asynchronous reload, so the callback compares the notice's home with
            // the home that was current when the notice arrived.
            final int currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
            if (messageNotice.getSourceType() == 4 || messageNotice.getSourceType() == 3) {
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        List homeModels = (List) object;
                        // Posted before the home check, so subscribers refresh their home data
                        // whether or not the message is shown.
                        EventBus.getDefault().post(CommonUtil.createColorHolder(10006));
                        EventBus.getDefault().post(CommonUtil.createColorHolder(22222));
                        CameraManager2.getInstance().initOblatixCameraSdk(true);

                        // Notices for other homes still trigger the refresh above but show no
                        // dialog.
                        if (messageNotice.getMessageData().getHId() == currentHomeId) {
                            showHomeMessage(activity, messageNotice, true, homeName[0]);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            } else {
                showHomeMessage(activity, messageNotice, false, homeName[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only source type 7 is handled; other types, and devices missing from the SDK cache, return
     * without any effect.
     */
    public static void processDeviceNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
            if (activity == null) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            if (messageNotice.getSourceType() == 7) {
                final int deviceId = messageNotice.getMessageData().getDeviceId();
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (deviceModel == null) {
                    return;
                }
                Map<String, String> deviceProperty = deviceModel.getDeviceProperty();
                String mapValue = AppHelper.getMapValue(deviceProperty, "shakeEnable");
                // Vibrates only when shakeEnable is exactly "1".
                if (mapValue.equals("1")) {
                    SoundVibrationManager.getInstance(App.getInstance()).vibrate();
                }
                int i = 0;
                String mapValue2 = AppHelper.getMapValue(deviceProperty, "bellStyle");
                // Empty or missing bellStyle leaves i at 0, meaning no sound; a non-numeric value
                // throws NumberFormatException, caught at the end, which also skips the dialog.
                // Example: bellStyle "3" with bellEnable "1" plays bellRawIds[2].
                if (!TextUtils.isEmpty(mapValue2)) {
                    i = Integer.parseInt(mapValue2);
                }
                if (i != 0) {
                    String mapValue3 = AppHelper.getMapValue(deviceProperty, "bellEnable");
                    if (mapValue3.equals("1")) {
                        SoundVibrationManager.getInstance(App.getInstance()).loadSound(bellRawIds[i - 1]);
                    }
                }
                mapValue = AppHelper.getMapValue(deviceProperty, "dialogEnable");
                // Sound and vibration have already run at this point; dialogEnable "0" stops only
                // the dialog.
                if (mapValue.equals("0")) return;
                // An open dialog for the same device has its text and time replaced instead of a
                // second dialog being stacked; a closed one is replaced by a new dialog.
                if (deviceDialogs.containsKey(deviceId) && deviceDialogs.get(deviceId).isShowing()) {
                    deviceDialogs.get(deviceId).updateContent(messageNotice.getMessageData().getMsgContent(), messageNotice.getMessageData().getCreateTime());
                } else {
                    AlertSensorDialog sensorDialog = new AlertSensorDialog(activity, messageNotice.getMessageData().getMsgContent(), messageNotice.getMessageData().getCreateTime(), new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    sensorDialog.show();
                    deviceDialogs.put(deviceId, sensorDialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System-style notices: types 1 and 2 show title and content with a click listener that does
     * nothing, after a home-list reload; type 8 shows the content directly; other types are
     * ignored.
     */
    public static void processTypedNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
            if (activity == null) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            if (messageNotice.getSourceType() == 1) {
                // The home list result is unused; the dialog appears only if the reload succeeds,
                // and not at all on error.
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        List homeModels = (List) object;
                        try {
                            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData().getTitle(), messageNotice.getMessageData().getMsgContent(), NoOpClickListener.instance);
                            alertMsgCenterDialog.setShowCancel(false);
                            alertMsgCenterDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            } else if (messageNotice.getSourceType() == 2) {
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        List homeModels = (List) object;
                        try {
                            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData().getTitle(), messageNotice.getMessageData().getMsgContent(), NoOpClickListenerAlt.instance);
                            alertMsgCenterDialog.setShowCancel(false);
                            alertMsgCenterDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {

                    }
                });
            } else if (messageNotice.getSourceType() == 8) {
                showHomeMessage(activity, messageNotice, false, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invitation notices of any source type: the first button calls acceptInvitation with accept
     * true and the second with false, both passing the notice's home id and message id.
     */
    public static void processConfirmNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
            if (activity == null) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }

            final long id = messageNotice.getMessageData().getMessageId();
            AlertMessageDialog alertMessageDialog = new AlertMessageDialog(activity, messageNotice.getMessageData().getTitle(), messageNotice.getMessageData().getMsgContent(),
                    (android.view.View.OnClickListener) view -> acceptInvitation(messageNotice.getMessageData().getHId(), id, true),
                    (android.view.View.OnClickListener) view -> acceptInvitation(messageNotice.getMessageData().getHId(), id, false));
            alertMessageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming posts DeviceEvent(80002) whose object is the id boxed as a Long.
     */
    public static void showDeleteConfirm(final long id) {
        try {
            Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
            if (activity == null) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(activity, App.getInstance().getString(R.string.x0216), view -> {
                EventBus eventBus = EventBus.getDefault();
                EventMsg event = new DeviceEvent(80002);
                event.setObject(id);
                eventBus.post(event);
            });
            alertMsgCenterDialog.setShowCancel(false);
            alertMsgCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps accept to status 1 and decline to 2 for the SDK call. Errors go to
     * AppHelper.processNetworkError2; success posts EventMessage 20000 tagged with a source
     * string.
     */
    public static void acceptInvitation(int homeId, long messageId, boolean accept) {

        SYSdk.getMemberInstance().acceptInvitations(homeId, messageId, accept ? 1 : 2, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object arg0) {
                EventBus eventBus = EventBus.getDefault();
                EventMessage message = CommonUtil.createColorHolder(20000);
                message.source = "UserMessageFragment APP # dealMessage";
                eventBus.post(message);
            }
        });
    }


    /**
     * Reloads the home list, posts refresh codes 10006 and 22222, then shows a role dialog only if
     * the last resumed activity is a BaseActivity with a non-empty getIntList and nonzero layout
     * and theme ids.
     */
    public static void showRoleChangeDialog(InitEvent initEvent) {
        try {
            SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    List homeModels = (List) object;
                    EventBus.getDefault().post(CommonUtil.createColorHolder(10006));
                    EventBus.getDefault().post(CommonUtil.createColorHolder(22222));
                    Activity activity = AppLifecycleCallbacks.getInstance().getTopActivity();
                    if (activity == null) {
                        LogUtils.error("AppMessageHelper", "processMessageNotice activity==null");
                        return;
                    }
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                        return;
                    }

                    if (activity instanceof BaseActivity) {
                        List<Integer> filterList = ((BaseActivity) activity).getIntList();
                        if (filterList == null || filterList.isEmpty()) {
                            return;
                        }
                        int layoutId = ((BaseActivity) activity).getLayoutId();
                        int themeId = ((BaseActivity) activity).getThemeId();

                        if (layoutId == 0 || themeId == 0) {
                            return;
                        }

                        final int roleId = initEvent.getSubType();
                        final List<Integer> integers = (List<Integer>) initEvent.getObject();

                        // All three must hold: the activity's list contains the role, its theme id
                        // equals the role, and the event's list contains its layout id. Example:
                        // role 2, theme 2, activity list [2], event list [5, 7] and layout 7 show
                        // the x0129 title. A role other than 1, 2 or 10 that passes gets an empty
                        // title and a confirm button that posts nothing.
                        if (filterList.contains(roleId) && themeId == roleId && integers.contains(layoutId)) {
                            String title = "";
                            if (roleId == 1) {
                                title = App.getInstance().getString(R.string.x0205);
                            } else if (roleId == 2) {
                                title = App.getInstance().getString(R.string.x0129);
                            } else if (roleId == 10) {
                                title = App.getInstance().getString(R.string.x0206);
                            }
                            // Confirm maps role 2 to InitEvent(80002), role 1 to 80003 and role 10
                            // to 80004, each carrying the same integer list from the incoming
                            // event.
                            AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(activity, title, view -> {
                                if (roleId == 2) {
                                    EventBus eventBus = EventBus.getDefault();
                                    EventMsg event = new InitEvent(80002);
                                    event.setObject(integers);
                                    eventBus.post(event);
                                }
                                if (roleId == 1) {
                                    EventBus eventBus = EventBus.getDefault();
                                    EventMsg event = new InitEvent(80003);
                                    event.setObject(integers);
                                    eventBus.post(event);
                                }
                                if (roleId == 10) {
                                    EventBus eventBus = EventBus.getDefault();
                                    EventMsg event = new InitEvent(80004);
                                    event.setObject(integers);
                                    eventBus.post(event);
                                }
                            });
                            alertMsgCenterDialog.setShowCancel(false);
                            alertMsgCenterDialog.show();

                        }
                    } else {
                        LogUtils.error("AppMessageHelper", "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                    }
                }

                @Override
                public void onError(String code, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
