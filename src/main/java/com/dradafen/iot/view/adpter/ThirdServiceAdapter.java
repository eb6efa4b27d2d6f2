/*
 * Binds each third-party service entry to a row of a list whose rows can be dragged to reorder
 * them. Each row gets the entry's title as its text, and Glide loads the entry's icon source into
 * the row's image view every time the row is bound or rebound.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.smart.bean.result.ThirdService;

import java.util.List;

public class ThirdServiceAdapter extends BaseItemDraggableAdapter<ThirdService, BaseViewHolder> {

    public ThirdServiceAdapter(List<ThirdService> data) {
        super(R.layout.item_third_service, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThirdService item) {
        helper.setText(R.id.item_title, item.getTitle());
        ImageView imageView = helper.getView(R.id.item_icon);
        Glide.with(imageView)
                .load(item.getIcon())
                .into(imageView);
    }
}
