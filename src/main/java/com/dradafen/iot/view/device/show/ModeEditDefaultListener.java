/*
 * Offers one shared ModeEditDialog2.ModeEditListener; the private constructor makes INSTANCE the
 * only object of this class.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.ui.dialog.ModeEditDialog2;

// Shared no-op listener instance
public final class ModeEditDefaultListener implements
        ModeEditDialog2.ModeEditListener {
    public static final ModeEditDefaultListener INSTANCE = new ModeEditDefaultListener();

    private ModeEditDefaultListener() {
    }
}
