package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.Result;
import cloud.TestCloud;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Sign in: the login screen, as a person fills it in, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LoginActivityTest {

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
    public void signInOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        String account = "login@example.com";
        TestCloud.register(server, account, "secret12");

        Activity login = open(LoginActivity.class);
        pickRegion(login);
        type(login, R.id.set_account, account);
        type(login, R.id.set_pwd, "secret12");
        // The password shows as dots until its toggle is touched.
        TextView password = ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent();
        // "secret12" has 8 characters, so the drawn text is 8 bullets; getLayout gives what is
        // drawn, not what the field holds.
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022", password.getLayout().getText().toString());
        Touch.tap(login.findViewById(R.id.set_pwd).findViewById(R.id.super_help));
        assertEquals("secret12", password.getLayout().getText().toString());
        Touch.tap(login.findViewById(R.id.bt_login));

        // peek leaves the started intent queued, so waiting on it does not use it up and
        // getNextStartedActivity below still finds it.
        assertTrue(TestCloud.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // With false as the default, a missing flag fails just as a false one does.
        assertEquals(true, SPUtil.get(app, "data_logined_cache", false));
        // The session the screen opened is good at the cloud.
        Result<List<HomeModel>> homes = new Result<>();
        // Asks the cloud for the home list through the SDK, which goes with the session the login
        // left behind.
        SYSdk.getHomeInstance().getHomeList(homes);
        homes.await();
    }

    /** The phone's location answers once (event 22026); the sign-in screens then set their region from it. */
    public static class Located {
        public boolean answered;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage message) {
            answered |= message.what == 22026;
        }
    }

    /** Opens a sign-in screen and lets it settle on the region the phone's location gives, before a person picks one. */
    public static Activity open(Class<? extends Activity> screen) {
        Located located = new Located();
        // Registered before the screen is built so an event sent during setup is not missed;
        // unregistered afterwards so the next open starts with a fresh listener.
        EventBus.getDefault().register(located);
        Activity opened = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        assertTrue(TestCloud.idleUntil(() -> located.answered));
        EventBus.getDefault().unregister(located);
        return opened;
    }

    /** The stand-in's one region is no locale's: pick it as a person does, from the region list. */
    public static void pickRegion(Activity screen) {
        Touch.tap(screen.findViewById(R.id.rl_country));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Activity regions = Robolectric.buildActivity(CountrySelectedActivity.class, pick).setup().get();
        // Advances the main looper by a second so the region list's delayed work has run before
        // the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = regions.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        regions.findViewById(R.id.tb_menu).performClick();
        assertTrue(regions.isFinishing());
    }

    public static void type(Activity screen, int id, String text) {
        // Tapping first gives the field focus as a finger would; setText then puts the whole text
        // in at once.
        Touch.tap(((SuperEditText) screen.findViewById(id)).getEdContent());
        ((SuperEditText) screen.findViewById(id)).getEdContent().setText(text);
    }
}
