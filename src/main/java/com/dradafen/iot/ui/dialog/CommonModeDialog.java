/*
 * Lists the supplied ModeBean entries in a four-column grid and reports the chosen entry to an
 * OnModeChosenListener. The initial mode and the list are handed to the adapter in onCreate. Taps
 * go to ModeItemClickListener, which checks the tapped position in the adapter before notifying
 * the listener, and refreshSelectItem lets the caller move the check later.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.view.adpter.CommonModeAdapter;

import java.util.List;

public class CommonModeDialog extends BaseDialog {
    protected Context context;
    private List<ModeBean> modes;
    protected CommonModeAdapter adapter;
    protected int mode;
    protected OnModeChosenListener listener;

    public CommonModeDialog(Context context, int mode, List<ModeBean> modes, OnModeChosenListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
        this.modes = modes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_swan_mode);
        RecyclerView recyclerView = findViewById(R.id.alert_list);
        adapter = new CommonModeAdapter(mode, modes);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        // The handler keeps this dialog and reads its adapter and listener fields at tap time,
        // rather than capturing them here.
        adapter.setOnItemClickListener(new ModeItemClickListener(this));
        this.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * Checks the entry at position. Has no effect before onCreate, which creates the adapter.
     */
    public void refreshSelectItem(int position) {
        if (adapter != null)
            adapter.setCheckedPosition(position);
    }

    public interface OnModeChosenListener {
        /**
         * When called from a grid tap, mode is the tapped position and name is always null.
         */
        void onModeChosen(CommonModeDialog dialog, int mode, String name);
    }
}
