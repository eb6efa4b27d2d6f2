package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.swtich.SwitchActivity;
import com.dradafen.iot.view.device.swtich.SwitchWifiActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.meshsmart.iot.R;

import cloud.CloudServer;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Adding a wireless key switch through a Wi-Fi gateway, as a person does from the home's +: the
 * product, the gateway (listed online) and its reset guide; the gateway scans, finds the device in
 * pairing mode, hands it the user's key, and the app adds it to the home under the gateway. Then,
 * from the success page's "add another", a wall switch on the mains, whose screen shows the state
 * the gateway answers for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class AddGatewayBleDeviceTest {

    private static final String GATEWAY = "00020401000202";
    private static final String KEY_SWITCH = "00020202000101";
    private static final String WALL_SWITCH = "00020203000101";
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
    public void bleDeviceJoinsThroughTheGateway() throws Exception {
        DeviceHome.addDevice(server, "devside-gateway@example.com", 2405, GATEWAY, "Hall gateway");
        server.addProduct(KEY_SWITCH, "Key switch", "", "ble");
        server.addProduct(WALL_SWITCH, "Wall switch", "", "ble");
        server.blePairing("A4:C1:38:24:05:01", KEY_SWITCH);
        server.blePairing("A4:C1:38:24:05:02", WALL_SWITCH, Collections.singletonMap("status", "1"));

        // The home, left for another app and come back to; from its +, the product, then the
        // gateway, which lists online, and the guide.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().start().resume().get();
        Touch.tap(home.findViewById(R.id.iv_add));
        Touch.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1));
        AddGatewayBleConfigActivity screen = addThroughGateway(next(AddDeviceNewActivity.class), 0);
        int did = 0;
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            if (KEY_SWITCH.equals(device.getProductId())) {
                did = device.getDeviceId();
                assertEquals(2405, device.getMainDeviceId());
            }
        }

        // The wall switch's screen, opened from its success page, shows it on, as the gateway answers
        // its status query for it, and still so past the app's wait, without "Device not login".
        Touch.tap(screen.findViewById(R.id.bt_fun2));
        Touch.tap(addThroughGateway(next(AddDeviceNewActivity.class), 1).findViewById(R.id.bt_fun1));
        SwitchWifiActivity wall = next(SwitchWifiActivity.class);
        TextView state = (TextView) wall.findViewById(R.id.tv_state);
        String on = wall.getString(R.string.color_light_page_open);
        assertTrue("the wall switch shows it is on", TestCloud.idleUntil(() -> on.contentEquals(state.getText())));
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertNotEquals(wall.getString(R.string.device_not_login), ShadowToast.getTextOfLatestToast());
        assertEquals(on, state.getText().toString());

        // The key switch has its card in the home; a touch on the card's name opens its screen, which
        // reads its keys without an error, and its key row leads to an automation.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.rv_device);
        long id = did;
        // The home reads its devices again as it opens: wait until the card and the list's data agree.
        DeviceHome.waitFor("the switch's card", () -> {
            RecyclerView.ViewHolder card = cards.findViewHolderForItemId(id);
            return card != null && card.getAdapterPosition() >= 0 && cards.getAdapter().getItemId(card.getAdapterPosition()) == id;
        });
        Touch.tap(cards.findViewHolderForItemId(id).itemView.findViewById(R.id.item_title));
        SwitchActivity keys = next(SwitchActivity.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotEquals(keys.getString(R.string.ble_control_error2), ShadowToast.getTextOfLatestToast());
        Touch.tap(keys.findViewById(R.id.rl_left));
        assertEquals(NewAutoEditActivity.class.getName(), shadowOf(keys).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the product list, the product at that place, through the gateway and its guide, until it joins. */
    private static AddGatewayBleConfigActivity addThroughGateway(AddDeviceNewActivity types, int product) throws Exception {
        RecyclerView products = (RecyclerView) types.findViewById(R.id.rv_data);
        assertTrue("products listed", TestCloud.idleUntil(() -> products.getChildCount() > product));
        Touch.tap(products.getChildAt(product));
        AddBleDeviceActivity ways = next(AddBleDeviceActivity.class);
        Touch.tap(((RecyclerView) ways.findViewById(R.id.rv_device)).getChildAt(0));
        AddWifiDeviceRecoveryActivity guide = next(AddWifiDeviceRecoveryActivity.class);
        Thread.sleep(1000); // the app lets one tap on an OK button through per second
        Touch.tap(guide.findViewById(R.id.bt_ok));
        // The screen's endless progress turn (5 s a turn) moves Robolectric's clock by a turn when
        // the screen is first drawn, past the gateway command's 5 s timeout, so that a gateway answer
        // a busy machine handles later is resent and refused as a repeat: the turn stops first.
        Intent configIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddGatewayBleConfigActivity.class.getName(), configIntent.getComponent().getClassName());
        ActivityController<AddGatewayBleConfigActivity> config = Robolectric.buildActivity(AddGatewayBleConfigActivity.class, configIntent);
        AddGatewayBleConfigActivity screen = config.create().start().postCreate(null).resume().get();
        screen.findViewById(R.id.iv_circle_progress).clearAnimation();
        config.visible();
        assertFalse("configuring shows no Retry", screen.findViewById(R.id.bt_retry).isShown());
        String done = screen.getString(R.string.add_device_config_complete);
        TextView timeLeft = (TextView) screen.findViewById(R.id.tv_time_left);
        assertTrue("the device joins", TestCloud.idleUntil(() -> done.contentEquals(timeLeft.getText())));
        return screen;
    }

    /** The screen the app has just started, as Android starts it from its intent. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
