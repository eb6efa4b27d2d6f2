/*
 * Swaps an item's icon while it is held down. On touch down it shows the item's extraIcon, and on
 * release it restores normalIcon. It always returns false, so the view's own click handling still
 * receives every event.
 */
package com.dradafen.iot.ui.item;

import android.view.MotionEvent;
import android.view.View;

class ImpStateItemTouchListener implements View.OnTouchListener {
    final ImpStateItem item;

    ImpStateItemTouchListener(ImpStateItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An extraIcon of -1 turns the swap off, and touches then leave the icon untouched.
        if (item.extraIcon != -1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    item.icon.setImageResource(item.extraIcon);
                    break;
                case MotionEvent.ACTION_UP:
                    item.icon.setImageResource(item.normalIcon);
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
        }
        return false;
    }
}
