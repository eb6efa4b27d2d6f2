/*
 * Shows one ring-framed tile per ColorSwatch in a color list, choosing the tile's image from the
 * swatch's own position value rather than from its adapter index.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;

import java.util.List;

public class DialogColorAdapter extends BaseQuickAdapter<ColorSwatch, BaseViewHolder> {

    public DialogColorAdapter(List<ColorSwatch> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorSwatch item) {
        ImageView imageView = helper.getView(R.id.item_color);
        ImageView bg = helper.getView(R.id.item_mark);
        // Every tile gets the grey ring as its mark, whatever its position.
        bg.setImageResource(R.mipmap.ic_grey_ring);
        int position = item.getPosition();

        // Positions 1 and 2 draw the swatch's color, 3 shows the add icon and 4 a grey circle, and
        // any other value leaves the image view as it was.
        switch (position) {
            case 1:
            case 2:
                imageView.setImageDrawable(item.createDrawable());
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_edit_color_add);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_grey_cicle);
                break;
        }
    }

}
