/*
 * Checks that a raw message pushed on the user's topic becomes an on-screen notice. The app signs
 * in through DeviceHome.addDevice and opens MainActivity, and the test waits for the u/{userId}
 * subscription. A separate Paho client then publishes a hand-built JSON packet straight to the
 * broker. The popup is found as Robolectric's latest dialog and its text is checked.
 */
package com.dradafen.iot.view.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;

import cloud.CloudServer;
import cloud.TestCloud;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/**
 * A notice of source type 8 that the cloud sends the user on u/{userId} pops up over the screen
 * on top with its title and words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TypedNoticeTest {

    /**
     * One cloud per class, started before and stopped after the test.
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
    public void sourceType8NoticeShowsItsWords() throws Exception {
        DeviceHome.addDevice(server, "typed-notice@example.com", 4762, "00020101000402", "Kettle");
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        int uid = SYSdk.getCacheInstance().getUserId();
        // A plain publish is not retained, so a message sent before this subscription exists would
        // be dropped.
        DeviceHome.waitFor("the user's topic subscribed", () -> DeviceHome.subscribedTopics().containsKey("u/" + uid));

        // The header fields are given as they stand. In the body, sourceType 8 selects the kind of
        // notice and messageData holds the title and msgContent; only msgContent is checked below.
        String notice = "{\"header\":{\"version\":\"0.0.3\",\"tokenId\":0,\"sourceId\":\"cloud\",\"timestamp\":\""
                + System.currentTimeMillis() + "\",\"packetType\":1,\"transferType\":0,\"actionType\":\"messageNotice\","
                + "\"msgSeqId\":1,\"nonce\":\"0f1e2d3c\",\"encryptType\":0},\"body\":{\"sourceType\":8,\"isCheck\":0,"
                + "\"messageData\":{\"title\":\"Service notice\",\"msgContent\":\"The cloud pauses at 2:00 tonight\"}},\"append\":{}}";
        // A client id built from nanoTime keeps reruns from clashing with an earlier session on
        // the broker, and MemoryPersistence keeps nothing on disk. The broker address is fixed to
        // local port 1883.
        MqttClient cloud = new MqttClient("tcp://127.0.0.1:1883", "typed-notice-" + System.nanoTime(), new MemoryPersistence());
        cloud.connect();
        cloud.publish("u/" + uid, new MqttMessage(notice.getBytes(StandardCharsets.UTF_8)));
        // MqttClient.publish blocks until delivery completes at the default QoS 1, so
        // disconnecting right after does not lose the message.
        cloud.disconnect();

        assertTrue("the notice dialog shows", TestCloud.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertMsgCenterDialog));
        assertTrue(ScreenText.of(ShadowDialog.getLatestDialog()).contains("The cloud pauses at 2:00 tonight"));
    }
}
