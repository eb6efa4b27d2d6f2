package com.dradafen.iot.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user whose home holds one Wi-Fi device, added through the SDK as the activators add
 * a device that has joined the network, with the app on the MQTT broker; and the device's screen,
 * opened as the device list opens it (the device id under the extra intentCode).
 */
public final class DeviceHome {

    private DeviceHome() {
    }

    public static void addDevice(CloudServer server, String account, int did, String pid, String name) {
        CloudSession.signIn(server, account, "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        int hid = home.await();

        DeviceModel device = new DeviceModel();
        device.setDeviceId(did);
        device.setProductId(pid);
        device.setDeviceName(name);
        device.setHomeId(hid);
        device.setRoomId(SYSdk.getCacheInstance().getDefaultRoomId(hid));
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(device, added);
        added.await();
        // Reading the homes again loads the device list and subscribes to the device's topic.
        reloadHomes();
        waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());
        // The MQTT service runs, as Android lists a started service, so the app's connection
        // monitor keeps the connection when a screen comes to the foreground.
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(service));
        // A device's own reports reach the app only once the broker has acknowledged its topic.
        waitFor("device topic subscribed", () -> subscribedTopics().containsKey("s/deviceSer/" + did));
    }

    /** The topics the broker has acknowledged the app's subscription to. */
    public static Map<?, ?> subscribedTopics() {
        try {
            Field topics = MqttManager.class.getDeclaredField("subscribedTopics");
            topics.setAccessible(true);
            return (Map<?, ?>) topics.get(MqttManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds a device that can be grouped (bit 3 of its attribute) to the home hid in the cloud. */
    public static void addGroupable(int hid, int did, String pid, String name) {
        addGroupable(hid, did, pid, name, 0);
    }

    /** The same, for a sub-device behind the gateway device gateway. */
    public static void addGroupable(int hid, int did, String pid, String name, int gateway) {
        DeviceModel device = new DeviceModel();
        device.setDeviceId(did);
        device.setProductId(pid);
        device.setDeviceName(name);
        device.setHomeId(hid);
        device.setRoomId(SYSdk.getCacheInstance().getDefaultRoomId(hid));
        device.setMainDeviceId(gateway);
        device.setAttribute(8);
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(device, added);
        added.await();
    }

    /** Reads the homes again, which loads their devices and groups into the app's cache. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void reloadHomes() {
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
    }

    public static <T extends Activity> T open(Class<T> screen, int did) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("intentCode", did);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * The app drops a second command to one device within 300 ms by the real clock, which the
     * looper does not move: a test that sends again right after a screen's own query waits it out.
     */
    public static void waitOutCommandWindow() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen the app has just started from the screen below, as Android starts it: a screen of launch
     * mode singleTask that is still open (open) gets the intent through onNewIntent and comes back to the top;
     * any other screen opens anew over the screen below, which leaves the top.
     */
    public static <T extends Activity> ActivityController<T> arrive(ActivityController<?> below, Class<T> type,
                                                                    ActivityController<T> open) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        if (below != null && !below.get().isFinishing()) {
            below.pause().stop();
        }
        if (open != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            open.newIntent(next).restart().start().resume();
            ShadowLooper.idleMainLooper();
            return open;
        }
        ActivityController<T> opened = Robolectric.buildActivity(type, next).setup();
        ShadowLooper.idleMainLooper();
        return opened;
    }
}
