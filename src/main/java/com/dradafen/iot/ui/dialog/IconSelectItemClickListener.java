/*
 * Forwards a row tap in the icon select dialog to its listener with the position and the string at
 * that position. The dialog is not dismissed.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class IconSelectItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final IconSelectDialog dialog;

    /**
     * @param iconSelectDialog 将此类与图标选择对话框关联
     */
    IconSelectItemClickListener(IconSelectDialog iconSelectDialog) {
        this.dialog = iconSelectDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (dialog.listener != null) {
            // Does nothing when no listener is set.
            dialog.listener.onItemSelected(dialog, position, dialog.items.get(position));
        }
    }
}
