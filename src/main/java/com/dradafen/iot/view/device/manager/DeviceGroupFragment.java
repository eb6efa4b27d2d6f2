/*
 * An abstract fragment that shows the host activity's devices as a 4-column grid, grouped by
 * getGroupKey. Each group has a title item followed by one item per device. When a user taps an
 * item, the adapter toggles it, and notifySelectionChanged writes each device item's check state
 * into the daily flag of the shared DeviceModel. It then posts event 22020 carrying every device.
 * Every registered fragment, including the sender, rebuilds its items from that list, which keeps
 * the home and room tabs in step. initViews uses groupAdapter, which is created in initData, so
 * initData must run first.
 */
package com.dradafen.iot.view.device.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.view.adpter.CommonDeviceManagerAdapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DeviceGroupFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected CommonDeviceManagerAdapter groupAdapter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_condition_device, container, false);
        return rootView;
    }

    /**
     * Returns true for an empty list. It stops at the first device whose daily flag is 0, so any
     * other value counts as checked. For example, flags [1, 1, 0] give false.
     */
    protected boolean isAllChecked(List<DeviceModel> deviceModels) {
        boolean isAllCheck = true;
        for (DeviceModel deviceModel : deviceModels) {
            if (deviceModel.getDaily() == 0) {
                isAllCheck = false;
                break;
            }
        }
        return isAllCheck;
    }


    @Override
    protected void initViews() {
        // A tap on a child view passes its position to the adapter's toggleTitleItems before the
        // new state is shared.
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                groupAdapter.toggleTitleItems(position);
                notifySelectionChanged();

            }

        });

        // A tap on an item passes its position to toggleDeviceItem, and the resulting checks are
        // then shared with the other tabs.
        groupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                groupAdapter.toggleDeviceItem(position);
                notifySelectionChanged();
            }


        });


    }

    @Override
    protected void initData() {

        // Without a root view or a host activity, the fragment stops here and neither registers
        // for events nor builds the adapter.
        if (rootView == null || getActivity() == null) return;
        recyclerView = rootView.findViewById(R.id.rv_device);

        EventBus.getDefault().register(this);

        // The host must be CommonDeviceManagerActivity, or this cast throws.
        CommonDeviceManagerActivity commonDeviceManagerActivity = ((CommonDeviceManagerActivity) getActivity());

        // The grouped lists hold the activity's own DeviceModel objects, so later setDaily calls
        // change the list the activity saves.
        Map<Integer, List<DeviceModel>> map = groupDevices(commonDeviceManagerActivity.getDeviceModels());
        List<CommonDeviceBean> commonDeviceBeen = buildBeans(map);

        groupAdapter = new CommonDeviceManagerAdapter(commonDeviceBeen);


        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        groupAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each item's spanSize decides how many of the 4 columns it fills.
                return ((CommonDeviceBean) groupAdapter.getData().get(position)).spanSize;
            }
        });


        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(groupAdapter);




    }


    protected void notifySelectionChanged() {
        List<CommonDeviceBean> allCommonDeviceBeans = groupAdapter.getData();
        List<DeviceModel> allCommonDeviceModels = new ArrayList<>();
        for (CommonDeviceBean bean : allCommonDeviceBeans) {
            // Only items with itemType 1 have a device to update. Their check state becomes daily
            // 1 or 0.
            if (bean.itemType == 1) {
                bean.commonDevice.setDaily(bean.itemCheck ? 1 : 0);
                allCommonDeviceModels.add(bean.commonDevice);
            }
        }


        // Event code 22020 is the one onEventMainThread handles, so each registered group fragment
        // rebuilds from this list.
        EventMessage dataBean = CommonUtil.createColorHolder(22020);
        dataBean.object = allCommonDeviceModels;
        EventBus.getDefault()
                .post(dataBean);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The fragment receives events on the main thread, so it can safely replace the adapter data
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage dataBean) {


        switch (dataBean.what) {
            case 22020:
                // Items are regrouped with this fragment's own key, so a device checked in the
                // room tab shows up checked in the home tab too.
                List<DeviceModel> allCommonDeviceModels = (List<DeviceModel>) dataBean.object;
                Map<Integer, List<DeviceModel>> map = groupDevices(allCommonDeviceModels);
                List<CommonDeviceBean> commonDeviceBeans = buildBeans(map);
                groupAdapter.setNewData(commonDeviceBeans);

                break;

        }


    }

    /**
     * Groups appear in the HashMap's key order, not in any sorted order. For example, {1: [A daily
     * 1, B daily 0]} gives an unchecked title, then A checked, then B unchecked.
     */
    protected List<CommonDeviceBean> buildBeans(Map<Integer, List<DeviceModel>> map) {
        List<CommonDeviceBean> commonDeviceBeen = new ArrayList<>();
        Iterator<Integer> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Integer k = iterator.next();

            CommonDeviceBean titleBean = new CommonDeviceBean(getGroupName(k), k);

            List<DeviceModel> deviceModels = map.get(k);

            boolean isAllCheck = isAllChecked(deviceModels);

            titleBean.itemCheck = isAllCheck;
            commonDeviceBeen.add(titleBean);

            for (int i = 0; i <deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                String deviceName = deviceModel.getDeviceName();
                // The device icon is looked up from the product id, using variant 2.
                int iconResDefault = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                CommonDeviceBean bean = new CommonDeviceBean(deviceName, iconResDefault, k);
                bean.commonDevice = deviceModel;
                bean.itemCheck = deviceModel.getDaily() == 1;
                commonDeviceBeen.add(bean);
            }

        }
        return commonDeviceBeen;
    }

    public abstract String getGroupName(Integer k);

    /**
     * Devices keep their input order within each group. For example, room ids [2, 5, 2] give {2:
     * [first, third], 5: [second]}.
     */
    protected Map<Integer, List<DeviceModel>> groupDevices(List<DeviceModel> deviceModelList) {
        Map<Integer, List<DeviceModel>> groupDevices = new HashMap<>();
        for (DeviceModel deviceModel : deviceModelList) {
            int selectedVal = getGroupKey(deviceModel);
            if (!groupDevices.containsKey(selectedVal)) {
                List<DeviceModel> groupedDevices = new ArrayList<>();
                groupedDevices.add(deviceModel);
                groupDevices.put(selectedVal, groupedDevices);
            } else {
                groupDevices.get(selectedVal).add(deviceModel);
            }
        }
        return groupDevices;

    }

    public abstract int getGroupKey(DeviceModel deviceModel);

}
