/*
 * Shows a bottom sheet offering match-all, match-one and cancel. The choice items call the
 * SelectionListener with true or false, skipping a null listener, then close the sheet; cancel
 * only closes it. Separate same-package handler classes read the protected listener field at click
 * time, so setListener works before or after show.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lorretra.applib.view.dialog.BaseBottomDialog;
import com.meshsmart.iot.R;

public class BottomConditionDialog extends BaseBottomDialog {
    protected RelativeLayout matchAllItem;
    protected RelativeLayout matchOneItem;
    protected SelectionListener listener;

    public interface SelectionListener {
        void onChoice(boolean matchAll);
    }

    public BottomConditionDialog(Context context) {
        super(context);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_condition);
        matchAllItem = (RelativeLayout) findViewById(R.id.item_match_all);
        matchOneItem = (RelativeLayout) findViewById(R.id.item_match_one);
        matchAllItem.setOnClickListener(new MatchAllClickListener(this));
        matchOneItem.setOnClickListener(new MatchOneClickListener(this));
        findViewById(R.id.item_cancel).setOnClickListener(new CancelClickListener3(this));
    }
}
