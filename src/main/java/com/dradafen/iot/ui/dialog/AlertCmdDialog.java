/*
 * Bottom-sheet list of commands for one device. A constructor builds an AlertCmdAdapter2 from the
 * device arguments, and onCreate shows it in a vertical RecyclerView. CmdItemClickListener reports
 * the picked BaseCmdModel to the OnCmdSelectedListener before dismissing, and the cancel row
 * dismisses without a selection.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertCmdAdapter2;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;

public class AlertCmdDialog extends BaseBottomDialog {

    protected Context context;
    protected AlertCmdAdapter2 adapter;
    protected OnCmdSelectedListener selectListener;

    public AlertCmdDialog(Context context, String pk, String dpi, int property
            , OnCmdSelectedListener selectListener) {
        super(context);
        this.selectListener = selectListener;
        this.context = context;
        // The adapter is built here rather than in onCreate, so it already exists when onCreate
        // attaches it and the item listener.
        adapter = new AlertCmdAdapter2(pk, dpi, property);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CmdItemClickListener(this));
        // Both listeners call dismiss() rather than cancel(), so an OnCancelListener set on this
        // dialog does not fire.
        findViewById(R.id.item_cancel).setOnClickListener(new CmdDialogDismissListener(this));
    }

    public interface OnCmdSelectedListener {
        void onCmdSelected(AlertCmdDialog dialog, int position, BaseCmdModel item);
    }

    /**
     * This overload passes deviceState and modelType to the four-argument adapter constructor
     * instead of a single property value.
     */
    public AlertCmdDialog(Context context, String pk, String pid, int deviceState, int modelType
            , OnCmdSelectedListener selectListener) {
        super(context);
        this.selectListener = selectListener;
        this.context = context;
        adapter = new AlertCmdAdapter2(pk, pid, deviceState, modelType);
    }
}
