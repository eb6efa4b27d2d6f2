/*
 * Lets the user pick one icon from a grid and hands its 1-based index back to the calling screen.
 * initViews turns the caller's 1-based index into a 0-based adapter position and picks one of two
 * icon arrays. It wraps each resource id in an ItemBean and shows them in a four-column grid. Item
 * clicks only move the adapter's selection. The save menu calls onViewClicked, which returns the
 * selection and closes the screen. initListeners dereferences adapter, so it depends on initViews
 * having run first.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowIconAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectIconActivity extends BaseActionActivity {

    ShowIconAdapter adapter;
    int selectedIndex;
    int[] iconIds;
    int iconType;

    RecyclerView rvIcon;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_icon);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.x0378), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    public void onViewClicked() {
        // The returned index is 1-based
        Intent intent = new Intent();
        // Undoes the shift made in initViews, so selected position 2 is returned as 3.
        intent.putExtra("index", adapter.getSelectedPosition() + 1);
        // -1 is the value of Activity.RESULT_OK, which the caller checks before reading "index".
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((quickAdapter, view, position) -> adapter.setSelectedPosition(position));
    }

    @Override
    protected void initViews() {
        // Converts the incoming 1-based icon index to an adapter position; for example, a caller
        // sending 3 preselects position 2.
        selectedIndex = getIntentCode() - 1;
        iconType = getIntent().getIntExtra("type", 0);
        // A "type" of 0 selects the first array, and so does a missing extra, because it defaults
        // to 0; any other value selects the second array.
        if (iconType == 0)
            iconIds = DeviceIconRes.cwPatternIcons;
        else
            iconIds = DeviceIconRes.dazzlingPictures;
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            list.add(new ItemBean(iconIds[i]));
        }
        adapter = new ShowIconAdapter(list, selectedIndex);
        rvIcon.setLayoutManager(new GridLayoutManager(context, 4));
        rvIcon.setAdapter(adapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
