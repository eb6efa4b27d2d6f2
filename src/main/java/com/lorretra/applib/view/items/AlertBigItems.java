/*
 * Compound row that inflates item_alert_big into itself and fills a name, a hint, a divider line
 * and an on/off image from the AlertBigItems XML attributes. The constructor sets the image once
 * from big_onoff. Afterwards callers change it through setAlertCheck, which keeps no state of its
 * own and only swaps the drawable.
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
 * AlertBigItems
 */
public class AlertBigItems extends RelativeLayout{
    ImageView switchImage;
    /**
     * Only swaps the image and stores no checked flag, so callers must remember the state
     * themselves.
     */
    public void setAlertCheck(boolean on){
        if (on){
            switchImage.setImageResource(R.mipmap.all_switchon);
        }else {
            switchImage.setImageResource(R.mipmap.all_switchoff);
        }
    }
    public AlertBigItems(Context context) {
        this(context, null);
    }
    /**
     * Layout inflation uses this constructor; the one-argument form passes null attrs, so every
     * attribute below falls back to its default.
     */
    public AlertBigItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_alert_big, this);
        TextView textName = view.findViewById(R.id.tv_menu_name);
        TextView textHint = view.findViewById(R.id.tv_menu_hint);
        TextView textLine = view.findViewById(R.id.tv_menu_line);
        switchImage = view.findViewById(R.id.iv_menu_img);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertBigItems);
        /** 样式 */
        boolean checked = ta.getBoolean(R.styleable.AlertBigItems_big_onoff,false);
        // The divider line is shown unless big_line is explicitly false.
        boolean line = ta.getBoolean(R.styleable.AlertBigItems_big_line,true);
        /** 参数 */
        String name = ta.getString(R.styleable.AlertBigItems_big_name);
        String hint = ta.getString(R.styleable.AlertBigItems_big_hint);

        /** 赋值 */
        if (checked){
            switchImage.setImageResource(R.mipmap.ic_on);
        }else {
            switchImage.setImageResource(R.mipmap.ic_off);
        }
        textLine.setVisibility(line?VISIBLE:GONE);
        textName.setText(name);
        textHint.setText(hint);
        // Recycled only after the last read, since values cannot be read from a recycled
        // TypedArray.
        ta.recycle();
    }

}
