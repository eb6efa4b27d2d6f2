/*
 * Lets the user pick shows from those cached for one group and returns the picked ids to the
 * caller. initViews turns the group's cached GroupShow list into unchecked rows. Row taps and the
 * select-all toggle flip check flags in the adapter, and updateSelectAll keeps the toggle in step.
 * Saving sends the checked ids back as RESULT_OK under "selectedShowIds", bounded by a limit that
 * also counts the ids passed in.
 */
package com.dradafen.iot.view.device.show;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowSelectAdapter;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectActivity extends BaseActionActivity {

    TextView mSelectAllTop;
    RecyclerView mRv;

    ShowSelectAdapter adapter;

    List<ItemBean> items;
    /**
     * Ids the caller already holds; only their count is used, against the 25-show limit on save.
     */
    int[] selectedShowIds;
    int groupId;
    private boolean allSelected = false;
    /**
     * Row count fixed when initViews builds the list; select-all means all of these are checked.
     */
    private int itemCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntList().add(1);
        super.onCreate(savedInstanceState);
        setTitleWithMenu(getString(R.string.x0390), getString(R.string.common_btn_save));
        setStatusBarDark(true);
    }

    @Override
    protected void initViews() {
        groupId = getIntent().getIntExtra("gid", 0);
        selectedShowIds = getIntent().getIntArrayExtra("selectedShowIds");
        List<ShowBean> showBeanList;
        // A group with no cache entry gives an empty list.
        GroupMixAndShow showQueryResult = GroupShowHelper.groupShowCache.get(groupId);
        if (showQueryResult == null) {
            showBeanList = new ArrayList<>();
        } else {
            List<GroupShow> groupShows = showQueryResult.getShowList();
            showBeanList = new ArrayList<>();
            for (int i = 0; i < groupShows.size(); i++) {
                showBeanList.add(ShowBean.groupShowToShowBean(groupShows.get(i)));
            }
        }
        List<ItemBean> items = new ArrayList<>();
        for (int i = 0; i < showBeanList.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.model = showBeanList.get(i);
            itemBean.id = showBeanList.get(i).getShowId();
            itemBean.itemTitle = showBeanList.get(i).getName();
            itemBean.itemIcon = showBeanList.get(i).getShowIcon();
            // Every row starts unchecked regardless of selectedShowIds.
            itemBean.itemCheck = false;
            items.add(itemBean);
        }
        this.items = items;
        itemCount = this.items.size();
        adapter = new ShowSelectAdapter(this.items);
        mRv.setAdapter(adapter);
        AppHelper.setLinearLayout(1, false, mRv);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        updateSelectAll();
    }

    private void updateSelectAll() {
        int checkedCount2 = adapter.getCheckedCount();
        // Example: 4 rows all checked gives true; an empty list gives false.
        allSelected = checkedCount2 == itemCount && checkedCount2 != 0;
        mSelectAllTop.setText(allSelected ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(allSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, drawable, null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_all_top:
                boolean all = !allSelected;
                // When setAllChecked returns 0, a toast is shown and allSelected keeps its old
                // value.
                int i = adapter.setAllChecked(all);
                if (i == 0) {
                    CommonUtils.showToast(R.string.group_no_device_to_select);
                    return;
                }
                allSelected = all;
                updateSelectAll();
                break;
            case R.id.tb_menu:
                int count = adapter.getCheckedCount();
                if (count == 0) {
                    CommonUtils.showToast(R.string.timing_select_mode);
                } else if (count + selectedShowIds.length > 25) {
                    CommonUtils.showToast(R.string.x0142);
                } else {
                    int[] checkedIds = adapter.getCheckedIds();
                    // The launching intent is reused as the result, so its other extras go back
                    // too and "selectedShowIds" is replaced by the checked ids.
                    Intent intent = getIntent();
                    intent.putExtra("selectedShowIds", checkedIds);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_select);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        // Unlike the device picker, any row can be toggled here; this relies on initViews having
        // created the adapter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.getData().get(position).itemCheck = !adapter.getData().get(position).itemCheck;
                updateSelectAll();
                adapter.notifyItemChanged(position);
            }
        });
    }
}
