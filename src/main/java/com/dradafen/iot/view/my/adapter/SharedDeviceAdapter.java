/*
 * Binds each SharedDevice to one list row: device name, room name, share count with a person
 * label, and the device icon loaded through Glide with a circle crop. BaseQuickAdapter calls
 * convert once for each row it shows, passing the item at that position.
 */
package com.dradafen.iot.view.my.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.result.SharedDevice;

import java.util.List;

public class SharedDeviceAdapter extends BaseQuickAdapter<SharedDevice, BaseViewHolder> {

    public SharedDeviceAdapter(int layoutResId, List<SharedDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SharedDevice item) {
        helper.setText(R.id.item_title, item.getDeviceName());
        helper.setText(R.id.item_room,  item.getRoomName());
        // The count text is the number, then the blank-space string, then the person label, so a
        // count of 3 reads as "3", a space, and that label.
        helper.setText(R.id.item_num, item.getDeviceShareNumber() + App.getInstance().getString(R.string.blank_space) + App.getInstance().getString(R.string.shared_page_person));
        ImageView itemIcon = helper.getView(R.id.item_icon);
        // Any exception thrown while starting the Glide load is caught and printed, so the row's
        // text, already set above, still shows.
        try {
            Glide.with(itemIcon)
                    .load(item.getDeviceIcon())
                    .apply(RequestOptions.circleCropTransform())
                    .into(itemIcon);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
