/*
 * Creates and caches control models in a static HashMap keyed by model id and type. Type 2 yields
 * a DeviceControlModel and type 1 a GroupControlModel. For any other type with no cached entry,
 * the result is null.
 */
package com.dradafen.iot.helper.ctl;

import app.helper.AppHelper;
import com.lorretra.applib.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ControlModelFactory {
    /**
     * Keys join id and type with an underscore; for example, id 12 and type 2 give "12_2". A
     * device and a group with the same id therefore get separate entries.
     */
    public static Map<String, ControlModel> controlModels = new HashMap<>();

    /**
     * 创建设备控制 modelId请传递 根据type传递不同的id 设备接id ，群组传groupid
     *
     * @param modelId
     * @param type
     * @return
     */
    public static ControlModel getControlModel(int modelId, int type) {
        ControlModel model = controlModels.get(modelId + "_" + type);
        if (model == null) {
            if (type == 2) {
                LogUtils.debug("ControlModelCreateFacto", AppHelper.concat("创建设备控制模型 createControlModel() called with: modelId = [",
                        modelId, "], type = [", type, "]"));
                model = new DeviceControlModel();
                // When init fails, the model is still returned but not cached, so the next call
                // builds and initialises another.
                if (model.initWithModelId(modelId)) {
                    controlModels.put(modelId + "_" + type, model);
                }
                return model;
            } else if (type == 1) {
                LogUtils.debug("ControlModelCreateFacto", AppHelper.concat("创建群组控制模型 createControlModel() called with: modelId = [",
                        modelId, "], type = [", type, "]"));

                model = new GroupControlModel();
                if (model.initWithModelId(modelId)) {
                    controlModels.put(modelId + "_" + type, model);
                }

                return model;
            }
        }


        return model;
    }

    /**
     * Drops only the cache entry; the next getControlModel call for the same id and type creates a
     * new model.
     */
    public static void removeControlModel(int modelId, int type) {
        controlModels.remove(modelId + "_" + type);
    }


}
