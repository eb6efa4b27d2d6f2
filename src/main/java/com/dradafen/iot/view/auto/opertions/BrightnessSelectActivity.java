/*
 * Lets the user choose brightness and colour temperature for an automation action, previews the
 * choice live on the device, and returns the chosen values as encoded trigger values. initData2
 * sets the layout and reads the device manifest and labels. initViews then adapts the layout to
 * the two desk-lamp manifest kinds and sizes the temperature slider. The slider listeners and
 * radio buttons send preview commands. onViewClicked turns the final values into WisdomTriggerBean
 * entries according to the action's trigger keys, and returns them with operateParams as
 * RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCDeskLampManifest;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

public class BrightnessSelectActivity extends BaseOperationSelectActivity {
    SeekBar sbBrightness;
    TextView mPtvLight;
    SeekBar mSbTemp;
    TextView mPtvTemp;
    RelativeLayout mRlTempParent;
    RadioButton mRbItem1;
    RadioButton mRbItem2;
    RadioButton mRbItem3;
    RadioButton mRbItem4;
    RadioGroup mRgTemp;
    RelativeLayout mRlTemp;
    private boolean meshControlled;
    private String lightLabel;
    private String tempLabel;
    /**
     * Set in initData2; the two lamp checks below read it, so they are only meaningful after that
     * call.
     */
    AbstractDeviceManifest deviceManifest;

    private boolean isLdwsLamp() {
        return deviceManifest != null && deviceManifest instanceof LDWSDeskLampManifest;
    }

    private boolean isNvcLamp() {
        return deviceManifest != null && deviceManifest instanceof NVCDeskLampManifest;
    }

    /**
     * Each radio preset sends the current brightness with a fixed slider step (3, 13, 23 or 33)
     * and shows that step in the label. onViewClicked encodes the same choice differently, using
     * the checked button id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_item1:
                deviceControl.controlLightnessTemp(sbBrightness.getProgress(), 3);
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel, 3, 2);
                // Keeps the group's checked id in step with the click, because onViewClicked reads
                // getCheckedRadioButtonId().
                mRgTemp.check(R.id.rb_item1);
                break;
            case R.id.rb_item2:
                deviceControl.controlLightnessTemp(sbBrightness.getProgress(), 13);
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel, 13, 2);
                mRgTemp.check(R.id.rb_item2);
                break;
            case R.id.rb_item3:
                deviceControl.controlLightnessTemp(sbBrightness.getProgress(), 23);
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel, 23, 2);
                mRgTemp.check(R.id.rb_item3);
                break;
            case R.id.rb_item4:
                deviceControl.controlLightnessTemp(sbBrightness.getProgress(), 33);
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel, 33, 2);
                mRgTemp.check(R.id.rb_item4);
                break;
        }
    }

    public void onViewClicked() {
        // Only the first matching key is used: the branches are tried in order, so an action
        // holding several of these keys yields triggers for only one of them.
        if (actionBean.getTriggerKeys().contains("set_lightness_temp")) {
            //设置bit0-15为 色温；bit16-bit23为亮度
            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            int temp=0;
            // LDWS lamps take a fixed value per preset; rb_item2, or no checked button, falls to
            // the default 7368.
            if (isLdwsLamp()){
                switch (mRgTemp.getCheckedRadioButtonId()){
                    case R.id.rb_item1:
                        temp=2315;
                        break;
                    case R.id.rb_item3:
                        temp=12421;
                        break;
                    case R.id.rb_item4:
                        temp=17473;
                        break;
                    default:
                        temp=7368;
                }
            }else {
                // Maps slider steps 0..38 to 800..20000; for example, progress 19 gives
                // 1900*19200/3800 = 9600, plus 800 = 10400.
                temp = (int) (mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            }

            // Example: light 50 and temp 10400 give (50<<16) = 3276800, OR 10400 = 3287200; temp
            // must stay below 65536 to keep out of the brightness bits.
            int lightTemp = (light << 16) | temp;
            LogUtils.debug("BrightnessSelectActivit","onViewClicked() called lightTemp="+lightTemp+" light="+light+" temp="+temp);
            WisdomTriggerBean wisdomTriggerDeviceBean = new WisdomTriggerBean("set_lightness_temp", String.valueOf(lightTemp));
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean);

        } else if (actionBean.getTriggerKeys().contains("set_brightness")) {

            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            // Scales slider steps 0..27 to 0..255, which works because initViews sets the slider
            // max to 27 for this key; for example, progress 10 gives 1000*255/2700 = 94.4,
            // truncated to 94.
            int temp = (int) (mSbTemp.getProgress() * 100.0 * 255.0 / 2700.0);
            LogUtils.debug("BrightnessSelectActivit","onViewClicked() called light="+light+" temp="+temp);
            WisdomTriggerBean wisdomTriggerDeviceBean = new WisdomTriggerBean("set_cct", String.valueOf(temp));

            WisdomTriggerBean wisdomTriggerDeviceBean2 = new WisdomTriggerBean("set_brightness", String.valueOf(light));
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean);
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean2);
        } else if (actionBean.getTriggerKeys().contains("set_aux_lum_cct")) {
            // The top byte defaults to 255 unless a combined command was passed in; a non-numeric
            // execute value makes parseInt throw NumberFormatException.
            int multiFunctionBit = 255;
            if (selectedCmd != null) {
                multiFunctionBit = Integer.parseInt(selectedCmd.getExecuteValue());
            }
            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            int temp = (int) (mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            // With a top byte of 255, bit 31 is set, so the int and its string form are negative;
            // for example, 255<<24 alone is -16777216.
            int lightTemp = (multiFunctionBit << 24) | (light << 16) | temp;
            LogUtils.debug("BrightnessSelectActivit","onViewClicked() called lightTemp="+lightTemp+" light="+light+" temp="+temp);
            WisdomTriggerBean wisdomTriggerDeviceBean = new WisdomTriggerBean("set_aux_lum_cct", String.valueOf(lightTemp));
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean);

        } else if ((actionBean != null) && (actionBean.getTriggerKeys().size() == 1) && actionBean.getTriggerKeys().contains("set_lightness")) {
            int lightness = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();
            WisdomTriggerBean wisdomTriggerDeviceBean = new WisdomTriggerBean("set_lightness", String.valueOf(lightness));
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean);
        } else {

            int light = sbBrightness.getProgress() == 0 ? 1 : sbBrightness.getProgress();

            int temp = (int) (mSbTemp.getProgress() * 100.0 * 19200.0 / 3800.0) + 800;
            LogUtils.debug("BrightnessSelectActivit","onViewClicked() called light="+light+" temp="+temp);
            WisdomTriggerBean wisdomTriggerDeviceBean = new WisdomTriggerBean("set_temp", String.valueOf(temp));

            WisdomTriggerBean wisdomTriggerDeviceBean2 = new WisdomTriggerBean("set_lightness", String.valueOf(light));
            // NVC lamps hide the temperature panel, so only the lightness trigger is saved for
            // them.
            if (!isNvcLamp()) {
                selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean);
            }
            selectResult.getWisdomTriggers().add(wisdomTriggerDeviceBean2);
        }
        // Sends the raw slider positions, not the encoded values, as a last preview on
        // mesh-controllable devices.
        if (deviceControl.isMeshControlable()) {
            deviceControl.controlLightnessTemp(sbBrightness.getProgress(), mSbTemp.getProgress());
        }
        Intent intent = new Intent();
        // The caller reads these two extras under the keys "SelectOperateParams" and
        // "SelectResult".
        intent.putExtra("SelectOperateParams", operateParams);
        intent.putExtra("SelectResult", selectResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListeners() {
        // Labels update on every change, but device commands go out only when the thumb is
        // released, which limits traffic while dragging.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(mPtvLight,lightLabel, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.setLightText(mPtvLight,lightLabel, seekBar.getProgress(), 1);
                // NVC lamps get a lone set_lightness attribute, non-mesh devices get a combined
                // lightness and temperature command, and mesh devices get lightness only.
                if (isNvcLamp()) {
                    deviceControl.controlSingleAttr("set_lightness",
                            String.valueOf(seekBar.getProgress()), new EmptyResultCallBack());
                } else if (!deviceControl.isMeshControlable()) {
                    deviceControl.controlLightnessTemp(seekBar.getProgress(), mSbTemp.getProgress());
                } else {
                    deviceControl.controlLightness(seekBar.getProgress());
                    meshControlled = true;
                }
            }
        });

        mSbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.setLightText(mPtvTemp,tempLabel,seekBar.getProgress(),2);
                // Same split as the brightness slider, but with no NVC case: non-mesh devices get
                // both values, mesh devices get temperature only.
                if (!deviceControl.isMeshControlable()) {
                    deviceControl.controlLightnessTemp(sbBrightness.getProgress(), seekBar.getProgress());
                } else {
                    deviceControl.controlTemp(seekBar.getProgress());
                    meshControlled = true;
                }
            }
        });
    }


    @Override
    protected void initViews() {
        if (AppHelper.isOreoOrLater()) {
            // setMin needs API 26; older versions can still reach 0, which onViewClicked maps to
            // 1.
            sbBrightness.setMin(1);
        }
        if (isNvcLamp()) {
            mRlTempParent.setVisibility(View.GONE);
            setTitleWithMenu(getString(R.string.cmd_more_operations), getString(R.string.common_btn_save));
            // For NVC lamps, the passed-in action is replaced by the manifest's first action, so
            // the trigger keys come from the lamp itself.
            actionBean= deviceManifest.getWisdomActionBeans().get(0);
        }
        // LDWS lamps swap the temperature slider for the four preset buttons.
        if (isLdwsLamp()){
            mRlTemp.setVisibility(View.GONE);
            mRgTemp.setVisibility(View.VISIBLE);
        }
        if (actionBean == null) {
            actionBean = new WisdomActionBean();
        }
        // 27 steps pairs with the /2700 scale of the set_brightness branch; 38 pairs with the
        // /3800 scale used elsewhere.
        int max = actionBean.getTriggerKeys().contains("set_brightness") ? 27 : 38;
        mSbTemp.setMax(max);

        LightValueTextHelper.setLightText(mPtvLight,lightLabel, sbBrightness.getProgress(), 1);
        if (isLdwsLamp()){
            // LDWS starts the label at 13, the step of rb_item2, which matches the default encoded
            // value 7368.
            LightValueTextHelper.setLightText(mPtvTemp,tempLabel, 13, 2);
        }else {
            LightValueTextHelper.setLightText(mPtvTemp,tempLabel,mSbTemp.getProgress(), 2);
        }

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_brightness_select);
        ButterKnife.bind(this);

        enableTitleBar();
        setTitleWithMenu(getString(R.string.scene_more_op_temp), getString(R.string.common_btn_save));
        // Must run before initViews, because the lamp-type checks there read this manifest.
        deviceManifest = deviceControl.getDeviceManifest();
        tempLabel= getString(R.string.device_property_cw)+":";
        lightLabel = getString(R.string.device_property_bright)+":";
    }
}
