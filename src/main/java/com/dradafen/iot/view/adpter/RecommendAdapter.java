/*
 * Shows each RecommendBean in the item_auto_recommend layout, with the bean's title as the row
 * text and its itemBackground resource as the background of item_view.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.RecommendBean;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public RecommendAdapter(List<RecommendBean> data) {
        super(R.layout.item_auto_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean entity) {
        helper.setText(R.id.item_name, entity.itemTitle)
                .setBackgroundRes(R.id.item_view, entity.itemBackground);
    }
}
