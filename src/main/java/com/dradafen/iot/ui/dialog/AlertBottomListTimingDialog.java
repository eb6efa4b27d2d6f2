/*
 * Shows a bottom list from an AlertTimingCmdAdapter and reports the tapped row's position and
 * String text to a listener. The dialog gives the adapter no data, and onCreate attaches it and
 * wires the row and cancel clicks.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertTimingCmdAdapter;

/**
 * <p>
 * 底部对话框
 */
public class AlertBottomListTimingDialog extends BaseDialog {
    protected AlertTimingCmdAdapter adapter;
    protected Context context;
    protected OnTimingPickListener listener;

    public interface OnTimingPickListener {
        /**
         * type is the row position, and title is the row's text.
         */
        void onTimingPicked(AlertBottomListTimingDialog dialog, int type, String title);
    }

    public AlertBottomListTimingDialog(Context context, OnTimingPickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertTimingCmdAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        // Rows are cast to String. A tap reports and dismisses only when a listener exists.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onTimingPicked(AlertBottomListTimingDialog.this, position, (String) adapter.getData().get(position));
                AlertBottomListTimingDialog.this.dismiss();
            }
        });
        // Cancel dismisses without a callback.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomListTimingDialog.this.dismiss();
        });
    }

}
