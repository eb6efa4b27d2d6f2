/*
 * Shows a fixed alert layout whose single button cancels the dialog. It exposes that button and a
 * tip checkbox, so callers can restyle them or read the checkbox state. Both getters return null
 * until onCreate has inflated the layout, so the dialog must be shown first.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class AlertGroupDialog extends BaseDialog {

    private Button button;
    private CheckBox tipCheckBox;

    public AlertGroupDialog(Context context) {
        super(context);
    }


    /**
     * Returns null before onCreate; a caller that sets its own click listener on this button
     * replaces the built-in cancel behaviour.
     */
    public Button getButton() {
        return button;
    }

    public CheckBox getTipCheckBox() {
        return tipCheckBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_group);
        ImageView imageView = findViewById(R.id.alert_icon);
        TextView contentView = findViewById(R.id.alert_content);
        button = findViewById(R.id.alert_button);
        tipCheckBox = findViewById(R.id.cb_tip);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // A failure to set the window animation is printed and otherwise ignored, so the dialog
        // still shows without it.
        try {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
