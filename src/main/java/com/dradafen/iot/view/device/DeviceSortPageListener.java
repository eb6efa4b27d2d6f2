/*
 * Keeps DeviceSortActivity2's currentFragment in step with its ViewPager: each page selection
 * re-reads the activity's current fragment and logs it with the position, while both scroll
 * callbacks do nothing.
 */
package com.dradafen.iot.view.device;

import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtils;

class DeviceSortPageListener implements ViewPager.OnPageChangeListener {
    final DeviceSortActivity2 activity;

    DeviceSortPageListener(DeviceSortActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // If the lookup throws, the exception is printed and swallowed, so a page change never
        // crashes and currentFragment keeps its earlier value.
        try {
            this.activity.currentFragment = this.activity.getCurrentFragment();
            LogUtils.debug(this.activity.tag, "onPageSelected() called with: position = [" + position + "]  mCurrentFragment=[" + this.activity.currentFragment + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
