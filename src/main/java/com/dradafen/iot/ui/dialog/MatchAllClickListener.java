/*
 * Reports match-all as onChoice(true) when the dialog has a SelectionListener, then dismisses the
 * dialog whether or not a listener is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class MatchAllClickListener implements View.OnClickListener{
    final BottomConditionDialog dialog;
    MatchAllClickListener(BottomConditionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onChoice(true);
        }
        dialog.dismiss();
    }
}
