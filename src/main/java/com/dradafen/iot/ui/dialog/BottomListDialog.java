/*
 * Shows a vertical list of DialogItem rows at the bottom of the screen and reports which row the
 * user taps. The constructor builds the adapter from the given items and keeps the listener.
 * onCreate attaches the adapter and wires two exits: a row tap notifies the listener and dismisses
 * the dialog, while the cancel view only cancels it and notifies no one.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertBottomCommonAdapter;

import java.util.List;

import app.helper.AppHelper;

public class BottomListDialog extends BaseDialog {

    protected AlertBottomCommonAdapter adapter;
    protected OnBottomItemListener listener;
    protected Context context;

    public BottomListDialog(Context context, List<DialogItem> dialogItems, OnBottomItemListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertBottomCommonAdapter(dialogItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alert_list = findViewById(R.id.alert_list);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, alert_list);
        alert_list.setAdapter(adapter);
        // The listener is optional, and the dialog is dismissed after the callback whether or not
        // a listener is set.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (listener != null) {
                listener.onItemSelected(BottomListDialog.this, i, adapter.getItem(i));
            }
            dismiss();
        });
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            cancel();
        });
    }

    /**
     * Called on a row tap, where position is the adapter index and item is adapter.getItem at that
     * index.
     */
    public interface OnBottomItemListener {
        /**
         * 当选择某个项目
         *
         * @param dialog   弹窗对象
         * @param position 项目索引
         * @param item     对应的项目对象
         */
        void onItemSelected(BottomListDialog dialog, int position, DialogItem item);
    }
}
