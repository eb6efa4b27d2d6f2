/*
 * Renders selectable room name chips: each row sets the name, a click listener on the text, a text
 * color and a background, and the color and background both depend on RoomNameBean.isSelected.
 */
package com.dradafen.iot.view.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.DensityUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.RoomNameBean;

import java.util.List;

public class RoomSelectAdapter extends BaseQuickAdapter<RoomNameBean, BaseViewHolder> {

    public RoomSelectAdapter( int layoutResId, List<RoomNameBean> data ) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNameBean item) {
        // The mipmap background set here is replaced a few steps later by the GradientDrawable, so
        // the background shown comes from that drawable.
        helper.setText(R.id.item_content, item.getRoomName()).addOnClickListener(R.id.item_content)
                .setTextColor(R.id.item_content, item.isSelected() ? 0xFFFFFFFF : 0xFF333333)
                .setBackgroundRes(R.id.item_content, item.isSelected() ? R.mipmap.ic_home_item_selected : R.mipmap.ic_home_item_normal);

        TextView tv = (TextView) helper.getView(R.id.item_content);
        GradientDrawable drawable;
        // Selected chips fill with the colorAccent resource and the others with a fixed color
        // constant. Both get a 3 dp corner radius, converted to pixels through DensityUtils, and
        // each bind builds a new drawable so rows share no drawable state.
        if (item.isSelected()) {
            int cor =App.getInstance().getResources().getColor(R.color.colorAccent);
            float cornerRadius = DensityUtils.dpToPx(App.getInstance(), 3.0F);

            drawable = new GradientDrawable();
            drawable.setColor(cor);
            drawable.setCornerRadius(cornerRadius);
            tv.setBackground(drawable);

        } else {
            int con = 0xFFF6F6F6;

            float cornerRadius = DensityUtils.dpToPx(App.getInstance(), 3.0F);

            drawable = new GradientDrawable();
            drawable.setColor(con);
            drawable.setCornerRadius(cornerRadius);

            tv.setBackground(drawable);
        }
    }

}
