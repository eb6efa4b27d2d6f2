/*
 * Message-only dialog with OK and Cancel buttons; each button runs its optional listener and then
 * cancels the dialog. The content text is applied in onCreate, and getContentView exposes that
 * view for later changes.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.meshsmart.iot.R;

public class AlertMsgCenterApDialog extends BaseDialog1 {
    private TextView okButton;
    private TextView cancelButton;
    private String content;

    private TextView contentView;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public AlertMsgCenterApDialog(Context context, String content, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.content = content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center_ap);
        this.contentView = (TextView) findViewById(R.id.alert_content);

        if (this.contentView != null) {
            this.contentView.setText(content);
        }

        this.cancelButton =   (TextView) findViewById(R.id.alert_cancel);
        this.okButton =   (TextView) findViewById(R.id.alert_ok);
        this.okButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If okListener throws, cancel() is skipped and the dialog stays open; the error
                // is only printed.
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
                // Errors from cancelListener propagate, unlike on the OK path.
                if (cancelListener!=null)
                    cancelListener.onClick(v);
                cancel();
            }
        });




    }

    /**
     * Null until onCreate has run, or if the layout has no content view.
     */
    public TextView getContentView() {
        return  contentView;
    }
}
