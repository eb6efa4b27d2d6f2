package cloud;

import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A command the app sends to a Wi-Fi device over the MQTT broker comes back as that device's
 * status: the device stand-in (DeviceSide) answers on the broker, and the app's cache shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = new CloudServer("tcp://127.0.0.1:1883");
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void switchOnComesBackAsStatus() {
        CloudSession.signIn(server, "switch@example.com", "secret12");
        Result<Integer> home = new Result<>();
        SYSdk.getHomeInstance().addHome("Flat", "", new ArrayList<>(), home);
        home.await();

        // The Wi-Fi device joins the home as the activators add it once it is on the network.
        DeviceScanInfo scanned = new DeviceScanInfo("4711", "1.0.0", "wifi-plug", "a4:cf:12:00:00:01", "", 0);
        DeviceModel plug = new DeviceModel().toDeviceModel(scanned, "home-wifi", "", "");
        Result<Object> added = new Result<>();
        HttpManager.getInstance().addDevice(plug, added);
        added.await();
        // Reading the homes again subscribes the app to the new device's topic.
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
        waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());

        Result<Object> sent = new Result<>();
        SYSdk.getDeviceInstance().control(new CmdParameter.Builder().setDestId(4711).putCmd("onoff", "1")
                .setTimeout(5000).create(), sent);
        sent.await();
        waitFor("onoff=1 in the device cache", () -> {
            Map<String, String> attrs = SYSdk.getCacheInstance().getDeviceForId(4711).getDeviceAttrs();
            return attrs != null && "1".equals(attrs.get("onoff"));
        });
    }

    private static void waitFor(String what, BooleanSupplier condition) {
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
}
