/*
 * Holds the in-memory list of brands, each a name paired with a code, and answers lookups between
 * names and codes. The list starts from the constant tables in AppConstants, is replaced by a
 * cached JSON copy when that parses to a non-empty list, and can later be replaced by a list
 * fetched from the SDK. When the list is empty, getBrandCodes and getBrandList2 rebuild it from
 * the constants before handing it out.
 */
package com.dradafen.iot.data.resource;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.AppConstants;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BrandResult;

import java.util.ArrayList;
import java.util.List;

public class VendorManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private volatile static VendorManager           instance;
    /**
     * Shared mutable state: getBrandList2 and getBrandResult return this same list object, so a
     * caller that changes those lists changes the manager's brands.
     */
    private                List<BrandResult.BrandBean> brands = new ArrayList<>();
    private VendorManager() {
        String cacheJson = (String) SPUtil.get(App.getInstance(), "data_support_vendors_cache", "");

        // Loads the defaults first, so a missing cache, an empty cached list or a parse failure
        // still leaves the constant brands in place.
        initBrands();

        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                // Any exception here is caught below, including a NullPointerException when the
                // JSON parses to a null result, and the defaults are kept.
                BrandResult result = new Gson().fromJson(cacheJson, new BrandResultTypeAdapter().getType());
                if (result.getBrandList() != null && !result.getBrandList().isEmpty()) {
                    brands.clear();
                    brands.addAll(result.getBrandList());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static VendorManager getInstance() {
        if (instance == null) {
            synchronized (VendorManager.class) {
                if (instance == null) {
                    instance = new VendorManager();
                }
            }
        }
        return instance;
    }

    private void initBrands() {
        brands.clear();
        // Pairs brandNames[i] with homeIds[i], so homeIds must be at least as long as brandNames
        // or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < AppConstants.brandNames.length; i++) {
            BrandResult.BrandBean bean = new BrandResult.BrandBean();
            bean.setBrandName(AppConstants.brandNames[i]);
            bean.setBrandCode(AppConstants.homeIds[i]);
            brands.add(bean);
        }
    }

    /**
     * Returns a new list with one code per brand, in list order. A brand without a code
     * contributes a null entry.
     */
    public List<String> getBrandCodes() {

        if (brands == null || brands.size() == 0) {
            initBrands();
        }
        List<String> list = new ArrayList<>();
        for (BrandResult.BrandBean brand : brands) {
            list.add(brand.getBrandCode());
        }
        return list;
    }

    /**
     * The result wraps the live brands list rather than a copy.
     */
    public BrandResult getBrandResult() {
        BrandResult result = new BrandResult();
        result.setBrandList(getBrandList2());
        return result;
    }

    public void syncBrandList() {
        // The reply is applied only when it holds a non-empty list that includes a brand named
        // "SYKJ". Otherwise it is logged and the current brands stay unchanged. Only the in-memory
        // list is replaced; the cache read by the constructor is not written here.
        SYSdk.getCommonInstance().getBrandList("YOUR_APP_ID", new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                BrandResult result = (BrandResult) object;
                if (result != null && result.getBrandList() != null && !result.getBrandList().isEmpty()
                        && containsDefaultBrand(result)) {
                    brands.clear();
                    brands.addAll(result.getBrandList());

                    // Runs after the list is swapped, so initSupportVendors already sees the new
                    // brands.
                    App.getInstance().initSupportVendors();
                } else {
                    LogUtils.error("VendorManager", "initSupportVendor onSuccess: 返回的数据有问题" + result);
                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    public List<BrandResult.BrandBean> getBrandList2() {
        if (brands == null || brands.size() == 0) {
            initBrands();
        }
        return brands;
    }

    /**
     * Linear search that returns the name of the first brand whose code matches. It returns "" for
     * an empty code or when no brand matches.
     */
    public String getBrandNameByCode(String supportVendorCode) {
        if (TextUtils.isEmpty(supportVendorCode)) return "";
        List<String> brandNames = new ArrayList<>();

        for (BrandResult.BrandBean bean : brands) {
            if (supportVendorCode.equals(bean.getBrandCode())) {
                return bean.getBrandName();
            }
        }

        return "";
    }

    /**
     * Compares names exactly, so a brand whose name differs only in case does not count.
     */
    private boolean containsDefaultBrand(BrandResult result) {
        List<String> brandNames = new ArrayList<>();
        for (BrandResult.BrandBean brand : result.getBrandList()) {
            brandNames.add(brand.getBrandName());
        }

        return brandNames.contains("SYKJ");
    }

    /**
     * 获取品牌码前缀
     */
    public String getCodePrefix(String productId) {
        // For example, "ABCD1234" gives "ABCD", while null, "" or "ABC" give "".
        if (TextUtils.isEmpty(productId) ||
                productId.length() < 4) {
            return "";
        }
        return AppHelper.substringSafe(productId, 0, 4);
    }

    /**
     * Mirror of getBrandNameByCode: returns the first matching brand's code, or "" for an empty
     * name or no match.
     */
    public String getBrandCodeByName(String brandName) {
        if (TextUtils.isEmpty(brandName)) return "";
        List<String> brandNames = new ArrayList<>();

        for (BrandResult.BrandBean bean : brands) {
            if (brandName.equals(bean.getBrandName())) {
                return bean.getBrandCode();
            }
        }

        return "";
    }
}
