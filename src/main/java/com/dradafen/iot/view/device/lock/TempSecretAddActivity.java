/*
 * Screen for adding a temporary door lock secret whose initData2 inflates its layout, binds views
 * with Butter Knife, sets the common settings title and enables the title bar. The device online,
 * offline, status query and refresh callbacks from BaseControlActivity are all left empty, so
 * device or group state updates do nothing on this page.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;

public class TempSecretAddActivity extends BaseControlActivity {

    protected Handler handler11 = new Handler(Looper.getMainLooper());

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_temp_secret_add);
        // The binder runs after setContentView, since it can only find views in content that has
        // already been inflated.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler11.removeCallbacks(null);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void queryDeviceStatus() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void refreshDeviceState() {

    }
}
