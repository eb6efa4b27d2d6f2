/*
 * Centered message dialog with an optional title and an optional cancel button. Its four
 * constructors differ only in which of title, message and cancelListener they fill in. onCreate
 * binds the texts, wires OK to cancel-then-okListener and cancel to cancelListener-then-cancel,
 * and applies showCancel. show() only proceeds while the owning Activity is alive, which is why
 * the constructors keep the context.
 */
package com.dradafen.iot.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.meshsmart.iot.R;

public class AlertMsgCenterDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView cancelView;
    private TextView okView;
    private TextView titleView;
    private TextView dividerView;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private String message;
    private String title;
    private boolean showCancel = true;
    /**
     * Kept for show(), which casts it to Activity; a context that is not an Activity makes that
     * cast throw.
     */
    private Context context;

    public AlertMsgCenterDialog(Context context, String message,
                                View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.message = message;
    }

    /**
     * Returns null until onCreate has inflated the layout, so callers can restyle OK only after
     * the first show().
     */
    public TextView getOkView() {
        return okView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_center);

        titleView = findViewById(R.id.alert_title);
        contentView = findViewById(R.id.alert_content);

        if (contentView != null) {
            contentView.setText(message);
        }
        // Only the title constructor sets title; otherwise the title view keeps the visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        cancelView = findViewById(R.id.alert_cancel);
        dividerView = findViewById(R.id.alert_divider);
        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel runs before okListener, so the dialog closes even if the listener
                    // throws; the exception is caught and printed.
                    AlertMsgCenterDialog.this.cancel();
                    if (AlertMsgCenterDialog.this.okListener != null) {
                        AlertMsgCenterDialog.this.okListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertMsgCenterDialog.this.cancelListener != null) {
                    AlertMsgCenterDialog.this.cancelListener.onClick(v);
                }
                AlertMsgCenterDialog.this.cancel();
            }
        });
        // showCancel is read only here, so setShowCancel must be called before the first show() to
        // take effect.
        if(!showCancel){
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            okView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }

        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void show() {
        // Skips showing while the Activity is finishing or destroyed, so the dialog is not
        // attached to a window that is going away.
        if(!((Activity)context).isFinishing()&&!((Activity)context).isDestroyed()){
            super.show();
        }
    }

    /**
     * Changes the visible buttons only if called before onCreate; later calls update the field
     * alone.
     */
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public AlertMsgCenterDialog(Context context,String title, String message,
                                View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.okListener = okListener;
        this.message = message;
    }

    public AlertMsgCenterDialog(Context context, String message,
                                View.OnClickListener okListener,
                                View.OnClickListener cancelListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.message = message;
    }

    public AlertMsgCenterDialog(Context context, int message,
                                View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        // The message is resolved once, here, from the string resource id using the given context.
        this.message = context.getString(message);
    }
}
