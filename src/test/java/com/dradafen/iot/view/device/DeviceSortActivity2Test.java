package com.dradafen.iot.view.device;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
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
import org.robolectric.annotation.Config;

import java.util.List;

/** The home's sort screen: a group moved before a lamp and saved comes first on the home page after a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DeviceSortActivity2Test {

    private static final String LIGHT = "00020104000101";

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
    public void savedOrderShowsOnTheHomePageAfterARestart() {
        int hid = CloudSession.signInWithHome(server, "sort@example.com", "Flat");
        DeviceHome.addGroupable(hid, 5601, LIGHT, "Desk lamp");
        DeviceHome.addGroupable(hid, 5602, LIGHT, "Hall light");
        DeviceHome.addGroupable(hid, 5603, LIGHT, "Stair light");
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{5602, 5603}, "Lights", LIGHT, 0, 0, 0, made);
        made.await();
        DeviceHome.reloadHomes();

        // The group's card, last, goes first by its sort button; Save closes the screen.
        DeviceSortActivity2 sort = Robolectric.buildActivity(DeviceSortActivity2.class).setup().get();
        RecyclerView rows = sort.getCurrentFragment().rvDevice;
        DeviceHome.waitFor("lamp and group listed", () -> rows.getChildCount() == 2);
        Touch.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_sort));
        Touch.tap(sort.mTbMenu);
        DeviceHome.waitFor("the sort screen closes", sort::isFinishing);

        // A restart reads the homes from the cloud again.
        DeviceHome.reloadHomes();
        RecyclerView cards = (RecyclerView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rv_device);
        DeviceHome.waitFor("the cards listed", () -> cards.getChildCount() == 2);
        List<String> texts = ScreenText.rows(cards);
        assertTrue(texts.toString(), texts.indexOf("Lights") >= 0 && texts.indexOf("Lights") < texts.indexOf("Desk lamp"));
    }
}
