/*
 * Title-and-message dialog with OK and Cancel buttons; each button runs its optional listener and
 * then cancels the dialog. Text and listeners are captured in the constructor and applied in
 * onCreate, which also sets the window background from a drawable resource.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class AlertMessageProcessDialog extends androidx.appcompat.app.AlertDialog  {
    private TextView okButton;
    private TextView cancelButton;
    private String content;
    private String title;

    private TextView contentView;
    private TextView titleView;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public AlertMessageProcessDialog(Context context, String title, String content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.content = content;
        this.title=title;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_message);
        this.contentView = (TextView) findViewById(R.id.alert_content);
        this.titleView = (TextView) findViewById(R.id.alert_title);

        // Content and title are skipped if the layout lacks them; the buttons are not checked and
        // must exist.
        if (this.contentView !=null) {
            this.contentView.setText(content);
        }if (this.titleView !=null) {
            this.titleView.setText(title);
        }
        this.cancelButton =   (TextView) findViewById(R.id.alert_cancel);
        this.okButton =   (TextView) findViewById(R.id.alert_ok);
        this.okButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() sits inside the try, so if okListener throws, the error is printed and
                // the dialog stays open.
                try {

                    if (okListener!=null)
                        okListener.onClick(v);
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.cancelButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener!=null)
                    cancelListener.onClick(v);
                // Uses cancel() rather than dismiss(), so any OnCancelListener set on the dialog
                // also runs. An exception from cancelListener is not caught.
                cancel();
            }
        });


        try {
            // Applied after setContentView. A failure here is printed and the default background
            // stays.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
