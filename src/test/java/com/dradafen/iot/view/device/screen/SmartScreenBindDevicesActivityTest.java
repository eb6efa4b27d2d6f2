package com.dradafen.iot.view.device.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A smart screen's "devices shown" page lists what the device picker saved for that screen, and keeps it through Sort, Cancel, Sort again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SmartScreenBindDevicesActivityTest {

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
    public void listsTheDevicesSavedForTheScreen() {
        DeviceHome.addDevice(server, "screen@example.com", 6901, "0002070E000101", "Hall screen");
        // Saved as the picker (SelectDeviceActivity) saves its selection: type 2 is a device.
        DisplayData shown = new DisplayData();
        shown.setId(6901);
        shown.setType(2);
        shown.setName("Hall screen");
        Result<Object> saved = new Result<>();
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(6901, 1, Collections.singletonList(shown), saved);
        saved.await();

        // Opened as the screen's page opens it (openPageWithCodes: id, control type 2, page 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartScreenBindDevicesActivity.class);
        intent.putExtra("intentCode", 6901);
        intent.putExtra("intentCode1", 1);
        intent.putExtra("CONTROL_TYPE", 2);
        SmartScreenBindDevicesActivity page = Robolectric.buildActivity(SmartScreenBindDevicesActivity.class, intent).setup().get();

        DeviceHome.waitFor("the saved device is listed", () -> page.displayAdapter.getItemCount() == 1);
        assertEquals(6901, ((DisplayData) page.displayAdapter.getData().get(0).model).getId());
        assertEquals(View.GONE, page.mRlEmpty.getVisibility());
    }

    @Test
    public void sortCancelSortAgainKeepsTheRowsAndSaveKeepsThemInTheCloud() {
        DeviceHome.addDevice(server, "screen-sort@example.com", 6902, "0002070E000101", "Hall screen");
        Result<Object> saved = new Result<>();
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(6902, 1, Arrays.asList(shown(6902, "Hall screen", 0), shown(6903, "Desk lamp", 1)), saved);
        saved.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartScreenBindDevicesActivity.class);
        intent.putExtra("intentCode", 6902);
        intent.putExtra("intentCode1", 1);
        intent.putExtra("CONTROL_TYPE", 2);
        SmartScreenBindDevicesActivity page = Robolectric.buildActivity(SmartScreenBindDevicesActivity.class, intent).setup().get();
        DeviceHome.waitFor("both rows are listed", () -> page.displayAdapter.getItemCount() == 2);

        // Long press, Sort, Cancel; then long press and Sort again, and Save in the title.
        Touch.press(page.mRv, 0, 1000);
        Touch.tap(page.mItemSort);
        Touch.tap(page.mTbLeftMenu);
        Touch.press(page.mRv, 0, 1000);
        Touch.tap(page.mItemSort);
        List<String> rows = ScreenText.rows(page.mRv);
        assertTrue(rows.toString(), rows.contains("Hall screen") && rows.contains("Desk lamp"));
        Touch.tap(page.mTbMenu);

        DeviceHome.waitFor("the page leaves sort mode", () -> page.displayAdapter.getEditMode() == 0);
        Result<List<DisplayData>> stored = new Result<>();
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(6902, 1, stored);
        assertEquals(2, stored.await().size());
    }

    /**
     * Opened for a screen no longer in the app's device list (deleted from the home), its "+"
     * says the screen is not available instead of stopping the app.
     */
    @Test
    public void addOnThePageOfADeletedScreenSaysItIsUnavailable() {
        DeviceHome.addDevice(server, "screen-gone@example.com", 6911, "0002070E000101", "Hall screen");
        Result<Object> deleted = new Result<>();
        SYSdk.getDeviceInstance().deleteDevice(6911, deleted);
        deleted.await();
        assertNull(SYSdk.getCacheInstance().getDeviceForId(6911));

        // Opened as the screen's page opens it (openPageWithCodes: id, control type 2, page 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartScreenBindDevicesActivity.class);
        intent.putExtra("intentCode", 6911);
        intent.putExtra("intentCode1", 1);
        intent.putExtra("CONTROL_TYPE", 2);
        SmartScreenBindDevicesActivity page = Robolectric.buildActivity(SmartScreenBindDevicesActivity.class, intent).setup().get();
        // The list the page asks the cloud for on resume is refused: the screen is gone.
        DeviceHome.waitOutCommandWindow();

        Touch.tap(page.mTbMenu);
        assertEquals(page.getString(R.string.x0227), ShadowToast.getTextOfLatestToast());
        assertNull("no picker opens", shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    private static DisplayData shown(int id, String name, int sortNum) {
        DisplayData shown = new DisplayData();
        shown.setId(id);
        shown.setType(2);
        shown.setName(name);
        shown.setSortNum(sortNum);
        return shown;
    }
}
