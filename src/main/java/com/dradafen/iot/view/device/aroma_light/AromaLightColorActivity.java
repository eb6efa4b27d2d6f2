/*
 * Controls an aroma lamp's light color with six preset color buttons and a saturation seek bar.
 * Each send goes through SendManager, and the color string it returns becomes colorSrgb and is
 * added to colorChecker, so that updateFromDeviceState ignores device reports that repeat a recent
 * send. colorSrgb and mode are saved per device in onPause and read back in initViews when saved;
 * otherwise they are taken from the device state. loadColorState decodes the color index and
 * saturation from colorSrgb, then on the UI thread draws either the on layout, adjusted for modes
 * 1, 2 and 4, or the off layout from updateDeviceState.
 */
package com.dradafen.iot.view.device.aroma_light;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.smart.manager.model.DeviceModel;

public class AromaLightColorActivity extends BaseDeviceActivity {

    /**
     * Filled by AromaLightColorActivity_ViewBinding when ButterKnife.bind runs in initData2, and
     * set back to null by its unbind.
     */
    TextView tbTitle;
    RelativeLayout llBg;
    ImageView mTbSetting;
    TextView mTvS;
    TextView mTvColorName;
    Button mBtnColor1;
    Button mBtnColor2;
    Button mBtnColor3;
    Button mBtnColor4;
    Button mBtnColor5;
    Button mBtnColor6;
    ImageView mIvLightOnoff;
    SeekBar mSbColor;
    TextView mTvClosed;
    SeekBar mSbColorDisable;

    /**
     * Mirrors the device's getStatus2() == 1 and decides whether loadColorState draws the on or
     * the off layout.
     */
    boolean isOn = false;
    /**
     * Holds the color strings this screen has sent; a device report matching a recent one is
     * dropped so it cannot overwrite colorSrgb.
     */
    FilterDataQueue colorChecker = new FilterDataQueue();
    /**
     * Encoded color and saturation; empty until read from preferences or the device, and decoded
     * by AromaLight into selectedColorIndex and saturation.
     */
    private String colorSrgb = "";
    /**
     * Shared index into colorButtons, DEFAULT_COLORS, DEFAULT_COLORS_NAME and UI_COLORS, so it
     * must stay within 0..5.
     */
    private int selectedColorIndex = 0;
    private int saturation;
    /**
     * Device mode; the values 1, 2 and 4 change how loadColorState marks the selection.
     */
    private int mode = 0;
    private Button[] colorButtons;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aroma_light_color);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_aroma_lamp_light_change));
        mTbSetting.setVisibility(View.GONE);

        // Built after binding so that it holds the bound buttons; the order matches
        // btn_color_1..6, which onViewClicked maps to selectColor(0..5).
        colorButtons = new Button[]{mBtnColor1, mBtnColor2, mBtnColor3, mBtnColor4, mBtnColor5, mBtnColor6};
    }


    @Override
    protected void onDeviceStatusChanged() {
        // Only refreshes isOn; colorSrgb and mode are left untouched here.
        DeviceModel deviceModel = this.device;
        if (deviceModel == null) {
            return;
        }

        AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(deviceModel);
        if (aromaLight == null) {
            return;
        }
        // 更新状态
        isOn = aromaLight.getStatus2() == 1;

    }

    @Override
    protected void onDeviceAvailable() {
        updateDeviceState();
    }

    @Override
    protected void onDeviceUnavailable() {
        if (isOn) {
            mIvLightOnoff.setEnabled(true);
            mSbColor.setEnabled(true);
            setColorButtonsEnabled(true);
        }
    }

    @Override
    protected void refreshDeviceView() {
        updateFromDeviceState();
        loadColorState();
    }

    /**
     * 显示当前选中的颜色和饱和度
     */
    private void refreshColorView() {
        deselectAllColorButtons();
        // An index outside 0..5 would throw here, before any view text is set.
        colorButtons[selectedColorIndex].setSelected(true);
        mSbColor.setProgress(saturation);
        mSbColorDisable.setProgress(saturation);
        // For example, a saturation of 75 shows "75%" in the color of the selected button.
        mTvS.setText(saturation + "%");
        mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[selectedColorIndex]);
        mTvS.setTextColor(AromaLight.UI_COLORS[selectedColorIndex]);
        mTvColorName.setTextColor(AromaLight.UI_COLORS[selectedColorIndex]);
    }

    /**
     * Draws the off layout. refreshColorView runs first so the disabled seek bar still shows the
     * last saturation; every button is then deselected and disabled.
     */
    private void updateDeviceState() {
        refreshColorView();
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mSbColor.setEnabled(false);
        mTvClosed.setVisibility(View.VISIBLE);
        mTvColorName.setVisibility(View.INVISIBLE);

        mTvS.setVisibility(View.INVISIBLE);
        mSbColor.setVisibility(View.GONE);
        mSbColorDisable.setVisibility(View.VISIBLE);
        mSbColorDisable.setEnabled(false);

        mIvLightOnoff.setSelected(false);
        mIvLightOnoff.setImageResource(R.mipmap.ic_close);

        deselectAllColorButtons();
        setColorButtonsEnabled(false);
    }

    private void loadColorState() {
        LogUtils.info(tag, "initView srgbrgb=[" + colorSrgb + "]");
        // 根据SRGB值取出颜色索引
        selectedColorIndex = AromaLight.getIndexOfTheSelectedColor(colorSrgb);
        // 根据SRGB取出饱和度
        saturation = AromaLight.getSaturationTheSelectedColor(colorSrgb);

        // runOnUiThread runs the block at once when already on the UI thread, otherwise it posts
        // the block to that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isOn) {
                    refreshColorView();
                    llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
                    mSbColor.setEnabled(true);
                    mTvClosed.setVisibility(View.GONE);
                    mTvColorName.setVisibility(View.VISIBLE);
                    mTvS.setVisibility(View.VISIBLE);
                    mSbColor.setVisibility(View.VISIBLE);
                    mSbColorDisable.setVisibility(View.GONE);

                    mIvLightOnoff.setImageResource(R.mipmap.ic_open);

                    setColorButtonsEnabled(true);
                    // Mode=1才标记默认颜色
                    if (mode == 1) {
                        deselectAllColorButtons();
                        // Overrides refreshColorView's selection with index 1 and the fixed text
                        // "90%"; both seek bars keep the decoded saturation.
                        colorButtons[1].setSelected(true);
                        mTvS.setText("90%");
                        mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[1]);
                        mTvS.setTextColor(AromaLight.UI_COLORS[1]);
                        mTvColorName.setTextColor(AromaLight.UI_COLORS[1]);
                    } else if (mode == 2 || mode == 4) {
                        deselectAllColorButtons();
                        mTvS.setText("");
                        mTvColorName.setText("");
                    }
                } else {
                    updateDeviceState();
                }
            }
        });
    }

    private void setColorButtonsEnabled(boolean isEnable) {
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setEnabled(isEnable);
        }
    }


    /**
     * 取消所有颜色按钮的选中状态
     */
    private void deselectAllColorButtons() {
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setSelected(false);
        }
    }

    @Override
    protected void initViews() {

        // Keys are the prefix plus the id, e.g. device 12 uses "srgbrgb12" and "mode12"; a saved
        // color takes priority over the device state, and mode is read only when that color key
        // exists.
        if (SPUtil.contains2(context, "srgbrgb" + deviceId)) {
            this.colorSrgb = (String) SPUtil.get(context, "srgbrgb" + deviceId, colorSrgb);
            this.mode = (int) SPUtil.get(context, "mode" + deviceId, mode);
        } else {
            updateFromDeviceState();
        }
        // After the color is chosen, isOn is taken from the device, and queryStatus asks the
        // device for a fresh status.
        onDeviceStatusChanged();
        DeviceSwitchHelper.queryStatus(deviceId);
    }

    private void updateFromDeviceState() {
        DeviceModel deviceModel = this.device;
        if (deviceModel == null) {
            return;
        }

        AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(deviceModel);
        if (aromaLight == null) {
            return;
        }
        // 更新状态
        isOn = aromaLight.getStatus2() == 1;
        // Mode is always adopted, but the color is adopted only when it is not one of this
        // screen's recent sends.
        mode = aromaLight.getMode();
        LogUtils.info(tag, "notifyDeviceState aromaLight.getSrgbrgb()=[" + aromaLight.getSrgbrgb() + "]");
        if (colorChecker.containsRecent(aromaLight.getSrgbrgb())) {
            LogUtils.debug(tag, "----------放弃本次更新-----------");
        } else {
            colorSrgb = aromaLight.getSrgbrgb();
        }

    }

    @Override
    protected void initListeners() {
        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends only when the finger is released, not on each progress step. The
                // saturation field is not changed here; it is decoded again from colorSrgb on the
                // next loadColorState.
                seekBar.getProgress();
                // 发送控制指令
                FilterDataQueue localAdapterforQueue = colorChecker;
                int curdeviceId = deviceId;
                // The preset color stays the same and only the saturation comes from the seek bar.
                int curint = AromaLight.DEFAULT_COLORS[selectedColorIndex];
                colorSrgb = SendManager.getInstance().setAromaLightSaturation(curdeviceId, seekBar.getProgress(), curint, null);
                localAdapterforQueue.addItem(colorSrgb);
            }
        });
    }

    /**
     * 选中指定的颜色
     *
     * @param colorIndex 颜色在颜色列表中的索引
     */
    public void selectColor(int colorIndex) {
        // Picking a color resets saturation to 100, and the view is redrawn at once, before the
        // device answers.
        this.selectedColorIndex = colorIndex;
        this.saturation = 100;
        refreshColorView();
        // 发送控制指令
        FilterDataQueue localAdapterforQueue = colorChecker;
        int curint = AromaLight.DEFAULT_COLORS[colorIndex];
        colorSrgb = SendManager.getInstance().setAromaLightColor(deviceId, curint, null);
        // Recorded so the device's echo of this value is ignored in updateFromDeviceState.
        localAdapterforQueue.addItem(colorSrgb);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saved for initViews, which prefers these values over the device state the next time the
        // screen opens for this device.
        SPUtil.put(context, "srgbrgb" + deviceId, colorSrgb);
        SPUtil.put(context, "mode" + deviceId, mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //显示颜色
        loadColorState();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_color_1:
                selectColor(0);
                break;
            case R.id.btn_color_2:
                selectColor(1);
                break;
            case R.id.btn_color_3:
                selectColor(2);
                break;
            case R.id.btn_color_4:
                selectColor(3);
                break;
            case R.id.btn_color_5:
                selectColor(4);
                break;
            case R.id.btn_color_6:
                selectColor(5);
                break;
            case R.id.iv_light_onoff:
                // Only requests the opposite state; the isOn field is not flipped here and is
                // updated when the device state is read.
                boolean isOn = !this.isOn;
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, isOn);
                break;
            // tb_setting clicks also reach this method and end here, doing nothing.
            default:
                break;
        }
    }
}
