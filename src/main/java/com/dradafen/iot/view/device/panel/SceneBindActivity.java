/*
 * Lets the user pick one scene to link to a panel condition. It fetches the wisdom list from the
 * SDK, caches it as JSON in MMKV and shows only type-1 entries as a single-choice list. A nonzero
 * "wid" extra puts the page in edit mode: it loads this device's existing wisdom, pre-checks its
 * related scenes and allows delete. Without that extra, saving creates a type-4 wisdom from the
 * CmdConditionModel in the intent. Save and delete close the page when the SDK reports success.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SceneBindActivity extends BaseActionActivity {
    RecyclerView mRv;
    SmartRefreshLayout refreshLayout;
    RelativeLayout mItemParent;
    TextView mTvDelete;
    /**
     * Rows are ItemBean entries whose model holds the WisdomModel and whose itemCheck marks the
     * single choice.
     */
    private ModeSelectAdapter adapter;
    private View emptyView;
    /**
     * Supplies the command name, value and appointment for a new wisdom in addWisdom2.
     */
    private CmdConditionModel conditionModel;

    /**
     * True when the intent carries a nonzero "wid". It makes save update editWisdom instead of
     * adding a new wisdom.
     */
    private boolean isEditMode;
    private WisdomModel editWisdom;
    private int deviceId;
    private int wisdomId;

    @Override
    protected void initListeners() {
        // Keeps a single choice: all checks are cleared, then the tapped row is checked. Home
        // members cannot change the selection.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isHomeMember()) {
                    return;
                }
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ((ItemBean) adapter.getData().get(i)).itemCheck = false;
                }
                ItemBean selectItem = (ItemBean) adapter.getItem(position);
                if (selectItem != null) {
                    selectItem.itemCheck = true;
                }
                SceneBindActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // Pull-to-refresh fetches the full list again.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadWisdomList();
            }
        });
    }

    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        DeviceModel mDevice = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        conditionModel = (CmdConditionModel) getIntent().getSerializableExtra("condition_model");
        wisdomId = getIntent().getIntExtra("wid", 0);
        isEditMode = (wisdomId != 0);
        if (isEditMode) {
            editWisdom = WisdomDataManager.getInstance().getWisdomByGroup(deviceId, wisdomId);
        }
        // The delete row is shown only in edit mode and only to an admin of the device.
        mItemParent.setVisibility(wisdomId != 0 && mDevice.isAdmin() ? View.VISIBLE : View.GONE);

        // Non-admins get a title with no save menu.
        if (!mDevice.isAdmin()) {
            setTitle2(getString(R.string.x_panel_associate_scene));
        } else {
            setTitleWithMenu(getString(R.string.x_panel_associate_scene), getString(R.string.common_btn_save));
        }
        adapter = new ModeSelectAdapter(new ArrayList<ItemBean>(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        // Inflated against mRv's parent for layout params but not attached. It is set on the
        // adapter only when the filtered list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        emptyView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);

        // Loads the list as soon as the views are set up.
        loadWisdomList();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets the layout before ButterKnife.bind, because binding looks the views up in it.
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        enableTitleBar();
    }


    private void loadWisdomList() {
        LogUtils.debug(tag, "loadAutoList() called");
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                List<WisdomModel> wisdomResult = (List<WisdomModel>) result;
                // The list is cached and shown only while refreshLayout is still bound. The JSON
                // is stored under a per-user key and then rendered from the same string.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    String json = JsonUtils.getGson().toJson(wisdomResult);
                    MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), json);
                    showWisdomList(json);
                }
            }
        });
    }

    /**
     * 根据错误码处理是否关闭当前页面
     */
    private void handleErrorCode(String code) {
        // Only this code closes the page; any other error leaves it open.
        if ("10164".equals(code)) {
            finish();
        }
    }

    /**
     * Re-parses the JSON into a fresh list, stores it in WisdomDataManager, and keeps only entries
     * whose wisdom type is 1.
     */
    private void showWisdomList(String data) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> dataList = new Gson().fromJson(data, type);
            WisdomDataManager.getInstance().setWisdomList(dataList);
            List<ItemBean> datas = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getWisdom().getWisdomType() == 1) {
                    ItemBean item = new ItemBean();
                    item.itemTitle = dataList.get(i).getWisdom().getWisdomName();
                    item.model = dataList.get(i);
                    // In edit mode, a row starts checked when its wid appears in editWisdom's
                    // comma-separated relation ids.
                    if (editWisdom != null && containsWid(editWisdom.getWisdom().getRelationWids(), String.valueOf(dataList.get(i).getWisdom().getWid()))) {
                        item.itemCheck = true;
                    }
                    datas.add(item);
                }
            }
            adapter.setNewData(datas);
            if (datas.isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits on commas and trims each part. For example, "12, 15" with wid "15" returns true.
     */
    private boolean containsWid(String wids, String wid) {
        for (String s : wids.split(",")) {
            if (s.trim().equals(wid)) {
                return true;
            }
        }
        return false;
    }

    public void onMenuViewClicked() {
        try {
            // A second tap on the menu within the fast-click window is ignored.
            if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) {
                return;
            }
            WisdomModel wisdomModel = null;
            // Takes the first checked row; the click listener keeps at most one checked.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ItemBean item = adapter.getData().get(i);
                if (item.itemCheck) {
                    wisdomModel = (WisdomModel) item.model;
                    break;
                }
            }
            if (wisdomModel == null) {
                CommonUtils.showToast(R.string.x_panel_please_select_scene);
                return;
            }

            if (isEditMode) {
                //只修改了场景
                updateWisdom2(wisdomModel);
            } else {
                addWisdom2(wisdomModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the delete confirmation for the wisdom being edited.
     */
    public void onViewClicked() {
        confirmDelete(wisdomId);
    }

    private void updateWisdom2(WisdomModel associWisdom) {
        // The name is set to the current time in milliseconds, as in addWisdom2.
        editWisdom.getWisdom().setWisdomName(String.valueOf(System.currentTimeMillis()));//保证数据不再相同
        // Replaces the relation list with the single chosen scene id.
        editWisdom.getWisdom().setRelationWids(String.valueOf(associWisdom.getWisdom().getWid()));

        try {
            // Points every implement at the chosen scene. Errors here are caught, so the update is
            // still sent.
            for (int i = 0; i < editWisdom.getWisdomImplements().size(); i++) {
                ((WisdomImplement) editWisdom.getWisdomImplements().get(i)).setId((int) associWisdom.getWisdom().getWid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SYSdk.getWisdomInstance().updateWisdom(editWisdom, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
                handleErrorCode(code);
            }

            @Override
            public void onSuccess(Object result) {
                WisdomModel model = (WisdomModel) result;
                dismissProgress();
                finish();
            }
        });
    }

    /**
     * Builds a new wisdom with a timestamp name. Its condition comes from conditionModel and its
     * implement links to the chosen scene.
     */
    private void addWisdom2(WisdomModel associWisdom) {
        showProgress(R.string.global_tip_submit_ing);

        WisdomParameter.Builder parameter = new WisdomParameter.Builder();

        parameter.setHid(AppHelper.getCurrentHome().getHomeId())
                .setWisdomName(String.valueOf(System.currentTimeMillis()))
                .setWisdomType(4)
                .setAllDayEffective()
                .setAndOrRun(2)
                .putWisdomCondition(deviceId,
                        conditionModel.getCmdName(),
                        conditionModel.getCmdValue(),
                        conditionModel.getConditionAppointment())
                .relationWisdomClickImplement((int) associWisdom.getWisdom().getWid(), null);
        SYSdk.getWisdomInstance().addWisdom(parameter.create(), new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                WisdomModel model = (WisdomModel) result;
                dismissProgress();
                finish();
            }
        });
    }

    /**
     * Progress and the delete request start only after the user confirms.
     */
    private void confirmDelete(long wid) {
        new DeleteConfirmDialog(context, R.string.x0204, new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                deleteWisdom3(wid);
            }
        }).show();
    }

    /**
     * On success, the wisdom leaves its group in WisdomDataManager and the manager's cached data
     * is cleared before the page closes.
     */
    private void deleteWisdom3(long wid) {
        SYSdk.getWisdomInstance().deleteWisdom(wid, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
                handleErrorCode(code);
            }

            @Override
            public void onSuccess(Object result) {
                WisdomDataManager.getInstance().removeFromGroup(wid);
                WisdomDataManager.getInstance().clearAllData();
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_delete_success);
                finish();
            }
        });
    }
}
