/*
 * Lets an admin reorder the current home's automations and save that order. initViews builds
 * ItemBean rows in the saved order, followed by any automations not in it, and sets up the
 * adapter. initListeners, which needs that adapter, adds long-press drag and a move-to-top button.
 * onClick stores the ids under the key that AutoMeshFragment reads, posts DeviceEvent 80005 and
 * closes. Home members get no drag and no save button.
 */
package com.dradafen.iot.view.auto.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.AutoMesh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AutoMeshSortActivity extends BaseActionActivity {


    RecyclerView rv;
    AutoMeshSortAdapter adapter;
    TextView mTbMenu;
    RelativeLayout mRlEmpty;
    DragSortCallback touchHelper;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets the layout and binds the views that initViews and initListeners use.
        setContentView(R.layout.activity_wisdom_manager);
        ButterKnife.bind(this);
        enableTitleBar();

    }

    /**
     * Wired to the title menu button by the view binding. Example: rows with ids 7 then 3 store
     * [7, 3].
     */
    public void onClick() {
        int[] ids = new int[adapter.getData().size()];
        for (int i = 0; i < adapter.getData().size(); i++) {
            ids[i] = adapter.getData().get(i).id;
        }
        // The key is "AutoMesh" plus the home id, for example "AutoMesh12" for home 12, so each
        // home keeps its own order.
        CommonUtils.putCache(AutoMesh.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), ids);
        CommonUtils.showToast(R.string.common_0001);
        EventBus.getDefault().post(new DeviceEvent(80005));
        finish();
    }

    @Override
    protected void initListeners() {
        touchHelper = new DragSortCallback(
                adapter, false, false);
        touchHelper.setDragEnabled(true);
        touchHelper.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                // A full rebind after a drag refreshes each row's sort button, which is hidden
                // only at position 0.
                adapter.notifyDataSetChanged();
            }
        });

        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchHelper);
        itemTouchHelper.attachToRecyclerView(rv);

        rv.addOnItemTouchListener(new GestureItemTouchListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                // Members cannot start a drag; for them, long presses do nothing.
                if (AppHelper.isHomeMember()) {
                    return;
                }
                // 只有长按条目才可拖动
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_sort) {
                    // Bubbles the item up to the top. Position 3 in [A, B, C, D] swaps 3/2, 2/1
                    // and 1/0, giving [D, A, B, C] with the others in order.
                    for (int i = position; i > 0; i--) {
                        Collections.swap(AutoMeshSortActivity.this.adapter.getData(), i, i - 1);
                    }
                    AutoMeshSortActivity.this.adapter.notifyItemMoved(position, 0);
                    // Rebinds every row after the move so that the sort button of the old and new
                    // first rows updates.
                    AutoMeshSortActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        registerEventBus();
        List<ItemBean> list = new ArrayList<>();
        // Reads the same cache key that onClick writes.
        int[] ids = (int[]) CommonUtils.getCache(AutoMesh.class.getSimpleName() + AppHelper.getCurrentHome().getHomeId(), int[].class);
        if (ids != null) {
            List<Integer> added = new ArrayList<>();
            for (int id : ids) {
                AutoMesh mesh = MeshSceneManager.getInstance().getMeshById(id);
                // Saved ids whose automation no longer exists are skipped.
                if (mesh == null) {
                    continue;
                }
                ItemBean bean = new ItemBean();
                bean.id = mesh.getId();
                bean.itemTitle = AppHelper.getMeshLabel(mesh);
                list.add(bean);
                // Records the ids already placed so that the second loop does not add them twice.
                added.add(id);
            }
            // Automations created after the order was saved go after the saved ones.
            for (AutoMesh mesh : MeshSceneManager.getInstance().getMeshList()) {
                if (added.contains(mesh.getId())) {
                    continue;
                }
                ItemBean bean = new ItemBean();
                bean.id = mesh.getId();
                bean.itemTitle = AppHelper.getMeshLabel(mesh);
                list.add(bean);
            }
        } else {
            for (AutoMesh mesh : MeshSceneManager.getInstance().getMeshList()) {
                ItemBean bean = new ItemBean();
                bean.id = mesh.getId();
                bean.itemTitle = AppHelper.getMeshLabel(mesh);
                list.add(bean);
            }
        }
        adapter = new AutoMeshSortAdapter(R.layout.item_wisdom_manager, list);
        app.helper.AppHelper.setLinearLayout(1, false, rv);
        rv.setAdapter(adapter);
        // Shows the empty view when the home has no automations.
        mRlEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // Members get a plain title, and the save menu is hidden.
        if (AppHelper.isHomeMember()) {
            setTitle2(getString(R.string.x0541));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleWithMenu(getString(R.string.x0541), getString(R.string.common_btn_save));
        }
    }

}
