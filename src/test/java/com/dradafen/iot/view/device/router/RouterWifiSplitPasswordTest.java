/*
 * Saves split-band Wi-Fi settings twice on one screen: first with the 5 GHz key empty, which must
 * raise a confirmation dialog instead of saving, then with that key filled, which must save and
 * finish the screen.
 */
package com.dradafen.iot.view.device.router;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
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
import org.robolectric.shadows.ShadowDialog;

/** The router's split bands: save asks to confirm an open network only while a band's key is empty. */
@RunWith(RobolectricTestRunner.class)
public class RouterWifiSplitPasswordTest {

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
    public void splitSaveAsksOnlyForAnEmptyKey() {
        DeviceHome.addDevice(server, "split-wifi@example.com", 9403, "0002040F000101", "Hall router");
        RouterWifiSettingsActivity settings = DeviceHome.open(RouterWifiSettingsActivity.class, 9403);
        String kept = WifiSettingBean.class.getName() + 9403;
        // Same readiness check as the other Wi-Fi test: wait for the cached answer under class
        // name plus device id, then idle so it is applied before typing.
        DeviceHome.waitFor("the router's settings", () -> CommonUtils.getCache(kept, WifiSettingBean.class) != null);
        shadowOf(Looper.getMainLooper()).idle();

        settings.mEtName24.setText("HomeNet");
        settings.mTvPwd24.setText("home-pass-24");
        settings.mEtName5g.setText("HomeNet-5G");
        settings.findViewById(R.id.tb_menu).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // The 5 GHz key is still empty, so the save stops at this dialog instead of finishing the
        // screen.
        assertTrue(asked instanceof AlertMsgCenterDialog && asked.isShowing());
        asked.dismiss();
        // Dismissing only closes the dialog; idling lets that settle before the key is typed and
        // Save is pressed again.
        shadowOf(Looper.getMainLooper()).idle();

        settings.mTvPwd5g.setText("home-pass-5g");
        settings.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("saved without asking", settings::isFinishing);
    }
}
