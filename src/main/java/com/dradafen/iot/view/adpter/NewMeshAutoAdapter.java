/*
 * Binds a draggable list of WisdomEditBean rows for six item types: name, image, toggle, title,
 * execute-continue and execute rows. As in a multi-type adapter, each bean's itemType selects both
 * the registered layout and the branch in convert. For execute rows, each bind rebuilds the bean's
 * mWisdomImplement from its mAutoModel before handing the bean to WisdomDataManager, and all delay
 * views are removed. editMode, set once in the constructor, decides whether execute rows wire
 * delete, set and icon clicks or have swiping switched off.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class NewMeshAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {

    /**
     * Fixed at construction. It is only read by type 8 rows to choose between wiring click
     * listeners and disabling swipe.
     */
    boolean editMode;

    public NewMeshAutoAdapter(List<WisdomEditBean> data, boolean editMode) {
        super(data);
        this.editMode = editMode;
        // A bean's itemType is returned unchanged, so it must be one of the six keys registered
        // below.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean entity) {
                int itemType = entity.itemType;
                return itemType;
            }
        });
        // The layout lookup is keyed by type, so the order of these calls makes no difference.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_auto_name)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.item_execute_continue)
                .registerItemType(8, R.layout.item_execute)
        ;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean entity) {
        if (entity.itemType == 1) {
            // An empty or null title shows the placeholder in grey 0xFF999999, and a real title
            // shows in 0xFF333333.
            helper.setText(R.id.item_hint, TextUtils.isEmpty(entity.title) ? App.getInstance().getString(R.string.add_scene_page_name_placehold) : entity.title);
            helper.setTextColor(R.id.item_hint, TextUtils.isEmpty(entity.title) ? 0XFF999999 : 0XFF333333);
            if (!AppHelper.isCurrentHomeAdmin()) {
                helper.setGone(R.id.item_icon, false);
            }
        } else if (entity.itemType == 12) {
            int res = entity.icon;
            helper.setImageResource(R.id.item_auto_image, res == 0 ? R.mipmap.bg_scene_general : res);
        } else if (entity.itemType == 2) {
            helper.setImageResource(R.id.item_icon, entity.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
        } else if (entity.itemType == 6) {
            helper.setText(R.id.item_name, entity.title);
        } else if (entity.itemType == 7) {
            helper.setImageResource(R.id.item_icon, entity.icon)
                    .setText(R.id.item_name, entity.title)
                    .setText(R.id.item_hint, entity.hint);
            // For non-admins this hides item_hint itself.
            if (!AppHelper.isCurrentHomeAdmin()) {
                helper.setGone(R.id.item_hint, false);
            }
        } else if (entity.itemType == 8) {
            helper.setVisible(R.id.item_next, false);

            // A null hint is replaced with the "unset" string and written back into the bean.
            // Later binds and the colour check below then see that string, so the row is drawn in
            // the accent colour.
            if (entity.hint == null) {
                entity.hint = App.getInstance().getString(R.string.common_clock_page_un_set);
            }
            int color = entity.hint.equals(App.getInstance().getString(R.string.common_clock_page_un_set)) ? AppHelper.getColor2(R.color.colorAccent) : Color.parseColor("#ff999999");
            helper.setImageResource(R.id.item_icon, entity.icon)
                    .setText(R.id.item_name, Html.fromHtml(entity.title))
                    .setText(R.id.item_hint, entity.hint)
                    .setVisible(R.id.item_hint, true)
                    .setVisible(R.id.item_ll_hint, false)
                    .setTextColor(R.id.item_hint, color);
            // Any admin sees the settings button, whatever the implement type.
            helper.setVisible(R.id.item_set, AppHelper.isCurrentHomeAdmin());
            // mWisdomImplement is overwritten from mAutoModel on every bind. This must come before
            // bindImplementView, which is passed the bean.
            entity.mWisdomImplement = entity.mAutoModel.toWisdomImplement();
            WisdomDataManager.getInstance().bindImplementView(helper, entity);
            // Execute rows here offer no delay, so both delay views and the delay hint are
            // removed.
            helper.setGone(R.id.item_delay, false);
            helper.setGone(R.id.item_delay1, false);
            helper.setGone(R.id.item_hint_delay, false);
            // Besides delete and set, edit mode also passes item_icon taps to the child-click
            // listener.
            if (editMode) {
                helper.addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.item_set)
                        .addOnClickListener(R.id.item_delay)
                        .addOnClickListener(R.id.item_delay1)
                        .addOnClickListener(R.id.item_icon);
            } else {
                try {
                    // Expects the swipe container to be item_parent's direct parent. A different
                    // parent type throws, the exception is printed, and swiping is left unchanged.
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                    if (swipeMenuLayout != null) {
                        swipeMenuLayout.setSwipeEnable(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
