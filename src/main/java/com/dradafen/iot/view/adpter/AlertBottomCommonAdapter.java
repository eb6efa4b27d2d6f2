/*
 * Shows DialogItem labels as grouped rows, each with a background that depends on where its label
 * first appears in the list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.dialog.DialogItem;

import java.util.ArrayList;
import java.util.List;

public class AlertBottomCommonAdapter extends BaseQuickAdapter<DialogItem, BaseViewHolder> {

    public AlertBottomCommonAdapter(List<DialogItem> data) {
        // The caller's items are copied into a fresh mData list, so later adds or removes on the
        // caller's list do not reach the adapter.
        super(R.layout.item_cmd2);
        mData=new ArrayList<>();
        mData.addAll(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DialogItem item) {
        helper.setText(R.id.item_name, item.getLabel());
        helper.setVisible(R.id.item_line,true);
        // A list of zero or one item uses the single background and hides the divider.
        if (getData().size() < 2){
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
            helper.setVisible(R.id.item_line,false);
        } else {
                // The row's place is found by label, not by adapter position, so the first
                // occurrence of a label wins. With labels A, B, C, B, the second B resolves to
                // index 1 and gets the center background.
                if (indexOfName(item.getLabel())==0) {
                    helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
                } else if (indexOfName(item.getLabel())==getData().size()-1){
                    helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                    helper.setVisible(R.id.item_line,false);
                } else {
                    helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
                }
        }
    }

    public int indexOfName(String name) {
        for (int i = 0; i < mData.size(); i++) {
            if (name.equals(mData.get(i).getLabel())){
                return i;
            }
        }
        // A label with no match also returns 0 and so is drawn with the top background.
        return 0;
    }
}
