/*
 * Adapter for the scene editor's color grid. It draws each ColorSwatch by its slot code and keeps
 * a selection flag on at most one swatch after selectItem. The activity reads the selection with
 * findSelectedIndex and exports colors through getColorMaps or getHexColors.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditColorAdapter extends BaseQuickAdapter<ColorSwatch, BaseViewHolder> {

    public EditColorAdapter( List<ColorSwatch> data) {
        super(R.layout.item_edit_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorSwatch item) {
        ImageView itemColor = helper.getView(R.id.item_color);
        ImageView itemMark = helper.getView(R.id.item_mark);
        switch (item.getPosition()) {
            case 0:
                break;
            case 1:
            case 2:
                itemColor.setImageDrawable(item.createDrawable());
                itemMark.setImageResource(item.isSelected() ? R.mipmap.ic_grey_ring : 0);
                break;
            case 3:
                itemColor.setImageResource(R.mipmap.ic_edit_color_add);
                itemMark.setImageDrawable(null);
                break;
            case 4:
                itemColor.setImageResource(R.mipmap.ic_grey_cicle);
                itemMark.setImageDrawable(null);
                break;
        }
    }

    /**
     * Clears every flag before setting one, so at most one swatch is selected; an out-of-range
     * position throws from List.get.
     */
    public void selectItem( int position ) {
        for ( int i = 0; i < mData.size(); i++ ) {
            mData.get(i).setSelected(false);
        }
        mData.get(position).setSelected(true);
        notifyDataSetChanged();

    }

    /**
     * Each non-zero color yields a one-entry map from its grid index to the colorToPackedHsl
     * string, so the indexes keep their grid position; cells with color 0 are skipped.
     */
    public List<Map<Integer, String>> getColorMaps() {
        List<Map<Integer, String>> colorMapList = new ArrayList<>();
        for ( int i = 0; i < mData.size(); i++ ) {
            ColorSwatch colorSwatch = mData.get(i);
            if (colorSwatch.getColor() != 0) {
                Map<Integer, String> integerStringMap = new HashMap<>();
                integerStringMap.put(i, CommonUtils.colorToPackedHsl(mData.get(i).getColor()));
                colorMapList.add(integerStringMap);
            }
        }

        return colorMapList;
    }

    /**
     * Only filled colors (code 2) are returned. Alpha is masked off and six hex digits are kept,
     * so 0xFFFF0000 gives "ff0000".
     */
    public List<String> getHexColors() {
        List<ColorSwatch> data1 = this.getData();
        List<String> result = new ArrayList<>();
        for ( int i = 0; i < data1.size(); i++ ) {
            ColorSwatch item = data1.get(i);
            if (item.getPosition() == 2) {
                result.add(String.format("%06x", item.getColor() & 0xffffff));
            }
        }
        return result;
    }

    /**
     * Returns the index of the first selected swatch, or -1 when none is selected.
     */
    public int findSelectedIndex() {
        for ( int i = 0; i < mData.size(); i++ ) {
            if (mData.get(i).isSelected())
                return i;
        }
        return -1;
    }

}
