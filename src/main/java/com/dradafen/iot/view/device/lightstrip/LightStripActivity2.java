/*
 * A control screen for a strip device or group. It has separate on and off items, a scene menu, a
 * color grid that lists the preset palette followed by saved custom colors, and hue, saturation
 * and brightness bars. showOfflineDialog turns the model's current HSV state into bar positions. A
 * bar release goes the other way through controlColor5, which rebuilds an HSV triple and sends it.
 * When isModelEditEnable is false, the brightness bar runs 0 to 70 and is shifted by 30 in both
 * directions. refreshGroupState and onResume both run refreshStateUi on the UI thread, which
 * switches between the white and color panels and reloads the bars. EventBus events rebuild the
 * color grid.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.event.JoinEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightStripActivity2 extends BaseControlActivity {

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_on)
    ImpStateItem impOn;
    @BindView(R.id.imp_off)
    ImpStateItem impOff;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_state)
    TextView tvState;

    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.ll_cw_mode)
    LinearLayout mLlCwMode;
    @BindView(R.id.ll_rgb_mode)
    LinearLayout mLlRgbMode;


    @BindView(R.id.ptv_light_color)
    TextView mPtvLightColor;
    @BindView(R.id.item_edit_color)
    TextView mItemEditColor;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;
    @BindView(R.id.color_hue_seek_bar)
    ArcColorSeekBar mHueSeekBar;

    @BindView(R.id.sb_color_lightness)
    SeekBar mSbColorLightness;
    @BindView(R.id.ptv_temp_saturation)
    TextView mPtvTempSaturation;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.rv_color)
    RecyclerView rvColor;

    /**
     * Holds the scene dialog opened from the mode item, so that cancelLoadingDialog can dismiss it
     * when the strip goes inactive.
     */
    MenuListDialog menuDialog;
    ColorAdapter colorAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lightstrip2);

        ButterKnife.bind(this);

        bindBackButton();

        connectMeshIfNeeded();

        needToRefreshCountDown = false;
        // The clock item is shown only when the model reports that it supports timing.
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        if (controlModel.isOn() && controlModel.isOnline()) {
            updateControlIcon(ivIcon, true);
        } else {
            updateControlIcon(ivIcon, false);
        }
        // initListeners attaches its click listener to colorAdapter, so it relies on this
        // assignment having happened first.
        colorAdapter = new ColorAdapter(checkOnlineState());
        rvColor.setAdapter(colorAdapter);
        // The grid has seven columns. onItemClick reads positions 0 to 6 from the palette array
        // and higher positions from the adapter item.
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));

        // SeekBar.setMin exists only from API 26, so on older systems both bars keep a minimum of
        // 0.
        if (AppHelper.isOreoOrLater()) {
            mSbColorLightness.setMin(1);
            mSbSaturation.setMin(1);
        }

        // The bar maximum is 100 for edit-enabled models and 70 otherwise. The other brightness
        // code adds or subtracts 30 to match this range.
        mSbColorLightness.setMax(controlModel.isModelEditEnable() ? 100 : 70);
        // Despite its name, this call fills the bars and the preview from the current device
        // state.
        showOfflineDialog();
        mSbColorLightness.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        if (AppHelper.isHomeMember()) {
            mItemEditColor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeviceAuthChanged(boolean hasAuth) {
        // Shows the edit-color entry only when the user has rights on the device.
        mItemEditColor.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
    }

    /**
     * Inactive look: the white panel replaces the color panel, on and off stay usable, and mode is
     * disabled. The clock follows the online state. Any open scene dialog is closed.
     */
    final void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        mLlRgbMode.setVisibility(View.GONE);

        impOn.setState(0);
        impOff.setState(0);
        impMode.setState(-1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        pendingFlag = false;
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    // Preset palette colors followed by the user's saved custom colors
    private List<ItemBean> checkOnlineState() {

        // The grid order is the preset palette first, then the custom colors in the order of
        // customColorNames.
        List<ItemBean> itemBeans = new ArrayList<>();
        for (String s : BaseActionActivity.colorPalette) {
            itemBeans.add(new ItemBean(Color.parseColor(s)));
        }

        Map<String, String> controlProperties = AppHelper.getControlProperties(controlModel);

        ArrayList<String> pp = new ArrayList<>();
        // Missing or empty custom entries are skipped, so the saved colors are packed together
        // without gaps. Color.parseColor throws IllegalArgumentException if a stored string is not
        // a valid color.
        for (int i = 0; i < BaseActionActivity.customColorNames.length; i++) {
            String s1 = controlProperties.get(BaseActionActivity.customColorNames[i]);
            if (s1 == null || TextUtils.isEmpty(s1)) {
                continue;
            }
            pp.add(s1);
        }

        for (int i = 0; i < pp.size(); i++) {
            itemBeans.add(new ItemBean(Color.parseColor(pp.get(i))));
        }

        return itemBeans;
    }

    /**
     * Active look: the color panel replaces the white panel and mode and clock get state 1. The on
     * and off items are left as they are.
     */
    final void showLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mLlCwMode.setVisibility(View.GONE);
        mLlRgbMode.setVisibility(View.VISIBLE);

        impMode.setState(1);
        mImpClock.setState(1);
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
    }


    final void showOfflineDialog() {
        // Holds hue in degrees and saturation and brightness as fractions, the form that
        // Color.HSVToColor takes.
        float[] factor = {
                controlModel.getCurrentDeviceState().getHue(),
                controlModel.getCurrentDeviceState().getSaturation(),
                controlModel.getCurrentDeviceState().getBrightnessFloat()
        };
        int color = Color.HSVToColor(factor);

        // Maps degrees onto the 0 to 100 hue bar; for example hue 180 gives 50.
        float hProgress = factor[0] * 100 / 360;
        mHueSeekBar.setProgress(hProgress);
        // Rounds to the nearest percent; for example saturation 0.456 gives 46.
        int sProgress = (int) (factor[1] * 100 + 0.5f);
        mSbSaturation.setProgress(sProgress);
        // Models without editing use a 0-70 bar for 30-100% brightness
        int lProgress = controlModel.isModelEditEnable() ? (int) (factor[2] * 100 + 0.5f) : (int) (factor[2] * 100 + 0.5f) - 30;
        LogUtils.debug(tag, "updateColorUI() called hsv=" + Arrays.toString(factor) + " hProgress=[" + hProgress + "] sProgress=[" + sProgress + "]  vProgress=[" + lProgress + "]");

        // For a model without editing, brightness 0.8 gives 80 - 30 = 50 on the 0 to 70 bar.
        // Brightness below 0.3 gives a negative value, which SeekBar clamps to its minimum.
        mSbColorLightness.setProgress(lProgress);
        mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
        // Updates the brightness percentage label from the bar value just computed.
        reloadModelDelayed(lProgress);
        LightValueTextHelper.showLightValue(mPtvTempSaturation, mSbSaturation.getProgress(), 1);
    }


    /**
     * The inverse of showOfflineDialog. Bar 50 becomes hue 180, and saturation bar 46 becomes
     * 0.46. The brightness bar is divided by 100, after adding 30 for models without editing, so
     * bar 50 becomes 0.8. Breathe forces saturation to 1.
     */
    private void controlColor5(boolean breathe) {
        float hue = mHueSeekBar.getProgress() * 360.0F / 100.0F;
        float saturation = mSbSaturation.getProgress() / 100.0F;
        if (breathe) {
            saturation = 1.0F;
        }
        float value = (controlModel.isModelEditEnable() ? mSbColorLightness.getProgress() : mSbColorLightness.getProgress() + 30)
                * 1.0F / 100.0F;
        LogUtils.debug(tag, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
        float[] hsv = {hue, saturation, value};
        controlModel.controlLightStripHSL(hsv);
        // The hue bar and preview are updated here only for groups. For a single device this
        // method leaves them untouched.
        if (!controlModel.isDevice()) {
            setColorPreview(Color.HSVToColor(hsv), hsv);
        }
    }

    private void reloadModelDelayed(int progress) {
        // Scales a 0 to 70 bar to a percentage for models without editing; for example 35 becomes
        // 50% and 70 becomes 100%. The label never shows less than 1%.
        progress = controlModel.isModelEditEnable() ? progress : (int) (progress * 100 / 70.0);
        mPtvLightColor.setText((progress <= 0 ? 1 : progress) + "%");
    }

    @Override
    protected void queryDeviceStatus() {
        // The sync progress is shown only for mesh-controllable devices, and both callbacks
        // dismiss it. An error shows a BLE message only in that same case.
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String code, String errorMsg) {
                dismissProgress();
                if (controlModel.isMeshControlable() && controlModel.isDevice()) {
                    BleDeviceHelper.getInstance().showBleControlError(code);
                }
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }
        });
    }


    @Override
    protected void refreshDeviceState() {
        // Texts are set only once the control model has been loaded.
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
        // Mode is re-enabled only for a loaded model that is on.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void refreshGroupState() {
        // The state is processed on the calling thread, and the view refresh is then posted to the
        // UI thread.
        controlModel.processDeviceStateInform();
        runOnUiThread(this::refreshStateUi);
    }

    private void refreshStateUi() {
        if (controlModel.isModelExist() && controlModel.isOn() && controlModel.isOnline()) {
            showLoadingDialog();
        } else {
            cancelLoadingDialog();
        }

        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
        tvState.setText(controlModel.getStateDescription());
        tvHint.setText(controlModel.getStateHint());
        // The bars and preview are reloaded from the device state on every refresh, which replaces
        // any unsent bar position.
        showOfflineDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(JoinEvent event) {
        // Reacts only when the event carries an Integer equal to this screen's modelId, so changes
        // to other devices are ignored.
        if (event.getObject() != null && event.getObject() instanceof Integer
                && ((Integer) event.getObject()).intValue() == modelId) {
            colorAdapter.setNewData(checkOnlineState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent event) {
        LogUtils.log(tag, "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        List<ItemBean> itemBeans = checkOnlineState();
        colorAdapter.setNewData(itemBeans);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the device state whenever the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the look and the bar positions each time the screen returns.
        runOnUiThread(this::refreshStateUi);
    }

    @OnClick({R.id.tb_setting, R.id.imp_on, R.id.imp_off, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        // Every item here is throttled. A repeat tap on the same view id within 300 ms is dropped.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_mode:
                AppHelper.notifyRefresh();
                // The returned dialog is kept so that cancelLoadingDialog can close it later.
                menuDialog = controlModel.controlSceneShowDialog(this);
                break;

            case R.id.imp_on:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(true);
                break;

            case R.id.imp_off:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff(false);
                break;

            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;


            case R.id.tb_setting:
                if (controlModel.isDevice()) {

                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }


                break;
        }
    }

    @OnClick(R.id.item_edit_color)
    public void onViewClicked() {
        openPageWithControl(LightColorEditActivity.class, controlModel.getControlModelId(), controlType);
    }

    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Positions above 6 take the color int stored in the adapter item's itemIcon; the
                // rest parse the palette string at that position.
                int target;
                if (position > 6) {
                    ItemBean itemBean = (ItemBean) adapter.getItem(position);
                    target = itemBean.itemIcon;
                } else {
                    target = Color.parseColor(BaseActionActivity.colorPalette[position]);
                }
                // A target of 0 is not sent; it is only logged.
                if (target != 0) {
                    controlModel.controlLightStripHSL(target);
                    if (!controlModel.isDevice()) {
                        setColorPreview(target, null);
                    }
                } else {
                    LogUtils.debug(tag, "controlColor() called with: color = [" + Integer.toHexString(target) + "]");
                }

            }

        });

        mSbColorLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging only the label changes. The color command goes out once, on
                // release.
                reloadModelDelayed(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlColor5(false);
                reloadModelDelayed(seekBar.getProgress());
            }
        });
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(mPtvTempSaturation, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saturation releases send the bar value as it is (breathe false), unlike hue
                // releases.
                controlColor5(false);
                LightValueTextHelper.showLightValue(mPtvTempSaturation, seekBar.getProgress(), 1);
            }
        });

        // Only onStopTrackingTouch sends a color. It passes true, so hue changes always
        // go out at full saturation.
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {

            @Override
            public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                controlColor5(true);
            }
        });
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    private void setColorPreview(int target, float[] hsv) {
        // When no HSV is given, as for grid taps, the hue comes from getHue2 on the color int. It
        // is then mapped onto the 0 to 100 bar in the same way as in showOfflineDialog.
        float hue = hsv != null ? hsv[0] : getHue2(target);
        float hProgress = hue * 100 / 360;
        mHueSeekBar.setProgress(hProgress);
        mItemCurrentColor.setImageDrawable(createBrightOval(target, 0.3F));
    }
}
