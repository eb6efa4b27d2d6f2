/*
 * Controls an aroma light: power, mode, a fan with three gears, the light colour page, timers and
 * settings. refreshDeviceView copies the device state into isOpen, isFanOpen, curMode, curGear and
 * leakWater. initView then redraws from those fields, using the open style only when the device is
 * on and online. Most taps only send a command through SendManager and leave the fields alone, so
 * the screen changes once the device reports back; gear taps and mode choices also set their field
 * at once. Gear, mode and fan state are saved per device id in onPause and read back in initViews.
 */
package com.dradafen.iot.view.device.aromalight;

import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.dialog.AromaModeListDialog;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class AromaLightActivity extends BaseDevice2Activity {

    @BindView(R.id.tv_warn)
    TextView mTvWarn;
    @BindView(R.id.tv_gear_1)
    TextView mTvGear1;
    @BindView(R.id.tv_gear_2)
    TextView mTvGear2;
    @BindView(R.id.tv_gear_3)
    TextView mTvGear3;
    @BindView(R.id.imp_timer)
    ImpItem impTimer;
    @BindView(R.id.iv_wuhua_onoff)
    ImageView mIvWuhuaOnoff;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.imp_light)
    ImpItem mImpLight;
    @BindView(R.id.imp_onoff)
    ImpItem impOnoff;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    /**
     * Set from the device's lack-water flag; when true, the warning text is shown.
     */
    private boolean leakWater;
    private boolean isOpen = false;//开关
    private boolean isFanOpen = false;
    /**
     * Modes run from 1 to 4; 0 or any value outside that range shows no mode icon.
     */
    private int curMode = 0;     //当前模式
    /**
     * Gears run from 1 to 3, matching tvGears; any other value leaves every gear unselected.
     */
    private int curGear = 0;     //当前档位
    /**
     * Kept so a state update can move the dialog's highlighted item; cleared when the dialog is
     * cancelled.
     */
    private AromaModeListDialog menuListDialog;//模式选择dialog
    /**
     * One icon per mode, indexed by curMode minus 1: mode 3 reads index 2, which is icon_mod_3.
     */
    private int[] resChecks = new int[]{
            R.mipmap.icon_mod_1,
            R.mipmap.icon_mod_2,
            R.mipmap.icon_mod_3,
            R.mipmap.icon_mod_4,
    };

    /**
     * Gear values sent from this screen are queued here, so refreshDeviceView can ask whether a
     * reported gear should be dropped.
     */
    FilterDataQueue gearFilter = new FilterDataQueue();
    TextView[] tvGears;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aromalight);
        ButterKnife.bind(this);
        bindBackButton();
        // Built after ButterKnife.bind so that it holds the bound views; every gear helper below
        // walks this array.
        tvGears = new TextView[]{mTvGear1, mTvGear2, mTvGear3};
    }

    @Override
    protected void initViews() {
        // Keys are suffixed with the device id, so this relies on deviceId being set before
        // super.initVariables. Only the gear key is checked; mode and fan fall back to their
        // current values.
        if(SPUtil.contains(mContext,"gear"+deviceId)){
            // The casts expect the same types that onPause writes: int for gear and mode, boolean
            // for the fan.
            curGear = (int) SPUtil.get(mContext,"gear"+deviceId,curGear);
            curMode = (int) SPUtil.get(mContext,"mode"+deviceId,curMode);
            isFanOpen = (boolean) SPUtil.get(mContext,"fanOpen"+deviceId,isFanOpen);
        }
        super.initViews();
        LogUtil.i(TAG, "-----------------initVariables curGear=[" + curGear + "]  curMode=[" + curMode + "]  isFanOpen=[" + isFanOpen + "]-----------------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current fields each time the screen comes back to the front.
        initView();
    }

    @Override
    protected void initListeners() {
        // A long press on the timer item opens TimerActivity, while a plain tap goes to
        // ClockActivity in onViewClicked.
        impTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });
    }

    /**
     * 设备状态更新
     */
    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            // If no state is returned, the fields keep their values and the view is redrawn from
            // them.
            AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(device);
            if (aromaLight != null) {
                isOpen = aromaLight.getStatus() == 1;
                isFanOpen = aromaLight.getStatus1() == 1;
                curMode = aromaLight.getMode();
                leakWater = aromaLight.getLack_water() == 1;
                // When the filter rejects the reported gear, curGear keeps the value the user
                // picked, so that report does not overwrite the selection.
                if (gearFilter.isInvalidData(aromaLight.getGear())) {
                    LogUtil.d(TAG, "----------放弃本次更新-----------");
                } else {
                    curGear = aromaLight.getGear();
                }
            }
        }

        // Runs even when device is null, redrawing from the current fields.
        initView();
    }

    /**
     * 设备信息
     */
    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Updates isOpen and the title but does not redraw; the next initView call shows the
            // change.
            isOpen = DeviceSwitchHelper.isDeviceOn(device);
            tbTitle.setText(device.getDeviceName());
        }
    }

    /**
     * 设备在线状态通知
     */
    @Override
    protected void onDeviceOffline() {
        // Only acts when isOpen is set. It re-enables the mode, light and fan controls, and the
        // gear buttons follow isFanOpen.
        if(isOpen){
            impMode.setEnabled(true);
            mImpLight.setEnabled(true);
            mIvWuhuaOnoff.setEnabled(true);
            setGearEnable(isFanOpen);
        }
    }

    /**
     * 设备离线状态通知
     */
    @Override
    protected void onDeviceOnline() {
        // Always switches to the closed style; closeView itself checks online status for the fan
        // icons and the light item.
        closeView();
    }


    @OnClick({R.id.imp_timer, R.id.imp_light, R.id.tv_gear_1, R.id.tv_gear_2, R.id.tv_gear_3, R.id.tb_setting, R.id.iv_wuhua_onoff, R.id.imp_onoff, R.id.imp_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.imp_light:
                openPageWithCode(AromaLightColorActivity.class, deviceId);
                break;
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.iv_wuhua_onoff:
                controlFanOnOff();
                break;
            case R.id.tv_gear_1:
                onGearBtnClicked(1);
                break;
            case R.id.tv_gear_2:
                onGearBtnClicked(2);
                break;
            case R.id.tv_gear_3:
                onGearBtnClicked(3);
                break;
            case R.id.imp_onoff:
                // Sends the opposite of isOpen. isOpen itself changes only when a later device
                // update arrives, and the empty callback ignores the reply.
                SendManager.getInstance().onOff(deviceId, !isOpen, new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String msg, int code) {

                    }
                });
                break;
            case R.id.imp_mode:// 点击mode
                // The dialog takes a zero-based index, so mode 1 highlights item 0 and curMode 0
                // passes -1.
                menuListDialog = new AromaModeListDialog(mContext, curMode - 1, new AromaModeListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(AromaModeListDialog dialog, int position, String value) {
                        // Position 0 becomes mode 1, the inverse of the index passed in above;
                        // curMode is set before any reply arrives.
                        curMode = position + 1;
                        SendManager.getInstance().setTopLightMode(deviceId, curMode, new ParseManager.onMsgCallBack() {
                            @Override
                            public void callback(String msg, int code) {

                            }
                        });
                        dialog.dismiss();
                    }
                });
                menuListDialog.show();
                // Only cancelling clears the field. Dismissing after a choice leaves it set, which
                // is why initView checks isShowing before using it.
                menuListDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        menuListDialog = null;
                    }
                });
                break;

        }
    }

    private void initView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "initView runOnUiThread run() called");
                // The open style needs both the on flag and an online device; every other case
                // gets closeView.
                if (isOpen && AppHelper.isDeviceOnline(device))
                    openView();
                else
                    closeView();
                try {
                    if (menuListDialog != null && menuListDialog.isShowing()) {
                        // Keeps the open dialog's highlight in step with a mode reported by the
                        // device; errors here are printed and ignored.
                        menuListDialog.refreshSelectItem(curMode - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void commonView(){
        // First step of both styles: it clears the gear selection, shows or hides the water
        // warning, and sets the fan icons from isFanOpen.
        resetGearUnselect();
        mTvWarn.setVisibility(leakWater?View.VISIBLE:View.GONE);
        mIvWuhuaOnoff.setImageResource(isFanOpen ?R.mipmap.aroma_switch_on:R.mipmap.aroma_switch_off);
        mIvLight.setImageResource(isFanOpen ?R.mipmap.icon_xiangxun:R.mipmap.icon_xiangxun_off);
    }

    /**
     * 开启且在线界面
     */
    private void openView() {
        commonView();
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_open);
        impMode.setEnabled(true);
        impOnoff.setEnabled(true);
        mIvMode.setVisibility(View.VISIBLE);
        // Modes 1 to 4 get their icon in full colour, clearing any grey filter closeView may have
        // left.
        if(curMode>0&&curMode<5){
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            mIvMode.setColorFilter(null);
        }else{
            mIvMode.setImageDrawable(null);
        }
        
        // Gear buttons are usable only while the fan is on.
        setGearEnable(isFanOpen);
        impOnoff.setSelect(true);
        impMode.setSelect(true);
        impTimer.setSelect(true);
        //更改按钮
        mImpLight.setSelect(true);
        setGearView();


    }

    private void setGearView() {
        resetGearUnselect();
        // Example: curGear 2 selects tvGears[1], the second gear.
        if (curGear > 0 && curGear<4) tvGears[curGear - 1].setSelected(true);
    }

    /**
     * 关闭或离线样式
     */
    private void closeView() {
        commonView();
        // When offline, the fan icons are forced to their off images whatever isFanOpen holds.
        if(!AppHelper.isDeviceOnline(device)){
            mIvWuhuaOnoff.setImageResource(R.mipmap.aroma_switch_off);
            mIvLight.setImageResource(R.mipmap.icon_xiangxun_off);
        }
        
        llBg.setBackgroundResource(R.mipmap.bg_aroma_light_close);
        // The light item stays enabled when the device is off but still online.
        mImpLight.setEnabled(AppHelper.isDeviceOnline(device));

        impMode.setEnabled(false);
        if(curMode>0&&curMode<5){
            mIvMode.setImageDrawable(getResources().getDrawable(resChecks[curMode - 1]));
            // 灰化模式图标
            ColorMatrix fxIcon = new ColorMatrix();
            // Saturation 0 turns the mode icon grey while still showing which mode it is.
            fxIcon.setSaturation(0f);
            ColorMatrixColorFilter colorFilterIcon = new ColorMatrixColorFilter(fxIcon);
            mIvMode.setColorFilter(colorFilterIcon);

        }else{
            mIvMode.setImageDrawable(null);
        }
        setGearEnable(false);
        impOnoff.setSelect(false);
        impMode.setSelect(false);
        impTimer.setSelect(false);
        //更改按钮
        mImpLight.setSelect(false);
        // The last gear still shows as selected, even though the buttons are disabled.
        setGearView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved under keys ending in the device id, which initViews reads back.
        SPUtil.put(mContext,"gear"+deviceId,curGear);
        SPUtil.put(mContext,"mode"+deviceId,curMode);
        SPUtil.put(mContext,"fanOpen"+deviceId,isFanOpen);
    }

    /**
     * 档位 1 2 3
     *
     * @param gear 档位
     */
    public void onGearBtnClicked(int gear) {
        this.curGear = gear;
        // Queued before the command is sent, so refreshDeviceView can check later reports against
        // it.
        gearFilter.addQueue(gear);
        setGearView();
        SendManager.getInstance().setAromaLightGear(deviceId, curGear, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {

            }
        });
    }

    private void controlFanOnOff() {
        // Asks for the opposite fan state; isFanOpen changes only when the device reports it.
        SendManager.getInstance().setAromaLightFanOnOff(deviceId, !isFanOpen, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String msg, int code) {

            }
        });
    }

    private void resetGearUnselect() {
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setSelected(false);
        }
    }

    private void setGearEnable(boolean enable) {
        // Disabled gears also switch to the disabled background, not just stop taking clicks.
        for (int i = 0; i < tvGears.length; i++) {
            tvGears[i].setEnabled(enable);
            tvGears[i].setBackgroundResource(enable
                    ? R.drawable.select_gear_bg : R.drawable.select_gear_disable_bg);
        }
    }

}
