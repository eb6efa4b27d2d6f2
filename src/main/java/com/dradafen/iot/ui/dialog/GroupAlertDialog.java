/*
 * Alert dialog with an icon, text, a button and a checkbox; the button and checkbox are exposed
 * through getters so callers can read them or rewire them. Both are looked up in onCreate, so the
 * getters return null until the dialog has been created. The default button action only closes the
 * dialog.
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

public class GroupAlertDialog extends BaseDialog  {
    private Button button;
    private CheckBox checkBox;

    public GroupAlertDialog(Context context) {
        super(context);
    }

    /**
     * Null before onCreate; a click listener set on it later replaces the default close action.
     */
    public Button getButton() {
        return button;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_alert_group);
        ImageView iconView = (ImageView) findViewById(R.id.alert_icon);
        TextView contentView = (TextView) findViewById(R.id.alert_content);
        button = (Button) findViewById(R.id.alert_button);
        checkBox = (CheckBox) findViewById(R.id.cb_tip);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // If setting the animation throws, the exception is printed and the dialog shows without
        // it.
        try {
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
