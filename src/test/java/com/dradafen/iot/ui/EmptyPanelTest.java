/*
 * Parses reach/empty-panels.txt into container entries and, after the "[exempt]" line, a set of
 * exempt "layout id" keys. It inflates each layout that is not exempt into a host activity and
 * checks that the named container exists and is a ViewGroup with at least one child. All failures
 * are collected and reported by one assertion at the end.
 */
package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A container the code shows or hides for a state holds the views of that state, so hiding it takes them
 * off the screen: each container of reach/empty-panels.txt holds a view once its layout is inflated, unless
 * the file's exempt section names it with the reason it stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class EmptyPanelTest {

    @Test
    public void everyStatePanelHoldsItsViews() throws Exception {
        List<String[]> panels = new ArrayList<>();
        Set<String> exempt = new HashSet<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/reach/empty-panels.txt"), StandardCharsets.UTF_8))) {
            // Once set, this flag is never cleared, so every line after "[exempt]" counts as
            // exempt; the exempt section has to end the file.
            boolean exempting = false;
            for (String line; (line = in.readLine()) != null; ) {
                // Blank lines and lines starting with "#" are skipped in both sections.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("[exempt]")) {
                    exempting = true;
                    continue;
                }
                // The limit of 3 keeps the reason whole, spaces and all: "layout_a ll_x why it
                // stays empty" becomes ["layout_a", "ll_x", "why it stays empty"]. Each line needs
                // at least two words, since panel[1] is read below.
                String[] panel = line.split(" ", 3);
                if (exempting) {
                    exempt.add(panel[0] + " " + panel[1]);
                } else {
                    panels.add(panel);
                }
            }
        }
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().get();
        List<String> out = new ArrayList<>();
        for (String[] panel : panels) {
            // The key is built the same way as the exempt entries, so an exemption applies only
            // when both the layout and the id match exactly.
            if (exempt.contains(panel[0] + " " + panel[1])) {
                continue;
            }
            try {
                // An unknown layout name resolves to 0, and setContentView then throws; that
                // failure is recorded instead of ending the run.
                host.setContentView(host.getResources().getIdentifier(panel[0], "layout", host.getPackageName()));
            } catch (RuntimeException e) {
                out.add(panel[0] + ": does not inflate: " + e);
                continue;
            }
            // The lookup returns null when the id is not found in the inflated layout, which is
            // reported on the next line.
            View container = host.findViewById(host.getResources().getIdentifier(panel[1], "id", host.getPackageName()));
            if (container == null) {
                out.add(panel[0] + " " + panel[1] + ": not in the layout");
            } else if (!(container instanceof ViewGroup) || ((ViewGroup) container).getChildCount() == 0) {
                out.add(panel[0] + " " + panel[1] + ": " + container.getClass().getSimpleName() + " holds no view");
            }
        }
        assertTrue(out.size() + " state panels that hold no view:\n" + String.join("\n", out), out.isEmpty());
    }
}
