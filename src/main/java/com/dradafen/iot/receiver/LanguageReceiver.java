package com.dradafen.iot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.LogUtils;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("LanguageReceiver", "LanguageReceiver onReceive");
        AppActivityManager.getInstance().onLanguageChanged();
    }
}
