/*
 * Dialog subclass whose only constructor is protected, takes no arguments and passes a null
 * context to BaseDialog.
 */
package com.dradafen.iot.ui.dialog;

import com.lorretra.applib.view.dialog.BaseDialog;

public class PlaceholderDialog extends BaseDialog {
    protected PlaceholderDialog() {
        super(null);
    }
}
