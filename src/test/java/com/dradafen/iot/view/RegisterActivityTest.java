package com.dradafen.iot.view;

import static com.dradafen.iot.view.LoginActivityTest.open;
import static com.dradafen.iot.view.LoginActivityTest.pickRegion;
import static com.dradafen.iot.view.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.ui.SlideDataJsBridge;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Sign up: the register screen, from asking for a code to submitting, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RegisterActivityTest {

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
    public void signUpLeavesTheUserAtTheCloud() {
        String account = "new@example.com";
        Activity register = open(RegisterActivity.class);
        pickRegion(register);
        // A mistyped account goes by the field's clear button, shown only while the field holds text.
        ImageView clear = register.findViewById(R.id.set_account).findViewById(R.id.super_help2);
        assertFalse(clear.isShown());
        type(register, R.id.set_account, "typo@example.com");
        assertNotNull(clear.getDrawable());
        Touch.tap(clear);
        assertEquals("", ((SuperEditText) register.findViewById(R.id.set_account)).getEditText());
        assertFalse(clear.isShown());
        type(register, R.id.set_account, account);
        // The slide check's panel waits for the code to be asked.
        View panel = register.findViewById(R.id.rl_parent);
        assertFalse(panel.isShown());
        Touch.tap(register.findViewById(R.id.set_account).findViewById(R.id.super_code_view));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The slide check is a web page in the panel; it answers through the screen's script bridge.
        WebView page = register.findViewById(R.id.web_verify);
        // (Robolectric's WebView takes no frame: its measure is the room the panel gives it.)
        assertTrue(page.isShown() && page.getMeasuredHeight() > 0 && page.getParent() == panel);
        ((SlideDataJsBridge) shadowOf(page).getJavascriptInterface("testInterface"))
                .getSlideData("{\"sessionid\":\"s1\",\"sig\":\"g1\",\"nc_token\":\"t1\"}");
        assertTrue(TestCloud.idleUntil(() -> server.getCheckCode(account) != null));

        type(register, R.id.set_code, server.getCheckCode(account));
        type(register, R.id.set_pwd, "secret34");
        type(register, R.id.set_pwd_affirm, "secret34");
        Touch.tap(register.findViewById(R.id.cb_agree));
        Touch.tap(register.findViewById(R.id.bt_register));
        assertTrue(TestCloud.idleUntil(register::isFinishing));

        Result<UserModel> login = new Result<>();
        SYSdk.getUserInstance().login(account, "secret34", "86", login);
        assertNotNull(login.await().getLoginToken());
    }

    @Test
    public void passwordsAreTypedAsPasswords() {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (int id : new int[]{R.id.set_pwd, R.id.set_pwd_affirm}) {
            type(register, id, "secret34");
            TextView field = ((SuperEditText) register.findViewById(id)).getEdContent();
            // The keyboard is told it takes a password, and the field shows dots until its toggle is touched.
            assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
            ShadowLooper.idleMainLooper();
            assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", field.getLayout().getText().toString());
        }
    }
}
