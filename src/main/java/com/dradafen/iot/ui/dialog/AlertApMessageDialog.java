/*
 * Centered two-button dialog showing a message passed at construction. onCreate puts the message
 * into alert_content and wires OK and cancel; each button runs its listener first and then cancels
 * the dialog. getContentView exposes the message view so callers can restyle it, but it returns
 * null until onCreate has run.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseCenterDialog;
import com.meshsmart.iot.R;

public class AlertApMessageDialog extends BaseCenterDialog {

    private TextView contentView;
    private TextView cancelView;
    private TextView okView;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private String message;

    public AlertApMessageDialog(Context context, String message,
                                View.OnClickListener okListener,
                                View.OnClickListener cancelListener) {
        super(context);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.message = message;
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center_ap);

        contentView = findViewById(R.id.alert_content);

        // The null check lets a layout without alert_content still open; the message is written as
        // given, even when null or empty.
        if (contentView != null) {
            contentView.setText(message);
        }

        cancelView = findViewById(R.id.alert_cancel);
        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Because okListener runs before cancel(), an exception thrown by it is caught
                    // here and cancel() is skipped, leaving the dialog open.
                    if (AlertApMessageDialog.this.okListener != null) {
                        AlertApMessageDialog.this.okListener.onClick(v);
                    }
                    AlertApMessageDialog.this.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no try block here, so an exception from cancelListener propagates and
                // the dialog is not cancelled.
                if (AlertApMessageDialog.this.cancelListener != null) {
                    AlertApMessageDialog.this.cancelListener.onClick(v);
                }
                AlertApMessageDialog.this.cancel();
            }
        });
    }
}
