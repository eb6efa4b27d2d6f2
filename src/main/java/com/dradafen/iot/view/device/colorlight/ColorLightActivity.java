/*
 * Main control screen for a color light: it shows whether the device is on, sends on/off commands
 * and opens the settings, color, mode and clock pages. isOpen is the shared state. The radio
 * buttons set it and send it through SendManager, while refreshDeviceView and
 * onDeviceStatusChanged reload it from DeviceSwitchHelper and redraw the background and the four
 * feature items to match. Clicks on the feature items and the setting icon arrive through the
 * Butter Knife binding at onViewClicked, and each target page receives deviceId.
 */
package com.dradafen.iot.view.device.colorlight;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.R;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class ColorLightActivity extends BaseDeviceActivity {
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rb_off)
    RadioButton rbOff;
    @BindView(R.id.rb_on)
    RadioButton rbOn;
    @BindView(R.id.rg_onoff)
    RadioGroup rgOnoff;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.imp_color)
    ImpItem impColor;
    @BindView(R.id.imp_music)
    ImpItem impMusic;
    @BindView(R.id.imp_mode)
    ImpItem impMode;
    @BindView(R.id.imp_clock)
    ImpItem impTime;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Cached on/off state; it is set right away by the radio clicks and overwritten whenever the
     * device state is read again.
     */
    boolean isOpen = false;

    int curMeshId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_colorlight);
        // Binding must come after setContentView, because the binding searches the window's decor
        // view for the layout's views.
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // Runs the status update first so the title and isOpen are set before the full redraw
        // reads isOpen.
        onDeviceStatusChanged();
        refreshDeviceView();
    }

    private void initOnOffView() {
        if (isOpen) {
            openView();
        } else {
            closeView();
        }
    }

    @Override
    protected void initListeners() {
        rbOn.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                // Sets the cached state before the command is sent, but the background and items
                // are only redrawn by a later refreshDeviceView.
                isOpen = true;
                SendManager.getInstance().onOff(deviceId, isOpen, null);
            }
        });
        rbOff.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                isOpen = false;
                SendManager.getInstance().onOff(deviceId, isOpen, null);
            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        curMeshId = device.getLocaDid();
        isOpen = DeviceSwitchHelper.isDeviceOn(device);
        // Keeps the radio group's checked button in step with the state just read from the device.
        rgOnoff.check(isOpen ? R.id.rb_on : R.id.rb_off);
        // Builds the hint as the device name, a space, then the open or closed text chosen by the
        // same isOpen value.
        tvHint.setText(device.getDeviceName()+" " + (isOpen ? getString(R.string.color_light_page_open) : getString(R.string.color_light_page_close)));
        initOnOffView();
    }

    @Override
    protected void onDeviceStatusChanged() {
        isOpen = DeviceSwitchHelper.isDeviceOn(device);
        tbTitle.setText(device.getDeviceName());
    }

    @Override
    protected void onDeviceUnavailable() {
        // Redraws the on look only while the cached state is on; when it is off, the current look
        // stays.
        if (isOpen) openView();
    }

    @Override
    protected void onDeviceAvailable() {
        // Draws the closed look without checking isOpen.
        closeView();
    }

    private void openView() {
        // The open and closed looks differ only in the background image and in whether all four
        // feature items are selected.
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
        impColor.setSelect(true);
        impMode.setSelect(true);
        impTime.setSelect(true);
        impMusic.setSelect(true);
    }

    private void closeView() {
        llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
        impColor.setSelect(false);
        impMode.setSelect(false);
        impTime.setSelect(false);
        impMusic.setSelect(false);
    }

    /**
     * imp_music is registered here but has no case in the switch, so its clicks do nothing; each
     * case passes deviceId to the page it opens.
     */
    @OnClick({R.id.tb_setting,  R.id.imp_color, R.id.imp_mode, R.id.imp_clock, R.id.imp_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_color:
                openPageWithCode(ColorLightColorActivity.class, deviceId);
                break;
            case R.id.imp_mode:
                openPageWithCode(ColorLightModeActivity.class, deviceId);
                break;
            case R.id.imp_clock:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }
}
