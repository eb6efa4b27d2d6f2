/*
 * Shows a four-column grid of room icons and highlights the index last saved under the
 * data_room_edit_icon_index preference. A tap saves the tapped position under that same key and
 * closes the screen. The caller passes an intentCode extra, and the screen also closes itself when
 * an InitEvent with what 80004 lists that code.
 */
package com.dradafen.iot.view.room;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.view.adpter.RoomIconAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间图标
 *
 */
public class RoomIconActivity extends BaseActionActivity {

    RecyclerView rvIcon;
    RoomIconAdapter adapter;
    int intentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry is added before super.onCreate so it is already in the inherited list when
        // that call runs.
        getIntList().add(10);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent initEvent) {
        // The event object is cast to a list of intent codes; a screen opened with code 1, for
        // example, closes when the list contains 1.
        if (initEvent.getWhat() == 80004) {

            if (((List<Integer>) initEvent.getObject()).contains(intentCode)) {
                finish();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return intentCode;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // -1 when nothing has been saved yet, and the adapter receives this value as its starting
        // selection.
        int index = (int) SPUtil.get(App.getInstance(), "data_room_edit_icon_index", -1);
        intentCode = getIntent().getIntExtra("intentCode", -1);
        adapter = new RoomIconAdapter(index);
        // a.初始化Adapter、布局
        rvIcon.setLayoutManager(new GridLayoutManager(context, 4));
        rvIcon.addItemDecoration(new MarginItemDecoration(0, 0, 24, 24));
        // 绑定Adapter
        rvIcon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored before finish, so the next time this screen opens it
                // highlights the same position.
                RoomIconActivity.this.adapter.setSelectedPosition(position);
                SPUtil.put(context, "data_room_edit_icon_index", position);
                finish();
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_icon);
        // Fills rvIcon through the generated binding; initViews needs rvIcon already set.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.room_icon_page_title));
        enableTitleBar();
        registerEventBus();// 注册EventBus
    }

    @Override
    public int getThemeId() {
        return 10;
    }

}
