/*
 * Forwards drag progress and touch release on an arc colour seek bar to the owning colour dialog,
 * so the dialog recomputes its colour through updateColor2 while dragging and once more when the
 * touch ends.
 */
package com.dradafen.iot.view.device.show.dialog;

import com.gcssloop.widget.ArcColorSeekBar1;

class AlertColorArcListener implements ArcColorSeekBar1.OnProgressChangeListener {
    final AlertColorDialog dialog;

    AlertColorArcListener(AlertColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(ArcColorSeekBar1 arcColorSeekBar, int colorDegree, boolean fromUser) {
        dialog.updateColor2();
    }

    /**
     * Touch start is left empty.
     */
    @Override
    public void onStartTrackingTouch(ArcColorSeekBar1 arcColorSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(ArcColorSeekBar1 arcColorSeekBar) {
        dialog.updateColor2();
    }
}
