package com.dradafen.iot.ui.dialog;

/**
 * Bit masks of the repeat options.
 */
public class RepeatDialog extends ListDialog {
    public static final int MASK_NONE = Integer.parseInt("00000000", 2);
    public static final int MASK_ALL = Integer.parseInt("01111111", 2);
    public static final int MASK_WEEKDAYS = Integer.parseInt("00011111", 2);
    public static final int MASK_WEEKEND = Integer.parseInt("01100000", 2);
    /**
     * MASK_ALL covers bits 0–6 (127), and MASK_SUNDAY is bit 7 (128), so MASK_ALL & MASK_SUNDAY ==
     * 0.
     */
    public static final int MASK_SUNDAY = Integer.parseInt("10000000", 2);

    public static int[] REPEAT_MASKS = new int[]{
            MASK_NONE,
            MASK_ALL,
            MASK_WEEKDAYS,
            MASK_WEEKEND,
            MASK_SUNDAY
    };


}
