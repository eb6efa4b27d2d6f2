/*
 * Checks that reordering the music device's scene list on screen reaches the cloud. Two scenes are
 * added through the SDK, and the list page is built from the intent the settings page fires. Once
 * the page has reloaded on resume, the second row's sort control is clicked and the toolbar menu
 * pressed. The test then polls the cloud's music-scene list until Party carries display sort 1.
 * addScene and musicScenes block on a Result, so each SDK call has answered before the next step.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.music.MusicBackgroundActivity;
import com.dradafen.iot.view.device.music.MusicWisdomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The background music device's page of the home's scenes, opened from its settings: a scene
 * moved to the top is saved in that order in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicWisdomActivityTest {

    /**
     * Shared by the class: started once before the test runs and stopped after it.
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
    public void sceneMovedToTopIsSavedFirst() {
        // Device id 7921 is also hard-coded in musicScenes, so the two must change together.
        DeviceHome.addDevice(server, "music@example.com", 7921, "0002070D000101", "Kitchen music");
        // Scenes are added before any page opens, so the list page's first load already has both.
        addScene("Dinner");
        addScene("Party");
        MusicBackgroundActivity settings = DeviceHome.open(MusicBackgroundActivity.class, 7921);
        // Under Robolectric the click only records the intent it starts; the list page is then
        // built by hand from that intent so its extras reach it.
        settings.findViewById(R.id.ssi_wisdom).performClick();
        Intent toList = shadowOf(settings).getNextStartedActivity();
        // Only create() runs here, so the first load can be awaited before the page resumes.
        ActivityController<MusicWisdomActivity> controller = Robolectric.buildActivity(MusicWisdomActivity.class, toList).create();
        MusicWisdomActivity page = controller.get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rv);
        DeviceHome.waitFor("both scenes listed", () -> rows.getAdapter().getItemCount() == 2);
        // The page asks the cloud again as it resumes, and that answer redraws the list: the
        // move is made once it is in.
        List<?> created = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        controller.start().resume().visible();
        // Compared by reference: the wait ends once the adapter holds a new list object, meaning
        // the resume's answer has replaced the first one.
        DeviceHome.waitFor("listed again", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData() != created);
        // A RecyclerView has no child views until it is measured and laid out, so getChildAt would
        // return null without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);

        // The second row's sort control; the assertion below expects Party in the first row
        // afterwards.
        rows.getChildAt(1).findViewById(R.id.item_sort).performClick();
        // Runs the work the click posted to the main looper, so the move is applied before the
        // list is laid out again.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("Party", ((TextView) rows.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // The wait below checks the cloud, not the screen, so it passes only if this press sent
        // the new order.
        page.findViewById(R.id.tb_menu).performClick();

        DeviceHome.waitFor("the cloud lists Party first", () -> {
            for (WisdomModel model : musicScenes()) {
                if (model.getWisdom().getWisdomName().equals("Party")) {
                    // Display sort 1 is first place; the loop answers on the first Party it finds,
                    // and the poll keeps going if none is listed.
                    return model.getWisdom().getDisplaySort() == 1;
                }
            }
            return false;
        });
    }

    /**
     * The raw ResultCallBack cast lets a Result<Object> be passed as the SDK's callback, hence the
     * suppressed warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addScene(String name) {
        // The scene goes into the home the SDK cache holds as current, the same home musicScenes
        // queries.
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName(name)
                .setWisdomType(1)
                .setAndOrRun(2);
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        // Blocks until the cloud answers, so the scene exists before the next step.
        added.await();
    }

    private static List<WisdomModel> musicScenes() {
        Result<List<WisdomModel>> list = new Result<>();
        // The Result is passed as the callback, and await blocks until the scene list for device
        // 7921 arrives.
        SYSdk.getAuthDeviceInstance().getMusicWisdom(SYSdk.getCacheInstance().getCurrentHomeId(), 7921, list);
        return list.await();
    }
}
