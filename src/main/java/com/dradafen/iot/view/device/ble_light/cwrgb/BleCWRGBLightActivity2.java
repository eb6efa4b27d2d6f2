/*
 * Drives the control screen for a Bluetooth mesh light that has a cold/warm white channel and an
 * RGB colour channel. It lays out the view, then wires sliders, a hue arc, preset colour swatches
 * and mode buttons to controlModel, whose commands change the lamp. Device state flows the other
 * way: showOfflineDialog reads controlModel's current state and redraws the on/off look,
 * brightness, colour temperature and colour panels from it. Progress values are scaled between
 * slider steps and device units in both directions, so the two conversions must stay matched.
 * EventBus events rebuild the swatch list whenever custom colours change.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.event.JoinEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.ui.dialog.NumericEditDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a CW+RGB light. The view fields are bound by ButterKnife in initData2, so none of
 * them may be touched before that call.
 */
public class BleCWRGBLightActivity2 extends BaseControlActivity {

    public ImageView ivIcon;
    public TextView tvHint;
    public TextView tvState;
    public RelativeLayout rlLight;
    public SeekBar sbBrightness;
    public TextView ptvLight;
    public RelativeLayout rlColor;
    public SeekBar sbTemp;
    public TextView ptvTemp;
    public TextView tvTemp;
    /**
     * Passed to every LightValueTextHelper.showLightValue call as its last argument, so all value
     * labels on this screen share one setting.
     */
    public int precision = 0;

    public ArcColorSeekBar1 mHueSeekBar;
    public ImageView mItemCurrentColor;
    public LinearLayout llMode;
    public TextView tbTitle;
    public RecyclerView rvColor;
    public TextView mPtvLightColor;
    public TextView mPtvTempSaturation;
    public SeekBar mSbColorLightness;
    public RelativeLayout llBg;
    public ColorAdapter colorAdapter;
    public TextView mItemEditColor;
    public SeekBar mSbSaturation;
    public RelativeLayout mRlHint;
    public ImageView mIvCircle;
    public LinearLayout mLlCwMode;
    public LinearLayout mLlRgbMode;
    public ImageView mIvOutside;
    public ImpStateItem impOn,impOff,impMode,impColor,mImpSewen,mImpClock;
    ImageView ivTiming;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and initView needs the bound fields, so
        // these three calls must keep this order.
        setContentView(R.layout.activity_downlight2);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Returns the number of colour-temperature steps used as sbTemp's maximum. With 100 K per step
     * from 2700 K, 38 steps reach 2700 + 38 * 100 = 6500 K, the upper limit checked in
     * onPtvClicked.
     */
    protected int showLoadingDialog() {
        return 38 ;
    }

    protected void initView() {
        bindBackButton();
        connectMeshIfNeeded();
        // Cleared before any view setup, matching the value onCreate sets before super.onCreate.
        needToRefreshCountDown = false;
        sbTemp.setMax(showLoadingDialog());
        mImpClock.setVisibility(controlModel.showTimingButton()?View.VISIBLE:View.GONE);
        impMode.setVisibility(View.VISIBLE);
        updateControlIcon(ivIcon,controlModel.isOn()&&controlModel.isOnline());
        impColor.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);

        // The adapter is filled with preset colours first and custom colours after; the click
        // listener in initListeners relies on that order.
        colorAdapter = new ColorAdapter(checkOnlineState());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));

        // SeekBar.setMin exists only from API 26, so older devices keep the default 0 minimum and
        // their own maximum.
        if (AppHelper.isOreoOrLater()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
            sbBrightness.setMin(1);
            mSbColorLightness.setMax(100);
            mSbSaturation.setMax(100);
            sbBrightness.setMax(100);

        }

        updateColorUI2();

        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        tvTemp.setText(getString(R.string.device_property_cw)+":");
        // Removing and re-adding at indexes 0 and 1 moves the on and off buttons to the front of
        // the mode row, whatever their order in the layout.
        if (controlModel.isMeshControlable()) {
            llMode.removeView(impOn);
            llMode.removeView(impOff);
            llMode.addView(impOn,0);
            llMode.addView(impOff,1);
        }else{
            boolean b = controlModel.showColorButton();
        }
        if (AppHelper.isHomeMember()){
            mItemEditColor.setVisibility(View.GONE);
        }
        if (controlModel.isNightLightGateway()){
            mImpSewen.setVisibility(View.GONE);
            impColor.setVisibility(View.GONE);
        }
        // When all five buttons would show in the row, the clock button is hidden and the separate
        // timing icon is shown instead. The on and off buttons are moved to the front again.
        if (impColor.getVisibility() == View.VISIBLE && impMode.getVisibility() == View.VISIBLE
                && impOn.getVisibility() == View.VISIBLE && impOff.getVisibility() == View.VISIBLE
                && mImpClock.getVisibility() == View.VISIBLE) {
            mImpClock.setVisibility(View.GONE);
            ivTiming.setVisibility(View.VISIBLE);
            llMode.removeView(impOn);
            llMode.removeView(impOff);
            llMode.addView(impOn, 0);
            llMode.addView(impOff, 1);
        }
    }


    @Override
    protected void initListeners() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label is updated; the command is sent once, in
                // onStopTrackingTouch, so the device is not flooded with a command for each step.
                LightValueTextHelper.showLightValue(ptvLight, progress,1,precision);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlLightness(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvLight, seekBar.getProgress(),1,precision);
            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(ptvTemp, progress,2,precision);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the raw step index (0 to 38), not a Kelvin value; the Kelvin mapping is
                // step * 100 + 2700, as used in onPtvClicked.
                controlModel.controlTemp(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvTemp, seekBar.getProgress(),2,precision);

            }
        });
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {

            int color;
            // Positions 0 to 6 are looked up again in the preset string array that matches the
            // device type, as checkOnlineState used. Later positions take the colour stored in the
            // adapter item, which holds the custom colours.
            if (position > 6) {
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                color = itemBean.itemIcon;
            }else {
                if (controlModel.isNightLightGateway()) {
                    color = Color.parseColor(BaseActionActivity.colorPalette[position]);
                } else {
                    color = Color.parseColor(BaseActionActivity.defaultColors[position]);
                }
            }
            reloadModelDelayed(color);
        });
        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(mPtvLightColor, progress,1,precision);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saturation and lightness changes resend the whole colour, rebuilt from the
                // current hue, saturation and lightness sliders.
                controlColor4(false);
                LightValueTextHelper.showLightValue(mPtvLightColor,seekBar.getProgress(),1,precision);
            }
        });
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(mPtvTempSaturation, progress,1,precision);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColor4(false);
                LightValueTextHelper.showLightValue(mPtvTempSaturation,seekBar.getProgress(),1,precision);
            }
        });

        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {


            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 arcSeekBar) {

            }

            @Override
            public void onProgressChanged(ArcColorSeekBar1 arcSeekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 arcSeekBar) {
               // Passing true makes controlColor4 send full saturation after a hue drag, whatever
               // the saturation slider shows.
               controlColor4(true);
            }

        });
    }

    @Override
    protected void queryDeviceStatus() {
        if (controlModel.isMeshControlable()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // Counts calls so that the retry below runs only once. After the first call the count is 1
        // and a retry is allowed; after the retry it is 2 and the error is shown instead.
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // Errors are reported only for single mesh devices; for groups or non-mesh models
                // the failure is only dismissed silently.
                if (controlModel.isMeshControlable() && controlModel.isDevice()) {
                    // 错误码 108 时重新同步一次
                    if (code.equals("108") && statusQueryCount < 2) {
                        queryDeviceStatus();
                    } else {
                        BleDeviceHelper.getInstance().showBleControlError(code);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // After a successful sync of a mesh main device, version info is requested 750 ms
                // later through the SIG mesh SDK using the device's local id.
                if (controlModel.isDevice()
                        && AppHelper.isMeshMainDevice(controlModel.getControlModelId())) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SYSdk.getSigMeshInstance()
                                    .getVersionInfo(((DeviceModel) controlModel.getControlModel())
                                    .getLocaDid(), new ResultCallBack() {
                                @Override
                                public void onSuccess(Object versionResult) {
                                    String version = (String) versionResult;
                                }

                                @Override
                                public void onError(String code, String msg) {}
                            });
                        }
                    }, 750L);
                }
            }
        });
    }

    /**
     * 设备关闭或离线状态界面
     */
    protected void cancelLoadingDialog() {
        // Switches to the off look: grey background, white-mode panel, hidden brightness and
        // colour rows, and disabled sliders. Colour and CW buttons are set to state -1, while on
        // and off go to state 0.
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        mImpSewen.setState(-1);
        impColor.setState(-1);
        impOn.setState(0);
        impOff.setState(0);
        // The clock button stays usable (state 0) while the device is online but off, and goes to
        // -1 only when it is offline.
        mImpClock.setState(controlModel.isOnline()?0:-1);
        mIvCircle.clearAnimation();
        // Resetting the flag lets showOnState start the rotation animation again the next time the
        // lamp turns on.
        pendingFlag = false;
    }

    /**
     * Builds the swatch list: the preset palette (night-light gateway) or the default colours,
     * then any custom colours saved in the control properties. Custom colours are read in
     * customColorNames order, skipping names with no value or an empty one. Each string goes
     * through Color.parseColor, which throws on a string it cannot parse.
     */
    protected List<ItemBean> checkOnlineState() {
        List<ItemBean> colorList ;
        colorList = new ArrayList<>();
        if (controlModel.isNightLightGateway()) {
            for (String color : BaseActionActivity.colorPalette) {
                colorList.add(new ItemBean(Color.parseColor(color)));
            }
        }else {
            for (String defaultColor : BaseActionActivity.defaultColors) {
                colorList.add(new ItemBean(Color.parseColor(defaultColor)));
            }
        }
        Map<String, String> map = AppHelper.getControlProperties(controlModel);
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < BaseActionActivity.customColorNames.length; i++) {
            String s = map.get(BaseActionActivity.customColorNames[i]);
            if (s != null && !TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            colorList.add(new ItemBean(Color.parseColor((String) list.get(i))));
        }
        return colorList;
    }

    /**
     * 刷新灯具状态界面
     */
    protected void showOfflineDialog() {

        // Posting to a view runs the refresh on the main thread after any pending layout, so it
        // can be called from callbacks.
        sbBrightness.post(new Runnable() {
            @Override
            public void run() {
                // Any exception is caught and printed, so one failing step skips the remaining
                // updates instead of crashing the screen.
                try {
                    controlModel.isModelExist();

                    // The on look needs both on and online; an online lamp that is off, or any
                    // offline lamp, gets the off look.
                    if (controlModel.isOn() && controlModel.isOnline()) {
                        showOnState();
                    } else {
                        cancelLoadingDialog();
                    }
                    tvState.setText(controlModel.getStateDescription());
                    controlModel.isOnline();
                    updateLightnessUI2();
                    updateTempUI();
                    updateControlIcon(ivIcon,controlModel.isOn()&&controlModel.isOnline());

                    updateColorUI2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设备开启状态界面
     */
    protected void showOnState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // pendingFlag stops a second rotation animation from being stacked on a running one. No
        // animation starts while the loading dialog shows.
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);

        // Night-light gateways always show the RGB panel and skip the mode and scene logic below,
        // including the CW and colour button states.
        if(controlModel.isNightLightGateway()){
            mLlCwMode.setVisibility(View.GONE);
            mLlRgbMode.setVisibility(View.VISIBLE);
        return;
        }
        int currentMode = controlModel.getCurrentDeviceState().getMode();
        int scene = controlModel.getCurrentDeviceState().getScene();
        // Mode 3 is decided by the scene number: scenes above 6 show the RGB panel (only if the
        // colour button exists), and scenes 0 to 6 show the CW panel. For example, scene 8 shows
        // RGB and scene 3 shows CW.
        if(currentMode==3){

            if(controlModel.showColorButton()){
                mLlCwMode.setVisibility(scene>6?View.GONE:View.VISIBLE);
                mLlRgbMode.setVisibility(scene>6?View.VISIBLE:View.GONE);
            }else{
                mLlCwMode.setVisibility(View.VISIBLE);
                mLlRgbMode.setVisibility(View.GONE);
            }

        }else {
            // Outside mode 3, only mode 2 shows the RGB panel; every other mode value shows the CW
            // panel.
            mLlCwMode.setVisibility(currentMode==2?View.GONE:View.VISIBLE);
            mLlRgbMode.setVisibility(currentMode==2?View.VISIBLE:View.GONE);
        }
        // Highlights the button for the active channel: modes 0 and 1 light the CW button, mode 2
        // the colour button, and mode 3 follows the same scene-above-6 rule as the panels. Other
        // mode values leave both states as set above.
        if (controlModel.getCurrentDeviceState().getMode() == 0 || controlModel.getCurrentDeviceState().getMode() == 1) {
            mImpSewen.setState(1);
            impColor.setState(0);
        } else if (controlModel.getCurrentDeviceState().getMode() == 2) {
            mImpSewen.setState(0);
            impColor.setState(1);
        } else if (controlModel.getCurrentDeviceState().getMode() == 3) {
            mImpSewen.setState(scene>6?0:1);
            impColor.setState(scene<=6?0:1);
        }

    }

    @Override
    protected void refreshDeviceState() {
        // Without an underlying model the title and texts are left as they are.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        }
    }

    @Override
    protected void onDeviceOffline() {
        cancelLoadingDialog();
        tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOnline() {
        // Only re-enables controls when the lamp is on; a full redraw still comes from
        // showOfflineDialog.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void refreshGroupState() {
        // The state inform is processed first so that the redraw reads the updated state.
        controlModel.processDeviceStateInform();
        showOfflineDialog();
    }

    @Override
    public void onDeviceAuthChanged(boolean isAuthorized) {
        if (AppHelper.isHomeMember()){
            mItemEditColor.setVisibility(View.GONE);
        }else{
            mItemEditColor.setVisibility(View.VISIBLE);
        }
    }



    protected void updateColorUI2() {
        // The colour is stored as a hex string, converted to RGB components and then to hue,
        // saturation and brightness. Each is multiplied by 100 for the sliders, so controlColor4
        // can divide by 100 to reverse the mapping.
        String hsl = controlModel.getCurrentDeviceState().getHsl();
        float[] rgb = CommonUtil.hexToRgbFloats(hsl);
        float[] hsv = new float[3];
        CommonUtil.rgbToHsb(rgb[0], rgb[1], rgb[2], hsv);
        LogUtils.debug(tag,"updateColorUI  called hsv="+Arrays.toString(hsv)+"  hsl="+hsl);
        mHueSeekBar.setProgress((int) (hsv[0] * 100));
        mSbSaturation.setProgress((int) (hsv[1] * 100));
        mSbColorLightness.setProgress((int)(hsv[2] * 100));
        // The RGB floats are used here as 0-255 channel values to build an opaque colour for the
        // preview oval.
        int i = Color.argb(0xff, (int) rgb[0], (int) rgb[1], (int) rgb[2]);

        mItemCurrentColor.setImageDrawable(createBrightOval(i, 0.3f));
        LogUtils.debug(tag, "updateColorUI() called hProgress=[" + mHueSeekBar.getProgress() + "]  mSbSaturation=" + mSbSaturation.getProgress() +" mSbColorLightness="+ mSbColorLightness.getProgress());
        LightValueTextHelper.showLightValue(mPtvLightColor,mSbColorLightness.getProgress(),1,precision);
        LightValueTextHelper.showLightValue(mPtvTempSaturation,mSbSaturation.getProgress(),1,precision);
    }
    protected void controlColor4(boolean newTouch) {
        // Both values are clamped to at least 1, so a slider at 0 sends 0.01 rather than 0. On API
        // 26 and later the sliders' minimum is already 1.
        int satiration = mSbSaturation.getProgress()<1?1:mSbSaturation.getProgress();
        int lightness = mSbColorLightness.getProgress()<1?1:mSbColorLightness.getProgress();

        // Hue progress divided by 100 reverses the scaling in updateColorUI2; for example,
        // progress 50 gives 0.5.
        float hPro = (float) mHueSeekBar.getProgress() / 100;
        float s_2 = (float) satiration / 100;
        if (newTouch){
            s_2 = 1f;
        }
        float v_b_2 = (float) lightness / 100;
        LogUtils.debug(tag, "controlColor() called with: hue = [" + hPro + "] saturation=["+s_2+"] value=["+v_b_2+"]  color=" );
        float[] ints1 = CommonUtil.hsbToRgb(hPro, s_2, v_b_2);
        applyHsl(ints1);
    }
    protected void updateLightnessUI2() {
        if (controlModel.isMeshControlable()) {
            LogUtils.debug(tag,"updateLightnessUI() called mIControlModel=" + controlModel + " lightness=" + controlModel.getCurrentDeviceState().getLightness());
            // Mesh lightness runs from 0 to 65535 and is mapped to 0-100: 65534 gives (65535 *
            // 100) / 65535 = 100, and 32767 gives 32768 * 100 / 65535 ≈ 50.0, shown as 50.
            // Non-mesh models already report a percentage.
            sbBrightness.setProgress((int) ((controlModel.getCurrentDeviceState().getLightness() + 1)* 100.0 / 65535));
        }else {
            sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        LightValueTextHelper.showLightValue(ptvLight, sbBrightness.getProgress(),1,precision);

    }

    protected void updateTempUI() {
        // The device temperature minus 800 is the offset this mapping expects; 38 steps span 19200
        // units of it.
        int appTemp = controlModel.getCurrentDeviceState().getTemp()-800;
        AppHelper.getSceneLimit();
        // 色温值换算为色温进度
        double h = 38 * appTemp * 1.0 / 19200.0 + 0.05;
        sbTemp.setProgress((int) h);
        LightValueTextHelper.showLightValue(ptvTemp, sbTemp.getProgress(),2,precision);
    }



    /**
     * Returns false and sends nothing when the conversion produced no array; otherwise it forwards
     * the three components to the device.
     */
    protected boolean applyHsl(float[] hsl) {
        if (hsl != null) {
            controlModel.controlHsl(hsl);
            return true;
        } else {
            LogUtils.debug(tag, "controlColor() called with: color = [" + Arrays.toString(hsl) + "]");
            return false;
        }
    }

    protected boolean reloadModelDelayed(int color) {
        // A colour value of 0 is rejected. Otherwise the red, green and blue channels (0-255) are
        // sent as floats through the same controlHsl call that applyHsl uses.
        if (color != 0) {
            float[] rgb = new float[3];
            rgb[0] = Color.red(color);
            rgb[1] = Color.green(color);
            rgb[2] = Color.blue(color);
            controlModel.controlHsl(rgb);
            return true;
        } else {
            LogUtils.debug(tag, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already false during the base class's creation work.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class finishes its own teardown.
        controlModel.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(JoinEvent joinEvent) {
        if (joinEvent.getObject() != null && joinEvent.getObject() instanceof Integer) {
            Integer integer = (Integer) joinEvent.getObject();
            // Only events carrying this screen's model id rebuild the swatches; events with other
            // ids or payloads that are not Integer are ignored.
            if (integer.intValue() == modelId) {
                colorAdapter.setNewData(checkOnlineState());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent customEvent) {
        LogUtils.verboseIf(tag, "onEventMainThread() EventCustomColorChanged called with: event = [" + customEvent + "]", false);
        // Every GroupEvent rebuilds the swatch list, with no id check.
        List<ItemBean> itemBeans = checkOnlineState();
        colorAdapter.setNewData(itemBeans);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The current device state is saved each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    public void onPtvClicked(View view) {
        switch (view.getId()) {
            case R.id.ptv_temp:

                // Converts the slider step to Kelvin for the dialog: step 19 gives 19 * 100 + 2700
                // = 4600.
                int value = sbTemp.getProgress() * 100 + 2700;
                NumericEditDialog dialog = new NumericEditDialog(context, value + "", 2, new NumericEditDialog.OnSettingListener() {
                    @Override
                    public void onSettingListener(String result) {
                        try {
                            int value = Integer.parseInt(result);
                            if (value > 6500 || value < 2700) {
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(String.format(App.getInstance().getString(R.string.x0684), 2700, 6500));
                                return;
                            }
                            // Reverses that mapping: with a max of 38, 3800 / 38 = 100, so 4600
                            // gives (4600 - 2700) / 100 = 19. Integer division rounds down, so
                            // 4650 also gives 19.
                            int i = (value - 2700) / (3800 / sbTemp.getMax());
                            controlModel.controlTemp(i);
                            LightValueTextHelper.showLightValue(ptvTemp, i,2,precision);

                            sbTemp.setProgress(i);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setEditText(new EditText(context));
                dialog.show();

                break;
            case R.id.ptv_light:

                NumericEditDialog dialog2 = new NumericEditDialog(context, sbBrightness.getProgress() + "", 1, new NumericEditDialog.OnSettingListener() {
                    @Override
                    public void onSettingListener(String result) {
                        try {
                            int value = Integer.parseInt(result);
                            // Brightness entries must be 1 to 100, matching the slider range set
                            // in initView. The value is sent as a percentage, as the slider does.
                            if (value > 100 || value < 1) {
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(String.format(App.getInstance().getString(R.string.x0683), 1, 100));
                                return;
                            }
                            controlModel.controlLightness(value);
                            LightValueTextHelper.showLightValue(ptvLight, value,1,precision);

                            sbBrightness.setProgress(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                dialog2.setEditText(new EditText(context));
                dialog2.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen redraws the full device state.
        showOfflineDialog();

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_color:
                //颜色模式
                AppHelper.notifyRefresh();
                // Work mode 2 is the colour channel, which showOnState shows with the RGB panel.
                // The CW button below sends mode 1.
                controlModel.controlCWRgbLightWorkMode(2);
                break;
            case R.id.imp_mode:
                AppHelper.notifyRefresh();
                controlModel.controlSceneShowDialog(this);
                break;
            // Single devices open device settings; any other model opens group settings, using the
            // same id.
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.imp_off:
                // A second tap on the same button within 300 ms is dropped, so a quick double tap
                // sends one command.
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)) {
                    LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
                    break;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(false);
                break;
            case R.id.imp_on:
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)) {
                    LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
                    break;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(true);
                break;

            case R.id.imp_clock:
            // The clock button and the timing icon open the same schedule page; initView shows
            // only one of them.
            case R.id.iv_timing:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_sewen:
                AppHelper.notifyRefresh();
                controlModel.controlCWRgbLightWorkMode(1);
                break;
        }
    }

    public void onViewClicked() {
        // Opens the colour editor for this model. Custom colours saved there reach this screen
        // again through the events that rebuild the swatch list.
        openPageWithControl(LightColorEditActivity.class, controlModel.getControlModelId(), controlType);
    }
}
