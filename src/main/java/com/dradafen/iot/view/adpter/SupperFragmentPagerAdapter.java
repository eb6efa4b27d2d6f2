/*
 * Feeds a ViewPager one DeviceListFragment per page from the fragments list, which is
 * package-private and filled outside this class. Each page is identified by the room id in its
 * "fragment_room_id" argument, which serves as both the item id and the key for the title.
 * Returning POSITION_NONE makes the pager drop and re-add every page whenever notifyDataSetChanged
 * runs.
 */
package com.dradafen.iot.view.adpter;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;

import java.util.List;

public class SupperFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    protected SupperFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Must be assigned before the pager asks for the count, because every method here indexes it
     * directly.
     */
    List<DeviceListFragment> fragments;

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

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Using the room id as the item id keeps a page's fragment tag stable when rooms move. A
        // fragment without arguments falls back to its identity hash.
        long id;
        Bundle bundle = fragments.get(position).getArguments();
        if (bundle != null) {
            AppLogUtil.debug("SupperFragmentPagerAdap", "getItemId() called with: id = [" + bundle.getInt("fragment_room_id") + "]");
            id = bundle.getInt("fragment_room_id");
        } else {
            DeviceListFragment fragment = fragments.get(position);
            id = fragment.hashCode();
        }
        return id;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int room = getRoomId(position);
        AppLogUtil.info("SupperFragmentPagerAdap", "pageTitle:" + DeviceHelper.getRoomName(room));
        // Room 0 is the all-devices page and gets the fixed string resource; any other room gets
        // its name from DeviceHelper.
        return room == 0 ? App.getInstance().getString(R.string.main_page_tab_my_device) : DeviceHelper.getRoomName(room);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        long itemId = getItemId(position);

        // Rebuilds the tag that FragmentPagerAdapter gives its fragments; for example, container
        // id 10 and room 7 give "android:switcher:10:7". The lookup only feeds the log, and the
        // parent call does the actual reuse or creation.
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        AppLogUtil.debug("SupperFragmentPagerAdap", "instantiateItem name=" + name + " 查找fragment=" + fragment);
        return super.instantiateItem(container, position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
