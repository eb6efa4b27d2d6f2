package com.dradafen.iot;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: Android's part played by Robolectric. The Application named in the manifest
 * has been created; this starts the manifest's LAUNCHER activity, lets the main looper run as the
 * app moves on by itself, and prints what each screen it reaches shows. Run by scripts/start.sh,
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        Dialog shown = null;
        for (int screen = 0; screen < 5 && activity != null; screen++) {
            Intent next = null;
            for (int step = 0; step < 50 && next == null; step++) {
                run(100);
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== Screen: " + activity.getClass().getName());
            for (String text : ScreenText.of(activity)) {
                System.out.println("   " + text);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== Dialog: " + dialog.getClass().getName());
                for (String text : ScreenText.of(dialog)) {
                    System.out.println("   " + text);
                }
            }
            activity = next == null ? null : launch(next);
        }
        System.out.println("== The app waits for the user here.");
    }

    /**
     * Runs the main looper for the given time as Android does, where the wall clock the app reads
     * (System.currentTimeMillis) moves on with the looper's: Robolectric's looper clock moves only
     * as it is run, so the same time passes on the wall clock first.
     */
    public static void run(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
