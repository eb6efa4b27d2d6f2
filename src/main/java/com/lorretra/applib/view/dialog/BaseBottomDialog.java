package com.lorretra.applib.view.dialog;

import android.content.Context;

/**
 * Full-width dialog at the bottom of the screen.
 */
public class BaseBottomDialog extends BaseDialog {

    public BaseBottomDialog(Context context) {
        super(context);
    }
}
