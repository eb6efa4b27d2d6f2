/*
 * Sends the seek bar position to the dialog's device controller as a light speed only when the
 * user releases the bar. Intermediate progress changes are ignored.
 */
package com.dradafen.iot.ui.dialog;

import android.widget.SeekBar;

class MenuListSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MenuListDialog dialog;


    MenuListSeekBarListener(MenuListDialog menuListDialog) {
        this.dialog = menuListDialog;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        int percentage = seekBar.getProgress();
        // Zero is raised to 1, so the controller never gets 0. For example, progress 0 sends 1 and
        // progress 40 sends 40.
        if (percentage == 0) {
            percentage = 1;
        }
        dialog.mDeviceController.controlLightSpeed(percentage);
    }
}
