package com.dradafen.iot.view.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.iot.ScreenText;
import com.meshsmart.iot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app update screen shows one state: with no newer version, that it is the latest and no Update button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UpdateActivityTest {

    @Test
    public void withoutANewerVersionShowsTheLatestAndNoUpdate() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        List<String> shown = ScreenText.of(update);
        assertTrue(shown.toString(), shown.contains(update.getString(R.string.global_tip_latest_version)));
        assertFalse(shown.toString(), update.findViewById(R.id.btn_update).isShown());
    }
}
