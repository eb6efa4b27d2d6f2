/*
 * Add-device screen whose ViewPager holds one manual-device page, plus a scan button that checks
 * the network and asks for camera permission before scanning. initData2 sets the layout and binds
 * vpView, tabTitle and mTbScan. initViews then builds the pager from vpView, so the binding must
 * come first. A non-OK result for request 1000 tells the manual fragment it is hidden.
 */
package com.dradafen.iot.view.addDevice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.helper.AppHelper;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.fragment.ManualDeviceFragment;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionItem;

public class AddDeviceNewActivity extends BaseAddDeviceActivity {
    /**
     * This fragment is reused from the fragment manager when the activity is recreated, so
     * onActivityResult reaches the fragment that is actually on screen.
     */
    ManualDeviceFragment manualDeviceFragment;
    /**
     * Page list behind the adapter; initViews adds only manualDeviceFragment, so getCount returns
     * 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager vpView;
    TabLayout tabTitle;
    ImageView mTbScan;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(tag, AppHelper.newBuilder(AppHelper
                .concat("onActivityResult() called with: requestCode = [", requestCode, "], resultCode = [", resultCode, "], data = [")).append(data)
                .append("]").toString());
        // A non-OK result for request 1000 makes the manual fragment treat itself as hidden; OK
        // results and all other request codes are only logged here.
        if (requestCode == 1000 && resultCode != Activity.RESULT_OK) {
            manualDeviceFragment.dispatchVisibility(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hasLoaded is reset on every creation. swipeEdgeSize is a static field of BaseActivity,
        // so setting it to 10 here applies to every BaseActivity screen, not just this one.
        hasLoaded = false;
        BaseActivity.swipeEdgeSize = 10;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug(tag, "onPause() called");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(tag, "onResume() called");
    }

    @Override
    protected void initViews() {
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. Looking
        // up position 0 therefore recovers a fragment restored after recreation instead of
        // creating a duplicate.
        Fragment restoredFragment = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + vpView.getId() + ":0");
        manualDeviceFragment = restoredFragment instanceof ManualDeviceFragment
                ? (ManualDeviceFragment) restoredFragment : new ManualDeviceFragment();
        fragments.add(manualDeviceFragment);

        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public void destroyItem(ViewGroup viewGroup, int position, Object object) {
                super.destroyItem(viewGroup, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is the manual tab and any other position gets the nearby-device
                // title, but with one fragment only position 0 is ever requested.
                if (position == 0) {
                    return getString(R.string.add_device_manual);
                } else {
                    return getString(R.string.nearby_device_page_title);
                }
            }
        };

        vpView.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppHelper.logMessage("onPageSelected()  called with: position = [", position, "] mScanDeviceFragment.setNeedCheckBleEnable(true)", tag);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpView.setCurrentItem(0);
    }

    /**
     * Wired to the scan button by the view binding. It drops fast repeat taps and refuses with a
     * toast while offline before it asks for camera permission.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_scan)) {
            return;
        }
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
            return;
        }
        // 扫码需要相机权限
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA

                , getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));

        me.weyye.hipermission.HiPermission hiPermissionBuilder = new me.weyye.hipermission.HiPermission(this);
        hiPermissionBuilder.permissions(permissions);
        hiPermissionBuilder.style(R.style.PermissionDefaultGreenStyle);
        // The outcome of the camera permission request goes to ScanCameraPermissionCallback, which
        // is built with this activity.
        hiPermissionBuilder.checkMutiPermission(new ScanCameraPermissionCallback(this));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets the layout and binds the views with ButterKnife; initViews relies on vpView already
        // being non-null.
        setContentView(R.layout.fragment_add_device);
        ButterKnife.bind(this);
        bindBackButton();
        enableTitleBar();

    }

    @Override
    protected void initListeners() {

    }
}
