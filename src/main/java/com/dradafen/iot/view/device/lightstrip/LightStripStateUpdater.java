/*
 * Refreshes LightStripActivity2's screen from its controlModel: the loading dialog, state text,
 * control icon, offline dialog and the speed shown in an open menu dialog. It reads and writes the
 * activity's package-visible fields directly, so it must run on the UI thread, where Android
 * allows views to be touched.
 */
package com.dradafen.iot.view.device.lightstrip;

class LightStripStateUpdater implements Runnable {

    final LightStripActivity2 activity;


    LightStripStateUpdater(LightStripActivity2 activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Any exception from the model or the views is printed and swallowed, so run always
        // returns normally.
        try {
            if (activity.controlModel.isModelExist() && activity.controlModel.isOn() && activity.controlModel.isOnline())
                activity.showLoadingDialog();
            else
                activity.cancelLoadingDialog();

            activity.tvState.setText(activity.controlModel.getStateDescription());
            // The icon's active look needs the device to be both on and online.
            activity.updateControlIcon(activity.ivIcon, activity.controlModel.isOn() && activity.controlModel.isOnline());
            activity.showOfflineDialog();

            // The speed is pushed only when the menu dialog exists and is currently showing.
            if (null != activity.menuDialog && activity.menuDialog.isShowing()) {
                activity.menuDialog.updateOldSpeed(activity.controlModel.getCurrentDeviceState().getSpeed());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
