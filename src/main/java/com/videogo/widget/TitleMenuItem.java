/*
 * Holds one title-menu entry: its type, callback id, icon name and text. It also holds iconResId,
 * which MenuAdapter draws and which stays 0 unless a caller sets it.
 */
package com.videogo.widget;

/**
 * 标题菜单项
 */

public class TitleMenuItem {

    private String mType = null;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public TitleMenuItem() {

    }

    public TitleMenuItem(String type, String callbackId, String icon, String text) {
        setType(type);
        this.callbackId = callbackId;
        this.icon = icon;
        this.text = text;

    }

    public String callbackId = null;
    public String icon = null;
    public String text = null;
    public int iconResId = 0;
}
