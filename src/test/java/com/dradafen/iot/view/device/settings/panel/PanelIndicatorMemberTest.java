/*
 * Runs the app as a non-admin member. The owner adds a panel and invites a second account, which
 * logs in, accepts the invitation and switches to that home. The panel's indicator light screen is
 * then opened, and the test cloud delivers a device report with both indicator modes set. Once the
 * cache holds that report, the test checks that both brightness bars stay disabled. Each SDK call
 * is awaited before the next starts.
 */
package com.dradafen.iot.view.device.settings.panel;

import static org.junit.Assert.assertFalse;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A wall panel's indicator light settings, open on a member's phone (not an admin of the home):
 * when the online panel reports, with its indicator brightness in use, the member still cannot
 * drag the brightness bars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PanelIndicatorMemberTest {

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
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void memberCannotDragTheBarsWhenThePanelReports() throws Exception {
        TestCloud.register(server, "indicator-guest@example.com", "secret12");
        DeviceHome.addDevice(server, "indicator-owner@example.com", 7731, "00020109000501", "Hall panel");
        int hid = SYSdk.getCacheInstance().getCurrentHomeId();
        Result<Object> invite = new Result<>();
        // The raw cast passes the test's Result as the SDK callback. The invite is awaited before
        // the member logs in.
        SYSdk.getMemberInstance().addHomeShareMember(hid, "indicator-guest@example.com", "Guest", 9, (Result) invite);
        invite.await();
        Result<UserModel> login = new Result<>();
        // Logging in as the member after the owner's setup makes the rest of the test run on the
        // member's phone.
        SYSdk.getUserInstance().login("indicator-guest@example.com", "secret12", "86", login);
        login.await();
        Result<Object> accepted = new Result<>();
        // The member accepts the invitation before switching to the home, and the homes are
        // reloaded after the switch.
        SYSdk.getMemberInstance().acceptInvitations(hid, 0, 1, accepted);
        accepted.await();
        Result<Object> switched = new Result<>();
        SYSdk.getHomeInstance().switchHome(hid, switched);
        switched.await();
        DeviceHome.reloadHomes();
        // The app is subscribed to the panel's topic before the report is sent, so it is listening
        // when the report goes out.
        DeviceHome.waitFor("the panel's topic subscribed", () -> DeviceHome.subscribedTopics().containsKey("s/deviceSer/7731"));
        // Guards the premise: if the member were an admin, disabled bars would prove nothing.
        assertFalse(AppHelper.isCurrentHomeAdmin());

        PanelIndicatorLightSettingsActivity screen = DeviceHome.open(PanelIndicatorLightSettingsActivity.class, 7731);
        Map<String, String> report = new HashMap<>();
        report.put("led_on_mode", "1");
        report.put("led_off_mode", "1");
        server.deviceReport(7731, report);
        // The cached attribute shows the report arrived. The main looper is then idled for 200 ms
        // so any screen update posted for the report runs before the bars are checked.
        DeviceHome.waitFor("the panel's report", () -> "1".equals(
                SYSdk.getCacheInstance().getDeviceForId(7731).getDeviceAttrs().get("led_on_mode")));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertFalse(screen.mSbLight.isEnabled());
        assertFalse(screen.mSbLightOff.isEnabled());
    }
}
