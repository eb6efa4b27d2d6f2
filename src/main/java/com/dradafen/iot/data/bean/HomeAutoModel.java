/*
 * Wraps either a WisdomModel or an AutoMesh so both kinds can share one list; modelType records
 * which constructor ran, and only the matching field is set. The id is read from the wrapped
 * object at construction, so that object must not be null.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomModel;

public class HomeAutoModel {
    public static final int MODEL_TYPE_WISDOM = 1;
    public static final int MODEL_TYPE_MESH = 2;

    public WisdomModel mWisdomModel;
    public AutoMesh mAutoMesh;
    public int modelType;

    public int modelSort;
    public long modelId;

    public HomeAutoModel(WisdomModel wisdomModel) {
        mWisdomModel = wisdomModel;
        modelType = MODEL_TYPE_WISDOM;
        modelId = mWisdomModel.getWisdom().getWid();
    }

    public HomeAutoModel(AutoMesh autoMesh) {
        mAutoMesh = autoMesh;
        modelType = MODEL_TYPE_MESH;
        modelId = mAutoMesh.getId();
    }

    /**
     * Builds the wrapped class's simple name plus the id, e.g. AutoMesh with id 7 gives
     * "AutoMesh7", keeping equal ids of the two kinds apart; an unknown modelType gives an empty
     * string.
     */
    public String getSortKey() {
        if (modelType == MODEL_TYPE_WISDOM) {
            return WisdomModel.class.getSimpleName() + modelId;
        } else if (modelType == MODEL_TYPE_MESH) {
            return AutoMesh.class.getSimpleName() + modelId;
        }
        return "";
    }
}
