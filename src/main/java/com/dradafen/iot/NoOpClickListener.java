/*
 * Single shared instance of a click listener whose onClick does nothing; processTypedNotice passes
 * it for type-1 dialogs.
 */
package com.dradafen.iot;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {// Empty
    }
}
