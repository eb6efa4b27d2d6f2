/*
 * Shows the host activity's devices in a four-column grid, grouped into sections with one header
 * row each, and keeps every device's daily flag in step with what the user ticks. Subclasses
 * decide only how a device is grouped and what a group is called. initData groups the activity's
 * devices, turns the groups into header and device beans, and binds the adapter. Each click lets
 * the adapter update its beans, then postCheckedDevices writes the checks back onto the models and
 * posts them on EventBus with code 22020. onEventMainThread handles that same code by regrouping
 * the posted list and replacing the adapter data.
 */
package com.dradafen.iot.view.device.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.EventMessageFactory;
import com.dradafen.iot.data.bean.CommonDeviceBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.view.adpter.CommonDeviceManagerAdapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCommonDeviceMgrFragment extends BaseFragment {

    protected RecyclerView recyclerView;

    protected CommonDeviceManagerAdapter deviceAdapter;


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_condition_device, container, false);
        return rootView;

    }

    /**
     * Returns false as soon as any device has daily 0, otherwise true; an empty list therefore
     * yields true.
     */
    protected boolean isAllChecked(List<DeviceModel> deviceList) {
        for (DeviceModel deviceModel : deviceList) {
            if (deviceModel.getDaily() == 0) {
                return false;
            }
        }
        return true;

    }


    @Override
    protected void initViews() {

        // Both listeners dereference deviceAdapter, which only initData creates, so initViews
        // relies on initData having run first with a non-null root view and activity.
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deviceAdapter.handleChildClick(position);
                // Posted after the adapter has applied the click to its beans, so the broadcast
                // carries the new check states.
                postCheckedDevices();

            }
        });

        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                deviceAdapter.handleItemClick(position);
                postCheckedDevices();

            }
        });

    }


    @Override
    protected void initData() {
        // When either is missing, nothing is registered and neither recyclerView nor deviceAdapter
        // is set.
        if (rootView == null || getActivity() == null) return;
        recyclerView = rootView.findViewById(R.id.rv_device);
        //设备数据更新
        EventBus.getDefault().register(this);

        // The host must be a CommonDeviceManagerActivity, otherwise this cast throws
        // ClassCastException.
        CommonDeviceManagerActivity activity = (CommonDeviceManagerActivity) getActivity();
        List<DeviceModel> deviceList = activity.getDeviceModels();
        // If getGroupKey returns 5, 7, 5 for three devices, the map is {5: [first, third], 7:
        // [second]}. buildBeans then gives header 5, two devices, header 7, one device, with group
        // order following HashMap iteration.
        Map<Integer, List<DeviceModel>> deviceMap = groupDevices(deviceList);
        List<CommonDeviceBean> beans = buildBeans(deviceMap);


        deviceAdapter = new CommonDeviceManagerAdapter(beans);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        // Each bean's spanSize sets how many of the four columns its row takes, so headers and
        // device cells share one grid.
        deviceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                CommonDeviceBean commonDeviceBean = deviceAdapter.getData().get(position);

                return commonDeviceBean.spanSize;
            }
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(deviceAdapter);

    }

    /**
     * Only beans with itemType 1 are written back. Their itemCheck becomes the model's daily value
     * (1 or 0), and the model joins the posted list, so the models are changed in place before any
     * receiver sees them.
     */
    protected void postCheckedDevices() {
        List<CommonDeviceBean> data = deviceAdapter.getData();
        List<DeviceModel> list = new ArrayList<>();

        for (CommonDeviceBean bean : data) {
            if (bean.itemType == 1) {
                bean.commonDevice.setDaily(bean.itemCheck ? 1 : 0);
                list.add(bean.commonDevice);
            }
        }

        EventBus eventBus = EventBus.getDefault();
        // 22020 is the same code onEventMainThread filters on, so this post also reaches this
        // fragment while it is registered and rebuilds its rows.
        EventMessage event = EventMessageFactory.create(22020);
        event.object = list;
        eventBus.post(event);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData so the bus stops delivering events once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Other codes are ignored; the payload is cast unchecked to a DeviceModel list, the form
        // postCheckedDevices sends.
        if (event.what == 22020) {
            List<DeviceModel> modelList = (List<DeviceModel>) event.object;
            Map<Integer, List<DeviceModel>> deviceMap = groupDevices(modelList);
            List<CommonDeviceBean> beans = buildBeans(deviceMap);
            // Headers are recomputed from the models, so ticking the last unticked device of a
            // group also checks its header.
            deviceAdapter.setNewData(beans);

        }
    }

    @NonNull
    protected List<CommonDeviceBean> buildBeans(Map<Integer, List<DeviceModel>> deviceMap) {
        List<CommonDeviceBean> beans = new ArrayList<CommonDeviceBean>();

        // For each key, a header bean comes first, then one bean per device in that group's list
        // order.
        for (Integer key : deviceMap.keySet()) {

            CommonDeviceBean title = new CommonDeviceBean(getGroupName(key), key);

            List<DeviceModel> deviceModels = deviceMap.get(key);
            // The header is checked only when no device in its group has daily 0.
            title.itemCheck = isAllChecked(deviceModels);

            beans.add(title);

            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                String name = deviceModel.getDeviceName();
                int resId = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                CommonDeviceBean bean = new CommonDeviceBean(name, resId, key);
                bean.commonDevice = deviceModel;
                // A device row is checked only when daily is exactly 1.
                bean.itemCheck = deviceModel.getDaily() == 1;
                beans.add(bean);

            }

        }
        return beans;
    }


    @NonNull
    protected Map<Integer, List<DeviceModel>> groupDevices(List<DeviceModel> deviceList) {
        // A key's list is created on its first device and appended to afterwards, so devices keep
        // their input order inside a group, while HashMap fixes no order between groups.
        Map<Integer, List<DeviceModel>> deviceMap = new HashMap<>();
        for (DeviceModel deviceBean : deviceList) {
            int key = getGroupKey(deviceBean);
            if (!deviceMap.containsKey(key)) {
                List<DeviceModel> list = new ArrayList<>();
                list.add(deviceBean);
                deviceMap.put(key, list);
            } else {
                List<DeviceModel> list = deviceMap.get(key);
                list.add(deviceBean);
            }

        }
        return deviceMap;
    }

    /**
     * Called once per device by groupDevices; devices with equal keys land in the same section.
     */
    public abstract int getGroupKey(DeviceModel deviceBean);

    /**
     * Called once per distinct key by buildBeans to title that section's header bean.
     */
    public abstract String getGroupName(Integer key);
}
