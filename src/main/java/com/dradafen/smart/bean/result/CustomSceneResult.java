/*
 * Holds the custom scenes the server returns for one device. Each is wrapped in a
 * CustomModeDataListBean that carries a single CustomScene.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

/**
 * The custom scenes saved for a device.
 */
public class CustomSceneResult {
    /**
     * Null until set. The getter hands back this same list, so changes made to it show in this
     * object.
     */
    private List<CustomModeDataListBean> customModeDataList;

    public List<CustomModeDataListBean> getCustomModeDataList() {
        return customModeDataList;
    }

    public void setCustomModeDataList(List<CustomModeDataListBean> customModeDataList) {
        this.customModeDataList = customModeDataList;
    }

    public static class CustomModeDataListBean {
        private CustomScene customScene;

        public CustomScene getCustomScene() {
            return customScene;
        }

        public void setCustomScene(CustomScene customScene) {
            this.customScene = customScene;
        }
    }
}
