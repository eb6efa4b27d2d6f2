/*
 * Handles a row tap in a BottomListDialog's list. When the dialog has a listener, it receives the
 * dialog, the position and the adapter item. The dialog is then dismissed whether or not a
 * listener is set.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ItemClickForwarder implements BaseQuickAdapter.OnItemClickListener {
  final BottomListDialog dialog;

  ItemClickForwarder(BottomListDialog c) {
    this.dialog = c;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (dialog.listener != null) {
      dialog.listener.onItemSelected(dialog, position, dialog.adapter.getItem(position));
    }
    dialog.dismiss();
  }
}
