/*
 * Lets the user choose the target state of a VRV air conditioner for an automation action and
 * returns that state as a list of trigger entries. Button handlers and dialogs write mode, fan
 * speed, on/off and temperature into the shared acBean, then redraw the matching views from it.
 * The temperature range comes from the launching intent and sets both the plus/minus limits and
 * the seek bar scale. Saving from the title-bar menu turns acBean into WisdomTriggerBean entries
 * whose values carry idUnion with the setting in the low byte, then finishes with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.vrv.VrvAcBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VrvAcActionActivity extends BaseOperationSelectActivity {
    TextView tbTitle;
    TextView mItemCurrentTemp;
    TextView mItemUnit;
    TextView mTvOffline;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpSpeed;
    ImpStateItem mImpCold;
    ImpStateItem mImpHeat;
    TextView mTvTemperatureRoom;
    ImpMultiStateItem mViewMode;
    ImpMultiStateItem mViewSpeed;
    SeekBar mSbLight;
    ImageView mTbSetting;
    TextView mTbMenu;
    ImageView mIvMinus;
    ImageView mIvPlus;
    ImageView mIvAirControl;
    RelativeLayout mRlTemperature;
    LinearLayout mLlViewState;

    /**
     * Working state that every handler edits; it is read out into triggers only when the menu is
     * saved.
     */
    VrvAcBean acBean;

    /**
     * Packed range from the intent: the high byte is the maximum temperature and the low byte the
     * minimum, unpacked into maxTemp and minTemp in initViews.
     */
    private int temperRange;
    private int maxTemp;
    int minTemp;
    /**
     * Value of the intent extra "idUnion", 0 when absent; getControlValue2 ORs each setting into
     * its low byte.
     */
    private long idUnion;

    /*将value的低字节并入idUnion，返回16位十六进制字符串*/
    private String getControlValue2(int value) {
        // The byte cast keeps the low 8 bits of value, and OR merges rather than replaces, so bits
        // already set in idUnion's low byte stay set; e.g. idUnion 0x1200 and value 3 give 0x1203.
        long temp = idUnion | (byte) value;
        // Zero-padded 16-digit lowercase hex, so 0x1203 becomes "0000000000001203"; Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        String valueString = String.format(Locale.ENGLISH, "%016x", temp);
        LogUtils.debug(tag, "getControlValue() called with: value = [" + value + "]" +
                " valueString=" + valueString + " idUnion=" + String.format(Locale.ENGLISH, "%016x", idUnion));
        return valueString;
    }

    /**
     * Shared by the minus and plus buttons: any temperature change also switches the unit on and
     * moves the seek bar to match, at two steps per degree.
     */
    private void applyTemperature(int temperature) {
        acBean.setTemperature(temperature);
        acBean.setStatus(1);
        mItemCurrentTemp.setText("" + acBean.getTemperature());
        mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
        // Progress is kept at twice the offset from minTemp, so with minTemp 16, 20 degrees gives
        // progress 8; the listener maps it back with progress / 2 + minTemp.
        mSbLight.setProgress((acBean.getTemperature() - minTemp) * 2);
    }

    /**
     * Handles the five ImpStateItem buttons wired in the view binding; each case changes acBean
     * first and then redraws from the bean, so the views show the bean's values.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imp_cold:
                // Choosing cool also turns the unit on; the heat case below changes only the mode
                // and leaves status as it was.
                acBean.setStatus(1);
                acBean.setMode(1);
                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
                mViewMode.getItemIcon().setImageResource(acBean.getModeIcon());
                mViewMode.getItemTextView().setText(acBean.getModeString());
                break;
            case R.id.imp_heat:
                acBean.setMode(2);// 热
                mViewMode.getItemIcon().setImageResource(acBean.getModeIcon());
                mViewMode.getItemTextView().setText(acBean.getModeString());
                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
                break;
            case R.id.imp_mode:
                List<DialogItem> modeDialogList = new ArrayList<>();
                DialogItem cool = new DialogItem(R.string.x0340);
                DialogItem heat = new DialogItem(R.string.x0341);
                DialogItem autoDry = new DialogItem(R.string.x0342);
                DialogItem wind = new DialogItem(R.string.x0473);
                modeDialogList.add(cool);
                modeDialogList.add(heat);
                modeDialogList.add(autoDry);
                modeDialogList.add(wind);

                // Mode codes follow list order: position 0..3 maps to 1..4, so cool is 1 and heat
                // is 2, the same codes the cold and heat buttons set directly.
                new BottomListDialog(this, modeDialogList, (dialog, position, item) -> {
                    acBean.setMode(position + 1);
                    mViewMode.getItemIcon().setImageResource(acBean.getModeIcon());
                    mViewMode.getItemTextView().setText(acBean.getModeString());
                    mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);

                }).show();
                break;
            case R.id.imp_onoff:
                // Toggles between 1 and 0; any status other than 1 counts as off and becomes 1.
                acBean.setStatus(acBean.getStatus() == 1 ? 0 : 1);
                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
                runOnUiThread(new VrvAcStateRefresher(VrvAcActionActivity.this));
                break;
            case R.id.imp_speed:
                List<DialogItem> speedDialogList = new ArrayList<>();
                DialogItem speedLow = new DialogItem(R.string.x0334);
                DialogItem speedMiddle = new DialogItem(R.string.x0335);
                DialogItem speedHigh = new DialogItem(R.string.x0336);
                speedDialogList.add(speedLow);
                speedDialogList.add(speedMiddle);
                speedDialogList.add(speedHigh);
                new BottomListDialog(this, speedDialogList, (dialog, position, item) -> {
                    // Speed codes start at 2: low, middle and high map to 2, 3 and 4; picking a
                    // speed also turns the unit on.
                    acBean.setWind_speed(position + 2);
                    acBean.setStatus(1);
                    mViewSpeed.getItemIcon().setImageResource(acBean.getSpeedIcon());
                    mViewSpeed.getItemTextView().setText(acBean.getSpeedString());
                    mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);
                }).show();


                break;
        }
    }

    public void onClick2(View view) {
        switch (view.getId()) {
            case R.id.iv_minus: //减
                // Stops at the range edges so these buttons never move the temperature outside
                // minTemp..maxTemp.
                if (acBean.getTemperature() <= minTemp) {
                    return;
                }
                applyTemperature(acBean.getTemperature() - 1);
                break;
            case R.id.iv_plus:  //加
                if (acBean.getTemperature() >= maxTemp) {
                    return;
                }
                applyTemperature(acBean.getTemperature() + 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*必须在super上初始化设备bean对象*/
        acBean = new VrvAcBean();
        acBean.init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deviceControl.destroy();
    }

    @Override
    protected void initViews() {
        // Falls back to 0x1E10 both when the extra is missing and when it is 0, since getIntExtra
        // returns the default only for a missing key.
        temperRange = getIntent().getIntExtra("temper_r", 0x1E10);//7696
        if (temperRange == 0) {
            temperRange = 0x1E10;//7696
        }

        // With 0x1E10, maxTemp is 0x1E = 30 and minTemp is 0x10 = 16, so the seek bar gets max (30
        // - 16) * 2 = 28.
        maxTemp = (temperRange >> 8) & 0xFF;
        minTemp = (temperRange) & 0xFF;
        mSbLight.setMax((maxTemp - minTemp) * 2);
        runOnUiThread(new VrvAcStateRefresher(VrvAcActionActivity.this));
    }

    @Override
    protected void initListeners() {
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only previews the value while dragging; acBean changes when the touch ends. Odd
                // progress rounds down through integer division, so progress 9 with minTemp 16
                // shows 20.
                mItemCurrentTemp.setText(String.valueOf(seekBar.getProgress() / 2 + minTemp));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the dragged temperature and, like the buttons, turns the unit on.
                acBean.setTemperature(seekBar.getProgress() / 2 + minTemp);
                acBean.setStatus(1);
                mItemCurrentTemp.setText("" + acBean.getTemperature());
                mImpOnoff.setState(acBean.getStatus() == 1 ? 1 : 0);

            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vrv_ac_control);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0529),getString(R.string.common_btn_save));
        mTbSetting.setVisibility(View.GONE);
        mTbMenu.setVisibility(View.VISIBLE);

        // Read after the layout is bound; 0 if the launcher supplied no id, in which case the
        // trigger values carry only the setting byte.
        idUnion = getIntent().getLongExtra("idUnion", 0);
        LogUtils.debug(tag, "initView() called with: idUnion = [" + idUnion + "]");
    }

    public void onViewClicked2(View view) {

        // Drops a second tap on the same view within 300 ms so the result is not built twice.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                Intent intent = new Intent();
                // An off unit saves only an onoff trigger with 0; otherwise four triggers go in
                // the order onoff, set_mode, set_wind_speed, set_temperature, each encoded by
                // getControlValue2.
                if (acBean.getStatus() == 0){
                    WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("onoff", getControlValue2(0));
                    // Appends to selectResult from the base class rather than to a fresh list, so
                    // any entries already in it are kept.
                    selectResult.getWisdomTriggers().add(wisdomTriggerBean);
                }else {
                    WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("onoff", getControlValue2(1));
                    WisdomTriggerBean wisdomTriggerBean2 = new WisdomTriggerBean("set_mode", getControlValue2(acBean.getMode()));
                    WisdomTriggerBean wisdomTriggerBean3 = new WisdomTriggerBean("set_wind_speed", getControlValue2(acBean.getWind_speed()));
                    WisdomTriggerBean wisdomTriggerBean4 = new WisdomTriggerBean("set_temperature", getControlValue2(acBean.getTemperature()));


                    selectResult.getWisdomTriggers().add(wisdomTriggerBean);
                    selectResult.getWisdomTriggers().add(wisdomTriggerBean2);
                    selectResult.getWisdomTriggers().add(wisdomTriggerBean3);
                    selectResult.getWisdomTriggers().add(wisdomTriggerBean4);

                }

                // The caller reads the result under these two keys; operateParams is returned
                // alongside selectResult.
                intent.putExtra("SelectOperateParams", operateParams);
                intent.putExtra("SelectResult", selectResult);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }


}
