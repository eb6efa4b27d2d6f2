/*
 * Defines timer repeat modes as bit masks and maps a mask to its position in repeatMasks.
 * getRepeatNames returns five short names in the same order as those masks.
 */
package com.dradafen.smart.manager;

public class TimingRepeat {

    /**
     * Parsed from binary text: EVERY_DAY is the low seven bits (127), WORKDAY the low five (31),
     * WEEKEND bits 5 and 6 (96), CUSTOM bit 7 alone (128) and RUN_ONCE no bits (0).
     */
    public static final int RUN_ONCE = Integer.parseInt("00000000", 2);
    public static final int EVERY_DAY = Integer.parseInt("01111111", 2);
    public static final int WORKDAY = Integer.parseInt("00011111", 2);
    public static final int WEEKEND = Integer.parseInt("01100000", 2);
    public static final int CUSTOM = Integer.parseInt("10000000", 2);

    public static int[] repeatMasks = {RUN_ONCE, EVERY_DAY, WORKDAY, WEEKEND, CUSTOM};

    private static volatile TimingRepeat instance = null;


    private TimingRepeat() {
        String[] repeatLabels = {"仅执行一次", "每天", "工作日", "周末", "自定义"};
        String[] weekLabels = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    }

    public static TimingRepeat getInstance() {
        if (instance == null) {
            synchronized (TimingRepeat.class) {
                if (instance == null) {
                    instance = new TimingRepeat();
                }
            }
        }
        return instance;
    }

    /**
     * Matches exact values only. 31|96 equals EVERY_DAY and gives 1, while 3 gives -1.
     */
    public int indexOfMask(int mask) {
        for (int i = 0; i < repeatMasks.length; i++) {
            if (mask == repeatMasks[i])
                return i;
        }
        return -1;
    }

    public String[] getRepeatNames() {
        return new String[]{"once", "every", "week", "rest", "self"};
    }

}
