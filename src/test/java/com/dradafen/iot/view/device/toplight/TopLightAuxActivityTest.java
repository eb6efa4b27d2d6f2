package com.dradafen.iot.view.device.toplight;

import com.dradafen.iot.view.device.light.FlushMountActivityTest;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ceiling light with an ambient light: its screen, as the device list opens it for its product,
 * shows its off-state words while off and its lit look, without them, once switched on by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class TopLightAuxActivityTest {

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
        FlushMountActivityTest.offStateWordsShowOnlyWhileOff(server, TopLightAuxActivity.class, "toplight-aux@example.com",
                5481, "00020104001001");
    }
}
