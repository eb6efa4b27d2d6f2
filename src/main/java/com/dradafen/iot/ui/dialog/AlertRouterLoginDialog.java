package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.params.RouteCommands;

/**
 * Asks for the router's user name and password and logs in with them. While the login runs both
 * fields are disabled; RouterLoginCallback closes the dialog on success and re-enables the fields.
 * Cancel (button or back) goes to the caller's cancel listener.
 */
public class AlertRouterLoginDialog extends AppCompatDialog {
    private final int deviceId;
    EditText mEtName;
    EditText mEtPassword;

    /**
     * @param cancelOutside whether a touch outside the dialog cancels it
     */
    public AlertRouterLoginDialog(Context context, int deviceId, boolean cancelOutside,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context);
        this.deviceId = deviceId;
        setCanceledOnTouchOutside(cancelOutside);
        setOnCancelListener(cancelListener);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The password field. Call before show(): onCreate puts it in place of the layout's
     * et_password.
     */
    public void setInputView(EditText passwordView) {
        this.mEtPassword = passwordView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_router_login);
        mEtName = findViewById(R.id.et_name);
        mEtPassword = TextEditDialog.placeInput(mEtPassword, (EditText) findViewById(R.id.et_password));
        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtName.getText().toString();
                String password = mEtPassword.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showToast(R.string.global_tip_pwd_not_null);
                    return;
                }
                mEtName.setEnabled(false);
                mEtPassword.setEnabled(false);
                RouteCommands.routeLogin(deviceId, name, password, new RouterLoginCallback(AlertRouterLoginDialog.this));
            }
        });
    }
}
