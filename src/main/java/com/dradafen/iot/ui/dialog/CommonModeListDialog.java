/*
 * Shows a caller-supplied list of modes in a grid, four per row, with the current mode marked by
 * the adapter. Item clicks go to a click listener built with this dialog, and the caller's
 * PickListener is kept in a protected field. onCreate builds everything from the values the
 * constructor stored.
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

public class CommonModeListDialog extends BaseDialog {

    /**
     * Kept as passed and handed to the adapter in onCreate, so the grid shows the list as it is at
     * that point.
     */
    private List<ModeBean> modes;

    protected int mode;

    protected CommonModeAdapter adapter;

    protected PickListener listener;
    protected Context context;

    public CommonModeListDialog(Context context, int mode, List<ModeBean> modes, PickListener listener){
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

        RecyclerView alertList = (RecyclerView) findViewById(R.id.alert_list);
        // The adapter gets both the current mode and the list, so it can mark the current item
        // among the entries.
        adapter = new CommonModeAdapter(mode, modes);
        alertList.setLayoutManager(new GridLayoutManager(context, 4));
        alertList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonModeItemClickListener(this));
        // The window animation is set after the content and adapter are in place.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }

    public interface PickListener {
        void onModePicked(CommonModeListDialog dialog, int position, String mode);
    }
}
