/*
 * Click handler that does nothing; the AlertAutoCenterDialog passed to it is ignored.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
     NoOpClickListener(AlertAutoCenterDialog alertAutoCenterDialog) {
    }

    @Override
    public void onClick(View v) {
    }
}
