/*
 * Shows a manual device list that mixes section titles with device rows. Each ItemBean's itemType
 * chooses the row layout through a multi-type delegate.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ManualDeviceDataAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {


    public ManualDeviceDataAdapter(List<ItemBean> data) {
        super(data);
        // The delegate returns itemType unchanged, so the item's own number picks the layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean entity) {
                return entity.itemType;
            }
        });
        // Type 1 is a section title and type 2 a device row with an image.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_manual_device_title)
                .registerItemType(2, R.layout.item_manual_device_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getAdapterPosition();
        int itemType = item.itemType;
        if (itemType == 1) {
            helper.setText(R.id.item_title, item.itemTitle);
        } else if (itemType == 2) {
            helper.setText(R.id.item_title, item.itemTitle);
            ImageView imageView = helper.getView(R.id.item_icon);
            // itemHint is used as the image source. Glide.with(imageView) ties the request to the
            // view, so the load stops when the view goes away.
            Glide.with(imageView).load(item.itemHint).into(imageView);
        }

    }


}
