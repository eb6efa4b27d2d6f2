/*
 * Shows a list of TitleMenuItem entries as single-line popup rows, each a TextView with the item's
 * text and its iconResId drawable on the left. Rows are built in code, not inflated from a layout,
 * and recycled rows keep their styling so only the text and icon are rebound.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.videogo.util.Utils;

import oblatix.ezopensdk.R;

import java.util.List;

/**
 * 带图片的弹出列表适配器
 */

public class MenuAdapter extends ArrayAdapter<TitleMenuItem> {

    private Context mContext = null;

    public MenuAdapter(Context context, List<TitleMenuItem> itemList) {
        super(context, 0, itemList);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView menuItem = null;
        // A new row gets its fixed look once: 10dp padding on each side, 15sp text, a 4dp gap
        // beside the icon, and a full-width 40dp-high row.
        if (convertView == null) {
            menuItem = new TextView(getContext());
            menuItem.setGravity(Gravity.CENTER_VERTICAL);
            menuItem.setPadding(Utils.dip2px(getContext(), 10), 0, Utils.dip2px(getContext(), 10), 0); 
            menuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            menuItem.setCompoundDrawablePadding(Utils.dip2px(getContext(), 4));
            menuItem.setTextColor(mContext.getResources().getColorStateList(R.color.title_down_text_selector));
            AbsListView.LayoutParams lParam = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 40));
            menuItem.setLayoutParams(lParam);
        } else {
            // The cast holds only because every row this adapter hands out is a TextView.
            menuItem = (TextView) convertView;
        }
        TitleMenuItem item = getItem(position);
        menuItem.setText(item.text);
        // An iconResId of 0 leaves the row without a left drawable.
        menuItem.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
        return menuItem;
    }

}
