/*
 * Builds the pages of a device-selection pager from the cached rooms of the current home. There is
 * one leading page with room id 0, then one SelectDeviceListFragment for each room whose type is
 * not 1. Each page's room id is read back from its fragment arguments and drives both its stable
 * item id and its tab title. Room id 0 gets the fixed "my device" title, and any other id gets a
 * room-name lookup. The fragment list is filled only in the constructor.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicePagerAdapter extends FragmentPagerAdapter {
    List<SelectDeviceListFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Read only in the constructor, where it is passed to each new fragment, so pages receive the
     * value it holds at construction time.
     */
    private int type = 1;

    public SelectDevicePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments.clear();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<SelectDeviceListFragment> fragmentList = this.fragments;
        int i = this.type;
        // The leading page gets room id 0 and item position 0, which getPageTitle maps to the "my
        // device" title.
        SelectDeviceListFragment selectDeviceListFragment = SelectDeviceListFragment.newInstance(0, 0, i);
        fragmentList.add(selectDeviceListFragment);
        // Counts only the rooms actually added, so the first room page gets 0 even though it sits
        // at pager index 1. For example, rooms of types [1, 2, 3] yield room pages with
        // itemPosition 0 and 1 at pager indices 1 and 2.
        int itemPosition = 0;
        // One page per room, skipping rooms of type 1
        for (RoomModel next : roomList) {
            if (next.getRoomType() != 1) {
                List<SelectDeviceListFragment> roomFragmentList = this.fragments;
                SelectDeviceListFragment fragment = SelectDeviceListFragment.newInstance(next.getRoomId(), itemPosition, this.type);
                roomFragmentList.add(fragment);
                itemPosition++;
            }
        }
        notifyDataSetChanged();

        LogUtils.debug("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + this.fragments.size());
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the room id as the item id ties FragmentPagerAdapter's fragment tag to the room
        // rather than to the index. Without arguments it falls back to the fragment's hash code.
        int id;
        Bundle arguments = this.fragments.get(position).getArguments();
        if (arguments != null) {
            Log.d("SupperFragmentPagerAdap", "getItemId() called with: id = [" + arguments.getInt("fragment_room_id") + "]");
            id = arguments.getInt("fragment_room_id");
        } else {
            id = this.fragments.get(position).hashCode();
        }
        return (long) id;
    }

    /**
     * Returns 0 both for the leading page and for a fragment without arguments, so both get the
     * default title.
     */
    public int getRoomId(int position) {
        Bundle arguments = this.fragments.get(position).getArguments();
        if (arguments != null) {
            return arguments.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int roomId = getRoomId(position);
        if (roomId == 0) {
            return App.getInstance().getString(R.string.main_page_tab_my_device);
        }
        return AppHelper.getRoomName(roomId);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only logs whether the manager already holds a fragment under that tag; finding or adding
        // the fragment is left to the superclass.
        long itemId = getItemId(position);
        // Same tag the pager adapter uses for its fragments
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        LogUtils.debug("SupperFragmentPagerAdap", "instantiateItem name=" + name + " " + "查找fragment=" + this.fragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }
}
