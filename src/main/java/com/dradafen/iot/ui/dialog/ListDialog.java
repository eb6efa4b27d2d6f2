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
 * The no-arg constructor passes a null context, so items, context and listener have to be assigned
 * before the dialog is shown.
 */
public class ListDialog extends BaseDialog {

    protected List<String> items;
    protected int selectedIndex;
    protected Context context;
    protected OnListItemSelectListener listener;

    protected ListDialog() {
        super(null);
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
        // selectedIndex defaults to 0, so the first row is marked unless it is set beforehand.
        adapter.setSelectedPosition(selectedIndex);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (listener != null) {
                // position matches items one to one because the ItemBeans were built from items in
                // order.
                listener.onItemSelected(this, position, items.get(position));
            }
        });
    }

    protected ItemAdapter adapter;

    public interface OnListItemSelectListener {
        void onItemSelected(ListDialog alert, int which, String name);
    }

}
