/*
 * Robolectric tests that add things by scanning a picture of a QR code on the scan screen, with
 * the app talking to a CloudServer shared by the whole class. Each test grants the camera
 * permission and signs in under its own address. It then builds ScanQRCodeActivity2 and feeds it a
 * PNG through pick. pick taps the album button and answers the picker request with a content Uri
 * that serves the picture's bytes. qrPicture draws text as a 300×300 black-and-white PNG with
 * ZXing, and shareCode does the same for a home's share code. next waits until the scan screen
 * starts another activity, whose class each test then checks.
 */
package com.dradafen.iot.view.addDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Adding a device by QR code: the add screen's scan button opens the scan screen, where the user
 * picks a picture of the device's code; the code is decoded (ZXing) and the product found in the
 * cloud's catalogue opens the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    /**
     * Product id registered with the cloud in startCloud and placed as PID in the scanned codes;
     * the device added by code is expected to carry it and its card to read the name registered
     * with it.
     */
    private static final String SOCKET = "00020101000202";
    /**
     * Static so that one server, started before the first test and stopped after the last, serves
     * every test in the class.
     */
    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = new CloudServer("tcp://127.0.0.1:1883");
        // Listens on the port of the cloud.url system property, the same URL the third test builds
        // its code from; URI.getPort returns -1 when that URL has no explicit port.
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
        server.addProduct(SOCKET, "Socket", "");
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void pictureOfWifiDeviceCodeOpensRouterStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before the scan screen is built, so permission checks
        // made during its setup see CAMERA as granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        int hid = CloudSession.signInWithHome(server, "qr@example.com", "Home");

        // The add screen's scan button, laid out on the screen and tapped, opens the scanner.
        AddDeviceNewActivity add = Robolectric.buildActivity(AddDeviceNewActivity.class).setup().get();
        View scanButton = add.mTbScan;
        // getLocationInWindow fills at[0] with x and at[1] with y of the button's top-left corner.
        int[] at = new int[2];
        scanButton.getLocationInWindow(at);
        // The button must have a size and its bottom edge must lie inside the window, e.g. top
        // 1700 plus height 150 gives 1850, within a 1920-high decor view.
        assertTrue(scanButton.getWidth() > 0 && scanButton.getHeight() > 0
                && at[1] + scanButton.getHeight() <= add.getWindow().getDecorView().getHeight());
        scanButton.performClick();
        // Returns the intent the click started; a null here would fail on the next line's
        // getComponent.
        Intent toScanner = shadowOf(add).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity2.class.getName(), toScanner.getComponent().getClassName());
        // Built from that very intent so any extras the add screen put on it reach the scanner.
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity2.class, toScanner).setup().get();
        pick(scan, qrPicture("http://redirect-two.example/redirectUrl.html?M=1&VID=0002&WIRELESS=01"
                + "&TYPE=01&SUBTYPE=0002&VERSION=02&MODE=1&PID=" + SOCKET));
        // The decoded code names the registered product, so the screen goes on to the router step.
        assertEquals(AddWifiDeviceRouterActivity.class.getName(), next(scan).getComponent().getClassName());
    }

    @Test
    public void secondUserJoinsAHomeByItsShareCodeButNotADeletedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        int beach = CloudSession.signInWithHome(server, "qr-owner@example.com", "Beach house");
        Result<Integer> added = new Result<>();
        // A second home made by the same owner, returned by id through the Result.
        SYSdk.getHomeInstance().addHome("Shed", "", new ArrayList<>(), added);
        int shed = added.await();
        // Both share codes are drawn while both homes exist; the Shed picture is then kept past
        // its home's deletion.
        byte[] beachCode = shareCode(beach);
        byte[] shedCode = shareCode(shed);
        Result<Integer> deleted = new Result<>();
        SYSdk.getHomeInstance().deleteHome(shed, deleted);
        deleted.await();

        // The scans below run signed in as the second account.
        CloudSession.signInWithHome(server, "qr-guest@example.com", "Flat");
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        pick(scan, beachCode);
        // Joining by a live code closes the scan screen; idleUntil keeps polling until it is
        // finishing or gives up.
        assertTrue(TestCloud.idleUntil(scan::isFinishing));
        Activity refused = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        pick(refused, shedCode);
        // The deleted home's code is refused with this toast and the screen is not expected to
        // close.
        assertTrue(TestCloud.idleUntil(() -> "no such home".equals(ShadowToast.getTextOfLatestToast())));

        // Homes reloaded so the home list reflects the join before the screen is built.
        DeviceHome.reloadHomes();
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(HomeManagerActivity.class).setup().get().findViewById(R.id.rv);
        assertTrue(TestCloud.idleUntil(() -> list.getChildCount() > 0));
        List<String> rows = ScreenText.rows(list);
        // The row texts go into the failure message, so a failed run shows what the list held.
        assertTrue(rows.toString(), rows.contains("Beach house") && !rows.contains("Shed"));
    }

    @Test
    public void codeOfAuthWayHAddsItsDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudSession.signInWithHome(server, "qr-h@example.com", "Home");
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        // Query parameters SN, P, T, PID and A=h on the cloud's own URL; SN is later expected as
        // the device's MAC.
        pick(scan, qrPicture(System.getProperty("cloud.url") + "?SN=A4C1380B2F11&P=k3y&T=t0k&PID=" + SOCKET + "&A=h"));
        Intent toMain = next(scan);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // Homes reloaded so the SDK cache holds the device the scan added.
        DeviceHome.reloadHomes();
        List<DeviceModel> devices = SYSdk.getCacheInstance().getDeviceList();
        assertEquals(1, devices.size());
        assertEquals("A4C1380B2F11", devices.get(0).getDeviceMac());
        assertEquals(SOCKET, devices.get(0).getProductId());
        // The home's card of the new device reads its product's name.
        RecyclerView cards = (RecyclerView) Robolectric.buildActivity(MainActivity.class, toMain).setup().get().findViewById(R.id.rv_device);
        DeviceHome.waitFor("the card reads the product's name", () -> cards.getChildCount() == 1
                && "Socket".contentEquals(((TextView) cards.getChildAt(0).findViewById(R.id.item_title)).getText()));
    }

    @Test
    public void codeOfAnOrdinaryWebPageIsReportedAsNoDeviceCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CloudSession.signInWithHome(server, "qr-web@example.com", "Home");
        Activity scan = Robolectric.buildActivity(ScanQRCodeActivity2.class).setup().get();
        pick(scan, qrPicture("https://www.example.com/menu.html"));
        String error = scan.getString(R.string.scan_add_device_code_error);
        // Expected text taken from the app's resources, so it matches whatever language the
        // resources resolve to.
        assertTrue("code error shown", TestCloud.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The user picks a picture of the code from the scan screen's album button. */
    private static void pick(Activity scan, byte[] png) {
        // Lets work posted during the scan screen's setup run before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Touch.tap(scan.findViewById(R.id.tb_menu));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        // Fails here if the album tap started no request for a result.
        assertNotNull(pick);
        // Cleared so next() cannot return the picker's own intent, only what the scan screen
        // starts after decoding.
        shadowOf(scan).clearNextStartedActivities();
        // nanoTime makes each picture's Uri unique, so a supplier registered by an earlier pick
        // never answers for this one.
        Uri picture = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // Each open of the Uri gets a new stream over the same PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        // Answered through the original request intent so the result comes back under the request
        // code the screen used.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static Intent next(Activity scan) throws InterruptedException {
        Intent next = null;
        // Up to 1000 rounds of 50 ms looper time plus 20 ms real sleep, the sleep giving other
        // threads time to act; that is at least 20 s of sleep before giving up.
        for (int i = 0; i < 1000 && next == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(scan).getNextStartedActivity();
        }
        // Null here means nothing was started within the rounds.
        assertNotNull(next);
        return next;
    }

    /** A picture of the share code the cloud gives the home's QR code screen. */
    private static byte[] shareCode(int hid) throws Exception {
        Result<String> code = new Result<>();
        SYSdk.getHomeInstance().getHomeShareQRCode(hid, code);
        // await blocks until the SDK gives back the share code text.
        return qrPicture(code.await());
    }

    static byte[] qrPicture(String text) throws Exception {
        // 300×300 is the requested size, so the loops below read every cell of the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // A set module becomes black (0), any other cell white (0xffffff).
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as PNG in memory, the bytes pick serves through the content resolver.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
