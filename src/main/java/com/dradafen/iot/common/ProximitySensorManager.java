/*
 * Lazily created singleton that watches the device's light sensor and reports to a single callback
 * whether the reading is above a fixed threshold. Construction checks once whether a light sensor
 * exists. registerSensor starts listening and stores the callback only in that case,
 * onSensorChanged turns each reading into a boolean, and unregisterSensor stops listening and
 * drops the callback.
 */
package com.dradafen.iot.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradafen.iot.App;

import java.util.List;

public class ProximitySensorManager implements SensorEventListener {


    /**
     * Declared volatile so that the double-checked locking in getInstance never publishes a partly
     * built instance.
     */
    private static volatile ProximitySensorManager instance;
    private SensorManager sensorManager;//传感器管理者
    private List<Sensor> sensors;//所有传感器集合
    private ProximityCallback callback;//子类回调
    /**
     * Stays null until the first light reading arrives.
     */
    private Boolean nearState;//光照强度是否超过阈值
    private boolean hasProximity = false;//判断是否有光线传感器
    /**
     * Light readings are in lux under the Android sensor API; only values strictly above 20 count
     * as near.
     */
    private final Float threshold = 20.0f;//光照强度阈值


    private ProximitySensorManager() {
        initSensors();
    }

    public static ProximitySensorManager getInstance() {
        if (instance == null) {
            synchronized (ProximitySensorManager.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // build only one instance.
                if (instance == null) {
                    instance = new ProximitySensorManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化管理者,获取所有的传感器集合
     */
    public void initSensors() {
        // Uses the application-wide instance from App, so the singleton holds no activity.
        sensorManager = (SensorManager) App.getInstance().getSystemService(Context.SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        //遍历所有传感器类型,看是否有光线传感器
        for (Sensor s : sensors) {
            // The loop stops at the first light sensor it finds; hasProximity stays false on
            // devices without one.
            if (Sensor.TYPE_LIGHT == s.getType()) {
                hasProximity = true;
                break;
            }
        }
    }


    /**
     * 注销监听器
     */
    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // The callback is cleared so that no later event reaches it.
            callback = null;
        }
    }

    /**
     * 传感器精度发生变化时调用;
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 传感器最重要的方法,当传感器状态发生变化是,调用这个方法,且在变化过程中,会被多次调用
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_LIGHT) {
            // Only values[0] is read: a reading of 25.0 gives true and exactly 20.0 gives false.
            // The callback fires on every event, even when the result has not changed.
            nearState = event.values[0] > threshold;
            if (callback != null) {
                callback.onNearChanged(nearState);
            }
        }
    }


    /**
     * 注册传感器监听器
     */
    public void registerSensor(ProximityCallback callback) {
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // Without a light sensor nothing is registered and the given callback is not stored,
            // so it is never called.
            if (sensor != null && hasProximity) {
                /*
                 * 注册传感器监听器  ;  参数1  传感器Listener；参数2  传感器对象；参数3  延时参数
                 * SensorManager.SENSOR_DELAY_NORMAL 表示标准速率
                 */
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                // Registering again replaces the stored callback.
                this.callback = callback;
            }
        }
    }

    public interface ProximityCallback {
        void onNearChanged(boolean isNear);
    }
}
