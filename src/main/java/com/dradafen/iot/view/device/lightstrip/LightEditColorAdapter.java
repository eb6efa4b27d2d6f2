/*
 * Shows a list of ColorSwatch items as grid cells, each with a color image and a mark image, for
 * the light color edit screen. The swatch's position code, not its list index, chooses how a cell
 * is drawn. Selection is single: setSelectedPosition clears every flag and then sets one, and
 * getSelectedPosition returns the first selected index. getCustomColors turns the non-zero colors
 * into "customColorN" entries keyed by list index.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;

import java.util.LinkedHashMap;
import java.util.List;

public class LightEditColorAdapter extends BaseQuickAdapter<ColorSwatch, BaseViewHolder> {
    public LightEditColorAdapter(List<ColorSwatch> data) {
        super(R.layout.item_edit_light_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorSwatch item) {

        ImageView ivColor, ivMark;
        ivColor = helper.getView(R.id.item_color);
        ivMark = helper.getView(R.id.item_mark);

        // Codes other than 1 to 4 leave both views as they were, so a recycled holder keeps the
        // images of its last item.
        switch (item.getPosition()) {
            case 1:
            case 2:
                ivColor.setImageDrawable(item.createDrawable());
                // Resource id 0 clears the ring on unselected swatches.
                ivMark.setImageResource(item.isSelected() ? R.mipmap.ic_grey_ring : 0);
                break;
            case 3:
                ivColor.setImageResource(R.mipmap.ic_edit_color_add_white);
                ivMark.setImageDrawable(null);
                break;
            case 4:
                ivColor.setImageResource(0);
                ivMark.setImageDrawable(null);
                break;
            default:
                break;

        }

    }

    public void setSelectedPosition(int origin) {

        for (int i = 0; i < getData().size(); i++) {
            ColorSwatch item = getItem(i);
            item.setSelected(false);
        }
        // An origin outside the list throws IndexOutOfBoundsException after every flag has already
        // been cleared.
        getData().get(origin).setSelected(true);
        notifyDataSetChanged();

    }

    public LinkedHashMap<String, String> getCustomColors() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getItem(i).getColor() == 0) {
                continue;
            }

            // The key number is index + 1, so skipped entries leave gaps (for example
            // "customColor1", "customColor3"). An opaque red 0xFFFF0000 becomes "#ffff0000".
            map.put("customColor" + (i + 1), "#" + Integer.toHexString(getItem(i).getColor()));

        }
        return map;
    }

    public int getSelectedPosition() {

        for (int i = 0; i < getData().size(); i++) {
            ColorSwatch item = getItem(i);
            if (item.isSelected()) {
                return i;
            }
        }
        // -1 means no item is selected, which also covers an empty list.
        return -1;
    }

}
