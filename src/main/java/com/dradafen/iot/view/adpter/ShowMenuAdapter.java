/*
 * Builds a draggable menu list whose rows use one of three layouts chosen by itemType: 1 uses
 * item_online_state, 2 uses item_title, and 3 to 5 share item_menu_show. Rows of types 1 and 2 get
 * only text. Other rows get an icon, a hint label and click targets on both, and a "+" entry is
 * drawn with the add icon.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowMenuAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    public ShowMenuAdapter(List data) {
        super(data);
        this.mData = data;
        // The delegate is set before registering, so the registrations below reach it.
        setMultiTypeDelegate(new ShowMenuItemTypeDelegate(this));
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_online_state)
                .registerItemType(2, R.layout.item_title)
                .registerItemType(3, R.layout.item_menu_show)
                .registerItemType(4, R.layout.item_menu_show)
                .registerItemType(5, R.layout.item_menu_show);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        switch (item.itemType) {
            case 1:
            case 2:
                helper.setText(R.id.item_title, item.itemTitle);
                break;
            // Every itemType other than 1 and 2 lands here, not only types 3 to 5.
            default:
                // An itemIconCheck of 0 falls back to a fixed icon. Any other value is used as the
                // drawable id.
                if (item.itemIconCheck == 0) {
                    helper.setText(R.id.item_hint, item.itemTitle)
                            .setImageResource(R.id.item_icon, R.mipmap.ic_mode_3_checked);
                } else {
                    helper.setText(R.id.item_hint, item.itemTitle)
                            .setImageResource(R.id.item_icon, item.itemIconCheck);
                }

                // A "+" title, in any letter case, hides the label and replaces the icon just set
                // with the add icon.
                if ("+".equalsIgnoreCase(item.itemTitle)) {
                    helper.setVisible(R.id.item_hint, false);
                    helper.setImageResource(R.id.item_icon, R.mipmap.ic_cwdownlight_add_mode);
                } else {
                    helper.setVisible(R.id.item_hint, true);
                    // Editable entries of type 3, 4 or 5 get ">" appended, so "Read" becomes
                    // "Read>". Other types keep the plain title set above.
                    if (item.itemType == 4 || item.itemType == 5) {
                        helper.setText(R.id.item_hint, new StringBuilder().append(item.itemTitle).append(!item.editable ? "" : ">").toString());
                    } else if (item.itemType == 3) {
                        helper.setText(R.id.item_hint, new StringBuilder().append(item.itemTitle).append(!item.editable ? "" : ">").toString());
                    }
                }
                // Both click targets are registered on every entry row, including "+".
                helper.addOnClickListener(R.id.item_icon)
                        .addOnClickListener(R.id.item_hint);
                break;
        }
    }
}
