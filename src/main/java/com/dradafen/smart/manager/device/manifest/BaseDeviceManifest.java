/*
 * Abstract description of one device type. It bundles a BaseDeviceConfig with automation condition
 * and execution lists, open, close and timing actions, smart actions, recommended executions,
 * scene tables and default status maps. The constructor runs the init hooks in a fixed order, and
 * subclasses override them to fill these collections. Because Java runs these overrides before the
 * subclass's own field initializers and constructor body, an override sees only base-class fields.
 * Custom serialization appends the two transient SparseArrays after the default fields.
 */
package com.dradafen.smart.manager.device.manifest;

import android.util.SparseArray;

import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDeviceManifest implements Serializable {

    /**
     * 设备配置
     */
    protected BaseDeviceConfig deviceConfig = new BaseDeviceConfig();

    /**
     * 清除缓存状态
     */
    public abstract void clearCacheStatus(int failure);

    /**
     * 设备智能条件执行列表
     */
    protected List<CmdConditionModel> cmdConditionModels = new ArrayList<>();
    protected List<CmdExecuteModel> cmdExecuteModels = new ArrayList<>();

    /**
     * 初始化设备资源
     */
     protected abstract void initDeviceRes();

    /**
     * 初始化设备智能条件和执行
     */
    protected abstract void initDeviceAuto();
    /**
     * The base constructor calls initDeviceAuto but neither of these two list builders.
     */
    protected abstract List<CmdConditionModel> initDeviceCmdConditionList();
    protected abstract List<CmdExecuteModel> initDeviceCmdExecuteList();

    /**
     * 初始化设备打开，关闭状态list
     */
    protected List<BaseTimingActionBean> mOpenActions = new ArrayList<>();
    protected List<BaseTimingActionBean> mCloseActions = new ArrayList<>();

    /**
     * Default hooks that do nothing; the matching lists stay empty unless a subclass overrides
     * them.
     */
    protected void initDeviceOpenActions() {

    }

    protected void initDeviceCloseActions() {

    }

    /**
     * 初始化设备定时创建操作。
     */
    protected List<BaseTimingActionBean[]> mTimingActions = new ArrayList<>();

    protected void initDeviceTimingActions() {

    }

    /**
     * 初始化设备智能动作。
     */
    protected List<WisdomActionBean> mWisdomActionBeans = new ArrayList<>();

    protected void initWisdomActions() {

    }

    /**
     * 初始化功能列表推荐状态
     */
    protected Map<Integer, CmdExecuteModel> recommendCmdExecuteModels = new HashMap<>();

    protected void initDeviceRecommendCmdExecuteMap() {
    }

    /**
     * 初始化设备场景状态对应列表
     */
    protected transient SparseArray<SceneState> mSceneStateSparseArray = new SparseArray<>();

    /**
     * The scene tables are transient, so writeObject and readObject below carry them by hand.
     */
    protected void initDeviceSceneStateMap() {

    }

    /**
     * 初始化设备场景设备列表
     */
    protected transient SparseArray<SceneBean> mSceneModelSparseArray = new SparseArray<>();

    protected void initDeviceSceneBeanArray() {
    }

    /**
     * LinkedHashMap keeps default status keys in insertion order when iterated.
     */
    protected Map<String, String> defaultStatusMap = new LinkedHashMap<>();
    protected Map<String, String> defaultMeshStatusMap = new LinkedHashMap<>();

    /**
     * 初始化默认状态。
     */
    protected void initDefaultStatusMap() {
    }

    /**
     * Base-class field initializers run before this body, so each hook finds its collection
     * already created. Resources come first and default statuses last; changing the order changes
     * what later hooks can read.
     */
    public BaseDeviceManifest() {
        initDeviceRes();
        initDeviceAuto();
        initDeviceOpenActions();
        initDeviceCloseActions();
        initDeviceTimingActions();
        initWisdomActions();
        initDeviceRecommendCmdExecuteMap();
        initDeviceSceneStateMap();
        initDeviceSceneBeanArray();
        initDefaultStatusMap();
    }

    /**
     * The getters return the live collections, not copies, so changes by callers alter the
     * manifest itself.
     */
    public List<CmdConditionModel> getCmdConditionModels() {
        return cmdConditionModels;
    }

    public List<CmdExecuteModel> getCmdExecuteModels() {
        return cmdExecuteModels;
    }

    public List<BaseTimingActionBean> getOpenActions() {
        return mOpenActions;
    }

    public List<BaseTimingActionBean> getCloseActions() {
        return mCloseActions;
    }

    public List<BaseTimingActionBean[]> getTimingActions() {
        return mTimingActions;
    }

    public BaseDeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public List<WisdomActionBean> getWisdomActionBeans() {
        return mWisdomActionBeans;
    }

    public void setWisdomActionBeans(List<WisdomActionBean> wisdomActionBeans) {
        mWisdomActionBeans = wisdomActionBeans;
    }

    public Map<Integer, CmdExecuteModel> getRecommendCmdExecuteModels() {
        return recommendCmdExecuteModels;
    }


    public SparseArray<SceneState> getSceneStateSparseArray() {
        return mSceneStateSparseArray;
    }

    /**
     * Returns the same array as getSceneStateSparseArray.
     */
    public SparseArray<SceneState> getSceneDetailsMap() {
        return mSceneStateSparseArray;
    }


    public SparseArray<SceneBean> getSceneModelSparseArray() {
        return mSceneModelSparseArray;
    }

    public void setSceneModelSparseArray(SparseArray<SceneBean> sceneModelSparseArray) {
        mSceneModelSparseArray = sceneModelSparseArray;
    }

    public Map<String, String> getDefaultStatusMap() {
        return defaultStatusMap;
    }

    public Map<String, String> getDefaultMeshStatusMap() {
        return defaultMeshStatusMap;
    }

    public void setDefaultMeshStatusMap(Map<String, String> defaultMeshStatusMap) {
        this.defaultMeshStatusMap = defaultMeshStatusMap;
    }

    /**
     * Default fields first, then the state table, then the scene table; readObject must read them
     * in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeSparseArray(out, mSceneStateSparseArray);
        writeSparseArray(out, mSceneModelSparseArray);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        mSceneStateSparseArray = readSparseArray(in);
        mSceneModelSparseArray = readSparseArray(in);
    }

    /**
     * Writes -1 for null, otherwise the size followed by key and value pairs: {3→a, 7→b} becomes
     * 2, 3, a, 7, b. Each value must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private static void writeSparseArray(ObjectOutputStream out, SparseArray<?> array) throws IOException {
        if (array == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(array.size());
        for (int i = 0; i < array.size(); i++) {
            out.writeInt(array.keyAt(i));
            out.writeObject(array.valueAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> SparseArray<T> readSparseArray(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        SparseArray<T> array = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            int key = in.readInt();
            // Unchecked cast: a value of another type is not caught here and only fails where it
            // is later used.
            array.put(key, (T) in.readObject());
        }
        return array;
    }
}
