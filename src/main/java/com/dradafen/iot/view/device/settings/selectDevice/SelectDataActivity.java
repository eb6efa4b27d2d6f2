/*
 * Lets the user pick devices across room tabs, then acts on the picks according to a selection
 * type read from shared preferences. initViews parses the stored device JSON into
 * SelectedDataHolder, and every room page fragment reads from and writes to that holder. Each
 * selection change is broadcast as EventBus event 22238, which makes every live page rebuild its
 * list and makes this activity refresh its select-all icon. The select-all icon toggles the
 * visible page. The menu button saves the list back to preferences and then either just finishes,
 * binds a remote control, or switches edge devices and opens a follow-up page.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.dialog.AlertActiveDialog;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDataActivity extends BaseActionActivity {

    /**
     * Filled by the generated view binding; tapping it calls onViewClicked.
     */
    ImageView mItemSelect;

    TabLayout tabRoom;

    /**
     * Pager with one SelectDeviceListFragment per room; its view id is part of each page's
     * fragment tag.
     */
    ScrollViewpager vpDevice;

    SelectDevicePagerAdapter pagerAdapter;
    /**
     * Holds whichever list the last method loaded: the parsed JSON in initViews, the holder's list
     * in onNextViewClicked, or the visible page's adapter data in onViewClicked.
     */
    List<SelectDeviceItem> deviceList = new ArrayList();
    SelectDeviceListFragment currentFragment;
    /**
     * When true, select-all also changes offline devices.
     */
    private boolean supportOffline;
    /**
     * Decides what onNextViewClicked does with the picks: 2 binds a remote, 3 and 4 only broadcast
     * and finish, and any other value switches edge devices.
     */
    private int selectType = 1;

    public void refreshSelectAllIcon() {
        mItemSelect.setImageResource(getCurrentFragment().isAllSelected() ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * Finds the visible page's fragment by the tag the pager gave it. Returns null if any step of
     * the lookup throws.
     */
    public SelectDeviceListFragment getCurrentFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // The room id fills the item-id part of the tag, so the lookup works only when the
            // pager adapter uses room ids as item ids.
            int buSheet = pagerAdapter.getRoomId(vpDevice.getCurrentItem());
            return (SelectDeviceListFragment) fm.findFragmentByTag(makeFragmentTag(vpDevice.getId(), buSheet));
        } catch (Exception E) {
            E.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main thread for every 22238 broadcast, including the ones this activity posts,
     * so the icon follows each selection change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        if (msg == null) {return;}
        if (msg.what == 22238) {
            LogUtils.debug(tag, "getCurrentFragment().isAllSelected() " + getCurrentFragment().isAllSelected());
            refreshSelectAllIcon();
        }
    }

    /**
     * Reads the shared holder list, so picks made on any page count. It stops with a toast if
     * nothing is selected, and stops silently if no jump class name is stored.
     */
    public void onNextViewClicked() {
        deviceList = SelectedDataHolder.getInstance().getDeviceList();
        //没选中设备
        boolean isSelected = false;
        for (SelectDeviceItem deviceItem : deviceList) {
            if (deviceItem.selected) {
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            CommonUtils.showToast(getString(R.string.auto_page_select_auto_device_toast));
            return;
        }
        String className = (String) SPUtil.get(context, "data_select_device_jump_class", "");
        if (TextUtils.isEmpty(className)) {
            return;
        }

        // Writes the whole list, with its selection flags, back to the key initViews read, so the
        // picks persist for whoever reads that key next.
        SPUtil.put(context, "data_select_device", JsonUtils.getGson().toJson(deviceList));
        List<Integer> ids = new ArrayList<>();
        for (SelectDeviceItem selectItem : deviceList) {
            if (selectItem.selected) {
                ids.add(selectItem.deviceId);
            }
        }
        // Parent device id, used both for the remote-control lookup and for the edge switch;
        // defaults to 0.
        int parentId = (int) SPUtil.get(context, "data_select_edge", 0);
        if (selectType == 3) {
            EventBus.getDefault().post(CommonUtil.createColorHolder(22238));
            finish();
            return;
        } else if (selectType == 2) {
            if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                CommonUtils.showToast(R.string.global_tip_network_error);
                return;
            }

            // At most 10 ids can be bound; for example, 11 selected ids show the x0142 toast and
            // nothing is sent.
            if (ids.size() > 10) {
                CommonUtils.showToast(R.string.x0142);
                return;
            }
            // If the factory returns null, nothing is bound and the screen stays open.
            DeviceControlModel controlModel = (DeviceControlModel) ControlModelFactory.getControlModel(parentId, 2);
            if (controlModel != null) {
                // Binds at once only when the wake-up state is non-zero and the device is online;
                // otherwise the dialog's confirm callback runs the same bind.
                if (controlModel.getCurrentDeviceState().getWakeUp() != 0 && controlModel.isOnline()) {
                    bindRemoteDevices(ids, controlModel);
                } else {
                    AlertActiveDialog dialog = new AlertActiveDialog(this, v -> {
                        bindRemoteDevices(ids, controlModel);
                    });
                    dialog.show();
                }
            }
            return;
        } else if (selectType == 4) {
            EventBus.getDefault().post(CommonUtil.createColorHolder(22238));
            finish();
            return;
        }
        // Reached for type 1 and any other unlisted type; progress stays visible until the SDK
        // callback runs.
        showProgress(getString(R.string.global_tip_sending));
        SYSdk.getDeviceInstance().switchEdgeDevice(parentId, AppHelper.toIntArray(ids), new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                dismissProgress();
                AppHelper.processNetworkError2(code, error);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // Broadcasts 22239, then opens the stored class by reflection. If that class
                // cannot be loaded, the stack trace is printed and this screen stays open.
                EventBus.getDefault().post(CommonUtil.createColorHolder(22239));

                try {
                    openPage(Class.forName(className));
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Select-all for the visible page. If the page already counts as all selected, every device is
     * cleared; otherwise every device is set. Offline devices are skipped unless supportOffline is
     * true. For example, with A and B online, C offline, nothing selected and supportOffline
     * false: A and B become selected, C stays unselected, and deviceCount is 3.
     */
    public void onViewClicked() {
        try {
            currentFragment = getCurrentFragment();
            // Flags are changed on the adapter's items without notifying the adapter; the redraw
            // comes from the 22238 broadcast, which makes each page reload its list.
            SelectDeviceAdapter adapter = currentFragment.adapter;
            deviceList = adapter.getData();
            int deviceCount = 0;
            boolean isAllSelected = currentFragment.isAllSelected();
            int currentRoomId = currentFragment.getRoomId();

            for (SelectDeviceItem deviceItem : deviceList) {
                if (currentRoomId == 0 || deviceItem.roomId == currentRoomId) {
                    deviceCount++;
                    // Equivalent to supportOffline || !deviceItem.offline.
                    if (supportOffline || !supportOffline && !deviceItem.offline) {
                        deviceItem.selected = !isAllSelected;
                    }
                } else {
                    continue;
                }
            }
            if (deviceCount == 0) {
                CommonUtils.showToast(R.string.scene_execute_no_tips);
                return;
            }
            EventMessage msg = CommonUtil.createColorHolder(22238);
            EventBus.getDefault().post(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The holder must be filled before the pager creates its pages, because each page builds its
     * list from the holder.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        String deviceInitString = (String) SPUtil.get(context, "data_select_device", "");
        selectType = (int) SPUtil.get(context, "data_select_type", 1);
        supportOffline = (boolean) SPUtil.get(context, "DATA_SUPPORT_OFFLINE", false);
        // Parses the device list that was handed over through preferences under
        // data_select_device.
        deviceList = JsonUtils.getGson().fromJson(deviceInitString, new DeviceListTypeToken(this).getType());
        SelectedDataHolder.getInstance().setDeviceList(deviceList);
        try {
            pagerAdapter = new SelectDevicePagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter.setType(selectType);
        vpDevice.setAdapter(pagerAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to 4 pages on each side alive, so their fragments stay findable by tag and keep
        // receiving refresh events.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice, true);
        try {
            currentFragment = (SelectDeviceListFragment) pagerAdapter.getItem(0);
        } catch (Exception E) {
            E.printStackTrace();
        }
        vpDevice.addOnPageChangeListener(new PageChangeListener(this));
        vpDevice.setCurrentItem(0);
    }

    /**
     * Inflates the layout and binds through SelectDataActivity_ViewBinding; the bound views are
     * null until this runs.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.scene_implement_page_title), getString(R.string.common_text_next));

    }

    /**
     * Matches FragmentPagerAdapter's tag format; for example, view id 100 and room 7 give
     * "android:switcher:100:7".
     */
    public String makeFragmentTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * Sends the ids to the control model with first argument 2. On success it posts EditEvent 10
     * carrying a BleRemoteBindBean and closes the screen; on error it leaves the screen open.
     */
    private void bindRemoteDevices(List<Integer> ids, DeviceControlModel bleRemoteDevice) {
        showProgress(getString(R.string.global_tip_sending));
        bleRemoteDevice.setBleRemoteControl(2, AppHelper.toIntArray(ids), new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                dismissProgress();

                AppHelper.processNetworkError2(code, error);

            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                CommonUtils.showToast(R.string.device_page_set_daylight_success);
                BleRemoteBindBean bindBean = new BleRemoteBindBean();
                // The bind type is 2 when the model reports mesh control, otherwise 0.
                bindBean.setBindType(bleRemoteDevice.isMeshControlable() ? 2 : 0);
                bindBean.setDeviceInfoList(ids);
                EventMsg msg = new EditEvent(10);
                msg.setObject(bindBean);
                EventBus.getDefault().post(msg);

                finish();
            }
        });
    }


    @Override
    protected void initListeners() {

    }
}
