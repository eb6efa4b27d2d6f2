/*
 * Holds the list of server resource entries, each with an id, region names, a dialing code and an
 * HTTP address, and tracks which region is in use, repointing the SDK's server address whenever a
 * region is applied. On construction it reads the saved country code and the cached resource JSON,
 * parses the cache into the list and then refreshes it from the network, writing each new response
 * back to the cache. setCountry marks the matching entry checked, switches the server and returns
 * a "name+code" label, while setSelectCountry also persists the code. initCountry and
 * initCountryWithEvent fill a region TextView, falling back to the device locale and to a location
 * lookup whose result is posted later.
 */
package com.dradafen.iot.manager;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.result.ResourceInfo;
import com.dradafen.iot.data.result.ResourceResult;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * description :获取接口指定服务器地址
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    private static volatile ResourceManager instance = null;
    public static final String COUNTRY_CODE_USA = "1";
    public static final String COUNTRY_CODE_CHINA = "86";
    /**
     * Returned as-is by getResourceInfos, so callers see the in-place clear and refill done by
     * each parse.
     */
    private List<ResourceInfo> mResourceInfos = new ArrayList<>();
    /**
     * The persisted user choice; it changes only in the constructor and setSelectCountry, not in
     * setCountry.
     */
    private String selectRegionCode = "";//用户选择的国家编码
    /**
     * The region actually applied; setCountry can change it without touching selectRegionCode, so
     * the two may differ.
     */
    private String currentRegionCode;//当前使用的国家编码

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

    private ResourceManager() {
        initWithCacheResource();
    }


    /**
     * 使用本地缓存数据
     */
    private void initWithCacheResource() {
        // The list is still empty at this point, so setCountry finds no entry and returns an empty
        // label; the checked flag is applied later by parseResourceResponse through
        // currentRegionCode.
        selectRegionCode = GoodTimeSmartSDK.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(selectRegionCode)) {//用户选择的地区
            currentRegionCode = selectRegionCode;
            String countryName = setCountry(selectRegionCode, LanguageUtils.isLunarSetting(App.getApp()));
            LogUtil.d(TAG, "TAG:RegionCode initWithCacheResource() called selectRegionCode != null currentRegionCode=[" + currentRegionCode + "]" + "国家 str=" + countryName);
        }
        // Empty when nothing was cached; in that case the method returns before parsing, and no
        // refresh request is sent from here.
        String data = (String) MMKVUtils.getValue("server_request_key", CacheKeys.getServerResourceCacheKey(), "");
        if (TextUtils.isEmpty(data)) {
            LogUtil.d(TAG, "TAG:RegionCode initWithCacheResource() called data=null");
            return;
        }
        parseResourceResponse(data);
        //刷新服务列表
        requestResourceList();
    }

    /**
     * 解析服务器地址信息
     *
     * @param response
     */
    private void parseResourceResponse(String response) {
        try {
            Gson gson = new Gson();
            // If parsing throws, the list keeps its old content; a result whose resource list is
            // null fails at addAll after the clear and leaves the list empty.
            ResourceResult resourceResult = gson.fromJson(response, new TypeToken<ResourceResult>() {
            }.getType());
            mResourceInfos.clear();
            mResourceInfos.addAll(resourceResult.getResourcesList());
            for (int i = 0; i < mResourceInfos.size(); i++) {
                // Only entries whose id equals currentRegionCode ignoring case are checked;
                // entries with a null id, or every entry when currentRegionCode is null, end up
                // unchecked.
                if (mResourceInfos.get(i).getSrId() != null && mResourceInfos.get(i).getSrId().equalsIgnoreCase(currentRegionCode)) {
                    mResourceInfos.get(i).setChecked(true);
                } else {
                    mResourceInfos.get(i).setChecked(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有服务列表
     */
    public void requestResourceList() {
        // Asynchronous; on success the raw response is cached before parsing, so the next start
        // parses the same data, but parsing does not reapply the server address.
        RetrofitHelper.getInstance().getService().serviceResources(RequestBodyManager.getEmptyBody()).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable e, String s, String msg) {
                if (e == null) {//成功
                    try {
                        //缓存结果
                        MMKVUtils.putWithKeyValue("server_request_key", CacheKeys.getServerResourceCacheKey(), s);
                        //解析
                        parseResourceResponse(s);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {//异常
                    // On failure the list and the cache stay as they were and only the callback's
                    // message is shown.
                    ToastUtil.showToast(App.getApp(), msg);
                }
            }
        });
    }

    public List<ResourceInfo> getResourceInfos() {
        return mResourceInfos;
    }

    public String getSelectRegionCode() {
        return selectRegionCode;
    }

    /**
     * 选择要切换的地区
     *
     * @param selectCountryCode
     * @return
     */
    public String setSelectCountry(String selectCountryCode) {
        // Unlike setCountry, this also persists the code through the SDK, which
        // initWithCacheResource reads on the next start, and sets currentRegionCode even when no
        // entry matches.
        LogUtil.d(TAG, "TAG:RegionCode  setSelectCountry() called with: selectCountryCode = [" + selectCountryCode + "]");
        this.selectRegionCode = selectCountryCode;//用户选择的地区
        currentRegionCode = selectCountryCode;//设置选择的地区
        //保存选择的国家
        GoodTimeSmartSDK.getInstance().setCountryCode(selectCountryCode);
        //切换服务器
        String country = setCountry(selectCountryCode, LanguageUtils.isLunarSetting(App.getApp()));
        return country;
    }

    /**
     * 地区切换后做服务切换 设置当前使用的地区
     */
    public String setCountry(String code, boolean isChineseEnvironment) {
        // Example: with the Chinese flag false, an entry with id "1", English name "USA" and
        // region code "1" yields "USA+1"; with the flag true the localized region name is used
        // instead.
        LogUtil.d(TAG, "TAG:RegionCode  setCountry() called with: code = [" + code + "], isChinese = [" + isChineseEnvironment + "]");
        if (TextUtils.isEmpty(code)) {
            LogUtil.e(TAG, "TAG:RegionCode  setCountry() code is Empty");
            return "";
        }
        ResourceInfo curResourceInfo = null;
        for (int i = 0; i < mResourceInfos.size(); i++) {
            // Matching ignores case; if several entries share the id, all are checked and the last
            // one found is applied.
            if (code.equalsIgnoreCase(mResourceInfos.get(i).getSrId())) {
                curResourceInfo = mResourceInfos.get(i);
                mResourceInfos.get(i).setChecked(true);
            } else {
                mResourceInfos.get(i).setChecked(false);
            }
        }
        if (curResourceInfo != null) {
            // Takes the entry's own spelling of the id rather than the argument's case.
            currentRegionCode = curResourceInfo.getSrId();
            //切换服务器
            GoodTimeSmartSDK.getInstance().resetServerHttpInfo(curResourceInfo.getHttpAddress());
            //地区+电话代码
            String str = "";
            if (isChineseEnvironment) {
                str = curResourceInfo.getServiceRegionName() + "+" + curResourceInfo.getServiceRegionCode();
            } else {
                str = curResourceInfo.getServiceRegionEnglishName() + "+" + curResourceInfo.getServiceRegionCode();
            }
            return str;
        }
        // No match: every entry has been unchecked, but the server address and currentRegionCode
        // are left unchanged.
        return "";
    }

    /**
     * 当前正在使用地区
     *
     * @return
     */
    public String getCurrentRegionCode() {
        return currentRegionCode;
    }




    /**
     * 根据地区简称获取地区code
     *
     * @param regionAbbreviation
     */
    public String getRegionCode(String regionAbbreviation) {
        // Matches the abbreviation, for example a locale country such as "US", case-insensitively
        // against each entry and returns the first entry's id, or "" when none matches or the list
        // is empty; a null argument throws.
        for (int i = 0; i < mResourceInfos.size(); i++) {
            if (regionAbbreviation.equalsIgnoreCase(mResourceInfos.get(i).getServiceRegionAbbreviations())) {
                return mResourceInfos.get(i).getSrId();
            }
        }
        return "";
    }

    /**
     * 判断是否是中国
     *
     * @param countryName
     * @return
     */
    public static boolean isChina(String countryName) {
        // Substring test on the lowercased name, so any name containing either word counts; a null
        // name throws.
        return countryName.toLowerCase().contains("中国") || countryName.toLowerCase().contains("china");
    }




    /**
     * Reads the saved code from the SDK rather than the field; a saved code is applied and
     * re-persisted, otherwise a locale-derived region is applied without saving and a location
     * lookup is started.
     */
    public void initCountry(final TextView tvRegion) {
        try {
            String selectRegionCode = GoodTimeSmartSDK.getInstance().getCountryCode();
            if (!TextUtils.isEmpty(selectRegionCode)) {
                String str = ResourceManager.getInstance().setSelectCountry(selectRegionCode);
                tvRegion.setText(str);
                LogUtil.d(TAG, "TAG:RegionCode initVariables() called selectRegionCode");
            } else {
                LogUtil.d(TAG, "initVariables() called selectRegionCode isEmpty()");
                //isEmpty,定位一次
                String country = Locale.getDefault().getCountry();
                String regionCode = ResourceManager.getInstance().getRegionCode(country);
                Log.d(TAG, "TAG:RegionCode  initVariables() called country=[" + country + "]" + "regionCode=[" + regionCode + "]");
                String countryName = ResourceManager.getInstance().setCountry(regionCode, LanguageUtils.isLunarSetting(App.getApp()));
                if (TextUtils.isEmpty(countryName)) {
                    // An empty label, meaning no entry matched the locale, shows the prompt string
                    // instead.
                    tvRegion.setText(App.getApp().getString(R.string.login_page_select_region));
                } else {
                    tvRegion.setText(countryName);
                }
                // Starts location on a pool thread; its outcome is posted on EventBus later rather
                // than returned here.
                App.getApp().getCacheThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "TAG:RegionCode  initVariables startLocation() called");
                        SysLocationManager.getInstance().startLocation();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initCountryWithEvent(TextView tvRegion, EventMsgObject event) {
        try {
            // Uses the in-memory selection, which is empty until a code was saved or chosen,
            // rather than rereading the SDK as initCountry does.
            LogUtil.d(TAG, "TAG:RegionCode onEventMainThread() called with: event = [" + event + "]");
            //选择的国家编码
            String selectCountryCode = ResourceManager.getInstance().getSelectRegionCode();
            boolean isChineseEnvironment = LanguageUtils.isLunarSetting(App.getApp());
            // event.is tells a located result from a failed one; event.msg is only read on the
            // success path.
            if (event.is) {//定位成功
                String countryName = event.msg;
                if (TextUtils.isEmpty(selectCountryCode)) {
                    // The event text only decides between the fixed China code and the device
                    // locale; for other regions the locale, not the event text, picks the entry.
                    if (ResourceManager.isChina(countryName)) {
                        LogUtil.d(TAG, "TAG:RegionCode onEventMainThread()定位为中国");
                        //中国-默认中华人民共和国
                        countryName = ResourceManager.getInstance().setCountry(ResourceManager.COUNTRY_CODE_CHINA, isChineseEnvironment);
                    } else {
                        //非中国
                        String country = Locale.getDefault().getCountry();
                        String regionCode = ResourceManager.getInstance().getRegionCode(country);
                        countryName = ResourceManager.getInstance().setCountry(regionCode, isChineseEnvironment);
                        LogUtil.d(TAG, "TAG:RegionCode  called with: country1 = [" + country + "]" + " regionCode1 =[" + regionCode + "]" + "countryName=" + countryName);
                    }
                } else {
                    //已经选择过地区或家庭
                    LogUtil.d(TAG, "TAG:RegionCode  已经选择过地区或家庭 selectRegionCode=[" + selectCountryCode + "]");
                    // An existing choice always wins over the located country, and nothing is
                    // persisted on this path.
                    countryName = ResourceManager.getInstance().setCountry(selectCountryCode, isChineseEnvironment);
                }
                if (TextUtils.isEmpty(countryName)) {
                    tvRegion.setText(App.getApp().getString(R.string.login_page_select_region));
                } else {
                    tvRegion.setText(countryName);
                }
                LogUtil.d(TAG, "TAG:RegionCode  onEventMainThread() called with: isChinese = [" + isChineseEnvironment + "] countryName=" + countryName + " selectRegionCode=" + selectCountryCode);
            } else {
                //定位失败
                LogUtil.d(TAG, "TAG:RegionCode  onEventMainThread called with: 定位失败");
                // The locale-derived code is computed even when a choice exists; it is used only
                // when selectCountryCode is empty.
                String country = Locale.getDefault().getCountry();
                String regionCode = ResourceManager.getInstance().getRegionCode(country);
                LogUtil.d(TAG, "TAG:RegionCode initVariables() called startLocation country=[" + country + "]" + "  regionCode=[" + regionCode + "]");
                // This path applies an earlier choice if there is one, else saves the locale-derived
                // code, even an empty one. The success path only applies a region and saves nothing.
                String countryName = TextUtils.isEmpty(selectCountryCode)
                        ? ResourceManager.getInstance().setSelectCountry(regionCode)
                        : ResourceManager.getInstance().setCountry(selectCountryCode, isChineseEnvironment);
                if (TextUtils.isEmpty(countryName)) {
                    tvRegion.setText(App.getApp().getString(R.string.login_page_select_region));
                } else {
                    tvRegion.setText(countryName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
