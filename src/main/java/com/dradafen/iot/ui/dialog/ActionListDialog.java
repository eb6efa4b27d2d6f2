/*
 * Bottom list dialog that shows alert actions in a vertical RecyclerView and reports the one the
 * user taps. The constructor builds the adapter from the given items. onCreate inflates the layout
 * and attaches the adapter. It then wires two package-level listeners, one for row taps and one
 * for the cancel view. Both read this dialog's adapter and listener fields directly.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertActionAdapter;

import java.util.List;

import app.helper.AppHelper;

public class ActionListDialog extends BaseDialog {
    protected Context context;
    protected AlertActionAdapter adapter;
    /**
     * May be null. The item click listener checks for null before calling it.
     */
    protected OnActionSelectListener listener;

    public ActionListDialog(Context context, List<AlertActionAdapter.AlertActionItem> items, ActionListDialog.OnActionSelectListener actionSelectListener) {
        super(context);

        this.listener = actionSelectListener;
        this.context = context;
        adapter = new AlertActionAdapter(items);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);

        RecyclerView list = (RecyclerView) findViewById(R.id.alert_list);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, list);
        list.setAdapter(adapter);
        // Row taps are handled only after onCreate runs, because the click listener is attached
        // here and not in the constructor.
        adapter.setOnItemClickListener(new ActionDialogItemClickListener(this));

        findViewById(R.id.item_cancel).setOnClickListener(new ActionDialogCancelListener(this));
    }


    public interface OnActionSelectListener {
        void onActionSelected(ActionListDialog dialog, AlertActionAdapter.AlertActionItem item);
    }
}
