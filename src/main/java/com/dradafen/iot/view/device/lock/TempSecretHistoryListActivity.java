/*
 * A screen that shows the door-lock history list layout under the settings title, with the title
 * bar turned on. Every device-state hook it overrides from BaseControlActivity has an empty body,
 * so the screen does not react to the device going online or offline, to state refreshes, or to
 * status queries.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;

public class TempSecretHistoryListActivity extends BaseControlActivity {


    /**
     * The handler is tied to the main looper, so any runnable posted through it runs on the UI
     * thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // current content view.
        setContentView(R.layout.activity_door_lock_history_list);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
    }

    @Override
    protected void refreshGroupState() {

    }


    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void queryDeviceStatus() {

    }

}
