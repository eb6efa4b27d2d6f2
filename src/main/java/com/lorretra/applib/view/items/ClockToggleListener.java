/*
 * Click handler that flips the checked state of a ClockItems and then reports the new value to
 * that row's listener, if one is set.
 */
package com.lorretra.applib.view.items;

import android.view.View;

/**
 * ClockToggleListener
 */
class ClockToggleListener implements View.OnClickListener {
    final ClockItems items;

    ClockToggleListener(ClockItems items) {
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        items.setClockChecked(!items.on);
        // The listener gets null as the button because no CompoundButton exists, and it sees the
        // state after the flip.
        if (items.checkListener!=null){
            items.checkListener.onCheckedChanged(null,items.on);
        }
    }
}
