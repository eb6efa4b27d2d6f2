/*
 * Builds the room tabs of a ViewPager from the cached room list of the current home: one
 * all-devices page with room id 0, then one page per room whose type is not 1. Page ids, titles
 * and the fragment manager tags all come from the room id stored in each fragment's arguments, so
 * FragmentPagerAdapter finds the same fragment again for a room whose id is unchanged. The
 * constructor fills the list and this class does not change it afterwards; notifyDataSetChanged is
 * called once it is full.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;


import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import com.lorretra.applib.utils.LogUtils;

public class RoomFragmentPagerAdapter extends  FragmentPagerAdapter {
    List<RoomDeviceFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public RoomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        fragments.clear();
        List<RoomModel> list = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        // num counts only rooms that get a tab, giving each room page its index among room pages.
        // Example: rooms of types 1, 2, 3 give the pages all-devices (id 0, index 0), the type-2
        // room (index 0) and the type-3 room (index 1).
        int num = 0;
        // Room id 0 is what getPageTitle maps to the my-device title.
        fragments.add(RoomDeviceFragment.newInstance4(0,0));
        for (RoomModel roomModel : list) {
            // Rooms of type 1 get no page and do not advance num.
            if (roomModel.getRoomType() != 1) {
                fragments.add(RoomDeviceFragment.newInstance4(roomModel.getRoomId(), num));
                num++;
            }
        }
        super.notifyDataSetChanged();
        LogUtils.debug("SupperFragmentPagerAdap", app.helper.AppHelper.newBuilder("init() called mFragmentList.size()=").append(fragments.size()).toString());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * FragmentPagerAdapter builds its fragment tag from this id, so it must stay the same for the
     * same room. A missing fragment_room_id key reads as 0; a fragment with no arguments falls
     * back to its hashCode.
     */
    @Override
    public long getItemId(int position) {
        Bundle arguments = fragments.get(position).getArguments();
        int itemId;
        if (arguments != null) {
            Log.d("SupperFragmentPagerAdap", app.helper.AppHelper.newBuilder("getItemId() called with: id = [").append(arguments.getInt("fragment_room_id")).append("]").toString());
            itemId = arguments.getInt("fragment_room_id");
        } else {
            itemId = fragments.get(position).hashCode();
        }
       return itemId;
    }

    /**
     * Returns 0 for the all-devices page and also when a fragment has no arguments or no room id,
     * so such pages get the my-device title.
     */
    public int getRoomId(int pos){
        Bundle arguments = fragments.get(pos).getArguments();
        if (arguments != null) {
            return arguments.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int roomId=getRoomId(position);
        if (roomId==0) {
            return App.getInstance().getString(R.string.main_page_tab_my_device);
        }
        return AppHelper.getRoomName(roomId);
    }

    /**
     * Only logs whether the fragment manager already holds a fragment under this page's tag;
     * finding or creating the fragment is left to the base class, whose result is returned.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        // Same tag the pager adapter gives to its fragments
        String tag = "android:switcher:" + container.getId() + ":" + itemId;
        LogUtils.debug("SupperFragmentPagerAdap", app.helper.AppHelper.buildString("instantiateItem name=", tag, " 查找fragment=").append(this.fragmentManager.findFragmentByTag(tag)).toString());
        return super.instantiateItem(container, position);
    }


}
