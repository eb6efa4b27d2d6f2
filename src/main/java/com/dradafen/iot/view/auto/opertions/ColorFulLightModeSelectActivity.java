/*
 * Lets the user pick one scene mode of a colorful light, previews it on the device, and returns it
 * as a list of wisdom triggers. initData2 inflates the layout and binds mRv. initViews fills the
 * rows from the device manifest's scene models and creates modeAdapter, and initListeners then
 * hooks that adapter, so the three must run in that order. A tap checks only the tapped row, sends
 * the mode to the device at once, and opens a parameter dialog that shares the same deviceControl.
 * Confirming the dialog appends six triggers to selectResult and finishes with RESULT_OK;
 * cancelling clears the check and keeps the screen open.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.dialog.ColorfulLightSingeModeParamsDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ColorFulLightModeSelectActivity extends BaseOperationSelectActivity {

    /**
     * Created in initViews and null until then, so initListeners depends on initViews having run
     * first.
     */
    private ModeSelectAdapter modeAdapter;

    RecyclerView mRv;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2(getString(R.string.cmd_mode));
    }

    @Override
    protected void initListeners() {
        // Single-choice behavior: every row is unchecked, then the tapped one is checked, and one
        // notifyDataSetChanged redraws them all.
        modeAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                ItemBean itemBean = (ItemBean) baseQuickAdapter.getData().get(i);
                itemBean.itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) baseQuickAdapter.getItem(position);
            itemBean.itemCheck = true;
            modeAdapter.notifyDataSetChanged();
            // Each row's model is the SceneBean that initViews stored there, so this cast holds
            // for every row.
            int mode = ((SceneBean) itemBean.model).getValue();

            // Sent before the dialog opens so the device already shows the mode; the empty map
            // carries no extra parameters and the callback ignores the result.
            deviceControl.controlSingleMode(mode, new LinkedHashMap<String, String>(), new EmptyResultCallBack());
            ColorfulLightSingeModeParamsDialog modeParamsDialog = new ColorfulLightSingeModeParamsDialog(this, mode, (dialog, hsbParams) -> {

                // dialog cancelled: clear the selection
                if (hsbParams == null) {
                    for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                        ItemBean oldItemBean = (ItemBean) baseQuickAdapter.getData().get(i);
                        oldItemBean.itemCheck = false;
                    }
                    modeAdapter.notifyDataSetChanged();
                    return;
                }

                // Trigger order is set_mode 1, the chosen mode, then hue, saturation and lightness
                // each formatted with "%.2f" in the English locale (a hue of 0.5 gives "0.50"),
                // then speed through String.valueOf.
                WisdomTriggerBean triggerBean = new WisdomTriggerBean("set_mode", String.valueOf(1));
                selectResult.getWisdomTriggers().add(triggerBean);

                WisdomTriggerBean triggerBean2 = new WisdomTriggerBean("set_single_mode", String.valueOf(mode));
                selectResult.getWisdomTriggers().add(triggerBean2);

                WisdomTriggerBean triggerBean3 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbParams.getHue()));
                selectResult.getWisdomTriggers().add(triggerBean3);

                WisdomTriggerBean triggerBean4 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbParams.getSaturation()));
                selectResult.getWisdomTriggers().add(triggerBean4);

                WisdomTriggerBean triggerBean5 = new WisdomTriggerBean(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbParams.getLightness()));
                selectResult.getWisdomTriggers().add(triggerBean5);

                WisdomTriggerBean triggerBean6 = new WisdomTriggerBean("set_s_mode_speed", String.valueOf(hsbParams.getSpeed()));
                selectResult.getWisdomTriggers().add(triggerBean6);

                Intent intent = new Intent();
                // Both the incoming operateParams and the now-filled selectResult go back to the
                // caller under these keys.
                intent.putExtra("SelectOperateParams", operateParams);
                intent.putExtra("SelectResult", selectResult);
                setResult(RESULT_OK, intent);
                finish();
            });
            modeParamsDialog.setController(deviceControl);
            modeParamsDialog.show();
            modeParamsDialog.resetSliders(0);
        });
    }

    @Override
    protected void initViews() {

        List<ItemBean> list = new ArrayList<>();

        // Scene models come from the manifest found by the device's pid; a missing manifest or an
        // empty SparseArray leaves the list empty, so there is no row to tap.
        BaseDeviceManifest deviceModel = AppHelper.getDeviceManifest2(deviceControl.getPid());
        if (null != deviceModel && 0 != deviceModel.getSceneModelSparseArray().size()) {
            SparseArray<SceneBean> modelArray = deviceModel.getSceneModelSparseArray();
            // SparseArray indexes values in ascending key order, so rows follow the scene keys
            // rather than insertion order.
            for (int i = 0; i < modelArray.size(); i++) {
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = modelArray.valueAt(i).getName();
                itemBean.model = modelArray.valueAt(i);
                list.add(itemBean);
            }
        }

        modeAdapter = new ModeSelectAdapter(list, R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(modeAdapter);
    }

}
