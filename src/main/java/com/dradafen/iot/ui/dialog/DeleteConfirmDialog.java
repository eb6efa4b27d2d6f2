/*
 * Shows a confirmation with a title, an optional top line, and OK and cancel buttons; each button
 * runs its optional listener and then dismisses the dialog. Constructors only store texts and
 * listeners, so texts given as resource ids are resolved at construction with the passed context.
 * onCreate inflates the layout, wires the buttons and applies the stored texts. The getters and
 * setOkText work on views that exist only after onCreate.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;

public class DeleteConfirmDialog extends BaseDialog {

    private Context context;
    private String title;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private TextView titleView;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * topText, cancelText and okText are set only by the seven-argument constructors. The shorter
     * constructors leave them null, so the layout's own button texts are kept and the top line is
     * hidden.
     */
    private String topText;
    private String cancelText;
    private String okText;
    private TextView topView;
    private TextView divider;

    public DeleteConfirmDialog(Context context, String title, View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.title = title;
    }

    /**
     * Returns null until onCreate has run; this and the other getters let callers adjust views
     * after showing.
     */
    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getDivider() {
        return divider;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        titleView = findViewById(R.id.alert_title);
        titleView.setText(title);
        cancelButton = findViewById(R.id.alert_cancel);
        topView = findViewById(R.id.alert_top);
        okButton = findViewById(R.id.alert_ok);
        divider = findViewById(R.id.alert_divider);
        // okListener is read at click time, so calling setOnClickListener after showing still
        // takes effect.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If okListener throws, the exception is printed and dismiss is skipped,
                    // leaving the dialog open.
                    if (okListener != null) okListener.onClick(v);
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) cancelListener.onClick(v);
                // Both buttons call dismiss rather than cancel, so neither runs an
                // OnCancelListener set on this dialog.
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // An empty or null top text hides the top view, so it takes no space.
        if (!TextUtils.isEmpty(topText)) {
            topView.setVisibility(View.VISIBLE);
            topView.setText(topText);
        } else {
            topView.setVisibility(View.GONE);
        }
        // Only non-empty texts replace the button labels from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okButton.setText(okText);
        }
    }

    /**
     * Replaces only the OK listener; the cancel listener can be set only through a constructor.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        okListener = listener;
    }

    /**
     * Ignored before onCreate because okButton is still null; after onCreate, the given text
     * replaces the label at once.
     */
    public void setOkText(String strRes) {
        if (okButton == null) return;
        okButton.setText(strRes);
    }

    /**
     * titleText is a string resource id, resolved immediately through the given context.
     */
    public DeleteConfirmDialog(Context context, int titleText, View.OnClickListener okListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.title = this.context.getString(titleText);
    }

    /**
     * top is taken as literal text and may be null to hide the top line; the three ints are string
     * resource ids.
     */
    public DeleteConfirmDialog(Context context, String top, int titleText, int cancelText, int okText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.title = this.context.getString(titleText);
        this.topText = top;
        this.cancelText = this.context.getString(cancelText);
        this.okText = this.context.getString(okText);
    }

    /**
     * Same as the previous constructor, except that the title is literal text.
     */
    public DeleteConfirmDialog(Context context, String top, String title, int cancelText, int okText, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context);
        this.context = context;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        this.title = title;
        this.topText = top;
        this.cancelText = this.context.getString(cancelText);
        this.okText = this.context.getString(okText);
    }
}
