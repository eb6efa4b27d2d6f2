/*
 * Modal privacy notice with OK and cancel buttons and a line of two tappable links, each opening
 * an agreement page in an in-app web view. onCreate wires each button to the caller's listener and
 * then closes the dialog, and builds the link line last. Each link first checks for an active
 * network; when there is none, only the error toast appears. showCancel decides whether the cancel
 * button and its divider are shown.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.view.my.WebviewActivity;

public class AlertPrivacyDialog extends AlertDialog {

    /**
     * Caller listeners; either may be null, and then its button only closes the dialog.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private TextView okView;
    private TextView cancelView;
    private TextView dividerView;

    /**
     * When false, onCreate hides cancel and the divider and switches the OK text to black.
     */
    private boolean showCancel = true;
    private TextView protocolView;

    /**
     * Used by the spans for strings, colors, the network check and starting the web view activity.
     */
    private Context context;

    public AlertPrivacyDialog(Context context, View.OnClickListener ok, View.OnClickListener cancel) {
        super(context);
        this.context = context ;
        this.okListener = ok;
        this.cancelListener = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_privace);

        TextView contentView = (TextView) findViewById(R.id.alert_content);
        protocolView = (TextView) findViewById(R.id.tv_protocol);
        cancelView = (TextView) findViewById(R.id.alert_cancel);
        dividerView = (TextView) findViewById(R.id.alert_divider);

        okView = (TextView) findViewById(R.id.alert_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before cancel(), so it still sees the dialog open. An
                // Exception thrown by either call is printed instead of propagating.
                try{
                    if (okListener != null) {
                        okListener.onClick(v);
                    }
                    cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel runs the caller's listener first and then closes, with no exception
                // handling.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                cancel();
            }
        });

        // Single-button layout: cancel and the divider go away and OK takes the black text color.
        if (!showCancel) {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            okView.setTextColor(getContext().getResources().getColor(R.color.text_black));
        }

        // If setting the background throws, the exception is printed and the window keeps its
        // default background.
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after protocolView has been looked up, because it appends to that view.
        initProtocolText();
    }


    /**
     * 设置隐私政策字符串
     */
    protected void initProtocolText() {
        // The whole string resource becomes one clickable span, from index 0 to its length.
        SpannableString userProtocol = new SpannableString(App.getInstance().getString(R.string.text_protocol2));
        ClickableSpan clickableUserProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Without a usable network the tap stops here, after the toast that checkNetwork
                // shows.
                if(!checkNetwork(context)){
                    return;
                }
                // The web view activity receives its page title and address as the extras "title"
                // and "url".
                Intent intent = new Intent(getContext() , WebviewActivity.class);
                intent.putExtra("title" , context.getString(R.string.text_protocol_title));
                String url = "https://files.vendor.example/app/user_agreement.html";
                intent.putExtra("url",  url);
                AppLogUtil.log("AlertPrivaceDialog", "onViewClicked() called with: url = [" + url + "]");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets the link color and removes the underline, replacing the default link look.
                ds.setColor(App.getInstance().getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        userProtocol.setSpan(clickableUserProtocolSpan , 0 , userProtocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privateProtocol = new SpannableString(App.getInstance().getString(R.string.text_protocol4));
        ClickableSpan clickablePrivateProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(!checkNetwork(context)){
                    return;
                }
                Intent intent = new Intent(getContext() , WebviewActivity.class);
                intent.putExtra("title" , App.getInstance().getString(R.string.text_private_title));
                String url = "https://files.vendor.example/app/privacy.html";
                intent.putExtra("url", url);
                AppLogUtil.log("AlertPrivaceDialog", "onViewClicked() called with: url = [" + url + "]");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        };
        privateProtocol.setSpan(clickablePrivateProtocolSpan , 0 , privateProtocol.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Builds the line as: first link, a space resource, the joining text, another space, then
        // the second link. append adds after any text the layout already put in the view.
        protocolView.append(userProtocol);
        protocolView.append(context.getString(R.string.blank_space));
        protocolView.append(context.getString(R.string.text_protocol3));
        protocolView.append(context.getString(R.string.blank_space));
        protocolView.append(privateProtocol);
        // LinkMovementMethod is what lets the spans receive taps; the transparent highlight stops
        // a selection color from flashing when a link is tapped.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }

    /**
     * 网络检查
     *
     * @param context activity上下文
     * @return true -> 当前网络可用， 否则 false
     */
    public boolean checkNetwork(Context context) {
        // Returns true only when a context is given and an active network exists and reports
        // itself available. A null context, or no active network, falls through to the toast and
        // false; an active but unavailable network returns false without the toast.
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = conn.getActiveNetworkInfo();
            if (net != null) {
                return net.isAvailable();
            }
        }
        CommonUtils.showToast(R.string.global_tip_network_error);
        return false;
    }
}
