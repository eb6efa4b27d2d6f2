/*
 * Screen for picking the color and saturation of an aroma light's lamp. Incoming state:
 * setCurrentStateParams reads on/off, mode and the color string from the device state, then
 * initView turns that string into a preset index and a saturation, and draws the on or off layout
 * on the UI thread. Outgoing actions go through SendManager. Its returned color string becomes the
 * current value and is queued in a FilterDataQueue, so a reported string the queue marks invalid
 * can be skipped. The color string and mode are saved per device in onPause and restored in
 * initViews.
 */
package com.dradafen.iot.view.device.aromalight;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.AromaLight;
import com.dradafen.iot.manager.FilterDataQueue;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.view.base.BaseDeviceActivity;

public class AromaLightColorActivity extends BaseDeviceActivity {

    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.tb_setting)
    ImageView mTbSetting;
    @BindView(R.id.iv_light_onoff)
    ImageView mIvLightOnoff;
    @BindView(R.id.btn_color_1)
    Button mBtnColor1;
    @BindView(R.id.btn_color_2)
    Button mBtnColor2;
    @BindView(R.id.btn_color_3)
    Button mBtnColor3;
    @BindView(R.id.btn_color_4)
    Button mBtnColor4;
    @BindView(R.id.btn_color_5)
    Button mBtnColor5;
    @BindView(R.id.btn_color_6)
    Button mBtnColor6;
    @BindView(R.id.tv_s)
    TextView mTvS;
    @BindView(R.id.tv_closed)
    TextView mTvClosed;
    @BindView(R.id.sb_color)
    SeekBar mSbColor;
    @BindView(R.id.sb_color_disable)
    SeekBar mSbColorDisable;
    @BindView(R.id.tv_color_name)
    TextView mTvColorName;

    /**
     * The six preset buttons in order. An index into this array is also used as an index into
     * AromaLight.DEFAULT_COLORS, DEFAULT_COLORS_NAME and UI_COLORS.
     */
    private Button[] mButtons;
    private long lastControlTime = 0;
    boolean isLightOpen = false;
    /**
     * Color string last sent or accepted from a report. initView derives selectColorIndex and
     * saturation from it, and onPause stores it under "srgbrgb" plus deviceId.
     */
    private String srgbrgb = "";
    /**
     * Indexes mButtons and the AromaLight color tables directly, so it must stay between 0 and 5.
     */
    private int selectColorIndex = 0;
    private int saturation;
    private int curMode = 0;
    /**
     * Holds the color strings this screen has sent. setCurrentStateParams asks it whether a
     * reported string should be ignored.
     */
    FilterDataQueue mFilterDataQueue = new FilterDataQueue();
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aroma_light_color);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_aroma_lamp_light_change));
        mTbSetting.setVisibility(View.GONE);
        // Built after ButterKnife.bind so the array holds the bound buttons rather than nulls.
        mButtons = new Button[]{mBtnColor1,mBtnColor2,mBtnColor3,mBtnColor4,mBtnColor5,mBtnColor6};
    }

    @Override
    protected void initViews() {
        // A saved color string takes precedence over the device state. The mode is restored only
        // when that string key exists, and otherwise both come from the device.
        if (SPUtil.contains(mContext, "srgbrgb" + deviceId)){
            srgbrgb = (String) SPUtil.get(mContext, "srgbrgb" + deviceId, srgbrgb);
            curMode = (int) SPUtil.get(mContext, "mode" + deviceId, curMode);
        }else {
            setCurrentStateParams();
        }
        onDeviceStatusChanged();
        // The status callback is empty, so the reply is not used here.
        getDeviceStatus();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current fields each time the screen returns to the foreground.
        initView();
    }

    private void getDeviceStatus() {
        SendManager.getInstance().getStatus(deviceId, new ParseManager.onMsgCallBack() {
            @Override
            public void callback(String result, int messageCount) {

            }
        });
    }

    @Override
    protected void initListeners() {
        mSbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saturation is sent only when the drag ends, not on every progress step, and it
                // is sent together with the currently selected preset color.
                int colorProgress = seekBar.getProgress();
                srgbrgb = SendManager.getInstance().setAromaLightSaturation(deviceId, colorProgress, AromaLight.DEFAULT_COLORS[selectColorIndex], null);
                mFilterDataQueue.addQueue(srgbrgb);
            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        // A report arriving within 200 ms of lastControlTime is dropped without touching state or
        // redrawing.
        if (System.currentTimeMillis() - lastControlTime < 200) {
            LogUtil.i(TAG, "当前上报的状态小于1秒,被舍弃 System.currentTimeMillis()-lastControlTime=[" + (System.currentTimeMillis() - lastControlTime) + "]");
            return;
        }
        setCurrentStateParams();
        initView();
    }

    private void setCurrentStateParams() {
        if (device != null) {
            AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(device);
            if(aromaLight!=null){
                isLightOpen = aromaLight.getStatus2() == 1;
                curMode = aromaLight.getMode();
                LogUtil.i(TAG, "notifyDeviceState aromaLight.getSrgbrgb()=[" + aromaLight.getSrgbrgb() + "]");
                // When the queue marks the reported color invalid, the local srgbrgb is kept,
                // while on/off and mode from the same report are still applied.
                if(mFilterDataQueue.isInvalidData(aromaLight.getSrgbrgb())){
                    LogUtil.d(TAG,"----------放弃本次更新-----------");
                }else {
                    srgbrgb = aromaLight.getSrgbrgb();
                }
            }
        }
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device!=null){
            // Updates only the on/off flag; color and mode are left as they are.
            AromaLight aromaLight = (AromaLight) BaseDeviceState.getDeviceState(device);;
            if(aromaLight!=null){
                isLightOpen = aromaLight.getStatus2() == 1;
            }
        }
    }

    @Override
    protected void onDeviceUnavailable() {
        // Re-enables the switch, seekbar and color buttons only while isLightOpen is true; when
        // the light is off, this does nothing.
        if (isLightOpen) {
            mIvLightOnoff.setEnabled(true);
            mSbColor.setEnabled(true);
            setBtnsEnable(true);
        }
    }

    @Override
    protected void onDeviceAvailable() {
        // Always draws the off layout, whatever isLightOpen holds.
        closeView();
    }


    private void initView() {
        LogUtil.i(TAG, "initView srgbrgb=[" + srgbrgb + "]");
        selectColorIndex = AromaLight.getIndexOfTheSelectedColor(srgbrgb);
        saturation = AromaLight.getSaturationTheSelectedColor(srgbrgb);
        // runOnUiThread lets this be called from any thread, such as while handling a device
        // report, while the widgets are still changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLightOpen) {
                    openView();
                } else {
                    closeView();
                }
            }
        });
    }

    private void initColorAndSaturationSeekbar() {
        resetBtnBackgroundUnselected();
        // Clears every button first, so exactly one preset appears selected.
        mButtons[selectColorIndex].setSelected(true);
        mSbColor.setProgress(saturation);
        // Both seekbars get the same progress, so switching between the enabled and disabled bar
        // shows the same level.
        mSbColorDisable.setProgress(saturation);
        mTvS.setText(saturation + "%");
        mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[selectColorIndex]);
        mTvS.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
        mTvColorName.setTextColor(AromaLight.UI_COLORS[selectColorIndex]);
    }

    private void openView() {
        initColorAndSaturationSeekbar();
        llBg.setBackgroundResource(R.mipmap.light_bg_on);
        mSbColor.setEnabled(true);
        mTvClosed.setVisibility(View.GONE);
        mTvColorName.setVisibility(View.VISIBLE);
        mTvS.setVisibility(View.VISIBLE);
        mSbColor.setVisibility(View.VISIBLE);
        mSbColorDisable.setVisibility(View.GONE);
        mIvLightOnoff.setImageResource(R.mipmap.aroma_switch_on);
        setBtnsEnable(true);
        // mode 1 shows the second preset color; modes 2 and 4 show no selected color
        if(curMode == 1){
            resetBtnBackgroundUnselected();
            mButtons[1].setSelected(true);
            // Mode 1 shows a fixed "90%" text but leaves the seekbar at the saturation derived
            // from srgbrgb.
            mTvS.setText("90%");
            mTvColorName.setText(AromaLight.DEFAULT_COLORS_NAME[1]);
            mTvS.setTextColor(AromaLight.UI_COLORS[1]);
            mTvColorName.setTextColor(AromaLight.UI_COLORS[1]);
        }else if(curMode == 2 || curMode == 4){
            resetBtnBackgroundUnselected();
            mTvS.setText("");
            mTvColorName.setText("");
        }
    }

    private void closeView() {
        initColorAndSaturationSeekbar();
        llBg.setBackgroundResource(R.mipmap.light_bg_off);
        // The active seekbar is hidden and a disabled copy is shown in its place, so the level
        // stays visible but cannot be dragged.
        mSbColor.setEnabled(false);
        mTvClosed.setVisibility(View.VISIBLE);
        mTvColorName.setVisibility(View.INVISIBLE);
        mTvS.setVisibility(View.INVISIBLE);
        mSbColor.setVisibility(View.GONE);
        mSbColorDisable.setVisibility(View.VISIBLE);
        mSbColorDisable.setEnabled(false);
        mIvLightOnoff.setSelected(false);
        mIvLightOnoff.setImageResource(R.mipmap.aroma_switch_off);
        // Deselects the button that initColorAndSaturationSeekbar just selected, so the off state
        // shows no chosen color.
        resetBtnBackgroundUnselected();
        setBtnsEnable(false);
    }

    /**
     * tb_setting is hidden in initData2 and matches no case below, so a click on it does nothing.
     */
    @OnClick({R.id.tb_setting, R.id.iv_light_onoff, R.id.btn_color_1, R.id.btn_color_2, R.id.btn_color_3, R.id.btn_color_4, R.id.btn_color_5, R.id.btn_color_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_light_onoff:
                controlLightOnOff();
                break;
            case R.id.btn_color_1:
                onColorBtnClicked(0);
                break;
            case R.id.btn_color_2:
                onColorBtnClicked(1);
                break;
            case R.id.btn_color_3:
                onColorBtnClicked(2);
                break;
            case R.id.btn_color_4:
                onColorBtnClicked(3);
                break;
            case R.id.btn_color_5:
                onColorBtnClicked(4);
                break;
            case R.id.btn_color_6:
                onColorBtnClicked(5);
                break;
        }
    }

    private void controlLightOnOff() {
        // Sends the opposite of the current state but does not change this.isLightOpen, so the
        // screen changes only once the device reports the new state.
        boolean isLightOpen = !this.isLightOpen;
        SendManager.getInstance().setAromaLightLightOnOff(deviceId, isLightOpen, null);
    }


    /**
     * For example, tapping btn_color_3 passes 2: saturation becomes 100, mButtons[2] is selected
     * with "100%" and its name, and DEFAULT_COLORS[2] is sent before the reply string is queued.
     */
    public void onColorBtnClicked(int selectColorIndex) {
        this.selectColorIndex = selectColorIndex;
        saturation = 100;
        initColorAndSaturationSeekbar();
        srgbrgb = SendManager.getInstance().setAromaLightColor(deviceId, AromaLight.DEFAULT_COLORS[selectColorIndex], null);
        mFilterDataQueue.addQueue(srgbrgb);

    }

    private void resetBtnBackgroundUnselected() {
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setSelected(false);
        }
    }

    private void setBtnsEnable(boolean isEnable) {
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setEnabled(isEnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These are the keys initViews reads back; mode is restored only when the "srgbrgb" key
        // for this device exists.
        SPUtil.put(mContext,"srgbrgb"+deviceId,srgbrgb);
        SPUtil.put(mContext,"mode"+deviceId,curMode);
    }
}
