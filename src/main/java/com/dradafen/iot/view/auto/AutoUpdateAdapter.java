package com.dradafen.iot.view.auto;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.AutoBean;

import java.util.List;

/**
 * List of AutoUpdateActivity: one row per AutoBean, laid out by its itemType (title, condition,
 * execute, the trailing add row and the home-page switch). Without editMode the rows show no next
 * arrow and take no child clicks.
 */
public class AutoUpdateAdapter extends BaseMultiItemQuickAdapter<AutoBean, BaseViewHolder> {

    boolean editMode;

    public AutoUpdateAdapter(List<AutoBean> data, boolean editMode) {
        super(data);
        this.editMode = editMode;
        addItemType(AutoBean.AUTO_TITLE, R.layout.item_auto_condition_title);
        addItemType(AutoBean.AUTO_CONDITION, R.layout.item_condition);
        addItemType(AutoBean.AUTO_EXECUTE, R.layout.item_execute);
        addItemType(AutoBean.AUTO_CONTINUE, R.layout.item_execute_continue);
        addItemType(AutoBean.AUTO_QUICK, R.layout.item_quick);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoBean item) {
        switch (item.itemType) {
            case AutoBean.AUTO_TITLE:
                helper.setImageResource(R.id.item_icon, item.itemIcon)
                        .setText(R.id.item_name, item.itemName);
                break;
            case AutoBean.AUTO_CONDITION:
            case AutoBean.AUTO_EXECUTE:
                // itemHint2 is the room (condition) or the model name (execute).
                helper.setImageResource(R.id.item_icon, item.itemIcon)
                        .setText(R.id.item_name, item.itemName)
                        .setText(R.id.item_hint, item.itemHint)
                        .setText(R.id.item_hint2, item.itemHint2)
                        .setVisible(R.id.item_next, editMode);
                if (editMode) {
                    helper.addOnClickListener(R.id.item_icon);
                    if (item.itemType == AutoBean.AUTO_EXECUTE) {
                        helper.addOnClickListener(R.id.btn_delete)
                                .addOnClickListener(R.id.item_parent);
                    }
                }
                break;
            case AutoBean.AUTO_QUICK:
                helper.setImageResource(R.id.item_icon, item.checked ? R.mipmap.ic_open : R.mipmap.ic_close);
                break;
            default:
                break;
        }
    }
}
