package com.dradafen.iot.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.Arrays;
import java.util.List;

/**
 * Each SuperEditText of the layouts the app inflates (reach/tap-targets.json) runs in the mode its
 * code needs: a password field (its id names a password, as the screens read it: set_pwd, et_pwd_old,
 * ...) starts as dots with its show/hide toggle (mode 1); the fields whose screens call
 * setOnCodeClickListener and setCodeText show the code button (mode 2), and no other field shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-mdpi")
public class SuperEditTextModeTest {

    /** Layout and id of the fields with a code button: RegisterActivity and FindPwdActivity's account. */
    private static final List<String> CODE_FIELDS = Arrays.asList(
            "activity_register set_account", "activity_find_pwd set_account");

    @Test
    public void eachFieldRunsInTheModeItsCodeNeeds() throws Exception {
        JsonObject layouts;
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/reach/tap-targets.json"), StandardCharsets.UTF_8)) {
            layouts = JsonParser.parseReader(in).getAsJsonObject();
        }
        Activity host = Robolectric.buildActivity(TapReachTest.Host.class).setup().visible().get();
        List<String> out = new ArrayList<>();
        for (String layout : layouts.keySet()) {
            try {
                host.setContentView(host.getResources().getIdentifier(layout, "layout", host.getPackageName()));
            } catch (RuntimeException e) {
                // TapReachTest reports a layout that does not inflate.
                continue;
            }
            ShadowLooper.idleMainLooper();
            for (SuperEditText field : fields(host.findViewById(android.R.id.content), new ArrayList<>())) {
                String id = field.getId() == View.NO_ID ? "(no id)" : host.getResources().getResourceEntryName(field.getId());
                boolean password = id.contains("pwd") || id.contains("password");
                boolean dots = field.getEdContent().getTransformationMethod() instanceof PasswordTransformationMethod;
                boolean toggle = field.findViewById(R.id.super_help).getVisibility() == View.VISIBLE;
                boolean codeButton = field.findViewById(R.id.super_code_view).getVisibility() == View.VISIBLE;
                if (password && !(dots && toggle)) {
                    out.add(layout + " " + id + ": a password field out of mode 1 (dots " + dots + ", toggle " + toggle + ")");
                }
                if (CODE_FIELDS.contains(layout + " " + id) != codeButton) {
                    out.add(layout + " " + id + ": code button " + (codeButton ? "shown out of" : "hidden in") + " code mode");
                }
            }
        }
        assertTrue(out.size() + " fields out of their mode:\n" + String.join("\n", out), out.isEmpty());
    }

    private static List<SuperEditText> fields(View view, List<SuperEditText> found) {
        if (view instanceof SuperEditText) {
            found.add((SuperEditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
