package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A row's control that its adapter listens to shows what it is: each view of reach/row-blank-taps.txt,
 * in its row laid out 411 dp wide, holds a word or a picture, or, as the row's own target (item_view,
 * item_parent), lies over or holds the row's words so that a touch on them reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class RowTapWordTest {

    @Test
    public void everyRowControlShowsWhatItIs() throws Exception {
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().visible().get();
        List<String> out = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/reach/row-blank-taps.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] entry = line.split(" ", 3);
                String layout = entry[0].replace(".xml", "");
                String id = entry[1].replace(":", "");
                try {
                    host.setContentView(host.getResources().getIdentifier(layout, "layout", host.getPackageName()));
                } catch (RuntimeException e) {
                    out.add(layout + ": does not inflate: " + e);
                    continue;
                }
                ShadowLooper.idleMainLooper();
                View root = host.findViewById(android.R.id.content);
                View target = root.findViewById(host.getResources().getIdentifier(id, "id", host.getPackageName()));
                if (target == null) {
                    out.add(layout + " " + id + ": not in the layout");
                } else if (id.equals("item_view") || id.equals("item_parent")) {
                    if (!touchOnWordsReaches(root, target)) {
                        out.add(layout + " " + id + ": a touch on the row's words does not reach it");
                    }
                } else if (!showsSomething(target)) {
                    out.add(layout + " " + id + ": " + target.getClass().getSimpleName() + " holds no word and no picture");
                }
            }
        }
        assertTrue(out.size() + " row controls that show nothing:\n" + String.join("\n", out), out.isEmpty());
    }

    /** Whether a touch on one of the row's shown words, at its centre, clicks the target (it holds them or lies over them). */
    private static boolean touchOnWordsReaches(View root, View target) {
        boolean[] reached = new boolean[1];
        target.setOnClickListener(v -> reached[0] = true);
        List<TextView> shown = shownWords(root, new ArrayList<>());
        ShadowLooper.idleMainLooper();
        for (TextView words : shown) {
            try {
                Touch.tap(words);
            } catch (AssertionError outOfReach) {
                continue;
            }
            if (reached[0]) {
                return true;
            }
        }
        return false;
    }

    /** The row's shown text views, each holding a word: those left empty get one, as their adapter fills them. */
    private static List<TextView> shownWords(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            if (((TextView) view).getText().length() == 0) {
                ((TextView) view).setText("Word");
            }
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownWords(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Whether the view or a view in it has a word (text or hint) or a picture (an image, or a background that is no plain colour). */
    private static boolean showsSomething(View view) {
        if (view instanceof TextView && (((TextView) view).getText().length() > 0
                || ((TextView) view).getHint() != null && ((TextView) view).getHint().length() > 0)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
