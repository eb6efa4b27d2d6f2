/*
 * Robolectric test that adds a timer to a cloud device by touch and checks that it is saved and
 * shown again. It walks three screens in order (socket, alarm list, add screen), building each one
 * from the intent the previous screen started. It then reads the saved timers back through the
 * SDK's timing manager. Finally it reopens the timer from its row to check which week-day boxes
 * are ticked. The list's RecyclerView is looked up before the add, so the later waits see that
 * same list refresh without being rebuilt.
 */
package com.dradafen.iot.view.device.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetSYActivity;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.Timing;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A device timer added from the socket screen's alarm list, its action, two week days and save by
 * touch: saved in the cloud with those days, listed, and shown with them ticked on reopening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class ClockActivityTest {

    /**
     * Shared by every test in the class; it is set before any test runs and stopped after all of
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
    public void addedTimerIsSavedAndListed() {
        // Device id 4721 is used throughout: the socket screen, the SDK query and the started
        // intents all refer to it.
        DeviceHome.addDevice(server, "timer@example.com", 4721, "00020101000402", "Kettle");
        SocketActivity socket = DeviceHome.open(SocketActivity.class, 4721);
        socket.findViewById(R.id.iv_time).performClick();
        Intent toList = shadowOf(socket).getNextStartedActivity();
        // setup() takes the list through create, start and resume, so its views exist before
        // findViewById is called.
        ClockActivity list = Robolectric.buildActivity(ClockActivity.class, toList).setup().get();
        RecyclerView timings = (RecyclerView) list.findViewById(R.id.rv_time);

        list.findViewById(R.id.tb_share).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        ClockSetSYActivity add = Robolectric.buildActivity(ClockSetSYActivity.class, toAdd).setup().get();
        RecyclerView actions = (RecyclerView) add.findViewById(R.id.rv_action);
        // Child 1 picks the second action row; the only property of it checked later is the saved
        // mode, self.
        Touch.tap(actions.getChildAt(1));
        RecyclerView days = (RecyclerView) add.findViewById(R.id.rv_repeat);
        // Rows 1 and 2 are the days the checks below expect: saved as 0000011, and found ticked at
        // indexes 1 and 2 on reopening.
        Touch.tap(days.getChildAt(1));
        Touch.tap(days.getChildAt(2));
        Touch.tap(add.findViewById(R.id.tb_menu));
        // The saved timers are only queried once the add screen is finishing.
        DeviceHome.waitFor("the add screen closes", add::isFinishing);

        // The SDK fills this result through the callback cast on the next line, and each await
        // call below reads from the same object.
        Result<List<Timing>> saved = new Result<>();
        SYSdk.getTimingManagerInstance().getDeviceTimingList(4721, (com.dradafen.sdk.common.ResultCallBack) saved);
        // Exactly one timer: a second save of the same timer would fail here.
        assertEquals(1, saved.await().size());
        // the second and third week days, as the week rows pack them
        assertEquals("0000011", saved.await().get(0).getDtDays());
        assertEquals("self", saved.await().get(0).getDtMode());
        // The list screen built before the add must show the new timer without being rebuilt.
        DeviceHome.waitFor("the list shows the timer", () -> timings.getAdapter().getItemCount() == 1);

        // The adapter count and the laid-out children are separate conditions; the row must be
        // laid out before getChildAt(0) returns it to tap.
        DeviceHome.waitFor("the timer's row is laid out", () -> timings.getChildCount() == 1);
        // the row opens by a touch on its time
        Touch.tap(timings.getChildAt(0).findViewById(R.id.item_title));
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        // A null intent here means the tap on the title did not start the edit screen.
        assertNotNull("a touch on the row's time opens the timer", toEdit);
        ClockSetSYActivity edit = Robolectric.buildActivity(ClockSetSYActivity.class, toEdit).setup().get();
        RecyclerView shown = (RecyclerView) edit.findViewById(R.id.rv_repeat);
        // Every laid-out day row is checked, so any day ticked besides indexes 1 and 2 also fails.
        for (int i = 0; i < shown.getChildCount(); i++) {
            assertEquals("week day " + i, i == 1 || i == 2, ((CheckBox) shown.getChildAt(i).findViewById(R.id.cb_item)).isChecked());
        }
    }
}
