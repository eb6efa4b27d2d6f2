package com.lorretra.applib.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog in the middle of the screen, as wide as its layout.
 */
public class BaseCenterDialog extends BaseDialog {

    public BaseCenterDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
