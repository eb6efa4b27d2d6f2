/*
 * Builds one DeviceListFragment per visible room of the current home from the SYSdk cache and
 * serves them to a ViewPager. Page 0 is always an all-devices page with room id 0, and rooms of
 * type 1 get no page. The list is filled in the constructor and rebuilt by refreshData, and each
 * rebuild calls notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager
 * then discards and recreates every page. Titles and item ids both come from each fragment's
 * "fragment_room_id" argument.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class SupperFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;

    /**
     * getFragments hands out this same list, so changes made through it reach the pager only after
     * notifyDataSetChanged.
     */
    List<DeviceListFragment> fragments = new ArrayList<>();

    public SupperFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        // The pages show the cache as it is when the adapter is built; later changes need
        // refreshData.
        initFragments();

    }

    public int getRoomId(int position) {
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

    public List<DeviceListFragment> getFragments() {
        return fragments;
    }

    @Override
    public DeviceListFragment getItem(int position) {
        return fragments.get(position);
    }


    public void refreshData() {
        rebuildFragments();
        AppLogUtil.debug("FragmentStatePagerAdapter", "dataUpdate() called");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int room = getRoomId(position);
        AppLogUtil.info("FragmentStatePagerAdapter", "pageTitle:" + DeviceHelper.getRoomName(room));
        return room == 0 ? App.getInstance().getString(R.string.main_page_tab_my_device) : DeviceHelper.getRoomName(room);
    }

    /**
     * Rebuilds in place. The index for rooms starts at 1, so rooms A (type 0), B (type 1) and C
     * (type 2) give pages (0,0), (A,1), (C,2).
     */
    public void initFragments() {
        // Here the list is cleared before the rooms are read, so if reading them throws, the
        // adapter is left with no pages.
        fragments.clear();
        List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        //第一页为全部设备
        fragments.add(DeviceListFragment.newInstance(0, 0));
        int i = 1;
        for (RoomModel roomModel : rooms) {
            if (roomModel.getRoomType() != 1) {
                AppLogUtil.info("FragmentStatePagerAdapter", "roomModel.getRoomId():" + roomModel.getRoomId());
                fragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), i));
                i++;
            }
        }
        notifyDataSetChanged();
        AppLogUtil.debug("FragmentStatePagerAdapter", "init() called mFragmentList.size()=" + fragments.size());
    }

    /**
     * Example: rooms 5, 6 and 9 of types 0, 1 and 0 give pages for rooms 0, 5 and 9 with indexes
     * 0, 1 and 2, because the skipped room does not use up an index.
     */
    public void rebuildFragments() {
        List<DeviceListFragment> roomFragments = new ArrayList<>();
        // The new list is complete before the old one is cleared, so if reading the rooms throws,
        // the current pages remain.
        List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        //第一页为全部设备
        roomFragments.add(DeviceListFragment.newInstance(0, 0));
        int type = 1;
        for (RoomModel roomModel : rooms) {
            if (roomModel.getRoomType() != 1) {
                roomFragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), type++));
            }
        }
        fragments.clear();
        fragments.addAll(roomFragments);
        notifyDataSetChanged();

        AppLogUtil.debug("FragmentStatePagerAdapter", "init() called mFragmentList.size()=" + fragments.size());
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Used by instantiateItem to build the logged tag. The value is the room id, or the fragment's
     * identity hash when it has no arguments.
     */
    public long getItemId(int position) {
        long id;
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null) {
            AppLogUtil.debug("FragmentStatePagerAdapter", "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            id = bundle.getInt("fragment_room_id");
        } else {
            DeviceListFragment fragment = fragments.get(position);
            id = fragment.hashCode();
        }
        return id;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);

        String name = "android:switcher:" + container.getId() + ":" + itemId;
        // The tag lookup only feeds the log; the parent call creates or restores the page itself.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        AppLogUtil.debug("FragmentStatePagerAdapter", "instantiateItem name=" + name + " 查找fragment=" + fragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    public void attachPager(ViewPager vpContainer) {
    }
}
