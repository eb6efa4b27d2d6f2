/*
 * Confirm dialog with a title, an optional line above it, and OK and Cancel buttons whose
 * listeners run before the dialog is dismissed. Constructors resolve string resources at once, and
 * onCreate applies the stored strings, keeping the layout's own labels where no text was given.
 * The first two constructors set only the title and OK listener. The last two also set the top
 * line, button labels and Cancel listener. Later setters change the OK listener, the OK label or
 * Cancel visibility, and the view setters only work once the dialog has been created.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class AlertMsgDialog extends BaseDialog {
    private TextView okButton;
    private TextView cancelButton;
    private String title;

    private TextView titleView;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private String cancelText;
    private String okText;
    /**
     * Used only to resolve string resources in the constructors.
     */
    private Context context;
    private TextView topView;
    private String topText;

    /**
     * Resolves stringID now, so an unknown id fails at construction rather than at show time.
     */
    public AlertMsgDialog(Context context, int stringID,  View.OnClickListener okListener) {
        super(context);
        this.context=context;
        this.okListener = okListener;
        this.title = this.context.getString(stringID);

    }
    public AlertMsgDialog(Context context, String title,  View.OnClickListener okListener) {
        super(context);
        this.context=context;
        this.okListener = okListener;
        this.title = title;

    }

    /**
     * All three ids are resolved at construction; topText may be null or empty to hide the top
     * line.
     */
    public AlertMsgDialog(Context context, String topText, int stringID, int cancelStringID,int okStringID,  View.OnClickListener okListener,View.OnClickListener cancelListener) {
        super(context);
        this.context=context;
        this.okListener = okListener;
        this.cancelListener=cancelListener;
        this.title = this.context.getString(stringID);
        this.topText=topText;
        this.cancelText = this.context.getString(cancelStringID);
        this.okText = this.context.getString(okStringID);
    }     public AlertMsgDialog(Context context, String topText,String title, int cancelStringID,int okStringID,  View.OnClickListener okListener,View.OnClickListener cancelListener) {
        super(context);
        this.context=context;
        this.okListener = okListener;
        this.cancelListener=cancelListener;
        this.title = title;
        this.topText=topText;
        this.cancelText = this.context.getString(cancelStringID);
        this.okText = this.context.getString(okStringID);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        this.titleView = (TextView) findViewById(R.id.alert_title);
        this.titleView.setText(title);
        this.cancelButton = (TextView) findViewById(R.id.alert_cancel);
        this.topView = (TextView) findViewById(R.id.alert_top);
        this.okButton = (TextView) findViewById(R.id.alert_ok);
        TextView divider = (TextView) findViewById(R.id.alert_divider);

        // The listener field is read at click time, so setOnClickListener takes effect even after
        // the dialog is shown.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If okListener throws, dismiss() is skipped and the dialog stays open.
                try {

                    if (okListener != null)
                        okListener.onClick(v);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onClick(v);
                // Both buttons use dismiss() rather than cancel(), so neither triggers an
                // OnCancelListener.
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Null and empty both count as no top text; the view is then GONE, so it takes no space.
        if(!TextUtils.isEmpty(topText)){
            topView.setVisibility(View.VISIBLE);
            topView.setText(topText);
        }else{
            topView.setVisibility(View.GONE);
        }
        // An empty label keeps the layout's default button text, which is what the first two
        // constructors leave.
        if(!TextUtils.isEmpty(cancelText))  cancelButton.setText(cancelText);


        if(!TextUtils.isEmpty(okText))   okButton.setText(okText);
    }

    /**
     * Replaces only the OK listener; the Cancel listener is untouched.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        okListener=onClickListener;
    }

    /**
     * Does nothing before onCreate, and onCreate does not reapply this text, so it only takes
     * effect after show().
     */
    public void setOkText(String s) {
        if (this.okButton ==null) return;
         this.okButton .setText(s);
    }

    /**
     * Shows or hides the cancel button and its divider. Does nothing before the first show().
     */
    public void setCancelTextViewVisiable(int visibility) {
        if (this.cancelButton == null) return;
        this.cancelButton.setVisibility(visibility);
        View divider = findViewById(R.id.alert_divider);
        if (divider != null) divider.setVisibility(visibility);
    }

    /**
     * Null before onCreate.
     */
    public TextView getTitleView() {
        return  this.titleView;
    }
}
