/*
 * Shows a share QR code for one home and refreshes it on a timer. initData2 sets up the layout,
 * the event bus and the loading state, plus a Timer that runs a QrRefreshTask every period.
 * initViews reads the home id from the intent, checks that the home is in the SDK cache, and
 * requests the code. A non-empty code string goes to a QrCodeGenerator run on the UI thread. An
 * empty string only switches to content, and errors go to showError. The timer and task are
 * cancelled in onDestroy.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeQRCodeActivity extends BaseActionActivity {
    ImageView mItemQrcode;
    RelativeLayout mRlContainer;
    private int homeId;
    private HomeModel home;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Cancels the Timer and the task and nulls both, so it is a no-op when nothing is scheduled.
     * initData2 calls it before creating a new pair, so a repeated setup does not leave an old
     * timer running.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Uses the homeId set by initViews; that path finishes first when the id is 0 or the home is
     * not cached.
     */
    final void requestShareQRCode() {
        SYSdk.getHomeInstance().getHomeShareQRCode(homeId, new ResultCallBack<String>() {
            @Override
            public void onError(String code, String error) {
                showError(code, error);
            }

            @Override
            public void onSuccess(String t) {
                if (TextUtils.isEmpty(t)) {
                    showContent();
                } else {
                    runOnUiThread(new QrCodeGenerator(HomeQRCodeActivity.this, t));
                }
            }
        });
    }

    /**
     * Retry path: shows the loading state again, then repeats the same request.
     */
    @Override
    public void onReloadData() {
        showLoading();
        requestShareQRCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // For any listed code, the page closes if the home has left the cache. Only code 10006
        // with the home still present reloads, by re-reading the intent and requesting a new code.
        // initListeners is empty, so that call has no effect.
        switch (msg.what) {
            case 10002:
            case 10006:
            case 22225:
            case 22226:
                if (SYSdk.getCacheInstance().getHomeForId(homeId) == null) {
                    finish();
                } else if (msg.what == 10006) {
                    initViews();
                    initListeners();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent, and the check below treats 0 as missing data.
        homeId = getIntent().getIntExtra("homeId", 0);
        home = SYSdk.getCacheInstance().getHomeForId(homeId);

        if (homeId == 0 || home == null) {//未拉到数据的情况 finish
            finish();
            return;
        }

        requestShareQRCode();

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_qrcode);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0166));
        enableTitleBar();
        registerEventBus();
        cancelTimers();
        timer = new Timer();
        // The first run comes after one full period, not immediately. The first code comes from
        // the request made in initViews.
        timerTask = new QrRefreshTask(this);
        // refresh the QR code every 10 minutes
        timer.schedule(timerTask, 600000L, 600000L);
        setLoadSir(mRlContainer);

        showLoading();
    }

    @Override
    protected void initListeners() {

    }
}
