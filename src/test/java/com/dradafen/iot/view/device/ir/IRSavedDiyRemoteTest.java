/*
 * Saves a DIY remote with two learned keys at the cloud through the IR plugin, then drops it from
 * the local virtual-device cache so the hub's screen can only show it by fetching it. The test
 * taps the listed remote, builds the DIY page by hand from the intent the hub screen started, and
 * checks the key rows in their saved order. It then taps the second key and waits until the hub's
 * cached attributes carry that key's pulse under ir_ctl.
 */
package com.dradafen.iot.view.device.ir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.cache.VirtualDeviceCache;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.meshsmart.iot.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A DIY remote the cloud keeps with its learned keys, opened from the hub's remote list: the page
 * shows its keys, and a tapped key goes out through the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class IRSavedDiyRemoteTest {

    /**
     * Started once before the class's only test and stopped after it.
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
    public void savedDiyRemoteShowsAndSendsItsKeys() {
        DeviceHome.addDevice(server, "ir-diy-keys@example.com", 9301, "0002010A000A01", "Porch IR");
        VirtualDevice fan = new VirtualDevice();
        fan.setDeviceName("Porch fan");
        fan.setMainDeviceId(9301);
        // The keys are saved in this order, and the row check below expects the page to list them
        // the same way.
        fan.setCustomizeInfoList(Arrays.asList(key("Fan speed", "0xAAE1F2C3"), key("Swing", "0x55AA0102")));
        Result<VirtualDevice> saved = new Result<>();
        // saved.await() blocks until the plugin's callback delivers the stored remote, whose
        // virtual id the cache removal needs.
        SYSdk.getIRDevicePlugin().addIRRemoteControl(fan, saved);
        // Only the cloud holds it now: the hub's list fetches it.
        VirtualDeviceCache.getInstance().removeDevice(saved.await().getVirtualId());

        IRControlActivity hub = DeviceHome.open(IRControlActivity.class, 9301);
        DeviceHome.waitFor("remote listed", () -> ScreenText.rows(hub.rvDevice).contains("Porch fan"));
        // Position 0 is the only remote on this freshly added hub, so it is the one saved above.
        hub.rvDevice.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Under Robolectric the click only records the intent, so the DIY page is built from it
        // here.
        IRCustomActivity diy = Robolectric.buildActivity(IRCustomActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        RecyclerView keys = (RecyclerView) diy.findViewById(R.id.rv);
        assertEquals(Arrays.asList("Fan speed", "Swing"), ScreenText.rows(keys));

        // Position 1 is "Swing", so the pulse to expect is 0x55AA0102, not the first key's.
        keys.findViewHolderForAdapterPosition(1).itemView.performClick();
        // ir_ctl in the hub's cached attributes holds the pulse the hub sent, so seeing it proves
        // the tap went out through the hub.
        DeviceHome.waitFor("hub sent the swing key", () ->
                "0x55AA0102".equals(SYSdk.getCacheInstance().getDeviceForId(9301).getDeviceAttrs().get("ir_ctl")));
    }

    /**
     * Fills in only a name and a pulse, which is all the page lists and sends.
     */
    private static IRButton key(String name, String pulse) {
        IRButton button = new IRButton();
        button.setButtonName(name);
        button.setPulse(pulse);
        return button;
    }
}
