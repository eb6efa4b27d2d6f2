/*
 * Makes a group of two light strips in a new home and gives it a timer through the screens. The
 * path runs from the strip screen's clock button to the clock list, then from its add button to
 * the add screen, where a saved timer is expected. Robolectric only records each started activity,
 * so the test builds every next screen from the recorded intent. The timer is then checked twice,
 * in the cloud under the group id and in the clock list that stayed open.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.lightstrip.LightStripActivity2;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetSYActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of light strips gets a timer from its screen's clock button: the timer is saved in the
 * cloud under the group and listed on the group's clock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LightGroupClockTest {

    /**
     * Both strips and the group share this product id; the group is made with it as its product.
     */
    private static final String STRIP = "00020104000A01";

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
    public void groupTimerIsSavedAndListed() {
        CloudSession.signIn(server, "stripclock@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        // The new home's id comes from awaiting the addHome callback and is where both strips are
        // put.
        int hid = home.await();
        DeviceHome.addGroupable(hid, 7931, STRIP, "Shelf strip");
        DeviceHome.addGroupable(hid, 7932, STRIP, "Desk strip");
        // The homes are reloaded after the strips are added and again after the group is made, and
        // the group id is then read from the cache rather than from the addGroup result.
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{7931, 7932}, "Strips", STRIP, 0, 0, 0, made);
        made.await();
        DeviceHome.reloadHomes();
        // The first cached group is taken as the one just made.
        int gid = SYSdk.getCacheInstance().getGroupList().get(0).getGroupId();

        // As the device list opens a group card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightStripActivity2.class);
        intent.putExtra("CONTROL_TYPE", 1);
        intent.putExtra("intentCode", gid);
        LightStripActivity2 strips = Robolectric.buildActivity(LightStripActivity2.class, intent).setup().get();
        strips.findViewById(R.id.imp_clock).performClick();
        // The clock button does not open a screen under Robolectric; the started intent is picked
        // up and the clock list is built from it.
        ClockActivity list = Robolectric.buildActivity(ClockActivity.class, shadowOf(strips).getNextStartedActivity()).setup().get();
        RecyclerView timings = (RecyclerView) list.findViewById(R.id.rv_time);

        list.findViewById(R.id.tb_share).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        ClockSetSYActivity add = Robolectric.buildActivity(ClockSetSYActivity.class, toAdd).setup().get();
        RecyclerView actions = (RecyclerView) add.findViewById(R.id.rv_action);
        // The actions list holds no child views until it is measured (0 is an unspecified measure
        // spec) and laid out, so without these two calls getChildAt(0) would return null.
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        actions.getChildAt(0).performClick();
        add.findViewById(R.id.tb_menu).performClick();
        // The add screen finishing is taken as the sign that the save went through before the
        // cloud is asked.
        DeviceHome.waitFor("the add screen closes", add::isFinishing);

        Result<List<?>> saved = new Result<>();
        // The callback is passed as a raw ResultCallBack, so the list's element type goes
        // unchecked.
        SYSdk.getTimingGroupInstance().getDeviceTimingList(gid, (ResultCallBack) saved);
        assertEquals(1, saved.await().size());
        // The clock list opened earlier must pick up the new timer on its own, as it is not
        // rebuilt.
        DeviceHome.waitFor("the list shows the timer", () -> timings.getAdapter().getItemCount() == 1);
    }
}
