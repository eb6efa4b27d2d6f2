/*
 * Holds one DeviceListFragment per page. Page 0 shows all devices with room id 0, and each room
 * whose type is not 1 gets its own page. init rebuilds the list from RoomDataManager, and
 * dataUpdate calls it and then refreshes the pager.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.model.RoomModel;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.view.fragment.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;

public class SupperFragmentPagerAdapter2 extends FragmentStatePagerAdapter {
    private static final String TAG = "SupperFragmentPagerAdap";
    List<Fragment> mFragmentList = new ArrayList<>();

    public SupperFragmentPagerAdapter2(FragmentManager fm) {
        super(fm);
        init();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int itemRid = getItemRid(position);
        // A room id of 0 marks the all-devices page, which uses a fixed string; other pages look
        // up the room name by id.
        return itemRid == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : RoomDataManager.getInstance().getRoomNameForId(itemRid);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, which dataUpdate needs after init swaps in new fragment instances.
        return POSITION_NONE;
    }

    public int getItemRid(int position) {
        Fragment fragment = mFragmentList.get(position);
        Bundle arguments = fragment.getArguments();
        // The room id is read back from the fragment's arguments; a fragment without arguments
        // counts as room 0.
        return arguments != null ? arguments.getInt("fragment_room_id", 0) : 0;
    }

    public void dataUpdate() {
        init();
        notifyDataSetChanged();
        LogUtil.d(TAG, "dataUpdate() called");
    }


    public void dataAdd() {
    }

    public void dataDelete() {
    }

    public void init() {
        // The list is cleared first, so repeated init calls never duplicate pages.
        mFragmentList.clear();

        List<RoomModel> roomList = RoomDataManager.getInstance().getRoomList();
        //添加全部设备页面
        mFragmentList.add(DeviceListFragment.newInstance(0, 0));
        //房间页面，跳过类型为1的房间
        int i = 0;
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1)
                continue;
            // The counter advances only for rooms that are kept. Example: room types 0, 1, 0 give
            // indices 0 and 1 to the first and third rooms.
            mFragmentList.add(DeviceListFragment.newInstance(roomModel.getRoomId(), i++));
        }
        LogUtil.d(TAG, "init() called mFragmentList.size=" + mFragmentList.size());
    }
}
