/*
 * Keeps ExecuteActivity in step with its pager. On each page selection it fetches the current
 * fragment, stores that fragment's room id in the activity's pendingIndex, and sets mItemSelect to
 * the selected image when the fragment has a selected device. Scroll callbacks are ignored.
 */
package com.dradafen.iot.view.auto.execute;

import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;

class ExecutePageChangeListener implements ViewPager.OnPageChangeListener {
    final ExecuteActivity activity;

    ExecutePageChangeListener(ExecuteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerAdapter.getRoomIdAt(position);
        try {
            // When no fragment is found for the page, pendingIndex keeps its previous value.
            activity.deviceFragment = activity.getCurrentFragment();
            if (activity.deviceFragment != null) {
                activity.pendingIndex = activity.deviceFragment.getRoomId();
            }
            LogUtils.debug(activity.tag, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + activity.deviceFragment + "]");
            // Any exception here is printed and ignored.
            activity.mItemSelect.setImageResource(activity.getCurrentFragment() != null && activity.getCurrentFragment().hasSelectedDevice() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
