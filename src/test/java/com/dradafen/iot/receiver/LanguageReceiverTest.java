/*
 * Starts a test cloud server once for the class and builds the About screen in English. It then
 * switches the resource qualifiers to Simplified Chinese and sends the locale-changed broadcast,
 * as Android would. After idling the main looper, it checks that the top activity is a fresh About
 * screen whose resources use the new locale and that the SDK now reports "cn".
 */
package com.dradafen.iot.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.content.Intent;

import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.sdk.SYSdk;
import com.lorretra.applib.common.AppActivityManager;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The app's language follows the phone's: a person switches the phone to Chinese, Android tells the
 * app, the open screen is built again in it and the cloud is asked in it from then on.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageReceiverTest {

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
    public void switchedLanguageRebuildsTheScreenAndReachesTheSdk() {
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        // Baseline before the switch, so the later "cn" can only come from the locale change.
        assertEquals("en", SYSdk.getLanguage());

        // Only changes the configuration Robolectric gives to resources; nothing in the app hears
        // of it until the broadcast below is sent.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Runs the receiver and the activity recreation posted to the main thread; without this
        // idle, the checks below would still see the old screen.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        Activity shown = AppActivityManager.getInstance().currentActivity();
        assertEquals(AboutActivity.class, shown.getClass());
        // A rebuilt screen is a new instance, so the same object here means the activity was never
        // recreated.
        assertNotSame(about, shown);
        assertEquals(Locale.SIMPLIFIED_CHINESE, shown.getResources().getConfiguration().getLocales().get(0));
        assertEquals("cn", SYSdk.getLanguage());
    }
}
