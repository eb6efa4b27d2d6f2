/*
 * Menu row inflated from item_alert_menu with an icon and a name set once from XML, plus a state
 * label that setAlertState rewrites to one of two fixed strings. Only the state label is kept as a
 * field, so the icon and the name cannot be changed after construction.
 */
package com.lorretra.applib.view.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.R;

/**
 * AlertMenuItems
 */
public class AlertMenuItems extends RelativeLayout{
    TextView stateText;

    /**
     * Maps true and false to two fixed labels; no flag is stored, so the label text is the only
     * record of the state.
     */
    public void setAlertState(boolean on){
        stateText.setText(on?"已开启":"未开启");
    }
    public AlertMenuItems(Context context) {
        this(context, null);
    }
    public AlertMenuItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_alert_menu, this);
        ImageView imageIcon = view.findViewById(R.id.iv_alert_icon);
        TextView textName = view.findViewById(R.id.tv_alert_name);
        stateText = view.findViewById(R.id.tv_alert_state);
        // alert_icon and alert_name come from the AlertMenuItems styleable; with null attrs both
        // take their defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertMenuItems);
        /** 样式 */
        int imgPressId = ta.getResourceId(R.styleable.AlertMenuItems_alert_icon, -1);
        /** 参数 */
        String alertName = ta.getString(R.styleable.AlertMenuItems_alert_name);

        /** 赋值 */
        imageIcon.setImageResource(imgPressId);
        textName.setText(alertName);
        ta.recycle();
    }

}
