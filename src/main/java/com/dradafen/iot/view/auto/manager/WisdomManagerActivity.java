/*
 * Shows the current home's automations in a reorderable list and lets the user delete entries and
 * save the displayed order. The list is built from a JSON cache on start and rebuilt whenever a
 * DeviceEvent with code 80003 delivers fresh models, which are also written back to that cache.
 * Rows can be moved by long-press dragging or sent to the top with a sort button. Saving writes
 * the row ids in order under a per-home key, and the adapter reads that key back to order later
 * lists. Home members cannot drag rows and get no save menu.
 */
package com.dradafen.iot.view.auto.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 自动化管理界面
 */
public class WisdomManagerActivity extends BaseActionActivity {

    RecyclerView rv;
    TextView mTbMenu;
    ImageView mTbBack;
    TextView mTbLeftMenu;
    /**
     * This field, mTvMyRoom and adapter are package-private because WisdomDeleteCallback updates
     * them directly.
     */
    RelativeLayout mRlEmpty;
    TextView mTvMyRoom;

    WisdomManagerAdapter adapter;
    DragSortCallback dragHelper;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wisdom_manager);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        registerEventBus();
        // The adapter starts with an empty list, so the empty layout shows until cached or fetched
        // data arrives.
        adapter = new WisdomManagerAdapter(R.layout.item_wisdom_manager, new ArrayList<>());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        mRlEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mTvMyRoom.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);

        if (AppHelper.isHomeMember()) {
            setTitle2(getString(R.string.x0541));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleWithMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
        }

        // The cached JSON is loaded right away so the list appears before the fetch completes. The
        // adapter has to be attached first because loadWisdomList writes into it.
        String json = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), "");
        if (!TextUtils.isEmpty(json)) {
            loadWisdomList(json);
        }
        AppHelper.fetchWisdomList(new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onSuccess(Object o) {
                List<ItemBean> itemBeans = (List<ItemBean>) o;
            }
        }, true);
    }

    @Override
    protected void initListeners() {
        // The drag callback reorders the adapter's own data list, which is the same list that
        // onClick reads when it saves the order.
        dragHelper = new DragSortCallback(adapter, false, false);
        dragHelper.setDragEnabled(true);
        dragHelper.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                // A full rebind is needed after dragging because the adapter shows the sort button
                // based on each row's layout position, and the top row changes.
                adapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragHelper);
        touchHelper.attachToRecyclerView(rv);

        rv.addOnItemTouchListener(new GestureItemTouchListener(rv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                // Home members cannot start a drag, which matches the hidden save menu for them.
                if (AppHelper.isHomeMember()) return;
                touchHelper.startDrag(holder);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.item_icon) {
                // The adapter item is looked up by the position at click time, and that position
                // is also given to the callback for the later removal.
                new DeleteConfirmDialog(this.context, this.getString(R.string.global_tip_delete_auto), v -> {
                    showProgress(R.string.global_tip_delete_ing);
                    ItemBean itemBean = (ItemBean) baseQuickAdapter.getItem(position);
                    dismissProgress();
                    SYSdk.getWisdomInstance().deleteWisdom(itemBean.idLong, new WisdomDeleteCallback(this, itemBean.idLong, position));
                }).show();
            } else if (view.getId() == R.id.item_sort) {
                // Successive swaps move the tapped row to index 0 and keep the others in order.
                // For example, tapping index 3 in [a,b,c,d] gives [d,a,b,c].
                for (int j = position; j > 0; j--) {
                    Collections.swap(adapter.getData(), j, j - 1);
                }
                adapter.notifyItemMoved(position, 0);
                // After the move animation, a full refresh hides the sort button on the new top
                // row and shows it again on the row that was pushed down.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Bound by the view binding to the save menu. It stores the ids in their current display
     * order, so adapter.setWisdomList can place them in that order the next time the list is
     * built.
     */
    public void onClick() {
        long[] ids = new long[adapter.getData().size()];
        for (int j = 0; j < adapter.getData().size(); j++) {
            ids[j] = adapter.getData().get(j).idLong;
        }
        // The key is the model class's simple name plus the current home id, which is the same key
        // the adapter reads, so each home keeps its own order.
        CommonUtils.putCache(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), ids);
        CommonUtils.showToast(R.string.common_0001);
        EventBus.getDefault().post(new DeviceEvent(80004));//自动化排序修改完成
        finish();
    }

    /**
     * Only events with code 80003 are handled. Their payload is cast to a list of WisdomModel,
     * stored as JSON under the user cache key and then shown.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        if (event.getWhat() == 80003) {
            Object data = event.getObject();
            List<WisdomModel> wisdomModels = (List<WisdomModel>) data;
            String json = JsonUtils.getGson().toJson(wisdomModels);
            MMKVUtils.put("auto_mmkv_key", CommonUtil.getUserAutoCacheKey(), json);
            loadWisdomList(json);
        }
    }

    /**
     * The JSON is parsed with a TypeToken so Gson restores a typed list. The shared data manager
     * and the adapter then receive the same model list.
     */
    private void loadWisdomList(String json) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = (List<WisdomModel>) new Gson().fromJson(json, type);
            WisdomDataManager.getInstance().setWisdomList(wisdomModels);
            adapter.setWisdomList(wisdomModels);
            mRlEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            mTvMyRoom.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
            // The save menu shows only when there are rows and the user is not a home member.
            mTbMenu.setVisibility(adapter.getData().isEmpty() || AppHelper.isHomeMember() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the error code 10164 still removes the row and the shared entry. Any other error leaves
     * the list as it was.
     */
    void handleDeleteResult(int position, long wisdomId, String error) {//删除自动化后
        if ("10164".equals(error)) {
            adapter.remove(position);
            WisdomDataManager.getInstance().removeWisdom(wisdomId);
        }
    }

}
