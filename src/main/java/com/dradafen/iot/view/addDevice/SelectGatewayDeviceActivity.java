/*
 * Builds a list of the admin gateways, lets the user select an online one, and passes its id on to
 * the Wi-Fi recovery step. initData2 inflates the layout and binds the views. initViews makes one
 * ItemBean per admin gateway, enables only the online ones, creates the adapter, and shows a tip
 * when no gateway is online. initListeners uses that adapter, so it needs initViews to have run
 * first. Item clicks keep Next's enabled state in step with the selection, and onViewClicked sends
 * the selected id on inside addDeviceParams.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.Gateway2Adapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;


/**
 * Lets the user pick one of the gateways they administer.
 */
public class SelectGatewayDeviceActivity extends BaseAddDeviceActivity {

    RecyclerView rvDevice;
    Button btNext;
    TextView tvTip;
    private Gateway2Adapter adapter;

    @Override
    protected void initListeners() {
        // adapter is created in initViews; if this ran before that, it would throw
        // NullPointerException.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean item = SelectGatewayDeviceActivity.this.adapter.getData().get(position);
                // Taps on offline gateways are ignored. When a toggle leaves nothing selected,
                // getSelectedPosition returns -1 and Next is disabled.
                if (item.itemEnable) {
                    SelectGatewayDeviceActivity.this.adapter.toggleSelection(position);
                    btNext.setEnabled(SelectGatewayDeviceActivity.this.adapter.getSelectedPosition() != -1);
                }

            }
        });
    }

    @Override
    protected void initViews() {
        List<DeviceModel> gateways = AppHelper.getGatewayDevices();
        boolean needTip = true;
        List<ItemBean> itemBeans = new ArrayList<>();
        for (DeviceModel gateway : gateways) {
            // Gateways the user does not administer are left out of the list entirely rather than
            // shown disabled.
            if (!gateway.isAdmin()) continue;
            ItemBean itemBean = new ItemBean();
            itemBean.id = gateway.getDeviceId();
            itemBean.itemIcon = DeviceIconRes.getDeviceIcon(gateway.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(gateway);
            itemBean.itemHint = AppHelper.getRoomName(gateway.getRoomId());
            // Online state decides whether a row can be selected at all.
            itemBean.itemEnable = AppHelper.isDeviceOnline(gateway);
            itemBeans.add(itemBean);
        }
        adapter = new Gateway2Adapter(itemBeans);
        rvDevice.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F)));
        app.helper.AppHelper.setLinearLayout(1, false, rvDevice);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(adapter);
        // This check covers every gateway, not only the admin ones. For example, with one online
        // gateway the user does not administer and one offline admin gateway, the list shows only
        // the offline one, disabled, and the tip is hidden.
        for (DeviceModel gateway : AppHelper.getGatewayDevices()) {
            if (AppHelper.isDeviceOnline(gateway)) {
                needTip = false;
                break;
            }
        }
        tvTip.setVisibility(needTip ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_gateway);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2(getString(R.string.add_device_select_gateway));
    }


    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_next:
                // Next's enabled state changes only on item clicks, so this check stops a click on
                // Next from going on with nothing selected.
                if (adapter.getSelectedPosition() == -1)
                    return;
                Intent intent = new Intent(context2, AddWifiDeviceRecoveryActivity.class);
                addDeviceParams.setAutoConnect(true);
                // Auto-connect is switched on, and the selected gateway's id is stored as the
                // product type for the recovery screen.
                addDeviceParams.setProductType(adapter.getSelectedId());
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
                break;
        }
    }
}
