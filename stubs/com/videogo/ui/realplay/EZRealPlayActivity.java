package com.videogo.ui.realplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.EzvizApplication;
import com.videogo.ICamera;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * Stand-in for the camera open SDK's live view screen (com.videogo.ui.realplay.EZRealPlayActivity):
 * no video; it shows the device's name from the app's ICamera hook and opens the app's settings
 * activity with the device and camera info it was started with.
 */
public class EZRealPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        final ICamera camera = EzvizApplication.getCamera();
        EZDeviceInfo deviceInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String name = camera != null ? camera.getDeviceName(deviceId) : null;
        if ((name == null || name.isEmpty()) && deviceInfo != null) {
            name = deviceInfo.getDeviceName();
        }
        title.setText(name);
        layout.addView(title);
        TextView video = new TextView(this);
        video.setText("No video");
        layout.addView(video);
        Button settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null || camera.getDeviceSettingsClass() == null) {
                    return;
                }
                // Passed on as the app's camera settings pages pass it: device and camera info
                // inside "Bundle", the device id under "intentCode" and "DEVICE_ID".
                Intent intent = new Intent(EZRealPlayActivity.this, camera.getDeviceSettingsClass());
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO"));
                bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO"));
                intent.putExtra("Bundle", bundle);
                intent.putExtra("intentCode", deviceId);
                intent.putExtra("DEVICE_ID", deviceId);
                startActivity(intent);
            }
        });
        layout.addView(settings);
        setContentView(layout);
    }
}
