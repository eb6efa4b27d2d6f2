/*
 * Drives the screen for a fan-and-light device: refreshDeviceView copies the latest reported state
 * into the local Fanlamp2, and showDeviceLoadingDialog then draws the screen on the UI thread. It
 * draws the active look (showLoadingDialog) when both the local switch status and the device
 * status are 1, and otherwise the greyed closed, offline or error look (updateDeviceState). Taps
 * reach onViewClicked, the gear listeners and the mode dialog, which send commands through
 * DeviceSwitchHelper. Speed and direction commands are also recorded in speedGuard and
 * reversalGuard, so a later refresh can keep the local value. The state is loaded from a cache in
 * initViews and saved as JSON in onPause.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp2;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

// 风扇灯Ⅱ代
public class FanLmp2Activity extends BaseDevice2Activity {


    /**
     * Assigned by FanLmp2Activity_ViewBinding when ButterKnife.bind runs in initData2, and set
     * back to null by its unbind. mllGear holds the gear TextViews in order, so child i stands for
     * speed i+1.
     */
    ImageView mIvFanOnoff;
    ImpStateItem mImpLight;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    RelativeLayout mRlDeviceOffline;
    TextView mTvForward;
    TextView mTvReverse;
    TextView mTvGear;
    TextView mTvGearDesp;
    LinearLayout mllGear;
    RelativeLayout mRlOfflineState;
    TextView mTvOffState;
    ImageView mIvOffState;
    RelativeLayout mRlReverse;
    ImpStateItem mImpOnoff;
    RelativeLayout mRlLightState;
    RelativeLayout mRlFan;
    View llBg;
    LinearLayout mLlMode;
    RelativeLayout mRlBottom;
    TextView mTvFanOff;
    TextView mTvFan;
    RelativeLayout mRlErrorState;
    TextView mTvErrorState;
    RelativeLayout mRlDeviceError;
    TextView mTvErrorContent;
    TextView tbTitle;


    /**
     * The local device state that every draw, click handler and the mode dialog read and write.
     * initViews replaces it with the cached state, and onPause persists it.
     */
    private Fanlamp2 deviceState = new Fanlamp2();
    /**
     * Records the speeds this screen sends, both from gear taps and from mode choices;
     * refreshDeviceView consults it before accepting a reported speed.
     */
    FilterDataQueue speedGuard = new FilterDataQueue();
    /**
     * Records the direction values sent by the forward (0) and reverse (1) buttons;
     * refreshDeviceView consults it before accepting a reported direction.
     */
    FilterDataQueue reversalGuard = new FilterDataQueue();


    /**
     * Draws the inactive look. The fan, direction and gear controls are greyed and disabled, and
     * then one of three cases is chosen. Device status 1 with dev_error 0 shows the closed text.
     * Any other device status with dev_error 0 shows the offline panels. Any nonzero dev_error
     * shows the error panels.
     */
    private void updateDeviceState() {
        mTvFan.setTextColor(getColor3(R.color.text_offline));
        mIvFanOnoff.setImageResource(R.mipmap.ic_close);
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        // The current direction keeps its light background even when inactive, so the last known
        // rotation stays visible.
        mTvForward.setBackgroundResource(deviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg_light : 0);
        mTvReverse.setBackgroundResource(deviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg_light : 0);
        mTvForward.setEnabled(false);
        mTvReverse.setEnabled(false);
        mTvForward.setTextColor(getColor3(R.color.text_offline));
        mTvReverse.setTextColor(getColor3(R.color.text_offline));
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg_light);
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            ((TextView) mllGear.getChildAt(i)).setTextColor(getColor3(R.color.text_offline));
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_bg_light);
        }
        llBg.setBackgroundColor(getColor3(R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        setStatusBarDark(false);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), -1);
        mTvGear.setVisibility(View.GONE);
        mTvGearDesp.setVisibility(View.GONE);
        mTvFanOff.setVisibility(View.GONE);
        // A dev_error of 0 means no error panel; any other code hides the status text and shows
        // both error panels.
        if (deviceState.getDev_error() == 0) {
            mTvOffState.setVisibility(View.VISIBLE);
            mRlErrorState.setVisibility(View.GONE);
            mRlDeviceError.setVisibility(View.GONE);
        } else {
            mTvOffState.setVisibility(View.GONE);
            mRlErrorState.setVisibility(View.VISIBLE);
            mRlDeviceError.setVisibility(View.VISIBLE);
        }
        // In this case the on/off, light and timer items are left at state 0 and the mode item at
        // -1. The other branch sets all four items to -1.
        if (device.getDeviceStatus() == 1 && deviceState.getDev_error() == 0) {
            mRlOfflineState.setVisibility(View.VISIBLE);
            mTvOffState.setText(R.string.device_study_lamp_close);
            mIvOffState.setImageResource(R.mipmap.lamp_pic_off);
            mRlDeviceOffline.setVisibility(View.GONE);
            mImpOnoff.setState(0);
            mImpLight.setState(0);
            mImpMode.setState(-1);
            mImpTimer.setState(0);
        } else {
            if (deviceState.getDev_error() == 0) {
                mRlDeviceOffline.setVisibility(View.VISIBLE);
                mRlOfflineState.setVisibility(View.VISIBLE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                mIvOffState.setImageResource(R.mipmap.icon_fan_offline);
            } else {
                mIvOffState.setImageResource(R.mipmap.icon_fix);
                mRlDeviceOffline.setVisibility(View.GONE);
                mRlOfflineState.setVisibility(View.GONE);
                mTvOffState.setText(R.string.device_study_lamp_offline);
                // The heading comes from the Fanlamp2ErrorCode entry looked up by the numeric
                // code.
                mTvErrorState.setText(Fanlamp2.Fanlamp2ErrorCode.getError(deviceState.getDev_error()).getMessage());
                // Code 7 builds a two-part message. The text of fanlmp_error_7_resolve_1 comes
                // first, and the text of resolve_2, with "tel:" removed, is appended wrapped in a
                // DialSpan across its full length. LinkMovementMethod is needed so that taps reach
                // the span.
                if (deviceState.getDev_error() == 7) {
                    String error = getString(R.string.fanlmp_error_7_resolve_2).replace("tel:", "");
                    SpannableString spannableString = new SpannableString(error);
                    spannableString.setSpan(new DialSpan(FanLmp2Activity.this), 0, error.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvErrorContent.setText(getString(R.string.fanlmp_error_7_resolve_1));
                    mTvErrorContent.append(spannableString);
                    mTvErrorContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTvErrorContent.setText(Fanlamp2.Fanlamp2ErrorCode.getError(deviceState.getDev_error()).getResolveProblem());
                }
            }
            mImpOnoff.setState(-1);
            mImpLight.setState(-1);
            mImpTimer.setState(-1);
            // The mode item gets updateState with -1 rather than setState, which also resets its
            // two resource arguments to 0.
            mImpMode.updateState(-1, 0, 0);
        }
        // Closes any open mode dialog whenever device status is not 1, so it does not stay open
        // over the offline or error view.
        if (mModeDialog != null && device.getDeviceStatus() != 1) {
            mModeDialog.dismiss();
        }
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. For example, a local
     * status of 1 with a device status of 0 gives the inactive look.
     */
    private void showDeviceLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //处理设备状态
                if (deviceState.getStatus() == 1 &&
                        device.getDeviceStatus() == 1) {
                    showLoadingDialog();
                } else {
                    updateDeviceState();
                }
            }
        });
    }

    /**
     * Draws the active look, with status2 deciding whether the fan controls are live. For example,
     * when status2 is 0 the "fan off" label is shown and the gear number is hidden. The direction
     * buttons are then grey and disabled, and the gears are greyed without new listeners.
     */
    private void showLoadingDialog() {
        setStatusBarDark(true);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                getColor3(R.color.text_black));
        llBg.setBackgroundColor(getColor3(R.color.white));
        mRlLightState.setBackgroundResource(deviceState.getStatus2() == 1 ? R.mipmap.icon_fan_on : R.mipmap.icon_fan_off);
        mRlOfflineState.setVisibility(View.GONE);
        mTvOffState.setVisibility(View.GONE);
        mRlErrorState.setVisibility(View.GONE);
        mRlDeviceError.setVisibility(View.GONE);
        mRlDeviceOffline.setVisibility(View.GONE);
        mTvFan.setTextColor(getColor3(R.color.text_black));
        mTvFanOff.setVisibility(deviceState.getStatus2() == 1 ? View.GONE : View.VISIBLE);
        mTvGear.setVisibility(deviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        mTvGearDesp.setVisibility(deviceState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        // The speed text is set even while hidden, so it is current as soon as status2 turns to 1.
        mTvGear.setText(String.valueOf(deviceState.getSpeed()));
        mRlFan.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mIvFanOnoff.setImageResource(deviceState.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (deviceState.getStatus2() == 1) {
            mTvForward.setTextColor(buildTextColors());
            mTvReverse.setTextColor(buildTextColors());
            mTvForward.setBackgroundResource(deviceState.getReversal() == 0 ? R.drawable.shape_reverse_bg : 0);
            mTvReverse.setBackgroundResource(deviceState.getReversal() == 1 ? R.drawable.shape_reverse_bg : 0);
            // Re-enables the gears, reattaches their listeners and selects the current speed.
            setGearButtons(deviceState.getSpeed(), deviceState.getStatus2() == 1);
        } else {
            mTvForward.setTextColor(getColor3(R.color.text_cccccc));
            mTvReverse.setTextColor(getColor3(R.color.text_cccccc));
            mTvForward.setBackgroundResource(deviceState.getReversal() == 0 ? R.drawable.shape_reverse_off_bg : 0);
            mTvReverse.setBackgroundResource(deviceState.getReversal() == 1 ? R.drawable.shape_reverse_off_bg : 0);
            for (int i = 0; i < mllGear.getChildCount(); i++) {
                mllGear.getChildAt(i).setSelected(false);
                ((TextView) mllGear.getChildAt(i)).setTextColor(getColor3(R.color.text_cccccc));
                mllGear.getChildAt(i).setBackgroundResource(R.drawable.shape_gear_grey_bg);
            }
        }
        mRlReverse.setBackgroundResource(R.drawable.shape_wuhua_bg);
        mTvReverse.setEnabled(deviceState.getStatus2() == 1 ? true : false);
        mTvForward.setEnabled(deviceState.getStatus2() == 1 ? true : false);
        // Selection follows the reversal value whether or not the fan is on.
        mTvForward.setSelected(deviceState.getReversal() == 0);
        mTvReverse.setSelected(deviceState.getReversal() == 1);
        mImpOnoff.setState(1);
        mImpLight.setState(deviceState.getStatus1() == 1 ? 1 : 0);
        mImpTimer.setState(0);
        // A getModeResCheck result of 0 gives the mode item state 0, and any other result gives
        // state 1. The same arguments are passed to both resource lookups.
        if (getModeResCheck(deviceState.getMode(), 1, 1, 4) == 0) {
            mImpMode.updateState(0, getModeResCheck(deviceState.getMode(), 1, 1, 4), getModeHintRes(deviceState.getMode(), 1, 1, 4));
        } else {
            mImpMode.updateState(1, getModeResCheck(deviceState.getMode(), 1, 1, 4), getModeHintRes(deviceState.getMode(), 1, 1, 4));
        }
    }

    /**
     * Only the switch status and the title are updated here; nothing is redrawn.
     */
    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            deviceState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    /**
     * Cancelling the dialog also runs its cancel listener, which clears mModeDialog. Any exception
     * thrown while closing is printed so that the redraw below still runs.
     */
    @Override
    protected void onDeviceOnline() {
        try {
            if (mModeDialog != null && mModeDialog.isShowing()) {
                mModeDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDeviceState();
    }

    /**
     * Re-enables the light, mode and timer items only when the local status is 1.
     */
    @Override
    protected void onDeviceOffline() {
        if (deviceState.getStatus() == 1) {
            mImpLight.setEnabled(true);
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    /**
     * Copies the reported state into deviceState and then redraws. For example, say the local
     * speed is 2 and the report has speed 5. If speedGuard.containsRecent(5) is true, the speed
     * stays 2 while every other field comes from the report.
     */
    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                Fanlamp2 newState = (Fanlamp2) BaseDeviceState.getDeviceState(device);
                if (newState != null) {
                    // Captured before copy because copy overwrites them.
                    final int localSpeed = deviceState.getSpeed();
                    final int localReversal = deviceState.getReversal();
                    deviceState.copy(newState);
                    // Set after copying, so deviceState keeps this screen's deviceId whatever the
                    // copy brings over.
                    deviceState.setDeviceId(deviceId);
                    if (speedGuard.containsRecent(newState.getSpeed())) {
                        LogUtils.debug(tag, "----------放弃本次更新风速-----------");
                        deviceState.setSpeed(localSpeed);
                    }
                    if (reversalGuard.containsRecent(newState.getReversal())) {
                        LogUtils.debug(tag, "----------放弃本次更新正反转-----------");
                        deviceState.setReversal(localReversal);
                    }
                    LogUtils.info(tag, "设备的state=[" + newState + "] 拷贝后的state=[" + deviceState + "]");
                }
                // Runs even when newState is null, redrawing from the values already held.
                // Exceptions, including a failed cast to Fanlamp2, are printed and swallowed.
                showDeviceLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current mode dialog. It is null until one is created and again after it is cancelled;
     * updateDeviceState and onDeviceOnline check it.
     */
    private CommonModeDialog mModeDialog;

    public void dismissDeviceLoadingDialog() {
        // Modes are 1-based and dialog indices 0-based. Mode 3 preselects index 2, and choosing
        // index 2 sets and sends mode 3.
        mModeDialog = new CommonModeDialog(context, deviceState.getMode() - 1, ModeBean.getFanlmp2Modes(), new CommonModeDialog.OnModeChosenListener() {
            @Override
            public void onModeChosen(CommonModeDialog dialog, int index, String modeName) {
                deviceState.setMode((index + 1));
                DeviceSwitchHelper.getInstance().setMode(deviceId, (index + 1));
                // Each mode also records a speed value in speedGuard: modes 1 and 2 record 3, mode
                // 3 records 5, and mode 4 records 4. Any other mode records nothing.
                switch (deviceState.getMode()) {
                    case 1:
                        speedGuard.addItem(3);
                        break;
                    case 2:
                        speedGuard.addItem(3);
                        break;
                    case 3:
                        speedGuard.addItem(5);
                        break;
                    case 4:
                        speedGuard.addItem(4);
                        break;
                }
                // dismiss does not run the cancel listener, so mModeDialog keeps referring to this
                // dialog after a choice.
                dialog.dismiss();
            }
        });

        mModeDialog.show();
        // Clears the field only on cancel, for example on back or when onDeviceOnline cancels it.
        mModeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mModeDialog = null;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stored under "BaseDeviceState" followed by deviceId, for example "BaseDeviceState12"
        // when deviceId is 12.
        SPUtil.put(context, new StringBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(deviceState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the held state each time the screen returns to the foreground.
        showDeviceLoadingDialog();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent settingIntent = new Intent(FanLmp2Activity.this, SettingActivity.class);
                settingIntent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                settingIntent.putExtra("intentCode", deviceId);
                startActivity(settingIntent);
                break;
            case R.id.iv_fan_onoff:
                // When the local status is 0, the fan is always switched on. Otherwise status2 is
                // flipped, so a status2 of 1 sends false.
                if (deviceState.getStatus() == 0) {
                    DeviceSwitchHelper.getInstance().setSwitch2(deviceId, true);
                } else {
                    DeviceSwitchHelper.getInstance().setSwitch2(deviceId, deviceState.getStatus2() == 1 ? false : true);
                }
                break;
            case R.id.imp_onoff:
                // Toggles the main power from the local status; 1 sends false and anything else
                // sends true.
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, deviceState.getStatus() == 1 ? false : true);
                break;
            case R.id.imp_rest:
                // imp_rest is the view bound to mImpLight, so this opens the light page.
                openPageWithCode(FanLmp2LightActivity.class, deviceId);
                break;
            case R.id.imp_mode:
                dismissDeviceLoadingDialog();
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.tv_forward:
                // The direction is not changed locally. It is recorded in reversalGuard and shown
                // after the next refresh.
                DeviceSwitchHelper.getInstance().control(deviceId, "set_reversal", 0);
                reversalGuard.addItem(0);
                break;
            case R.id.tv_reverse:
                DeviceSwitchHelper.getInstance().control(deviceId, "set_reversal", 1);
                reversalGuard.addItem(1);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Set before super.initViews, so the state and modes are ready when the base version runs.
        deviceState = (Fanlamp2) BaseDeviceState.getCachedState(deviceId);
        modeBeans = ModeBean.getFanlmp2Modes();
        super.initViews();
    }

    /**
     * Every gear gets the selector background and the enabled flag, but click listeners are
     * attached only when enable is true. Tapping child i sets speed i+1, records it in speedGuard,
     * redraws at once and then sends the speed as a string.
     */
    private void setGearButtons(int gear, boolean enable) {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            mllGear.getChildAt(i).setEnabled(enable);
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.selector_gear_bg);
            ((TextView) mllGear.getChildAt(i)).setTextColor(buildTextColors());
            final int index = i;
            if (enable)
                mllGear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deviceState.setSpeed((index + 1));
                        speedGuard.addItem((index + 1));
                        showDeviceLoadingDialog();
                        String speed = String.valueOf((index + 1));
                        DeviceSwitchHelper.getInstance().control(deviceId, "set_speed", speed);
                    }
                });
        }
        // Only gears 1 to 6 select a child. For example, gear 4 selects child 3, while 0 or 7
        // selects none.
        if (gear > 0 && gear < 7 && enable) {
            mllGear.getChildAt((gear - 1)).setSelected(true);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks its views up
        // in it.
        setContentView(R.layout.activity_fanlmp_fan);
        ButterKnife.bind(this);
        bindBackButton();
        // The built-in offline dialog is turned off; this screen draws its own offline panels.
        setOfflineDialogEnabled(false);

    }

    /**
     * Left empty because all clicks are wired by the binding and setGearButtons.
     */
    @Override
    protected void initListeners() {

    }

}
