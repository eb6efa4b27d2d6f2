/*
 * Hosts the room pager for choosing which devices and groups a smart-screen device will show; that
 * device's id arrives in the intent. selectedDevices, a list of DisplayData, is the shared
 * selection. Each page fragment reads it when building rows and reports toggles back through
 * EventBus messages, which this class applies. A follow-up message then makes the pages and the
 * select-all icon refresh. The save menu sends the selection to the SDK and closes on success.
 */
package com.dradafen.iot.view.device.screen.device;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.screen.DisplayDataStore;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceActivity extends BaseActionActivity {
    private int screenDeviceId;
    ImageView mItemSelect;
    TabLayout tabRoom;
    DevicePagerAdapter pagerAdapter;
    ScrollViewpager vpDevice;
    SelectedDeviceListFragment currentFragment; //当前Fragment
    int currentRoomIndex;
    List<DisplayData> selectedDevices;
    List<DisplayData> allDevices;

    /**
     * Binding with ButterKnife here fills mItemSelect, tabRoom and vpDevice and wires the two
     * click handlers; initViews dereferences these views.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_btn_save));
    }

    @Override
    protected void initViews() {
        getIntent();
        // Registration lets onEventMainThread receive the fragments' messages.
        registerEventBus();

        screenDeviceId = getIntentCode();

        selectedDevices = DisplayDataStore.getInstance().getBoundDevices();
        allDevices = DisplayDataStore.getInstance().getBoundDevices();

        getRoomBeans();
        try {
            pagerAdapter = new DevicePagerAdapter(getSupportFragmentManager());

        } catch (Exception e) {
            e.printStackTrace();
        }

        vpDevice.setAdapter(pagerAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the visible one alive, so their fragments stay
        // registered and keep refreshing on events.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);

        try {
            // Page 0 is the all-rooms page, which the adapter always adds first.
            currentFragment = (SelectedDeviceListFragment) pagerAdapter.getItem(0);
            currentFragment.getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void initListeners() {

    }

    // 与FragmentPagerAdapter生成的fragment tag格式一致
    public String getFragmentTag(int viewPagerId, long fragmentId) {
        // fragmentId must be the room id, as DevicePagerAdapter.getItemId returns, for
        // findFragmentByTag to find the page.
        return "android:switcher:" + viewPagerId + ":" + fragmentId;
    }



    /**
     * Linear search for the first selected entry whose id equals the task's position and whose
     * type matches; returns -1 when none does.
     */
    private int indexOfDevice(ExecuteTask task) {
        int result = -1;
        for (int i = 0; i < selectedDevices.size(); i++) {
            if (selectedDevices.get(i).getId() == task.getPosition() && selectedDevices.get(i).getType() == task.getType()) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Same match against allDevices, returning the entry itself or null.
     */
    private DisplayData findDisplayData(ExecuteTask task) {
        DisplayData findData = null;
        for (int i = 0; i < allDevices.size(); i++) {
            if (allDevices.get(i).getId() == task.getPosition() && allDevices.get(i).getType() == task.getType()) {
                findData = allDevices.get(i);
                break;
            }
        }
        return findData;
    }

    public List<DisplayData> getSelectedDevices() {
        return selectedDevices;
    }

    public int getScreenDeviceId() {
        return screenDeviceId;
    }

    /**
     * Returns null when no fragment is registered under the current page's tag or the lookup
     * throws, so callers must allow for null.
     */
    public SelectedDeviceListFragment getCurrentFragment() {
        SelectedDeviceListFragment selectedDeviceListFragment = null;
        try {
            FragmentManager childFragmentManager = getSupportFragmentManager();
            long id = pagerAdapter.getRoomIdAt(vpDevice.getCurrentItem());
            selectedDeviceListFragment = (SelectedDeviceListFragment) childFragmentManager.findFragmentByTag(getFragmentTag(vpDevice.getId(), id));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedDeviceListFragment;
    }

    /**
     * Always starts with a default room entry, then adds each room whose type is not 1; a null or
     * empty room list yields just the default entry.
     */
    public List<RoomBean> getRoomBeans() {
        List<RoomModel> list = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        List<RoomBean> roomBeans = new ArrayList<>();
        RoomBean roomBean = new RoomBean(RoomType.NORMAL, getString(R.string.room_name_default));
        roomBeans.add(roomBean);
        if (list != null && list.size() > 0) {
            for (RoomModel roomModel : list) {
                if (roomModel.getRoomType() == 1) {
                    continue;
                } else {
                    roomBeans.add(AppHelper.toRoomBean(roomModel));
                }
            }
        }
        return roomBeans;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // Each task in the list ends with at most one entry. Its first existing entry is
            // removed, and if the task is enabled, the matching DisplayData from allDevices, or a
            // new one with sortNum 0, is appended. E.g. disabling id 5 type 2 drops it, while
            // enabling id 7 type 1 with no match appends a new entry with id 7 and type 1. A
            // payload that is not a list of tasks is caught and printed.
            case 22234: { //点了一下item更新选择状态
                try {
                    List<ExecuteTask> updateList = (List<ExecuteTask>) event.object;
                    for (int i = 0; i < updateList.size(); i++) {
                        ExecuteTask updateTask = updateList.get(i);
                        if (indexOfDevice(updateTask) != -1) {
                            selectedDevices.remove(indexOfDevice(updateTask));
                        }
                        if (updateTask.getEnabled()) {
                            DisplayData data = findDisplayData(updateTask);
                            if (data == null) {
                                data = new DisplayData();
                                data.setId(updateTask.getPosition());
                                data.setSortNum(0);
                                data.setType(updateTask.getType());
                            }
                            selectedDevices.add(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Every registered page fragment also receives this message and rebuilds its rows;
            // this handler only redraws the select-all icon for the visible page.
            case 22235: {
                mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                break;
            }

            case 22233: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    public void onNextViewClicked() {
        selectedDevices.size();
        // Sends the whole selection for this screen device; the activity closes only on success,
        // and errors go to the app's network-error handler.
        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(screenDeviceId, 1, selectedDevices, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                SelectDeviceActivity.this.finish();
            }
        });
    }

    public void onViewClicked() {
        // Toggles the visible page: when it is already fully selected every row is cleared,
        // otherwise every selectable row is set. A returned count of 0 means nothing could change,
        // which is shown as a toast.
        boolean selectAll = !getCurrentFragment().isAllSelected();
        int num = getCurrentFragment().dispatchVisibility(selectAll);
        if (num == 0) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scene_execute_no_tips);
        }
    }


}
