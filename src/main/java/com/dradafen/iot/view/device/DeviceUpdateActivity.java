/*
 * Shows a device's firmware upgrade state and lets the user start an upgrade. On start it asks the
 * server for upgrade info and fills in the version note, the update content, the state image and
 * the button. The button's text also serves as the page state that the click listener checks.
 * Starting an upgrade, or finding one already running, shows an animated image and arms a 60
 * second check. MQTT events carrying this device's id then report success or failure, update the
 * image and button, and cancel that check.
 */
package com.dradafen.iot.view.device;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorretra.applib.utils.FileUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.data.bean.UpdateInfoBean;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity extends BaseActionActivity {

    @BindView(R.id.sdv_state)
    SimpleDraweeView sdvState;
    @BindView(R.id.bt_update)
    Button btUpdate;
    @BindView(R.id.iv_note)
    ImageView ivNote;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Id of the device being upgraded, read from the launching intent; event messages that carry
     * any other id are ignored.
     */
    int curDeviceId;
    boolean success;
    String curVersion;
    Handler mHandler;
    /**
     * Runs once, 60 seconds after an upgrade begins, unless a success or failure event or
     * onDestroy removes it first. It only warns when the phone has no network or the MQTT link is
     * down, and it never changes the page state.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!NetStatusUtil.isConnected(DeviceUpdateActivity.this)
                    || !MQTTManager.getInstance().isRealConnect()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.global_tip_network_error);
                    }
                });
            }
        }
    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_update);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_update));
        enableTitleBar();
        registerEventBus();
    }

    @Override
    protected void initViews() {
        // Must be set before the request below, which sends this id to the server.
        curDeviceId = getIntentCode();
        initDeviceUpdateInfo();
        // Retrofit's enqueue returns before the response arrives, so this handler is assigned
        // before the callback can arm the timeout through it.
        mHandler = new Handler();
    }

    private void initDeviceUpdateInfo() {
        showProgress(R.string.loading);
        // Token saved under data_user_token; an empty string is sent when none is stored.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService()
                .getDeviceUpgradeInfo(RequestBodyManager.getDeviceUpgradeInfo(token, curDeviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable t, String result, String msg) {
                        dismissProgress();
                        // The state image and button become visible on every response, before the
                        // outcome is checked.
                        sdvState.setVisibility(View.VISIBLE);
                        btUpdate.setVisibility(View.VISIBLE);
                        if (t == null) {
                            try {
                                // A body that is the literal text null is treated as no update
                                // available: empty version and content, and the latest-version
                                // state.
                                if ("null".equals(result)) {
                                    initVersionView("false", "", "");
                                } else {
                                    UpdateInfoBean bean = new Gson().fromJson(result, UpdateInfoBean.class);
                                    initVersionView(bean.getIsUpdate(), bean.getVersionInfo(), bean.getUpdateContent());
                                    // Status 3 puts the page straight into the in-progress state
                                    // and arms the timeout, the same as right after the user
                                    // starts an upgrade.
                                    if (bean.getDeviceStatus() == 3) {
                                        refreshViewUpdateNow();
                                        startTimeoutCheckTask();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                btUpdate.setText(R.string.device_update_get_version_failure);
                                sdvState.setImageResource(R.mipmap.bg_update_fail);
                            }
                        } else {
                            // With a null message the failure is silent and the button keeps its
                            // current text.
                            if (msg != null) {
                                showToast(msg);
                                btUpdate.setText(R.string.device_update_get_version_failure);
                                sdvState.setImageResource(R.mipmap.bg_update_fail);
                            }
                        }
                    }
                });
    }

    private void startTimeoutCheckTask() {
        // 60000 ms is one minute. Posting again without cancelling queues a second run, while
        // removeCallbacks removes every queued run.
        mHandler.postDelayed(mRunnable, 60000);
    }

    private void cancelCheckTask() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)/* 在ui线程中执行*/
    public void onEventMainThread(EventMsgObject msgObject) {
        switch (msgObject.what) {
            case 21018: { //  远程升级成功
                try {
                    // msg carries the device id as text; a non-numeric value throws, is caught,
                    // and leaves the page unchanged.
                    int id = Integer.parseInt(msgObject.msg);
                    // return leaves the whole method, so events for other devices change nothing.
                    if (curDeviceId != id) return;
                    // success is set only here. Cancelling the timeout means no network warning
                    // follows a finished upgrade.
                    success = true; cancelCheckTask();
                    // This text is what makes a later tap close the page in initListeners.
                    btUpdate.setText(R.string.device_update_page_update_success);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                }catch (Exception e){ e.printStackTrace(); }
            } break;
            case 21019: { // 远程升级失败
                try {
                    int id = Integer.parseInt(msgObject.msg);
                    if (curDeviceId != id) return;
                    // The failure text matches neither click branch, so tapping afterwards does
                    // nothing.
                    cancelCheckTask();
                    btUpdate.setText(R.string.device_update_page_update_failure);
                    sdvState.setImageResource(R.mipmap.bg_update_fail);
                }catch (Exception e){ e.printStackTrace(); }
            } break;
        }
    }

    /**
     * @param isUpdate          是否需要更新
     * @param version           新版本号
     * @param updateContent     更新内容
     */
    private void initVersionView(String isUpdate, String version, String updateContent) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curVersion = version;
                // Example: version 2.1 gives (2.1), which is inserted into the note format; an
                // empty version inserts nothing.
                String temp = TextUtils.isEmpty(version) ? "" : "(" + version + ")";
                tvVersion.setText(String.format(getString(R.string.device_update_page_note), temp));
                tvContent.setText(updateContent);
                // Only the exact string false changes the button and image; any other value leaves
                // the button text as it was.
                if (isUpdate.equals("false")) {
                    btUpdate.setText(R.string.global_tip_latest_version);
                    sdvState.setImageResource(R.mipmap.bg_update_succes);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text is the state. The download text starts an upgrade, the
                // success text closes the page, and every other text is ignored.
                if (btUpdate.getText().equals(getString(R.string.device_update_page_download))) {
                    // An offline device gets a toast and no request is sent.
                    if(!DeviceDataManager.getInstance().getDeviceForId(curDeviceId).isOnline()){
                        showToast(R.string.device_off_line_hint);
                        return;
                    }
                    updateDevice();
                } else if (btUpdate.getText().equals(getString(R.string.device_update_page_update_success))) {
                    finish();
                }
            }
        });
    }

    private void updateDevice() {
        String token = (String)  SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService()
                .updateDevice(RequestBodyManager.updateDevice(token, curDeviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable t, String bodyStr, String msg) {
                        if (t == null) {
                            // A successful call only means the upgrade was requested; the result
                            // comes later through the 21018 and 21019 events.
                            showToast(R.string.global_tip_start_update);
                            refreshViewUpdateNow();
                            startTimeoutCheckTask();
                        } else {
                            // On failure the button keeps its download text, so the user can tap
                            // again; a null message shows nothing.
                            if (msg != null) showToast(msg);
                        }
                    }
                });
    }

    private void refreshViewUpdateNow(){
        // The animated resource is loaded by Fresco through a URI with autoplay on, so it plays
        // while the upgrade runs.
        Uri uri = FileUtil.getUriFromDrawableRes(App.getApp(), R.mipmap.gif_updateing);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri).setAutoPlayAnimations(true).build();
        sdvState.setController(controller);
        // The updating text matches no click branch, so taps are ignored until an event replaces
        // it.
        btUpdate.setText(R.string.device_update_page_updateing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot show a toast after the page is gone.
        mHandler.removeCallbacks(mRunnable);
    }


}
