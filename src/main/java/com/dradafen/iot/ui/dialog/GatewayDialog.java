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
 * Vertical list of items under a fixed gateway title. Both buttons only close the dialog. Its
 * constructor passes a null context to the base dialog.
 */
public class GatewayDialog extends BaseDialog {
    private String[] items;
    private GatewayAdapter adapter;
    private Context context;

    ConfirmListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        setContentView(R.layout.dialog_day_div);

        RecyclerView alertList = (RecyclerView) findViewById(R.id.alert_list);
        String[] items = this.items;
        List<ItemBean> list = new ArrayList<>();
        // items must be non-null. Every entry is wrapped as ItemBean(item, false), so each row
        // starts unselected and duplicates stay separate rows.
        for (String item : items) {
            list.add(new ItemBean(item, false));
        }
        adapter = new GatewayAdapter(list);
        alertList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        alertList.setAdapter(adapter);

        ((TextView) findViewById(R.id.alert_title)).setText(R.string.dialog_gateway_msg);
        findViewById(R.id.alert_cancel).setOnClickListener(v -> {
            cancel();
        });
        findViewById(R.id.alert_ok).setOnClickListener(v -> {
            cancel();
        });
    }

    protected GatewayDialog() {
        super(null);
    }

    public interface ConfirmListener {
    }
}
