/*
 * Holds bit masks written as binary strings: LOW7 is 127, LOW5 is 31, MID2 is 96, HIGH is 128 and
 * NONE is 0.
 */
package com.dradafen.iot.ui.dialog;

public class BitMasks extends PlaceholderDialog {
    public static final int MASK_LOW7 = Integer.parseInt("01111111", 2);
    public static final int MASK_LOW5 = Integer.parseInt("00011111", 2);
    public static final int MASK_MID2 = Integer.parseInt("01100000", 2);
    public static final int MASK_HIGH = Integer.parseInt("10000000", 2);
    public static final int MASK_NONE = Integer.parseInt("00000000", 2);
    /**
     * Index 0 is NONE, followed by LOW7, LOW5, MID2 and HIGH in that order.
     */
    public static int[] MASKS = {MASK_NONE, MASK_LOW7, MASK_LOW5, MASK_MID2, MASK_HIGH};
}
