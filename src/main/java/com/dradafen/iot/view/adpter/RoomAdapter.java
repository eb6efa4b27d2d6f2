/*
 * Shows room rows and highlights the one whose layout position equals selectedPosition, using the
 * accent colour and the checked icon. NORMAL rooms use a fixed default name and the built-in room
 * icons. Other rooms use their own icons and their name cut to at most four characters.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;

public class RoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {

    /**
     * Compared against each row's layout position. As an int field it starts at 0, which
     * highlights the first row.
     */
    private int selectedPosition;

    protected RoomAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean entity) {
        int pos = helper.getLayoutPosition();
        int color = AppHelper.getColor2(selectedPosition == pos ? R.color.colorAccent : R.color.text_uncheck);

        String name;
        int icon;
        if (entity.roomType == RoomType.NORMAL) {
            name = App.getInstance().getString(R.string.room_name_default);
            icon = selectedPosition == pos ? R.mipmap.ic_room_per : R.mipmap.ic_room;
        } else {
            icon = selectedPosition == pos ? entity.roomIconCheck : entity.roomIcon;
            // For example, a room name of six characters shows only its first four. A name of four
            // characters or fewer is shown whole.
            name = entity.roomName.length() > 4 ? entity.roomName.substring(0, 4) : entity.roomName;
        }
        helper.setText(R.id.item_hint, name);
        helper.setImageResource(R.id.item_icon, icon);
        helper.setTextColor(R.id.item_hint, color);
    }
}
