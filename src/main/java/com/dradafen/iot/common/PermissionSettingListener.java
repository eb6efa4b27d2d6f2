package com.dradafen.iot.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * OK button of the never-ask-again permission dialog: opens this app's details page in system
 * settings, where the user can grant the denied permissions by hand. A failure is only logged.
 */
public class PermissionSettingListener implements View.OnClickListener {
    private final Activity activity;

    public PermissionSettingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
