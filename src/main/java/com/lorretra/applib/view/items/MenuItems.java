/*
 * Menu row that, when built with XML attributes, inflates item_menu and fills an icon and a name
 * from menus_icon and menus_name.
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
 * MenuItems
 */
public class MenuItems extends RelativeLayout{

    /**
     * Only calls the superclass and does not run initMenu, so a row built this way gets no child
     * views from item_menu.
     */
    public MenuItems(final Context context) {
        super(context);
    }

    public MenuItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        initMenu(context,attrs);
    }

    /**
     * The icon and the name are written once and not stored in fields, so they cannot be changed
     * after construction.
     */
    private void initMenu(final Context context, final AttributeSet attrs) {
        View view = inflate(context, R.layout.item_menu, this);
        ImageView imageIcon = view.findViewById(R.id.iv_menu_icon);
        TextView textName = view.findViewById(R.id.tv_menu_name);
        ImageView menuCheck = view.findViewById(R.id.iv_menu_check);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenuItems);
        int imgPressId = ta.getResourceId(R.styleable.MenuItems_menus_icon, -1);
        String menuName = ta.getString(R.styleable.MenuItems_menus_name);

        imageIcon.setImageResource(imgPressId);
        textName.setText(menuName);
        ta.recycle();
    }
}
