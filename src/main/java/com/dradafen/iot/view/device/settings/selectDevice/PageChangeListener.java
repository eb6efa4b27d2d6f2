/*
 * Relays page selection from a ViewPager back to SelectDataActivity. When a page becomes selected,
 * it stores the activity's current fragment in the activity's shared field, logs it, and then
 * refreshes the select-all icon so that it matches the newly shown page. Scroll callbacks do
 * nothing.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import androidx.viewpager.widget.ViewPager;

import com.lorretra.applib.utils.LogUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SelectDataActivity activity;

    PageChangeListener(SelectDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int i) {
        // Exceptions from the activity calls are printed and swallowed, so a failure here does not
        // stop the pager.
        try {
            this.activity.currentFragment = this.activity.getCurrentFragment();
            LogUtils.debug(this.activity.tag,
                    "onPageSelected() called with: position = [" + i + "]  mCurrentFragment=[" + this.activity.currentFragment + "]");
            this.activity.refreshSelectAllIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
