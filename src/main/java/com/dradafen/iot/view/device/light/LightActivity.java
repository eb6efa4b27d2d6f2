/*
 * Shows and controls one light through a power toggle, a brightness seek bar with a percentage
 * label that follows the thumb, and links to the settings and timer pages. initData2 inflates and
 * binds the views. initViews then loads the cached state into isOn and brightness and asks for a
 * fresh status. Each refresh updates these fields and hands the drawing to LightStateUpdater,
 * which reads the fields and bound views of this activity.
 */
package com.dradafen.iot.view.device.light;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Light;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

@Deprecated
public class LightActivity extends BaseDeviceActivity {

    TextView tbTitle;
    ImageView ivIcon;
    SeekBar sbLight;
    RelativeLayout llBg;
    TextView ptvLight;
    ImpItem impOnoff;
    ImpItem impTimer;

    TextView tvState;
    int brightness;
    boolean isOn;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.imp_onoff:
                // isOn is not flipped here; it changes only when a new status arrives through
                // onDeviceStatusChanged or refreshDeviceView.
                boolean toPower = !isOn;
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, toPower);

                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
        }
    }


    private boolean isTracking;

    @Override
    protected void initListeners() {
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showBrightnessLabel(ptvLight, seekBar, seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                showBrightnessLabel(ptvLight, seekBar, seekBar.getProgress());
                // The brightness is sent only when the drag ends, not on every progress step, so
                // one drag produces one command.
                saveBrightness(seekBar);
            }
        });
    }


    private void saveBrightness(SeekBar seekBar) {
        brightness = seekBar.getProgress();
        DeviceSwitchHelper.getInstance().setBrightness(deviceId, brightness);
    }


    @Override
    protected void initViews() {
        onDeviceStatusChanged();
        refreshDeviceView();
        DeviceSwitchHelper.queryStatus(deviceId);
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device == null) return;
        isOn = DeviceSwitchHelper.isDeviceOn(device);

        tbTitle.setText(device.getDeviceName());
    }

    @Override
    protected void refreshDeviceView() {
        if (device != null) {
            BaseDeviceState deviceState = BaseDeviceState.getDeviceState(device);
            if (deviceState != null) {
                // The cast assumes the state of this device is a Light; any other subtype would
                // throw ClassCastException.
                Light light = (Light) deviceState;
                // Status 1 reads as on; every other value reads as off.
                isOn = light.getStatus() == 1;
                // Keep the user's value while the seek bar is being dragged
                if (!isTracking)
                    brightness = light.getBrightness();
            }

        }

        // runOnUiThread runs the updater at once when already on the UI thread and posts it
        // otherwise, so this method may be called from any thread.
        runOnUiThread(new LightStateUpdater(this));
    }

    @Override
    protected void onDeviceAvailable() {

    }

    @Override
    protected void onDeviceUnavailable() {

    }


    void showBrightnessLabel(final TextView label, final SeekBar seekBar, int mainProgress) {
        // A progress of 0 is shown as 1%, so the label never reads 0%; progress 40 shows 40%.
        label.setText(((mainProgress == 0) ? 1 : mainProgress) + "%");
        // Positioning is posted to run later so that getWidth reflects the text just set rather
        // than the previous text.
        label.post(new Runnable() {
            @Override
            public void run() {
                int labelWidth = label.getWidth();
                Rect rect = seekBar.getThumb().getBounds();
                int thumbWidth = seekBar.getThumb().getIntrinsicWidth();
                // Example: thumb left 100, thumb width 40 and label width 60 give (40 - 60) / 2 =
                // -10 in integer math, so x = 90, and then half the thumb offset is added.
                float x = rect.left + (thumbWidth - labelWidth) / 2;
                // Center the label over the seek bar thumb
                label.setX(seekBar.getX() + x + seekBar.getThumbOffset() / 2);
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks the views up
        // in it.
        setContentView(R.layout.activity_light);
        ButterKnife.bind(this);
        bindBackButton();

    }
}
