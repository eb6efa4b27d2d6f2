/*
 * Shows a selectable list of the device's scene modes, adds the group's shows and mix shows for
 * some groups, and on save turns the checked item into a trigger for the caller. initViews builds
 * the scene list. For type-3 groups it starts an async load that rebuilds the list with the extra
 * items. The item click listener keeps one item checked and can preview a scene. onViewClicked
 * reads the checked item and picks the trigger key from the action's trigger keys. Item types tie
 * these together: 3 is a scene, 4 a show and 5 a mix show.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.show.GroupShowHelper;
import com.dradafen.iot.view.device.show.bean.MixShowBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's scene modes, plus the group's shows and mix shows for group type 3 when the
 * action sets a scene. The checked item is saved as a trigger.
 */
public class ModeSelectActivity extends BaseOperationSelectActivity {
    RecyclerView mRv;

    /**
     * Backing list for the rebuilt group list; the adapter is handed this same list when the load
     * succeeds.
     */
    private List<ItemBean> items = new ArrayList<>();
    private ModeSelectAdapter adapter;
    /**
     * Group mix and show data from the most recent successful async load.
     */
    private GroupMixAndShow mixAndShow;

    /**
     * Save handler for the title menu. The first checked item wins, and the click listener keeps
     * at most one item checked.
     */
    public void onViewClicked() {
        ItemBean itemCheck = null;

        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).itemCheck) {
                itemCheck = adapter.getData().get(i);
                break;
            }
        }

        // With nothing checked, a toast is shown and the screen stays open.
        if (itemCheck == null) {
            CommonUtils.showToast(R.string.wisdom_select_mode);
            return;
        }

        // When both keys are present, set_scene takes precedence over set_aux_scene.
        if (actionBean.getTriggerKeys().contains("set_scene")) {
            if (itemCheck.itemType == 3) {
                SceneBean itemBean = (SceneBean) itemCheck.model;
                String dpValue = String.valueOf(itemBean.getValue());
                WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_scene", dpValue);
                selectResult.getWisdomTriggers().add(wisdomTriggerBean);
            } else if (itemCheck.itemType == 4) {
                ShowBean itemBean = (ShowBean) itemCheck.model;
                // A show is encoded with flag 0 and zero time and cycles; a mix show below uses
                // flag 1 with its consume time and cycle count.
                String dpValue = String.valueOf(ShowBean.getShowControlValue(itemBean.getShowId(), 0, 0, 0));
                WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_show", dpValue);
                selectResult.getWisdomTriggers().add(wisdomTriggerBean);
            } else if (itemCheck.itemType == 5) {
                MixShowBean itemBean = (MixShowBean) itemCheck.model;
                int consumeTime = itemBean.getConsumeTime();
                LogUtils.debug(tag, "当前混合模式执行时间为" + consumeTime + "秒");

                String dpValue = String.valueOf(ShowBean.getShowControlValue(itemBean.getMixShowId(), 1, consumeTime, itemBean.getCycles()));
                WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_show", dpValue);
                selectResult.getWisdomTriggers().add(wisdomTriggerBean);
            }
        } else if (actionBean.getTriggerKeys().contains("set_aux_scene")) {
            // Shows and mix shows are loaded only when the action has set_scene, so in this branch
            // every item is a scene and the cast holds.
            SceneBean itemBean = (SceneBean) itemCheck.model;
            int index = itemBean.getValue();
            // high byte carries the executed value (255 when none), low byte the scene value
            int mode = selectedCmd != null ? Integer.parseInt(selectedCmd.getExecuteValue()) : 0xFF;
            String dpValue = String.valueOf((mode << 8) | index);
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_aux_scene", dpValue);
            selectResult.getWisdomTriggers().add(wisdomTriggerBean);
        } else {
            // Used when neither scene key is present: the scene value is saved under set_mode.
            SceneBean itemBean = (SceneBean) itemCheck.model;
            String dpValue = String.valueOf(itemBean.getValue());
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_mode", dpValue);
            selectResult.getWisdomTriggers().add(wisdomTriggerBean);
        }

        //保存并退出
        Intent dataIntent = new Intent();
        dataIntent.putExtra("SelectOperateParams", operateParams);
        dataIntent.putExtra("SelectResult", selectResult);
        setResult(Activity.RESULT_OK, dataIntent);
        finish();

    }

    @Override
    protected void initListeners() {
        // Single selection: clears every check, marks the tapped item and redraws the list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ItemBean data = (ItemBean) adapter.getData().get(i);
                    data.itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                itemBean.itemCheck = true;
                // The listener's adapter parameter shadows the field, so the outer field is named
                // explicitly.
                ModeSelectActivity.this.adapter.notifyDataSetChanged();
                // Tapping a scene previews it on the device when mesh control is available. Shows
                // and mix shows are never previewed.
                if (deviceControl.isMeshControlable() && itemBean.itemType == 3) {
                    SceneBean sceneBean = (SceneBean) itemBean.model;
                    deviceControl.controlScene(sceneBean.getValue());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // Scene list from the product manifest; a missing manifest or an empty scene array gives
        // an empty list.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceControl.getPid());
        List<ItemBean> sceneItems;
        if (deviceManifest != null && deviceManifest.getSceneModelSparseArray().size() != 0) {
            SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
            sceneItems = new ArrayList<>();
            for (int i = 0; i < sceneModelSparseArray.size(); i++) {
                // Scenes with index 15 or 16 are listed only when supportSlow() is true.
                if (sceneModelSparseArray.valueAt(i).getIndex() == 15 || sceneModelSparseArray.valueAt(i).getIndex() == 16) {
                    if (!deviceControl.supportSlow())
                        continue;
                }

                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = sceneModelSparseArray.valueAt(i).getName();
                itemBean.model = sceneModelSparseArray.valueAt(i);
                itemBean.itemType = 3;
                sceneItems.add(itemBean);
            }
            // For a light strip without model editing, the last scene in the list is dropped.
            if (deviceControl.isLightStrip() && !deviceControl.isModelEditEnable()) {
                sceneItems.remove(sceneItems.size() - 1);
            }
        } else {
            sceneItems = new ArrayList<>();
        }

        adapter = new ModeSelectAdapter(sceneItems, R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(adapter);


        // Single devices and non-type-3 groups show scenes only. The extra items are loaded only
        // for type-3 groups whose action takes set_scene, the one key that saves a show.
        if (deviceControl.isDevice()) {
            return;
        }

        // The group is looked up in the cache, and an unknown id keeps the scene-only list.
        GroupModel model = SYSdk.getCacheInstance().getGroupForId(deviceControl.getControlModelId());
        if (model == null)
            return;
        if (model.getGroupType() != 3 || !actionBean.getTriggerKeys().contains("set_scene")) {
            return;
        }

        ResultCallBack resultCallBack = new ResultCallBack() {
            @Override
            public void onError(String errorCode, String message) {
                AppHelper.processNetworkError2(errorCode, message);
            }

            @Override
            public void onSuccess(Object data) {
                // The callback rebuilds the whole list from scratch. It adds scenes with the same
                // filters as above, then shows as type 4, then mix shows as type 5, in that order.
                GroupMixAndShow show = (GroupMixAndShow) data;
                mixAndShow = show;

                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceControl.getPid());
                if (deviceManifest != null && deviceManifest.getSceneModelSparseArray().size() != 0) {
                    items.clear();
                    SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
                    for (int i = 0; i < sceneModelSparseArray.size(); i++) {
                        if (sceneModelSparseArray.valueAt(i).getIndex() == 15 || sceneModelSparseArray.valueAt(i).getIndex() == 16) {
                            if (!deviceControl.supportSlow())
                                continue;
                        }

                        ItemBean itemBean = new ItemBean();
                        itemBean.itemTitle = sceneModelSparseArray.valueAt(i).getName();
                        itemBean.model = sceneModelSparseArray.valueAt(i);
                        itemBean.itemType = 3;
                        items.add(itemBean);
                    }
                    if (deviceControl.isLightStrip() && !deviceControl.isModelEditEnable()) {
                        items.remove(items.size() - 1);
                    }

                    List<ItemBean> showBeans = ShowBean.getShows(mixAndShow, false);
                    for (ItemBean itemBean : showBeans) {
                        // Items from the helpers are retyped so that onViewClicked casts their
                        // model to the matching bean.
                        itemBean.itemType = 4;
                        items.add(itemBean);
                    }

                    List<ItemBean> mixBeans = MixShowBean.MixShows(mixAndShow, false);
                    for (ItemBean itemBean : mixBeans) {
                        itemBean.itemType = 5;
                        items.add(itemBean);
                    }
                } else {
                    // Without manifest scenes, the shows are not added either and the list ends up
                    // empty.
                    items.clear();
                }

                // Replaces the adapter data, which drops any check the user made before the load
                // finished.
                adapter.setNewData(items);

                LogUtils.debug(tag, "onSuccess() called with: mixAndShow = [" + show + "]");
            }
        };
        // The load is keyed by the control model id, the same id used for the cache lookup.
        GroupShowHelper.loadGroupMixAndShow(deviceControl.getControlModelId(), resultCallBack);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
    }

}
