/*
 * Checks, under Robolectric and against a test cloud started once for the class, that deleting
 * every scene bound to a smart screen empties the scene page's list and leaves an empty array in
 * the MMKV entry kept for that screen. The test saves two scenes through the SDK, then opens the
 * page with the same device id and control type. It waits for both rows, then selects all and
 * deletes through the page's own views.
 */
package com.dradafen.iot.view.device.screen;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dradafen.iot.Touch;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.lorretra.applib.utils.MMKVUtils;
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

import java.util.Arrays;

/**
 * A smart screen's scene page: scenes deleted from it leave its list and the scene list the app
 * keeps for the screen's next opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SmartScreenBindSceneActivityTest {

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
    public void deletedScenesLeaveTheListAndItsCache() {
        DeviceHome.addDevice(server, "screen-scenes@example.com", 6921, "0002070E000101", "Hall screen");
        Result<Object> saved = new Result<>();
        // Control type 2 here must match the CONTROL_TYPE extra and the cache key below, or the
        // page would read a different set of scenes.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(6921, 2, Arrays.asList(scene(31, "Movie"), scene(32, "Dinner")), saved);
        // The save must finish first so the page finds both scenes when it loads.
        saved.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartScreenBindSceneActivity.class);
        intent.putExtra("intentCode", 6921);
        intent.putExtra("CONTROL_TYPE", 2);
        SmartScreenBindSceneActivity page = Robolectric.buildActivity(SmartScreenBindSceneActivity.class, intent).setup().get();
        DeviceHome.waitFor("both scenes are listed", () -> page.displayAdapter.getItemCount() == 2);

        // Long press, Select all, Delete, and OK in the confirmation.
        Touch.press(page.mRv, 0, 1000);
        Touch.tap(page.mItemSelectAll);
        Touch.tap(page.mItemDelete);
        // The confirmation is the latest dialog shown; its OK runs the delete.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));

        DeviceHome.waitFor("the list is empty", () -> page.displayAdapter.getItemCount() == 0);
        // The key is built from the same id 6921 and type 2; an emptied list is stored as "[]",
        // while the default "" would mean nothing was written.
        assertEquals("[]", MMKVUtils.get("device_mmkv_key", CommonUtil.getBindKeyWithType(6921, 2), ""));
    }

    /**
     * Builds a type-1 display entry with the given id and name, the form the save call above
     * takes.
     */
    private static DisplayData scene(int id, String name) {
        DisplayData shown = new DisplayData();
        shown.setId(id);
        shown.setType(1);
        shown.setName(name);
        return shown;
    }
}
