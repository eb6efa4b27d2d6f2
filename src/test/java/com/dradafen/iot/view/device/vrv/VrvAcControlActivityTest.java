/*
 * Robolectric test of a single VRV indoor unit's control page. It registers a host device on the
 * test cloud, adds one unit to that host and opens the host's list screen. The unit page is built
 * from the intent that the click on the unit's row started. The page starts off, is switched on by
 * its power item, and its plus is then clicked. The new set point is checked both on the page and
 * in the SDK's cached attributes for host 6121.
 */
package com.dradafen.iot.view.device.vrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One VRV indoor unit's page, opened from its row on the host's screen: its power switches the
 * unit on, and its plus raises the set point at the host by one degree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class VrvAcControlActivityTest {

    /**
     * Shared by every test in the class; it is started once before the tests and stopped after
     * them.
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
    public void unitPageSwitchesOnAndRaisesSetPoint() {
        DeviceHome.addDevice(server, "vrv-unit-layouts@example.com", 6121, "0002010A000B01", "Office VRV");
        // Unit 300 off (cool, 24 ℃, low wind, room 25 ℃).
        server.addAcUnit(6121, 300, "01242250");
        VrvAcListActivity list = DeviceHome.open(VrvAcListActivity.class, 6121);
        // The adapter's data must hold the single unit before its view holder is looked up at
        // position 0.
        DeviceHome.waitFor("unit listed", () -> list.adapter.getData().size() == 1);
        // Position 0 is unit 300, the only unit the host reports.
        list.mRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_view).performClick();
        VrvAcControlActivity unit = Robolectric.buildActivity(VrvAcControlActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // Checked before the power click, so this is the layout the page shows for a unit that is
        // off.
        assertFalse("off hides the set point's plus", unit.findViewById(R.id.iv_plus).isShown());
        unit.findViewById(R.id.imp_onoff).performClick();
        // Switching on makes the unit's control block visible, which is the sign that the switch
        // took effect.
        DeviceHome.waitFor("the unit's controls show", () -> unit.findViewById(R.id.ll_view_state).getVisibility() == View.VISIBLE);
        assertEquals(1, ((ImpStateItem) unit.findViewById(R.id.imp_onoff)).getState());

        unit.findViewById(R.id.iv_plus).performClick();
        // The page shows the raised set point at once, 24 becoming 25, before the host answers;
        // the host's report is awaited separately below.
        assertEquals("25", ((TextView) unit.findViewById(R.id.item_current_temp)).getText().toString());
        // The new set point is read from the host's cached attributes under temperature, keyed by
        // the host id rather than the unit.
        DeviceHome.waitFor("the host reports 25 ℃",
                () -> "25".equals(SYSdk.getCacheInstance().getDeviceForId(6121).getDeviceAttrs().get("temperature")));
    }
}
