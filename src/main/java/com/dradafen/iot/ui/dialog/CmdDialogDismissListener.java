/*
 * Click handler for the command list's cancel row; it dismisses its AlertCmdDialog without
 * reporting a selection.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class CmdDialogDismissListener implements View.OnClickListener {
    final AlertCmdDialog owner;

    CmdDialogDismissListener(AlertCmdDialog alertCmdDialog) {
        owner = alertCmdDialog;
    }

    public void onClick(View view) {
        owner.dismiss();
    }
}
