/*
 * Shows lamp modes in a three-column grid that SwanLampModeAdapter builds from the current mode. A
 * tap is reported to OnSwanLampModeSelectListener with the tapped position both as a number and as
 * its decimal text, for example 4 and "4". The dialog does not close itself on a tap, so the
 * listener must dismiss it when needed.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.SwanLampModeAdapter;

public class SwanLampModeListDialog extends BaseDialog {

    protected int mode;
    protected Context context;
    protected OnSwanLampModeSelectListener listener;

    public SwanLampModeListDialog(Context context, int mode, OnSwanLampModeSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swan_mode);

        RecyclerView alertList = findViewById(R.id.alert_list);
        adapter = new SwanLampModeAdapter(mode);
        alertList.setLayoutManager(new GridLayoutManager(context, 3));
        alertList.setAdapter(adapter);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (listener != null) {
                // name is just the position as text, not a label read from the adapter.
                listener.onModeSelected(this, position, String.valueOf(position));
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    protected SwanLampModeAdapter adapter;

    public interface OnSwanLampModeSelectListener {
        void onModeSelected(SwanLampModeListDialog alert, int which, String name);
    }

}
