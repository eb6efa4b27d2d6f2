/*
 * Shares a device with a second account through the SDK. It then builds the shared person screen
 * from an intent carrying the device id, as the shared devices list starts it. Once the list shows
 * the friend, the test taps the first row's delete button and confirms the dialog. It waits for
 * the row to leave, then reads the share list from the cloud and asserts it is empty.
 */
package com.dradafen.iot.view.device.settings.share;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.SharedResult;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The people a device is shared with, as the shared devices list opens it: a share deleted and
 * confirmed there ends at the cloud, and the list read again no longer names the person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SharedPersonDeleteTest {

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
    public void confirmedDeleteEndsTheShare() {
        // The friend registers before the share, so the cloud has an account to share the lamp
        // with.
        TestCloud.register(server, "person-friend@example.com", "secret34");
        DeviceHome.addDevice(server, "person-sharer@example.com", 7721, "00020101000402", "Porch lamp");
        Result<Object> shared = new Result<>();
        // Awaited, so the only share made in this test is in place before the screen opens. That
        // makes the friend's row the first row.
        SYSdk.getShareManager().shareDeviceToUser(7721, "person-friend@example.com", shared);
        shared.await();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedPersonActivity.class);
        // The extras carry the device id and showButton false, as the shared devices list passes
        // them.
        intent.putExtra("intentCode", 7721);
        intent.putExtra("showButton", false);
        SharedPersonActivity people = Robolectric.buildActivity(SharedPersonActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) people.findViewById(R.id.rv);
        DeviceHome.waitFor("the list names the friend", () -> ScreenText.rows(list).contains("person-friend@example.com"));

        // Position 0 is the friend's row. The delete button only opens a confirm dialog, and that
        // dialog's OK button carries the delete out.
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));

        DeviceHome.waitFor("the row leaves the list", () -> !ScreenText.rows(list).contains("person-friend@example.com"));
        Result<SharedResult> left = new Result<>();
        // The cloud's own list is read after the row leaves. An empty list shows that the delete
        // reached the server, not just the screen.
        SYSdk.getShareManager().getDeviceSharedList(7721, left);
        assertTrue("the cloud no longer shares the lamp", left.await().getShareList().isEmpty());
    }
}
