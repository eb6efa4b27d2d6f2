/*
 * Drives the control screen of an aroma light: it shows power, the mist switch, mode, gear and a
 * water warning, and sends user changes through DeviceSwitchHelper. Device reports reach
 * refreshDeviceView, which copies status, status1, mode, lack of water and gear into fields and
 * posts AromaLightInitRunnable to redraw on the UI thread. Gears the user just sent are kept in
 * gearController so that reports carrying the same value do not overwrite gear. gear, mode and
 * fanOpen are saved per device on pause and restored in initViews.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.AromaModeDialog;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class AromaLightActivity extends BaseDevice2Activity {
    TextView tbTitle;
    RelativeLayout llBg;
    ImpItem impOnoff;
    ImpItem impMode;
    ImpItem impTimer;
    TextView mTvWarn;
    ImageView mIvLight;
    ImageView mIvMode;
    ImageView mIvWuhuaOnoff;
    TextView mTvGear1;
    TextView mTvGear2;
    TextView mTvGear3;
    ImpItem mImpLight;

    AromaModeDialog modeDialog;
    /**
     * Gear buttons in order, so gear g lives at index g - 1; built in initData2, so every drawing
     * method needs initData2 to have run first.
     */
    TextView[] gearViews;
    /**
     * Set from status == 1 in refreshDeviceView and from DeviceSwitchHelper.isDeviceOn in
     * onDeviceStatusChanged; whichever runs last decides. The power button sends its inverse.
     */
    boolean powerOn = false;
    /**
     * Mist switch state from status1 == 1; it also decides whether the gear buttons take input.
     */
    boolean fanOpen = false;
    /**
     * Only 1 to 4 draw a mode icon; 0 or any other value clears it.
     */
    int mode = 0;
    private boolean lackWater;
    /**
     * The icon for mode m is at index m - 1.
     */
    int[] modeIcons =
            {R.mipmap.icon_mod_1, R.mipmap.icon_mod_2, R.mipmap.icon_mod_3, R.mipmap.icon_mod_4,};
    /**
     * 0 means no gear is highlighted; 1 to 3 select a button.
     */
    private int gear =0;

    /**
     * Records gears sent by setGear so refreshDeviceView can drop reports that carry one of them.
     */
    FilterDataQueue gearController = new FilterDataQueue();

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_aromalight);
        // Binding has to follow setContentView and come before gearViews is built, or the array
        // would hold null fields.
        ButterKnife.bind(this);
        bindBackButton();
        gearViews = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
    }

    /**
     * Draws the powered-off form of the screen: the closed background, a grey mode icon, disabled
     * gear buttons and unselected items. The light entry stays enabled only while the device is
     * online.
     */
    final void dismissDeviceLoadingDialog() {
        updateDeviceState();
        // When the device is offline, this overrides the mist icons that updateDeviceState just
        // chose from fanOpen.
        if (!com.dradafen.iot.helper.AppHelper.isDeviceOnline(device)) {
            mIvWuhuaOnoff.setImageResource(R.mipmap.ic_close);
            mIvLight.setImageResource(R.mipmap.icon_xiangxun_off);
        }
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_close);

        mImpLight.setEnabled(com.dradafen.iot.helper.AppHelper.isDeviceOnline(device));

        impMode.setEnabled(false);
        // Example: mode 3 draws modeIcons[2] with zero saturation, which shows it in grey; mode 0
        // or 5 clears the icon.
        if (mode > 0 && mode < 5) {
            mIvMode.setImageDrawable(getResources().getDrawable(modeIcons[mode - 1]));
            // Grey out the mode icon
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0f);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
            mIvMode.setColorFilter(filter);
        } else {
            mIvMode.setImageDrawable(null);
        }
        setGearEnabled(false);
        impOnoff.setSelect(false);
        impMode.setSelect(false);
        impTimer.setSelect(false);
        mImpLight.setSelect(false);
        // The saved gear is still highlighted, but on disabled buttons.
        showDeviceLoadingDialog();
    }

    /**
     * First step shared by both drawings: it removes every gear highlight, shows the warning only
     * when lackWater is set, and picks the mist switch and light icons from fanOpen.
     */
    final void updateDeviceState() {
        for (int i = 0; i < gearViews.length; i++) {
            gearViews[i].setSelected(false);
        }
        mTvWarn.setVisibility(lackWater ? View.VISIBLE : View.GONE);
        mIvWuhuaOnoff.setImageResource(fanOpen ? R.mipmap.ic_open : R.mipmap.ic_close);
        mIvLight.setImageResource(fanOpen ? R.mipmap.icon_xiangxun : R.mipmap.icon_xiangxun_off);
    }

    /**
     * Example: gear 2 selects gearViews[1]; 0 or any value outside 1 to 3 leaves all buttons
     * unhighlighted.
     */
    final void showDeviceLoadingDialog() {
        for (int i = 0; i < gearViews.length; i++) {
            gearViews[i].setSelected(false);
        }
        if (gear > 0 && gear < 4) {
            gearViews[gear - 1].setSelected(true);
        }
    }

    // Shows the powered-on state of the device
    static void access$6300(AromaLightActivity activity) {
        activity.updateDeviceState();
        activity.llBg.setBackgroundResource(R.mipmap.bg_aroma_light_open);
        activity.impMode.setEnabled(true);
        activity.impOnoff.setEnabled(true);
        activity.mIvMode.setVisibility(View.VISIBLE);
        // Uses the same mode range as the off state, but clears the colour filter so the icon
        // shows in colour again.
        if (activity.mode > 0 && activity.mode < 5) {
            activity.mIvMode.setImageDrawable(activity.getResources().getDrawable(activity.modeIcons[activity.mode - 1]));
            activity.mIvMode.setColorFilter(null);
        } else {
            activity.mIvMode.setImageDrawable(null);
        }
        // Gear buttons take input only while the mist is on.
        activity.setGearEnabled(activity.fanOpen);
        activity.impOnoff.setSelect(true);
        activity.impMode.setSelect(true);
        activity.impTimer.setSelect(true);
        activity.mImpLight.setSelect(true);
        activity.showDeviceLoadingDialog();
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            powerOn = DeviceSwitchHelper.isDeviceOn(device);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        dismissDeviceLoadingDialog();
    }

    @Override
    protected void onDeviceOffline() {
        // While offline, the controls are enabled again only if the last known power state was on,
        // and the gear buttons then follow fanOpen.
        if (powerOn) {
            impMode.setEnabled(true);
            mImpLight.setEnabled(true);
            mIvWuhuaOnoff.setEnabled(true);
            setGearEnabled(fanOpen);
        }
    }

    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            // The cast expects this device's state to be an AromaLight. A null state leaves every
            // field unchanged, but the redraw below still runs.
            AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(device);
            if (aromaLight != null) {
                powerOn = aromaLight.getStatus() == 1;
                fanOpen = aromaLight.getStatus1() == 1;
                mode = aromaLight.getMode();
                lackWater = aromaLight.getLack_water() == 1;
                // Ignore gear reports that echo a recently sent value
                if (gearController.containsRecent(aromaLight.getGear())) {
                    LogUtils.debug(tag, "----------放弃本次更新-----------");
                } else {
                    // Example: after the user taps gear 3, a report with gear 3 is dropped while a
                    // report with gear 2 is taken; the other fields are always taken.
                    gear = aromaLight.getGear();
                }
            }
        }
        // runOnUiThread keeps the redraw on the UI thread, whichever thread delivers the report.
        runOnUiThread(new AromaLightInitRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each key is the field name followed by deviceId, so each device keeps its own values;
        // initViews reads these same keys.
        SPUtil.put(context, AppHelper.newBuilder("gear").append(deviceId).toString(), gear);
        SPUtil.put(context, AppHelper.newBuilder("mode").append(deviceId).toString(), mode);
        SPUtil.put(context, AppHelper.newBuilder("fanOpen").append(deviceId).toString(), fanOpen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current fields on every resume, before any new report arrives.
        runOnUiThread(new AromaLightInitRunnable(this));
    }

    /**
     * Toggles send the inverse of the current field and leave that field to the next device
     * report, while gear taps change gear at once through setGear.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_light:
                openPageWithCode(AromaLightColorActivity.class, deviceId);
                return;
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                return;
            case R.id.tv_gear_1:
                setGear(1);
                return;
            case R.id.tv_gear_2:
                setGear(2);
                return;
            case R.id.tv_gear_3:
                setGear(3);
                return;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                return;
            case R.id.imp_mode:
                // The dialog gets the zero-based index mode - 1, and the chosen posi maps back
                // with posi + 1. Example: picking the third entry sets mode 3 locally and sends
                // it.
                modeDialog = new AromaModeDialog(context, mode - 1,
                                                 new AromaModeDialog.OnModeSelectedListener() {
                                                     @Override
                                                     public void onModeSelected(AromaModeDialog aromaModeDialog, int posi,
                                                                                String modelId) {
                                                         mode = posi + 1;
                                                         DeviceSwitchHelper.getInstance().setMode(deviceId, mode);
                                                         aromaModeDialog.dismiss();
                                                     }
                                                 }
                );
                modeDialog.show();
                // The field is cleared only on cancel; choosing a mode dismisses the dialog
                // without clearing it.
                modeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        modeDialog = null;
                    }
                });
                return;
            case R.id.iv_wuhua_onoff:
                // The mist is the device's second switch (status1).
                DeviceSwitchHelper.getInstance().setSwitch1(deviceId, !fanOpen);
                return;
            case R.id.imp_onoff:
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, !powerOn);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initListeners() {
        // A long press on the timer row opens TimerActivity, while a normal click opens
        // ClockActivity.
        impTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        // Only the gear key is checked; when it exists, mode and fanOpen are read as well, each
        // falling back to its current value. This happens before super.initViews runs.
        if (SPUtil.contains2(context, AppHelper.newBuilder("gear").append(deviceId).toString())) {
            gear = (Integer) SPUtil.get(context, AppHelper.newBuilder("gear").append(this.deviceId).toString(), gear);
            mode = (Integer) SPUtil.get(context, AppHelper.newBuilder("mode").append(deviceId).toString(), mode);
            fanOpen = (Boolean) SPUtil.get(context, AppHelper.newBuilder("fanOpen").append(deviceId).toString(), fanOpen);
        }
        super.initViews();
        LogUtils.info(tag, AppHelper.newBuilder("-----------------initVariables curGear=[").append(gear).append("]  curMode=[").append(mode).append("]  isFanOpen=[").append(fanOpen).append("]-----------------").toString());
    }

    /**
     * Sets both the enabled flag and the background, so a disabled button looks disabled as well
     * as ignoring taps.
     */
    private void setGearEnabled(boolean isEnable) {
        int i = 0;
        while (i < this.gearViews.length) {
            this.gearViews[i].setEnabled(isEnable);
            this.gearViews[i].setBackgroundResource(isEnable ? R.drawable.select_gear_bg : R.drawable.select_gear_disable_bg);
            i++;
        }
    }

    /**
     * The gear goes into gearController so later reports echoing it are ignored; the highlight is
     * redrawn at once and the gear sent.
     */
    public void setGear(int gear) {
        this.gear = gear;
        // The gear is recorded before the command is sent, so a report that arrives right after
        // already finds it.
        this.gearController.addItem(gear);
        showDeviceLoadingDialog();
        DeviceSwitchHelper.getInstance().control(deviceId, "set_gear", gear);
    }

}
