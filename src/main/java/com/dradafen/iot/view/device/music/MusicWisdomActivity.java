/*
 * Lists the music device's wisdom entries, lets the user reorder them by dragging or with a
 * move-to-top button, and saves the order. initViews reads the device from the cache, sets up the
 * adapter, requests the list from the server and shows the last cached JSON at once. Each server
 * reply is stored in MMKV and rendered through refreshUi2, which turns entries into sorted
 * ItemBeans. initListeners applies dragging and the top button to the same adapter data, and
 * onViewClicked sends that data back in its current order.
 */
package com.dradafen.iot.view.device.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MusicWisdomActivity extends BaseControlActivity {
    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;
    RelativeLayout mLlBottomMenu;
    TextView mTvNoData;
    TextView mTbLeftMenu;
    ImageView mTbBack;

    /**
     * Shared by initViews, initListeners, refreshUi2 and onViewClicked; its data list holds the
     * order that gets saved.
     */
    DisplayDataAdapter adapter;
    DragSortCallback itemTouchCallback;
    List<ItemBean> itemList = new ArrayList<>();
    List<Integer> selectList = new ArrayList<>();
    /**
     * The intent code read in initViews; it selects the cached device and the MMKV key, while the
     * server request uses controlModel's id.
     */
    int deviceId;
    DeviceModel device;

    public MusicWisdomActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the list reflects changes made while the page was hidden.
        cancelLoadingDialog();
    }

    /**
     * Fetches the list for the current home and this device. On success the result is turned back
     * into JSON and cached under the device's wisdom key, so the next visit can show it before the
     * network answers; the same JSON is then rendered. Errors go to processNetworkError2 and leave
     * the list unchanged.
     */
    private void cancelLoadingDialog() {
        SYSdk.getAuthDeviceInstance().getMusicWisdom(SYSdk.getCacheInstance().getCurrentHomeId(), controlModel.getControlModelId(), new ResultCallBack() {
            @Override
            public void onError(String code, String desc) {
                AppHelper.processNetworkError2(code, desc);
            }

            @Override
            public void onSuccess(Object result) {
                List<WisdomModel> list = (List<WisdomModel>) result;
                Gson gson = JsonUtils.getGson();
                String json = gson.toJson(list);
                MMKVUtils.put("device_mmkv_key", CommonUtil.getMusicWisdomKey(deviceId), json);
                refreshUi2(json);
            }
        });
    }

    /**
     * Parses the JSON into WisdomModel entries and replaces the adapter's data with sorted
     * ItemBeans. The empty view is shown only when an adapter exists and holds no rows; without an
     * adapter, the list header is shown. Example: an empty JSON array gives zero rows, which shows
     * rl_empty and hides tv_gateway_title.
     */
    private void refreshUi2(String response) {
        LogUtils.debug(tag, "refreshUi() called with: response = [" + response + "]");
        List<WisdomModel> list = new Gson().fromJson(response, new TypeToken<List<WisdomModel>>() {
        }.getType());
        if (adapter != null) {
            List<ItemBean> temp = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ItemBean bean = new ItemBean();
                WisdomModel wisdomModel = list.get(i);
                // wid is narrowed to int here, and this id is the one onViewClicked sends back.
                bean.id = (int) wisdomModel.getWisdom().getWid();
                bean.model = wisdomModel;
                bean.sortNum = wisdomModel.getWisdom().getDisplaySort();
                bean.createTime = wisdomModel.getWisdom().getCreateTime();
                bean.itemTitle = wisdomModel.getWisdom().getWisdomName();
                bean.itemVisible = wisdomModel.getWisdom().isDisplay();
                bean.itemType = wisdomModel.getWisdom().getWisdomType();
                temp.add(bean);
            }
            // sortList sorts temp in place, so its return value is not needed.
            sortList(temp);
            adapter.setNewData(temp);
        }
        if (adapter != null && adapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the current row order; an offline device gets a toast and nothing is sent. Each row
     * becomes a WisdomSet with display true and displaySort counting up from 1 in list order.
     * Example: rows [C, A, B] send C=1, A=2, B=3. Progress is dismissed on both success and error.
     */
    public void onViewClicked() {
        if (!AppHelper.isDeviceOnline(device)) {
            CommonUtils.showToast(R.string.x0227);
            return;
        }
        List<WisdomSet> list = new ArrayList<>();
        int sort = 1;
        for (ItemBean bean : adapter.getData()) {
            WisdomSet set = new WisdomSet();
            set.setWid(bean.id);
            set.setDisplaySort(sort);
            set.setDisplay(true);
            list.add(set);
            sort += 1;
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getAuthDeviceInstance().setMusicWisdom(modelId, list, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_save_success);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Needs adapter and mRv to exist, so initViews must have set them first; drags reorder the
        // same adapter data that onViewClicked saves.
        itemTouchCallback = new DragSortCallback(adapter, false, false);
        itemTouchCallback.setDragEnabled(true);
        itemTouchCallback.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                // A full refresh after a drag rebinds every row, so the sort button, hidden only
                // at position 0, follows the new order.
                adapter.notifyDataSetChanged();
            }
        });
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new GestureItemTouchListener(mRv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A long press does nothing for home members, though the top button still works
                // for them.
                if (AppHelper.isHomeMember()) return;
                itemTouchHelper.startDrag(vh);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the tapped row to the top by swapping it with its upper neighbour until it
                // reaches index 0, shifting the rows above it down by one. Example: [A, B, C, D]
                // with C tapped at position 2 becomes [A, C, B, D], then [C, A, B, D].
                if (view.getId() == R.id.item_sort) {
                    for (int i = position; i > 0; i--) {
                        Collections.swap(MusicWisdomActivity.this.adapter.getData(), i, i - 1);
                    }
                    // 置顶
                    MusicWisdomActivity.this.adapter.notifyItemMoved(position, 0);
                    // notifyItemMoved alone does not rebind rows; this full refresh hides the sort
                    // button on the new first row and shows it on the old one.
                    MusicWisdomActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // If the device is not in the cache, the page closes before the adapter is created.
        deviceId = getIntentCode();
        AppHelper.getCurrentHome();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (device == null) {
            finish();
            return;
        }
        adapter = new DisplayDataAdapter(R.layout.item_music_bind_wisdom, itemList);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // The request goes out first and the cached JSON is rendered next, so the cached list
        // fills the screen without waiting and a later reply replaces it; an empty cache string
        // skips rendering.
        cancelLoadingDialog();
        String response = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getMusicWisdomKey(deviceId), "");
        if (!TextUtils.isEmpty(response)) {
            refreshUi2(response);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        ButterKnife.bind(this);
        enableTitleBar();
        // The title bar menu shows the save label; the view binding routes its click to
        // onViewClicked.
        setTitleWithMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
    }

    @Override
    protected void refreshDeviceState() {
    }

    /**
     * Ascending order. Items with sortNum 0 come after all others and are ordered by createTime
     * among themselves; otherwise sortNum decides. For example, sortNum 1 precedes sortNum 2, and
     * a sortNum 0 item created at 5 precedes a sortNum 0 item created at 9.
     */
    private List<ItemBean> sortList(List<ItemBean> list) {
        // Collections.sort is stable, so items that compare equal keep the order the server
        // returned them in.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ItemBean first = (ItemBean) o1;
                ItemBean second = (ItemBean) o2;
                if (first.getSortNum() == 0 && second.getSortNum() == 0) {
                    if (first.createTime > second.createTime) {
                        return 1;
                    } else if (first.createTime < second.createTime) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else if (first.getSortNum() == 0 || second.getSortNum() == 0) {
                    return first.getSortNum() == 0 ? 1 : -1;
                } else {
                    if (first.getSortNum() > second.getSortNum()) {
                        return 1;
                    } else if (first.getSortNum() < second.getSortNum()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        LogUtils.info(tag, "sortList:" + list.toString());
        return list;
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshGroupState() {

    }
}
