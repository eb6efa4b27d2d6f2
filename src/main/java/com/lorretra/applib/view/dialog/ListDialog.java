/*
 * Lists strings in a dialog and reports the tapped position to a listener, together with the
 * dialog itself. The shared layout's OK and cancel buttons are hidden, so tapping a row is the
 * only way to choose, and the click handler does not dismiss the dialog. title, items and context
 * are read in onCreate, so they must be set before it runs.
 */
package com.lorretra.applib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorretra.applib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListDialog extends BaseDialog {
    OnItemSelectedListener listener;
    String title;
    String[] items;
    Context context;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list_select);
        TextView okBn = (TextView) findViewById(R.id.dialog_ok);
        TextView cancelBn = (TextView) findViewById(R.id.dialog_cancel);
        TextView titleText = (TextView) findViewById(R.id.dialog_title);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        titleText.setText(title);
        okBn.setVisibility(View.GONE);
        cancelBn.setVisibility(View.GONE);
        // SimpleAdapter binds each map's "text" value to item_text, so each row is a one-entry map
        // kept in the same order as items, and the reported position indexes items directly.
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text", items[i]);
            data.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, data, R.layout.item_list, new String[]{"text"}, new int[]{R.id.item_text});
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(ListDialog.this, position);
                }
            }
        });
    }

    protected ListDialog() {
        super(null);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ListDialog baseDialog, int index);
    }
}
