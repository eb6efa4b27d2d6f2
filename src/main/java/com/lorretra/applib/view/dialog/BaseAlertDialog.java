package com.lorretra.applib.view.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AlertDialog base of the app's alert dialogs.
 */
public class BaseAlertDialog extends AlertDialog {

    protected BaseAlertDialog(Context context) {
        super(context);
    }
}
