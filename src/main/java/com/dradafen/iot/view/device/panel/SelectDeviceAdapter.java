/*
 * Renders a list of device ids as rows. Each id is looked up in the SDK's device cache. A cached
 * device shows its name, room and product icon, and a row whose id is not in the cache is hidden.
 */
package com.dradafen.iot.view.device.panel;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class SelectDeviceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * The field is public and is read in convert, so a change only affects rows bound afterwards.
     * Only in delete mode is the btn_delete click routed to the adapter's child-click listener.
     */
    public boolean deleteMode;

    public SelectDeviceAdapter(int layoutRes, List<Integer> data,boolean deleteMode) {
        super(layoutRes, data);
        this.deleteMode = deleteMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(item);
        if (model != null) {
            helper.setVisible(R.id.item_parent, true);
            int drawable = DeviceIconRes.getDeviceIcon(model.getProductId(), 2);
            // An offline device gets a prefix built by wrapRedFont around the bracketed offline
            // string, placed before its name. An online device shows just the name, and
            // Html.fromHtml renders the markup.
            helper.setText(R.id.item_title,  Html.fromHtml((AppHelper.isDeviceOnline(model) ? "" : AppHelper.wrapRedFont("[" + App.getInstance().getString(R.string.device_status_offline) + "]")) + model.getDeviceName()))
                    .setText(R.id.item_room, AppHelper.getRoomName(model.getRoomId()))
                    .setImageResource(R.id.item_icon, drawable);
            if(deleteMode){
                helper.addOnClickListener(R.id.btn_delete);
            }
        }else{
            helper.setVisible(R.id.item_parent,false);
        }

    }

}
