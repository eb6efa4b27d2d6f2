/*
 * Fragment that lists the devices and groups of one room as draggable cards for
 * DeviceSortActivity2, which reads their order back through getCards. createView reads the room ID
 * from the arguments that newInstance4 sets. initData then builds the sorted card list and the
 * adapter, and initViews attaches drag support to that adapter, so initViews depends on initData
 * having run. A long press starts a drag, and tapping a card's sort control moves that card to the
 * top of the adapter's data.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.DeviceSortAdapter;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomDeviceFragment extends BaseEventActivity {
    RecyclerView rvDevice;
    LinearLayout llEmpty;
    DragSortCallback dragCallback;
    Unbinder unbinder;

    private int roomId;
    private DeviceSortAdapter adapter;
    /**
     * initData replaces this with the loaded cards. It starts as an empty list so getCards never
     * returns null before then.
     */
    private List<CardBean> cards = new ArrayList<>();

    /**
     * Room ID 0 collects cards from every room but leaves out devices that belong to any group.
     * Any other ID keeps only the devices and groups in that room. Each device's room name is
     * refreshed from AppHelper before its card is built.
     */
    public List<CardBean> loadCards(int roomId) {
        List<CardBean> listCard = new ArrayList<>();
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();

        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel d : deviceList) {
                // For example, with roomId 0 a grouped device is left out, while with roomId 5 a
                // device in room 5 is listed whether or not it is grouped.
                if (((roomId == 0) || (roomId == d.getRoomId())) &&
                        !(GroupSwitchHelper.getInstance().isDeviceInAnyGroup(d.getDeviceId()) && roomId == 0)) {
                    d.setRoomName(AppHelper.getRoomName(d.getRoomId()));
                    listCard.add(new CardBean(d, roomId, 0));
                }
            }
        }
        if (groupList != null && groupList.size() > 0) {
            for (GroupModel g : groupList) {
                if ((roomId == 0) || (roomId == g.getRoomId())) {
                    listCard.add(new CardBean(g, roomId, 0));
                }
            }
        }
        // The order comes from CardBean's own comparison.
        Collections.sort(listCard);
        return listCard;
    }


    @Override
    protected void initViews() {
        // Relies on the adapter that initData creates; drag is switched on separately after
        // construction.
        dragCallback = new DragSortCallback(adapter, false, false);
        dragCallback.setDragEnabled(true);
        dragCallback.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                adapter.notifyDataSetChanged();
            }
        });
        //核心类:ItemTouchHelper
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(rvDevice);
        rvDevice.addOnItemTouchListener(new GestureItemTouchListener(rvDevice) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                LogUtils.debug("DeviceListFragment", "onLongClick() called with: mAdapter.getState()  = [" + adapter + "]");
                // Dragging starts only on a long press, through the ItemTouchHelper attached
                // above.
                touchHelper.startDrag(viewHolder);
            }
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            switch (view.getId()) {
                case R.id.item_sort:
                    // 把点击的条目依次交换到第一位
                    for (int j = i; j > 0; j--) {
                        Collections.swap(adapter.getData(), j, j - 1);
                    }
                    adapter.notifyItemMoved(i, 0);
                    adapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        cards = loadCards(roomId);
        adapter = new DeviceSortAdapter(R.layout.item_sort_device, cards);
        rvDevice.setLayoutManager(new LinearLayoutManager(context));
        rvDevice.setAdapter(adapter);
        // The empty view and the list are never visible at the same time.
        llEmpty.setVisibility(cards == null || cards.isEmpty() ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(cards == null || cards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public List<CardBean> getCards() {
        return cards;
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on the EventBus each time the view is created; the base-class flag keeps this
        // to one registration until onDestroy.
        registerEventBus2();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("DeviceListFragment", "onDestroy() called " + this + " curRid=[" + roomId + "]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("DeviceListFragment", "onDestroyView() called" + this);
        // Releases the ButterKnife bindings made in createView, which leaves the bound views null.
        unbinder.unbind();
    }

    /**
     * Stores the room ID under fragment_room_id, which createView reads back. The position is
     * stored too, but this class never reads it.
     */
    public static RoomDeviceFragment newInstance4(int rid, int position) {
        StringBuilder stb = new StringBuilder();
        stb.append("newInstance() called with: rid = [").append(rid).append("], index = [").append(position).append("]");
        LogUtils.debug("DeviceListFragment", stb.toString());
        RoomDeviceFragment fragment = new RoomDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves the room ID at 0, which makes loadCards list every room.
            roomId = args.getInt("fragment_room_id", 0);
            StringBuilder stb = new StringBuilder();
            stb.append("initView() called with: curRid = [").append(roomId).append("]");
            LogUtils.debug("DeviceListFragment", stb.toString());
        }

        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
