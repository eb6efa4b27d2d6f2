/*
 * Same empty click listener as NoOpClickListener, kept as a separate class; processTypedNotice
 * passes this one for type-2 dialogs.
 */
package com.dradafen.iot;

import android.view.View;

public final class NoOpClickListenerAlt implements View.OnClickListener {

    public static final NoOpClickListenerAlt instance = new NoOpClickListenerAlt();

    private NoOpClickListenerAlt() {
    }

    @Override
    public final void onClick(View view) {// Empty
    }
}
