/*
 * Tests the batch firmware page reached from the account page's settings, using devices on the
 * test cloud and a newer firmware released for their type string. Position 0 in the list is a
 * header holding a count and the batch button, and positions from 1 are device rows. One test
 * starts the batch and waits for upgrading and then done. One checks which parts each row shows.
 * One checks the buttons' contrast and that their fills differ between states. openBatchPage and
 * rowText are shared helpers.
 */
package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Batch firmware upgrade from the account page's settings: devices with newer firmware listed, all started at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DevicesBatchUpdateActivityTest {

    /**
     * One cloud per class, started before and stopped after all tests.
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
    public void listsDevicesWithNewerFirmwareAndUpgradesThemAll() {
        // Leaves the account signed in with device 7301 in its current home; releasing firmware
        // for the same type string makes the device eligible.
        DeviceHome.addDevice(server, "batch@example.com", 7301, "00020101000402", "Kettle");
        server.releaseFirmware("00020101000402", "V2.1.0", "Faster start");
        DevicesBatchUpdateActivity batch = openBatchPage();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        // The header, then the device.
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Kettle", rowText(list, 1, R.id.item_title));

        // Waits until the header is bound so that its batch button can be clicked.
        TestCloud.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_batch_update).performClick();
        // x0270 is the status string a row shows while upgrading; x0271 below is the one for done.
        String upgrading = batch.getString(R.string.x0270);
        assertTrue(TestCloud.idleUntil(() -> upgrading.equals(rowText(list, 1, R.id.item_status))));

        // The device finishes the upgrade and tells the app: the row shows it done.
        String done = batch.getString(R.string.x0271);
        // No test step acts here: the wait relies on the test cloud's device finishing the upgrade
        // and reporting it.
        assertTrue(TestCloud.idleUntil(() -> done.equals(rowText(list, 1, R.id.item_status))));
    }

    /** An upgrade list of three devices: the header reads its title, count and Batch update, each device row its name, MAC and status over one thin line. */
    @Test
    public void rowsHoldOnlyTheirOwnParts() {
        DeviceHome.addDevice(server, "batch-rows@example.com", 7311, "00020101000402", "Kettle");
        // Two more devices go into the same current home; reloadHomes lets the app's cache see
        // them before the page opens.
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7312, "00020101000402", "Fan");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7313, "00020101000402", "Heater");
        DeviceHome.reloadHomes();
        server.releaseFirmware("00020101000402", "V2.1.0", "Faster start");
        // Opened directly by Intent rather than through settings as openBatchPage does.
        DevicesBatchUpdateActivity batch = Robolectric.buildActivity(DevicesBatchUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), DevicesBatchUpdateActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        // Four items, the header plus three devices; the last row must also be bound so that every
        // row can be read.
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null));

        List<String> rows = ScreenText.rows(list);
        String header = rows.get(0);
        // The first two texts must be the header's title and the batch button's label, with
        // nothing in between.
        assertEquals(rows.toString(), Arrays.asList(header, batch.getString(R.string.label_item_batch_update)), rows.subList(0, 2));
        // With three devices listed, the header's count ends as (0/3).
        assertTrue(header, header.endsWith("(0/3)"));
        for (int i = 1; i <= 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            List<String> words = new ArrayList<>();
            List<View> bands = new ArrayList<>();
            // Only the row's direct children are looked at. Shown text views count as words, and
            // other shown views that are not images count as bands; hidden views are ignored.
            for (int c = 0; c < ((ViewGroup) row).getChildCount(); c++) {
                View part = ((ViewGroup) row).getChildAt(c);
                if (part.isShown() && part instanceof TextView) {
                    words.add(((TextView) part).getText().toString());
                } else if (part.isShown() && !(part instanceof ImageView)) {
                    bands.add(part);
                }
            }
            // Exactly three words: the name, the MAC line and a status that must not be empty.
            assertEquals(words.toString(), 3, words.size());
            assertTrue(words.get(1), words.get(1).startsWith("MAC:"));
            assertTrue(words.toString(), !words.get(2).isEmpty());
            // The row's lines lie at one place, 1 dp high, under its words.
            for (View band : bands) {
                // The class runs at mdpi, where 1 dp is 1 px, so each band must be 1 px high and
                // share the first band's top.
                assertEquals(1, band.getHeight());
                assertEquals(bands.get(0).getTop(), band.getTop());
            }
        }
    }

    /** Each upgrade button's word reads at 4.5:1 or more on its fill in each state a device row or the header takes, and the states' fills differ. */
    @Test
    public void upgradeButtonsReadInEachState() {
        DeviceHome.addDevice(server, "batch-words@example.com", 7321, "00020101000402", "Kettle");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7322, "00020101000402", "Fan");
        // With Fan offline, the list holds one row that can upgrade and one that cannot, which
        // gives the rows different fills.
        server.deviceOffline(7322);
        DeviceHome.reloadHomes();
        server.releaseFirmware("00020101000402", "V2.1.0", "Faster start");
        DevicesBatchUpdateActivity batch = openBatchPage();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        // Three items: the header plus the two devices.
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null));

        View batchButton = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_batch_update);
        // The header button's fill while a batch can still be started.
        int canStart = fillUnder(batchButton);
        // The set keeps only distinct fills. Once Kettle's fill after the start is added, a size
        // of four means the header, Kettle before the start, offline Fan and upgrading Kettle all
        // differ.
        Set<Integer> fills = new HashSet<>(Arrays.asList(canStart, fillUnder(statusOf(list, "Kettle")), fillUnder(statusOf(list, "Fan"))));
        Touch.tap(batchButton);
        String upgrading = batch.getString(R.string.x0270);
        assertTrue(TestCloud.idleUntil(() -> upgrading.equals(((TextView) statusOf(list, "Kettle")).getText().toString())));
        fills.add(fillUnder(statusOf(list, "Kettle")));
        assertEquals(4, fills.size());

        // The upgrade started, the header's button shows that no upgrade is left to start.
        assertTrue(TestCloud.idleUntil(() -> !list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_batch_update).isEnabled()));
        // The disabled header button must also change its fill, and fillUnder checks its contrast
        // as well.
        assertNotEquals(canStart, fillUnder(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_batch_update)));
    }

    /** The fill of the button's shape, after checking that the button's word reads on it. */
    private static int fillUnder(View button) {
        // The background must be a GradientDrawable or the cast throws ClassCastException;
        // getDefaultColor takes the fill for the default state.
        int fill = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        int word = ((TextView) button).getCurrentTextColor();
        double contrast = ScreenText.contrast(word, fill);
        // The failure message gives both colours as eight hex digits with alpha first, for example
        // #FFFFFFFF for opaque white, and the ratio to two places.
        assertTrue(((TextView) button).getText() + String.format(": #%08X on #%08X, %.2f", word, fill, contrast), contrast >= 4.5);
        return fill;
    }

    private static View statusOf(RecyclerView list, String device) {
        // Starts at 1 to skip the header. Every row must be bound, because
        // findViewHolderForAdapterPosition returns null otherwise. endsWith allows text before the
        // device name in the title.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.item_title)).getText().toString().endsWith(device)) {
                return row.findViewById(R.id.item_status);
            }
        }
        // No title matched, so the test fails naming the device.
        throw new AssertionError(device + " not listed");
    }

    /**
     * Reaches the page the way a user does, through the settings row on the account page and then
     * the firmware row. The Intent's target is checked before the page is built; other tests in
     * the package can reuse this.
     */
    static DevicesBatchUpdateActivity openBatchPage() {
        Intent intent = MyPage.tap(R.id.si_settings);
        UserAppSettingsActivity settings = Robolectric.buildActivity(UserAppSettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.ssi_firmware_update).performClick();
        Intent toBatch = shadowOf(settings).getNextStartedActivity();
        assertEquals(DevicesBatchUpdateActivity.class.getName(), toBatch.getComponent().getClassName());
        return Robolectric.buildActivity(DevicesBatchUpdateActivity.class, toBatch).setup().get();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Returns null while the row is not bound, so a poll comparing with equals simply keeps
        // waiting.
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
