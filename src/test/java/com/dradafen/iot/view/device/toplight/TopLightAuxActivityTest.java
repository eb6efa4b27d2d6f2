/*
 * Robolectric tests for TopLightAuxActivity against a test cloud. The first test hands the whole
 * off-then-on scenario to a shared helper in FlushMountActivityTest, passing this screen class, an
 * account, a device id and the product code. The second test builds the screen itself from an
 * intent carrying the device id, switches the light on by tap, then pauses and resumes the
 * activity. After the resume it checks that the lit state and the hidden off-state words remain.
 */
package com.dradafen.iot.view.device.toplight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.light.FlushMountActivityTest;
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

/**
 * The ceiling light with an ambient light: its screen, as the device list opens it for its product,
 * shows its off-state words while off and its lit look, without them, once switched on by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class TopLightAuxActivityTest {

    /**
     * Shared by both tests; it is started before either test runs and stopped after both have run.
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
    public void litLookShowsOnceTheLightIsOn() throws Exception {
        // Device 5481 and its own account keep this test's device apart from the 5482 used by the
        // second test.
        FlushMountActivityTest.offStateWordsShowOnlyWhileOff(server, TopLightAuxActivity.class, "toplight-aux@example.com",
                5481, "00020104001001");
    }

    @Test
    public void litLookStaysWhenTheScreenResumes() throws Exception {
        DeviceHome.addDevice(server, "toplight-aux-resume@example.com", 5482, "00020104001001", "Hall light");
        Map<String, String> off = new HashMap<>();
        off.put("status", "0");
        // Reporting status 0 before the screen opens fixes the starting state that the first wait
        // expects.
        server.deviceReport(5482, off);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopLightAuxActivity.class);
        // The device id travels in the intentCode extra, the same key DeviceListFragmentTest
        // checks on the lamp screen's intent.
        intent.putExtra("intentCode", 5482);
        // The controller is kept rather than only the activity, because it is needed later to
        // pause and resume the same instance.
        ActivityController<TopLightAuxActivity> screen = Robolectric.buildActivity(TopLightAuxActivity.class, intent).setup();
        ImpStateItem onOff = (ImpStateItem) screen.get().findViewById(R.id.imp_onoff);
        DeviceHome.waitFor("the screen shows the light off", () -> onOff.getState() == 0);
        Touch.tap(onOff);
        DeviceHome.waitFor("the screen shows the light on", () -> onOff.getState() == 1);

        // The activity goes through onPause and onResume on the same instance, so whatever the
        // resume redraws is what the two assertions below see.
        screen.pause().resume();

        // Read straight after resume with no wait, so the on state must already hold once resume
        // returns.
        assertEquals("resumed, the lit light shows on", 1, onOff.getState());
        assertFalse("resumed, the lit light shows no off-state words", screen.get().findViewById(R.id.tv_off_state).isShown());
    }
}
