/*
 * Robolectric tests of the home screen's device and scene cards. Each test adds its own device
 * under its own account on a shared test cloud, then builds a fresh MainActivity through homeList.
 * Device cards are looked up by item id, which these tests take to be the device id, and status
 * reads a card's status text for polling. Card state changes come from server reports, from taps
 * on a card, or from a scene run by the cloud. One test registers the EventBus listener Answered
 * around the lamp screen's start, and another listens on the MQTT broker for a scene's publish.
 */
package com.dradafen.iot.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.lamp.LampActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The home's device list: a card switches its device and opens its device's screen (the lamp's, lit, without its off-state
 * words), and the cards follow the devices' reports;
 * the home's scene cards show beside them and run their scenes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DeviceListFragmentTest {

    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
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
    public void lampCardSwitchesAndOpensTheLampScreen() {
        DeviceHome.addDevice(server, "appfix-lamp@example.com", 26101, "00020104000501", "Desk lamp");
        // Two more lamps of the same product are added to the current home directly, and
        // reloadHomes then lets the list pick them up, giving three cards.
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 26105, "00020104000501", "Bed lamp");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 26106, "00020104000501", "Hall lamp");
        DeviceHome.reloadHomes();
        RecyclerView cards = homeList();
        DeviceHome.waitFor("three cards listed", () -> cards.getChildCount() == 3);
        // The open-light text is the card status the tap must produce, and the same text is reused
        // in the other tests.
        String on = RuntimeEnvironment.getApplication().getString(R.string.device_open_light);

        // The lamp's card, added first, comes first: its power button switches the lamp, and a touch on its name opens it.
        Touch.tap(cards.findViewHolderForItemId(26101).itemView.findViewById(R.id.item_icon));
        // The card's status text changes only after the switch goes through, so the test waits for
        // it rather than asserting at once.
        DeviceHome.waitFor("the card shows the lamp on", () -> on.contentEquals(status(cards, 26101)));
        Touch.tap(cards.findViewHolderForItemId(26101).itemView.findViewById(R.id.item_title));

        // The intent is read from the application's shadow; its intentCode extra must carry the
        // card's device id, 26101.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LampActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(26101, next.getIntExtra("intentCode", 0));
        // The lamp screen asks its lamp for its state as it opens (past the card's command window, which
        // would drop the query); the answer reaches the screens on the main thread, as on a phone, before
        // the test ends and Robolectric clears that thread's queue.
        DeviceHome.waitOutCommandWindow();
        // Registered before the lamp screen is built, so its answer cannot arrive while nobody is
        // listening.
        Answered answered = new Answered();
        EventBus.getDefault().register(answered);
        LampActivity lamp = Robolectric.buildActivity(LampActivity.class, next).setup().get();
        // Waiting here lets the main-thread delivery run before the listener is removed and before
        // the test ends.
        DeviceHome.waitFor("the lamp's answer reaches the screens", () -> answered.answered);
        // Unregistered so the listener does not stay on the default bus for the tests that follow.
        EventBus.getDefault().unregister(answered);
        assertEquals("Desk lamp", ((TextView) lamp.findViewById(R.id.tb_title)).getText().toString());
        assertFalse("lit, the lamp shows no off-state words", lamp.findViewById(R.id.tv_off_state).isShown());
    }

    /** The lamp's state reached the screens (event 102 for device 26101). */
    public static class Answered {
        /**
         * Set by onEvent on the main thread and read by the wait's condition; the or-assignment
         * keeps it true once set, whatever events come later.
         */
        public boolean answered;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage message) {
            // Only event 102 whose object equals the boxed 26101 counts; equals returns false for
            // a null or differently typed object, so other events are ignored.
            answered |= message.what == 102 && Integer.valueOf(26101).equals(message.object);
        }
    }

    @Test
    public void cardsFollowLiveReports() throws Exception {
        DeviceHome.addDevice(server, "appfix-list@example.com", 26102, "00020104000501", "Reading lamp");
        DeviceHome.addGroupable(SYSdk.getCacheInstance().getCurrentHomeId(), 26103, "00020104000501", "Bed lamp");
        DeviceHome.reloadHomes();
        RecyclerView cards = homeList();
        DeviceHome.waitFor("both cards listed", () -> cards.getChildCount() == 2);

        // Reports on and then off, so each pass must change the card's text: 1 expects the
        // open-light hint, 0 the close-light hint.
        for (String state : new String[]{"1", "0"}) {
            Map<String, String> report = new HashMap<>();
            report.put("status", state);
            server.deviceReport(26102, report);
            String hint = RuntimeEnvironment.getApplication().getString(
                    "1".equals(state) ? R.string.device_open_light : R.string.device_close_light);
            // The status helper yields an empty string until the card is laid out, so this wait
            // keeps polling rather than failing on null.
            DeviceHome.waitFor("the card shows the report " + state, () -> hint.contentEquals(status(cards, 26102)));
        }
    }

    @Test
    public void homeScenesShowAsCardsBesideTheDevicesAndRunByTouch() throws Exception {
        DeviceHome.addDevice(server, "A44-scenes@example.com", 26107, "00020104000501", "Porch lamp");
        // Twenty scenes are added, and the asserts below check that the room bar and the lamp's
        // card still get their space.
        for (int i = 1; i <= 20; i++) {
            addHomeScene("Scene " + i);
        }
        RecyclerView cards = homeList();
        // The scene strip lives in the same root view as the device list, so it is found from the
        // cards' root.
        RecyclerView scenes = (RecyclerView) cards.getRootView().findViewById(R.id.rv_auto);
        // The item count alone can reach 20 before any card is laid out; the child count above
        // zero makes position 0 available below.
        DeviceHome.waitFor("twenty scene cards", () -> scenes.getAdapter().getItemCount() == 20 && scenes.getChildCount() > 0);
        View first = scenes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Scene 1", ((TextView) first.findViewById(R.id.item_name)).getText().toString());
        // The room bar and the device cards keep their place below the scenes.
        assertTrue(cards.getRootView().findViewById(R.id.tab_room).getHeight() > 0);
        View lamp = cards.findViewHolderForItemId(26107).itemView;
        // The lamp's card must have height and end within the list's height, which means it is
        // shown in full.
        assertTrue("the lamp's card shows whole", lamp.getHeight() > 0 && lamp.getBottom() <= cards.getHeight());

        // A touch on the card runs its scene: the app publishes the scene's run on w/<wid>.
        long wid = ((AutoHomeAdapter) scenes.getAdapter()).getItem(0).mWisdomModel.getWisdom().getWid();
        LinkedBlockingQueue<String> run = new LinkedBlockingQueue<>();
        // A separate client with an id made unique by nanoTime connects to the local broker, so it
        // does not clash with other clients there.
        MqttClient broker = new MqttClient("tcp://127.0.0.1:1883", "scene-" + System.nanoTime(), new MemoryPersistence());
        broker.connect();
        // Subscribed before the tap, so the publish cannot be missed.
        broker.subscribe("w/" + wid, (topic, message) -> run.add(topic));
        try {
            Touch.tap(first);
            // poll waits up to ten seconds and returns null on timeout, which then fails this
            // equality.
            assertEquals("w/" + wid, run.poll(10, TimeUnit.SECONDS));
            // The cloud runs the scene's action, and the lamp's card shows it.
            String on = RuntimeEnvironment.getApplication().getString(R.string.device_open_light);
            DeviceHome.waitFor("the scene turns the lamp on", () -> on.contentEquals(status(cards, 26107)));
        } finally {
            // Runs in finally, so the client is disconnected and closed even when an assertion
            // fails.
            broker.disconnect();
            broker.close();
        }
    }

    /**
     * Builds a click-type scene shown on the home page, with an OR over a single click condition
     * and one action setting onoff to 1 on device 26107. It waits for each add, so the scenes are
     * created one after another in the order of the calls.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addHomeScene(String name) {
        WisdomParameter.Builder builder = new WisdomParameter.Builder()
                .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                .setWisdomName(name)
                .setWisdomType(WisdomParameter.WISDOM_TYPE_CLICK)
                .setSupportHomePage(1)
                .setAndOrRun(WisdomParameter.WISDOM_CONDITION_OR)
                .putWisdomConditionClick()
                .putWisdomImplement(26107, Collections.singletonList(new WisdomTrigger("onoff", "1")));
        // Icon 1 is set on the builder before create(), so the created scene carries it.
        builder.setWisdomIcon("1");
        Result<Object> added = new Result<>();
        // The raw cast to ResultCallBack is why the method suppresses unchecked and rawtypes
        // warnings.
        SYSdk.getWisdomInstance().addWisdom(builder.create(), (ResultCallBack) added);
        added.await();
    }

    @Test
    public void plusStaysWithinReachOnceDevicesShowAndOpensTheAddScreen() {
        // A single lamp is enough for the device cards to show, which is the state in which the
        // plus must stay reachable.
        DeviceHome.addDevice(server, "A35-plus@example.com", 26104, "00020104000501", "Hall lamp");
        RecyclerView cards = homeList();

        Touch.tap(cards.getRootView().findViewById(R.id.iv_add));
        // The plus opens a popup window, and its row item_1 must read the add-device label before
        // it is tapped.
        TextView addRow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1);
        assertEquals(addRow.getContext().getString(R.string.label_pop_home_add_device), addRow.getText().toString());
        Touch.tap(addRow);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddDeviceNewActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds a new MainActivity on every call and waits until at least one card is laid out;
     * callers then wait for the exact count they expect.
     */
    private static RecyclerView homeList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) main.findViewById(R.id.rv_device);
        DeviceHome.waitFor("the cards listed", () -> cards.getChildCount() > 0);
        return cards;
    }

    /**
     * Returns an empty string when the card has no view holder, for example before it is laid out,
     * so a wait polling it keeps waiting instead of failing.
     */
    private static CharSequence status(RecyclerView cards, long did) {
        RecyclerView.ViewHolder card = cards.findViewHolderForItemId(did);
        return card == null ? "" : ((TextView) card.itemView.findViewById(R.id.item_status)).getText();
    }
}
