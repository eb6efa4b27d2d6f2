package com.lorretra.applib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类
 * Untitled dialog on a transparent window that shows the subclass's layout across the full width
 * at the bottom of the screen. Subclasses set their layout in onCreate; one may move the window
 * (for example getWindow().setGravity(Gravity.TOP)) in its constructor.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup.LayoutParams size = new ViewGroup.LayoutParams(getWindow().getAttributes());
        super.setContentView(layoutResID);
        // The floating window wraps the content once it is set: give it back the size set before.
        getWindow().setLayout(size.width, size.height);
    }
}
