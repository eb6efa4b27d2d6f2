package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.DisplayTypeItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each layout the app inflates for a screen, dialog or popup, laid out on a phone (411x891 dp) with
 * AppTheme: every visible view the code listens to must be above 0 px and on the screen, or inside a
 * scrolling parent that is; each tap target must show a word or a picture, and each bar must slide
 * under a finger. The layouts, their tap targets ("taps"), bars ("bars") and the tap targets meant to
 * show nothing in the layout ("shows nothing", with the reason) are test data (reach/tap-targets.json).
 * A setting row's toggle is a tap target too (the code listens to it through the row), and a row shows
 * its title, not its toggle's picture. In the same layouts, no shown words are drawn over other words.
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
        // The swipe-back layout takes a drag that starts within the edge the app's base sets (in dp).
        Field edgeSize = BaseActivity.class.getDeclaredField("swipeEdgeSize");
        edgeSize.setAccessible(true);
        int edge = DensityUtils.dpToPx(host, edgeSize.getInt(null));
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
            JsonObject entry = layout.getValue().getAsJsonObject();
            JsonObject exempt = entry.has("shows nothing") ? entry.getAsJsonObject("shows nothing") : new JsonObject();
            for (String id : entry.getAsJsonObject("taps").keySet()) {
                int viewId = host.getResources().getIdentifier(id, "id", host.getPackageName());
                for (View target : withId(root, viewId, new ArrayList<>())) {
                    String problem = problem(target);
                    if (problem == null && target.isShown() && !exempt.has(id) && !showsSomething(titledRow(target))) {
                        problem = "shows no word and no picture";
                    }
                    if (problem != null) {
                        out.add(layout.getKey() + " " + id + ": " + problem);
                    }
                }
            }
            for (View row : toggleRows(root, new ArrayList<>())) {
                String id = row.getId() == View.NO_ID ? "-" : host.getResources().getResourceEntryName(row.getId());
                String problem = problem(row);
                if (problem == null && !exempt.has(id) && !showsSomething(row)) {
                    problem = "toggle row shows no title";
                }
                if (problem != null) {
                    out.add(layout.getKey() + " " + id + ": " + problem);
                }
            }
            if (entry.has("bars")) {
                boolean swipesBack = swipesBack(entry);
                for (String id : entry.getAsJsonObject("bars").keySet()) {
                    int viewId = host.getResources().getIdentifier(id, "id", host.getPackageName());
                    for (View bar : withId(root, viewId, new ArrayList<>())) {
                        String problem = problem(bar);
                        if (problem == null && bar.isShown() && !slides(bar)) {
                            problem = "bar does not slide by touch";
                        }
                        if (problem == null && bar.isShown() && swipesBack && bar instanceof AbsSeekBar
                                && minimumThumbX((AbsSeekBar) bar) < edge) {
                            problem = "thumb at its minimum lies in the swipe-back edge, at x " + minimumThumbX((AbsSeekBar) bar);
                        }
                        if (problem != null) {
                            out.add(layout.getKey() + " " + id + ": " + problem);
                        }
                    }
                }
            }
        }
        assertTrue(out.size() + " out of reach, blank or not sliding:\n" + String.join("\n", out), out.isEmpty());
    }

    @Test
    public void noShownWordsAreDrawnOverOtherWords() throws Exception {
        JsonObject layouts;
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/reach/tap-targets.json"), StandardCharsets.UTF_8)) {
            layouts = JsonParser.parseReader(in).getAsJsonObject();
        }
        Activity host = Robolectric.buildActivity(Host.class).setup().visible().get();
        List<String> out = new ArrayList<>();
        for (String layout : layouts.keySet()) {
            try {
                host.setContentView(host.getResources().getIdentifier(layout, "layout", host.getPackageName()));
            } catch (RuntimeException e) {
                out.add(layout + ": does not inflate: " + e);
                continue;
            }
            ShadowLooper.idleMainLooper();
            List<TextView> words = withWords(host.findViewById(android.R.id.content), new ArrayList<>());
            for (int i = 0; i < words.size(); i++) {
                for (int j = i + 1; j < words.size(); j++) {
                    Rect a = textBox(words.get(i));
                    Rect b = textBox(words.get(j));
                    if (a != null && b != null && Rect.intersects(a, b)) {
                        out.add(layout + " " + name(words.get(i)) + " '" + words.get(i).getText() + "' " + a.toShortString()
                                + " x " + name(words.get(j)) + " '" + words.get(j).getText() + "' " + b.toShortString());
                    }
                }
            }
        }
        assertTrue(out.size() + " words drawn over other words:\n" + String.join("\n", out), out.isEmpty());
    }

    /** The shown text views with words in them, in drawing order. */
    private static List<TextView> withWords(View view, List<TextView> found) {
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withWords(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Where the text view's words are drawn in the window, within what of it is seen; null when none is seen.
     * Robolectric's legacy graphics (which runs on Arm and x86 alike) measures each character one pixel wide,
     * so two boxes meet where words start on each other (views stacked in one place), not where a long word
     * only runs into its neighbour.
     */
    private static Rect textBox(TextView view) {
        Layout layout = view.getLayout();
        Rect seen = new Rect();
        if (layout == null || !view.getGlobalVisibleRect(seen)) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int left = at[0] + view.getTotalPaddingLeft() - view.getScrollX();
        int top = at[1] + view.getTotalPaddingTop() - view.getScrollY();
        Rect box = new Rect();
        for (int line = 0; line < layout.getLineCount(); line++) {
            box.union(left + (int) layout.getLineLeft(line), top + layout.getLineTop(line),
                    left + (int) Math.ceil(layout.getLineRight(line)), top + layout.getLineBottom(line));
        }
        return box.intersect(seen) ? box : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }

    /** The setting rows that show their toggle: the code listens to the toggle through the row. */
    private static List<View> toggleRows(View view, List<View> found) {
        if (view instanceof DeviceSettingItem && view.findViewById(R.id.item_toggle).isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toggleRows(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** The setting row that holds the view (a toggle or a row's part shows through the row's title), or the view itself. */
    private static View titledRow(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof DeviceSettingItem || v instanceof SettingItem) {
                return v;
            }
        }
        return view;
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

    /**
     * Whether the view shows a word (text or hint) or a picture (an image, or a background that is no
     * plain colour), itself or through a shown child; a setting row shows what its title shows.
     */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        if (view instanceof DeviceSettingItem || view instanceof SettingItem) {
            return showsSomething(view.findViewById(R.id.item_title));
        }
        if (view instanceof DisplayTypeItem) {
            return showsSomething(view.findViewById(R.id.item_name));
        }
        if (view instanceof SuperEditText) {
            return showsSomething(view.findViewWithTag("super_content"));
        }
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

    /** Whether a screen of the app's base shows the layout: a drag from its left edge takes the page back. */
    private static boolean swipesBack(JsonObject entry) throws ClassNotFoundException {
        for (JsonElement name : entry.getAsJsonArray("inflated by")) {
            if (BaseActivity.class.isAssignableFrom(Class.forName(name.getAsString()))) {
                return true;
            }
        }
        return false;
    }

    /** Where in the window the bar's thumb stands at the bar's minimum. */
    private static int minimumThumbX(AbsSeekBar bar) {
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        return at[0] + bar.getPaddingLeft();
    }

    /** Whether a finger put on the bar's centre and drawn sideways moves the bar (it takes the drag). */
    private static boolean slides(View bar) {
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true);
        ShadowLooper.idleMainLooper();
        boolean[] dragged = new boolean[1];
        bar.setOnTouchListener((v, event) -> {
            dragged[0] |= event.getActionMasked() == MotionEvent.ACTION_MOVE;
            return false;
        });
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f;
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * i, actions[i], x + (i == 0 ? 0 : bar.getWidth() / 4f), y, 0);
            bar.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        bar.setOnTouchListener(null);
        return dragged[0];
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
    }
}
