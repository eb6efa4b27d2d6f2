/*
 * Shows a bottom-sheet RecyclerView list of action rows and reports the tapped row to a listener.
 * The constructor wraps the given list in an AlertActionAdapter. onCreate inflates the shared list
 * layout, attaches that adapter and wires the row and cancel clicks, so context and adapter are
 * set before the dialog is first shown.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertActionAdapter;

import java.util.List;

/**
 * <p>
 * 底部对话框
 */
public class AlertBottomActionDialog extends BaseDialog {
    protected AlertActionAdapter adapter;
    protected Context context;
    protected OnActionPickListener listener;

    public interface OnActionPickListener {
        void onActionPicked(AlertBottomActionDialog dialog, AlertActionAdapter.AlertActionItem command);
    }

    /**
     * The adapter is built here so onCreate can attach it; list rows must be AlertActionItem, since a
     * pick casts to it.
     */
    public AlertBottomActionDialog(Context context, List<AlertActionAdapter.AlertActionItem> list, OnActionPickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertActionAdapter(list);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        // A row tap passes the picked item to the listener and then dismisses. With no listener
        // the tap does nothing and the dialog stays open.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onActionPicked(AlertBottomActionDialog.this, (AlertActionAdapter.AlertActionItem) adapter.getData().get(position));
                AlertBottomActionDialog.this.dismiss();
            }
        });
        // Cancel closes the dialog without calling the listener.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomActionDialog.this.dismiss();
        });
    }

}
