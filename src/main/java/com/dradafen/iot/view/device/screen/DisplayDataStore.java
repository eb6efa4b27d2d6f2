/*
 * Keeps two DisplayData lists, bound devices or groups and bound scenes, as Gson JSON strings in
 * SPUtil preferences under "data_bind_device_or_group" and "data_bind_scene". Each getter returns
 * a newly parsed list, or a new empty list when the stored string is empty or absent. Each saver
 * overwrites its whole string. All access goes through one lazily created instance.
 */
package com.dradafen.iot.view.device.screen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.request.DisplayData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DisplayDataStore {

    private DisplayDataStore() {
    }

    /**
     * Marked volatile so the unlocked null test in getInstance cannot see a partly built instance
     * that another thread has published.
     */
    private volatile static DisplayDataStore instance;

    public static DisplayDataStore getInstance() {
        if (instance == null) {
            synchronized (DisplayDataStore.class) {
                if (instance == null) {
                    instance = new DisplayDataStore();
                }
            }
        }
        return instance;
    }


    public List<DisplayData> getBoundDevices() {
        String sp = (String) SPUtil.get(App.getInstance(), "data_bind_device_or_group", "");
        if (!TextUtils.isEmpty(sp)) {
            Type type = new TypeToken<List<DisplayData>>() {
            }.getType();
            // Saving a null list stores the text "null", which is not empty, so Gson returns null
            // here instead of an empty list.
            return new Gson().fromJson(sp, type);
        } else {
            return new ArrayList<>();
        }
    }

    public List<DisplayData> getBoundScenes() {
        String sp = (String) SPUtil.get(App.getInstance(), "data_bind_scene", "");
        if (!TextUtils.isEmpty(sp)) {
            Type type = new TypeToken<List<DisplayData>>() {
            }.getType();
            return new Gson().fromJson(sp, type);
        } else {
            return new ArrayList<>();
        }
    }

    public void saveBoundDevices(List<DisplayData> devices) {
        SPUtil.put(App.getInstance(), "data_bind_device_or_group", new Gson().toJson(devices));
    }

    public void saveBoundScenes(List<DisplayData> scenes) {
        SPUtil.put(App.getInstance(), "data_bind_scene", new Gson().toJson(scenes));
    }


}
