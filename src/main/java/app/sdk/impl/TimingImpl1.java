/*
 * Forwards timing requests to the HttpManager singleton and listener changes to ListenerManager,
 * and reports results through the caller's callback. Create and list calls carry the fixed type
 * value 1, in contrast to the 0 and 2 used by the sibling implementations. Each forwarding method
 * catches any exception thrown while issuing the call and prints it, so the exception never
 * reaches the caller.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimingImpl1 implements ITiming {
    @Override
    public void addTiming(int deviceId, String cmd, String name, String date, LinkedHashMap<String, String> weekMap, ResultCallBack callBack) {
        try {
            // Type value 1 marks timings created through this class. getDeviceTimingList queries
            // with the same value, so it finds them again.
            HttpManager.getInstance().createWisdom(deviceId, 1, cmd, name, date, weekMap, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTiming(int id, ResultCallBack callBack) {
        try {
            // Delete needs only the record id, so this call is identical across the timing
            // implementations.
            HttpManager.getInstance().deleteGroup(id, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDeviceTimingList(int deviceId, ResultCallBack<ArrayList<Timing>> callback) {
        try {
            // The device id and type 1 together scope the list request. The typed callback
            // receives the ArrayList of Timing.
            HttpManager.getInstance().getTimingList(deviceId, 1, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerTimingChangeListener(OnTimingChangedListener listener) {
        try {
            // The listener is keyed by the OnTimingChangedListener class in the shared
            // ListenerManager. Removal must use the same instance and the same key.
            ListenerManager.getInstance().addListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void unRegisterTimingChangeListener(OnTimingChangedListener listener) {
        try {
            ListenerManager.getInstance().removeListener(OnTimingChangedListener.class, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateTiming(int id, int deviceId, String cmd, String name, String date, LinkedHashMap<String, String> weekMap, ResultCallBack callBack) {
        try {
            // Update, like delete and status, carries no type value, only the record id and
            // deviceId.
            HttpManager.getInstance().setDeviceProps(id, deviceId, cmd, name, date, weekMap, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTimingStatus(int id, int status, ResultCallBack callBack) {
        try {
            // The status value passes through unchecked.
            HttpManager.getInstance().setDeviceEnable(id, status, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addTiming(int deviceId, String cmd, String name, String date, LinkedHashMap<String, String> weekMap, String alias, ResultCallBack callBack) {
        try {
            // The alias-bearing create uses createWisdomWithKey with the same type value 1 as the
            // plain overload.
            HttpManager.getInstance().createWisdomWithKey(deviceId, 1, cmd, name, date, weekMap, alias, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTiming(int id, int deviceId, String cmd, String name, String date, LinkedHashMap<String, String> weekMap, String alias, ResultCallBack callBack) {

    }

}
