/*
 * Builds one ExecuteDeviceListFragment page for each room of the current home, after a leading
 * page with room id 0, and serves them to a ViewPager. The constructor reads the room list from
 * the SDK cache once, so the set of pages is fixed for the adapter's lifetime. Page ids and titles
 * both come from the "fragment_room_id" argument that each fragment carries. Because the item id
 * is the room id, the tags the pager gives its fragments are keyed by room. A page with room id 0
 * gets the "my device" title.
 */
package com.dradafen.iot.view.auto.execute;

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

public class ExecuteFragmentPagerAdapter extends  FragmentPagerAdapter {
    List<ExecuteDeviceListFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    public ExecuteFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragmentList.clear();
        int index = 0;
        // Rooms are read once, for whichever home is current when the adapter is created.
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        //特殊处理默认房间
        fragmentList.add(ExecuteDeviceListFragment.newInstance3(0, index));
        for (RoomModel roomModel : roomModels) {
            //过滤默认房间
            if (roomModel.getRoomType() != 1) {
                fragmentList.add(ExecuteDeviceListFragment.newInstance3(roomModel.getRoomId(), index++));
            }
        }
        this.notifyDataSetChanged();
        LogUtils.debug("SupperFragmentPagerAdap", "init() called mFragmentList.size()=" + fragmentList.size());
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The room id becomes the item id, so FragmentPagerAdapter tags the page for room 12 as
        // "android:switcher:<containerId>:12". The fragment's hashCode is used only when it has no
        // arguments.
        Bundle fragmentArguments = fragmentList.get(position).getArguments();
        if (fragmentArguments != null) {
            Log.d("SupperFragmentPagerAdap", "getItemId() called with: id = [" + fragmentArguments.getInt("fragment_room_id") + "]");
            return fragmentArguments.getInt("fragment_room_id");
        }
        return fragmentList.get(position).hashCode();
    }

    public int getRoomIdAt(int position) {
        Bundle fragmentArguments = fragmentList.get(position).getArguments();
        if (fragmentArguments != null) {
            // Uses the same key as getItemId and falls back to 0 when the key is missing, which
            // getPageTitle shows as the "my device" page.
            return fragmentArguments.getInt("fragment_room_id", 0);
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int roomId = getRoomIdAt(position);
        return roomId == 0 ?  App.getInstance().getString(R.string.main_page_tab_my_device) : AppHelper.getRoomName(roomId);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long id = getItemId(position);

        // Rebuilds the tag that FragmentPagerAdapter gives its fragments so the log shows whether
        // the manager already holds this page. The lookup result goes only to the log, and the
        // super call does the real work.
        String name = "android:switcher:" + container.getId() + ":" + id;
        Fragment f = fragmentManager.findFragmentByTag(name);
        LogUtils.debug("SupperFragmentPagerAdap","instantiateItem name="+name+" 查找fragment="+f);
        return super.instantiateItem(container, position);
    }
}
