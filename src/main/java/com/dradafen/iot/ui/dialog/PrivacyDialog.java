/*
 * Privacy consent dialog with OK and cancel buttons and a line of text holding two clickable
 * protocol links. The constructor keeps the context and both click listeners. onCreate wires each
 * button to call its listener when present and then cancel the dialog. It hides the cancel side
 * when showCancel is false and builds the protocol line from two link spans joined by spaced text.
 * isNetworkAvailable is a separate helper that checks the active network.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;

public class PrivacyDialog extends AppCompatDialog {
    /**
     * Nothing in this class assigns false, and the field is private, so the branch in onCreate
     * that hides the cancel side does not run.
     */
    private boolean showCancel = true;
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private TextView cancelView;
    private TextView okView;
    private TextView dividerView, protocolText;
    Context context;


    public PrivacyDialog(Context context, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_privace);
        TextView contentView = findViewById(R.id.alert_content);
        protocolText = findViewById(R.id.tv_protocol);
        cancelView = findViewById(R.id.alert_cancel);
        dividerView = findViewById(R.id.alert_divider);
        okView = findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (PrivacyDialog.this.okListener != null) {
                        // The OK listener runs before the dialog is canceled. An exception from
                        // either step is caught and printed.
                        okListener.onClick(v);
                    }
                    PrivacyDialog.this.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel path has no try/catch, so an exception from the cancel listener
                // propagates out of the click.
                if (PrivacyDialog.this.cancelListener != null) {
                    cancelListener.onClick(v);
                }
                PrivacyDialog.this.cancel();
            }
        });
        if (!this.showCancel) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            // With only the OK button left, its text is switched to the black text color.
            okView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }
        try {
            // If setting the window background fails, the error is printed and the rest of the
            // setup still runs.
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppHelper.isFeatureC();
        SpannableString textProtocol = new SpannableString(App.getInstance().getString(R.string.text_protocol2));
        // Each span covers its whole string, so the entire link label is clickable.
        // ProtocolLinkSpan and PrivacySpan each receive this dialog.
        textProtocol.setSpan(new ProtocolLinkSpan(this), 0, textProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString textProtocol1 = new SpannableString(App.getInstance().getString(R.string.text_protocol4));
        textProtocol1.setSpan(new PrivacySpan(this), 0, textProtocol1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // On screen the order is first link, space, connective text, space, second link. Appending
        // the SpannableString pieces keeps their spans.
        protocolText.append(textProtocol);
        protocolText.append(context.getString(R.string.blank_space));
        protocolText.append(context.getString(R.string.text_protocol3));
        protocolText.append(context.getString(R.string.blank_space));
        protocolText.append(textProtocol1);

        protocolText.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        protocolText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));//设置点击过程中的颜色
    }

    /**
     * 链接判断
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only for a non-null context whose active network reports available. Every
        // other path calls CommonUtils.showToast with the network error string and returns false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // A null active network, meaning no current default connection, falls through to the
            // toast.
            if (activeNetworkInfo != null) {
                // When an active network exists, its isAvailable result is returned as is. A false
                // result here returns false without showing the toast.
                return activeNetworkInfo.isAvailable();
            }
        }
        CommonUtils.showToast(R.string.global_tip_network_error); // 网络错误
        return false;
    }
}
