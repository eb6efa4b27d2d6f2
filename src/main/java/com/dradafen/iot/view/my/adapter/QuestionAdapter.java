/*
 * Binds each QuestionInfo to a row of the layout the caller supplies, setting only item_content to
 * the question name. Clicks and all other views are left to the base adapter and the screen that
 * uses it.
 */
package com.dradafen.iot.view.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.smart.bean.result.QuestionInfo;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionInfo, BaseViewHolder> {

    public QuestionAdapter(int layoutResId, List<QuestionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionInfo item) {
        helper.setText(R.id.item_content,item.getQuestionName());
    }
}
