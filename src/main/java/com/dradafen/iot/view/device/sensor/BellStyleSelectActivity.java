/*
 * Lets the user pick one of six bell styles, plays each sound on tap and hands the choice back to
 * the caller. initViews builds the list with the item at operateParams' stored device position
 * checked. initListeners keeps exactly one item checked and plays its sound. The save menu, wired
 * to onClick, writes the checked index into operateParams and finishes with RESULT_OK.
 */
package com.dradafen.iot.view.device.sensor;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.AppMessageHelper;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.auto.opertions.BaseOperationSelectActivity;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Bell style selection page
 */
public class BellStyleSelectActivity extends BaseOperationSelectActivity {
    List<ItemBean> DeviceItemList = new ArrayList<>();
    List<ItemBean> NumberItemList = new ArrayList<>();
    List<ItemBean> VolumeItemList = new ArrayList<>();
    RecyclerView mRv;

    private ModeSelectAdapter modeAdapter;

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0630), getString(R.string.common_btn_save));
    }

    public void onClick() {
        // -1 means no item is checked, so the page stays open, no result is set and the caller
        // keeps its previous choice.
        if (modeAdapter.getCheckedPosition() == -1) {
            return;
        }
        // The list index is stored, not the item's model number, so it matches the index initViews
        // compares against when the page reopens.
        operateParams.setDevicePosition(modeAdapter.getCheckedPosition());
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", operateParams);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListeners() {
        // modeAdapter is created in initViews, so initViews must have run before this or the call
        // fails on null.
        modeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((ItemBean) adapter.getData().get(i)).itemCheck = false;
            }
            ((ItemBean) adapter.getItem(position)).itemCheck = true;
            modeAdapter.notifyDataSetChanged();
            // bellRawIds is indexed by list position, so its order must follow the six titles in
            // initViews and it needs at least six entries.
            SoundVibrationManager.getInstance(App.getInstance()).loadSound(AppMessageHelper.bellRawIds[position]);
        });
    }

    @Override
    protected void initViews() {
        String[] strings = {
                getString(R.string.x0632),
                getString(R.string.x0633),
                getString(R.string.x0634),
                getString(R.string.x0636),
                getString(R.string.x0637),
                getString(R.string.x0638)
        };
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = strings[i];
            itemBean.model = i + 1;
            // Example: a stored device position of 2 checks the third title, while -1 leaves every
            // item unchecked.
            itemBean.itemCheck = operateParams.getDevicePosition() == i;
            itemBeans.add(itemBean);
        }
        modeAdapter = new ModeSelectAdapter(itemBeans, R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(modeAdapter);
    }

}
