package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.meshsmart.iot.R;

import cloud.TestCloud;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The success page's "Open device" for a socket just added: its page waits up to 12 s for the
 * device's state before it marks the device offline; 15 s on, the page names the device, shows it
 * online and off, and its on button switches it on (the device answers the command).
 */
final class OpenAddedSocket {

    private OpenAddedSocket() {
    }

    static void opensOnlineAndSwitches(Activity config, String name) throws InterruptedException {
        // The home lies under the add flow and reads the homes again once the add completes, which
        // subscribes the app to the new device's reports; here it opens now, reading them as it opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(1000); // the app lets one tap on a button through per second
        Touch.tap(config.findViewById(R.id.bt_fun1));
        Intent next = shadowOf(config).getNextStartedActivity();
        assertEquals(GatewayActivity.class.getName(), next.getComponent().getClassName());
        GatewayActivity page = Robolectric.buildActivity(GatewayActivity.class, next).setup().get();
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertFalse("marked offline", ShadowToast.showedToast(page.getString(R.string.device_not_login)));
        assertEquals(name, ((TextView) page.findViewById(R.id.tb_title)).getText().toString());
        assertEquals(name + page.getString(R.string.color_light_page_close), ((TextView) page.findViewById(R.id.tv_hint)).getText().toString());
        ImpStateItem on = (ImpStateItem) page.findViewById(R.id.imp_on);
        Touch.tap(on);
        assertTrue("the socket answers on", TestCloud.idleUntil(() -> on.getState() == 1));
    }
}
