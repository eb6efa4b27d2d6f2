/*
 * Runs on the UI thread after a device has been allowed to connect. It removes the row at the
 * stored adapter position, then reloads the whole list through showOfflineDialog.
 */
package com.dradafen.iot.view.device.router;

class RemoveItemRunnable implements Runnable {
    final AllowConnectCallback callback;

    RemoveItemRunnable(AllowConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.clickListener.activity.connectedAdapter.remove(callback.position);
        callback.clickListener.activity.showOfflineDialog();
    }
}
