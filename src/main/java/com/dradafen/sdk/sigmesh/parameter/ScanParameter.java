/*
 * Scan settings are stored under fixed keys in the BaseParameter map, and each setter returns this
 * for chaining. Time, flags and company id have defaults. The pid, mac and brand filters are
 * returned exactly as stored and are null until set.
 */
package com.dradafen.sdk.sigmesh.parameter;

import java.util.List;

/**
 * 扫描参数. Unset, a scan runs 10 s for unprovisioned devices of any company id, pid and mac.
 */
public class ScanParameter extends BaseParameter {

    private static final String SCAN_TIME = "SCAN_TIME";
    private static final String SCAN_PROVISION = "SCAN_PROVISION";
    private static final String SCAN_SINGLE = "SCAN_SINGLE";
    private static final String SCAN_INCLUDE_CID = "SCAN_INCLUDE_CID";
    private static final String SCAN_INCLUDE_PID = "SCAN_INCLUDE_PID";
    private static final String SCAN_INCLUDE_MAC = "SCAN_INCLUDE_MAC";
    private static final String SCAN_BRAND_LIST = "SCAN_BRAND_LIST";

    public long getScanTime() {
        // The 1000L factor keeps the default a long: 10 * 1000 = 10000 ms.
        return getLong(SCAN_TIME, 10 * 1000L);
    }

    public ScanParameter setScanTime(long scanTime) {
        set(SCAN_TIME, scanTime);
        return this;
    }

    /**
     * true: 扫描已配网的设备
     */
    public boolean getScanProvision() {
        return getBool(SCAN_PROVISION, false);
    }

    public ScanParameter setScanProvision(boolean provision) {
        set(SCAN_PROVISION, provision);
        return this;
    }

    public boolean getScanSingle() {
        return getBool(SCAN_SINGLE, false);
    }

    public ScanParameter setScanSingle(boolean single) {
        set(SCAN_SINGLE, single);
        return this;
    }

    public int getScanIncludeCid() {
        // Returns 0 whenever no Number was stored under the key.
        return getInt(SCAN_INCLUDE_CID, 0);
    }

    public ScanParameter setScanIncludeCid(int cid) {
        set(SCAN_INCLUDE_CID, cid);
        return this;
    }

    public String[] getScanIncludePid() {
        // Casts the stored value back to String[] and returns null if it was never set. The map
        // holds the array reference, so changes to the caller's array after setting are seen here.
        return (String[]) get(SCAN_INCLUDE_PID);
    }

    public ScanParameter setScanIncludePid(String[] pids) {
        set(SCAN_INCLUDE_PID, pids);
        return this;
    }

    public String[] getScanIncludeMac() {
        // Like the pid filter: null until set, with the same array reference that was passed in.
        return (String[]) get(SCAN_INCLUDE_MAC);
    }

    public ScanParameter setScanIncludeMac(String[] macs) {
        set(SCAN_INCLUDE_MAC, macs);
        return this;
    }

    public List<String> getScanBrandList() {
        // Unchecked cast of the stored list; returns null when no brand list was set.
        return (List<String>) get(SCAN_BRAND_LIST);
    }

    public ScanParameter setScanBrandList(List<String> brandList) {
        set(SCAN_BRAND_LIST, brandList);
        return this;
    }
}
