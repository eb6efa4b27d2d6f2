package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List of text choices. The row whose text equals the current value is marked; a tap reports the
 * row to ListDialogListener, which dismisses the dialog itself.
 */
public class ListDialog extends BaseDialog {

    protected List<String> items;
    protected int selectedIndex;
    protected Context context;
    protected ListDialogListener listener;

    /**
     * current is the text of the row to mark; a text not in items marks no row.
     */
    public ListDialog(Context context, String current, List<String> items, ListDialogListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.selectedIndex = items.indexOf(current);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        RecyclerView alertList = findViewById(R.id.alert_list);
        List<ItemBean> itemBeans = new ArrayList<>();
        // items must be non-null here, or the loop throws NullPointerException.
        for (String item : items) {
            itemBeans.add(new ItemBean(item));
        }
        adapter = new ItemAdapter(itemBeans, 1);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);
        adapter.setSelectedPosition(selectedIndex);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (listener != null) {
                // position matches items one to one because the ItemBeans were built from items in
                // order.
                listener.onItemClick(this, position, items.get(position));
            }
        });
    }

    protected ItemAdapter adapter;

    public interface ListDialogListener {
        void onItemClick(ListDialog dialog, int position, String name);
    }

}
