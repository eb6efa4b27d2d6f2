package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.lightstrip.LightColorEditActivity;
import com.dradafen.iot.view.device.lightstrip.LightEditColorAdapter;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The Wi-Fi colour bulb's screen: the colour button turns the bulb to colour, and on the bulb's
 * answer the screen shows the colour panel instead of the white one, whose "Edit color" shows a
 * picked colour inside its selection ring and keeps it saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCWRGBLightColourTest {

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
    public void colourButtonShowsTheColourPanel() throws Exception {
        DeviceHome.addDevice(server, "devside-colour@example.com", 2402, "00020104000E01", "Desk bulb");
        Map<String, String> white = new HashMap<>();
        white.put("status", "1");
        white.put("mode", "1");
        white.put("lightness", "60");
        server.deviceReport(2402, white);
        DeviceHome.waitFor("the bulb's report", () -> "60".equals(attrs(2402).get("lightness")));
        BleCWRGBLightActivity2 light = DeviceHome.open(BleCWRGBLightActivity2.class, 2402);
        assertEquals(View.GONE, light.mLlRgbMode.getVisibility());

        light.findViewById(R.id.imp_color).performClick();

        DeviceHome.waitFor("the colour panel shows", () -> light.mLlRgbMode.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, light.mLlCwMode.getVisibility());
        assertEquals("2", attrs(2402).get("mode"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void editColourKeepsAPickedColour() throws Exception {
        DeviceHome.addDevice(server, "edit-colour@example.com", 2403, "00020104000E01", "Desk bulb");
        Map<String, String> on = new HashMap<>();
        on.put("status", "1");
        server.deviceReport(2403, on);
        DeviceHome.waitFor("the bulb's report", () -> "1".equals(attrs(2403).get("status")));
        BleCWRGBLightActivity2 light = DeviceHome.open(BleCWRGBLightActivity2.class, 2403);
        Touch.tap(light.findViewById(R.id.imp_color));
        DeviceHome.waitFor("the colour panel shows", () -> light.mLlRgbMode.isShown());

        // The custom row's first cell is the add slot: a touch picks a colour there; Save keeps it.
        RecyclerView custom = (RecyclerView) editColour(light).findViewById(R.id.rv_custom_color);
        Touch.tap(custom.findViewHolderForAdapterPosition(0).itemView);
        int picked = ((LightEditColorAdapter) custom.getAdapter()).getItem(0).getColor();
        // The picked swatch shows its colour inside the selection ring laid over it: the ring is clear at its centre.
        View swatch = custom.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(picked, ((GradientDrawable) ((ImageView) swatch.findViewById(R.id.item_color)).getDrawable()).getColor().getDefaultColor());
        Bitmap ring = ((BitmapDrawable) ((ImageView) swatch.findViewById(R.id.item_mark)).getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(ring.getPixel(ring.getWidth() / 2, ring.getHeight() / 2)));
        Touch.tap(custom.getRootView().findViewById(R.id.tb_menu));
        DeviceHome.waitFor("the cloud answers the saved colour", () -> SYSdk.getCacheInstance().getDeviceForId(2403).getDeviceProperty() != null
                && SYSdk.getCacheInstance().getDeviceForId(2403).getDeviceProperty().containsKey("customColor1"));
        DeviceHome.reloadHomes();
        Thread.sleep(1000); // the app opens one page of a class per second: Edit color again waits it out

        RecyclerView again = (RecyclerView) editColour(light).findViewById(R.id.rv_custom_color);
        assertEquals(picked, ((LightEditColorAdapter) again.getAdapter()).getItem(0).getColor());
    }

    private static LightColorEditActivity editColour(BleCWRGBLightActivity2 light) {
        Touch.tap(light.findViewById(R.id.item_edit_color));
        return Robolectric.buildActivity(LightColorEditActivity.class, shadowOf(light).getNextStartedActivity()).setup().get();
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs == null ? new HashMap<>() : attrs;
    }
}
