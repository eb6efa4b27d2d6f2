package com.dradafen.iot.manager;

import com.lorretra.applib.utils.BitUtil;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.RepeatDialog;

/**
 * Turns a repeat mask (bits 0 to 6 are Monday to Sunday, see RepeatDialog) into its preset row or
 * its label.
 */
public class RepeatManager {
    private static RepeatManager instance;

    private RepeatManager() {
    }

    public static synchronized RepeatManager getInstance() {
        if (instance == null) {
            instance = new RepeatManager();
        }
        return instance;
    }

    /**
     * Returns the position of the value in RepeatDialog.repeats, or -1 when no preset matches.
     */
    public int getRepeatIndex(int repeat) {
        for (int i = 0; i < RepeatDialog.repeats.length; i++) {
            if (repeat == RepeatDialog.repeats[i]) return i;
        }
        return -1;
    }

    /**
     * A preset mask gives that preset's name. Any other mask lists its weekdays, Monday first.
     */
    public String getRepeatString(byte repeat) {
        int repeatIndex = getRepeatIndex(repeat & 0xFF);
        if (repeatIndex != -1) {
            return StringManager.getInstance().getRepeatStrings()[repeatIndex];
        }
        String[] weekNames = StringManager.getInstance().getWeekStrings();
        byte[] bitArray = BitUtil.getBitArray(repeat);
        StringBuilder weekBuf = new StringBuilder();
        // Index i maps to weekNames[length - i]: index 7 (bit 0) is Monday, index 1 (bit 6) Sunday.
        for (int i = bitArray.length - 1; i > 0; i--) {
            if (bitArray[i] == 1) {
                weekBuf.append(weekNames[weekNames.length - i]);
                weekBuf.append(" ");
            }
        }
        return weekBuf.toString().trim();
    }
}
