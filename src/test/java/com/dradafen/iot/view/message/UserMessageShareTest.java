package com.dradafen.iot.view.message;

import static com.dradafen.iot.view.message.UserMessageActivityTest.showsMessages;

import static org.junit.Assert.assertTrue;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;

import cloud.CloudServer;
import cloud.CloudSession;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UserMessageShareTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    /** A device shared: the owner's log tab lists it, and the one it is shared with finds it on the message tab. */
    @Test
    public void sharedDeviceShowsInTheLogAndTheMessages() {
        CloudSession.signIn(server, "cloud23-guest@example.com", "secret12");
        int hid = CloudSession.signInWithHome(server, "cloud23-owner@example.com", "Barn");
        DeviceHome.addGroupable(hid, 2311, "00020101000402", "Barn lamp");
        Result<Object> shared = new Result<>();
        SYSdk.getShareManager().shareDeviceToUser(2311, "cloud23-guest@example.com", (Result) shared);
        shared.await();
        assertTrue(showsMessages("shared with cloud23-guest@example.com"));

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login("cloud23-guest@example.com", "secret12", "86", login);
        login.await();
        assertTrue(showsMessages("device shared with you"));
    }
}
