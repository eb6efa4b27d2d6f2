/*
 * Checks that a light group's on/off button reaches every member light and that the screen shows
 * their answer. The test creates a home with two lights of one product id and makes a group of
 * them through the SDK. It waits for MQTT to connect, then opens the light control screen for the
 * group and clicks on/off. Finally it polls the device cache until both lights report onoff "1"
 * and the button's state reads 1. The static server is started before the tests and stopped after
 * them.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;

import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.nvclight.CWTopLightActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/** A light group's on/off button: the command reaches each member light and their answers show. */
@RunWith(RobolectricTestRunner.class)
public class GroupControlTest {

    /**
     * Product id of both lights; it is also passed to addGroup as the group's pid.
     */
    private static final String LIGHT = "00020104000101";

    /**
     * Shared by the class's tests; startCloud sets it and stopCloud stops it.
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
    public void onOffReachesEveryMember() {
        CloudSession.signIn(server, "groupctl@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();
        DeviceHome.addGroupable(hid, 5401, LIGHT, "Hall light");
        DeviceHome.addGroupable(hid, 5402, LIGHT, "Stair light");
        DeviceHome.reloadHomes();
        Result<GroupModel> made = new Result<>();
        // Members 5401 and 5402 are grouped by id, and LIGHT is used as the group's product id.
        SYSdk.getGroupInstance().addGroup(new int[]{5401, 5402}, "Lights", LIGHT, 0, 0, 0, made);
        // The group must exist in the cloud before the reload that follows, or the cache would
        // list no group.
        made.await();
        DeviceHome.reloadHomes();
        // The click is only made once MQTT reports connected, polled through isConnected2.
        DeviceHome.waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());

        // As the device list opens a group card.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWTopLightActivity.class);
        intent.putExtra("CONTROL_TYPE", 1);
        // The group is the only one in the home, so index 0 of the reloaded group list is the one
        // just made.
        intent.putExtra("intentCode", SYSdk.getCacheInstance().getGroupList().get(0).getGroupId());
        CWTopLightActivity screen = Robolectric.buildActivity(CWTopLightActivity.class, intent).setup().get();
        // The cast to ImpStateItem lets the last wait read its state.
        ImpStateItem onOff = (ImpStateItem) screen.findViewById(R.id.imp_onoff);
        onOff.performClick();

        // Each member must answer on its own; one light reporting on is not enough to pass.
        DeviceHome.waitFor("both lights answer on", () -> isOn(5401) && isOn(5402));
        DeviceHome.waitFor("the screen shows the group on", () -> onOff.getState() == 1);
    }

    /**
     * Reads the cached attributes of a device. Null attributes count as off, and so does a missing
     * or non-"1" onoff value.
     */
    private static boolean isOn(int did) {
        Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceAttrs();
        return attrs != null && "1".equals(attrs.get("onoff"));
    }
}
