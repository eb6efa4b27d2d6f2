/*
 * Covers the router's Wi-Fi settings screen. One test waits for the router's first answer, types
 * both bands' names and keys, saves, and opens a new screen to read them back. The other checks
 * that the 5 GHz name field cuts long input.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.router.bean.WifiSettingBean;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The router's Wi-Fi settings: the names and keys saved on the router read back when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class RouterWifiSettingsActivityTest {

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
    public void savedWifiSettingsReadBack() {
        DeviceHome.addDevice(server, "devside-wifi@example.com", 2407, "0002040F000101", "Hall router");
        RouterWifiSettingsActivity settings = DeviceHome.open(RouterWifiSettingsActivity.class, 2407);
        // The screen first shows what the router answers (nothing set yet), then takes the input.
        String kept = WifiSettingBean.class.getName() + 2407;
        // The router's answer counts as arrived once it is cached under the key built from the
        // bean's class name and the device id.
        DeviceHome.waitFor("the router's settings", () -> CommonUtils.getCache(kept, WifiSettingBean.class) != null);
        // Idling runs what the main looper has queued, so the answer fills the fields before the
        // test types into them rather than after.
        shadowOf(Looper.getMainLooper()).idle();

        settings.mEtName24.setText("HomeNet");
        settings.mTvPwd24.setText("home-pass-24");
        settings.mEtName5g.setText("HomeNet-5G");
        settings.mTvPwd5g.setText("home-pass-5g");
        settings.findViewById(R.id.tb_menu).performClick();
        // tb_menu is the title bar's save; the screen finishing is taken as the router having
        // taken the settings.
        DeviceHome.waitFor("the router takes the settings", settings::isFinishing);

        // A second screen instance is opened, so its fields are filled by its own load rather than
        // carried over from the first.
        RouterWifiSettingsActivity again = DeviceHome.open(RouterWifiSettingsActivity.class, 2407);
        DeviceHome.waitFor("the settings read back", () -> "HomeNet".equals(again.mEtName24.getText().toString()));
        assertEquals("home-pass-24", again.mTvPwd24.getText().toString());
        assertEquals("HomeNet-5G", again.mEtName5g.getText().toString());
        assertEquals("home-pass-5g", again.mTvPwd5g.getText().toString());
    }

    @Test
    public void fiveGigNameKeepsToThirtyTwoBytes() {
        DeviceHome.addDevice(server, "devside-wifi5g@example.com", 2408, "0002040F000101", "Study router");
        RouterWifiSettingsActivity settings = DeviceHome.open(RouterWifiSettingsActivity.class, 2408);

        settings.mEtName5g.setText("HomeNet-5G-upstairs-by-the-study-desk");
        // The 37-character input keeps its first 32 characters; all are ASCII, so that is also 32
        // bytes, and "-desk" is what gets dropped.
        assertEquals("HomeNet-5G-upstairs-by-the-study", settings.mEtName5g.getText().toString());
    }
}
