package com.lorretra.applib.view.dialog;

import android.content.Context;

/**
 * Centred dialog of the loading and AP message screens.
 */
public class BaseDialog1 extends BaseCenterDialog {

    public BaseDialog1(Context context) {
        super(context);
    }
}
