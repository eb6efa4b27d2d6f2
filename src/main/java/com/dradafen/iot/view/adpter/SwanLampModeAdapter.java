/*
 * Shows three fixed lamp modes, each with a name and an on or off icon, and highlights the
 * selected one. The constructor builds the rows from modeNames and takes the starting selection.
 * setSelectedPosition changes the selection and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class SwanLampModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition = -1;
    private int[] offIcons = new int[]{R.mipmap.swan_mod_1_off, R.mipmap.swan_mod_2_off, R.mipmap.swan_mod_3_off};
    private int[] onIcons = new int[]{R.mipmap.swan_mod_1_on, R.mipmap.swan_mod_2_on, R.mipmap.swan_mod_3_on};
    /**
     * Names are read once from the application's strings when the adapter is built.
     */
    private String[] modeNames = new String[]{App.getInstance().getString(R.string.menu_mode_3), App.getInstance().getString(R.string.device_swan_lamp_mode_watch_pc), App.getInstance().getString(R.string.device_swan_lamp_mode_night)};

    public SwanLampModeAdapter(int position) {
        super(R.layout.item_aroma_menu);
        selectedPosition = position;
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < modeNames.length; i++) {
            list.add(new ItemBean(modeNames[i]));
        }
        mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        // The icon arrays are indexed by layout position, so the list must not grow beyond their
        // three entries. A selection of -1 leaves every row on its off icon.
        int resId = position == selectedPosition ? onIcons[position] : offIcons[position];
        helper.setText(R.id.item_hint, item.itemTitle)
                .setImageResource(R.id.item_icon, resId);
    }

    /**
     * Any position outside 0 to 2 leaves every row showing its off icon.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
