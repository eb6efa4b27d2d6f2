package com.dradafen.iot.view.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.view.device.DeviceHome;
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

/** Batch firmware upgrade from the account page's settings: devices with newer firmware listed, all started at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DevicesBatchUpdateActivityTest {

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
        DeviceHome.addDevice(server, "batch@example.com", 7301, "00020101000402", "Kettle");
        server.releaseFirmware("00020101000402", "V2.1.0", "Faster start");
        DevicesBatchUpdateActivity batch = openBatchPage();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv);
        // The header, then the device.
        assertTrue(TestCloud.idleUntil(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Kettle", rowText(list, 1, R.id.item_title));

        TestCloud.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_batch_update).performClick();
        String upgrading = batch.getString(R.string.x0270);
        assertTrue(TestCloud.idleUntil(() -> upgrading.equals(rowText(list, 1, R.id.item_status))));

        // The device finishes the upgrade and tells the app: the row shows it done.
        String done = batch.getString(R.string.x0271);
        assertTrue(TestCloud.idleUntil(() -> done.equals(rowText(list, 1, R.id.item_status))));
    }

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
        return row == null ? null : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
