/*
 * Checks that the room row of the device settings screen moves the device, against a test cloud
 * started once for the class. A Study room is added through the SDK and the homes are reloaded so
 * the picker lists it. The settings screen is built through a controller so it can be paused and
 * resumed later. The picker is driven to Study and saved, then both the cached room id and the
 * row's text are checked.
 */
package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The settings screen's room row: the device moves to the room picked, in the cloud and on the row. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRoomChangeTest {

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
    public void movedDeviceIsInTheOtherRoom() {
        DeviceHome.addDevice(server, "moveroom@example.com", 7701, "00020101000402", "Lamp");
        Result<RoomModel> added = new Result<>();
        SYSdk.getRoomInstance().addRoom(SYSdk.getCacheInstance().getCurrentHomeId(), "Study", "", added);
        // The await yields the new room; its id is the one the device must end up with.
        int studyId = added.await().getRoomId();
        // Reloading before the screen opens lets the picker list Study.
        SettingScreens.loadHomes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("intentCode", 7701);
        // Kept as a controller for the pause and resume at the end.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity settings = controller.get();

        settings.findViewById(R.id.ssi_room).performClick();
        DeviceChangeRoomActivity picker = SettingScreens.next(DeviceChangeRoomActivity.class, settings);
        RecyclerView rooms = (RecyclerView) picker.findViewById(R.id.rv_room);
        // Finding the row by its text keeps the test independent of the order the rooms are listed
        // in.
        int study = ScreenText.rows(rooms).indexOf("Study");
        rooms.findViewHolderForAdapterPosition(study).itemView.performClick();
        // The toolbar menu saves the choice, and the picker finishes after the save.
        picker.findViewById(R.id.tb_menu).performClick();
        DeviceHome.waitFor("the room screen closes", picker::isFinishing);

        // The cache is read again so the device's room comes from the cloud.
        SettingScreens.loadHomes();
        assertEquals(studyId, SYSdk.getCacheInstance().getDeviceForId(7701).getRoomId());
        // Back on the settings screen, the room row names the new room.
        controller.pause().resume();
        // The row is read only after the resume, which is what brings it up to date here.
        assertEquals("Study", settings.ssiRoom.getContent());
    }
}
