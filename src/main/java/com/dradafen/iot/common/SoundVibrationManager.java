/*
 * Singleton that plays a click sound and vibrates as touch feedback, following per-user settings.
 * The settings are read from a cache whose key is the UserAppSettings class name plus the current
 * SDK user id. They are reloaded whenever that user id changes and fall back to sound on and
 * vibration off. saveSettings stores new settings under the current user's key.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.result.UserAppSettings;
import com.dradafen.sdk.SYSdk;

public class SoundVibrationManager {

    /**
     * Created without locking on the first getInstance call; the Context passed then is the only
     * one used for the vibrator and the first sound load.
     */
    private static SoundVibrationManager instance;

    private SoundPool soundPool;
    private Vibrator vibrator;
    private UserAppSettings settings;
    private String settingsUserId;

    private SoundVibrationManager(Context context) {
        // A failure here leaves the fields null or partly set; vibrate and playTouchFeedback check
        // vibrator, and playTouchFeedback also checks soundPool.
        try {
            soundPool = new SoundPool.Builder().build();

            soundPool.load(context, R.raw.action, 1);
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            settings = null;
            try {
                settings =
                        (UserAppSettings)
                                CommonUtils.getCache(UserAppSettings.class.getSimpleName() + SYSdk.getCacheInstance().getUserId(), UserAppSettings.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults when nothing is cached: touch sound 1 (on) and touch vibration 0 (off).
            if (settings == null) {
                settings = new UserAppSettings();
                settings.setTouchSound(1);
                settings.setTouchVibration(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SoundVibrationManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundVibrationManager(context);
        }
        return instance;
    }

    public void vibrate() {
        if (vibrator != null) {
            // A single vibration lasting 200 milliseconds.
            vibrator.vibrate(200L);
        }
    }

    public void loadSound(int resId) {
        int soundId = soundPool.load(App.getInstance(), resId, 1);
        // The listener replaces any earlier one and plays every sample on this pool that loads
        // successfully (status 0), once, at half volume in both channels and at normal rate.
        soundPool.setOnLoadCompleteListener(
                new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        if (status == 0) {
                            soundPool.play(sampleId, 0.5F, 0.5F, 0, 0, 1.0F);
                        }
                    }
                });
    }

    private void reloadSettingsIfUserChanged() {
        try {
            String userId = String.valueOf(SYSdk.getCacheInstance().getUserId());
            // For the same user as the last load the current settings are kept; settingsUserId
            // starts null, so the first call always reads the cache.
            if (userId.equals(settingsUserId)) {
                return;
            }
            settingsUserId = userId;
            settings = null;
            // Reads the cache for the new user; a missing entry or an exception leads to the
            // defaults below.
            settings = (UserAppSettings) CommonUtils.getCache(UserAppSettings.class.getSimpleName() + userId, UserAppSettings.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (settings == null) {
            settings = new UserAppSettings();
            settings.setTouchSound(1);
            settings.setTouchVibration(0);
        }
    }

    public void playTouchFeedback(int soundId) {
        reloadSettingsIfUserChanged();
        if (settings == null) {
            settings = new UserAppSettings();
            settings.setTouchSound(1);
            settings.setTouchVibration(0);
        }
        // soundId must be a sample id returned by a load on this pool.
        if (settings.getTouchSound() == 1 && soundPool != null) {
            soundPool.play(soundId, 0.5F, 0.5F, 0, 0, 1.0F);
        }
        if (vibrator != null && settings.getTouchVibration() == 1) {
            vibrator.vibrate(200L);
        }
    }

    public void saveSettings(UserAppSettings settings) {
        if (settings == null) {
            return;
        }
        this.settings = settings;
        // Keeps the reference and writes it to the cache under the current user's key; a null
        // argument is ignored.
        CommonUtils.putCache(UserAppSettings.class
                        .getSimpleName() + SYSdk.getCacheInstance().getUserId()
                , settings);
    }

    public UserAppSettings getSettings() {
        // May return defaults that were never saved.
        reloadSettingsIfUserChanged();
        // touchSound: 0关闭 1开启
        // touchVibration: 0关闭 1开启
        return settings;
    }
}
