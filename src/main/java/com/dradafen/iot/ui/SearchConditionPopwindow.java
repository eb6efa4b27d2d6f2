/*
 * A focusable popup with three item views from pop_search_condtion. Tapping any item passes the
 * tapped view to the caller's listener and then closes the popup. The constructor inflates the
 * layout, lets ButterKnife fill the item fields, stores the listener and width, then wires the
 * items and configures the window.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;

public class SearchConditionPopwindow extends PopupWindow {


    TextView mItem0;
    TextView mItem1;
    TextView mItem2;

    private final View contentView;

    private View.OnClickListener listener;
    private int width;


    public SearchConditionPopwindow(Context context, int pWidth, View.OnClickListener cListener) {
        super(context);
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_search_condtion, null);
        // Binding must run before initView, because initView dereferences mItem0 to mItem2.
        ButterKnife.bind(this, contentView);


        // initView reads listener and width, so both are assigned before it is called.
        listener = cListener;
        width = pWidth;


        initView(context);
    }


    private void initView(Context context) {

        // The caller receives the tapped item view itself, so one listener can tell the three
        // items apart by view id.
        mItem0.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        mItem1.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        mItem2.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });

        setContentView(contentView);
        setWidth(width);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);


    }
}
