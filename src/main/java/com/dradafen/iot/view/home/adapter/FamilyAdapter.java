/*
 * Binds HomeBean rows in a single layout: type-1 rows show their content text and divider, the
 * icon marks only the current home, and a shared marker appears on homes the user does not own.
 */
package com.dradafen.iot.view.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public FamilyAdapter( int layoutResId, List<HomeBean> data ) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, HomeBean item) {
        // item_icon needs both homeCurrent == 1 and type == 1, so a current home of another type
        // still hides it; content and line depend on type alone.
        helper.setVisible(R.id.item_icon, item.getHomeCurrent() == 1 && item.getType() == 1)
                .setVisible(R.id.item_content, item.getType() == 1)
                .setVisible(R.id.item_line, item.getType() == 1)
                .setText(R.id.item_content, item.getContent());
        // With no home model, item_shared is hidden.
        if (item.getHomeModel() != null) {
            // AppHelper decides ownership from the home model, and the marker shows only for
            // non-owners.
            helper.setVisible(R.id.item_shared, !AppHelper.isHomeOwner(item.getHomeModel()));
        } else {
            helper.setVisible(R.id.item_shared, false);
        }
        AppHelper.setHolderImageTint(true,helper, R.id.item_icon);
    }
}
