package com.dradafen.iot.view.device.show.dialog;

import com.gcssloop.widget.ArcColorSeekBar1;

/**
 * Recomputes the dialog color whenever the arc moves or is released.
 */
class AlertColorArcListener implements ArcColorSeekBar1.c_2 {
    final AlertColorDialog dialog;

    AlertColorArcListener(AlertColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(ArcColorSeekBar1 arcColorSeekBar, int colorDegree, boolean fromUser) {
        dialog.updateColor2();
    }

    /**
     * This single-argument callback is left empty.
     */
    @Override
    public void a(ArcColorSeekBar1 arcColorSeekBar) {

    }

    @Override
    public void b(ArcColorSeekBar1 arcColorSeekBar) {
        dialog.updateColor2();
    }
}
