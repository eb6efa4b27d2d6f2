/*
 * Lists FeedbackInfo entries by title and lets callers look an entry up by id. The small red
 * marker is shown only when read status is 0, and is otherwise invisible but keeps its space.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.smart.bean.result.FeedbackInfo;

import java.util.List;

public class FeedbackAdapter2 extends BaseQuickAdapter<FeedbackInfo, BaseViewHolder> {

    public FeedbackAdapter2(int layoutResId, List<FeedbackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo item) {
        helper.setText(R.id.item_title, item.getFeedbackTitle());
        helper.setVisible(R.id.item_red_small_tip_right, item.getReadStatus() == 0);
    }
    /**
     * A linear scan that returns the first entry whose id matches, or null when none does.
     */
    public FeedbackInfo getFeedbackById(int id){
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getFeedbackId()==id){
                return mData.get(i);
            }
        }
        return null;
    }
}
