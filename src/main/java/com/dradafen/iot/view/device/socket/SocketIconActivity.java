/*
 * Lets the user pick a socket icon from a three-column grid and returns the chosen position to the
 * caller. initViews pairs icon resources with names, builds the adapter and preselects the index
 * passed as the intent code; initListeners must run after it, since it attaches to that adapter. A
 * tap marks the item, returns its position under "data_socket_icon_index" with RESULT_OK and
 * closes the page.
 */
package com.dradafen.iot.view.device.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.GridInsetDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.view.adpter.IconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

public class SocketIconActivity extends BaseActionActivity {

    RecyclerView rvIcon;
    IconAdapter iconAdapter;
    int[] iconResIds;
    String[] iconNames;
    /**
     * Index passed in by the caller through the intent code; the adapter starts with this item
     * selected.
     */
    int selectedIconIndex;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_socket_icon);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.socket_icon_page_title));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {
        iconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The returned position equals the index into socketTypeIcons, since the items
                // were built in that order.
                iconAdapter.setSelectedPosition(position);

                Intent intent = new Intent();
                intent.putExtra("data_socket_icon_index", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        iconNames = DeviceStringRes.getInstance().getImageNames();
        iconResIds = DeviceIconRes.socketTypeIcons;
        selectedIconIndex = getIntentCode();
        List<ItemBean> items = new ArrayList<>();
        // The loop runs over the resource ids, so iconNames must have at least as many entries;
        // e.g. 6 ids read names 0 to 5.
        for (int i = 0; i < iconResIds.length; i++) {
            int iconResId = iconResIds[i];
            String iconName = iconNames[i];
            ItemBean itemBean = new ItemBean(iconResId, iconName);
            items.add(itemBean);
        }
        iconAdapter = new IconAdapter(items, selectedIconIndex);
        // Three columns, matching the first argument of GridInsetDecoration on the next line.
        rvIcon.setLayoutManager(new GridLayoutManager(context, 3));
        rvIcon.addItemDecoration(new GridInsetDecoration(3, 5, false));
        rvIcon.setAdapter(iconAdapter);
        ((SimpleItemAnimator) rvIcon.getItemAnimator()).setSupportsChangeAnimations(false);
    }

}
