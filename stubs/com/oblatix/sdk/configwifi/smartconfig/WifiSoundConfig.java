package com.oblatix.sdk.configwifi.smartconfig;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera Wi-Fi configuration library's sound wave maker
 * (com.oblatix.sdk.configwifi.smartconfig.WifiSoundConfig). No device listens here, so the wave it
 * writes is one second of silence in a valid 8 kHz 16-bit mono WAV file.
 */
public class WifiSoundConfig {

    /**
     * This stub ignores param and type, and ssid only has to be non-null. The library's wave
     * encodes the network details it is given.
     */
    public static boolean generateWifiConfigWave(String path, byte[] ssid, byte[] param, int type) {
        if (path == null || ssid == null) {
            return false;
        }
        int sampleRate = 8000;
        int dataSize = sampleRate * 2;
        byte[] wav = new byte[44 + dataSize];
        writeAscii(wav, 0, "RIFF");
        writeInt(wav, 4, 36 + dataSize);
        writeAscii(wav, 8, "WAVE");
        writeAscii(wav, 12, "fmt ");
        writeInt(wav, 16, 16);
        writeShort(wav, 20, 1);
        writeShort(wav, 22, 1);
        writeInt(wav, 24, sampleRate);
        writeInt(wav, 28, sampleRate * 2);
        writeShort(wav, 32, 2);
        writeShort(wav, 34, 16);
        writeAscii(wav, 36, "data");
        writeInt(wav, 40, dataSize);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(wav);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void writeAscii(byte[] buf, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buf[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
        buf[offset + 2] = (byte) (value >> 16);
        buf[offset + 3] = (byte) (value >> 24);
    }

    private static void writeShort(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
    }
}
