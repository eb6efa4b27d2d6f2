/*
 * A stateless click listener that does nothing, shared through one instance wherever a listener
 * has to be given.
 */
package com.dradafen.iot.update;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
    }
}
