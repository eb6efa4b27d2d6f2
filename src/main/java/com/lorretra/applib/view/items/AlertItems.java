/*
 * Row inflated from item_alert that shows an icon, a name and an optional content line, all taken
 * from AlertItems XML attributes. After construction, setAlertCheck replaces the icon with one of
 * two switch images and setAlertContent rewrites the content text; both work on views the
 * constructor looked up and kept as fields.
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
 * AlertItems
 */
public class AlertItems  extends RelativeLayout{
    ImageView switchImage;
    TextView textContent;
    public void setAlertCheck(boolean on){
        if (on){
            switchImage.setImageResource(R.mipmap.all_switchon);
        }else {
            switchImage.setImageResource(R.mipmap.all_switchoff);
        }
    }
    /**
     * Sets the text only and does not touch visibility, so content that was not shown at
     * construction is not made visible by this call.
     */
    public void setAlertContent(String contents){
        textContent.setText(contents);
    }
    public AlertItems(Context context) {
        this(context, null);
    }

    /**
     * Icon, name and content are applied once here; only the icon and content views are kept for
     * later changes.
     */
    public AlertItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_alert, this);
        TextView textName = view.findViewById(R.id.tv_menu_name);
        textContent = view.findViewById(R.id.tv_menu_content);
        switchImage = view.findViewById(R.id.iv_menu_img);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlertItems);
        /** 样式 */
        int iconId = ta.getResourceId(R.styleable.AlertItems_alert_img, -1);
        /** 参数 */
        String name = ta.getString(R.styleable.AlertItems_alert_names);
        String text = ta.getString(R.styleable.AlertItems_alert_text);

        /** 赋值 */
        switchImage.setImageResource(iconId);
        textName.setText(name);
        // The content view is made visible only when alert_text is present; otherwise the
        // visibility set by the layout stays in place.
        if (text!=null){
            textContent.setText(text);
            textContent.setVisibility(VISIBLE);
        }

        ta.recycle();
    }

}
