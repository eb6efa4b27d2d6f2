/*
 * Lists the device's wisdom actions, lets the user choose a command for each one in a dialog, and
 * returns all choices as one packed "onoff_multi" trigger. initViews builds the item list from the
 * device manifest. For a WallPanel8KeyManifest it lists a switch key only when the key type in the
 * current device state is 0. An item click opens AlertCmdDialog, whose callback stores the hint
 * and value on the item and marks it checked. onViewClicked collects the checked items, maps each
 * to its first trigger key and packs keys onoff1 to onoff4 into a 16-digit string.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.view.auto.opertions.adapter.SwitchOpSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.util.ArrayList;
import java.util.List;

public class SwitchOpSelectActivity extends BaseOperationSelectActivity {

    RecyclerView mRv;

    private SwitchOpSelectAdapter adapter;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        String deviceName = AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType());
        String mode = getString(R.string.common_btn_save);
        setTitleAndMenu(deviceName, mode);
    }


    @Override
    protected void initViews() {
        BaseDeviceManifest manifest = deviceControl.getDeviceManifest();
        List<WisdomActionBean> actionBeans = manifest.getWisdomActionBeans();
        List<ItemBean> models;
        // A null or empty action list gives an empty adapter rather than a crash.
        if (actionBeans == null || actionBeans.size() == 0) {
            models = new ArrayList<>();
        } else {
            models = new ArrayList<>();
            int num = 0;
            boolean isLinkPanel = manifest instanceof WallPanel8KeyManifest;
            int type = 0;
            if (isLinkPanel) {
                // The state type is read once and used for every key in the loop.
                type = deviceControl.getCurrentDeviceState().getType();
            }
            for (int i = 0, size = actionBeans.size(); i < size; i++) {
                WisdomActionBean bean = actionBeans.get(i);
                String name = bean.getName();
                ItemBean model = new ItemBean(name);
                model.className = bean.getClassName();
                model.model = bean;
                if (isLinkPanel) {
                    // Switch keys are only listed when their key type is 0
                    int function = i;
                    num = manifest.getDeviceConfig().getDeviceSwitchNum();
                    // The comparison is inclusive, so with num 4 the indices 0 to 4 are filtered
                    // by key type and later indices are always listed.
                    if (function <= num) {
                        // The cast keeps only the low 8 bits of the state type.
                        int keyType = DeviceState.getKeyTypeByIndex((byte) type, function);
                        if (keyType == 0) {
                            models.add(model);
                        }
                    } else {
                        models.add(model);
                    }
                } else {
                    models.add(model);
                }
            }
        }

        adapter = new SwitchOpSelectAdapter(models);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);


    }


    private static final String WISDOM_MOD_MULT = "onoff_multi";

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Dialog alert = new AlertCmdDialog(SwitchOpSelectActivity.this, "", "",
                        deviceControl.isDevice() ? 11 : 13,
                        (pDialog, which, model) -> {
                            String itemHint = getString(model.cmdHint);
                            String cmdValue = model.getCmdValue();
                            // The qualified field is needed because the listener parameter named
                            // adapter shadows it; the item is looked up by the clicked position
                            // when the dialog reports a choice.
                            ItemBean item = SwitchOpSelectActivity.this.adapter.getItem(position);

                            if (item != null) {
                                item.itemHint = itemHint;
                                item.cmdValue = cmdValue;
                                item.itemCheck = true;
                                // Redraws the list so the new hint and check mark appear.
                                SwitchOpSelectActivity.this.adapter.notifyDataSetChanged();
                            }
                        });
                alert.show();
            }
        });
    }

    public void onViewClicked() {
        List<ItemBean> data = adapter.getData();
        List<ItemBean> models = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).itemCheck) {
                models.add(data.get(i));
            }
        }
        // With nothing chosen, a toast is shown and the screen stays open.
        if (models.isEmpty()) {
            CommonUtils.showToast(R.string.timing_select_key_tip);
            return;
        }


        List<WisdomTriggerBean> selects = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            WisdomActionBean actionBean = (WisdomActionBean) models.get(i).model;
            // Only the first trigger key is used, and an empty key list would throw
            // IndexOutOfBoundsException.
            String key = actionBean.getTriggerKeys().get(0);
            WisdomTriggerBean select = new WisdomTriggerBean(key, models.get(i).cmdValue);

            selects.add(select);
        }
        // onoff1..onoff4 are packed into one value: digits 0-3 flag the selected keys,
        // digits 8-11 hold their values

        byte[] values = new byte[]{0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0};
        // Example: onoff2 chosen with "1" and onoff4 with "0" set values[1], values[3] and
        // values[9] to 1, which gives "0101000001000000".
        String[] keys = new String[]{"onoff1", "onoff2", "onoff3", "onoff4"};
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            String value = "-1";
            for (int si = 0; si < selects.size(); si++) {
                // Names match without regard to case, and the first matching selection wins;
                // actions whose keys are not onoff1 to onoff4 are dropped.
                if (key.equalsIgnoreCase(selects.get(si).name)) {
                    value = selects.get(si).getValue();
                    break;
                }
            }
            // "-1" marks a key as not chosen, so a selection whose own value is "-1" is treated
            // the same way.
            if (!"-1".equalsIgnoreCase(value)) {
                values[i] = 1;
                // parseInt throws NumberFormatException on non-numeric values.
                values[i + 8] = (byte) Integer.parseInt(value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int v = 0; v < values.length; v++) {
            // Each byte is appended as decimal text, so the string has one digit per slot only
            // while every value stays between 0 and 9.
            sb.append(values[v]);
        }
        // Replaces the per-key triggers with the single packed trigger, discarding any triggers
        // selectResult held before.
        selects.clear();
        selects.add(new WisdomTriggerBean(WISDOM_MOD_MULT, sb.toString()));
        selectResult.setWisdomTriggers(selects);
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", operateParams);
        intent.putExtra("SelectResult", selectResult);
        setResult(RESULT_OK, intent);
        finish();
    }
}
