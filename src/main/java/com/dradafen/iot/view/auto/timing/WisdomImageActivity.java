/*
 * Shows a two-column grid of pictures, lets the user pick one and hands the pick back to the
 * calling screen. An "imgIndex" extra selects the mode. With it, the grid comes from the library
 * list and the pick goes back as a 1-based "imgIndex" extra. Without it, the screen edits the
 * shared WisdomBean held by WisdomDataManager, creating and saving a default bean when none
 * exists, and stores the pick as that bean's icon. initData2 must bind views before initViews uses
 * mRv, and initListeners needs the adapter that initViews builds.
 */
package com.dradafen.iot.view.auto.timing;

import android.content.Intent;
import android.os.Bundle;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.GridOffsetDecoration;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.WallPagerItem;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;

public class WisdomImageActivity extends BaseActionActivity {
    private int recommendType;
    private int wisdomTopType;
    WisdomModel.WisdomBean wisdomBean;
    private WisdomImageAdapter adapter;
    private List<WallPagerItem> itemList = new ArrayList<>();
    private int imgIndex;
    private GridLayoutManager layoutManager;
    private GridOffsetDecoration itemDecoration;

    RecyclerView mRv;

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_wisdom_wall_pager);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0257));
        enableTitleBar();
        registerEventBus();
    }

    @Override
    protected void initViews() {
        // -1 is the default, meaning the extra is absent.
        imgIndex = getIntent().getIntExtra("imgIndex", -1);
        if (imgIndex != -1) {
            itemList = WallPagerItem.createLibraryList(imgIndex);
        } else {
            recommendType = getIntent().getIntExtra("recommendType", 0);
            wisdomTopType = getIntent().getIntExtra("wisdomTopType", 0);
            wisdomBean = WisdomDataManager.getInstance().getWisdomBeanData();
            if (wisdomBean ==null ){
                // Default bean: icon "1", top type taken from the intent, and a suggest type only
                // when the top type is 1; it is saved so later reads from the manager return this
                // same bean.
                wisdomBean = new  WisdomModel.WisdomBean();
                wisdomBean.setWisdomIcon("1");
                wisdomBean.setWisdomTopType(wisdomTopType);
                if (wisdomTopType == 1) {
                    wisdomBean.setWisdomSuggestType(recommendType);
                }
                WisdomDataManager.getInstance().saveWisdomBean(wisdomBean);
            }
            int iconIndex = CommonUtils.parseInt(wisdomBean.getWisdomIcon());
            // The list source follows the bean's stored top type, while recommendType always comes
            // from the intent and defaults to 0.
            if (wisdomBean.getWisdomTopType() == 1) {
                itemList = WallPagerItem.createListFromIds(recommendType, iconIndex);
            } else {
                itemList = WallPagerItem.createLibraryList(iconIndex);
            }
        }
        layoutManager = new CustomGridLayoutManager(context, 2);
        itemDecoration = new GridOffsetDecoration(2, 20, false);
        adapter = new WisdomImageAdapter(itemList);
        adapter.setHasStableIds(true);
        adapter.openLoadAnimation();
        mRv.setAdapter(adapter);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            adapter.selectItem(position);
            // The result reuses the launching intent, so every extra it arrived with is returned
            // as well.
            Intent intent = getIntent();
            if (imgIndex != -1) {
                // Positions are 0-based and picks are 1-based: tapping the third cell, position 2,
                // returns imgIndex 3, or in the other branch stores icon "3".
                intent.putExtra("imgIndex", position + 1);
            } else {
                wisdomBean.setWisdomIcon(String.valueOf(position + 1));
                WisdomDataManager.getInstance().saveWisdomBean(wisdomBean);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
    }


}
