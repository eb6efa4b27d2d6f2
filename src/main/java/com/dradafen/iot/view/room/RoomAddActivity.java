/*
 * Shows a four-column grid of room icons with their names, from which the user picks the icon for
 * a new room. initData2 sets the layout, binds rvIcon and registers for events. initViews fills
 * the grid from two parallel arrays, and initListeners hooks clicks. A click stores the chosen
 * index in shared preferences, opens RoomEditActivity with intent code 3 and the home id, and
 * closes this screen.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.view.adpter.RoomAddAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomAddActivity extends BaseActionActivity {

    RecyclerView rvIcon;
    RoomAddAdapter adapter;
    /**
     * Home the new room will belong to: the intent's homeId, or the cached current home when the
     * extra is missing.
     */
    private int homeId;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        int code = event.what;
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With 10 items, position 9 is stored as -1 and positions 0 to 8 are stored
                // unchanged.
                int index = position;
                // the last item stands for the default room icon
                if (position == RoomAddActivity.this.adapter.getData().size() - 1) index = -1;
                // The index travels through preferences, not the intent; RoomEditActivity reads
                // this key back when it opens with intent code 3.
                SPUtil.put(context, "data_room_edit_icon_index", index);
                Intent intent = new Intent(RoomAddActivity.this, RoomEditActivity.class);
                intent.putExtra("intentCode", 3);
                intent.putExtra("homeId", homeId);
                startActivity(intent);
                // Finishing here keeps this picker off the back stack once the edit screen is
                // open.
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // initViews uses rvIcon, so it depends on the ButterKnife.bind call in initData2 having
        // run first.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        List<ItemBean> items = new ArrayList<>();
        ItemBean item;
        for (int i = 0; i < DeviceIconRes.roomIconsAlt.length; i++) {
            int icon = DeviceIconRes.roomIconsAlt[i];
            // Names are indexed in step with roomIconsAlt, so the names array must be at least as
            // long as the icons array or this throws.
            String name = DeviceStringRes.getInstance().getRoomNames()[i];
            item = new ItemBean(icon, name);
            items.add(item);
        }
        adapter = new RoomAddAdapter(items);
        rvIcon.setLayoutManager(new GridLayoutManager(context, 4));
        rvIcon.addItemDecoration(new MarginItemDecoration(0, 0, 24, 24));
        rvIcon.setAdapter(adapter);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_add);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.room_add_page_title));
        enableTitleBar();
        registerEventBus();
    }
}
