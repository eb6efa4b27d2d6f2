/*
 * When the popup is dismissed, calls setBackgroundAlpha(1.0F) on the AddDeviceTypePopupWindow
 * passed to the constructor.
 */
package com.dradafen.iot.ui;

import android.widget.PopupWindow;

class AddDeviceTypeDismissListener implements PopupWindow.OnDismissListener {
    final AddDeviceTypePopupWindow popupWindow;

    AddDeviceTypeDismissListener(AddDeviceTypePopupWindow window) {
        this.popupWindow = window;
    }

    @Override
    public void onDismiss() {
        this.popupWindow.setBackgroundAlpha(1.0F);
    }
}
