package com.dradafen.iot.ui.dialog;

import android.content.Context;

/**
 * A message with a single OK button that only closes it.
 */
public class TipDialog extends AlertMsgCenterDialog {

    public TipDialog(Context context, String tip) {
        super(context, tip, null);
        setShowCancel(false);
    }
}
