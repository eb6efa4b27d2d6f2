/*
 * Five tests drive the Wi-Fi wall panel screen against one shared CloudServer, each adding its own
 * panel under a different account and device id. Most open the screen with DeviceHome.open, tap
 * with Touch, and wait on either the key's text colour or the SDK's cached attributes. A key
 * counts as on when its text colour equals colorAccent. The scene test alone builds the panel
 * through screen and follows each started screen with DeviceHome.arrive, so it can show that the
 * editor returns to the same panel instance.
 */
package com.dradafen.iot.view.device.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The Wi-Fi wall panel: a key's tap switches its relay over MQTT and the panel's answer shows; close
 * all turns its keys off; the panel still answers a key after a burst of drags on its arc; plus steps
 * its lightness and the arc shows it; a scene bound to a key's label through the automation editor and its
 * action chooser reaches the cloud with the name typed and shows under the key, on the panel the editor
 * was opened from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WallPanel8KeyActivityTest {

    /**
     * Started once before the tests and stopped after all five.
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
    public void rightKeySwitchesItsRelayOn() {
        DeviceHome.addDevice(server, "panel@example.com", 7101, "00020109000501", "Hall panel");
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7101);
        TextView key = panel.mRight1.findViewById(R.id.tv_off);
        int on = ContextCompat.getColor(panel, R.color.colorAccent);
        // The key must start off, otherwise the colour wait below would pass without the tap doing
        // anything.
        assertNotEquals(on, key.getCurrentTextColor());

        Touch.tap(panel.mRight1);

        DeviceHome.waitFor("the panel's answer shows the key on", () -> key.getCurrentTextColor() == on);
        // mRight1's relay is read as status2; the attribute is checked after the screen already
        // shows the answer.
        assertEquals("1", SYSdk.getCacheInstance().getDeviceForId(7101).getDeviceAttrs().get("status2"));
    }

    @Test
    public void closeAllTurnsTheKeysOff() throws Exception {
        DeviceHome.addDevice(server, "devside-panel@example.com", 2401, "00020109000501", "Hall panel");
        // status and status1 to status4 are all set to 1, so the panel opens with every key on.
        Map<String, String> keysOn = new HashMap<>();
        keysOn.put("status", "1");
        for (int i = 1; i <= 4; i++) {
            keysOn.put("status" + i, "1");
        }
        server.deviceReport(2401, keysOn);
        // Waiting before opening the screen means its first draw already sees the keys on.
        DeviceHome.waitFor("the panel's report", () -> "1".equals(attrs(2401).get("status4")));
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 2401);
        TextView key = panel.mRight1.findViewById(R.id.tv_off);
        int on = ContextCompat.getColor(panel, R.color.colorAccent);
        // The key must be on when the screen opens, or the off wait below would pass without close
        // all.
        assertEquals(on, key.getCurrentTextColor());

        Touch.tap(panel.findViewById(R.id.imp_close_all));

        DeviceHome.waitFor("the panel's answer shows the key off", () -> key.getCurrentTextColor() != on);
        // Each of the four key statuses must read 0, not only the key whose colour was checked.
        for (int i = 1; i <= 4; i++) {
            assertEquals("0", attrs(2401).get("status" + i));
        }
    }

    @Test
    public void keyAnswersAfterABurstOfArcDrags() {
        DeviceHome.addDevice(server, "panelburst@example.com", 7103, "00020109000501", "Hall panel");
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7103);
        // The right tab shows the arc; the twenty taps on it make a burst of sends before the key
        // tab is chosen again.
        Touch.tap(panel.mRbRight);
        for (int i = 0; i < 20; i++) {
            Touch.tap(panel.mArcSeekBar);
        }
        Touch.tap(panel.mRbLeft);
        TextView key = panel.mLeft1.findViewById(R.id.tv_off);
        int on = ContextCompat.getColor(panel, R.color.colorAccent);

        // The wait below passes only if the panel still answers this tap after the burst.
        Touch.tap(panel.mLeft1);

        DeviceHome.waitFor("the panel still answers and shows key 1 on", () -> key.getCurrentTextColor() == on);
    }

    @Test
    public void plusStepsTheLightnessOnTheArc() throws Exception {
        DeviceHome.addDevice(server, "panelstep@example.com", 7104, "00020109000501", "Hall panel");
        // Lightness 50 is reported first so the arc has a known start.
        server.deviceReport(7104, Collections.singletonMap("lightness", "50"));
        DeviceHome.waitFor("the panel's report", () -> "50".equals(attrs(7104).get("lightness")));
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7104);
        Touch.tap(panel.mRbRight);
        // Confirms the tab switched, so the plus item tapped next belongs to the light tab.
        assertFalse("the light tab hides the keys", panel.mLeft1.isShown());

        Touch.tap(panel.findViewById(R.id.imp_plus));

        // One step up from 50 gives 51: the plus item raises lightness by one unit.
        DeviceHome.waitFor("the arc shows the lightness one step up", () -> panel.mArcSeekBar.getProgress() == 51);
    }

    @Test
    public void sceneBoundToKeyReachesCloudAndPanel() throws Exception {
        DeviceHome.addDevice(server, "panelscene@example.com", 7102, "00020109000501", "Hall panel");
        // The plug is added before reloadHomes and before the panel opens, so the action chooser
        // can list it.
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 7105, "00020101000101", "Desk plug");
        DeviceHome.reloadHomes();
        // Built through screen rather than DeviceHome.open, so this controller can be passed to
        // DeviceHome.arrive and the same panel instance checked at the end.
        ActivityController<WallPanel8KeyActivity> panelScreen = screen(WallPanel8KeyActivity.class, 7102);
        WallPanel8KeyActivity panel = panelScreen.get();

        Touch.tap(panel.mLeft3);
        // The key's tap opens a dialog list; its first entry leads to the automation editor.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        Touch.tap(menu.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<NewAutoEditActivity> editorScreen = DeviceHome.arrive(panelScreen, NewAutoEditActivity.class, null);
        NewAutoEditActivity editor = editorScreen.get();
        RecyclerView rows = (RecyclerView) editor.findViewById(R.id.rv_auto);
        // The editor's first row opens the name dialog.
        Touch.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Movie night");
        Touch.tap(name.findViewById(R.id.alert_ok));

        // The action chooser: devices, the plug, next; the chooser opens the editor again.
        Touch.tap(lastRow(rows));
        Activity types = DeviceHome.arrive(editorScreen, ExecuteTypeSelectedActivity.class, null).get();
        Touch.tap(types.findViewById(R.id.cl_device));
        ActivityController<ExecuteActivity> actionsScreen = DeviceHome.arrive(null, ExecuteActivity.class, null);
        ExecuteActivity actions = actionsScreen.get();
        // The device list lives in the chooser's current fragment, not in the activity's own
        // layout.
        RecyclerView devices = actions.getCurrentFragment().getView().findViewById(R.id.rv_device);
        DeviceHome.waitFor("the plug listed", () -> devices.getChildCount() > 0);
        View plug = null;
        // Scans the laid-out rows for the title Desk plug; plug stays null if it is not among
        // them, and the tap below then fails.
        for (int i = 0; i < devices.getChildCount(); i++) {
            TextView title = devices.getChildAt(i).findViewById(R.id.item_title);
            if ("Desk plug".equals(title.getText().toString())) plug = title;
        }
        Touch.tap(plug);
        Touch.tap(actions.findViewById(R.id.tb_menu));
        editorScreen = DeviceHome.arrive(actionsScreen, NewAutoEditActivity.class, editorScreen);
        NewAutoEditActivity saving = editorScreen.get();
        RecyclerView listed = (RecyclerView) saving.findViewById(R.id.rv_auto);

        // The plug's row: its first command.
        DeviceHome.waitFor("the plug's row", () -> listed.getAdapter().getItemCount() > 0
                && ((WisdomEditBean) ((BaseQuickAdapter<?, ?>) listed.getAdapter()).getData().get(listed.getAdapter().getItemCount() - 1)).itemType == 8);
        // item_set on the plug's row opens its command list, and the first command is chosen.
        Touch.tap(lastRow(listed).findViewById(R.id.item_set));
        RecyclerView commands = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        Touch.tap(commands.findViewHolderForAdapterPosition(0).itemView);
        Touch.tap(saving.findViewById(R.id.tb_menu));

        // The cloud is queried only after the editor finishes, so the saved scene is there to
        // read.
        DeviceHome.waitFor("the editor closes", saving::isFinishing);
        Result<List<WisdomModel>> saved = new Result<>();
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), saved);
        // Takes the first scene listed; the checks below expect it to be the one just saved.
        WisdomModel scene = saved.await().get(0);
        assertEquals("Movie night", scene.getWisdom().getWisdomName());
        WisdomCondition condition = scene.getWisdomConditions().get(0);
        // The trigger is panel 7102's click1 condition, and the action targets the plug 7105.
        assertEquals(7102, condition.getId());
        assertEquals("click1", condition.getConditionName());
        assertEquals(7105, scene.getWisdomImplements().get(0).getId());

        // The editor goes back to the panel it was opened from, whose label under the key now names the scene.
        assertSame(panel, DeviceHome.arrive(editorScreen, WallPanel8KeyActivity.class, panelScreen).get());
        // The label text comes from the panel screen, so this shows the scene reached the panel as
        // well as the cloud.
        DeviceHome.waitFor("the label names the scene", () -> "Movie night".equals(panel.mLeft3.getText().toString()));
    }

    /** The list's last row, scrolled into view as a person scrolls to it. */
    private static View lastRow(RecyclerView list) {
        int last = list.getAdapter().getItemCount() - 1;
        // A RecyclerView only has view holders for rows near the view, so the scroll and the 100
        // ms idle lay the last row out before it is looked up.
        list.scrollToPosition(last);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static <T extends Activity> ActivityController<T> screen(Class<T> type, int did) {
        // The device id travels in the intentCode extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("intentCode", did);
        // setup() runs the screen through resume, and the controller is returned so it can be
        // passed to DeviceHome.arrive later.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        // An empty map lets the polls and checks call get before the first report without a null
        // check.
        return attrs == null ? new HashMap<>() : attrs;
    }
}
