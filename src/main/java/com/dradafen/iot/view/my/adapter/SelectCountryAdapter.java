/*
 * Lists service regions. Each ResourceInfo row shows the name from AppHelper.getServiceRegionName
 * and a tinted iv_current mark that is visible only for the selected entry.
 */
package com.dradafen.iot.view.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.bean.result.ResourceInfo;

import java.util.List;

public class SelectCountryAdapter extends BaseQuickAdapter<ResourceInfo,BaseViewHolder> {

    public SelectCountryAdapter(int layoutResId, List<ResourceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceInfo item) {
        // setVisible makes the mark invisible rather than gone when the entry is unselected, so
        // every row keeps the same layout.
        helper.setText(R.id.item_content, AppHelper.getServiceRegionName(item))
                .setVisible(R.id.iv_current,item.isSelected());
        ImageView imageView= helper.getView(R.id.iv_current);
        if (imageView!=null){
            AppHelper.setImageTint(true,imageView);
        }
    }
}
