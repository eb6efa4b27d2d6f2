/*
 * Lets the user reorder the VRV units received from the list screen, either by long-press dragging
 * or by tapping a row's sort control, which moves it to the top. Saving requires a network
 * connection. It writes each unit's new index into the received bean, caches the ordered address
 * array under a "sort" key and posts ActionEvent 80001 so the list screen rebuilds before this
 * screen closes.
 */
package com.dradafen.iot.view.device.vrv;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.ActionEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSortAdapter2;

import java.util.Collections;
import java.util.List;

/**
 * 排序列表
 */
public class VrvDeviceSortActivity extends BaseActionActivity {
    List<ItemBean> itemList;
    VrvAcAttrBean acAttrBean;
    ShowSortAdapter2 adapter;
    public ControlModel controlDevice;
    TextView mSelectAllTop;
    RecyclerView mRv;
    RelativeLayout mRlTop;
    TextView mTvHint;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control model is built from the intent code and CONTROL_TYPE, defaulting to 2,
        // before super.onCreate, because initViews uses it to build the rows.
        controlDevice = ControlModelFactory.getControlModel(getIntentCode(), getIntent().getIntExtra("CONTROL_TYPE", 2));
        super.onCreate(savedInstanceState);
        setTitleWithMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
        setStatusBarDark(true);
    }
    public void onViewClicked(View view) {
        // Only the toolbar menu button saves. Without a network connection the user gets a toast
        // and stays on the screen.
        if (view.getId() == R.id.tb_menu) {
            if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                CommonUtils.showToast(R.string.global_tip_network_error);
                return;
            }
            // The adapter's current order of unit addresses. Each bean's sort number becomes the
            // index sortIndexOf returns for its address in this array.
            long[] idLongs = adapter.getIdLongs();
            if (acAttrBean!= null&&acAttrBean.getAcListConverted() != null)
                for (int i = 0; i < acAttrBean.getAcListConverted().size(); i++) {
                    int index = VrvAcHelper.sortIndexOf(((VrvAcBean) acAttrBean.getAcListConverted().get(i)).getAddr(), idLongs);
                    ((VrvAcBean) acAttrBean.getAcListConverted().get(i)).setSortNum(index);
                }

            // The key matches what the list screen reads on event 80001: class simple name, "sort"
            // and the control model id.
            CommonUtils.putCache(VrvAcAttrBean.class.getSimpleName() + "sort"+controlDevice.getControlModelId(), idLongs);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent(80001));
            finish();
        }
    }

    @Override
    protected void initListeners() {
        // Built from adapter, so initViews must already have run.
        dragCallback = new DragSortCallback(adapter, false, false);
        dragCallback.setDragEnabled(true);
        dragCallback.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                adapter.notifyDataSetChanged();
            }
        });
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new GestureItemTouchListener(mRv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // Drag starts only through this long press.
                if (AppHelper.isHomeMember()) {
                    // 不是家庭管理员无法进行拖动排序;
                    return;
                }
                touchHelper.startDrag(viewHolder);

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
            }

        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sort) {

                    // Moves the tapped row to the top by adjacent swaps. For position 3 it swaps
                    // 3↔2, 2↔1 and 1↔0, so the row lands at index 0 and rows 0–2 each shift down
                    // one.
                    for (int i = position; i > 0; i--) {
                        Collections.swap(VrvDeviceSortActivity.this.adapter.getData(), i, i - 1);
                    }
                    VrvDeviceSortActivity.this.adapter.notifyItemMoved(position, 0);
                    VrvDeviceSortActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });

    }

    DragSortCallback dragCallback;

    @Override
    protected void initViews() {
        // If the extra is missing, acAttrBean stays null and is passed to initBeanList2 as is.
        acAttrBean = (VrvAcAttrBean) getIntent().getSerializableExtra("VrvAcAttrBean");
        itemList = VrvAcHelper.initBeanList2(controlDevice, acAttrBean);
        for (int i = 0; i < itemList.size(); i++) {
            // Every row gets the same air-conditioner icon, whatever initBeanList2 set.
            itemList.get(i).itemIcon = R.mipmap.ic_air_conditioner;
        }
        adapter = new ShowSortAdapter2(itemList);
        mRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mRv.setAdapter(adapter);
        ((SimpleItemAnimator) mRv
                .getItemAnimator()).setSupportsChangeAnimations(false);
        mSelectAllTop.setVisibility(View.GONE);
        mTvHint.setText(R.string.x0540);
    }


}
