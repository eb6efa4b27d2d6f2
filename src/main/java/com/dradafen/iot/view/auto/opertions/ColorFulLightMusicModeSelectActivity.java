/*
 * Lets the user pick one of two music modes of a colorful light and returns the choice as wisdom
 * triggers. initData2 binds mRv, initViews builds the two rows and modeAdapter, and initListeners
 * hooks the adapter, so they need that order. Unlike the scene-mode screen, a tap sends nothing to
 * the device; it records the triggers and finishes at once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.ArrayList;
import java.util.List;

public class ColorFulLightMusicModeSelectActivity extends BaseOperationSelectActivity {

    private ModeSelectAdapter modeAdapter;

    RecyclerView mRv;

    List<String> triggers = new ArrayList<>();
    List<String> values = new ArrayList<>();
    List<String> names = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2(getString(R.string.colorful_light_strip_0018));
    }

    @Override
    protected void initListeners() {
        // Checks only the tapped row; the redraw is short-lived because the activity finishes
        // within the same call.
        modeAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                ItemBean itemBean = (ItemBean) baseQuickAdapter.getData().get(i);
                itemBean.itemCheck = false;
            }
            ItemBean itemBean = (ItemBean) baseQuickAdapter.getItem(position);
            itemBean.itemCheck = true;
            modeAdapter.notifyDataSetChanged();

            // set_mode 3 marks music mode, and set_music_mode carries the row's model, so the
            // first row yields "1" and the second "2".
            WisdomTriggerBean triggerBean = new WisdomTriggerBean("set_mode", String.valueOf(3));
            selectResult.getWisdomTriggers().add(triggerBean);

            WisdomTriggerBean triggerBean2 = new WisdomTriggerBean("set_music_mode", String.valueOf(itemBean.model));
            selectResult.getWisdomTriggers().add(triggerBean2);

            Intent intent = new Intent();
            // operateParams and the appended selectResult are handed back to the caller under
            // these keys.
            intent.putExtra("SelectOperateParams", operateParams);
            intent.putExtra("SelectResult", selectResult);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initViews() {
        // Row titles come from two string resources, in this order, which fixes which title maps
        // to mode 1 and which to mode 2.
        String[] colorStripModels = new String[]{
                getString(R.string.x0596),
                getString(R.string.x0597),
        };
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < colorStripModels.length; i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.itemTitle = colorStripModels[i];
            // music modes are numbered from 1
            itemBean.model = i + 1;
            list.add(itemBean);
        }

        modeAdapter = new ModeSelectAdapter(list, R.layout.item_operation_mode);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(modeAdapter);

    }

}
