/*
 * Screen for reordering devices and groups within each room. A view pager holds one
 * RoomDeviceFragment per room from RoomFragmentPagerAdapter, with a tab layout over it. The save
 * button, shown only to home admins, walks each fragment's cards in their current order and sends
 * one SortData per card to the SDK, and DeviceSortCallback handles the result. getCurrentFragment
 * finds the visible page's fragment by the tag that makeFragmentTag rebuilds.
 */
package com.dradafen.iot.view.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.SortData;

import java.util.ArrayList;
import java.util.List;

public class DeviceSortActivity2 extends BaseActionActivity {

    ImageView mTbBack;
    TextView mTbLeftMenu;
    TextView mTbMenu;
    ScrollViewpager vpDevice;
    TabLayout tabRoom;
    TextView mViewTitle;
    RoomFragmentPagerAdapter pagerAdapter;
    RoomDeviceFragment currentFragment;

    public RoomDeviceFragment getCurrentFragment() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // The tag uses the pager's view ID and the current page's room ID, not its index. Any
            // failure, including a fragment of another type under that tag, returns null.
            int currentPosition = vpDevice.getCurrentItem();
            int roomId = pagerAdapter.getRoomId(currentPosition);
            return (RoomDeviceFragment) manager.findFragmentByTag(makeFragmentTag(vpDevice.getId(), roomId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onViewClicked() {

        List<SortData> sortDataList = new ArrayList<>();
        for (RoomDeviceFragment roomDeviceFragment : pagerAdapter.fragments) {
            for (int i = 0; i < roomDeviceFragment.getCards().size(); i++) {
                CardBean card = roomDeviceFragment.getCards().get(i);
                SortData sortData = new SortData();
                sortData.setHid(SYSdk.getCacheInstance().getCurrentHomeId());
                // Sort numbers are 1-based positions within each room, so the third card of a room
                // gets 3, and numbering restarts for the next fragment.
                sortData.setSortNum(i + 1);
                sortData.setRoomId(roomDeviceFragment.getRoomId());
                // A card with a device model is sent as type 2 with the device ID; any other card
                // is treated as a group and sent as type 1 with the group ID.
                if (card.deviceModel != null) {
                    sortData.setId(card.deviceModel.getDeviceId());
                    sortData.setType(2);
                } else {
                    sortData.setId(card.mGroupModel.getGroupId());
                    sortData.setType(1);
                }
                sortDataList.add(sortData);
            }

        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getDeviceInstance().updateDeviceAndGroupSort(sortDataList, new DeviceSortCallback(this));
    }

    @Override
    protected void initViews() {
        try {
            pagerAdapter = new RoomFragmentPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(pagerAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);

        try {
            currentFragment = (RoomDeviceFragment) pagerAdapter.getItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        vpDevice.addOnPageChangeListener(new DeviceSortPageListener(this));


    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_sort2);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.home_page_device_sort), getString(R.string.common_btn_save));
        enableTitleBar();
        mTbMenu.setVisibility(AppHelper.isCurrentHomeAdmin() ? View.VISIBLE : View.GONE);
        mViewTitle.setText(getString(R.string.x0540));
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Returns "android:switcher:" + viewId + ":" + index; for example, view ID 100 and index 7
     * give android:switcher:100:7, the tag that getCurrentFragment looks up.
     */
    public String makeFragmentTag(int viewId, long index) {
        StringBuilder stb = new StringBuilder();
        stb.append("android:switcher:").append(viewId).append(":");
        return stb.append(index).toString();
    }


}
