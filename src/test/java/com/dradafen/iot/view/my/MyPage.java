package com.dradafen.iot.view.my;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradafen.iot.view.fragment.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The account page (MyFragment) as the main screen shows it: a tap on one of its rows. */
final class MyPage {

    private MyPage() {
    }

    /** Taps the row with this id and returns the intent the page then starts. */
    static Intent tap(int rowId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        my.getView().findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
