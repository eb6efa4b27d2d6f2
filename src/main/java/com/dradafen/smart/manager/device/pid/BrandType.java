/*
 * Maps brand codes to brands in both directions. Each constant carries a text name and a numeric
 * index from 0x01 to 0x08, and the two getType lookups turn an index or a name back into a
 * constant. Both fall back to NVC whenever nothing matches.
 */
package com.dradafen.smart.manager.device.pid;

import android.text.TextUtils;

public enum BrandType {

    /**
     * 品牌标识
     */
    NVC("NVC", 0x01),

    /**
     * 品牌标识
     */
    SYKJ("SYKJ", 0x02),

    /**
     * 品牌标识
     */
    DZ("DZ", 0x03),

    /**
     * 品牌标识
     */
    ETI("ETI", 0x04),

    /**
     * 品牌标识
     */
    DD("DD", 0x05),

    /**
     * 品牌标识
     */
    HD("HD", 0x06),

    /**
     * 品牌标识
     */
    DS("DS", 0x07),

    /**
     * 品牌标识
     */
    LS("LS", 0x08);

    private BrandType(String str, int i) {
        this.index = i;
        this.name = str;
    }

    /**
     * Scans values() in order; an unknown index such as 0 or 9 yields NVC, never null.
     */
    public static BrandType getType(int i) {
        for (BrandType type : values()) {
            if (type.index == i) return type;
        }
        return NVC;
    }
    private int index;
    private String name;

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Prints the index, then the name, so DZ prints as 3_DZ.
     */
    @Override
    public String toString() {
        return "" + index + "_" + this.name;
    }

    /**
     * Matching ignores case, so "eti" yields ETI. Null or empty input yields NVC without scanning.
     */
    public static BrandType getType(String s) {
        if(TextUtils.isEmpty(s))return NVC;
        for (BrandType type : values()) {
            if (s.equalsIgnoreCase(type.name)) return type;
        }
        return NVC;
    }
}
