package com.dradafen.iot.view.device.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Wi-Fi wall panel: a key's tap switches its relay over MQTT and the panel's answer shows; close
 * all turns its keys off; the panel still answers a key after a burst of drags on its arc; plus steps
 * its lightness and the arc shows it; a scene bound to a key's label through the automation editor reaches the
 * cloud and shows under the key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WallPanel8KeyActivityTest {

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
        assertNotEquals(on, key.getCurrentTextColor());

        Touch.tap(panel.mRight1);

        DeviceHome.waitFor("the panel's answer shows the key on", () -> key.getCurrentTextColor() == on);
        assertEquals("1", SYSdk.getCacheInstance().getDeviceForId(7101).getDeviceAttrs().get("status2"));
    }

    @Test
    public void closeAllTurnsTheKeysOff() throws Exception {
        DeviceHome.addDevice(server, "devside-panel@example.com", 2401, "00020109000501", "Hall panel");
        Map<String, String> keysOn = new HashMap<>();
        keysOn.put("status", "1");
        for (int i = 1; i <= 4; i++) {
            keysOn.put("status" + i, "1");
        }
        server.deviceReport(2401, keysOn);
        DeviceHome.waitFor("the panel's report", () -> "1".equals(attrs(2401).get("status4")));
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 2401);
        TextView key = panel.mRight1.findViewById(R.id.tv_off);
        int on = ContextCompat.getColor(panel, R.color.colorAccent);
        assertEquals(on, key.getCurrentTextColor());

        Touch.tap(panel.findViewById(R.id.imp_close_all));

        DeviceHome.waitFor("the panel's answer shows the key off", () -> key.getCurrentTextColor() != on);
        for (int i = 1; i <= 4; i++) {
            assertEquals("0", attrs(2401).get("status" + i));
        }
    }

    @Test
    public void keyAnswersAfterABurstOfArcDrags() {
        DeviceHome.addDevice(server, "panelburst@example.com", 7103, "00020109000501", "Hall panel");
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7103);
        Touch.tap(panel.mRbRight);
        for (int i = 0; i < 20; i++) {
            Touch.tap(panel.mArcSeekBar);
        }
        Touch.tap(panel.mRbLeft);
        TextView key = panel.mLeft1.findViewById(R.id.tv_off);
        int on = ContextCompat.getColor(panel, R.color.colorAccent);

        Touch.tap(panel.mLeft1);

        DeviceHome.waitFor("the panel still answers and shows key 1 on", () -> key.getCurrentTextColor() == on);
    }

    @Test
    public void plusStepsTheLightnessOnTheArc() throws Exception {
        DeviceHome.addDevice(server, "panelstep@example.com", 7104, "00020109000501", "Hall panel");
        server.deviceReport(7104, Collections.singletonMap("lightness", "50"));
        DeviceHome.waitFor("the panel's report", () -> "50".equals(attrs(7104).get("lightness")));
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7104);
        Touch.tap(panel.mRbRight);

        Touch.tap(panel.findViewById(R.id.imp_plus));

        DeviceHome.waitFor("the arc shows the lightness one step up", () -> panel.mArcSeekBar.getProgress() == 51);
    }

    @Test
    public void sceneBoundToKeyReachesCloudAndPanel() {
        DeviceHome.addDevice(server, "panelscene@example.com", 7102, "00020109000501", "Hall panel");
        WallPanel8KeyActivity panel = DeviceHome.open(WallPanel8KeyActivity.class, 7102);

        Touch.tap(panel.mLeft3);
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        Touch.tap(menu.findViewHolderForAdapterPosition(0).itemView);
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(NewAutoEditActivity.class.getName(), next.getComponent().getClassName());
        // What the action screens leave for the editor: one light to switch on.
        WisdomDataManager.getInstance().saveImplements(Collections.singletonList(new WisdomImplement(2, 7,
                new ArrayList<>(Collections.singletonList(new WisdomTrigger("onoff", "1"))))));
        NewAutoEditActivity editor = Robolectric.buildActivity(NewAutoEditActivity.class, next).setup().get();
        ((RecyclerView) editor.findViewById(R.id.rv_auto)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Lights out");
        name.findViewById(R.id.alert_ok).performClick();
        editor.findViewById(R.id.tb_menu).performClick();

        DeviceHome.waitFor("the editor closes", editor::isFinishing);
        Result<List<WisdomModel>> saved = new Result<>();
        SYSdk.getWisdomInstance().getWisdomList(new QueryWisdomParameter(), saved);
        WisdomCondition condition = saved.await().get(0).getWisdomConditions().get(0);
        assertEquals(7102, condition.getId());
        assertEquals("click1", condition.getConditionName());

        // The editor goes back to the panel, whose label under the key now names the scene.
        next = shadowOf(editor).getNextStartedActivity();
        WallPanel8KeyActivity back = Robolectric.buildActivity(WallPanel8KeyActivity.class, next).setup().get();
        DeviceHome.waitFor("the label names the scene", () -> "Lights out".equals(back.mLeft3.getText().toString()));
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
