/*
 * Confirm-button handler for the delete dialog opened from a time-limit row. It deletes the entry
 * at the row position captured when the dialog was built.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final TimeLimitItemClickListener listener;
    final int position;

    DeleteClickListener(TimeLimitItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v1) {
        listener.activity.deleteTimeLimit(position);
    }
}
