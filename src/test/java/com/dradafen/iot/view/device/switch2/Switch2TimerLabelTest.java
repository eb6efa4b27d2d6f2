package com.dradafen.iot.view.device.switch2;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.model.TimerModel;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The two-gang switch's timer screen, opened while a timer the screen saved runs on the right
 * channel: its label names the right switch.
 */
@RunWith(RobolectricTestRunner.class)
public class Switch2TimerLabelTest {

    @Test
    public void rightChannelTimerNamesTheRightSwitch() {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(5161);
        device.setDeviceName("Hall switch");
        DeviceDataManager.getInstance().addDevice(device);
        // A 10 minute timer that turns the right channel on, saved as the screen saves it.
        TimerModel timer = new TimerModel();
        timer.setOnoff(true);
        timer.setDeviceId(5161);
        timer.setTarget("{\"onoff2\":\"1\"}");
        timer.setTargetTime(System.currentTimeMillis() + 10 * 60 * 1000);
        timer.save();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Switch2TimerActivity.class);
        intent.putExtra("intentCode", 5161);
        Switch2TimerActivity screen = Robolectric.buildActivity(Switch2TimerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        String label = screen.tvState.getText().toString();
        assertTrue(label, label.contains(screen.getString(R.string.switch_page_right_switch)));
    }
}
