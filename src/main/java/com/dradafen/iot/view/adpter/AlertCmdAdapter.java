/*
 * Shows command ids as rows. Each row's text is the hint AutoCmdManager gives for the adapter's
 * cmdKey and cmdType, and its background is top, center, bottom or single, chosen by the id's
 * place in the data.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.command.AutoCmdManager;

public class AlertCmdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String cmdKey;
    private int cmdType;

    @Override protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_name, AutoCmdManager.getInstance().getCmdHint(cmdKey, cmdType, item)).setVisible(R.id.item_line,true);
        if (getData().size() < 2){
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // The place is looked up by string equality, so a repeated id takes the index of its
            // first occurrence.
            if (indexOf(item)==0) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (indexOf(item)==getData().size()-1){
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line,false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    public int indexOf(String cmdId) {
        for (int i = 0; i < mData.size(); i++) {
            if (cmdId.equals(mData.get(i))){
                return i;
            }
        }
        // An id that is not found returns 0, the same index as the first row.
        return 0;
    }

    /**
     * The adapter starts with no rows. Rows come only from data given to it after construction.
     */
    protected AlertCmdAdapter(String cmdKey, int cmdType) {
        super(R.layout.item_cmd2);
        this.cmdKey = cmdKey;
        this.cmdType = cmdType;
    }
}
