package com.dradafen.iot.view.device.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.ir.aircoditioner.IRAirConditionerAddActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomHelpActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.cache.VirtualDeviceCache;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.meshsmart.iot.R;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IR hub's remotes against the cloud stand-in, from the hub's own screens: the hub lists the
 * remotes the cloud keeps for it, a DIY remote is saved, a key the hub learns joins the DIY remote,
 * and the air-conditioner add page (reached from the type and brand pages) sends the tested
 * remote's keys through the hub and keeps the remote. The IR library's licence check is not on
 * these paths.
 */
@RunWith(RobolectricTestRunner.class)
public class IRRemoteJobsTest {

    private static final String HUB = "0002010A000A01";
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
    public void hubListsTheRemotesTheCloudKeeps() {
        DeviceHome.addDevice(server, "ir-list@example.com", 64731, HUB, "Hall IR");
        VirtualDevice tv = new VirtualDevice();
        tv.setDeviceName("Hall TV");
        tv.setMainDeviceId(64731);
        Result<VirtualDevice> saved = new Result<>();
        SYSdk.getIRDevicePlugin().addIRRemoteControl(tv, saved);
        // Only the cloud holds it now.
        VirtualDeviceCache.getInstance().removeDevice(saved.await().getVirtualId());

        IRControlActivity hub = DeviceHome.open(IRControlActivity.class, 64731);
        DeviceHome.waitFor("remote listed", () -> ScreenText.rows(hub.rvDevice).contains("Hall TV"));
        assertEquals(View.GONE, hub.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void diyRemoteIsSaved() throws Exception {
        DeviceHome.addDevice(server, "ir-diy@example.com", 64732, HUB, "Study IR");
        IRCustomActivity diy = openDiy(64732);
        diy.findViewById(R.id.tb_menu).performClick();
        type("Study fan");
        DeviceHome.waitFor("saved", () -> !AppHelper.getVirtualDevices(64732).isEmpty());

        IRControlActivity hub = DeviceHome.open(IRControlActivity.class, 64732);
        DeviceHome.waitFor("saved remote listed", () -> ScreenText.rows(hub.rvDevice).contains("Study fan"));
    }

    @Test
    public void learnedKeyJoinsTheDiyRemote() throws Exception {
        DeviceHome.addDevice(server, "ir-learn@example.com", 64733, HUB, "Den IR");
        IRCustomActivity diy = openDiy(64733);
        diy.findViewById(R.id.bt_add).performClick();
        type("Power");
        // The hub took ir_add_start: the page waits for the code it learns.
        DeviceHome.waitFor("learning page", () -> shadowOf(diy).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult learning = shadowOf(diy).getNextStartedActivityForResult();
        IRCustomHelpActivity help = Robolectric.buildActivity(IRCustomHelpActivity.class, learning.intent).setup().get();
        hubReportsLearnedCode(64733, "0x55AA01");
        DeviceHome.waitFor("learned", help::isFinishing);
        shadowOf(diy).receiveResult(learning.intent, shadowOf(help).getResultCode(), shadowOf(help).getResultIntent());

        assertTrue(ScreenText.rows((RecyclerView) diy.findViewById(R.id.rv)).contains("Power"));
        diy.findViewById(R.id.tb_menu).performClick();
        type("Den lamp");
        DeviceHome.waitFor("saved", () -> !AppHelper.getVirtualDevices(64733).isEmpty());
        Result<List<VirtualDevice>> remotes = new Result<>();
        SYSdk.getIRDevicePlugin().getIRDeviceList(64733, remotes);
        VirtualDevice remote = remotes.await().get(0);
        assertEquals("Power", remote.getCustomizeInfoList().get(0).getButtonName());
        assertEquals("0x55AA01", remote.getCustomizeInfoList().get(0).getPulse());
    }

    @Test
    public void airConditionerAddPageSendsKeysAndKeepsTheRemote() {
        Map<String, String> keys = new LinkedHashMap<>();
        keys.put("imp_control_mode", "0x10C1");
        keys.put("imp_control_off", "0x10C0");
        server.publishIrBrand(1, 801, "Breeze", "Breeze");
        server.publishIrRemote(1, 801, 90801, "Breeze AC", keys);
        DeviceHome.addDevice(server, "ir-ac@example.com", 64734, HUB, "Bedroom IR");

        IRAirConditionerAddActivity add = openAddPage(64734, R.id.dti_air_conditioner);

        add.findViewById(R.id.imp_control_mode).performClick();
        DeviceHome.waitFor("hub sent the mode key", () ->
                "0x10C1".equals(SYSdk.getCacheInstance().getDeviceForId(64734).getDeviceAttrs().get("ir_ctl")));
        add.findViewById(R.id.bt_yes).performClick();
        DeviceHome.waitFor("remote kept", add::isFinishing);
        Result<List<VirtualDevice>> remotes = new Result<>();
        SYSdk.getIRDevicePlugin().getIRDeviceList(64734, remotes);
        VirtualDevice remote = remotes.await().get(0);
        assertEquals("Breeze AC", remote.getDeviceName());
        assertEquals("AC", remote.getDeviceType());
    }

    /**
     * The add page of the hub's remotes of one type, opened from the type page (typeView) and the
     * brand list's one brand (row 0 is its letter), once the brand's remote keys are fetched.
     */
    static IRAirConditionerAddActivity openAddPage(int hub, int typeView) {
        IRTypeActivity types = DeviceHome.open(IRTypeActivity.class, hub);
        types.findViewById(typeView).performClick();
        IRBrandActivity brands = Robolectric.buildActivity(IRBrandActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        DeviceHome.waitFor("brands listed", () -> brands.brandAdapter.getData().size() == 2);
        brands.mRv.findViewHolderForAdapterPosition(1).itemView.performClick();
        IRAirConditionerAddActivity add = Robolectric.buildActivity(IRAirConditionerAddActivity.class,
                shadowOf(brands).getNextStartedActivity()).setup().get();
        DeviceHome.waitFor("remote keys fetched", () -> hasKeys(add));
        return add;
    }

    /**
     * The DIY remote page, opened as the type page's DIY entry opens it. The app drops a second
     * opening of one page within a second of wall-clock time, which another test's may be.
     */
    private static IRCustomActivity openDiy(int hub) throws InterruptedException {
        Thread.sleep(1000);
        IRTypeActivity types = DeviceHome.open(IRTypeActivity.class, hub);
        types.findViewById(R.id.dti_diy).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        return Robolectric.buildActivity(IRCustomActivity.class, next).setup().get();
    }

    /** Types a name into the open name dialog and confirms it. */
    private static void type(String text) {
        TextEditDialog dialog = (TextEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        dialog.findViewById(R.id.alert_ok).performClick();
    }

    private static boolean hasKeys(IRAirConditionerAddActivity add) {
        try {
            Field remote = IRAirConditionerAddActivity.class.getDeclaredField("remote");
            remote.setAccessible(true);
            return remote.get(add) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The hub in learning mode reports the code it caught (informIRcode), on its topic. */
    private static void hubReportsLearnedCode(int did, String code) throws Exception {
        String packet = "{\"header\":{\"version\":\"0.0.3\",\"tokenId\":0,\"sourceId\":\"d/" + did + "\","
                + "\"timestamp\":\"" + System.currentTimeMillis() + "\",\"packetType\":1,\"transferType\":0,"
                + "\"actionType\":\"informIRcode\",\"msgSeqId\":1,\"encryptType\":0},"
                + "\"body\":{\"code\":\"1\",\"zip\":\"1\",\"codeValue\":\"" + code + "\"},\"append\":{}}";
        MqttClient hub = new MqttClient(server.getBrokerUrl(), "ir-hub-" + did, new MemoryPersistence());
        hub.connect();
        hub.publish("s/deviceSer/" + did, packet.getBytes(StandardCharsets.UTF_8), 1, false);
        hub.disconnect();
        hub.close();
    }
}
