package com.lorretra.applib.view.dialog;

import android.content.Context;

/**
 * Centred dialog without further setup.
 */
public class SimpleDialog extends BaseCenterDialog {

    public SimpleDialog(Context context) {
        super(context);
    }
}
