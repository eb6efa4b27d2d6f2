/*
 * Builds one device-list page per room for a ViewPager. Page 0 always lists all condition devices
 * under room id 0. It is followed by a page for each room of the current home whose type is not 1.
 * All fragments are created up front in the constructor. The room id stored in each fragment's
 * arguments serves both as the item id and as the key for the page title.
 */
package com.dradafen.iot.view.auto.condition.adapter;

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
import com.dradafen.iot.view.auto.condition.fragment.ConditionDeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionPagerAdapter extends FragmentPagerAdapter {
    List<ConditionDeviceListFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    public ConditionPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        fragments.clear();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        int index = 0;
        // Room id 0 marks the all-devices page, and getPageTitle keys its generic tab title on
        // that 0.
        fragments.add(ConditionDeviceListFragment.newInstance(0, 0));
        for (RoomModel model : roomList) {
            // 房间类型为 1 的不生成页面
            if (model.getRoomType() != 1) {
                ConditionDeviceListFragment listFragment = ConditionDeviceListFragment.newInstance(model.getRoomId(), index);
                fragments.add(listFragment);
                // index counts only rooms that received a page, so rooms of type 1 leave no gaps
                // in the numbering.
                index++;
            }

        }

        super.notifyDataSetChanged();
        LogUtils.debug("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + fragments.size());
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
     * FragmentPagerAdapter tags each fragment with this id, so keying on room id lets an already
     * added fragment be found again by room rather than by position. The hash code is used only
     * when a fragment has no arguments.
     */
    @Override
    public long getItemId(int position) {

        int rid;
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null) {
            rid = bundle.getInt("fragment_room_id");
            Log.d("SupperFragmentPagerAdap", "getItemId() called with: id = [" + rid + "]");

        } else {
            rid = fragments.get(position).hashCode();
        }

        return rid;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);
        // Rebuilds the tag format the base class uses, so the log shows whether the manager
        // already holds a fragment for this item id.
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        LogUtils.debug("SupperFragmentPagerAdap", "instantiateItem name=" + name + " 查找fragment=" + fragmentManager.findFragmentByTag(name));
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Bundle bundle = fragments.get(position).getArguments();
        int rid = 0;
        if (bundle != null) {
            rid = bundle.getInt("fragment_room_id", 0);
        }
        // A missing bundle and a missing key both give 0, and so the generic tab title.
        if (rid == 0) {
            return App.getInstance().getString(R.string.main_page_tab_my_device);
        } else {
            return AppHelper.getRoomName(rid);
        }

    }
}
