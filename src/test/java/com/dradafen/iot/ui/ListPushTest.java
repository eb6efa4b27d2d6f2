/*
 * Reads reach/list-push.txt, where each line gives a layout, a list id and the ids of controls
 * placed after the list. For each line it inflates the layout into a visible host, fills the list
 * with ROWS rows and idles the main looper so layout runs. Then every shown view with each control
 * id, or its nearest scrolling ancestor, is checked against the screen's pixel height and for a
 * non-zero size. All failures are collected into one list and reported by one assertion at the
 * end.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Arrays;
import java.util.List;

/**
 * A list that fills up leaves the controls after it within reach: each layout of reach/list-push.txt, laid out
 * on a phone (411x891 dp) with AppTheme and its list holding 20 rows, keeps every shown control the file names
 * on the screen (or in a scrolling parent that is) and above 0 px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class ListPushTest {

    /**
     * Twenty rows at a minimum of 48 dp each make 960 dp, which is 960 px at mdpi. That is taller
     * than the 891 px screen, so a list that grows with its content pushes the controls after it.
     */
    private static final int ROWS = 20;

    @Test
    public void controlsAfterAFullListStayOnTheScreen() throws Exception {
        List<String[]> lists = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/reach/list-push.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Split on single spaces with no limit: entry[0] is the layout, entry[1] the list,
                // and the rest are controls. A line with only two words checks no control.
                lists.add(line.split(" "));
            }
        }
        // visible() attaches and lays out the views, so isShown() and getLocationOnScreen() report
        // real values.
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().visible().get();
        // 891 px under the mdpi qualifier.
        int screenHeight = host.getResources().getDisplayMetrics().heightPixels;
        List<String> out = new ArrayList<>();
        for (String[] entry : lists) {
            try {
                host.setContentView(id(host, entry[0], "layout"));
            } catch (RuntimeException e) {
                out.add(entry[0] + ": does not inflate: " + e);
                continue;
            }
            View list = host.findViewById(id(host, entry[1], "id"));
            if (list == null) {
                out.add(entry[0] + " " + entry[1] + ": not in the layout");
                continue;
            }
            // The rows must be in place before the idle below, so the layout pass measures the
            // list with its rows.
            fill(list);
            ShadowLooper.idleMainLooper();
            View root = host.findViewById(android.R.id.content);
            for (String control : Arrays.asList(entry).subList(2, entry.length)) {
                // Collects every view carrying the id, not just the first one findViewById would
                // return.
                for (View view : withId(root, id(host, control, "id"), new ArrayList<>())) {
                    // isShown() is false when the view or any ancestor is not VISIBLE, so a
                    // control the layout hides is not checked.
                    if (!view.isShown()) {
                        continue;
                    }
                    View shown = view;
                    // A control inside a ScrollView or NestedScrollView can be scrolled into view,
                    // so the nearest such ancestor's position is checked instead of the control's.
                    for (View p = parent(view); p != null; p = parent(p)) {
                        if (p instanceof ScrollView || p instanceof NestedScrollView) {
                            shown = p;
                            break;
                        }
                    }
                    int[] at = new int[2];
                    shown.getLocationOnScreen(at);
                    // For the control itself, its vertical centre is used. With at[1] 870 and a
                    // height of 48, that gives 894, which is at or past 891 and fails. For a
                    // scroller, only its top has to be on the screen.
                    int top = shown == view ? at[1] + view.getHeight() / 2 : at[1];
                    if (top >= screenHeight) {
                        out.add(entry[0] + " " + control + ": at y " + top + " below the screen after " + ROWS + " rows in " + entry[1]);
                    } else if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                        out.add(entry[0] + " " + control + ": squeezed to " + view.getWidth() + "x" + view.getHeight() + " after " + ROWS + " rows in " + entry[1]);
                    }
                }
            }
        }
        assertTrue(out.size() + " controls pushed off the screen by a full list:\n" + String.join("\n", out), out.isEmpty());
    }

    /** Puts 20 one-line rows in the list. */
    private static void fill(View list) {
        List<String> rows = new ArrayList<>();
        for (int i = 1; i <= ROWS; i++) {
            rows.add("Row " + i);
        }
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // Without a layout manager, a RecyclerView lays out no rows; a manager set by the
            // layout itself is kept.
            if (rv.getLayoutManager() == null) {
                rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            }
            rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // 48 dp converted to pixels; at mdpi the density is 1, so this is 48 px.
                    row.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
                    // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(rows.get(position));
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            });
        } else if (list instanceof AbsListView) {
            ((AbsListView) list).setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
        }
    }

    private static int id(Activity host, String name, String type) {
        return host.getResources().getIdentifier(name, type, host.getPackageName());
    }

    private static View parent(View view) {
        // At the top of the tree the parent is the view root, a ViewParent that is not a View;
        // returning null there ends the ancestor walk.
        return view.getParent() instanceof View ? (View) view.getParent() : null;
    }

    private static List<View> withId(View view, int id, List<View> found) {
        // The id is checked before recursing, so a ViewGroup that carries the id is collected and
        // its children are still searched.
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
}
