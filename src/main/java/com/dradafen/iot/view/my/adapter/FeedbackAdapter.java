/*
 * Base adapter for FeedbackBean rows, using layout id 0. Binding sets no views and only calls
 * onItemBound, a hook that subclasses override to act after each row is bound.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.smart.bean.result.FeedbackBean;

public class FeedbackAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {
    protected FeedbackAdapter(){
        super(0);
    }
    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean item) {
        onItemBound();
    }

    /**
     * item绑定完成事件
     *
     */
    protected void onItemBound() {
    }
}
