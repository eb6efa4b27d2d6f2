/*
 * Exercises the per-key rule of the shared MessageFilter singleton, which accepts a status message
 * by its sequence number and time. Each test uses its own key, so state left by one test does not
 * affect the other.
 */
package com.dradafen.smart.manager.parse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A device's status messages pass the filter only when they are newer than the last one kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFilterTest {

    @Test
    public void newerSequencePassesAndTheSameMessageIsDropped() {
        MessageFilter filter = MessageFilter.getInstance();
        String key = "device-newer";
        assertTrue(filter.shouldPass(key, 20, 1000L));
        filter.update(key, 20, 1000L);
        assertTrue(filter.shouldPass(key, 21, 1100L));
        assertFalse(filter.shouldPass(key, 20, 1000L));
    }

    @Test
    public void olderSequencePassesOnlyAfterRepeatsOrTenSeconds() {
        MessageFilter filter = MessageFilter.getInstance();
        String key = "device-older";
        filter.update(key, 50, 1000L);
        // Sequence 40 arrives 1 second after 50 was kept and is dropped once; the identical repeat
        // right after is let through.
        assertFalse(filter.shouldPass(key, 40, 2000L));
        assertTrue(filter.shouldPass(key, 40, 2000L));
        filter.update(key, 50, 3000L);
        // 14000 is 11 seconds after the update at 3000, which is more than ten seconds, so the
        // older sequence 40 passes.
        assertTrue(filter.shouldPass(key, 40, 14000L));
        // A much lower sequence, 5 against 50, passes at the same time as the update, with no
        // repeat and no time elapsed, unlike 40 above.
        assertTrue(filter.shouldPass(key, 5, 3000L));
    }
}
