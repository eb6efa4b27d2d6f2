/*
 * Lets the user choose which scenes are bound to a screen device and saves that choice to the
 * device. initViews reads the device id, takes the current display entries from DisplayDataStore
 * and asks the SDK for the scene list. Each result is cached as JSON and turned into list items,
 * and an item is ticked when its scene's wid matches a type 3 display entry. Taps flip the tick
 * marks. The save menu rewrites displayList from the ticks, sends it with setSmartScreenDisplay
 * and closes the page on success. displayList is the shared state: isWisdomBound reads it and
 * onMenuViewClicked changes it in place.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.execute.WisdomSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScreenSceneBindActivity extends BaseActionActivity {

    /**
     * Filled by ScreenSceneBindActivity_ViewBinding from the refreshLayout, rv, tv_delete and
     * item_parent views, and set back to null by its unbind.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    TextView mTvDelete;
    RelativeLayout mItemParent;
    private WisdomSelectAdapter adapter;
    private View emptyView;
    /**
     * Display entries for the device, taken from DisplayDataStore in initViews; entries of type 3
     * are scene bindings whose id is a scene wid, and the whole list, other types included, is
     * what gets sent on save.
     */
    List<DisplayData> displayList;
    /**
     * Read from getIntentCode in initViews and used as the device argument of
     * setSmartScreenDisplay.
     */
    private int deviceId;

    /**
     * Fetches every scene with a default QueryWisdomParameter; on error it stops the refresh
     * spinner and passes the error to AppHelper.
     */
    private void loadAutoList2() {
        LogUtils.debug(tag, "loadAutoList() called");

        QueryWisdomParameter parameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(parameter, new ResultCallBack() {
            @Override
            public void onError(String iotId, String errorMsg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                AppHelper.processNetworkError2(iotId, errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The success result is cast straight to a scene list, so a result of another type
                // fails here with a ClassCastException.
                List<WisdomModel> wisdomList = (List<WisdomModel>) result;
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    Gson gson = JsonUtils.getGson();
                    String json = gson.toJson(wisdomList);
                    // The list is cached under a per-user key and then re-read through
                    // loadAutoListFromJson, so the screen is built by the same parse path as the
                    // cache; none of this happens while refreshLayout is null.
                    MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), json);
                    loadAutoListFromJson(json);
                }
            }
        });

    }

    /**
     * Parses the JSON into scenes, hands them to WisdomDataManager and builds one ItemBean per
     * scene in the same order; an exception is printed, and when it comes before setNewData the
     * adapter keeps its old items.
     */
    private void loadAutoListFromJson(String json) {
        try {
            Type tt = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> list = new Gson().fromJson(json, tt);
            WisdomDataManager.getInstance().setWisdomList(list);
            List<ItemBean> data = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                WisdomModel.WisdomBean wisdom = list.get(i).getWisdom();
                ItemBean itemBean = new ItemBean();
                itemBean.itemTitle = wisdom.getWisdomName();
                itemBean.model = list.get(i);
                // A scene starts ticked only if displayList already has a type 3 entry with its
                // wid, so reopening the page shows the saved choice.
                if (isWisdomBound(wisdom)){
                    itemBean.itemCheck = true;
                }
                data.add(itemBean);
            }
            adapter.setNewData(data);
            // The empty view is attached only when there are no scenes.
            if (data.isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the tb_menu click. Example: displayList holds type 3 ids 5 and 7 and the user
     * ticks scenes 7 and 9, so 5 is removed, 7 stays, 9 is added with sortNum 0, and entries of
     * other types are left as they were.
     */
    public void onMenuViewClicked() {
        //每个场景是否被选中
        try {
            List<WisdomModel> boundWisdomBeans = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                ItemBean item = adapter.getData().get(i);
                if (item.itemCheck){
                    boundWisdomBeans.add((WisdomModel) item.model);
                }
            }
            int size = boundWisdomBeans.size();
            // Entries to drop are collected first and removed in a second loop, so displayList is
            // not changed while it is walked by index.
            List<DisplayData> delList = new ArrayList<>();
            //去掉原本绑定的未选中的场景
            for (int i = 0; i < displayList.size(); i++) {
                DisplayData displayData = displayList.get(i);
                boolean contains = false;
                // With nothing ticked, contains stays false, so every type 3 entry is dropped.
                if (boundWisdomBeans.size()!=0){
                    for (int j = 0; j < boundWisdomBeans.size(); j++) {
                        // Only type 3 entries are dropped, and only when their id matches no
                        // ticked scene's wid.
                        if (boundWisdomBeans.get(j).getWisdom().getWid() == displayData.getId()){
                            contains = true;
                            break;
                        }
                    }
                }
                if (!contains && displayData.getType() == 3) delList.add(displayList.get(i));
            }
            for (int i = 0; i < delList.size(); i++) {
                displayList.remove(delList.get(i));
            }
            //保存选中的场景
            for (int i = 0; i < boundWisdomBeans.size(); i++) {
                if (!isWisdomBound(boundWisdomBeans.get(i).getWisdom())){
                    DisplayData displayData = new DisplayData();
                    displayData.setType(3);
                    displayData.setId((int) boundWisdomBeans.get(i).getWisdom().getWid());
                    displayData.setSortNum(0);
                    displayList.add(displayData);
                }
            }
            // The page closes only when the SDK reports success; on error it stays open with the
            // edited displayList.
            SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(deviceId, 2, displayList, new ResultCallBack() {
                @Override
                public void onError(String iotId, String errorMsg) {
                    AppHelper.processNetworkError2(iotId, errorMsg);
                }

                @Override
                public void onSuccess(Object result) {
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns true when any type 3 entry's id equals the scene's wid, and false for a null or
     * empty displayList.
     */
    private boolean isWisdomBound(WisdomModel.WisdomBean wisdomBean) {
        if (displayList != null && displayList.size() != 0) {
            for (int i = 0; i < displayList.size(); i++) {
                if (displayList.get(i).getType() == 3) {
                    if (wisdomBean.getWid() == displayList.get(i).getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A tap flips the item's tick and redraws the list, and pull-to-refresh fetches the scene list
     * again.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = (ItemBean) adapter.getItem(position);
                if (item != null){
                    item.itemCheck = !item.itemCheck;
                }
                // The outer adapter field is used because the callback's parameter has the same
                // name.
                ScreenSceneBindActivity.this.adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAutoList2();
            }
        });

    }

    /**
     * displayList is set before loadAutoList2 is called because the tick state of each loaded item
     * is worked out from it.
     */
    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        mItemParent.setVisibility(View.GONE);
        adapter = new WisdomSelectAdapter(new ArrayList<ItemBean>(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(adapter);
        //列表为空时显示的视图
        emptyView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        // The add button on the empty view is hidden.
        emptyView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        displayList = DisplayDataStore.getInstance().getBoundScenes();
        loadAutoList2();
    }

    /**
     * Sets the layout and binds the views that initViews and initListeners use, and shows a save
     * menu whose click reaches onMenuViewClicked through the binding.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0053), getString(R.string.common_btn_save));
        mTvDelete.setVisibility(View.GONE);
    }
}
