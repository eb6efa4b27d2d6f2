/*
 * Feeds a ViewPager2 with device list pages for the current home: a leading page for room id 0,
 * then one page per room. updateRooms fills three lists kept in step by position, holding the page
 * fragments, their room ids and their item-id keys. The framework reads these through
 * getItemCount, createFragment, getItemId and containsItem.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

public class RoomFragmentAdapter extends FragmentStateAdapter {

    List<Fragment> fragments = new ArrayList<>();
    List<Integer> roomIds = new ArrayList<>();

    List<String> idKeys = new ArrayList<>();

    public RoomFragmentAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public boolean containsItem(long itemId) {
        return idKeys.contains(String.valueOf(itemId));
    }

    @Override
    public Fragment createFragment(int position) {
        LogUtils.debug("SupperFragmentStateAdapter", "createFragment() called with: position = [" + position + "] fragment=" + fragments.get(position));
        return fragments.get(position);
    }

    public int getRoomIdAt(int position) {
        return roomIds.get(position);
    }

    /**
     * Combines home and room into one id with the Cantor pairing formula, so different pairs give
     * different keys. For home 3 and room 2, the sum is 5, 5*6/2 is 15, and adding 2 gives 17.
     */
    private static String idKey(long homeId, int roomId) {
        long sum = homeId + roomId;
        return String.valueOf(sum * (sum + 1) / 2 + roomId);
    }

    public void updateRooms() {
        roomIds.clear();
        idKeys.clear();
        List<RoomModel> roomLists = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());

        List<Fragment> fragments = new ArrayList<>();

        int position = 0;
        fragments.add(DeviceListFragment.newInstance(0, position++));
        roomIds.add(0);
        idKeys.add(idKey(SYSdk.getCacheInstance().getCurrentHomeId(), 0));

        // Rooms whose type is 1 are skipped, and each kept room takes the next position, so
        // positions count up from 0 with no gaps.
        for (RoomModel roomModel : roomLists) {
            if (roomModel.getRoomType() != 1) {
                fragments.add(DeviceListFragment.newInstance(roomModel.getRoomId(), position++));
                roomIds.add(roomModel.getRoomId());
                idKeys.add(idKey(SYSdk.getCacheInstance().getCurrentHomeId(), roomModel.getRoomId()));
            }
        }

        // The new fragments are swapped in only after roomIds and idKeys are refilled, so all
        // three lists have the same length before notifyDataSetChanged.
        this.fragments.clear();
        this.fragments.addAll(fragments);

        notifyDataSetChanged();

        LogUtils.debug("SupperFragmentStateAdapter", "init() called mFragmentList.size()=" + this.fragments.size());
        LogUtils.debug("SupperFragmentStateAdapter", "dataUpdate() called");
    }

    public int getFragmentCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // If the stored key cannot be read, this falls back to the fragment's room id argument, or
        // to its hash code when the fragment has no arguments.
        try {
            return Long.parseLong(idKeys.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            Bundle arguments = fragments.get(position).getArguments();
            return arguments != null ? (long) arguments.getInt("fragment_room_id") : fragments.get(position).hashCode();
        }
    }
}
