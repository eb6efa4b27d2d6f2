package com.dradafen.iot.ui;

import android.widget.PopupWindow;

/**
 * Brings the screen back to full brightness when the popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeAddPopupWindow popupWindow;

    PopupDismissListener(HomeAddPopupWindow homeAddPopupWindow) {
        this.popupWindow = homeAddPopupWindow;
    }

    @Override
    public void onDismiss() {
        popupWindow.setBackgroundAlpha(1f);
    }
}
