package com.dradafen.iot.view.addDevice.config;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 摄像头声波配网：把WiFi信息生成声波文件并循环播放，直到stop
 */
class ConfigWifiController {
    final Context context;
    String wifiSsid;
    String wifiPassword;
    MediaPlayer mediaPlayer;
    /**
     * One thread, so the 5 s wait that VoiceWaveConfigTask submits runs before retryTask.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Plays the wave again after each playback, until stop is called.
     */
    final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                new VoiceWaveConfigTask(ConfigWifiController.this).run();
            }
        }
    };
    private volatile boolean running;

    private ConfigWifiController(Context context) {
        this.context = context;
    }

    static ConfigWifiController create(Context context) {
        return new ConfigWifiController(context);
    }

    /**
     * The serial number is not part of the wave; only the Wi-Fi name and password are sent.
     */
    void init(String serialNo, String wifiSsid, String wifiPassword) {
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
    }

    boolean isWifiInfoValid() {
        return !TextUtils.isEmpty(wifiSsid);
    }

    /**
     * The wave carries the password as UTF-8 bytes; an empty password gives an empty array.
     */
    static byte[] buildWifiSoundParam(ConfigWifiController controller, Context context, String ssid, String password) {
        return password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
    }

    void start() {
        running = true;
        executor.submit(new VoiceWaveConfigTask(this));
    }

    /**
     * Safe to call more than once. The player is released first, so no completion callback can
     * submit to the stopped executor.
     */
    void stop() {
        running = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        executor.shutdownNow();
    }
}
