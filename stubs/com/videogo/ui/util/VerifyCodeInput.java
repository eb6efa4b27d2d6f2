package com.videogo.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stand-in for the camera open SDK's verify code dialog (com.videogo.ui.util.VerifyCodeInput): asks
 * for the device's verify code and hands what was typed to the listener.
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    public static Dialog VerifyCodeInputDialog(Context context, boolean isRetry, final VerifyCodeInputListener listener) {
        final EditText editText = new EditText(context);
        return new AlertDialog.Builder(context)
                .setTitle(isRetry ? "Verify code is wrong, enter it again" : "Enter the device verify code")
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onInputVerifyCode(editText.getText().toString().trim());
                        }
                    }
                })
                .create();
    }
}
