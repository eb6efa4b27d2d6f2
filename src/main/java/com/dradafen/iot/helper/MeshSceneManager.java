/*
 * Keeps the current home's list of mesh scenes in memory and stores it as JSON through SPUtil. The
 * key is "DATA_MESH_SCENE" plus the home id, an underscore and the user id. The singleton loads on
 * first use and builds twelve defaults when nothing is stored. syncMeshWisdomList merges the
 * server list into the local entries by id, then saves and posts DeviceEvent 80005. updateMesh
 * edits memory only, so saveMeshList must follow it to persist changes.
 */
package com.dradafen.iot.helper;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存的 Mesh 智慧场景列表
 */
public class MeshSceneManager {
    private static volatile MeshSceneManager instance;
    /**
     * Package-private and replaced wholesale on load or reset. getMeshList rebuilds the defaults
     * if it is null.
     */
    List<AutoMesh> meshList;

    private MeshSceneManager() {
        loadMeshList();
    }

    /**
     * Builds ids 1 to 12. Ids 1 to 4 take getModeNames()[0..3] with backgrounds "8", "4", "5" and
     * "11". The rest get an empty name and background "1". getModeNames must return at least four
     * names.
     */
    private void initDefaultMeshList() {
        meshList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            String background = "1";
            String name = "";
            if (i < 5) {
                String[] meshNames = AppHelper.getModeNames();
                name = meshNames[i - 1];
                int[] auto_iconRes = {8, 4, 5, 11};
                background = auto_iconRes[i - 1]+"";
            }
            AutoMesh autoMesh = new AutoMesh(SYSdk.getCacheInstance().getCurrentHomeId(), i, name, background);
            meshList.add(autoMesh);
        }
    }

    public static MeshSceneManager getInstance() {
        if (instance == null) {
            synchronized (MeshSceneManager.class) {
                if (instance == null) {
                    instance = new MeshSceneManager();
                }
            }
        }
        return instance;
    }

    /**
     * For example, home 7 and user 3 read key "DATA_MESH_SCENE7_3". A missing or empty value
     * builds the defaults, which are not saved until saveMeshList runs.
     */
    public void loadMeshList() {
        String keyName = new StringBuilder("DATA_MESH_SCENE")
                .append(SYSdk.getCacheInstance().getCurrentHomeId()).append("_")
                .append(SYSdk.getCacheInstance().getUserId()).toString();

        String json = (String) SPUtil.get(App.getInstance(), keyName, "");
        if (TextUtils.isEmpty(json)) {
            initDefaultMeshList();
        } else {
            meshList = JsonUtils.getGson().fromJson(json, new TypeToken<List<AutoMesh>>() {
            }.getType());
        }
    }

    public void syncMeshWisdomList() {
        SYSdk.getWisdomInstance().getMeshWisdomList(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<AutoMesh> autoList = (List<AutoMesh>) o;
                // A null or empty server list replaces every local entry with the defaults.
                // Otherwise the local ids and their order are kept, and server ids missing locally
                // are not added.
                if (autoList == null || autoList.size() == 0) {
                    initDefaultMeshList();
                } else {
                    for (AutoMesh m : meshList) {
                        AutoMesh tmp = findMatchingMesh(m, autoList);
                        if (null == tmp) {
                            // An unmatched local entry is reset to a blank name, background "1",
                            // and a fresh AutoMesh's model list and home-show value.
                            tmp = new AutoMesh(SYSdk.getCacheInstance().getCurrentHomeId(), m.getId(), "", "1");
                        }
                        m.setName(tmp.getName());
                        m.setBackground(tmp.getBackground());
                        m.setModelList(tmp.getModelList());
                        m.setHomeShow(tmp.isHomeShow());
                    }
                }
                // Both branches persist the list and notify listeners. onError leaves everything
                // unchanged.
                saveMeshList();
                EventBus.getDefault().post(new DeviceEvent(80005));
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /**
     * The key is rebuilt from the current home and user at each call, so the list is saved under
     * whichever home is current at that moment.
     */
    public void saveMeshList() {
        String keyName = new StringBuilder("DATA_MESH_SCENE")
                .append(SYSdk.getCacheInstance().getCurrentHomeId()).append("_")
                .append(SYSdk.getCacheInstance().getUserId()).toString();
        SPUtil.put(App.getInstance(), keyName, JsonUtils.toJson(meshList));
    }


    public AutoMesh getMeshById(int id) {
        for (AutoMesh next : getMeshList()) {
            if (next.getId() == id) {
                return next;
            }
        }
        return null;
    }

    public AutoMesh findMatchingMesh(AutoMesh localMesh, List<AutoMesh> dataList) {
        for (AutoMesh mesh : dataList) {
            // Needs an equal id and either an equal hid or a local hid of 0, and the first match
            // wins. For example, local id 2 with hid 0 matches a server entry with id 2 and hid 9.
            if (localMesh.getId() == mesh.getId() && (localMesh.getHid() == mesh.getHid() || localMesh.getHid() == 0)) {
                return mesh;
            }
        }
        return null;
    }

    public List<AutoMesh> getMeshList() {
        if (meshList == null) {
            initDefaultMeshList();
        }
        return meshList;
    }

    /**
     * An unknown id is ignored. Nothing is saved here.
     */
    public void updateMesh(AutoMesh mesh) {
        AutoMesh localMesh = getMeshById(mesh.getId());
        if (localMesh != null) {
            localMesh.setName(mesh.getName());
            localMesh.setBackground(mesh.getBackground());
            localMesh.setModelList(mesh.getModelList());
            localMesh.setHomeShow(mesh.isHomeShow());
        }
    }
}
