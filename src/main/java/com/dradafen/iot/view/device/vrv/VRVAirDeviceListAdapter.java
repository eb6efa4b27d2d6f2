/*
 * Binds rows of ItemBean to a quick-adapter layout and keeps them in step with the VrvAcBean held
 * in each row's model field. convert fills each row's title, three hint texts, visibility and
 * icon, and registers two click targets. setAllStatus writes one status into every unit, refreshes
 * each ItemBean through VrvAcHelper and redraws the list. findPositionById maps an idLong back to
 * a row index.
 */
package com.dradafen.iot.view.device.vrv;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class VRVAirDeviceListAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public VRVAirDeviceListAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper
                .setText(R.id.item_title, item.getItemTitle())
                .setText(R.id.item_status, item.itemHint)
                .setText(R.id.item_current_temp, item.itemHint2)
                .setText(R.id.item_speed, item.itemHint3)
                .setVisible(R.id.item_current_temp,item.itemContentVisible)
                .setImageResource(R.id.item_icon_indicator, item.itemIcon)
                .addOnClickListener(R.id.item_icon_indicator)
                .addOnClickListener(R.id.item_view)
        ;
    }

    public void setAllStatus(int status) {
        for (int i = 0; i < getData().size(); i++) {
            // The cast throws ClassCastException if any row's model is not a VrvAcBean; the bean
            // is changed in place before its ItemBean is refilled.
            VrvAcBean model = ((VrvAcBean) (getData().get(i).model));
            model.setStatus(status);
            VrvAcHelper.fillItemBean(model, getData().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first matching index when ids repeat, and -1 when no row has that id.
     */
    public int findPositionById(long id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).idLong == id) {
                return i;
            }
        }
        return -1 ;
    }
}
