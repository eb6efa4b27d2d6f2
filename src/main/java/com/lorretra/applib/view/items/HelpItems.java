/*
 * Help row inflated from item_help with a name, an optional content text, and either an arrow
 * image or a text button in that place. Colors and texts come from HelpItems XML attributes, and
 * giving help_bt replaces the arrow with the button text. Afterwards the getter and setters read
 * and write the content and button texts directly.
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
 * HelpItems
 */
public class HelpItems extends RelativeLayout {
    /** 控件 */
    private TextView contentText;
    private TextView buttonText;

    /**
     * Returns whatever the content view currently shows, including text that came from XML.
     */
    public String getMenuContent() {
        return contentText.getText().toString();
    }
    public void setMenuContent(String context){
        contentText.setText(context);
    }
    /**
     * Changes the button text only; visibility and the arrow are left alone, so a button that was
     * not shown at construction stays unshown.
     */
    public void setMenuUnit(String unit){
        buttonText.setText(unit);
    }

    public HelpItems(Context context) {
        this(context, null);
    }
    public HelpItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_help, this);
        TextView nameText = view.findViewById(R.id.tv_menu_name);
        contentText = view.findViewById(R.id.tv_menu_content);
        buttonText = view.findViewById(R.id.tv_menu_bt);
        ImageView arrowsImage = view.findViewById(R.id.iv_menu_arrows);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HelpItems);
        /** 样式 */
        int nameColor = ta.getColor(R.styleable.HelpItems_help_name_color, -1);
        int contentColor = ta.getColor(R.styleable.HelpItems_help_content_color, -1);
        int btColor = ta.getColor(R.styleable.HelpItems_help_bt_color, -1);
        /** 参数 */
        String name = ta.getString(R.styleable.HelpItems_help_name);
        String content = ta.getString(R.styleable.HelpItems_help_content);
        String bt = ta.getString(R.styleable.HelpItems_help_bt);

        /** 赋值 */
        if (nameColor!=-1){
            nameText.setTextColor(nameColor);
        }
        if (contentColor!=-1){
            contentText.setTextColor(contentColor);
        }
        if (btColor!=-1){
            buttonText.setTextColor(btColor);
        }
        if (content!=null){
            contentText.setText(content);
            contentText.setVisibility(VISIBLE);
        }
        // A button label takes the arrow's place: the label is shown and the arrow is hidden.
        if (bt!=null){
            buttonText.setText(bt);
            buttonText.setVisibility(VISIBLE);
            arrowsImage.setVisibility(GONE);
        }
        nameText.setText(name);
        ta.recycle();
    }

}
