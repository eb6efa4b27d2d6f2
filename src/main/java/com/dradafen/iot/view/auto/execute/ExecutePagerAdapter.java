/*
 * Builds the room tabs of a ViewPager. loadFragments reads the current home's rooms from the SDK
 * cache and keeps one ExecuteDeviceListFragment per tab: a leading room-0 tab, then every room
 * whose type is not 1. Each fragment's room id gives the tab title. It also serves as the item id,
 * which FragmentPagerAdapter puts into the tag it uses to find an existing fragment for that page.
 */
package com.dradafen.iot.view.auto.execute;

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

public class ExecutePagerAdapter extends FragmentPagerAdapter {
    /**
     * Tab fragments in page order; loadFragments clears and refills this list.
     */
    List<ExecuteDeviceListFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public ExecutePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        loadFragments();
    }

    /**
     * Returns 0 when the fragment has no arguments or no "fragment_room_id" entry, and
     * getPageTitle shows 0 as the my-device tab.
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
            // A bundle without the key also yields 0, the same id as the leading tab.
            id = bundle.getInt("fragment_room_id");
        } else {
            // With no arguments there is no room id, so the fragment's hash code is used instead.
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
        // Rebuilds the tag FragmentPagerAdapter gives a page fragment, only to log whether the
        // FragmentManager already holds one. The superclass call then reattaches that fragment or
        // asks getItem for a new one.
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

        fragments.add(ExecuteDeviceListFragment.newInstance3(0, 0));

        // j counts only rooms actually added. With room types [0, 1, 0], the first room gets j=0
        // at position 1 and the third gets j=1 at position 2.
        int j = 0;
        for (RoomModel model : roomList) {
            if (model.getRoomType() == 1)
                continue;
            fragments.add(ExecuteDeviceListFragment.newInstance3(model.getRoomId(), j));
            j++;
        }
        notifyDataSetChanged();
        AppLogUtil.log("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + fragments.size());
    }
}
