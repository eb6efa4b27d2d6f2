/*
 * Shows a door-sensor device screen: a title with the device name and a ViewPager with a log page
 * and an automation page, switched by two tab labels. Swiping recolors the tabs and slides an
 * indicator line between the tab centers. The device is looked up by deviceId in
 * DeviceDataManager. onDeviceStatusChanged reads curDevice, so curDevice must be loaded first,
 * either by initData2 or by refreshDeviceView.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class SensorDoorActivity extends BaseDeviceActivity {
    com.dradafen.iot.data.model.DeviceModel curDevice;
    @BindView(R.id.tb_title)
    TextView tbTitle;

    @BindView(R.id.tv_log)
    TextView tvLog;
    @BindView(R.id.tv_auto)
    TextView tvAuto;
    @BindView(R.id.tv_line_light)
    TextView tvLineLight;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    /**
     * The order is the page index: 0 is the log page and 1 is the automation page, which
     * onPageSelected and onViewClicked rely on.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_door);
        // Binding must come before any field use, and the content view must be set before binding
        // or the lookups fail.
        ButterKnife.bind(this);
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // Sets the title from the curDevice loaded in initData2. The following refreshDeviceView
        // reloads curDevice but does not update the title again.
        onDeviceStatusChanged();
        refreshDeviceView();

        fragmentList.add(new DeviceLogFragment());
        fragmentList.add(new DoorAutoFragment());
        // getItem hands back the same fragment instances created above instead of new ones on each
        // call.
        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vpView.setAdapter(fragmentAdapter);
    }

    @Override
    protected void initListeners() {
        vpView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float v) {
                // Only pages in [-1,0) move the line, so for two pages it is the log page while it
                // slides left toward the automation page.
                if (v < -1) { // [-Infinity, -1)
                    // This page is way off-screen to the left.
                    view.setAlpha(1);
                } else if (v < 0) { // [-1,0)
                    // Move the indicator line from the log tab's center towards the auto tab's center
                    int translationX = tvLog.getLeft() + (tvLog.getRight() - tvLog.getLeft()) / 2;
                    // The line moves from the log tab's center toward the auto tab's center in
                    // proportion to -v, using integer-division centers. With log at 0..200 and
                    // auto at 200..400, the centers are 100 and 300. At v = -0.5 this gives transX
                    // = 0.5 × 200 = 100, halfway; at v = -1 it is the full 200.
                    float transX = -v * (((tvAuto.getLeft() + (tvAuto.getRight() - tvAuto.getLeft()) / 2)) - translationX);
                    tvLineLight.setTranslationX(transX);
                } else { // [0, +Infinity]
                    view.setAlpha(1);
                }
            }
        });
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int selectColor = ContextCompat.getColor(mContext, R.color.text_select);
                int normalColor = ContextCompat.getColor(mContext, R.color.text_normal);
                // Position 0 highlights the log tab, and any other position highlights the auto
                // tab.
                if (position == 0) {
                    tvLog.setTextColor(selectColor);
                    tvAuto.setTextColor(normalColor);
                } else {
                    tvLog.setTextColor(normalColor);
                    tvAuto.setTextColor(selectColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        // Reloads the device by id so that later reads see its current model. This does not redraw
        // the title.
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
    }

    @Override
    protected void onDeviceStatusChanged() {
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void onDeviceUnavailable() {
    }

    @Override
    protected void onDeviceAvailable() {
    }

    @OnClick({R.id.tb_setting, R.id.tv_auto, R.id.tv_log})
    public void onViewClicked(View view) {
        // The ids here must match the @OnClick list, since the binder routes all three clicks to
        // this method.
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            case R.id.tv_auto:
                vpView.setCurrentItem(1);
                break;
            case R.id.tv_log:
                vpView.setCurrentItem(0);
                break;
        }
    }
}
