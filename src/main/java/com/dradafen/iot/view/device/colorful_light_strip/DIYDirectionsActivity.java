/*
 * Lets the user set each entry of an int array to one of two values, 1 or 2, and returns the
 * edited array to the caller. initViews reads the "directions" extra and builds one list row per
 * entry. initListeners opens a two-choice bottom dialog when a row is tapped and writes the choice
 * into both the row and the shared array. onViewClicked, bound to the title-bar menu, returns the
 * array with RESULT_OK and finishes. initListeners uses the adapter that initViews creates, so
 * initViews has to run first.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.view.auto.opertions.adapter.SwitchOpSelectAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class DIYDirectionsActivity extends BaseActionActivity {

    /**
     * Assigned by the view binding from R.id.rv. It is package-private so the binding class in
     * this package can set it.
     */
    RecyclerView mRv;

    /**
     * The array from the launching intent. It is edited in place by the dialog and returned in the
     * result extra. An entry of 1 shows the x0396 label; any other value shows x0397.
     */
    private int[] directions;
    private SwitchOpSelectAdapter switchOpSelectAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        // Must come after setContentView, so that the views the binding looks up already exist.
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0564), getString(R.string.common_btn_save));
    }

    /**
     * Bound to tb_menu. It returns whatever directions holds: if the extra was missing, the result
     * carries a null "directions" extra.
     */
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("directions", directions);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListeners() {
        switchOpSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            List<DialogItem> mTimeItems = new ArrayList<>();
            DialogItem dialogItem = new DialogItem(R.string.x0396);
            DialogItem dialogItem2 = new DialogItem(R.string.x0397);
            mTimeItems.add(dialogItem);
            mTimeItems.add(dialogItem2);
            BottomListDialog dialog = new BottomListDialog(this, mTimeItems, (bottomListDialog, position1, item) -> {
                // Dialog row 0 maps to value 1 and row 1 to value 2. For example, choosing the
                // second option stores 2 and shows the x0397 label.
                int i = position1 == 0 ? 1 : 2;
                itemBean.itemHint = i == 1 ? getString(R.string.x0396) : getString(R.string.x0397);
                itemBean.id = i;
                switchOpSelectAdapter.notifyDataSetChanged();
                // position can index directions directly because rows were built one per array
                // entry, in the same order.
                directions[position] = i;
            });
            dialog.show();
        });

    }

    @Override
    protected void initViews() {
        directions = getIntent().getIntArrayExtra("directions");
        // Missing or empty input only shows a toast. The activity stays open with an empty list,
        // so no row can be tapped to write into the array.
        if (directions == null || directions.length == 0) {
            CommonUtils.showToast("参数有误");
        }
        List<ItemBean> itemBeans = new ArrayList<>();
        if (directions != null && directions.length != 0) {
            for (int i = 0; i < directions.length; i++) {
                ItemBean itemBean = new ItemBean();
                // Titles are numbered from 1, so entry 0 shows the x0606 text followed by "1".
                itemBean.itemTitle = getString(R.string.x0606) + (i + 1);
                // A value other than 1, such as 0 or 3, gets the x0397 label but keeps its raw
                // value as id until the user picks again.
                itemBean.itemHint = directions[i] == 1 ? getString(R.string.x0396) : getString(R.string.x0397);
                itemBean.id = directions[i];
                itemBeans.add(itemBean);
            }
        }
        switchOpSelectAdapter = new SwitchOpSelectAdapter(itemBeans);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(switchOpSelectAdapter);
    }
}
