/*
 * Keeps the activity's current-page state in step with the ViewPager. On each page selection it
 * finds the live fragment by tag and copies its room id into currentRoomIndex. It then sets the
 * select-all icon from whether that page is fully selected. Scroll callbacks do nothing.
 */
package com.dradafen.iot.view.device.screen.device;

import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectDeviceActivity activity;

    PageChangeListener(SelectDeviceActivity activity) {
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
        // Any exception from the lookup or the icon update, such as the page's fragment not yet
        // being found, is printed and leaves the icon as it was.
        try {
            activity.currentFragment = activity.getCurrentFragment();
            if (activity.currentFragment != null) {
                activity.currentRoomIndex = activity.currentFragment.getRoomId();
            }
            LogUtils.debug(activity.tag, "onPageSelected() called with: position = [" + position + "]" +
                    "  mCurrentFragment=[" + activity.currentFragment + "]");
            activity.mItemSelect.setImageResource(activity.getCurrentFragment().isAllSelected() ?
                    R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
