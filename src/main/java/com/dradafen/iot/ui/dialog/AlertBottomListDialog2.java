/*
 * Shows a bottom list of BaseCmdModel commands and returns the tapped command to a listener.
 * AlertCmdAdapter2 builds the list from a pid, command id and rid, plus a serial id in the second
 * constructor. onCreate attaches the adapter, wires the row and cancel clicks, and each pick
 * dismisses the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertCmdAdapter2;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;

/**
 * <p>
 * 底部对话框
 */
public class AlertBottomListDialog2 extends BaseDialog {
    protected AlertCmdAdapter2 adapter;
    protected Context context;
    protected OnCmdPickListener listener;

    public interface OnCmdPickListener {
        /**
         * type is the tapped row's position within the adapter data.
         */
        void onCmdPicked(AlertBottomListDialog2 dialog, int type, BaseCmdModel cmdModel);
    }

    public AlertBottomListDialog2(Context context, String pid, String cmdId, int rid, OnCmdPickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertCmdAdapter2(pid, cmdId, rid);

    }

    /**
     * Same as the other constructor, except that serialId is also forwarded to the adapter.
     */
    public AlertBottomListDialog2(Context context, String pid, String cmdId, int rid, int serialId, OnCmdPickListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        adapter = new AlertCmdAdapter2(pid, cmdId, rid, serialId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        // Each row is cast to BaseCmdModel. A tap reports it and dismisses, and is ignored when no
        // listener is set.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onCmdPicked(AlertBottomListDialog2.this, position, (BaseCmdModel) adapter.getData().get(position));
                AlertBottomListDialog2.this.dismiss();
            }
        });
        // Cancel dismisses without calling back.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomListDialog2.this.dismiss();
        });
    }

}
