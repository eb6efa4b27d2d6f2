/*
 * Maps a brand between its numeric code (the first four pid characters as PidManager reads them)
 * and its text name. NVC is the fallback for any unknown code, an empty name or an unmatched name.
 */
package com.dradafen.iot.manager.pid;

import android.text.TextUtils;

public enum  BrandType {

    NVC("NVC",0x001),
    SYKJ("SYKJ",0x002),
    DZ("DZ",0x003),
    ETI("ETI",0x004);

    private int index;
    private String name;

    BrandType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }


    public static BrandType getType(int index){
        for (BrandType t : BrandType.values()) {
            if (t.index == index) {
                return t;
            }
        }
        return NVC; //default
    }

    public static BrandType getType(String name){
        if(TextUtils.isEmpty(name)) {
            return NVC; //default
        }
        for (BrandType t : BrandType.values()) {
            // Matching ignores case, so "sykj" yields SYKJ.
            if (name.equalsIgnoreCase(t.name)) {
                return t;
            }
        }
        return NVC; //default
    }


    @Override
    public String toString() {
        // Prints as index_name, e.g. SYKJ gives "2_SYKJ".
        return this.index+"_"+this.name;
    }



}
