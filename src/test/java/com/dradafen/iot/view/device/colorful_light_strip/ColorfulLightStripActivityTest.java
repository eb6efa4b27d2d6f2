package com.dradafen.iot.view.device.colorful_light_strip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.adpter.SquareColorAdapter;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The colourful strip's screen, as the device list opens it, touched as a person would: its power
 * button turns the strip on; its DIY tab puts the strip in DIY mode and shows the DIY panel, its
 * music tab puts it in music mode and shows the music panel; each tab shows its own mode's controls only.
 * A strip group's custom colour, drawn on the hue bar, is kept in the cloud and shown again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ColorfulLightStripActivityTest {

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
    public void diyAndMusicTabsSwitchTheStrip() throws Exception {
        DeviceHome.addDevice(server, "colorful-layouts@example.com", 5621, "00020104001402", "Desk strip");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(5621, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(attrs().get("status")));
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 5621);
        ShadowLooper.idleMainLooper();
        assertShowsOnly(strip, R.id.sb_light_color);

        // The tabs: single, mix, DIY, music.
        tapTab(strip, 2);
        assertShowsOnly(strip, R.id.rv_diy);
        DeviceHome.waitFor("the strip in DIY mode", () -> "4".equals(attrs().get("mode")));

        tapTab(strip, 3);
        assertShowsOnly(strip, R.id.rl_music_mode1);
        DeviceHome.waitFor("the strip in music mode", () -> "3".equals(attrs().get("mode")));
    }

    /** Of one control of each mode (single colour, mix, DIY, music), only the given one is on the screen. */
    private static void assertShowsOnly(ColorfulLightStripActivity strip, int control) {
        for (int id : new int[]{R.id.sb_light_color, R.id.arc_seek_bar, R.id.rv_diy, R.id.rl_music_mode1}) {
            assertEquals(strip.getResources().getResourceEntryName(id) + " shown", id == control, strip.findViewById(id).isShown());
        }
    }

    @Test
    public void powerTurnsTheStripOn() {
        DeviceHome.addDevice(server, "c35-strip-power@example.com", 35301, "00020104001402", "Shelf strip");
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 35301);

        Touch.tap(strip.findViewById(R.id.imp_onoff));

        DeviceHome.waitFor("the strip on", () -> "1".equals(attrs(35301).get("status")));
    }

    @Test
    public void hueBarDrawnFromItsThumbAtZeroSendsAHue() throws Exception {
        DeviceHome.addDevice(server, "c47-strip-hue@example.com", 47601, "00020104001402", "Hall strip");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(47601, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(attrs(47601).get("status")));
        ColorfulLightStripActivity strip = DeviceHome.open(ColorfulLightStripActivity.class, 47601);
        SeekBar hue = (SeekBar) strip.findViewById(R.id.sb_light_color);
        // A finger put on the thumb at 0 and drawn a quarter of the bar to the right.
        Touch.dragFromMinimum(hue);

        assertFalse(strip.isFinishing());
        assertTrue("the bar moved: " + hue.getProgress(), hue.getProgress() > 0);
        DeviceHome.waitFor("the strip's hue", () -> attrs(47601).get("set_s_mode_hue") != null
                && Float.parseFloat(attrs(47601).get("set_s_mode_hue")) == hue.getProgress());
    }

    @Test
    public void groupCustomColourIsKept() throws Exception {
        CloudSession.signIn(server, "strip-group@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 5631, "00020104001402", "Left strip");
        DeviceHome.addGroupable(hid, 5632, "00020104001402", "Right strip");
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        SYSdk.getGroupInstance().addGroup(new int[]{5631, 5632}, "Strips", "00020104001402", 0, 0, 0, made);
        int gid = made.await().getGroupId();
        DeviceHome.reloadHomes();
        DeviceHome.waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(5631, on);
        DeviceHome.waitFor("the strip's report", () -> "1".equals(attrs(5631).get("status")));

        ColorfulLightStripActivity strip = openGroup(gid);
        RecyclerView custom = (RecyclerView) strip.findViewById(R.id.rv_color_custom);
        // The second custom colour chosen, then drawn to a new hue on the hue bar.
        Touch.tap(custom.findViewHolderForAdapterPosition(1).itemView);
        Touch.dragFromMinimum((SeekBar) strip.findViewById(R.id.sb_light_color));
        int colour = ((SquareColorAdapter) custom.getAdapter()).getItem(1).itemIcon;
        DeviceHome.waitFor("the cloud keeps the colour", () -> SYSdk.getCacheInstance().getGroupForId(gid).getGroupProperty().containsKey("customColor2"));

        // The app reads the group again, and the page reopens with the colour.
        DeviceHome.reloadHomes();
        RecyclerView reopened = (RecyclerView) openGroup(gid).findViewById(R.id.rv_color_custom);
        assertEquals(colour, ((SquareColorAdapter) reopened.getAdapter()).getItem(1).itemIcon);
    }

    /** The page of the strip group gid, as the device list opens a group card. */
    private static ColorfulLightStripActivity openGroup(int gid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorfulLightStripActivity.class);
        intent.putExtra("CONTROL_TYPE", 1);
        intent.putExtra("intentCode", gid);
        return Robolectric.buildActivity(ColorfulLightStripActivity.class, intent).setup().get();
    }

    /**
     * Touches a tab. On a phone the tab bar's scroll to its selected tab ends as frames are drawn;
     * Robolectric draws none, so one frame is drawn first, or the bar takes the touch for a drag.
     */
    static void tapTab(ColorfulLightStripActivity strip, int position) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View screen = strip.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Touch.tap(((ViewGroup) ((ViewGroup) strip.findViewById(R.id.tab_title)).getChildAt(0)).getChildAt(position));
    }

    private static Map<String, String> attrs() {
        return attrs(5621);
    }

    static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
