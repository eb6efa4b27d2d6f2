/*
 * The constructor only stores its arguments. onCreate turns each name into a row, records the
 * index of each tapped row in selectedPosition, and passes that index to the listener when OK is
 * pressed.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.GatewayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of gateway names under a fixed title, one of which is picked (the first at the
 * start). OK reports the picked row, or -1 for an empty list; cancel only closes the dialog.
 */
public class GatewayDialog extends BaseDialog {
    private String[] items;
    private GatewayAdapter adapter;
    private Context context;

    /**
     * May be null; then OK only closes the dialog.
     */
    ListDialogListener listener;
    /**
     * Set on every row tap, before the adapter handles the tap, so OK reports the row tapped last.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setContentView(R.layout.dialog_day_div);

        RecyclerView alertList = (RecyclerView) findViewById(R.id.alert_list);
        // items must not be null; an empty array gives an empty list.
        String[] items = this.items;
        List<ItemBean> list = new ArrayList<>();
        for (String item : items) {
            // Every row starts with its flag set to false.
            list.add(new ItemBean(item, false));
        }
        adapter = new GatewayAdapter(list);
        // Default pick is 0 for a non-empty list and -1 for an empty one; for example, three names
        // give 0 until a row is tapped.
        selectedPosition = list.isEmpty() ? -1 : 0;
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            selectedPosition = position;
            // Passes the tap on so the adapter can update its own row state.
            adapter.onItemClick(quickAdapter, view, position);
        });
        // Vertical list, not reversed, so row order matches the order of items.
        alertList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        alertList.setAdapter(adapter);

        ((TextView) findViewById(R.id.alert_title)).setText(R.string.dialog_gateway_msg);
        findViewById(R.id.alert_cancel).setOnClickListener(v -> {
            cancel();
        });
        findViewById(R.id.alert_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemCheck(selectedPosition);
            }
            cancel();
        });
    }

    public GatewayDialog(Context context, String[] items, ListDialogListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface ListDialogListener {
        void onItemCheck(int position);
    }
}
