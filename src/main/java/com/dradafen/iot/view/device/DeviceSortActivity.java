/*
 * Lets the user drag the current home's devices and groups into a new order and save it. initViews
 * builds a sorted card list from the SDK cache, made of devices not excluded by DeviceFilterHelper
 * plus every group, and wires DeviceSortAdapter to an ItemTouchHelper. onViewClicked runs when the
 * title bar's save menu is clicked, through the generated view binding. It turns the list's
 * current order into SortData entries and sends them to the SDK with a SaveSortCallback. initViews
 * uses views that ButterKnife.bind assigns in initData2, so initData2 has to run first.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.DeviceFilterHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.recycleview.ItemTouchHelperCallbackImpl;
import com.dradafen.iot.view.adpter.DeviceSortAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceSortActivity extends BaseActionActivity {

    private DeviceSortAdapter sortAdapter;
    ItemTouchHelper itemTouchHelper;
    /**
     * Read by onViewClicked; initViews replaces it with the list handed to the adapter, so saving
     * uses this list's order at click time.
     */
    private List<CardBean> cardList = new ArrayList<>();
    ImageView mTbBack;
    TextView mTbLeftMenu;
    TextView mTbMenu;
    TextView mViewTitle;
    RecyclerView rvDevice;
    RelativeLayout mRlEmpty;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.home_page_device_sort), getString(R.string.common_btn_save));
        enableTitleBar();
        // When editing is disabled, the save menu is hidden, so onViewClicked cannot be reached
        // from it.
        if (DeviceHelper.isEditDisabled()) mTbMenu.setVisibility(View.GONE);
        mViewTitle.setText(getString(R.string.main_page_tab_my_device) + getString(R.string.x0048));
    }

    public void onViewClicked() {
        List<SortData> sortData = new ArrayList<>();
        for (int i = 0; i < cardList.size(); i++) {
            CardBean bean = cardList.get(i);
            SortData data = new SortData();
            data.setHid(SYSdk.getCacheInstance().getCurrentHomeId());
            // sortNum is the 1-based position: cards [device 5, group 3] give (id 5, type 2,
            // sortNum 1) and (id 3, type 1, sortNum 2).
            data.setSortNum(i + 1);
            if (bean.deviceModel != null) {
                data.setId(bean.deviceModel.getDeviceId());
                data.setType(2);
            } else {
                data.setId(bean.mGroupModel.getGroupId());
                data.setType(1);
            }
            sortData.add(data);
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getDeviceInstance().updateDeviceAndGroupSort(sortData, new SaveSortCallback(this));
    }

    @Override
    protected void initViews() {
        // Local list shadows the field until it is filled and sorted.
        List<CardBean> cardList = new ArrayList<>();
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        List<GroupModel> groupList1 = SYSdk.getCacheInstance().getGroupList();
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel deviceModel : deviceList) {
                // The room name is set on every cached device, including ones the exclusion check
                // then skips.
                deviceModel.setRoomName(DeviceHelper.getRoomName(deviceModel.getRoomId()));
                if (DeviceFilterHelper.getInstance().isExcluded(deviceModel.getDeviceId())) continue;
                cardList.add(new CardBean(deviceModel, 0));
            }
        }
        if (groupList1 != null && groupList1.size() > 0) {
            for (GroupModel groupModel : groupList1) cardList.add(new CardBean(groupModel, 0));
        }

        // Initial order comes from CardBean's natural ordering.
        Collections.sort(cardList);
        this.cardList = cardList;
        sortAdapter = new DeviceSortAdapter(this.cardList);
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
        // Drag gestures on the RecyclerView go through ItemTouchHelperCallbackImpl to the adapter,
        // which also receives the helper.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallbackImpl(sortAdapter));
        itemTouchHelper.attachToRecyclerView(rvDevice);
        sortAdapter.setItemTouchHelper(itemTouchHelper);
        rvDevice.setAdapter(sortAdapter);
        mTbLeftMenu.setText(R.string.common_btn_cancel);
        mTbLeftMenu.setVisibility(View.VISIBLE);
        mTbBack.setVisibility(View.GONE);
        // Cancel replaces the back icon and closes the screen without saving.
        mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty list hides the save menu and the RecyclerView and shows the empty layout
        // instead.
        mTbMenu.setVisibility(this.cardList == null || this.cardList.isEmpty() ? View.GONE : View.VISIBLE);
        mRlEmpty.setVisibility(this.cardList == null || this.cardList.isEmpty() ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(this.cardList == null || this.cardList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
