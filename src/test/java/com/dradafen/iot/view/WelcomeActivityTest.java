/*
 * Robolectric tests that start WelcomeActivity through the package's launch intent and check which
 * screen it opens next. Each test first takes the application and grants location and storage
 * permissions. What comes after the splash is chosen by values stored through SPUtil before
 * launch: the privacy flag, the login cache and the reset flag. launch() advances the main looper
 * one second after setup, and nextStarted() advances one more second before it takes the next
 * started activity, so work the splash posts with a delay has run by then.
 */
package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.App;
import com.dradafen.iot.ScreenText;
import com.dradafen.iot.ui.dialog.PrivacyDialog;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start: the manifest's App, then the launcher, which opens login or, signed in, the home. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        // Granting these before any launch keeps the splash from stopping to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void firstRunShowsPrivacyThenOpensLogin() {
        // Checks that the manifest's application class is the one Robolectric created.
        assertTrue(app instanceof App);
        Activity welcome = launch();
        // The splash shows its two pictures and no title bar's words.
        List<String> words = ScreenText.of(welcome);
        assertFalse(words.toString(), words.contains("Menu") || words.contains("Title"));
        assertNotNull(((ImageView) welcome.findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) welcome.findViewById(R.id.logo_image_view)).getDrawable());
        // No privacy flag is stored in this test, so the launch is expected to show PrivacyDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        dialog.findViewById(R.id.alert_ok).performClick();

        Intent next = nextStarted(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Tapping OK stores the agreement under the same key that signedInUserGoesToHome sets to
        // true before launch.
        assertEquals(true, SPUtil.get(app, "data_private_flag_key", false));
    }

    @Test
    public void privacyDialogSaysWhatToAgreeTo() {
        // Storing false directly makes the dialog's appearance independent of anything else saved
        // before.
        SPUtil.put(app, "data_private_flag_key", false);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString();
        assertTrue(content, content.contains("User Agreement") && content.contains("Privacy Policy"));
        TextView protocol = dialog.findViewById(R.id.tv_protocol);
        assertEquals("User Agreement and Privacy Policy", protocol.getText().toString());
        // Both links read on the dialog's panel at 4.5:1 or more.
        Spanned line = (Spanned) protocol.getText();
        // The panel colour comes from the link line's parent, whose background must be a
        // GradientDrawable; getDefaultColor takes its colour for the default state.
        int back = ((GradientDrawable) ((View) protocol.getParent()).getBackground()).getColor().getDefaultColor();
        ClickableSpan[] links = line.getSpans(0, line.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            TextPaint paint = new TextPaint();
            // A ClickableSpan writes its link colour into the paint it is given, so a fresh
            // TextPaint shows the colour the link is drawn in.
            link.updateDrawState(paint);
            double ratio = ScreenText.contrast(paint.getColor(), back);
            // The failure message names the link's own words and the ratio it reached.
            assertTrue(line.subSequence(line.getSpanStart(link), line.getSpanEnd(link)) + " reads at " + ratio, ratio >= 4.5);
        }
    }

    @Test
    public void signedInUserGoesToHome() {
        SPUtil.put(app, "data_private_flag_key", true);
        SPUtil.put(app, "data_logined_cache", true);
        // All three values are stored before launch; the test expects MainActivity with them.
        SPUtil.put(app, "data_login_flag_reset", "1");

        Intent next = nextStarted(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // One second of looper time lets delayed splash work posted within that time run before
        // the activity is returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static Intent nextStarted(Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so each call sees a new start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
