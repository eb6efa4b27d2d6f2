/*
 * Supplies one SelectedDeviceListFragment page per room of the current home, plus a leading page
 * for room id 0 titled with the my-device string. loadFragments rebuilds the page list from the
 * SDK's room cache, skipping rooms of type 1, and notifies the pager. Each page's room id, read
 * back from its fragment's arguments, serves both as its item id and as the key for its title. As
 * a result, FragmentPagerAdapter's "android:switcher:<container id>:<item id>" fragment tag
 * follows the room rather than the position.
 */
package com.dradafen.iot.view.device.screen.device;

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

public class SelectedPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled only by loadFragments; pager positions are indexes into this list.
     */
    List<SelectedDeviceListFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public SelectedPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        loadFragments();
    }

    /**
     * Yields 0 when the fragment has no arguments, the same id as the leading page, so such a page
     * also gets the my-device title.
     */
    public int getFragmentRoomId(int position) {
        int roomId = 0;
        SelectedDeviceListFragment deviceListFragment = fragments.get(position);
        Bundle arguments = deviceListFragment.getArguments();
        if (arguments != null) {
            roomId = arguments.getInt("fragment_room_id", 0);
        }
        return roomId;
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
     * FragmentPagerAdapter calls getItem only when no fragment carries the tag built from this id.
     * A room already shown therefore keeps its existing fragment even after loadFragments creates
     * a new one for it. Without arguments, the fragment's hashCode is used instead.
     */
    @Override
    public long getItemId(int position) {
        long fragmentId = 0L;
        SelectedDeviceListFragment deviceListFragment = fragments.get(position);

        Bundle arguments = deviceListFragment.getArguments();
        if (arguments != null) {

            Log.d("SupperFragmentPagerAdap", "getItemId() called with: id = [" + arguments.getInt("fragment_room_id") + "]");
            return arguments.getInt("fragment_room_id");
        } else {
            fragmentId = deviceListFragment.hashCode();
        }

        return fragmentId;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        int roomId = getFragmentRoomId(position);
        if (roomId == 0) {
            return App.getApp().getString(R.string.main_page_tab_my_device);
        } else {
            return DeviceHelper.getRoomName(roomId);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获取被显示的Item
        long itemId = getItemId(position);
        // Builds the same tag FragmentPagerAdapter uses, only to log whether the manager already
        // holds this page; super performs the actual lookup, attach or creation.
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment f = fragmentManager.findFragmentByTag(name);
        AppLogUtil.log("SupperFragmentPagerAdap", "instantiateItem name=" + name + " 查找fragment=" + f );

        return super.instantiateItem(container, position);
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void loadFragments() {
        fragments.clear();
        // Rooms are read for whichever home is current at call time, so a home change needs
        // another call.
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());


        // The leading page always gets room id 0 and index 0.
        fragments.add(SelectedDeviceListFragment.newInstance(0, 0));

        int i = 0;
        for (RoomModel roomModel : roomList) {
            // Rooms of type 1 get no page; i counts only added rooms, so the first room page also
            // receives index 0.
            if (roomModel.getRoomType() != 1) {
                fragments.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), i));
                i++;
            }

        }

        // When reached from the constructor, the adapter is not yet attached to any pager.
        notifyDataSetChanged();
        AppLogUtil.log("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + fragments.size());
    }
}
