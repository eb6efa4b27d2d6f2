/*
 * Keeps the list of scene entries shown on the home page. The first getInstance call runs load,
 * which parses the JSON list saved in MMKV or, when none is saved, calls sync2. sync2 collects
 * wisdom scenes marked supportHomePage == 1 and mesh scenes marked isHomeShow. It ranks each one
 * by where its sort key sits in the order saved for the current home, sorts the list and writes it
 * back to MMKV. setModels saves only that order, which the next sync2 applies.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.HomeAutoModel;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>首页场景内部数据帮助类</p>
 *
 */
public class HomeAutoHelper {
    private static volatile HomeAutoHelper instance = null;
    /**
     * Replaced as a whole by load and sync2; getModels hands out this list itself.
     */
    List<HomeAutoModel> models;

    private HomeAutoHelper() {
        load();
    }

    /**
     * Scans the key order saved for the current home and returns the key's index. It returns 10000
     * when no order is saved or the key is absent, which places unsaved entries after saved ones.
     * Example: saved [b, a] gives a → 1 and c → 10000.
     */
    private int indexOfSortKey(String key) {
        String keyCache = HomeAutoModel.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId();
        String[] sort = (String[]) CommonUtils.getCache(keyCache, String[].class);
        if (sort != null) {
            for (int i = 0; i < sort.length; i++) {
                if (sort[i].equals(key)) {
                    return i;
                }
            }
        }
        return 10000;

    }

    public static HomeAutoHelper getInstance() {
        if (instance == null) {
            synchronized (HomeAutoHelper.class) {
                if (instance == null) {
                    instance = new HomeAutoHelper();
                }
            }
        }
        return instance;
    }

    public void load() {
        String cacheAuto = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUhmAutoKey(), "");
        if (TextUtils.isEmpty(cacheAuto)) {
            models = new ArrayList<>();
            sync2();
        } else {
            models = JsonUtils.getGson().fromJson(cacheAuto, new com.google.gson.reflect.TypeToken<List<HomeAutoModel>>() {
            }.getType());
        }
    }


    public void sync2() {
        LogUtils.debug("HomeAutoHelper", "sync() called");
        // Built in a local list and assigned only at the end, so the field is not left holding a
        // half-filled list.
        List<HomeAutoModel> models = new ArrayList<>();
        //普通场景
        List<WisdomModel> wisList = WisdomDataManager.getInstance().getWisdomList();
        for (WisdomModel w : wisList) {
            if (w.getWisdom().getSupportHomePage() == 1) {
                HomeAutoModel home = new HomeAutoModel(w);
                home.modelSort = indexOfSortKey(home.getSortKey());
                models.add(home);
            }
        }

        //mesh场景
        List<AutoMesh> meshList = MeshSceneManager.getInstance().getMeshList();
        for (AutoMesh w : meshList) {
            if (w.isHomeShow()) {
                HomeAutoModel home = new HomeAutoModel(w);
                home.modelSort = indexOfSortKey(home.getSortKey());
                models.add(home);
            }
        }

        // Ascending by modelSort. Collections.sort is stable, so entries with equal rank, such as
        // several at 10000, keep insertion order: wisdom scenes first, then mesh scenes.
        Collections.sort(models, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                HomeAutoModel user1 = (HomeAutoModel) o1;
                HomeAutoModel user2 = (HomeAutoModel) o2;
                int age1 = user1.modelSort;
                int age2 = user2.modelSort;
                if (age1 > age2) {
                    return 1;
                } else if (age1 == age2) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });


        this.models = models;

        // Stored under the same MMKV key that load reads.
        MMKVUtils.put("auto_mmkv_key", CommonUtil.getUhmAutoKey(), JsonUtils.getGson().toJson(this.models));


    }

    public List<HomeAutoModel> getModels() {
        return models;
    }

    /**
     * Writes the sort keys, in list order, under the per-home cache key that indexOfSortKey reads.
     * The models field is left unchanged.
     */
    public void setModels(List<HomeAutoModel> models) {
        String keyCache = HomeAutoModel.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId();
        String[] keyCacheList = new String[models.size()];
        for (int i = 0; i < keyCacheList.length; i++) {
            keyCacheList[i] = models.get(i).getSortKey();
        }
        CommonUtils.putCache(keyCache, keyCacheList);
    }

}
