/*
 * Offers a two-choice bottom sheet, match all or match one, and passes the choice to a listener as
 * a boolean. The listener comes through setListener after construction. The click handlers read
 * the field only when tapped, so it can be set any time before a tap.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class AlertBottomConditionDialog extends BaseDialog {
    protected RelativeLayout matchAllItem;
    protected RelativeLayout matchOneItem;
    protected OnConditionPickListener listener;

    public AlertBottomConditionDialog(Context context) {
        super(context);
    }

    public void setListener(OnConditionPickListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog_bottom_condition);
        matchAllItem = findViewById(R.id.item_match_all);
        matchOneItem = findViewById(R.id.item_match_one);
        // Match-all sends true and match-one sends false. Each dismisses only when a listener
        // exists; otherwise the tap is ignored.
        matchAllItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConditionPicked(true);
                AlertBottomConditionDialog.this.dismiss();
            }
        });
        matchOneItem.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConditionPicked(false);
                AlertBottomConditionDialog.this.dismiss();
            }
        });
        // Cancel dismisses with no callback.
        findViewById(R.id.item_cancel).setOnClickListener(v -> {
            AlertBottomConditionDialog.this.dismiss();
        });
    }

    public interface OnConditionPickListener {
        void onConditionPicked(boolean matchAll);
    }
}
