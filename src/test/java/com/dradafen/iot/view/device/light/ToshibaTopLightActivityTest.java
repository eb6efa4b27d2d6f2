/*
 * Takes the Toshiba ceiling light's screen from off to on, then sends a colour-temperature value
 * and a night-light gear, checking that each reaches the device's cached attributes. Each step
 * waits for the screen or the attributes before the next tap. DeviceHome.waitOutCommandWindow runs
 * before each command after the first. A final loop measures the main and night words against
 * their toggle's background and needs a ratio of at least 4.5. attrs turns a null attribute map
 * into an empty one.
 */
package com.dradafen.iot.view.device.light;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.toplight.ToshibaTopLightActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The Toshiba ceiling light's screen, as the device list opens it for its product: its off-state
 * words show while it is off and leave when it is on, its colour temperature bar sends within the
 * bar's 21 steps (0-100), and with the night light on a night gear is chosen by touch and sent, and
 * the main and night words read on their toggle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class ToshibaTopLightActivityTest {

    /**
     * Started once for the class and stopped after its test.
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
    public void cctBarSendsWithinItsStepsAndANightGearIsSent() {
        // No report is sent first: the screen is expected to show the light off as added.
        DeviceHome.addDevice(server, "toshiba@example.com", 5321, "00020104000D01", "Bedroom light");
        ToshibaTopLightActivity light = DeviceHome.open(ToshibaTopLightActivity.class, 5321);
        ImpStateItem onOff = (ImpStateItem) light.findViewById(R.id.imp_onoff);
        SeekBar cct = (SeekBar) light.findViewById(R.id.sb_cct);
        View offState = light.findViewById(R.id.tv_off_state);
        DeviceHome.waitFor("the screen shows the light off", () -> onOff.getState() == 0);
        assertTrue("off, the light shows its off-state words", offState.isShown());
        Touch.tap(onOff);
        // The bar is only enabled once the on state shows, so the wait needs both conditions
        // before the slide.
        DeviceHome.waitFor("the screen shows the light on", () -> onOff.getState() == 1 && cct.isEnabled());
        assertFalse("lit, the light shows no off-state words", offState.isShown());
        DeviceHome.waitOutCommandWindow();

        // Sliding to the end sends the bar's last step, which the device reports as 100.
        Touch.slideToEnd(cct);

        DeviceHome.waitFor("the light answers its last step, 100", () -> "100".equals(attrs(5321).get("cct")));
        DeviceHome.waitOutCommandWindow();
        Touch.tap(light.findViewById(R.id.tv_light_night));
        ViewGroup gears = (ViewGroup) light.findViewById(R.id.rl_gear);
        // Child 3 is the fourth gear; the wait needs it enabled as well as shown, so the tap does
        // not land on a disabled view.
        DeviceHome.waitFor("the night light's gears show", () -> gears.isShown() && gears.getChildAt(3).isEnabled());
        DeviceHome.waitOutCommandWindow();
        Touch.tap(gears.getChildAt(3));
        // Tapping child index 3 is expected to report gear 4, one more than the index.
        DeviceHome.waitFor("the light answers night gear 4", () -> "4".equals(attrs(5321).get("brightness_night")));
        assertTrue(gears.getChildAt(3).isSelected());
        for (int id : new int[] {R.id.tv_light_main, R.id.tv_light_night}) {
            TextView word = (TextView) light.findViewById(id);
            // The word's own background is used when set, otherwise its parent's; either must be a
            // GradientDrawable, or the cast throws.
            Drawable back = word.getBackground() != null ? word.getBackground() : ((View) word.getParent()).getBackground();
            double ratio = ScreenText.contrast(word.getCurrentTextColor(), ((GradientDrawable) back).getColor().getDefaultColor());
            assertTrue(word.getText() + " reads on its toggle: " + ratio, ratio >= 4.5);
        }
    }

    private static Map<String, String> attrs(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        // An empty map lets the polls call get without a null check before the first report.
        return attrs == null ? new HashMap<>() : attrs;
    }
}
