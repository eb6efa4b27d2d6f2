/*
 * Lists the command id strings that AutoCmdManager returns for a type and product key. The id
 * equal to the selected string is highlighted with the accent colour and a visible check mark.
 * Each row's label comes from getCmdHint with the same key and type, and selectPosition moves the
 * highlight by storing a new id.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.AutoCmdManager;

public class CmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds a command id rather than a position, so every row whose id equals it is highlighted;
     * null highlights none.
     */
    private String selected;
    private String key;
    private int type;

    public CmdAdapter(String select, String pid, int type) {
        super(R.layout.item_cmd);
        this.selected = select;
        this.key = pid;
        this.type = type;
        // The list is assigned straight to mData because the base constructor called above takes
        // only a layout.
        mData = AutoCmdManager.getInstance().getCmdIds(this.type, pid);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // equals is called on the row's id, so a null id in the list would throw here.
        boolean useHighLight = item.equals(selected);
        int textColor = AppHelper.getColor2(useHighLight ? R.color.colorAccent : R.color.text_black);
        helper.setText(R.id.item_name, AutoCmdManager.getInstance().getCmdHint(key, type, item))
                .setTextColor(R.id.item_name, textColor)
                .setVisible(R.id.item_select, useHighLight);
    }

    public void selectPosition(int position) {
        selected = getData().get(position);
        // A full redraw is used because the previously highlighted row's position is not kept.
        notifyDataSetChanged();
    }
}
