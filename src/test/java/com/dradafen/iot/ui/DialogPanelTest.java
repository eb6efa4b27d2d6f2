package com.dradafen.iot.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.my.FeedbackActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialogs and popups show their words on a panel of their own, not on the dimmed page under them: each
 * layout of reach/tap-targets.json that a dialog or popup inflates has a background on its root; a bottom
 * dialog, as the app shows it, spans the screen's width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DialogPanelTest {

    @Test
    public void everyDialogAndPopupLayoutHasAPanel() throws Exception {
        Map<String, View> dialogs = dialogLayouts();
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, View> layout : dialogs.entrySet()) {
            View root = layout.getValue();
            if (root.getBackground() == null) {
                out.add(layout.getKey() + ": root " + root.getClass().getSimpleName() + " has no background");
            }
        }
        assertTrue("no dialog or popup layout in the list", dialogs.containsKey("pop_home_add") && dialogs.containsKey("dialog_clock_time"));
        assertTrue(out.size() + " dialog or popup layouts without a panel:\n" + String.join("\n", out), out.isEmpty());
    }

    /** A dialog's line and buttons read as a person reads them, not as their views are named. */
    @Test
    public void noDialogLayoutShowsItsViewsNames() throws Exception {
        List<String> names = Arrays.asList("Alert divider", "Dialog ok", "Dialog cancel");
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, View> layout : dialogLayouts().entrySet()) {
            for (String name : names) {
                // Only shown views are found, by their words.
                ArrayList<View> shown = new ArrayList<>();
                layout.getValue().findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
                if (!shown.isEmpty()) {
                    out.add(layout.getKey() + ": " + name);
                }
            }
        }
        assertTrue(String.join("\n", out), out.isEmpty());
    }

    /** Each layout of reach/tap-targets.json that a dialog or popup inflates, inflated on a phone-sized host. */
    private Map<String, View> dialogLayouts() throws Exception {
        JsonObject layouts;
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/reach/tap-targets.json"), StandardCharsets.UTF_8)) {
            layouts = JsonParser.parseReader(in).getAsJsonObject();
        }
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().get();
        Map<String, View> dialogs = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> layout : layouts.entrySet()) {
            boolean dialog = false;
            for (JsonElement name : layout.getValue().getAsJsonObject().getAsJsonArray("inflated by")) {
                Class<?> inflater = Class.forName(name.getAsString(), false, getClass().getClassLoader());
                dialog |= Dialog.class.isAssignableFrom(inflater) || PopupWindow.class.isAssignableFrom(inflater);
            }
            if (dialog) {
                int layoutId = host.getResources().getIdentifier(layout.getKey(), "layout", host.getPackageName());
                dialogs.put(layout.getKey(), LayoutInflater.from(host).inflate(layoutId, null));
            }
        }
        return dialogs;
    }

    @Test
    public void bottomDialogSpansTheScreen() {
        Activity form = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().visible().get();
        RecyclerView pictures = form.findViewById(R.id.rv_img);
        ShadowLooper.idleMainLooper();
        // The picture slot opens the pick dialog, a bottom list dialog.
        Touch.tap(pictures.getChildAt(0));
        Dialog pick = ShadowDialog.getLatestDialog();
        assertTrue(pick != null && pick.isShowing());
        View panel = pick.getWindow().getDecorView();
        assertEquals(form.getResources().getDisplayMetrics().widthPixels, panel.getWidth());
    }
}
