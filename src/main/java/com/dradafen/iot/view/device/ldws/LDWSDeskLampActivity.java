/*
 * Controls a desk lamp device or group. Views are bound in initData2, and brightness goes to the
 * device as a set_lightness command when a drag ends. Taps on the on/off, timer, auto, mode and
 * setting items, and on the four colour-temperature radio buttons, are forwarded to controlModel.
 * On resume and on group refresh the screen is redrawn by posting to the brightness bar. When the
 * lamp is on and online, the control panel is shown and filled from the current device state;
 * otherwise checkOnlineState hides the panel and marks the items offline.
 */
package com.dradafen.iot.view.device.ldws;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class LDWSDeskLampActivity extends BaseControlActivity {


    TextView tbTitle;
    ImageView ivIcon;
    ImpStateMiddleItem impOnoff;
    ImpStateMiddleItem mImpClock;
    TextView ptvTemp;
    TextView ptvLight;
    ImpStateMiddleItem mImpAuto;
    ImpStateMiddleItem mImpMode;
    LinearLayout mLlOpen;
    SeekBar sbBrightness;
    RadioButton mRbItem1;
    RadioButton mRbItem2;
    RadioButton mRbItem3;
    RadioButton mRbItem4;
    RadioGroup mRgTemp;
    RelativeLayout llBg;
    LinearLayout llMode;

    public LDWSDeskLampActivity() {
    }

    /**
     * Text prefixes built in initData2 from string resources, with a colon appended. They are
     * passed as the label argument to LightValueTextHelper.
     */
    private String cwLabel, brightnessLabel;

    /**
     * The sync progress is shown only for a mesh-controllable single device, but both callbacks
     * dismiss it. statusQueryCount grows on every call, whatever the result.
     */
    @Override
    protected void queryDeviceStatus() {
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void refreshDeviceState() {
        // The title is updated only when a control model is present; otherwise it keeps its old
        // text.
        if (controlModel.getControlModel() != null){
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        checkOnlineState();
    }

    @Override
    protected void onDeviceOnline() {
        // The brightness bar and the mode item are re-enabled only when the lamp is on. If the
        // lamp is off when it comes back online, both are left unchanged.
        if(controlModel != null && controlModel.getControlModel() != null){
            if(controlModel.isOn()){
                sbBrightness.setEnabled(true);
                mImpMode.setEnabled(true);
            }
        }
    }

    /**
     * Hides the control panel and disables the brightness bar. Each item's state becomes 0 when
     * online and -1 when offline, except that the auto item shows 1 when online and status3 is 1.
     */
    private void checkOnlineState() {
        mLlOpen.setVisibility(View.GONE);
        sbBrightness.setEnabled(false);

        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);
        mImpAuto.setState(controlModel.isOnline() ? (controlModel.getCurrentDeviceState().getStatus3() == 1 ? 1 : 0) : -1);
        mImpMode.setState(controlModel.isOnline() ? 0 : -1);

    }


    @Override
    protected void refreshGroupState() {
        // The device state inform is processed synchronously, before the UI update is posted.
        controlModel.processDeviceStateInform();
        // Posting to sbBrightness runs the update on the UI thread. Any exception inside the block
        // is printed rather than thrown.
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }

                // The bar's progress comes from the stored lightness. The label then uses
                // getProgress, which is the value after the bar has clamped it to its range.
                int progress = controlModel.getCurrentDeviceState().getLightness();
                sbBrightness.setProgress(progress);
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);

                controlModel.getCurrentDeviceState().getTemp();
                AppHelper.getSceneLimit();

                // The icon shows its active look only when the lamp is both on and online.
                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class creates the
        // screen; initData2 sets it again.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // controlModel is destroyed only after the base teardown has run.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The device state is saved each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same refresh as refreshGroupState, but without processing a state inform
        // first.
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }

                int progress = controlModel.getCurrentDeviceState().getLightness();
                sbBrightness.setProgress(progress);
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);

                controlModel.getCurrentDeviceState().getTemp();
                AppHelper.getSceneLimit();

                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initListeners() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows the thumb while dragging; no command is sent until tracking
                // stops.
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One set_lightness command is sent per drag, carrying the final progress as text:
                // a drag that ends at 40 sends "40". The result is ignored.
                controlModel.controlSingleAttr("set_lightness", String.valueOf(seekBar.getProgress()), new EmptyResultCallBack());
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, seekBar.getProgress(), 1);
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the views in the
        // activity's content.
        setContentView(R.layout.activity_ldws_desk_lamp_light);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();
        needToRefreshCountDown = false;
        // The timer item is hidden when the control model does not offer timing.
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());

        // SeekBar.setMin exists only from API 26, so older devices keep the bar's existing minimum
        // and maximum.
        if (AppHelper.isOreoOrLater()){
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }

        cwLabel = getString(R.string.device_property_cw) + ":";
        brightnessLabel = getString(R.string.device_property_bright) + ":";

    }

    public void onViewClicked(View view) {
        // If ButtonFastUtil reports a repeat tap on the same view id within 300 ms, the tap is
        // dropped before any command goes out. This check comes on top of the binding's own
        // debouncing.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_auto:
                AppHelper.notifyRefresh();
                // The auto item toggles: a status3 of 1 sends false, and any other value sends
                // true.
                boolean open = controlModel.getCurrentDeviceState().getStatus3() != 1;
                controlModel.controlOnoff3(open);
                break;
            case R.id.imp_mode:
                AppHelper.notifyRefresh();
                controlModel.controlSceneShowDialog(this);
                break;
            case R.id.tb_setting:
                // A single device opens the device settings page; anything else opens the group
                // settings page.
                if (controlModel.isDevice()){
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                }else{
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
        }
    }

    /**
     * Each radio button sends a fixed colour-temperature value (3, 13, 23 or 33) and shows the
     * same value in the temperature label. This happens only when the lamp is online and on;
     * otherwise the tap sends nothing and the label is left as it was.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_item1:
                if (controlModel.isOnline() && controlModel.isOn()) {
                    AppHelper.notifyRefresh();
                    controlModel.controlTemp(3);
                    LightValueTextHelper.setLightText(ptvTemp, cwLabel, 3, 2);
                }
                break;
            case R.id.rb_item2:
                if (controlModel.isOnline() && controlModel.isOn()) {
                    AppHelper.notifyRefresh();
                    controlModel.controlTemp(13);
                    LightValueTextHelper.setLightText(ptvTemp, cwLabel, 13, 2);
                }
                break;
            case R.id.rb_item3:
                if (controlModel.isOnline() && controlModel.isOn()) {
                    AppHelper.notifyRefresh();
                    controlModel.controlTemp(23);
                    LightValueTextHelper.setLightText(ptvTemp, cwLabel, 23, 2);
                }
                break;
            case R.id.rb_item4:
                if (controlModel.isOnline() && controlModel.isOn()) {
                    AppHelper.notifyRefresh();
                    controlModel.controlTemp(33);
                    LightValueTextHelper.setLightText(ptvTemp, cwLabel, 33, 2);
                }
                break;
        }
    }

    /**
     * Shows the control panel and fills it from the current device state. The brightness bar stays
     * disabled while status2 is 1.
     */
    private void showLoadingDialog(){
        mLlOpen.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(controlModel.getCurrentDeviceState().getStatus2() != 1);

        impOnoff.setState(1);
        //设置定时的为可操作
        mImpClock.setState(0);
        //智能状态
        mImpAuto.setState(controlModel.getCurrentDeviceState().getStatus3() != 1 ? 0 : 1);
        //场景
        mImpMode.setState(0);
        //色温
        int temp = controlModel.getCurrentDeviceState().getTemp();
        // Maps four stored temp values to the matching radio button and label value; for example,
        // 7368 checks rb_item2 and shows 13. Any other value leaves the group's selection and the
        // label as they were.
        switch (temp)
        {
            case 7368:
                mRgTemp.check(R.id.rb_item2);
                LightValueTextHelper.setLightText(ptvTemp, cwLabel, 13, 2);
                break;
            case 2315:
                mRgTemp.check(R.id.rb_item1);
                LightValueTextHelper.setLightText(ptvTemp, cwLabel, 3, 2);
                break;
            case 12421:
                mRgTemp.check(R.id.rb_item3);
                LightValueTextHelper.setLightText(ptvTemp, cwLabel, 23, 2);
                break;
            case 17473:
                mRgTemp.check(R.id.rb_item4);
                LightValueTextHelper.setLightText(ptvTemp, cwLabel, 33, 2);
                break;
        }

    }
}
