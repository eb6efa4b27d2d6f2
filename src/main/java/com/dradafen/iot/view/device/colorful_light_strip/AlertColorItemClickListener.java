/*
 * Picks a preset color from the swatch list in one tap. The tapped swatch becomes the dialog's
 * working color, the preview is updated, the listener is told, and the dialog closes without the
 * confirm button.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;

class AlertColorItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AlertColorDialog dialog;

    AlertColorItemClickListener(AlertColorDialog alertColorDialog) {
        this.dialog = alertColorDialog;
    }

    /* 选中列表中的颜色后通知并关闭对话框 */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires every item in the adapter's data to be a ColorSwatch; any other type
        // throws ClassCastException.
        ColorSwatch colorSwatch = (ColorSwatch) adapter.getData().get(position);
        this.dialog.color = colorSwatch.getColor();
        this.dialog.mItemCurrentColor.setImageDrawable(this.dialog.createColorDrawable(this.dialog.color));
        if (this.dialog.colorListener != null) {
            this.dialog.colorListener.onColorSelected(this.dialog.color);
        }
        this.dialog.cancel();
    }
}
