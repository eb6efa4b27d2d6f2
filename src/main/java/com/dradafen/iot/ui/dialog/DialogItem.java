/*
 * Holds a display label and an optional tag for a dialog entry; the tag stays null unless the
 * two-argument constructor is used.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.dradafen.iot.App;

public class DialogItem {
    private String label;
    private Object tag;


    public String getLabel() {
        return label;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * label is a string resource id, resolved through App.getInstance().
     */
    public DialogItem(int label) {
        this.label = App.getInstance().getString(label);
    }

    public DialogItem(String label) {
        this.label = label;
    }

    public DialogItem(String label, Object tag) {
        this.label = label;
        this.tag = tag;
    }

    public void setActionListener(View.OnClickListener listener) {
    }
}
