/*
 * Screen that moves one device, identified by the intent code, into a room chosen from the current
 * home's room list. initViews builds the list with a default-room entry first, then each other
 * room, checking the entry that matches the device's current room. Tapping an item selects it in
 * the adapter. The save button calls onViewClicked, which sends the checked room and the device ID
 * to the SDK, and DeviceChangeRoomCallback handles the result.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.view.adpter.DeviceChangeRoomAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备移动房间界面
 */
public class DeviceChangeRoomActivity extends BaseActionActivity {

    /**
     * DeviceChangeRoomActivity_ViewBinding fills this when ButterKnife.bind runs in initData2.
     */
    RecyclerView rvRoom;
    DeviceChangeRoomAdapter roomAdapter;
    protected int deviceId;
    protected DeviceModel device;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_room_change);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.common_device_mgr_page_room), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    /**
     * The double-click guard runs before any progress appears. Every path that does not reach the
     * SDK call dismisses the progress again.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        ItemBean roomBean = roomAdapter.getCheckedItem();
        showProgress(R.string.global_tip_modify_ing);
        if (roomBean != null) {
            int modifyRoomId = roomBean.id;
            List<Integer> deviceLists = new ArrayList<>();
            deviceLists.add(deviceId);
            // Maps the target room ID to the devices to move. Here that list always holds only
            // deviceId, so the size check always passes.
            Map<Integer, List<Integer>> updataRoomDeviceMap = new HashMap<>();
            if (deviceLists.size() > 0) {
                updataRoomDeviceMap.put(modifyRoomId, deviceLists);
            }
            int roomId = roomBean.id;
            // Without a network the request is not sent and the progress is closed.
            if (checkNetwork(this)) {
                SYSdk.getRoomInstance().updateRoomDevice(roomId, updataRoomDeviceMap, new DeviceChangeRoomCallback(this));
            } else {
                dismissProgress();
            }
        } else {
            dismissProgress();
        }
    }

    @Override
    protected void initListeners() {
        roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                roomAdapter.selectPosition(position);
            }
        });
    }

    @Override
    protected void initViews() {

        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        List<ItemBean> menu = new ArrayList<>();
        // The default entry starts with ID 0 and checked. If a room of type 1 exists, the loop
        // gives this entry that room's ID and rechecks it against the device's room.
        String d = App.getInstance().getString(R.string.room_name_default);
        ItemBean itemUnselect = new ItemBean(0, d);
        itemUnselect.itemTitle = App.getInstance().getString(R.string.room_name_default1);
        itemUnselect.itemCheck = true;
        menu.add(itemUnselect);

        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        for (RoomModel roomModel : roomModels) {
            // Type 1 rooms are folded into the first entry instead of getting their own row. Every
            // other room adds one row with its icon and name.
            if (roomModel.getRoomType() == 1) {
                menu.get(0).itemCheck = device.getRoomId() == roomModel.getRoomId();
                menu.get(0).id = roomModel.getRoomId();
            } else {

                int imgRes = DeviceIconRes.getRoomIcon(roomModel.getRoomIcon());
                String roomName = AppHelper.getRoomName(roomModel.getRoomId());
                ItemBean ib = new ItemBean(imgRes, roomName);
                ib.id = roomModel.getRoomId();
                ib.itemCheck = device.getRoomId() == roomModel.getRoomId();
                ib.itemTitle = AppHelper.getRoomName(roomModel.getRoomId());
                menu.add(ib);
            }

        }
        roomAdapter = new DeviceChangeRoomAdapter(menu);
        rvRoom.setLayoutManager(new LinearLayoutManager(rvRoom.getContext(), LinearLayoutManager.VERTICAL, false));
        rvRoom.setAdapter(roomAdapter);


    }
}
