/*
 * A screen for choosing which cloud devices are marked common, meaning their daily flag is 1.
 * initViews clones the cached devices, leaving out local and illegal ones, into deviceModels and
 * keeps a sorted copy of the ids that start out common. Two tabs in a ViewPager, grouping devices
 * by home and by room, read deviceModels through getDeviceModels and change the daily flags on
 * those same objects. The menu button gathers the ids still flagged 1 and sends them to the SDK.
 * DeviceUpdateCallback then hides the progress dialog and, on success, closes the screen.
 */
package com.dradafen.iot.view.device.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonDeviceManagerActivity extends BaseActionActivity {

    /**
     * These view fields are filled in by CommonDeviceManagerActivity_ViewBinding when
     * ButterKnife.bind runs.
     */
    TextView tbMenu;
    TextView tvHint;
    TextView tvDeviceType;
    TextView tvDeviceRoom;
    TextView tvLineLight;
    ViewPager vpDevice;
    /**
     * Holds the ids of devices whose daily flag was 1 when the screen opened, sorted in ascending
     * order.
     */
    int[] initialCommonIds;



    @Override
    protected void initExtras() {

    }

    List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the clone() results of the cached devices. The tab fragments toggle the daily flag on
     * these exact objects, and the save step reads the flags back from here.
     */
    List<DeviceModel> deviceModels = new ArrayList<>();

    public List<DeviceModel> getDeviceModels() {
        return deviceModels;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void onViewClicked(View view) {
        // Returns early when ButtonFastUtil reports a fast repeat click on the same view id.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                List<DeviceModel> checkedDevices = new ArrayList<>();
                List<Integer> sorttedCommonIds = new ArrayList<>();


                // Only devices whose daily flag is exactly 1 are saved as common.
                for (int i = 0; i < deviceModels.size(); i++) {
                    if (deviceModels.get(i).getDaily() == 1) {
                        checkedDevices.add(deviceModels.get(i));
                    }
                }

                // For example, if the checked devices have ids 7 and 3, commonIds is [7, 3], and
                // after sorting the SDK receives [3, 7]. sorttedCommonIds keeps the unsorted
                // order.
                int[] commonIds = new int[checkedDevices.size()];
                for (int i = 0; i < checkedDevices.size(); i++) {
                    commonIds[i] = checkedDevices.get(i).getDeviceId();
                    sorttedCommonIds.add(commonIds[i]);
                }
                Arrays.sort(commonIds);
                Arrays.equals(commonIds, initialCommonIds);

                // The progress dialog stays on screen until DeviceUpdateCallback dismisses it, on
                // either success or error.
                showProgress(getString(R.string.global_tip_saving));
                SYSdk.getDeviceInstance().updateCommonDeviceList(commonIds, new DeviceUpdateCallback(CommonDeviceManagerActivity.this));


                break;
            case R.id.tv_device_type:
                // Page index 0 is HomeGroupFragment and index 1 is RoomGroupFragment, matching the
                // order they are added in initViews.
                vpDevice.setCurrentItem(0);

                break;
            case R.id.tv_device_room:
                vpDevice.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void initListeners() {
        //ViewPager切换时，移动指示线
        vpDevice.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {

                // position is where the page sits relative to the current one. With two pages,
                // only the left page enters the [-1,0) branch while the view scrolls toward page
                // 1.
                if (position < -1) { // [-Infinity,-1)

                    view.setAlpha(1);
                } else if (position < 0) { // [-1,0)


                    int fromCenter = (tvDeviceType.getRight() - tvDeviceType.getLeft()) / 2 + tvDeviceType.getLeft();
                    int toCenter = (tvDeviceRoom.getRight() - tvDeviceRoom.getLeft()) / 2 + tvDeviceRoom.getLeft();

                    // The indicator moves by the distance between the two tab centers, scaled by
                    // how far the page has slid. For example, with centers at 100 and 300 and
                    // position -0.5, the offset is 100, halfway. At position 0 the offset is 0.
                    float offset = (toCenter - fromCenter) * -position;


                    tvLineLight.setTranslationX(offset);

                } else { // [0,+Infinity]
                    view.setAlpha(1);
                }

            }
        });
        vpDevice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Highlights the tab of the selected page and resets the other tab to the normal
                // color.
                int selectedColor = ContextCompat.getColor(context, R.color.text_select);
                int normalColor = ContextCompat.getColor(context, R.color.text_normal);


                if (position == 0) {
                    tvDeviceType.setTextColor(selectedColor);
                    tvDeviceRoom.setTextColor(normalColor);
                } else {
                    tvDeviceType.setTextColor(normalColor);
                    tvDeviceRoom.setTextColor(selectedColor);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    @Override
    protected void initViews() {

        List<DeviceModel> deviceModelList = SYSdk.getCacheInstance().getDeviceList();
        for (int i = 0; i < deviceModelList.size(); i++) {
            // Local devices and illegal devices are left out, so they never appear in either tab
            // and are never sent in the update.
            if (!deviceModelList.get(i).isLocalDevice() && !deviceModelList.get(i).isIllegalDevice()) {
                DeviceModel deviceModel = deviceModelList.get(i).clone();
                deviceModels.add(deviceModel);
            }
        }

        // The initial ids are taken after filtering, so they cover the same set of devices as
        // deviceModels.
        List<Integer> commonIds = new ArrayList<>();
        for (int i = 0; i < deviceModels.size(); i++) {
            if (deviceModels.get(i).getDaily() == 1) {
                commonIds.add(deviceModels.get(i).getDeviceId());
            }
        }
        initialCommonIds = new int[commonIds.size()];
        for (int i = 0; i < commonIds.size(); i++) {
            initialCommonIds[i] = commonIds.get(i);
        }
        Arrays.sort(initialCommonIds);


        fragments.add(new HomeGroupFragment());

        fragments.add(new RoomGroupFragment());


        // The adapter serves the fixed two-fragment list by index.
        FragmentPagerAdapter common = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        vpDevice.setAdapter(common);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The content view is set before binding so ButterKnife can find the views and wire up the
        // click handlers.
        setContentView(R.layout.activity_common_device_manager);
        ButterKnife.bind(this);
        bindBackButton();
    }


}
