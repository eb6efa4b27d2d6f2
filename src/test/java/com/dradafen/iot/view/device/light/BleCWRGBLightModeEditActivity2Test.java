/*
 * Starts one local test cloud for the class, then drives the colour-scene editor under Robolectric
 * in two ways. One test stores a two-colour scene on a single device through the SDK, opens the
 * editor with that device id and CONTROL_TYPE 2, and checks the adapter's swatches once the slots
 * fill. The other builds a home with two groupable bulbs, groups them, and opens the editor for
 * the group with CONTROL_TYPE 1. It then adds a colour through the add slot, saves, and checks
 * that a freshly opened editor shows one more colour. Both tests poll with DeviceHome.waitFor,
 * because the slots fill only after the editor's request is answered.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;
import com.dradafen.iot.view.device.ble_light.cwrgb.EditColorAdapter;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi colour bulb's DIY scene editor, opened as the scene dialog's colour item opens it: it
 * asks the bulb for the scene and shows the colours the bulb keeps in its slots; for a colour
 * group, the scene it saves is kept in the cloud and shown again when the editor reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightModeEditActivity2Test {

    /**
     * Shared by both tests: created in startCloud and stopped in stopCloud. Each test uses its own
     * account and ids so their devices do not collide on the one server.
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
    public void editorShowsTheBulbsColours() {
        // Device 2403 is registered under its own account; the same id goes in as intentCode
        // below, so the editor works on this device.
        DeviceHome.addDevice(server, "devside-diy@example.com", 2403, "00020104000E01", "Desk bulb");
        // The bulb keeps two colours for its DIY scene (7), as the editor's save sends them.
        List<Map<Integer, String>> colours = new ArrayList<>();
        // Each map pairs a slot index with a packed colour string; the string under index 1 is the
        // one the assertion on shown.get(1) expects.
        colours.add(Collections.singletonMap(0, "5555ffff7fff"));
        colours.add(Collections.singletonMap(1, "aaaaffff7fff"));
        Result<Object> saved = new Result<>();
        // Stores the scene on the device before the editor opens; await blocks until the SDK
        // callback fires, so the editor's request finds the two colours already there.
        SYSdk.getDeviceInstance().setCustomScene(2403, false, AppHelper.buildSceneParamsByType(5, true, 7, 0, colours), saved);
        saved.await();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleCWRGBLightModeEditActivity2.class);
        // sceneId 7 matches the scene stored above; CONTROL_TYPE 2 is the single-device path,
        // against 1 with a group id in openGroupScene.
        intent.putExtra("sceneId", 7);
        intent.putExtra("intentCode", 2403);
        intent.putExtra("CONTROL_TYPE", 2);
        // setup() runs create, start, resume and visible, so the editor has made its request by
        // the time the adapter is read.
        BleCWRGBLightModeEditActivity2 editor = Robolectric.buildActivity(BleCWRGBLightModeEditActivity2.class, intent).setup().get();

        EditColorAdapter slots = (EditColorAdapter) ((RecyclerView) editor.findViewById(R.id.rv_color)).getAdapter();
        // The adapter starts empty and fills once the device answers, so its size is polled rather
        // than read at once.
        DeviceHome.waitFor("the bulb's colours fill the slots", () -> slots.getData().size() > 0);
        // Two colour slots, then the add slot.
        List<ColorSwatch> shown = slots.getData();
        // Swatch position code 2 marks a colour slot and 3 the add slot, the same code colours()
        // counts. With two stored colours the list is [colour, colour, add], so index 1 is the
        // second colour and index 2 the add slot.
        assertEquals(2, shown.get(1).getPosition());
        // Compared through the same packed-to-colour conversion, so the check holds whatever int
        // the string converts to.
        assertEquals(CommonUtils.packedHslToColor("aaaaffff7fff"), shown.get(1).getColor());
        assertEquals(3, shown.get(2).getPosition());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void groupSceneIsSavedAndShownAgain() {
        // A fresh account; the group needs a home, so one is added and its id awaited before the
        // bulbs are added to it.
        CloudSession.signIn(server, "group-diy@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 2411, "00020104000E01", "Left bulb");
        DeviceHome.addGroupable(hid, 2412, "00020104000E01", "Right bulb");
        // Reloads so the local cache knows both bulbs before addGroup names them; the second
        // reload after addGroup lets the editor find the group by gid.
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{2411, 2412}, "Bulbs", "00020104000E01", 0, 0, 0, made);
        int gid = made.await().getGroupId();
        DeviceHome.reloadHomes();

        BleCWRGBLightModeEditActivity2 editor = openGroupScene(gid);
        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.rv_color);
        EditColorAdapter slots = (EditColorAdapter) grid.getAdapter();
        DeviceHome.waitFor("the scene's colours fill the slots", () -> slots.getData().size() > 0);
        // Number of colour slots before the edit; the add slot sits right after them at adapter
        // index colours.
        int colours = colours(slots);
        // The add slot follows the colours; a touch on it adds a colour.
        Touch.tap(grid.findViewHolderForAdapterPosition(colours).itemView);
        // tb_menu saves; the wait below holds the test until the editor finishes, so reopening
        // reads the saved scene.
        Touch.tap(editor.findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the editor closes", editor::isFinishing);

        // A new editor instance for the same group, so its colours come from what was saved rather
        // than from the first editor's adapter.
        EditColorAdapter again = (EditColorAdapter) ((RecyclerView) openGroupScene(gid).findViewById(R.id.rv_color)).getAdapter();
        // Example: a scene that opened with 2 colours, plus the one added, must show 3 colour
        // slots on reopening.
        DeviceHome.waitFor("the saved colours fill the slots again", () -> colours(again) == colours + 1);
    }

    /** The group's DIY scene (7) editor, opened as the group's scene dialog opens it. */
    private static BleCWRGBLightModeEditActivity2 openGroupScene(int gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BleCWRGBLightModeEditActivity2.class);
        intent.putExtra("sceneId", 7);
        // For a group the intentCode carries the group id instead of a device id, paired with
        // CONTROL_TYPE 1.
        intent.putExtra("intentCode", gid);
        intent.putExtra("CONTROL_TYPE", 1);
        return Robolectric.buildActivity(BleCWRGBLightModeEditActivity2.class, intent).setup().get();
    }

    /**
     * Counts swatches with position 2, the colour slots, leaving out the add slot (3); an empty
     * adapter gives 0.
     */
    private static int colours(EditColorAdapter slots) {
        int count = 0;
        for (ColorSwatch slot : slots.getData()) {
            count += slot.getPosition() == 2 ? 1 : 0;
        }
        return count;
    }
}
