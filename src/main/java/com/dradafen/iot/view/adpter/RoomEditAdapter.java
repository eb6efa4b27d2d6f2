/*
 * Shows device rows (icon, title, hint and check mark) for editing a room, and turns the rows'
 * check states into room records. convert redraws one row from its ItemBean. checkAll and outside
 * code change itemCheck, and the count, title and buildRoomData methods read it back from the same
 * adapter data. buildRoomData gives one record for the edited room and, for a non-zero id, a
 * second record for the default room that holds the unchecked rows, using ids cached by SYSdk.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.RoomData;

import java.util.ArrayList;
import java.util.List;

public class RoomEditAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public RoomEditAdapter(List<ItemBean> datas) {
        super(R.layout.item_room_device, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_title, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint);

        // Only rows with itemVisible get a check icon, and only when itemEnable is also set. A
        // checked row swaps its hint for the selected text and changes its hint colour.
        if (item.itemVisible) {
            if (item.itemEnable) {
                helper.setVisible(R.id.item_check, true);
                helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            } else {
                helper.setVisible(R.id.item_check, false);
            }
            helper.setText(R.id.item_hint, item.itemCheck ? App.getInstance().getString(R.string.room_page_selected) : item.itemHint);
            helper.setTextColor(R.id.item_hint, Color.parseColor(item.itemCheck ? "#999999" : "#fc4700"));
        } else {
            helper.setVisible(R.id.item_check, false);
        }
        // setGone runs last and decides visibility here, so the hint shows only when
        // AppHelper.isCurrentHomeAdmin() is true, whatever the branch above set.
        helper.setGone(R.id.item_hint, AppHelper.isCurrentHomeAdmin());
    }

    /**
     * Counts rows whose itemCheck is set, scanning the whole list on each call.
     */
    public int getCheckedCount() {
        int count = 0;
        for (ItemBean icon : getData()
                ) {
            if (icon.itemCheck) count++;
        }
        return count;

    }

    /**
     * Titles come out in list order, and duplicates are kept.
     */
    public List<String> getCheckedTitles() {
        List<String> res = new ArrayList<>();
        for (ItemBean icon : getData()
                ) {
            if (icon.itemCheck) res.add(icon.itemTitle);
        }
        return res;
    }


    /**
     * 填充数据
     */
    public List<RoomData> buildRoomData(int id, String name, String roomIcon) {
        // Returns one record, or two when id is non-zero. Rows are matched only by itemType 1 or
        // 2, so rows of any other itemType go into neither record. Example: id 5 with A (type 2,
        // checked), B (type 1, unchecked) and C (type 0, checked) gives the room record with A as
        // moveType 2 and the default-room record with B as moveType 1.
        List<RoomData> dataList = new ArrayList<>();
        RoomData data = new RoomData();
        int type;
        int roomId;
        // A zero id uses the current home id as the record id, with type 1. Any other id keeps its
        // own value, with type 2.
        if (id == 0) {
            roomId = SYSdk.getCacheInstance().getCurrentHomeId();
            type = 1;
        } else {
            roomId = id;
            type = 2;
        }
        List<RoomData.RoomDevice> inDevices = new ArrayList<>();
        data.setRoomIcon(roomIcon);
        data.setName(name);
        data.setType(type);
        data.setId(roomId);
        for (ItemBean bean : getData()) {
            // moveType copies the row's itemType.
            if (bean.itemType == 2 && bean.itemCheck) {
                RoomData.RoomDevice device = new RoomData.RoomDevice();
                device.setMoveId(bean.id);
                device.setMoveType(2);
                inDevices.add(device);
            }
            if (bean.itemType == 1 && bean.itemCheck) {
                RoomData.RoomDevice device = new RoomData.RoomDevice();
                device.setMoveId(bean.id);
                device.setMoveType(1);
                inDevices.add(device);
            }
        }
        data.setRoomInDevices(inDevices);
        dataList.add(data);


        // The default-room record is the complement of the first one: the same itemType filter
        // with itemCheck inverted.
        if (id != 0) {
            int defaultId = SYSdk.getCacheInstance().getDefaultRoomId(SYSdk.getCacheInstance().getCurrentHomeId());
            RoomData defaultData = new RoomData();
            List<RoomData.RoomDevice> inDefaultDevices = new ArrayList<>();
            defaultData.setRoomIcon("ic_defaultroom");
            defaultData.setName(App.getInstance().getString(R.string.room_name_default));
            defaultData.setType(2);
            defaultData.setId(defaultId);
            for (ItemBean bean : getData()) {
                if (bean.itemType == 2 && !bean.itemCheck) {
                    RoomData.RoomDevice device = new RoomData.RoomDevice();
                    device.setMoveId(bean.id);
                    device.setMoveType(2);
                    inDefaultDevices.add(device);
                }
                if (bean.itemType == 1 && !bean.itemCheck) {
                    RoomData.RoomDevice device = new RoomData.RoomDevice();
                    device.setMoveId(bean.id);
                    device.setMoveType(1);
                    inDefaultDevices.add(device);
                }
            }
            defaultData.setRoomInDevices(inDefaultDevices);
            dataList.add(defaultData);
        }
        return dataList;
    }


    /**
     * Sets every row to the same state and returns the total row count, not the number of rows
     * that changed. One full refresh follows.
     */
    public int checkAll(boolean isCheckAll) {
        int c = 0;
        for (ItemBean icon : getData()
                ) {
            c++;
            icon.itemCheck = isCheckAll;
        }
        notifyDataSetChanged();
        return c;
    }
}
