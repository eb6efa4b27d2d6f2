/*
 * Shows a grid of modes, four per row, whose adapter marks the current mode; item clicks go to a
 * click listener built with this dialog. The mode and listener are stored at construction, and the
 * adapter exists only after onCreate. Because of that, refreshSelectItem does nothing before the
 * dialog is first created.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.adpter.AromaModeAdapter;

public class AromaModeListDialog extends BaseDialog {
    /**
     * Passed to the adapter in onCreate to mark the item that starts selected.
     */
    protected int mode;
    protected ListDialogListener listener;
    protected AromaModeAdapter adapter;
    protected Context context;

    public AromaModeListDialog(Context context, int mode, ListDialogListener listener){
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Ignored while adapter is still null, which is the case before onCreate has run.
     */
    public void refreshSelectItem(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_list);

        RecyclerView alertList = (RecyclerView) findViewById(R.id.alert_list);
        // A new adapter is built on each onCreate, so any selection set through refreshSelectItem
        // before then is replaced by mode.
        adapter = new AromaModeAdapter(mode);
        alertList.setLayoutManager(new GridLayoutManager(context, 4));
        alertList.setAdapter(adapter);
        adapter.setOnItemClickListener(new AromaModeItemClickListener(this));
        // The window animation is set after the content is in place.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public interface ListDialogListener {
        void onItemClick(AromaModeListDialog dialog, int position, String mode);
    }
}
