/*
 * Binds the device cards of a condition-picking list. Each card of type 0 shows the device's name,
 * room and product icon. Its check mark is visible only when the device id is in the condition id
 * list read from WisdomDataManager. Taps on the icon go through the library's child-click
 * listener.
 */
package com.dradafen.iot.view.auto.condition.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class ConditionDeviceFragmentAdapter extends BaseItemDraggableAdapter<CardBean, BaseViewHolder> {
    /**
     * Read once in the constructor and checked on every bind to decide whether a card shows as
     * selected.
     */
    private List<Integer> checkedDeviceIds;

    public ConditionDeviceFragmentAdapter(List<CardBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean entity) {
                return entity.cardType;
            }
        });
        // Only type 0 gets a layout, and convert likewise draws nothing for any other card type.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_card_condition_device);
        checkedDeviceIds = WisdomDataManager.getInstance().getCmdConditionIds();
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        switch (item.cardType) {
            case 0:
                DeviceModel deviceModel = item.deviceModel;
                if (deviceModel == null) {
                    return;
                }

                // cardCheck is recomputed from the id list on each bind, so a value set elsewhere
                // on the card, such as by a tap, is overwritten here.
                if (checkedDeviceIds.contains(deviceModel.getDeviceId())) {
                    item.cardCheck = true;
                } else {
                    item.cardCheck = false;
                }

                // 设置数据
                String productId = item.deviceModel.getProductId();
                String deviceName = AppHelper.getDeviceName(item.deviceModel);
                int deviceIcon = DeviceIconRes.getDeviceIcon(productId, 2);
                helper.setText(R.id.item_title, deviceName)
                        .setText(R.id.item_room, AppHelper.getRoomName(item.deviceModel.getRoomId()))
                        .setImageResource(R.id.item_icon, deviceIcon)
                        .addOnClickListener(R.id.item_icon)
                        .setVisible(R.id.item_check, item.cardCheck);
                ImageView ivCheck = helper.getView(R.id.item_check);
                AppHelper.setImageTint(item.cardCheck, ivCheck);
                break;
        }
    }
}
