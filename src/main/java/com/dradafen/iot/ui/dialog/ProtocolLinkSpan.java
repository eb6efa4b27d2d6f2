/*
 * Clickable text span for a privacy dialog. When the dialog reports a network connection, it opens
 * the user agreement page in WebviewActivity; otherwise it does nothing. It draws the link in the
 * text_select color without an underline.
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

class ProtocolLinkSpan extends ClickableSpan {
  final PrivacyDialog dialog;

  ProtocolLinkSpan(PrivacyDialog z) {
    super();
    this.dialog = z;
  }

  @Override
  public void onClick(View view) {
    // Without a connection the tap is ignored, and no message is shown.
    if (dialog.isNetworkAvailable(dialog.context)) {
      Intent intent = new Intent(dialog.getContext(), WebviewActivity.class);
      intent.putExtra("title", dialog.context.getString(R.string.text_protocol_title));
      String url = "https://file.vendor.example/app/user_agreement.html";
      intent.putExtra("url", url);
      LogUtils.debug("AlertPrivaceDialog", "onViewClicked() called with: url = [" + url + "]");
      dialog.context.startActivity(intent);
    }
  }

  @Override
  public void updateDrawState(TextPaint textPaint) {
    textPaint.setColor(App.getInstance().getResources().getColor(R.color.text_select));
    textPaint.setUnderlineText(false);
  }
}
