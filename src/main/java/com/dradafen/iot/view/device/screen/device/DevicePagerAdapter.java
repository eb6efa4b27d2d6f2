/*
 * Builds one device-list page per room of the current home for a ViewPager, plus a leading page
 * with room id 0 that lists devices from every room. The constructor fills the page list once from
 * the SDK room cache. Each page's room id is stored in its fragment arguments. It serves as the
 * item id and as the page title key. Through FragmentPagerAdapter's tag scheme, it is also the key
 * by which the activity later finds the live fragment.
 */
package com.dradafen.iot.view.device.screen.device;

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

public class DevicePagerAdapter extends FragmentPagerAdapter {
    List<SelectedDeviceListFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;

    public DevicePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        init();
    }

    /**
     * Rooms whose type is 1 get no page. With rooms of types 0, 1, 0 the list holds three
     * fragments: room id 0, then the first and third rooms with index 0 and 1.
     */
    private void init() {
        fragmentList.clear();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;

        fragmentList.add(SelectedDeviceListFragment.newInstance(0, 0));
        for (RoomModel roomModel : roomList) {
            if (roomModel.getRoomType() == 1) {
                continue;
            } else {
                fragmentList.add(SelectedDeviceListFragment.newInstance(roomModel.getRoomId(), index));
                index++;
            }
        }
        super.notifyDataSetChanged();
        LogUtils.debug("SupperFragmentPagerAdap", app.helper.AppHelper.newBuilder("init() called mFragmentList.size()=").append(fragmentList.size()).toString());
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * FragmentPagerAdapter names and reuses fragments by this id, so each page needs a distinct
     * room id; the tag rebuilt in getFragmentTag and in instantiateItem depends on this value.
     */
    @Override
    public long getItemId(int position) {
        Bundle arguments = fragmentList.get(position).getArguments();
        if (arguments != null) {
            Log.d("SupperFragmentPagerAdap", app.helper.AppHelper.newBuilder("getItemId() called with: id = [").append(arguments.getInt("fragment_room_id")).append("]").toString());
            return arguments.getInt("fragment_room_id");
        } else {
            return fragmentList.get(position).hashCode();
        }
    }

    /**
     * Falls back to 0, the id of the all-rooms page, when the fragment has no arguments.
     */
    public int getRoomIdAt(int position) {
        Bundle arguments = fragmentList.get(position).getArguments();
        if (arguments != null) {
            return arguments.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int roomId = getRoomIdAt(position);
        String roomName = roomId == 0 ?
                App.getInstance().getString(R.string.main_page_tab_my_device) :
                AppHelper.getRoomName(roomId);
        return roomName;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Logs whether a fragment is already registered under the tag FragmentPagerAdapter will
        // look up, before the superclass reuses it or creates one through getItem.
        long id = getItemId(position);
        String name = "android:switcher:" + container.getId() + ":" + id;
        LogUtils.debug("SupperFragmentPagerAdap", app.helper.AppHelper.buildString("instantiateItem name=", name, " 查找fragment=")
                .append(fragmentManager.findFragmentByTag(name)).toString());
        return super.instantiateItem(container, position);
    }

}
