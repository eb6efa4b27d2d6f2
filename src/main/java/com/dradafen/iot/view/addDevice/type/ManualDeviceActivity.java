/*
 * Lets the user add a device by hand. A vertical list of product groups drives a three-column grid
 * of that group's products. Both lists are first built from whatever ProductDataManager already
 * holds; loadProductList is then requested, and an EventBus message rebuilds them once loading
 * finishes. Tapping a product chooses the BLE or Wi-Fi router flow from its connection mode, while
 * a long press always starts the Wi-Fi flow in manual AP mode. A group's row position is the index
 * used to fetch its products, so both lists must follow the same group order.
 */
package com.dradafen.iot.view.addDevice.type;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.pid.ProductData;
import com.dradafen.iot.manager.pid.ProductDataManager;
import com.dradafen.iot.manager.pid.WirelessType;
import com.dradafen.iot.task.ESPTouchConfigTask;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.ManualDeviceDataAdapter;
import com.dradafen.iot.view.adpter.ManualDeviceTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * +----------------------------------------------------------------------
 * | Description: 设备配网-手动添加列表
 * +----------------------------------------------------------------------
 */
public class ManualDeviceActivity extends BaseAddDeviceActivity {

    @BindView(R.id.rv_type) RecyclerView rvType;
    @BindView(R.id.rv_data) RecyclerView rvData;
    protected Unbinder unbinder;
    private ManualDeviceTypeAdapter typeAdapter;
    private ManualDeviceDataAdapter dataAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_manual_device_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.add_device_manual));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // Registering before the load request lets the completion message reach onEventMainThread
        // even if loading finishes quickly.
        registerEventBus();
        initTypeList();
        initDataList();
        /*获取动态配网配置文件 */
        ProductDataManager.getInstance().loadProductList();
    }

    private void initDataList() {
        /*根据第一个类型category查找它对应的产品pid适配器*/
        dataAdapter = new ManualDeviceDataAdapter(getProductData(0));
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        dataAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Type 1 rows span all three cells and every other row takes one, so a type 1 row
                // followed by five products lays out as a full-width row, a row of three, then a
                // row of two.
                return dataAdapter.getData().get(i).itemType == 1 ? 3 : 1;
            }
        });/* 以组为单位占用若干个小格子，比如 把产品分类注册为header就设置3不然的话需要设置1*/
        ((SimpleItemAnimator) rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off for both lists, so rows re-rendered by setCheck or
        // setNewData redraw in place without a cross-fade.
        rvData.setAdapter(dataAdapter);
    }

    private void initTypeList() {
        typeAdapter = new ManualDeviceTypeAdapter(getProductGroupList());
        rvType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        rvType.setAdapter(typeAdapter);
    }

    @NonNull
    private List<ItemBean> getProductGroupList() {
        List<ItemBean> itemBeanArrayList = new ArrayList<>();
        // Each group name becomes one ItemBean in the same order, so a row's position equals the
        // index getProductData expects.
        List<String> grouList = ProductDataManager.getInstance().getProductGroupList();
        for (String group : grouList) {
            itemBeanArrayList.add(new ItemBean(group));
        }
        return itemBeanArrayList;
    }

    /**
     * Flattens one group into grid rows: for each product list, an optional title row when
     * isShowProduct is true, then one row per sub-product carrying its pid, display name and icon.
     * A null group gives an empty list.
     */
    @NonNull
    private List<ItemBean> getProductData(int index) {
        List<ItemBean> itemBeanArrayList = new ArrayList<>();
        ProductData.ProductDataBean dataBeanList = ProductDataManager.getInstance().getProductData(index);
        if (dataBeanList != null) {
            for (ProductData.ProductDataBean.ProductListBean productGroup : dataBeanList.getProductList()) {
                // Only the title row is optional; the sub-products are added whether or not it is
                // shown.
                if (productGroup.isShowProduct()) {
                    itemBeanArrayList.add(new ItemBean(productGroup.getProductShowNameByEnv()));
                }
                for (ProductData.ProductDataBean.ProductListBean.ProductBean productBean : productGroup.getSubList()) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.pid = productBean.getPid();
                    itemBean.itemTitle = productBean.getProductShowNameByEnv();
                    itemBean.itemHint = productBean.getProductIcon();
                    // Type 2 marks a product cell, which the span lookup gives a single column.
                    itemBean.itemType = 2;
                    itemBeanArrayList.add(itemBean);
                }
            }
        }
        return itemBeanArrayList;

    }

    @Override
    protected void initListener() {
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the group as selected, then replaces the grid with that group's products.
                typeAdapter.setCheck(position);
                dataAdapter.setNewData(getProductData((position)));
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String pid = dataAdapter.getData().get(position).pid;
                String type = ProductDataManager.getInstance().getProductConnectionMode(pid);
                // Any other mode, including a null one, takes the Wi-Fi router path.
                if (type != null && type.equals("ble")) {
                    Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                    intent.putExtra("PID", pid);
                    intent.putExtra("ADD_DEVICE_TYPE", ESPTouchConfigTask.ADD_DEVICE_TYPE_MENUAL);
                    // Manual BLE additions from this screen are always tagged as BLE mesh.
                    intent.putExtra("ADD_DEVICE_WIRELESS", WirelessType.BLE_MESH.getIndex());
                    startActivity(intent);
                } else {
                    startWifiAdd(pid, ESPTouchConfigTask.ADD_DEVICE_TYPE_MENUAL, AddWifiDeviceRouterActivity.class);
                }
            }
        });

        dataAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                String pid = dataAdapter.getData().get(position).pid;
                // A long press offers the AP-mode Wi-Fi flow for any product, whatever its
                // connection mode.
                startWifiAdd(pid, ESPTouchConfigTask.ADD_WIFI_DEVICE_TYPE_MENUAL_AP, AddWifiDeviceRouterActivity.class);
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run.
                return true;
            }
        });

    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the adapters can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventMsgObject msgBean) {
        // refresh both lists once the product list has been loaded
        if (msgBean.what == 22016) {
            // The position is read before either list is replaced, so the grid reloads the group
            // the user had selected.
            int typePosition = typeAdapter.getCheckPosition();
            dataAdapter.setNewData(getProductData(typePosition));
            typeAdapter.setNewData(getProductGroupList());
        }
    }
}
