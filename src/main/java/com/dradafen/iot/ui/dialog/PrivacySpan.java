/*
 * A clickable text span for a PrivacyDialog that opens a fixed privacy page in WebviewActivity. A
 * click does nothing while the dialog reports no network. Otherwise the span passes the title
 * string and page address as the "title" and "url" extras and starts the activity from the
 * dialog's context.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.view.my.WebviewActivity;

class PrivacySpan extends ClickableSpan {
    final PrivacyDialog dialog;

    PrivacySpan(PrivacyDialog privacyDialog) {
        super();
        this.dialog = privacyDialog;
    }

    @Override 
    public void onClick(View view) {
        PrivacyDialog privacyDialog = this.dialog;
        if (!privacyDialog.isNetworkAvailable(privacyDialog.context)) {
            return;
        }
        Intent intent = new Intent(this.dialog.getContext(), WebviewActivity.class);
        intent.putExtra("title", App.getInstance().getString(R.string.text_private_title));
        String str = "https://files.example/app/privacy.html";
        intent.putExtra("url", str);
        LogUtils.debug("AlertPrivaceDialog", "onViewClicked() called with: url = [" + str + "]");
        this.dialog.context.startActivity(intent);
    }

    @Override 
    public void updateDrawState(TextPaint textPaint) {
        // Draws the span in the text_select colour without the default underline.
        textPaint.setColor(this.dialog.context.getResources().getColor(R.color.text_select));
        textPaint.setUnderlineText(false);
    }
}
