package com.dradafen.iot.view.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cloud.Result;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The screens a settings row opens, and the home list read again as the home page reads it. */
final class SettingScreens {

    private SettingScreens() {
    }

    /** The screen from just started, as Android would start it from its intent. */
    static <T extends Activity> T next(Class<T> type, Activity from) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen;
    }

    /** Reads the homes again, which reloads the current home's rooms and devices from the cloud. */
    static void loadHomes() {
        Result<List<?>> homes = new Result<>();
        SYSdk.getHomeInstance().getHomeList((ResultCallBack) homes);
        homes.await();
    }
}
