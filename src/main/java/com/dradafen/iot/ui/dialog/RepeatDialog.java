package com.dradafen.iot.ui.dialog;

import android.content.Context;

import com.dradafen.iot.manager.resource.StringManager;

/**
 * Repeat choice of a timer or clock: once, every day, weekdays, weekend or custom. A tap reports
 * the choice's bit mask (not its row) as the position; the custom choice reports REPEAT_DIV, on
 * which callers open WeekDialog. Bits 0 to 6 are Monday to Sunday.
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

    public static final int REPEAT_ONCE = MASK_NONE;
    /**
     * Bit 7 is no weekday, so it can stand for the custom choice.
     */
    public static final int REPEAT_DIV = MASK_SUNDAY;

    /**
     * Mask of each row, in the order of StringManager.getRepeatStrings.
     */
    public static int[] repeats = new int[]{
            MASK_NONE,
            MASK_ALL,
            MASK_WEEKDAYS,
            MASK_WEEKEND,
            MASK_SUNDAY
    };

    /**
     * current is the repeat mask now set; a mask that is no preset marks the custom row.
     */
    public RepeatDialog(Context context, int current, final ListDialogListener listener) {
        super(context, null, StringManager.getInstance().getStringList(StringManager.getInstance().getRepeatStrings()),
                new ListDialogListener() {
                    @Override
                    public void onItemClick(ListDialog dialog, int position, String name) {
                        listener.onItemClick(dialog, repeats[position], name);
                    }
                });
        int row = repeats.length - 1;
        for (int i = 0; i < repeats.length; i++) {
            if (repeats[i] == current) {
                row = i;
                break;
            }
        }
        this.selectedIndex = row;
    }
}
