/*
 * Base for screens that pick a device operation for an automation action. onCreate reads the
 * chosen combined command, the operate params and the action from the intent extras. It then looks
 * up the device controller by the params' model id and type. If the model is found, it prepares a
 * result holding an empty trigger list for the subclass to fill; if not, it shows a toast and
 * closes. Any change event reported to onWisdomChanged closes the screen.
 */
package com.dradafen.iot.view.auto.opertions;

import android.os.Bundle;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOperationSelectActivity extends BaseActionActivity {
    /**
     * Controller for the device or group; subclasses send live previews and read the manifest
     * through it.
     */
    protected ControlModel deviceControl;
    /**
     * Stays null when the model is missing, so subclasses must not append triggers on that path.
     */
    protected SelectResultBean selectResult;
    protected WisdomActionBean actionBean;
    /**
     * Combined command passed in by the caller; it may be absent, so readers check it for null.
     */
    protected CmdExecuteModel selectedCmd;
    protected SelectOperateParams operateParams;

    /**
     * Closes for every event type, because the screen's data may no longer match the device.
     */
    @Override
    public void onWisdomChanged(int eventType) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selectedCmd = (CmdExecuteModel) getIntent().getSerializableExtra("selectedCombineCmd");
        operateParams = (SelectOperateParams) getIntent().getSerializableExtra("SelectOperateParams");
        actionBean = (WisdomActionBean) getIntent().getSerializableExtra("WisdomAction");
        deviceControl = ControlModelFactory.getControlModel(operateParams.getModelId(), operateParams.getModelType());
        // A missing model leaves selectResult null and closes the screen; super.onCreate still
        // runs below, as Android requires.
        if (deviceControl == null || !deviceControl.isModelExist()) {
            CommonUtils.showToast(R.string.scene_device_or_group_not_exist);
            finish();
        } else {
            // Starts with an empty, growable list, so subclasses only call
            // getWisdomTriggers().add(...).
            selectResult = new SelectResultBean();
            List<WisdomTriggerBean> wisdomTriggerDeviceBeanList = new ArrayList<WisdomTriggerBean>();
            selectResult.setWisdomTriggers(wisdomTriggerDeviceBeanList);
        }
        super.onCreate(savedInstanceState);
    }
}
