/*
 * Shows light modes, each with a normal and a checked icon. A row counts as selected when its
 * SceneBean's value equals selectedValue, not by position. One constructor builds four fixed modes
 * from the parallel name and icon arrays; the other takes a ready list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Scene value whose row shows the checked icon; both constructors overwrite the -1 start
     * value.
     */
    private int selectedValue=-1;
    private String[] modeNames;
    /**
     * Index i here matches index i of selectedIcons and modeNames.
     */
    private int[] normalIcons = new int[]{R.mipmap.ic_toplight_mode_read_nromal, R.mipmap.ic_toplight_mode_cinema_nromal, R.mipmap.ic_toplight_mode_warm_nromal, R.mipmap.ic_toplight_mode_night_nromal};
    private int[] selectedIcons = new int[]{R.mipmap.ic_toplight_mode_read, R.mipmap.ic_toplight_mode_cinema, R.mipmap.ic_toplight_mode_warm, R.mipmap.ic_toplight_mode_night};

    public MenuAdapter(int selectedValue) {
        super(R.layout.item_menu);
        modeNames=new String[]{App.getInstance().getString(R.string.menu_mode_3),App.getInstance().getString(R.string.menu_mode_4),App.getInstance().getString(R.string.menu_mode_5),App.getInstance().getString(R.string.menu_mode_6)};
        this.selectedValue=selectedValue;
        List<ItemBean> itemBeens=new ArrayList<>();
        // One ItemBean per mode name, pairing the normal and checked icons with the same index.
        for (int i = 0; i <modeNames.length ; i++) {
            ItemBean itemBean=new ItemBean(normalIcons[i],selectedIcons[i],modeNames[i]);
            itemBeens.add(itemBean);
        }
        this.mData = itemBeens;
    }

    public MenuAdapter(int selectedValue,List<ItemBean> list) {
        super(R.layout.item_menu);
        // modeNames is built here too, but rows come from the given list as is.
        modeNames=new String[]{App.getInstance().getString(R.string.menu_mode_3),App.getInstance().getString(R.string.menu_mode_4),App.getInstance().getString(R.string.menu_mode_5),App.getInstance().getString(R.string.menu_mode_6)};
        this.selectedValue=selectedValue;
        this.mData = list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // A model that is not a SceneBean throws ClassCastException. A null model shows
        // the normal icon.
        SceneBean sceneBean= (SceneBean) item.model;
        // With selectedValue 3, a row whose SceneBean has value 3 shows itemIconCheck, and every
        // other row shows itemIcon.
        int icon =sceneBean!=null&&sceneBean.getValue()==selectedValue?item.itemIconCheck:item.itemIcon;
        helper.setText(R.id.item_hint, item.itemTitle).setImageResource(R.id.item_icon, icon);
    }

    /**
     * Redraws all rows, because the previously checked row is found by value, not by position.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    public int getSelectedValue() {
        return selectedValue;
    }
}
