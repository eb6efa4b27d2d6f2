package com.dradafen.iot.view.device.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDevicePromptActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.meshsmart.iot.R;
import com.videogo.ui.realplay.EZRealPlayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

/**
 * Adding a camera: the configuration page, opened with what the camera's QR code and the Wi-Fi
 * page give it, sets the camera up and registers it with the cloud; while the cloud does not know
 * the camera the add fails, and Retry leads through the Wi-Fi page again to an add that succeeds.
 * The home's device list then shows the camera, and a tap opens its live view.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {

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
    @Config(qualifiers = "w411dp-h891dp-mdpi")
    public void addedCameraOpensItsLiveViewFromTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeWifi");
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        CloudSession.signInWithHome(server, "cloud23-camera@example.com", "Flat");
        AddDeviceParams params = new AddDeviceParams();
        params.setAccountId("CAM2341");
        params.setRegion("CODE23");
        params.setDeviceName("HomeWifi");
        params.setDeviceKey("wifi-pass-23");
        Intent config = new Intent(RuntimeEnvironment.getApplication(), AddCameraDeviceConfigActivity.class);
        config.putExtra("AddDeviceParams", params);
        AddCameraDeviceConfigActivity failed = Robolectric.buildActivity(AddCameraDeviceConfigActivity.class, config).setup().get();
        View retry = failed.findViewById(R.id.bt_retry);
        DeviceHome.waitFor("the add fails, as the cloud does not know the camera", () -> retry.isShown() && retry.getHeight() > 0);

        // The camera's maker records it; Retry, the Wi-Fi page's OK and the prompt's OK add it again.
        server.addCamera("CAM2341", "CODE23", "00020107000101", "Porch camera");
        Touch.tap(retry);
        AddWifiDeviceRouterActivity router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, shadowOf(failed).getNextStartedActivity()).setup().get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("wifi-pass-23");
        Touch.tap(router.findViewById(R.id.bt_ok));
        AddCameraDevicePromptActivity prompt = Robolectric.buildActivity(AddCameraDevicePromptActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        Thread.sleep(1000); // the app lets one tap on an OK button through per second
        Touch.tap(prompt.findViewById(R.id.bt_ok));
        AddCameraDeviceConfigActivity adding = Robolectric.buildActivity(AddCameraDeviceConfigActivity.class, shadowOf(prompt).getNextStartedActivity()).setup().get();
        View success = adding.findViewById(R.id.iv_circle_success);
        DeviceHome.waitFor("the camera is added and the success mark shows", () -> success.isShown() && success.getHeight() > 0);

        // The home page reloads the homes and signs in to the camera platform, as after an add.
        DeviceHome.reloadHomes();
        DeviceModel camera = null;
        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
            if ("CAM2341".equals(device.getDeviceMac())) {
                camera = device;
            }
        }
        assertNotNull(camera);
        Intent live = firstCardOpens("CAM2341");
        assertEquals(EZRealPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(camera.getDeviceId(), live.getIntExtra("DEVICE_ID", 0));
        Robolectric.buildActivity(EZRealPlayActivity.class, live).setup();
    }

    /** Once the camera platform lists the camera, the device list's first card is tapped: what it opens. */
    public static Intent firstCardOpens(String serial) {
        CameraManager2.getInstance().initOblatixCameraSdk(true);
        DeviceHome.waitFor("the camera platform lists it", () -> CameraManager2.getInstance().getCameraDevice(serial) != null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DeviceListFragment.newInstance(0, 0)).commitNow();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        RecyclerView cards = host.findViewById(R.id.rv_device);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return shadowOf(host).getNextStartedActivity();
    }
}
