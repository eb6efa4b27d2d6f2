/*
 * Shows four aroma modes as icon rows. The row at selectedIndex is drawn with its on icon and
 * every other row with its off icon. All three selection setters store the index and redraw the
 * whole list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class AromaModeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * -1 means no mode is selected. Any index outside 0 to 3 likewise leaves every row drawn as
     * off.
     */
    private int selectedIndex = -1;
    private int[] offIcons = {R.mipmap.btn_mod_1_off,
            R.mipmap.btn_mod_2_off,
            R.mipmap.btn_mod_3_off,
            R.mipmap.btn_mod_4_off};
    private int[] onIcons = {R.mipmap.btn_mod_1_on,
            R.mipmap.btn_mod_2_on,
            R.mipmap.btn_mod_3_on,
            R.mipmap.btn_mod_4_on};
    /**
     * Field initializers run before the constructor body, so titles is already filled when the
     * constructor loops over it. Its length sets the row count.
     */
    private String[] titles = {
            App.getInstance().getString(R.string.aroma_mode_1),
            App.getInstance().getString(R.string.aroma_mode_2),
            App.getInstance().getString(R.string.aroma_mode_3),
            App.getInstance().getString(R.string.aroma_mode_4)
    };

    public AromaModeAdapter(int selectedIndex) {
        super(R.layout.item_aroma_menu);
        this.selectedIndex = selectedIndex;
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            list.add(new ItemBean(titles[i]));
        }
        mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // The layout position indexes the icon arrays directly, so it must stay between 0 and 3.
        // With selectedIndex 2, the third row shows btn_mod_3_on and the others show their off
        // icons.
        int index = helper.getLayoutPosition();
        int resId = index == selectedIndex ? onIcons[index] : offIcons[index];
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, resId);
    }

    public void setSelectedPosition(int index){
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * setSelectPosition and markItemChanged both just forward to setSelectedPosition.
     */
    public void setSelectPosition(int index) {
        setSelectedPosition(index);
    }

    public void markItemChanged(int index) {
        setSelectedPosition(index);
    }
}
