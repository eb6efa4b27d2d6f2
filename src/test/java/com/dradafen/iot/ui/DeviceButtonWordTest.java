/*
 * Takes each layout name from the keys of the JSON file and inflates it into one reused host
 * activity, replacing the previous layout. It walks the view tree for device item views and reads
 * their visible words, then walks it again for plain Buttons and reads their text. Every problem
 * is collected into one list, so the single assertion at the end reports all failing layouts
 * together rather than stopping at the first.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.ui.item.ImpStateSmallItem;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A device button (ImpItem and its kin) in a layout the app inflates (reach/tap-targets.json) reads a
 * word that names what it does, not the day and time of the log row that shares its layout. A plain
 * button, shown or shown later by the code, reads no stand-in word ("Fun" and a number).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class DeviceButtonWordTest {

    @Test
    public void everyDeviceButtonReadsItsWord() throws Exception {
        JsonObject layouts;
        // Only the object's keys, which are layout names, are used here; their values are ignored.
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/reach/tap-targets.json"), StandardCharsets.UTF_8)) {
            layouts = JsonParser.parseReader(in).getAsJsonObject();
        }
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().get();
        // The labels are resolved from resources, so the comparison uses the same text the log row
        // shows under the test's locale.
        String day = host.getString(R.string.label_item_day);
        String time = host.getString(R.string.label_item_time);
        List<String> out = new ArrayList<>();
        for (String layout : layouts.keySet()) {
            try {
                // An unknown layout name resolves to 0, and setContentView then throws a
                // RuntimeException; that failure is recorded and the loop moves on to the next
                // layout.
                host.setContentView(host.getResources().getIdentifier(layout, "layout", host.getPackageName()));
            } catch (RuntimeException e) {
                out.add(layout + ": does not inflate: " + e);
                continue;
            }
            // Searching from the content frame visits only the inflated layout, not the window
            // decor around it.
            for (View button : buttons(host.findViewById(android.R.id.content), new ArrayList<>())) {
                List<String> words = words(button, new ArrayList<>());
                // A button fails when it shows no visible word or when one of its words equals a
                // day or time label exactly; a word that only contains the label as part of longer
                // text passes.
                if (words.isEmpty() || words.contains(day) || words.contains(time)) {
                    out.add(layout + " " + host.getResources().getResourceEntryName(button.getId()) + ": reads " + words);
                }
            }
            for (Button button : plainButtons(host.findViewById(android.R.id.content), new ArrayList<>())) {
                // matches() must cover the whole text: "Fun3" and "Fun12" are caught, while "Fun"
                // alone or "Fun 3" are not.
                if (button.getText().toString().matches("Fun\\d+")) {
                    out.add(layout + " " + host.getResources().getResourceEntryName(button.getId()) + ": reads " + button.getText());
                }
            }
        }
        assertTrue(out.size() + " device buttons without their word:\n" + String.join("\n", out), out.isEmpty());
    }

    /** The device buttons, but for one that starts gone (no code shows it). */
    private static List<View> buttons(View view, List<View> found) {
        // The device item types are tested before the ViewGroup branch, so the walk stops at a
        // device item and never searches inside it for nested ones; words() reads its inside
        // instead.
        if (view instanceof ImpItem || view instanceof ImpStateItem || view instanceof ImpStateSmallItem
                || view instanceof ImpStateMiddleItem || view instanceof ImpMultiStateItem) {
            // Only GONE is left out. An INVISIBLE item is still collected, and words() then finds
            // nothing in it, so it is reported.
            if (view.getVisibility() != View.GONE) {
                found.add(view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The plain buttons, whatever their visibility (the code shows some of them later). */
    private static List<Button> plainButtons(View view, List<Button> found) {
        // Visibility is not checked here, so a button the code shows later is still held to the
        // rule.
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                plainButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The words that the view's visible text views show. */
    private static List<String> words(View view, List<String> found) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not read even
        // when they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Text is trimmed first: "  " adds nothing, and " On " is added as "On".
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            found.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
