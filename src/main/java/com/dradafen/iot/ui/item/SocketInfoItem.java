/*
 * An info row that shows an icon, a title, a content value with its unit, and an optional divider
 * line, all filled in from SocketInfoItem XML attributes in the constructor. Afterwards only the
 * icon, content and unit can change, through the three setters. The title and the divider stay as
 * the constructor set them.
 */
package com.dradafen.iot.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class SocketInfoItem extends RelativeLayout {

    ImageView iconView;
    TextView titleView, contentView, unitView, lineView;

    public SocketInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.item_socket_info, this);

        iconView = (ImageView) view.findViewById(R.id.item_icon);
        titleView = (TextView) view.findViewById(R.id.item_title);
        contentView = (TextView) view.findViewById(R.id.item_content);
        unitView = (TextView) view.findViewById(R.id.item_unit);
        lineView = (TextView) view.findViewById(R.id.item_line);


        TypedArray a = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.SocketInfoItem);

        // The icon defaults to -1 when unset. hasLine defaults to true, so the divider shows
        // unless the attribute turns it off.
        int icon = a.getResourceId(1, -1);
        String title = a.getString(3);
        String content = a.getString(0);
        String unit = a.getString(4);
        boolean hasLine = a.getBoolean(2, true);
        iconView.setImageResource(icon);
        titleView.setText(title);
        contentView.setText(content);
        unitView.setText(unit);
        lineView.setVisibility(hasLine ? VISIBLE : GONE);

        // The constructor keeps only view references, so the styled attributes are released as
        // soon as they have been read.
        a.recycle();

    }


    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setItemContent(String content) {
        contentView.setText(content);
    }

    public void setItemUnit(String unit) {
        unitView.setText(unit);
    }
}
