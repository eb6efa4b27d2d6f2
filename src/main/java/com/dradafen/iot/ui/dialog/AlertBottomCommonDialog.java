/*
 * Presents a bottom list of DialogItem rows and reports the tapped one to a listener. The
 * constructor builds the AlertBottomCommonAdapter from the given list. onCreate inflates the
 * shared list layout, attaches the adapter and wires the row and cancel clicks.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertBottomCommonAdapter;

import java.util.List;

/**
 * <p>
 * 底部对话框
 */
public class AlertBottomCommonDialog extends BaseDialog {
    protected AlertBottomCommonAdapter adapter;
    protected Context context;
    protected OnCommonPickListener listener;

    public interface OnCommonPickListener {
        /**
         * type receives the tapped row's position in the adapter data, not a separate type code.
         */
        void onCommonPicked(AlertBottomCommonDialog dialog, int type, DialogItem command);
    }

    /**
     * Rows must be DialogItem, since a pick casts each row to it.
     */
    public AlertBottomCommonDialog(Context context, List<DialogItem> list, OnCommonPickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertBottomCommonAdapter(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        // With a listener set, a tap reports the position and the row and then dismisses. Without
        // one the tap is ignored and the dialog stays.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onCommonPicked(AlertBottomCommonDialog.this, position, (DialogItem) adapter.getData().get(position));
                AlertBottomCommonDialog.this.dismiss();
            }
        });
        // Cancel dismisses without any callback.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomCommonDialog.this.dismiss();
        });
    }

}
