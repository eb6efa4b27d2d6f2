/*
 * Presents aroma modes in a four-column grid and reports the tapped position to a listener. The
 * adapter is created in onCreate with the initial mode, and selectMode lets the caller move the
 * highlight afterwards.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AromaModeAdapter;

public class AromaModeDialog extends BaseDialog {
    protected Context context;
    protected AromaModeAdapter adapter;
    protected int mode;
    protected OnModeSelectedListener listener;

    public AromaModeDialog(Context context, int mode, OnModeSelectedListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        adapter = new AromaModeAdapter(mode);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        // The position is passed as the mode and the title is always null. The tap does not change
        // the adapter's selection, so the caller must call selectMode for the highlight to follow.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onModeSelected(AromaModeDialog.this, position, null);
            }
        });
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * Does nothing before onCreate, because the adapter is only created there.
     */
    public void selectMode(int m) {
        if (adapter != null)
            adapter.setSelectedPosition(m);
    }

    public interface OnModeSelectedListener {
        void onModeSelected(AromaModeDialog dialog, int mode, String title);
    }

}
