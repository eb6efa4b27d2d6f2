package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.AutoSection;

public class AutoAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {

    protected AutoAdapter() {
        super(0, 0, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        // Type 1 shows a button. Types 2 and 3 show a toggle whose icon follows isCheck. Other
        // types leave these views unchanged.
        if (item.autoType == 1) {
            helper.setVisible(R.id.item_check, false).setVisible(R.id.item_bt, true)
                    .setVisible(R.id.item_hint, true).setText(R.id.item_hint, item.hint).addOnClickListener(R.id.item_bt);
        } else if (item.autoType == 2 || item.autoType == 3) {
            helper.setVisible(R.id.item_check, true).setVisible(R.id.item_bt, false)
                    .setVisible(R.id.item_hint, true).setText(R.id.item_hint, item.hint).setImageResource(R.id.item_check, item.isCheck ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.item_check);
        }
        // The invalid marker and the normal background are reset on every bind, so state 9 styling
        // does not carry over.
        helper.setImageResource(R.id.item_icon, item.icon).setText(R.id.item_name, item.name)
                .setVisible(R.id.item_invalid, false)
                .setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto).addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.item_view).addOnLongClickListener(R.id.item_view);
        // State 2 shows a loading icon, 3 an alert icon and 9 the offline look. Any other state
        // hides the error icon.
        if (item.state == 2) {
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
        } else if (item.state == 3) {
            helper.setVisible(R.id.item_error, true).setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
        } else if (item.state == 9) {
            // State 9 also hides the toggle and the button, whatever the auto type.
            helper.setVisible(R.id.item_check, false).setVisible(R.id.item_invalid, true).setVisible(R.id.item_check, false).setVisible(R.id.item_bt, false)
                    .setBackgroundRes(R.id.item_view, R.drawable.shape_bg_auto_offline);
        } else {
            helper.setVisible(R.id.item_error, false);
        }
    }
}
