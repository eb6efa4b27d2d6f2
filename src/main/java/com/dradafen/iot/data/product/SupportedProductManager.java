package com.dradafen.iot.data.product;

import com.dradafen.iot.data.resource.VendorManager;

import java.util.List;

/**
 * The products this app can add: those whose pid starts with a supported brand code, the first
 * four characters of a pid (see PidManager). The brands are VendorManager's.
 */
public class SupportedProductManager {

    private static volatile SupportedProductManager instance;

    private SupportedProductManager() {
    }

    public static SupportedProductManager getInstance() {
        if (instance == null) {
            synchronized (SupportedProductManager.class) {
                if (instance == null) {
                    instance = new SupportedProductManager();
                }
            }
        }
        return instance;
    }

    /**
     * The supported brand codes, e.g. "0002"; a pid is supported when it starts with one of them.
     */
    public List<String> getPidPrefixes() {
        return VendorManager.getInstance().getBrandCodes();
    }
}
