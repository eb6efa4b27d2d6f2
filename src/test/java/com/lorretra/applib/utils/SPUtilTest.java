/*
 * Tests SPUtil's static put, get, contains and remove against the two stores chosen by the static
 * storageMode field: 0 for SharedPreferences and 1 for MMKV. storageMode is static and shared, so
 * resetMode sets it back to 0 after each test, and a failure midway cannot leave later tests on
 * MMKV.
 */
package com.lorretra.applib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's settings store: a value reads back with the type of the default it is read with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetMode() {
        SPUtil.storageMode = 0;
    }

    @Test
    public void typedValuesReadBackFromSharedPreferences() {
        SPUtil.put(context, "count", 7);
        SPUtil.put(context, "name", "home");
        SPUtil.put(context, "on", true);
        SPUtil.put(context, "since", 12L);
        assertEquals(7, SPUtil.get(context, "count", 0));
        assertEquals("home", SPUtil.get(context, "name", ""));
        assertEquals(true, SPUtil.get(context, "on", false));
        assertEquals(12L, SPUtil.get(context, "since", 0L));
        // A key that was never stored returns the default, 5, which also fixes the type of the
        // result.
        assertEquals(5, SPUtil.get(context, "missing", 5));
        // A null default gives null even though count holds 7, since a null default gives no type
        // to read the value as.
        assertNull(SPUtil.get(context, "count", null));
    }

    @Test
    public void mmkvModeKeepsValuesApartFromSharedPreferences() {
        // MMKV must be initialised with a context before any mode-1 call reaches it.
        MMKV.initialize(context);
        SPUtil.storageMode = 1;
        SPUtil.put(context, "token", "abc");
        assertTrue(SPUtil.contains(context, "token"));
        assertEquals("abc", SPUtil.get(context, "token", ""));
        SPUtil.remove(context, "token");
        assertFalse(SPUtil.contains(context, "token"));
        SPUtil.storageMode = 0;
        SPUtil.put(context, "token", "sp");
        SPUtil.storageMode = 1;
        // The value written to SharedPreferences in mode 0 is not seen in mode 1, so the MMKV read
        // falls back to the empty default.
        assertEquals("", SPUtil.get(context, "token", ""));
    }
}
