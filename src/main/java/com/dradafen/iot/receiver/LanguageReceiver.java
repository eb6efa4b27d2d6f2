/*
 * On any broadcast it receives, re-applies the app's stored language to the SDK and then tells the
 * activity manager that the language changed.
 */
package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradafen.sdk.SYSdk;
import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("LanguageReceiver", "LanguageReceiver onReceive");
        // Requests carry the language App.onCreate gave the SDK; keep it the app's language.
        SYSdk.setLanguage(LanguageUtils.getLanguage(context));
        // Runs after the SDK update, so work started by this notification already finds the SDK on
        // the new language.
        AppActivityManager.getInstance().onLanguageChanged();
    }
}
