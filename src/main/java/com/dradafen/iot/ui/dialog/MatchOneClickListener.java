/*
 * Reports match-one as onChoice(false) when the dialog has a SelectionListener, then dismisses the
 * dialog whether or not a listener is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class MatchOneClickListener implements View.OnClickListener{
    final BottomConditionDialog dialog;
    MatchOneClickListener(BottomConditionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onChoice(false);
        }
        dialog.dismiss();
    }
}
