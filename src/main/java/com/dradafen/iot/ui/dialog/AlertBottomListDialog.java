/*
 * Lays out a bottom list backed by an AlertCmdAdapter with String rows and reports the tapped
 * row's position and text to a listener. The only constructor is protected and takes no arguments.
 * A subclass must fill the context, adapter and listener fields before onCreate runs.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertCmdAdapter;

/**
 * <p>
 * 底部对话框
 */
public class AlertBottomListDialog extends BaseDialog {
    protected AlertCmdAdapter adapter;
    protected Context context;
    protected OnListPickListener listener;

    public interface OnListPickListener {
        void onListPicked(AlertBottomListDialog dialog, int type, String title);
    }

    protected AlertBottomListDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        // Rows are cast to String. A tap calls the listener with the position and text and then
        // dismisses; with no listener it does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onListPicked(AlertBottomListDialog.this, position, (String) adapter.getData().get(position));
                AlertBottomListDialog.this.dismiss();
            }
        });
        // Cancel only dismisses.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomListDialog.this.dismiss();
        });
    }

}
