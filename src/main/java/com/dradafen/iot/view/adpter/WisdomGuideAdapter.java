/*
 * Serves a four-page guide in a ViewPager2, with each page a RoomFragment. The constructor builds
 * four fragments from four layouts, and createFragment reads their arguments. It takes the int
 * stored under fragment_room_id on the fragment at that position and passes it to
 * RoomFragment.newInstance.
 */
package com.dradafen.iot.view.adpter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.home.guide.RoomFragment;

import java.util.ArrayList;
import java.util.List;

public class WisdomGuideAdapter extends FragmentStateAdapter {

    List<Fragment> fragments = new ArrayList<>();

    public WisdomGuideAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // The list order sets the page order, and the list size is the page count that
        // getItemCount returns.
        RoomFragment fragment1 = RoomFragment.newInstance(R.layout.fragment_wisdom_guide1);
        RoomFragment fragment2 = RoomFragment.newInstance(R.layout.fragment_wisdom_guide2);
        RoomFragment fragment3 = RoomFragment.newInstance(R.layout.fragment_wisdom_guide3);
        RoomFragment fragment4 = RoomFragment.newInstance(R.layout.fragment_wisdom_guide4);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns a new instance with the layout of this position's page each time, so each
        // position always maps to the same page and the count stays four.
        return RoomFragment.newInstance(fragments.get(position).getArguments().getInt("fragment_room_id"));
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
