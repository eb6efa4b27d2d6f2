/*
 * Shows the dialog_alert layout, whose single button closes both the dialog and the screen that
 * hosts it. onCreate inflates the layout and wires the button. It then tries to apply a window
 * animation, and any failure there is printed instead of stopping creation.
 */
package com.dradafen.iot.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class AlertDialog extends BaseDialog {

    /**
     * Kept so the button handler can finish the hosting screen, which means the caller must pass
     * an Activity here.
     */
    private Context context;

    public AlertDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        ImageView alertIcon = findViewById(R.id.alert_icon);
        TextView alertContent = findViewById(R.id.alert_content);
        Button button = findViewById(R.id.alert_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               cancel();
               ((Activity) context).finish();
            }
        });
        // Runs after setContentView so the animation applies to the built window; an exception is
        // only printed.
        try{
            getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
