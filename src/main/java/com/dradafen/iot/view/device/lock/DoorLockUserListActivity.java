/*
 * Lists a door lock's users in a RecyclerView backed by LockUserAdapter over the lockUsers list.
 * initData2 inflates the layout, binds views through DoorLockUserListActivity_ViewBinding, and
 * sets a title with an add menu entry. initViews builds the adapter and gives the RecyclerView a
 * linear layout, and initListeners then attaches an item click handler to that adapter. Taps on
 * the title bar menu are routed by the binding class to onViewClicked().
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.helper.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.lock.adapter.LockUserAdapter;
import com.dradafen.iot.view.device.lock.user.LockUser;

import java.util.ArrayList;
import java.util.List;

public class DoorLockUserListActivity extends BaseControlActivity {

    /**
     * mRv and mRefreshLayout are assigned by DoorLockUserListActivity_ViewBinding during
     * ButterKnife.bind and set back to null by its unbind.
     */
    RecyclerView mRv;
    SmartRefreshLayout mRefreshLayout;

    protected Handler handler10 = new Handler(Looper.getMainLooper());

    LockUserAdapter userAdapter ;
    /**
     * This is the list passed to the adapter in initViews; it starts out empty.
     */
    List<LockUser> lockUsers = new ArrayList<>();

    /**
     * Called by the binding's debounced click listener on the tb_menu view, with no view argument.
     */
    public void onViewClicked() {
    }



    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_user_list);
        ButterKnife.bind(this);
        // The second argument supplies the menu text, which here is the add label; the binding
        // wires that menu's clicks to onViewClicked.
        setTitleWithMenu(getString(R.string.common_title_setting),getString(R.string.auto_page_add));
        enableTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler10.removeCallbacks(null);
    }

    @Override
    protected void initListeners() {
        // userAdapter is assigned only in initViews, so initViews must have run before
        // initListeners, or this call throws NullPointerException.
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void queryDeviceStatus() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter is built before mRv is given its layout and adapter, so the later setAdapter
        // call has a non-null adapter.
        userAdapter = new LockUserAdapter(R.layout.item_list_lock_user, lockUsers);
        AppHelper.setLinearLayout(1, false, mRv);
        mRv.setAdapter(userAdapter);
        
    }

    @Override
    protected void refreshDeviceState() {

    }
}
