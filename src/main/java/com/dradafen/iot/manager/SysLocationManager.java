/*
 * Obtains the device's country from the platform location service and announces it on EventBus.
 * startLocation tries GPS and, only if that fails, the network provider; each registers a
 * one-second update listener delivered on a shared HandlerThread and reads the provider's last
 * known fix. When a fix is available at once, or whenever the listener later receives one,
 * parseLocation reverse-geocodes the stored location into a country code and posts an event
 * flagged true carrying that code, which is empty if geocoding yields nothing. destory removes the
 * listener.
 */
package com.dradafen.iot.manager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description :使用系统位置获取位置
 *
 */
public class SysLocationManager {
    private static final String TAG = "SysLocationManager";
    private static volatile SysLocationManager instance = null;
    private android.location.LocationManager locationManager;
    /**
     * Written by the caller's thread in the init methods and by the callback thread in
     * onLocationChanged; parseLocation always geocodes whatever it holds last.
     */
    private Location mLocation;
    private HandlerThread callbackThread;

    /**
     * Synchronized so concurrent first calls start only one thread; HandlerThread.getLooper blocks
     * until the started thread's looper exists.
     */
    private synchronized Looper getCallbackLooper() {
        if (callbackThread == null) {
            callbackThread = new HandlerThread(TAG);
            callbackThread.start();
        }
        return callbackThread.getLooper();
    }

    public static SysLocationManager getInstance() {
        if (instance == null) {
            synchronized (SysLocationManager.class) {
                if (instance == null) {
                    instance = new SysLocationManager();
                }
            }
        }
        return instance;
    }

    private SysLocationManager() {
        locationManager = (android.location.LocationManager) App.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocation() {
        // Null when the system returns no location service, in which case nothing is registered
        // and no event is posted.
        if (locationManager == null) {
            return;
        }
        // Short-circuit: the network provider is tried only when GPS returns false; a true result
        // posts an event right away, otherwise any registered listener posts later.
        if (locationInitByGPS() || locationInitByNETWORK()) {
            parseLocation();
            LogUtil.d(TAG, "startLocation() called locationInitByGPS() || locationInitByNETWORK()");
        } else {
            LogUtil.d(TAG, "startLocation() called");
        }
    }

    /**
     * One instance is shared by both providers, so the single removeUpdates call in destory clears
     * every registration.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogUtil.d(TAG, "onStatusChanged() called with: provider = [" + provider + "], status = [" + status + "], extras = [" + extras + "]");
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.d(TAG, "onProviderEnabled() called with: provider = [" + provider + "]");
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.d(TAG, "onProviderDisabled() called with: provider = [" + provider + "]");
        }

        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                LogUtil.d(TAG, "onLocationChanged() called with: loc = [" + loc + "]");
                mLocation = loc;
                // Each fix triggers a new geocode and event, so events keep arriving while updates
                // stay registered.
                parseLocation();
            }
        }
    };

    /**
     * 解析定位位置
     */
    private void parseLocation() {
        String countryCode = getCountryCode(App.getApp());
        LogUtil.d(TAG, "parseLocation() called countryCode=" + countryCode);
        //标识是否定位成功 + 定位国家代码
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22026).append(true).append(countryCode));
    }

    /**
     * 销毁监听
     */
    public void destory() {
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单次请求定位成功+启动一个持续位置监听
     *
     * @return 是否初始化成功
     */
    public boolean locationInitByGPS() {
        LogUtil.d(TAG, "locationInitByGPS() called");
        try {
            // Listener callbacks are delivered on a dedicated looper thread, so background callers
            // need not run a loop of their own.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                // A disabled provider returns before registering anything.
                return false;
            }
            //每秒更新位置
            locationManager.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 1000, 0, locationListener, getCallbackLooper());
            // May be null when the provider has no cached fix; the method then returns false
            // although updates remain registered.
            mLocation = locationManager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures such as a SecurityException when location permission is missing.
            return false;
        }
        return mLocation != null;
    }

    /**
     * 网络位置信息定位
     */
    public boolean locationInitByNETWORK() {
        LogUtil.d(TAG, "locationInitByNETWORK() called");
        try {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (!locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                return false;
            }
            // Same one-second, zero-distance settings as the GPS registration.
            locationManager.requestLocationUpdates(android.location.LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener, getCallbackLooper());
            mLocation = locationManager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return mLocation != null;
    }

    /**
     * 根据经纬度获取国家代码
     */
    public String getCountryCode(Context context) {
        Geocoder gc = new Geocoder(context);
        List<Address> addresses = null;
        try {
            // Up to five addresses are requested but only the first one's country code is used; a
            // geocoder failure, or a null mLocation, is swallowed and yields "".
            addresses = gc.getFromLocation(mLocation.getLatitude(),
                    mLocation.getLongitude(), 5);

        } catch (Exception e) {
        }
        if (addresses != null && addresses.size() > 0) {
            return addresses.get(0).getCountryCode();
        }
        return "";
    }
}
