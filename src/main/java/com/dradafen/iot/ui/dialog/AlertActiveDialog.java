/*
 * Shows a confirmation dialog whose OK action depends on a checkbox: onCreate inflates the layout,
 * wires both buttons and recolors the OK text as the box is toggled. A tap on OK does nothing
 * until the box is checked; once it is checked, the dialog is cancelled and then okListener runs.
 * The cancel button runs cancelListener when one is set and then cancels.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meshsmart.iot.R;

public class AlertActiveDialog extends AppCompatDialog {

    private TextView cancelView;
    private TextView okView;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private TextView dividerView;
    CheckBox activeCheckBox;
    /**
     * Read only in onCreate; when false, the cancel button and its divider are hidden and OK is
     * drawn in text_black.
     */
    private boolean showCancel = true;

    public AlertActiveDialog(Context context,
                             View.OnClickListener okListener) {
        super(context);
        this.okListener = okListener;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_active);

        activeCheckBox = findViewById(R.id.cb_active);
        cancelView = findViewById(R.id.alert_cancel);
        dividerView = findViewById(R.id.alert_divider);
        okView = findViewById(R.id.alert_ok);
        // An unchecked box swallows the click and leaves the dialog open. When checked, cancel()
        // runs before okListener, so the dialog is already closing when the listener runs; an
        // exception from either is caught and printed.
        okView.setOnClickListener(v -> {
            if (!activeCheckBox.isChecked()) return;
            try {
                AlertActiveDialog.this.cancel();
                if (AlertActiveDialog.this.okListener != null) {
                    AlertActiveDialog.this.okListener.onClick(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        cancelView.setOnClickListener(v -> {
            if (AlertActiveDialog.this.cancelListener != null) {
                AlertActiveDialog.this.cancelListener.onClick(v);
            }
            AlertActiveDialog.this.cancel();
        });
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            okView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // If setting the window background throws, the trace is printed and the dialog keeps
            // its default background.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only toggles change the OK color, so until the first toggle OK keeps the color from the
        // layout or from the showCancel branch above.
        activeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    okView.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                } else {
                    okView.setTextColor(getContext().getResources().getColor(R.color.text_uncheck));
                }
            }
        });
    }
}
