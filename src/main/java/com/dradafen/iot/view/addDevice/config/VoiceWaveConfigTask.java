/*
 * Encodes the owner's Wi-Fi SSID and password into a WAV file in the cache directory with
 * WifiSoundConfig, then plays it through the owner's shared MediaPlayer. When playback finishes,
 * it queues a 5-second sleep and then the owner's retryTask on the owner's executor. It reads and
 * writes shared ConfigWifiController state: context, wifiSsid, wifiPassword, mediaPlayer, executor
 * and retryTask. Nothing happens unless isWifiInfoValid is true, and nothing plays if generating
 * the file fails.
 */
package com.dradafen.iot.view.addDevice.config;

import android.media.MediaPlayer;
import android.util.Log;

import com.oblatix.sdk.configwifi.smartconfig.WifiSoundConfig;

import java.io.File;

/**
 * 生成声波文件并播放
 */
class VoiceWaveConfigTask implements Runnable {
    final ConfigWifiController owner;

    VoiceWaveConfigTask(ConfigWifiController controller) {
        this.owner = controller;
    }

    public void run() {
        if (this.owner.isWifiInfoValid()) {
            File file = new File(this.owner.context.getCacheDir(), "voicemsg.wav ");
            String path = file.getAbsolutePath();
            byte[] bWifiSSID = this.owner.wifiSsid.getBytes();
            ConfigWifiController controller = this.owner;
            boolean bCreateRes = WifiSoundConfig.generateWifiConfigWave(path, bWifiSSID, ConfigWifiController.buildWifiSoundParam(controller,
                    controller.context, this.owner.wifiSsid, this.owner.wifiPassword), 0);
            Log.d("startVoiceWaveConfig", "生成声波文件：" + bCreateRes + "mWifiSSID =" + this.owner.wifiSsid);
            if (bCreateRes) {
                try {
                    // An existing player is reset to the idle state so setDataSource can be called
                    // again. Its listeners, set only when it was created, stay in place across
                    // reuse.
                    if (this.owner.mediaPlayer != null) {
                        this.owner.mediaPlayer.reset();
                    }
                    if (this.owner.mediaPlayer == null) {
                        this.owner.mediaPlayer = new MediaPlayer();
                        // Stream type 3 is AudioManager.STREAM_MUSIC.
                        this.owner.mediaPlayer.setAudioStreamType(3);
                        this.owner.mediaPlayer.setLooping(false);
                        this.owner.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                        this.owner.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                //开启一个线程等待，然后再进行配网确认
                                owner.executor.submit(new Runnable() {
                                    public void run() {
                                        try {
                                            Thread.sleep(5000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                owner.executor.submit(owner.retryTask);
                            }
                        });
                    }
                    this.owner.mediaPlayer.setDataSource(file.getAbsolutePath());
                    // Preparation is asynchronous; the onPrepared listener starts playback once it
                    // completes.
                    this.owner.mediaPlayer.prepareAsync();
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    Log.d("startVoiceWaveConfig", "播放器设置声音失败：" + tr.getMessage());
                }
            }
        }
    }
}
