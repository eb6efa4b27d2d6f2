/*
 * Turns a one-byte repeat state into display text. Values found in BitMasks.MASKS map by index to
 * names in stateNames, and any other value is spelled out from its bits using stateSuffixes. Both
 * string arrays are loaded once, in the singleton constructor, from DeviceStringRes.
 * getStateNameForDate also returns a separate text when nothing repeats and the date is not today.
 */
package com.dradafen.iot.update2;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.ui.dialog.BitMasks;
import com.lorretra.applib.utils.LanguageUtils;

import java.util.Calendar;

public class DeviceStateFormatter {
    private String[] stateNames;
    private String[] stateSuffixes;

    private static volatile DeviceStateFormatter instance;

    private DeviceStateFormatter() {

        // stateNames is indexed in parallel with BitMasks.MASKS, so name i belongs to mask i.
        stateNames = DeviceStringRes.getInstance().getTimerRepeatNames();
        stateSuffixes = DeviceStringRes.getInstance().getTimerDateNames();
    }

    public static DeviceStateFormatter getInstance() {
        if (instance == null) {
            synchronized (DeviceStateFormatter.class) {
                if (instance == null) {
                    instance = new DeviceStateFormatter();
                }
            }
        }
        return instance;
    }

    public String getStateName(byte stateValue) {
        int stateIndex = indexOfState(stateValue);
        return stateIndex != -1 ? stateNames[stateIndex] : buildStateText(LanguageUtils.byteToBits(stateValue));
    }

    public String getStateNameForDate(byte stateValue,String date) {
        //没有选择重复且日期不是今天时，返回单独的提示文字
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        // The date is built without zero padding, with a 1-based month (March 5 gives ".../3/5"),
        // so the date argument must use the same form to count as today.
        String currentData = year+ "/" + month + "/" + day;
       if (date!=null&&!date.equals(currentData)) {//不是取当天
           // Only the no-repeat mask gets the special text. Every other state on another day falls
           // through to the normal lookup.
           if (stateValue == BitMasks.MASK_NONE) {
               return App.getInstance().getString(R.string.x0674);
           }
       }
        int stateIndex = indexOfState(stateValue);
        // Known masks take priority, and composite values are assembled from their individual
        // bits.
        return stateIndex != -1 ? stateNames[stateIndex] : buildStateText(LanguageUtils.byteToBits(stateValue));
    }

    /**
     * Bit 1 maps to stateSuffixes[0], and bits from the top index down to 2 map to
     * stateSuffixes[length - i]. For 8 entries, bit 7 gives suffix 1 and bit 2 gives suffix 6. Bit
     * 0 is never read, each name is followed by a space, and no set bits give "".
     */
    private String buildStateText(byte[] stateBits) {
        StringBuilder nameBuilder = new StringBuilder();

        if (stateBits[1] == 1) {
            nameBuilder.append(stateSuffixes[0]).append(" ");
        }
        for (int i = stateBits.length - 1; i > 1; i--) {
            boolean selected = stateBits[i] == 1;
            if (selected) {
                nameBuilder.append(stateSuffixes[stateBits.length - i]).append(" ");

            }
        }
        String nameText = nameBuilder.toString();
        return nameText;
    }

    /**
     * A linear search returns the first matching index. A byte argument is sign-extended when
     * widened to int before comparison.
     */
    public int indexOfState(int stateValue) {
        for (int i = 0; i < BitMasks.MASKS.length; i++) {
            if (stateValue == BitMasks.MASKS[i]) {
                return i;
            }
        }
        return -1;
    }

}
