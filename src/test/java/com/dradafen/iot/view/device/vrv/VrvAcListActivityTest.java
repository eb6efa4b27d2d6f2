package com.dradafen.iot.view.device.vrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The VRV air host's screen: it lists the indoor units the host reports, and a tap on a unit's
 * power icon switches that unit on at the host, whose report then shows in the unit's row; a touch
 * on a unit's name opens that unit, and the button that opens the sort screen says Sort.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class VrvAcListActivityTest {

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
    public void listsUnitsAndSwitchesOneOn() {
        DeviceHome.addDevice(server, "vrv@example.com", 6101, "0002010A000B01", "Hall VRV");
        // Unit 100 off (cool, 24 ℃, low wind, room 25 ℃); unit 200 on at 26 ℃.
        server.addAcUnit(6101, 100, "01242250");
        server.addAcUnit(6101, 200, "11262260");
        VrvAcListActivity screen = DeviceHome.open(VrvAcListActivity.class, 6101);
        DeviceHome.waitFor("units listed", () -> screen.adapter.getData().size() == 2);
        assertEquals(100, screen.adapter.getItem(0).idLong);
        assertFalse(screen.adapter.getItem(0).itemContentVisible);

        View row = screen.mRv.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.item_icon_indicator).performClick();

        DeviceHome.waitFor("unit 100 reported on", () -> screen.adapter.getItem(0).itemContentVisible);
        View shown = screen.mRv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, shown.findViewById(R.id.item_current_temp).getVisibility());
        assertEquals("24℃", ((TextView) shown.findViewById(R.id.item_current_temp)).getText().toString());
        assertTrue(screen.adapter.getItem(1).itemContentVisible);
    }

    @Test
    public void opensUnitByTouchOnItsNameAndSortsByItsWord() {
        DeviceHome.addDevice(server, "vrv-open@example.com", 6102, "0002010A000B01", "Office VRV");
        server.addAcUnit(6102, 100, "11262260");
        VrvAcListActivity screen = DeviceHome.open(VrvAcListActivity.class, 6102);
        DeviceHome.waitFor("unit listed", () -> screen.adapter.getData().size() == 1);

        Touch.tap(screen.mRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_title));
        assertEquals(VrvAcControlActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TextView sort = (TextView) screen.findViewById(R.id.tv_add);
        assertEquals(screen.getString(R.string.label_item_sort), sort.getText().toString());
        Touch.tap(sort);
        assertEquals(VrvDeviceSortActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
