/*
 * Lets the user reorder a chosen set of DIY scenes and hands the new order back to the caller.
 * initViews turns the incoming selectedIds and DIYSceneBeans extras into list rows in the same
 * order. Rows can be rearranged by long-press drag, or by a row's sort button, which moves that
 * row to the top. The toolbar back arrow and the menu button both return the adapter's modes as
 * the selectedIds extra with RESULT_OK.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.colorful_light_strip.adapter.MixDIYSortAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MixDIYSortActivity extends BaseActionActivity {

    RecyclerView mRv;
    ImageView tbBack;
    TextView mTvHint;
    TextView mSelectAllTop;
    RelativeLayout mRlTop;

    int controlType;
    List<ItemBean> itemList;
    ArrayList<DIYSceneBean> sceneBeans;
    MixDIYSortAdapter adapter;
    /**
     * Ids of the scenes to sort, in incoming order; initViews replaces this list with one built
     * from the intent.
     */
    List<Integer> selectedIds = new ArrayList<>();
    /**
     * Drives drag reordering on the adapter through the ItemTouchHelper attached in initViews.
     */
    DragSortCallback dragSortHelper;

    @Override
    protected void bindBackButton() {
        // The toolbar back arrow saves the current order rather than only closing the screen.
        findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
    }

    /**
     * Writes into the activity's own launch intent, so the caller's other extras go back with the
     * result and selectedIds is overwritten by the new order.
     */
    private void saveSelection() {
        int[] ints = adapter.getModes();
        Intent intent = getIntent();
        intent.putExtra("selectedIds", ints);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntList().add(1);
        super.onCreate(savedInstanceState);
        setTitleWithMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
        setStatusBarDark(true);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Reuses the selection layout; only the hint text below changes for sorting.
        this.setContentView(R.layout.activity_show_select);
        // ButterKnife.bind must follow setContentView, because the binder looks up views in the
        // layout just set.
        ButterKnife.bind(this);
        mTvHint.setText(R.string.x0540);
    }

    public void onViewClicked(View view) {
        // Only the toolbar menu is handled here; the binder routes no other view to this method.
        if (view.getId() == R.id.tb_menu) {
            saveSelection();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // get params
        getIntent().getIntExtra("gid", 0);
        controlType = getIntent().getIntExtra("controlType", 0);
        // A missing array leaves the id list empty, so the screen shows no rows.
        int[] oldAnimIds = getIntent().getIntArrayExtra("selectedIds");
        // Passed as a serialized ArrayList; it is only searched when at least one id was given.
        sceneBeans = (ArrayList<DIYSceneBean>) getIntent().getSerializableExtra("DIYSceneBeans");

        // set data
        selectedIds = new ArrayList<>();
        if (oldAnimIds != null) {
            for (int i = 0; i < oldAnimIds.length; i++) {
                selectedIds.add(oldAnimIds[i]);
            }
        }
        List<ItemBean> itemBeans = new ArrayList<>();
        DIYSceneBean sceneBean;
        ItemBean itemBean;
        // For each id, a linear search finds the scene with the same mode; with no match a fresh
        // DIYSceneBean is used, so there is one row per id. Example: ids [5, 2] over scenes with
        // modes 2, 5 and 9 yield a row for mode 5, then one for mode 2.
        for (int i = 0; i < selectedIds.size(); i++) {
            int sceneId = selectedIds.get(i);
            // search in diy scenes
            sceneBean = new DIYSceneBean();
            for (int j = 0; j < sceneBeans.size(); j++) {
                if (sceneBeans.get(j).getMode() == sceneId) {
                    sceneBean = sceneBeans.get(j);
                    break;
                }
            }
            itemBean = new ItemBean();
            itemBean.model = sceneBean;
            itemBean.id = sceneBean.getMode();
            // Title and icon come from the scene, and the title depends on controlType.
            itemBean.itemTitle = sceneBean.getStringByType(controlType);
            itemBean.itemIcon = sceneBean.getIconDrawable();
            itemBeans.add(itemBean);
        }
        itemList = itemBeans;

        // init view
        adapter = new MixDIYSortAdapter(itemList);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Drag is enabled explicitly, and after each drag the whole list is redrawn.
        dragSortHelper = new DragSortCallback(adapter, false, false);
        dragSortHelper.setDragEnabled(true);
        dragSortHelper.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                adapter.notifyDataSetChanged();
            }
        });
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragSortHelper);
        touchHelper.attachToRecyclerView(mRv);

        // A long press starts the drag by hand through touchHelper; single taps do nothing.
        mRv.addOnItemTouchListener(new GestureItemTouchListener(mRv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                LogUtils.debug(MixDIYSortActivity.this.tag, new StringBuilder("onLongClick() called with: mAdapter.getState()  = [")
                        .append(MixDIYSortActivity.this.adapter)
                        .append("]").toString());
                touchHelper.startDrag(viewHolder);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // 单击
            }
        });

        mRv.setAdapter(adapter);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);//取消动画
        // The select-all label from the shared layout is not used on this screen.
        mSelectAllTop.setVisibility(View.GONE);
        // Tapping a row's sort button moves that row to the top by swapping it upward one step at
        // a time, which keeps the other rows in order. For example, position 2 in [A, B, C, D]
        // becomes [A, C, B, D], then [C, A, B, D]. Position 0 makes no swaps.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_sort) {
                for (int i = position; i > 0; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
                adapter.notifyItemMoved(position, 0);
                // A full refresh follows the move notice, so every row is rebound at its new
                // position.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
