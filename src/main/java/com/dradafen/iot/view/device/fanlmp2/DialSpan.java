/*
 * Clickable text span that opens the phone dialer with the URI from the fanlmp_error_7_resolve_2
 * string resource when tapped, and draws its text in the text_select colour without an underline.
 */
package com.dradafen.iot.view.device.fanlmp2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meshsmart.iot.R;

class DialSpan extends ClickableSpan {

    final FanLmp2Activity activity;

    DialSpan(FanLmp2Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(activity.getString(R.string.fanlmp_error_7_resolve_2)));
        // Starting only when some app handles ACTION_DIAL avoids the exception startActivity
        // throws on devices without a dialer.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getResources().getColor(R.color.text_select));
        ds.setUnderlineText(false);
    }
}
