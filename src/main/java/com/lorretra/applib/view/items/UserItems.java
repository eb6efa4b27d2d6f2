/*
 * Profile row inflated from item_user with a hint, a user value and an arrow, filled from
 * UserItems XML attributes. getUserText and setUserText read and write the value view directly, so
 * getUserText returns the text set from XML until it is replaced.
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

public class UserItems extends RelativeLayout{
    /** Content区Hint字 */
    private TextView hintText;
    /** Content区显示 */
    private TextView userText;

    public UserItems(Context context) {
        this(context, null);
    }
    /**
     * Returns the shown value as a plain String.
     */
    public String getUserText() {
        return userText.getText().toString();
    }
    public void setUserText(String text) {
        userText.setText(text);
    }


    public UserItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_user, this);
        TextView contentText = view.findViewById(R.id.tv_user_content);
        hintText = view.findViewById(R.id.tv_user_hint);
        userText = view.findViewById(R.id.tv_user_text);
        ImageView arrowsImage = view.findViewById(R.id.iv_user_arrows);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserItems);
        /** 参数 */
        int hintColor = ta.getColor(R.styleable.UserItems_user_hint_color, -1);
        int textColor = ta.getColor(R.styleable.UserItems_user_text_color, -1);
        int backgroundColor = ta.getColor(R.styleable.UserItems_user_background, -1);

        String hintStr = ta.getString(R.styleable.UserItems_user_hint);
        String textStr = ta.getString(R.styleable.UserItems_user_text);


        if (hintColor!=-1){
            hintText.setTextColor(hintColor);
        }
        if (textColor!=-1){
            userText.setTextColor(textColor);
        }

        // Texts replace what the layout shows only when the attributes exist; otherwise the views
        // keep whatever text the layout gave them.
        if (hintStr!=null){
            hintText.setText(hintStr);
        }if (textStr!=null){
            userText.setText(textStr);
        }

        ta.recycle();
    }

}
