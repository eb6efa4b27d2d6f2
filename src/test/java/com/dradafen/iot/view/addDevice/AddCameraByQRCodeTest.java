/*
 * Adds a camera by reading its QR code from a picture, then follows the Wi-Fi steps to the added
 * camera and checks that its card in the device list opens the live view. Setup puts the phone on
 * the HomeNet network at 2437 MHz, sets the music stream to its maximum volume, signs in with a
 * home and registers the camera on the test server. The flow then passes from the scan screen to
 * the router step, the camera prompt and the config screen. Each screen is built from the intent
 * the one before it started, so the steps must run in this order.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDevicePromptActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.camera.AddCameraTest;
import com.meshsmart.iot.R;
import com.videogo.ui.realplay.EZRealPlayActivity;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.util.concurrent.TimeUnit;

/**
 * Adding a camera by its QR code: the camera platform does not know the new camera yet, so the
 * scan leads to the Wi-Fi steps; the camera joins the platform and the cloud, and its card in the
 * device list opens its live view.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraByQRCodeTest {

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
    public void cameraScannedOpensItsLiveViewFromTheDeviceList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setNetworkId(1);
        shadowOf(wifi).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        CloudSession.signInWithHome(server, "qr-camera96@example.com", "Flat");
        // The camera is registered with serial CAM9601 and code CODE96; the QR text below carries
        // the same serial and code.
        server.addCamera("CAM9601", "CODE96", "00020107000101", "Hall camera");

        // The scanner reads a picture of the camera's label code.
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The menu button asks for a picture with a request that expects a result; that request is
        // saved as pick for the reply below.
        scan.findViewById(R.id.tb_menu).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // Clearing the started list drops the picture request, so the next intent taken from the
        // scan screen is the step that follows the scan.
        shadowOf(scan).clearNextStartedActivities();
        Uri picture = Uri.parse("content://media/external/images/media/96");
        byte[] png = ScanQRCodeTest.qrPicture("QR\r\nCAM9601\r\nCODE96\r\nCS-C6");
        // The content resolver hands out the generated PNG bytes whenever the app opens this URI.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Replies to the saved request as if the user had chosen the picture, which starts the app
        // reading the QR code.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The next screen starts only after the picture has been read, so the test waits until an
        // intent is queued; peek leaves the intent in place for the next line to take.
        DeviceHome.waitFor("the scan leads on", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent toRouter = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddWifiDeviceRouterActivity.class.getName(), toRouter.getComponent().getClassName());

        // The router step, the camera's prompt, then the camera joins the Wi-Fi and the platform.
        AddWifiDeviceRouterActivity router = Robolectric.buildActivity(AddWifiDeviceRouterActivity.class, toRouter).setup().get();
        ((SuperEditText) router.findViewById(R.id.set_pwd)).setEditText("router-pass");
        router.findViewById(R.id.bt_ok).performClick();
        Intent toPrompt = shadowOf(router).getNextStartedActivity();
        assertEquals(AddCameraDevicePromptActivity.class.getName(), toPrompt.getComponent().getClassName());
        AddCameraDevicePromptActivity prompt = Robolectric.buildActivity(AddCameraDevicePromptActivity.class, toPrompt).setup().get();
        Thread.sleep(1000); // the app lets one tap on an OK button through per second
        prompt.findViewById(R.id.bt_ok).performClick();
        Intent toConfig = shadowOf(prompt).getNextStartedActivity();
        AddCameraDeviceConfigActivity adding = Robolectric.buildActivity(AddCameraDeviceConfigActivity.class, toConfig).setup().get();
        // The success circle becomes visible once the camera has been added.
        DeviceHome.waitFor("the camera is added", () -> adding.findViewById(R.id.iv_circle_success).getVisibility() == View.VISIBLE);

        // The device list is loaded again so that it includes the camera added by the config
        // screen.
        DeviceHome.reloadHomes();
        assertEquals(EZRealPlayActivity.class.getName(), AddCameraTest.firstCardOpens("CAM9601").getComponent().getClassName());
    }
}
