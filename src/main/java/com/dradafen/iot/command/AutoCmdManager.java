/*
 * Maps a device product key to the command models listed in its manifest and answers lookups on
 * them. getCmdModels is the single source: it fetches the manifest through AppHelper and, by mode,
 * picks condition models, execute models, or only the execute models flagged supportMesh.
 * getCmdIds and findCmdModel walk that list, and getCmdHint turns a found model into its localized
 * hint text. One lazily created instance is shared, and it holds no state of its own.
 */
package com.dradafen.iot.command;

import android.text.TextUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class AutoCmdManager {

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private volatile static AutoCmdManager instance;

    public static AutoCmdManager getInstance() {
        if (instance == null) {
            synchronized (AutoCmdManager.class) {
                if (instance == null) {
                    instance = new AutoCmdManager();
                }
            }
        }
        return instance;
    }

    private AutoCmdManager() {

    }

    /**
     * 根据命令字符串获取命令提示
     *
     * @param jsonCommand   命令字符串 : {"power_a":0}
     */
    public String getCmdHint(String productKey, int conditionType, String jsonCommand) {
        // conditionType is passed on as the mode, so 0 searches condition models and 1 execute
        // models; no match or an empty command falls back to the unset string.
        BaseCmdModel cmdModel = findCmdModel(productKey, conditionType, jsonCommand);
        if (cmdModel != null) {
            return App.getInstance().getString(cmdModel.cmdHint);
        } else {
            return App.getInstance().getString(R.string.common_clock_page_un_set);
        }
    }

    /**
     * 根据条件类型和设备信息获取命令模型集合
     *
     * @param mode       0.条件命令 1.设备命令（所有） 2.支持mesh的命令
     */
    public List<? extends BaseCmdModel> getCmdModels(String productKey, int mode) {
        // Stays null for any mode other than 0, 1 or 2, while a missing manifest yields an empty
        // list instead, so callers must handle both results.
        List<? extends BaseCmdModel> cmdModels = null;
        if (mode == 0) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest == null) {
                cmdModels = new ArrayList<>();
            } else {
                cmdModels = deviceManifest.getCmdConditionModels();
            }
        } else if (mode == 1) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest == null) {
                cmdModels = new ArrayList<>();
            } else {
                cmdModels = deviceManifest.getCmdExecuteModels();
            }
        } else if (mode == 2) {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest == null) {
                cmdModels = new ArrayList<>();
            } else {
                // Mode 2 builds a new list holding only the execute models whose supportMesh flag
                // is set; the manifest's own list is left as it is.
                List<BaseCmdModel> meshCmdModels = new ArrayList<>();
                List<CmdExecuteModel> baseCmdModels = deviceManifest.getCmdExecuteModels();
                for (CmdExecuteModel baseCmdModel : baseCmdModels) {
                    if (baseCmdModel.supportMesh) {
                        meshCmdModels.add(baseCmdModel);
                    }
                }
                cmdModels = meshCmdModels;
            }
        }
        return cmdModels;

    }

    /**
     * 根据命令模型集合获取命令ID集合
     */
    public List<String> getCmdIds(int mode, String productKey) {
        List<String> cmdIds = new ArrayList<>();
        List<? extends BaseCmdModel> cmdModels = getCmdModels(productKey, mode);
        if (cmdModels != null) {
            for (BaseCmdModel cmdModel : cmdModels) {
                cmdIds.add(cmdModel.getCmdId());
            }
        }
        return cmdIds;
    }

    /**
     * 通过模型和命令字符串查询模型
     *
     * @param mode          0.条件 1.执行
     * @param jsonCommand   {"onoff_a":"off", "onff_b":"off", "onoff_c":"off"}
     */
    public BaseCmdModel findCmdModel(String productKey, int mode, String jsonCommand ) {
        // Matching is a substring test on the raw text: the first model in manifest order whose id
        // occurs anywhere in the JSON wins, e.g. id power_a matches {"power_a":0}.
        if (TextUtils.isEmpty(jsonCommand)) {
            return null;
        }
        List<? extends BaseCmdModel> cmdModels = getCmdModels(productKey, mode);
        if (cmdModels != null) {
            for (BaseCmdModel cmdModel : cmdModels) {
                if (jsonCommand.contains(cmdModel.getCmdId())) {
                    return cmdModel;
                }
            }
        }
        return null;
    }

}
