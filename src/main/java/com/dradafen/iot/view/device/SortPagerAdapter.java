/*
 * Supplies the room tabs of a sorting ViewPager, one RoomDeviceFragment per tab. loadFragments
 * rebuilds the list from the current home's cached rooms: a room-0 tab first, then each room whose
 * type is not 1. The room id in each fragment's arguments drives both the tab title and the item
 * id. FragmentPagerAdapter builds its fragment tag from that id, so a page for the same room maps
 * to the same tag after a reload.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SortPagerAdapter extends FragmentPagerAdapter {
    /**
     * Page-ordered fragments, cleared and refilled by loadFragments.
     */
    List<RoomDeviceFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public SortPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        loadFragments();
    }

    /**
     * Falls back to 0 for a missing bundle or key; getPageTitle labels 0 as the my-device tab.
     */
    public int getRoomIdAt(int position) {
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null) {
            return bundle.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        //获取下标对应的id
        Bundle bundle = fragments.get(position).getArguments();
        long id;
        if (bundle != null) {
            Log.d("SupperFragmentPagerAdap", "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            id = bundle.getInt("fragment_room_id");
        } else {
            // A fragment without arguments has no room id, so its hash code is used as the item
            // id.
            id = fragments.get(position).hashCode();
        }
        return id;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int roomId = getRoomIdAt(position);
        return roomId == 0 ? App.getApp().getString(R.string.main_page_tab_my_device) : DeviceHelper.getRoomName(roomId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //返回类对象
        long id = getItemId(position);
        // Recreates FragmentPagerAdapter's tag for this page so the log shows whether a fragment
        // is already registered. super.instantiateItem does the real lookup or creation.
        String name = "android:switcher:" + container.getId() + ":" + id;
        AppLogUtil.log("SupperFragmentPagerAdap", "instantiateItem name=" + name + " 查找fragment=" + fragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void loadFragments() {
        fragments.clear();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        fragments.add(RoomDeviceFragment.newInstance4(0, 0));

        // j counts only rooms kept after the type check. Rooms of types [1, 0] give one extra tab,
        // at position 1 with j=0.
        int j = 0;
        for (RoomModel model : roomList) {
            if (model.getRoomType() == 1)
                continue;
            fragments.add(RoomDeviceFragment.newInstance4(model.getRoomId(), j));
            j++;
        }
        notifyDataSetChanged();
        AppLogUtil.log("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + fragments.size());
    }
}
