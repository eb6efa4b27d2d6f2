/*
 * Holds the list of server regions and the selected region, and points the SDK's HTTP address at
 * the chosen region. The constructor applies the SDK's country code first. While the list is still
 * empty, that call changes neither the flags nor the URL. It then parses the cached region JSON
 * from MMKV and, only if a cache existed, requests a fresh list from the server.
 * parseResourceResponse2 rebuilds the shared list and marks the entry whose srId matches
 * selectedRegionCode. setCountry2 marks the matching entry, adopts its srId and sets the SDK URL
 * from it.
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import app.sdk.SmartSdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ResourceInfo;
import com.dradafen.smart.bean.result.ResourceResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.MmkvUtil;
import com.dradafen.smart.manager.model.CacheKeys;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class ResourceManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ResourceManager instance;
    /**
     * Cleared and refilled in place. getResourceList hands out this same object, so callers see
     * later reparses.
     */
    private List<ResourceInfo> resourceList = new ArrayList<>();
    private String regionCode = "";
    /**
     * Can differ in letter case from regionCode, because setCountry2 replaces it with the matched
     * entry's srId.
     */
    private String selectedRegionCode;

    private ResourceManager() {

        regionCode = SmartSdk.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(regionCode)) {
            selectedRegionCode = regionCode;
            // resourceList is still empty here, so this returns "" and sets no URL. Only
            // selectedRegionCode takes effect, and the parse below uses it.
            String string = setCountry2(selectedRegionCode);
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called selectRegionCode != null currentRegionCode=[" + selectedRegionCode + "]" + "国家 str=" + string);
        }
        //缓存本地解析

        final String data = (String) MmkvUtil.get("server_request_key", CacheKeys.getServerResourceCacheKey(), "");
        if (TextUtils.isEmpty(data)) {
            LogUtil.d("ResourceManager", "TAG:RegionCode initWithCacheResource() called data=null");

        } else {
            parseResourceResponse2(data);
            // With no cached data, nothing is requested from the constructor. A refresh happens
            // here only when a cache exists.
            requestResources(null);
        }

    }


    private void parseResourceResponse2(String response) {
        LogUtil.d("ResourceManager", "parseResourceResponse() called with: response = [" + response + "]");
        try {
            Gson gson = new Gson();
            ResourceResult result = gson.fromJson(response, new TypeToken<ResourceResult>() {
            }.getType());
            // The list is cleared before the results are added, so a failure after this point
            // leaves it empty. A failure in fromJson leaves the old contents.
            resourceList.clear();
            resourceList.addAll(result.getResourcesList());

            for (int i = 0; i < resourceList.size(); i++) {
                // The match ignores case, and entries with a null srId are never checked.
                if (resourceList.get(i).getSrId() != null && resourceList.get(i).getSrId().equalsIgnoreCase(selectedRegionCode)) {
                    resourceList.get(i).setChecked(true);
                } else {
                    resourceList.get(i).setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }

        return instance;
    }


    public List<ResourceInfo> getResourceList() {
        return resourceList;
    }


    /**
     * Updates both region fields and the SDK country code before applying the code to the list and
     * URL.
     */
    public String setSelectCountry2(String selectCountryCode) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setSelectCountry() called with: selectCountryCode = [" + selectCountryCode + "]");
        regionCode = selectCountryCode;
        this.selectedRegionCode = selectCountryCode;
        SmartSdk.getInstance().setCountryCode(selectCountryCode);
        return setCountry2(selectCountryCode);
    }

    /**
     * 获取服务器资源数据
     */
    public void requestResources(final ResultCallBack<List<ResourceInfo>> callBack) {
        HttpManager.getInstance().getResources(new ResultCallBack<ResourceResult>() {
            @Override
            public void onError(String code, String error) {
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onSuccess(ResourceResult result) {
                // A null result does nothing and never calls the callback. Exceptions while
                // caching or parsing are printed and likewise skip it.
                if (result != null) {
                    try {
                        final Gson gson = new Gson();
                        // The result is serialized again, so the cache holds the same JSON shape
                        // that parseResourceResponse2 reads back at start-up.
                        final String response = gson.toJson(result);
                        MmkvUtil.put("server_request_key", CacheKeys.getServerResourceCacheKey(), response);
                        parseResourceResponse2(response);
                        if (callBack != null) {
                            callBack.onSuccess(resourceList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public String setCountry2(String code) {
        LogUtil.d("ResourceManager", "TAG:RegionCode  setCountry() called with: code = [" + code + "]");
        // A null or empty code returns "" and leaves every flag and the URL untouched.
        if (TextUtils.isEmpty(code)) {
            LogUtil.e("ResourceManager", "TAG:RegionCode  setCountry() code is Empty");
            return "";
        }
        ResourceInfo resourceInfo = null;
        for (int i = 0; i < resourceList.size(); i++) {
            // Every entry that matches is checked, and the last match is the one kept. If nothing
            // matches, all entries end up unchecked.
            if (code.equalsIgnoreCase(resourceList.get(i).getSrId())) {
                resourceInfo = resourceList.get(i);
                resourceList.get(i).setChecked(true);
            } else {
                resourceList.get(i).setChecked(false);
            }

        }
        if (resourceInfo != null) {
            this.selectedRegionCode = resourceInfo.getSrId();
            SmartSdk.getInstance().setHttpUrl(resourceInfo.getHttpAddress());
            // Joins the region name and code with "+". For example, name "A" and code "1" give
            // "A+1".
            return resourceInfo.getServiceRegionName() + "+" + resourceInfo.getServiceRegionCode();
        }


        return "";
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSelectedRegionCode() {
        return selectedRegionCode;
    }
}
