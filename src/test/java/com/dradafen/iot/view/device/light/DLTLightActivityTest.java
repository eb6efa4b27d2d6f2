/*
 * Tests the DLT light screen against one local test cloud started for the class, each test with
 * its own account and device id. State is seeded through server reports or the offline call. The
 * screen is opened through DeviceHome.open or built from an intent, and results are read from its
 * views and from the SDK cache through attrs. The third test drives the activity lifecycle by hand
 * and posts an event on the default EventBus while the screen is open.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.EventMessageFactory;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.toplight.DLTLightActivity;
import com.dradafen.sdk.SYSdk;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The DLT light's screen, as the device list opens it for its product: online and switched on it
 * shows its lit view without the off-state words it shows while off, and its colour temperature
 * bar sends within the bar's 27 steps (0-100);
 * offline it shows the offline view and its own offline panel (it turns the common offline dialog off);
 * a light still waiting for its first status when its screen closes has its status reset, whatever
 * another device reports meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DLTLightActivityTest {

    /**
     * Shared by all tests, so each uses its own device id: 5301, 5302, 5303.
     */
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void onlineLightShowsItsStateAndItsBarSends() throws Exception {
        DeviceHome.addDevice(server, "dlt@example.com", 5301, "00020104000F01", "Desk light");
        // The light reports off at brightness 60 before its screen opens; that 60 shows later as
        // the "60%" label.
        Map<String, String> off = new HashMap<>();
        off.put("status", "0");
        off.put("brightness", "60");
        server.deviceReport(5301, off);
        // Waits for the cache to hold the report so the screen reads it when it opens.
        DeviceHome.waitFor("the light's report", () -> "0".equals(attrs(5301).get("status")));
        DLTLightActivity light = DeviceHome.open(DLTLightActivity.class, 5301);
        ImpStateItem onOff = (ImpStateItem) light.findViewById(R.id.imp_onoff);
        SeekBar cct = (SeekBar) light.findViewById(R.id.sb_cct);
        View offState = light.findViewById(R.id.tv_off_state);
        DeviceHome.waitFor("the screen shows the light off", () -> onOff.getState() == 0);
        assertTrue("off, the light shows its off-state words", offState.isShown());

        Touch.tap(onOff);

        DeviceHome.waitFor("the light answers on", () -> "1".equals(attrs(5301).get("status")));
        // Waits for the bar to be enabled as well as the state to be 1, so the slide below is not
        // made on a disabled bar.
        DeviceHome.waitFor("the screen shows it on", () -> onOff.getState() == 1 && cct.isEnabled());
        assertFalse("lit, the light shows no off-state words", offState.isShown());
        assertEquals("60%", ((TextView) light.findViewById(R.id.tv_brightness)).getText().toString());
        // Called between the on command and the slide.
        DeviceHome.waitOutCommandWindow();
        Touch.slideToEnd(cct);
        // Sliding to the end sends the top of the 0-100 range, 100, which the screen labels 5700K.
        DeviceHome.waitFor("the light answers its last step, 100", () -> "100".equals(attrs(5301).get("cct")));
        assertEquals("5700K", ((TextView) light.findViewById(R.id.tv_cct)).getText().toString());
    }

    @Test
    public void offlineLightShowsTheOfflineView() {
        DeviceHome.addDevice(server, "dlt-off@example.com", 5302, "00020104000F01", "Porch light");
        // The server marks the device offline, and reloadHomes brings that into the cache before
        // the screen opens.
        server.deviceOffline(5302);
        DeviceHome.reloadHomes();
        DLTLightActivity light = DeviceHome.open(DLTLightActivity.class, 5302);
        TextView offState = (TextView) light.findViewById(R.id.tv_off_state);

        DeviceHome.waitFor("the screen shows the light offline",
                () -> light.getString(R.string.device_study_lamp_offline).contentEquals(offState.getText()));
        assertEquals(View.VISIBLE, light.findViewById(R.id.rl_device_offline).getVisibility());
        // The offline light's on/off item holds -1, a value apart from off (0) and on (1).
        assertEquals(-1, ((ImpStateItem) light.findViewById(R.id.imp_onoff)).getState());
        assertFalse(light.findViewById(R.id.sb_cct).isEnabled());
    }

    @Test
    public void anotherDevicesEventLeavesTheWaitingLightToBeReset() {
        DeviceHome.addDevice(server, "dlt-wait@example.com", 5303, "00020104000F01", "Hall light");
        server.deviceOffline(5303);
        DeviceHome.reloadHomes();
        // Just added: the screen waits for the light's first status, which shows it as on meanwhile.
        SPUtil.put(RuntimeEnvironment.getApplication(), "data_device_need_show_loading_flag5303", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLTLightActivity.class);
        intent.putExtra("intentCode", 5303);
        ActivityController<DLTLightActivity> light = Robolectric.buildActivity(DLTLightActivity.class, intent).setup();
        // An event with code 102 naming another did, 5399, with flag true, posted while the screen
        // for 5303 is open.
        EventMessage other = EventMessageFactory.create(102);
        other.object = 5399;
        other.flag = true;
        EventBus.getDefault().post(other);

        // Runs pause, stop and destroy in order, closing the screen while the light still waits
        // for its first status.
        light.pause().stop().destroy();

        // Status 9 in the cache is the value expected after the reset, unchanged by the event for
        // 5399.
        assertEquals(9, SYSdk.getCacheInstance().getDeviceForId(5303).getDeviceStatus());
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        // Gives an empty map instead of null so callers can call get directly; a missing key then
        // reads as null and fails the equals checks.
        return attrs == null ? new HashMap<>() : attrs;
    }
}
