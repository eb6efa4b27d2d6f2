/*
 * Hosts the nearby-device search screen as a ViewPager with a tab strip that holds a single
 * ScanDeviceFragment page. initData2 sets the layout and binds the views. initViews then builds
 * the pager over the fragments list. When request 1000 returns with anything other than RESULT_OK,
 * onActivityResult calls dispatchVisibility(false) on that fragment.
 */
package com.dradafen.iot.view.addDevice.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.helper.AppHelper;

import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索所有设备
 */
public class ScanDeviceActivity extends BaseAddDeviceActivity {

    /**
     * vpView, tabTitle and mTbScan are filled by ButterKnife.bind in initData2 and are null until
     * it runs.
     */
    ViewPager                vpView;
    TabLayout                tabTitle;

    /**
     * The pager adapter reads this list on every getCount and getItem call, so the list size is
     * the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();

    ScanDeviceFragment scanFragment;
    ImageView mTbScan;


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(tag, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data+"]");
        // Only request code 1000 is handled here. Any result other than RESULT_OK, including a
        // cancel, leads to dispatchVisibility(false) on the fragment.
        if (requestCode == 1000 && resultCode != RESULT_OK) {
            scanFragment.dispatchVisibility(false);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasLoaded is reset each time the activity is created.
        hasLoaded = false;
        // swipeEdgeSize is static on BaseActivity, so this value also applies to every other
        // BaseActivity once this screen has been created.
        BaseActivity.swipeEdgeSize = 10;
    }

    @Override protected void initViews() {

        scanFragment = new ScanDeviceFragment();

        fragments.add(scanFragment);

        // Every page gets the same title, and destroyItem only delegates to the base class.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public int getCount() {
                return fragments.size();
            }

            @Override public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override public CharSequence getPageTitle(int position) {
                return getString(R.string.nearby_device_page_title);
            }
        };

        vpView.setAdapter(pagerAdapter);
        // setupWithViewPager takes tab labels from getPageTitle, so the tab shows the
        // nearby_device_page_title string.
        tabTitle.setupWithViewPager(vpView);

        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A page selection is only logged.
            @Override public void onPageSelected(int position) {
                AppHelper.logMessage("onPageSelected()  called with: position = [", position, "] mScanDeviceFragment.setNeedCheckBleEnable(true)", tag);
            }

            @Override public void onPageScrollStateChanged(int i) {
            }
        });

        vpView.setCurrentItem(0);
    }


    /**
     * This must run before initViews, because initViews dereferences vpView and tabTitle, which
     * are bound here.
     */
    @Override protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_scan_all_device);
        ButterKnife.bind(this);
        bindBackButton();
        enableTitleBar();
    }

    @Override protected void initListeners() {

    }
}
