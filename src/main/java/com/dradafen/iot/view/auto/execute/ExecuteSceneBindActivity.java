/*
 * Lets the user pick other scene-type wisdoms (type 1) to run as implement-type-3 actions of the
 * wisdom being edited, then saves the edited action list and opens NewAutoEditActivity. The list
 * is drawn first from the MMKV cache and then from a network load; each successful load rewrites
 * that cache and rebuilds the rows through showCachedWisdoms. wisdomImplements, taken from
 * WisdomDataManager, is the shared action list. It decides which rows start checked, and it is
 * edited in place on Save and written as JSON to SharedPreferences under "data_execute_data".
 * initListeners and the render path use wisdomAdapter, which initViews creates.
 */
package com.dradafen.iot.view.auto.execute;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExecuteSceneBindActivity extends BaseActionActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    TextView mTvDelete;
    RelativeLayout mItemParent;
    private WisdomSelectAdapter wisdomAdapter;
    private View emptyView;
    /**
     * Read from "data_condition_dest". When it is 0, saving also posts event 22002.
     */
    int destType;
    /**
     * Action list of the wisdom being edited, shared through WisdomDataManager. isWisdomBound
     * reads it and onMenuViewClicked rewrites it.
     */
    List<WisdomImplement> wisdomImplements;
    /**
     * Id of the wisdom being edited, or 0 when the intent has none. It is excluded from the rows
     * so a wisdom cannot pick itself.
     */
    private long wisdomId;

    /**
     * Fetches all wisdoms with a default query. On success it stores the JSON in MMKV under the
     * user's auto cache key and renders from that same JSON, so the cache and the screen match. If
     * refreshLayout is null, the success result is neither cached nor shown.
     */
    private void loadWisdomList() {
        LogUtils.debug(tag,"loadAutoList() called");
        QueryWisdomParameter sWisdomParameter = new QueryWisdomParameter();
        SYSdk.getWisdomInstance().getWisdomList(sWisdomParameter, new ResultCallBack<List<WisdomModel>>() {

            @Override
            public void onError(String errCode, String errMsg) {
                // Stops the spinner on failure too; the rows already shown stay as they are.
                if (refreshLayout != null) refreshLayout.finishRefresh();
                AppHelper.processNetworkError2(errCode, errMsg);
            }

            @Override
            public void onSuccess(List<WisdomModel> wisdomModels) {
                List<WisdomModel> resultList = wisdomModels;
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                //存缓存
                String mmkvJson = JsonUtils.getGson().toJson(resultList);
                MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), mmkvJson);
                //显示列表
                showCachedWisdoms(mmkvJson);
            }
        });
    }

    /**
     * Parses the JSON, hands the full list to WisdomDataManager, then builds the rows. A wisdom
     * gets a row only if it is type 1, is not the one being edited, and has no type-3 action of
     * its own. For example, with A (type 1, no actions), B (type 1, runs a scene) and the edited
     * wisdom, only A gets a row. A row starts checked when isWisdomBound finds it. Any exception
     * is printed and swallowed.
     */
    private void showCachedWisdoms(String jsonString) {
        try {
            Type type = new TypeToken<List<WisdomModel>>(){}.getType();
            Gson gson = new Gson();
            List<WisdomModel> wisdoms = gson.fromJson(jsonString, type);
            WisdomDataManager.getInstance().setWisdomList(wisdoms);

            List<ItemBean> list = new ArrayList<>();

            for (int i = 0; i < wisdoms.size(); i++) {
                WisdomModel.WisdomBean wisdom = wisdoms.get(i).getWisdom();
                LogUtils.debug(tag, "refreshUi() called curWid=" + wisdomId + " wisdom.id=" + wisdom.getWid());
                if (wisdom.getWisdomType() == 1 && wisdomId != wisdom.getWid()) {

                    //隐藏执行动作中已包含场景的智慧
                    List<WisdomImplement> implementList = wisdoms.get(i).getWisdomImplements();
                    boolean isExist = false;
                    if (implementList != null && implementList.size() != 0) {
                        for (int i1 = 0; i1 < implementList.size(); i1++) {
                            int implementType = implementList.get(i1).getImplementType();
                            if (implementType == 3) {
                                isExist = true;
                                break;
                            }
                        }
                    }

                    if (!isExist) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.itemTitle = wisdom.getWisdomName();
                        itemBean.model = wisdoms.get(i);
                        //退出后再次查看显示选中
                        if (isWisdomBound(wisdom)) {
                            itemBean.itemCheck = true;
                        }
                        list.add(itemBean);
                    }
                }
            }

            wisdomAdapter.setNewData(list);
            // The empty view is set only when no wisdom qualifies.
            if (list.isEmpty()) wisdomAdapter.setEmptyView(emptyView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        // A tap only flips the row's check; nothing is written until Save.
        wisdomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = (ItemBean) adapter.getItem(position);
                if (item != null) item.itemCheck = !item.itemCheck;
                wisdomAdapter.notifyDataSetChanged();
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadWisdomList();
            }
        });

        //加载缓存数据
        String mmkvJson = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), "");
        // Shows cached rows before any network result arrives. A missing entry returns "" and is
        // skipped, so only the network load fills the list.
        if (!TextUtils.isEmpty(mmkvJson)) {
            showCachedWisdoms(mmkvJson);
        }
    }

    @Override
    protected void initViews() {
        // Same key that ExecuteTypeSelectedActivity uses when it starts this screen.
        destType = getIntent().getIntExtra("data_condition_dest", 0);
        wisdomId = getIntent().getLongExtra("data_wisdom_id", 0);
        LogUtils.debug(tag, "initVariables() called curWid=" + wisdomId);

        mItemParent.setVisibility(View.GONE);
        wisdomAdapter = new WisdomSelectAdapter(new ArrayList<ItemBean>(), R.layout.item_scene_bind);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(wisdomAdapter);

        //初始化空视图
        emptyView = getLayoutInflater().inflate(R.layout.empty_auto, (ViewGroup) mRv.getParent(), false);
        //设置空视图元素
        emptyView.findViewById(R.id.btn_add_auto).setVisibility(View.GONE);
        // isWisdomBound reads this list while rows are built, so it has to be set before any
        // rendering.
        wisdomImplements = WisdomDataManager.getInstance().getImplements();
        loadWisdomList();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_8key_wisdom_bind);
        // Binds the fields that initViews and initListeners use; they stay null until this call.
        ButterKnife.bind(this);
        enableTitleBar();
        String title = getString(R.string.x0053);
        String menu = getString(R.string.common_btn_save);
        setTitleWithMenu(title, menu);

        mTvDelete.setVisibility(View.GONE);

    }

    /**
     * Save handler, wired by the view binding. It collects the checked rows and shows a toast if
     * none are checked. It then drops the type-3 actions whose wisdom is no longer checked, keeps
     * every other action, and appends one type-3 action for each checked wisdom not yet present.
     * For example, [device X, scene 5, scene 7] with 7 and 9 checked becomes [device X, scene 7,
     * scene 9]. The result is saved as JSON and NewAutoEditActivity is opened.
     */
    public void onMenuViewClicked() {
        try {
            List<WisdomModel> checkedList = new ArrayList<>();
            for (int i = 0; i < wisdomAdapter.getData().size(); i++) {
                ItemBean itemBean = wisdomAdapter.getData().get(i);
                if (itemBean.itemCheck) {
                    WisdomModel model = (WisdomModel) itemBean.model;
                    checkedList.add(model);
                }
            }

            if (checkedList.size() == 0 ) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0174));
                return;
            }

            // Removals are collected first and applied afterwards, so the indexed loop over
            // wisdomImplements does not change that list while it runs.
            List<WisdomImplement> list = new ArrayList<>();

            for (int i = 0; i < wisdomImplements.size(); i++) {
                WisdomImplement implement = wisdomImplements.get(i);
                boolean isContain = false;
                if (checkedList.size() != 0) {
                    if (implement.getImplementType() == 3) {
                        for (int i1 = 0; i1 < checkedList.size(); i1++) {
                            if (checkedList.get(i1).getWisdom().getWid() == implement.getId()) {
                                isContain = true;
                                break;
                            }
                        }
                    } else {
                        isContain = true;
                    }
                }

                if (!isContain) {
                    list.add(wisdomImplements.get(i));
                }
            }

            for (int i = 0; i < list.size(); i++) {
                wisdomImplements.remove(list.get(i));
            }

            // Runs after the removals, so only newly chosen wisdoms get an entry and the ones
            // already bound keep their existing triggers.
            for (int i = 0; i < checkedList.size(); i++) {

                if (!isWisdomBound(checkedList.get(i).getWisdom())) {
                    // The new action's id is the chosen wid, which isWisdomBound compares against.
                    // It gets a single zero-delay trigger.
                    WisdomImplement implement = new WisdomImplement(3, (int) checkedList.get(i).getWisdom().getWid(), "", "");
                    implement.setName(checkedList.get(i).getWisdom().getWisdomName());
                    implement.setImplementName(checkedList.get(i).getWisdom().getWisdomName());
                    List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                    WisdomTrigger wisdomTrigger = new WisdomTrigger();
                    wisdomTrigger.setDelay(0);
                    wisdomTrigger.setName("");
                    wisdomTrigger.setValue("");
                    wisdomTrigger.setSort(0);
                    wisdomTriggers.add(wisdomTrigger);
                    implement.setTriggers(wisdomTriggers);

                    wisdomImplements.add(implement);
                }

            }

            SPUtil.put(App.getInstance(), "data_execute_data", new Gson().toJson(wisdomImplements));

            // Both branches open NewAutoEditActivity; only destType 0 also posts 22002, and 22236
            // is posted in both cases.
            if (destType == 0) {
                openPage(NewAutoEditActivity.class);
                postEvent(CommonUtil.createColorHolder(22002));
            } else {
                openPage(NewAutoEditActivity.class);
            }
            postEvent(CommonUtil.createColorHolder(22236));
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when wisdomImplements holds a type-3 action whose id equals the wisdom's wid; false for
     * a null or empty list.
     */
    private boolean isWisdomBound(WisdomModel.WisdomBean wisdom) {
        List<WisdomImplement> implementList = wisdomImplements;
        if (implementList != null && implementList.size() != 0) {
            for (int i = 0; i < wisdomImplements.size(); i++) {
                int implementType = wisdomImplements.get(i).getImplementType();
                if (implementType == 3) {
                    if (wisdom.getWid() == wisdomImplements.get(i).getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This screen closes whenever the base class reports a wisdom change.
     */
    @Override
    public void onWisdomChanged(int wisdomId) {
        finish();
    }
}
