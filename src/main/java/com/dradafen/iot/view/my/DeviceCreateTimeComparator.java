/*
 * Orders device id strings by the creation time, in seconds, of the cached device each id names,
 * falling back to string order on ties.
 */
package com.dradafen.iot.view.my;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Comparator;

class DeviceCreateTimeComparator implements Comparator<Object> {
    DeviceCreateTimeComparator(final DevicesBatchUpdateCallback devicesBatchUpdateCallback) {
    }

    @Override
    public int compare(final Object o, final Object o2) {
        final String s = (String)o;
        final String s2 = (String)o2;
        int result;
        try {
            final DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(Integer.parseInt(s));
            final DeviceModel deviceForId2 = SYSdk.getCacheInstance().getDeviceForId(Integer.parseInt(s2));
            // Both times are cut to whole seconds before subtracting, e.g. 5000 ms and 3000 ms
            // give 5 - 3 = 2, so the first id sorts after the second.
            result = (int) (deviceForId.getCreateTime() / 1000L) - (int) (deviceForId2.getCreateTime() / 1000L);
        }
        catch (Exception ex) {
            // A non-numeric id or an id with no cached device lands here and counts as a tie, so
            // the string comparison below decides.
            ex.printStackTrace();
            result = 0;
        }
        // a TreeMap merges keys that compare equal, so ties are ordered by device id
        if (result == 0 && s != null && s2 != null) {
            result = s.compareTo(s2);
        }
        return result;
    }
}
