/*
 * Titled two-button dialog. The constructor stores the title, the message, a positive listener and
 * a negative listener. onCreate binds the texts, wires OK to the positive listener and cancel to
 * the negative one, and applies the rounded center background. Both buttons run their listener
 * first and then cancel the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meshsmart.iot.R;

public class AlertMessageDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView titleView;
    private TextView cancelView;
    private TextView okView;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private String message;
    private String title;

    public AlertMessageDialog(Context context, String title, String message,
                              View.OnClickListener positiveListener,
                              View.OnClickListener negativeListener) {
        super(context);
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.message = message;
        this.title = title;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_message);

        contentView = findViewById(R.id.alert_content);
        titleView = findViewById(R.id.alert_title);

        // Each text view is null-checked on its own, so a layout missing the title or content view
        // still opens; null or empty strings are written as they are.
        if (contentView != null) {
            contentView.setText(message);
        }
        if (titleView != null) {
            titleView.setText(title);
        }

        cancelView = findViewById(R.id.alert_cancel);
        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If positiveListener throws, the catch prints it and cancel() is skipped, so
                    // the dialog stays open.
                    if (AlertMessageDialog.this.positiveListener != null) {
                        AlertMessageDialog.this.positiveListener.onClick(v);
                    }
                    AlertMessageDialog.this.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike OK, there is no try here: an exception from negativeListener propagates
                // and cancel() is not reached.
                if (AlertMessageDialog.this.negativeListener != null) {
                    AlertMessageDialog.this.negativeListener.onClick(v);
                }
                AlertMessageDialog.this.cancel();
            }
        });

        // A failure to set the background is printed, and the default window background stays.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
