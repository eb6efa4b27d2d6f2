/*
 * Bottom list of timing options. The adapter is made in the constructor, and onCreate shows it in
 * a vertical RecyclerView. TimingItemClickListener passes the picked item's action command value
 * to OnTimingSelectedListener and dismisses; the cancel row dismisses without reporting.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;

import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AlertTimingCmdAdapter;

public class AlertTimingDialog extends BaseBottomDialog {
    protected Context context;
    protected OnTimingSelectedListener listener;
    protected AlertTimingCmdAdapter adapter;

    public AlertTimingDialog(Context context, OnTimingSelectedListener selectListener) {
        super(context);
        this.listener = selectListener;
        this.context = context;
        adapter = new AlertTimingCmdAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, recyclerView);
        recyclerView.setAdapter(adapter);
        // Both listeners hold this dialog and read its listener and adapter fields directly, so
        // those fields must stay visible within the package.
        adapter.setOnItemClickListener(new TimingItemClickListener(this));
        findViewById(R.id.item_cancel).setOnClickListener(new TimingDialogDismissListener(this));
    }

    public interface OnTimingSelectedListener {
        void onTimingSelected(AlertTimingDialog dialog, int position, String item);
    }
}
