package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each layout the app inflates for a screen, dialog or popup, laid out on a phone (411x891 dp) with
 * AppTheme: every visible view the code listens to must be above 0 px and on the screen, or inside a
 * scrolling parent that is. The layouts and their tap targets are test data (reach/tap-targets.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class TapReachTest {

    /** A plain screen in the app's theme that shows one layout at a time. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void everyTapTargetIsWithinReach() throws Exception {
        JsonObject layouts;
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/reach/tap-targets.json"), StandardCharsets.UTF_8)) {
            layouts = JsonParser.parseReader(in).getAsJsonObject();
        }
        Activity host = Robolectric.buildActivity(Host.class).setup().visible().get();
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> layout : layouts.entrySet()) {
            int layoutId = host.getResources().getIdentifier(layout.getKey(), "layout", host.getPackageName());
            try {
                host.setContentView(layoutId);
            } catch (RuntimeException e) {
                out.add(layout.getKey() + ": does not inflate: " + e);
                continue;
            }
            ShadowLooper.idleMainLooper();
            View root = host.findViewById(android.R.id.content);
            for (String id : layout.getValue().getAsJsonObject().getAsJsonObject("taps").keySet()) {
                int viewId = host.getResources().getIdentifier(id, "id", host.getPackageName());
                for (View target : withId(root, viewId, new ArrayList<>())) {
                    String problem = problem(target);
                    if (problem != null) {
                        out.add(layout.getKey() + " " + id + ": " + problem);
                    }
                }
            }
        }
        assertTrue(out.size() + " out of reach:\n" + String.join("\n", out), out.isEmpty());
    }

    private static List<View> withId(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** Why a finger can't reach the view, or null when it can (or when the view is not shown). */
    private static String problem(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "size " + view.getWidth() + "x" + view.getHeight();
        }
        View shown = view;
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (scrolls((View) p)) {
                shown = (View) p;
                break;
            }
        }
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        boolean onScreen = shown == view
                ? at[0] + view.getWidth() / 2 < screenWidth && at[1] + view.getHeight() / 2 < screenHeight
                && at[0] + view.getWidth() / 2 >= 0 && at[1] + view.getHeight() / 2 >= 0
                : shown.getWidth() > 0 && shown.getHeight() > 0 && at[1] < screenHeight && at[0] < screenWidth;
        return onScreen ? null : "at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight()
                + (shown == view ? "" : " in " + shown.getClass().getSimpleName());
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
    }
}
