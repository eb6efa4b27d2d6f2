/*
 * Drives the add-group screen under Robolectric against a test cloud server that is started once
 * before the test and stopped after it. The test signs in, creates a home, and adds three
 * groupable devices that share one product id. It opens the screen for the first device as a
 * linkage group, ticks every device and saves. It then reloads the homes and checks the cloud's
 * group list and the activity the screen started.
 */
package com.dradafen.iot.view.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.socket.SocketActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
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

import java.util.ArrayList;
import java.util.List;

/** A group made on the add-group screen from three sockets reaches the cloud and the home's groups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class GroupAddActivityTest {

    /**
     * Shared static state: set in startCloud before any test runs and stopped in stopCloud after
     * the last one.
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
    public void savedGroupReachesCloudAndList() {
        // Sign-in comes first; the home and devices below are created under this account.
        CloudSession.signIn(server, "group@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        // await blocks until the addHome callback hands back the new home's id.
        int hid = home.await();
        // All three devices share this product id, and the group's pid is later expected to equal
        // it.
        DeviceHome.addGroupable(hid, 4801, "00020101000402", "Kettle");
        DeviceHome.addGroupable(hid, 4802, "00020101000402", "Lamp");
        DeviceHome.addGroupable(hid, 4803, "00020101000402", "Fan");
        // Reloading puts the three devices in the cache before the screen reads them.
        DeviceHome.reloadHomes();

        // As the device settings screen opens it for a linkage group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAddActivity.class);
        // Extras the screen is built with; 4801 is the first of the three devices added above.
        intent.putExtra("GROUP_TYPE", 1);
        intent.putExtra("DEVICE_ID", 4801);
        GroupAddActivity screen = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        // Ticking all three devices is what makes the saved group have three members.
        Touch.tap(screen.findViewById(R.id.select_all));
        // The menu button saves, and the screen finishes once the save is done, so the next line
        // polls isFinishing.
        Touch.tap(screen.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the screen closes", screen::isFinishing);

        DeviceHome.reloadHomes();
        // Reading the homes again lists the home's groups from the cloud.
        List<GroupModel> groups = SYSdk.getCacheInstance().getGroupList();
        // The home had no groups before, so exactly one is expected.
        assertEquals(1, groups.size());
        assertEquals(3, groups.get(0).getGroupDeviceList().size());
        assertEquals("00020101000402", groups.get(0).getGroupPid());
        // The new group's control page, the socket screen, opens for the group.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocketActivity.class.getName(), next.getComponent().getClassName());
        // The group id travels under "intentCode"; getIntExtra gives 0 if that extra is absent.
        assertEquals(groups.get(0).getGroupId(), next.getIntExtra("intentCode", 0));
    }
}
