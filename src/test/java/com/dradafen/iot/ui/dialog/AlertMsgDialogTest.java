/*
 * Builds the app's confirmation dialogs on Robolectric activities, shows them, lets the main
 * looper run, and then reads their views. The first test checks where the two given texts land,
 * and that OK both calls the given listener and closes the dialog. The second shows a notice and a
 * rename dialog with no title and checks the words they show.
 */
package com.dradafen.iot.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.ui.TapReachTest;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The confirmation dialog inflates its layout, shows its texts and reports the OK click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertMsgDialogTest {

    @Test
    public void showsTitleAndTopLineAndReportsOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ok = {false};
        // The second text lands in alert_top and the third in alert_title, as the assertions below
        // check; the listener only flips ok[0], so the click can be seen afterwards.
        AlertMsgDialog dialog = new AlertMsgDialog(activity, "Remove the device?", "Kitchen light",
                R.string.common_btn_cancel, R.string.ap_config_dialog_ok_text, v -> ok[0] = true, null);
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertEquals("Kitchen light", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        TextView top = dialog.findViewById(R.id.alert_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("Remove the device?", top.getText().toString());

        dialog.findViewById(R.id.alert_ok).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }

    /** A notice or a name dialog whose caller gives no title shows no words in its place. */
    @Test
    public void untitledDialogsShowNoTitleWords() {
        // Host applies AppTheme before onCreate, so these dialogs inflate in the app's theme
        // rather than under the bare Activity used above.
        Activity activity = Robolectric.buildActivity(TapReachTest.Host.class).setup().get();
        Dialog notice = new AlertMsgCenterDialog(activity, null, "The device is offline", v -> { });
        Dialog rename = new AlertEditDialog(activity, "Kitchen light");
        for (Dialog dialog : new Dialog[]{notice, rename}) {
            dialog.show();
            ShadowLooper.idleMainLooper();
            assertFalse(ScreenText.of(dialog).toString(), ScreenText.of(dialog).contains("Alert title"));
        }
    }
}
