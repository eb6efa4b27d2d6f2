package com.dradafen.iot.view.my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dradafen.iot.Touch;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.fragment.MyFragment;
import com.meshsmart.iot.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The account page (MyFragment) as the main screen shows it: its tab, then a touch on one of its rows. */
public final class MyPage {

    private MyPage() {
    }

    /** Taps the row with this id and returns the intent the page then starts. */
    public static Intent tap(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Touch.tap(main.findViewById(R.id.rb_my));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MyFragment) {
                Touch.tap(page.getView().findViewById(rowId));
            }
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
