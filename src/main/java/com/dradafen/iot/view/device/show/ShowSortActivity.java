/*
 * Shows the shows named by the "selectedShowIds" extra as rows the user reorders by dragging, then
 * returns the new order. initViews maps each id to a ShowBean from GroupShowHelper for the group
 * in "gid". It then attaches an ItemTouchHelper driven by ItemDragCallback and hands the same
 * helper to the adapter. Saving reads the ids back from the adapter in their current order.
 */
package com.dradafen.iot.view.device.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.touch.ItemDragCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.SortAdapter;
import com.dradafen.iot.view.device.show.bean.ShowBean;

import java.util.ArrayList;
import java.util.List;

public class ShowSortActivity extends BaseActionActivity {

    TextView mSelectAllTop;
    RecyclerView mRv;
    RelativeLayout mRlTop;

    SortAdapter adapter;

    List<ItemBean> items;

    int groupId;
    /**
     * Ids in the order received; on save the adapter's order is returned, not this list.
     */
    List<Integer> selectedIds = new ArrayList<>();
    ItemTouchHelper itemTouchHelper;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntList().add(1);
        super.onCreate(savedInstanceState);
        setTitleWithMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
        setStatusBarDark(true);
    }

    @Override
    protected void initViews() {
        groupId = getIntent().getIntExtra("gid", 0);
        int[] selectedShowIds = getIntent().getIntArrayExtra("selectedShowIds");
        selectedIds = new ArrayList<>();
        // A missing extra leaves the list empty.
        if (selectedShowIds != null) {
            for (int i = 0; i < selectedShowIds.length; i++) {
                int show_id = selectedShowIds[i];
                selectedIds.add(show_id);
            }
        }
        List<ItemBean> items = new ArrayList<>();
        for (int i = 0; i < selectedIds.size(); i++) {
            // getShowBean is called once per id, so rows follow the incoming order.
            ShowBean showBean = GroupShowHelper.getShowBean(groupId, selectedIds.get(i));
            ItemBean itemBean = new ItemBean();
            itemBean.model = showBean;
            itemBean.id = showBean.getShowId();
            itemBean.itemTitle = showBean.getName();
            itemBean.itemIcon = showBean.getShowIcon();
            items.add(itemBean);
        }
        this.items = items;
        adapter = new SortAdapter(this.items);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(adapter));
        itemTouchHelper.attachToRecyclerView(mRv);
        // The adapter gets the same helper that is attached to mRv.
        adapter.setItemTouchHelper(itemTouchHelper);
        mRv.setAdapter(adapter);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // The shared layout's top bar with the select-all control is hidden, since nothing is
        // selected here.
        mRlTop.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                int[] showIds = adapter.getShowIds();
                // Reusing the launching intent returns its other extras along with the reordered
                // ids.
                Intent intent = getIntent();
                intent.putExtra("selectedShowIds", showIds);
                setResult(Activity.RESULT_OK, intent);

                finish();
                break;
        }
    }
}
