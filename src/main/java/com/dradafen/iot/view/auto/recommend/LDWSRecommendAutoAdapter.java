/*
 * Drives a draggable, multi-type list for editing an automation, where each WisdomEditBean's
 * itemType picks one of the registered layouts and convert binds only the fields that type uses.
 * Type 8 rows are checkable execute entries and type 7 is their select-all header. The counting
 * helpers rescan the data on every call, so they always reflect the current isChecked flags, and
 * selectAllExecute sets every type 8 row and reports the result. None of these methods notifies
 * the view, so callers refresh the affected rows themselves.
 */
package com.dradafen.iot.view.auto.recommend;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.WisdomEditBean;

import java.util.List;

public class LDWSRecommendAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {
    public LDWSRecommendAutoAdapter(List<WisdomEditBean> data, boolean editMode) {
        super(data);
        // The layout is chosen from the bean's itemType field alone; types 9 and 11 have no layout
        // registered here.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean linkageBean) {
                return linkageBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_auto_name)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(3, R.layout.item_auto_condition_title)
                .registerItemType(4, R.layout.item_condition_continue)
                .registerItemType(5, R.layout.item_condition)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.ldws_item_execute_continue)
                .registerItemType(8, R.layout.ldws_item_execute)
                .registerItemType(10, R.layout.item_auto_delete)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(14, R.layout.execute_device_layout_empty)
                .registerItemType(13, R.layout.item_auto_execute_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean item) {
        // Holders are never reused, so binding does not have to undo state left by a row of
        // another type, at the cost of inflating a new view per row.
        helper.setIsRecyclable(false);
        try {
            if (item.itemType == 3) {
                helper.setText(R.id.item_name, item.title);
                helper.addOnClickListener(R.id.item_select_condition_constraint);
            } else if (item.itemType == 6) {
                helper.setText(R.id.item_name, item.title);
            } else if (item.itemType == 7) {
                TextView viewById = helper.getView(R.id.select_all_top);
                boolean isChecked = item.isChecked;
                viewById.setText(isChecked ? R.string.main_page_unselect_all : R.string.main_page_select_all);
                Drawable drawable = App.getInstance().getResources().getDrawable(!isChecked ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
                // setCompoundDrawables does not size the drawable, so bounds are set to its
                // minimum size first.
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewById.setCompoundDrawables(null, null, drawable, null);
                helper.setVisible(R.id.select_all_top, getExecuteCount() != 0);
                helper.addOnClickListener(R.id.select_all_top);
            } else if (item.itemType == 8) {
                helper.setVisible(R.id.item_next, false);
                helper.setImageResource(R.id.item_icon, item.icon)
                        .setText(R.id.item_name, Html.fromHtml(item.title))
                        .setText(R.id.item_hint, item.hint)
                        .setText(R.id.item_hint2, " | " + item.hint2)
                        .setVisible(R.id.item_hint, true);
                helper.setImageResource(R.id.item_check, !item.isChecked ? R.mipmap.ic_day_normal : R.mipmap.ic_day_select);
            } else if (item.itemType == 2) {
                helper.setImageResource(R.id.item_icon, item.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
            } else if (item.itemType == 12) {
                int icon = item.icon;
                // An icon of 0 means none was set, and the general scene background is used
                // instead.
                if (icon == 0)
                    icon = R.mipmap.bg_scene_general;
                helper.setImageResource(R.id.item_auto_image, icon);
            } else if (item.itemType == 13) {
                helper.setText(R.id.item_hint, item.hint);
            } else if (item.itemType == 14) {
                helper.addOnClickListener(R.id.bt_add_device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts type 8 rows whose isChecked is true.
     */
    public int getCheckedExecuteCount() {
        int count = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8
                    && getData().get(i).isChecked) {
                count++;
            }
        }
        return count;
    }

    public int getExecuteCount() {
        int count = 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8) {
                count++;
            }
        }
        return count;
    }

    /**
     * Example: three execute rows with three checked gives true; with no execute rows it is false
     * even though both counts are 0.
     */
    public boolean isAllExecuteChecked() {
        return getExecuteCount() == getCheckedExecuteCount() && getExecuteCount() != 0;
    }

    /**
     * Returns true only when selected is true and at least one type 8 row exists; deselecting
     * always returns false.
     */
    public boolean selectAllExecute(boolean selected) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 8) {
                getData().get(i).isChecked = selected;
            }
        }
        return isAllExecuteChecked();
    }

    /**
     * Index of the first type 7 row, or -1 if there is none, so a caller can redraw just the
     * select-all header.
     */
    public int getSelectAllPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemType == 7) {
                return i;
            }
        }
        return -1;
    }

}
