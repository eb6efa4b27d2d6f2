/*
 * List dialog that shows a list of strings as rows and reports which one the user taps. The
 * constructor only stores the strings. onCreate wraps each string in an ItemBean, builds the
 * adapter and lays the RecyclerView out vertically. It then attaches a click listener that reads
 * the items and listener fields to report the tapped position and string.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.adpter.IconSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class IconSelectDialog extends BaseDialog {
    protected Context context;
    protected List<String> items;
    /**
     * Created in onCreate, so it is null until the dialog is first created.
     */
    protected IconSelectAdapter adapter;
    protected IconSelectDialog.OnIconSelectListener listener;


    public IconSelectDialog(Context context, List<String> items, IconSelectDialog.OnIconSelectListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);

        RecyclerView list = (RecyclerView) findViewById(R.id.alert_list);

        List<ItemBean> listData = new ArrayList<>();
        // Rows keep the order of items, so an adapter position is also a valid index into items
        // for the click listener.
        for (String item : items) {
            listData.add(new ItemBean(item));
        }
        adapter = new IconSelectAdapter(listData);
        AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, list);
        list.setAdapter(adapter);

        // The listener receives this dialog so it can read items and listener. It does not close
        // the dialog.
        adapter.setOnItemClickListener(new IconSelectItemClickListener(IconSelectDialog.this));
    }

    public interface OnIconSelectListener {
        void onItemSelected(IconSelectDialog dialog, int pos, String item);
    }

}
