/*
 * Maps two-letter country codes to one of three region labels through a fixed HashMap that is
 * filled once in the static initializer. getRegion does a single lookup and falls back to US. The
 * table holds 11 codes for CN, 11 for US and 19 for DE, and each code is put exactly once.
 */
package com.dradafen.iot.region;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国家码到区域（CN / US / DE）的映射，未知国家码返回 US。
 */
public class RegionMapper {


    // 国家码到区域名称的映射表（区域名称使用英文）
    private static final Map<String, String> countryToRegion = new HashMap<>();

    static {
        // CN 区
        countryToRegion.put("CN", "CN");
        // The grouping is a fixed table, not geography: JP and KR sit in CN below, and SA, AE and
        // ZA sit in DE.
        countryToRegion.put("TW", "CN");
        countryToRegion.put("HK", "CN");
        countryToRegion.put("MO", "CN");
        countryToRegion.put("SG", "CN");
        countryToRegion.put("PH", "CN");
        countryToRegion.put("ID", "CN");
        countryToRegion.put("MY", "CN");
        countryToRegion.put("MN", "CN");
        countryToRegion.put("JP", "CN");
        countryToRegion.put("KR", "CN");

        // US 区
        countryToRegion.put("US", "US");
        countryToRegion.put("PE", "US");
        countryToRegion.put("MX", "US");
        countryToRegion.put("CU", "US");
        countryToRegion.put("AR", "US");
        countryToRegion.put("BR", "US");
        countryToRegion.put("CL", "US");
        countryToRegion.put("VE", "US");
        countryToRegion.put("AU", "US");
        countryToRegion.put("NZ", "US");
        countryToRegion.put("CA", "US");

        // DE 区
        countryToRegion.put("GB", "DE");
        // Adding a code that is already present silently replaces its earlier region, because put
        // overwrites.
        countryToRegion.put("DK", "DE");
        countryToRegion.put("NO", "DE");
        countryToRegion.put("PL", "DE");
        countryToRegion.put("DE", "DE");
        countryToRegion.put("SA", "DE");
        countryToRegion.put("AE", "DE");
        countryToRegion.put("IL", "DE");
        countryToRegion.put("ZA", "DE");
        countryToRegion.put("RU", "DE");
        countryToRegion.put("GR", "DE");
        countryToRegion.put("NL", "DE");
        countryToRegion.put("BE", "DE");
        countryToRegion.put("FR", "DE");
        countryToRegion.put("ES", "DE");
        countryToRegion.put("HU", "DE");
        countryToRegion.put("IT", "DE");
        countryToRegion.put("RO", "DE");
        countryToRegion.put("CH", "DE");

    }

    /**
     * 根据国家代码获取区域名称
     *
     * @param countryCode 国家代码
     * @return 区域名称
     */
    public static String getRegion(String countryCode) {
        try {
            // The lookup is exact and case-sensitive: "JP" gives "CN" and "FR" gives "DE", but
            // "jp", "IN" or null find nothing and become "US" through TextUtils.isEmpty.
            String region = countryToRegion.get(countryCode);
            return TextUtils.isEmpty(region) ? "US" : region;
        } catch (Exception e) {
            // Any exception is printed and answered with the same US fallback.
            e.printStackTrace();
            return "US";
        }
    }
}
