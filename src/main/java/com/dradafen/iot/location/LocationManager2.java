/*
 * Runs a single one-shot AMap location request and broadcasts the resulting city and country over
 * EventBus. The lazily created singleton builds one location client, asks for English geocoding
 * when the device locale's language is English and the SDK default otherwise, and limits the
 * client to a single fix. Callers invoke startLocation(). The listener then posts a 22008 message
 * carrying the city (or the error code) and the full location, followed by a 22026 message
 * carrying the country, with both messages sharing one success flag.
 */
package com.dradafen.iot.location;

import android.content.res.Configuration;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：定位管理，用于获取城市和国家
 */
public class LocationManager2 {
    private AMapLocationClient locationClient = null;
    private static volatile LocationManager2 instance;

    private LocationManager2() {
         locationClient = new AMapLocationClient(App.getInstance());
         // Field initializers run before the constructor body, so locationListener (declared
         // further down) is already assigned when it is registered here.
         locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        Configuration config = App.getInstance().getResources().getConfiguration();
        // API 24 and later expose a locale list, and the first entry is taken; older releases only
        // have the single config.locale field.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0)
                : config.locale;
        String language = locale.getDisplayLanguage();
        // Both display names are rendered in the default locale, so any English region (en_US,
        // en_GB) matches and gets EN, while for example zh_CN falls to DEFAULT.
        if (language.equals(Locale.ENGLISH.getDisplayLanguage())) {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        } else {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        }
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mLocationOption);
    }
    /**
     * Double-checked locking on the volatile field means only one client and listener are ever
     * built, even when several threads call this first.
     */
    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    instance = new LocationManager2();
                }
            }
        }
        return instance;
    }

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtils.info("LocationManager", new StringBuilder("onLocationChanged() called with: aMapLocation = [")
                    .append(aMapLocation.toStr()).append("]").toString());
            String city = aMapLocation.getCity();
            boolean flag = true;
            // An empty city is treated as a failed fix. The message then carries the error code as
            // text (code 12 becomes "12") and flag becomes false.
            if (city.isEmpty()) {
                city = new StringBuilder("").append(aMapLocation.getErrorCode()).toString();
                LogUtils.error("LocationManager", "city==" + city);
                flag = false;
            }
            // The city message also carries the whole AMapLocation object, so receivers can read
            // coordinates or error details from it.
            EventMessage eventMessage = CommonUtil.createColorHolder(22008);
            eventMessage.flag = flag;
            eventMessage.message = city;
            eventMessage.object = aMapLocation;
            EventBus.getDefault().post(eventMessage);
            // 国家
            EventMessage eventMessage2 = CommonUtil.createColorHolder(22026);
            // The country message reuses the city-based flag, so a fix with a country but no city
            // is still reported with flag false.
            eventMessage2.flag = flag;
            eventMessage2.message = aMapLocation.getCountry();
            EventBus.getDefault().post(eventMessage2);
        }
    };

    /**
     * 开始定位
     */
    public void startLocation() {
        // Each call starts a new single fix, because setOnceLocation(true) stops the client after
        // one result.
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }
}
