/*
 * Orders virtual devices by ascending sort number, e.g. 3 against 5 gives -2 so 3 comes first; a
 * null on either side counts as equal.
 */
package com.dradafen.smart.manager.cache;

import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.Comparator;

class DeviceSortComparator implements Comparator {
    DeviceSortComparator(VirtualDeviceCache virtualDeviceCache) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        VirtualDevice lhs = (VirtualDevice) o1;
        VirtualDevice rhs = (VirtualDevice) o2;
        if (lhs == null || rhs == null) {
            return 0;
        }
        return lhs.getSortNum() - rhs.getSortNum();
    }
}
