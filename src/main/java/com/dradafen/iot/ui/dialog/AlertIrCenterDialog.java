/*
 * Single-button centered notice. onCreate shows the message, if there is one, and swaps in the
 * rounded center background; OK cancels the dialog and then runs okListener.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meshsmart.iot.R;

public class AlertIrCenterDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView okView;
    private View.OnClickListener okListener;
    private String message;

    public AlertIrCenterDialog(Context context, String message,
                               View.OnClickListener okListener) {
        super(context);
        this.okListener = okListener;
        this.message = message;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_ir_center);

        contentView = findViewById(R.id.alert_content);

        // A null or empty message leaves whatever text the layout defines in place.
        if (contentView != null && !TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancelling first means the dialog closes even if okListener throws; that
                    // exception is caught and printed.
                    AlertIrCenterDialog.this.cancel();
                    if (AlertIrCenterDialog.this.okListener != null) {
                        AlertIrCenterDialog.this.okListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A failure setting the window background is printed, and the default background stays.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
