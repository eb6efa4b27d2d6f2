/*
 * Drives a batch mesh-add screen that keeps the display on, enables Bluetooth and starts a
 * MeshBatchAddController scan with a MeshBleConfigListener attached, while a spinner turns under a
 * 150-second timer. When the timer fires, the controller is destroyed, configStarted is cleared
 * and configSucceeded picks the success view or the failure panel. Retry restarts the scan and the
 * timer, and back presses ask for confirmation while configStarted is true.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddMeshBleConfigActivity extends BaseAddDeviceActivity {


    RecyclerView mRvDevice;
    Button mBtFun1;
    RelativeLayout mRlConfigIng;
    Button mBtRetry;
    RelativeLayout mRlConfigFail;
    TextView mTvNoDevice;
    TextView mTvGuide;
    TextView mItemTip;
    ImageView mIvConfigSuccess;
    ImageView mIvCircleProgress;

    Handler mainHandler;
    Handler timeoutHandler;
    MeshBatchAddController meshManager;
    DeviceListAdapter adapter;
    AlertMsgCenterDialog confirmDialog;

    /**
     * Read only when the timeout fires, to choose between the found-count view and the failure
     * panel.
     */
    boolean configSucceeded = false;
    /**
     * Set in initViews and on retry, and cleared when the timer fires. While it is true,
     * onBackPressed asks before leaving.
     */
    boolean configStarted = false;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_retry:
                // Ignores the tap when ButtonFastUtil flags a repeated click on this button.
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_retry)) return;
                long time = System.currentTimeMillis();

                mTvGuide.setText(R.string.x0051);
                mItemTip.setVisibility(View.GONE);
                mIvCircleProgress.setVisibility(View.VISIBLE);
                mIvConfigSuccess.setVisibility(View.INVISIBLE);

                // The UI is reset to in-progress before restartScan2, and the timer restarts after
                // it.
                meshManager.restartScan2();

                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                configStarted = true;
                startProgressAnimation();
                checkoutTimeout();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun1)) return;


                openPage(MainActivity.class);
                finish();

                break;


        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the controller and clearing the timer keep the timeout runnable from running
        // against destroyed views.
        meshManager.destroy();
        timeoutHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBackPressed() {
        if (configStarted) {
            // Only one confirmation dialog exists at a time. Confirming destroys the controller
            // and finishes.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                confirmDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {

                    public void onClick(View v) {
                        meshManager.destroy();
                        finish();
                    }
                });
                confirmDialog.show();
            }
            return;
        }
        // With nothing running, the base class decides whether to close.
        finishIfAllowed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the display stays on through the scan window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        long time = System.currentTimeMillis();
        // The no-argument Handler binds mainHandler to the looper of the thread running initViews,
        // unlike the gateway screen's explicit main looper.
        mainHandler = new Handler();
        timeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(context2);
        meshManager = new MeshBatchAddController(addDeviceParams, mainHandler);
        // The listener is attached before startScan2 is called. The views used below come from the
        // binding done in initData2.
        meshManager.setOnBatchAddDeviceListener(new MeshBleConfigListener(this));
        meshManager.startScan2();


        adapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(adapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        configStarted = true;
        startProgressAnimation();
        checkoutTimeout();
    }

    // (Re)starts the 150 s timer after which the scan stops and the result is shown
    final void checkoutTimeout() {
        // Cancels any pending timer so only the latest 150 000 ms window counts. For example, a
        // retry at 60 s ends the wait at 210 s.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                meshManager.destroy();
                // After a timeout, back presses finish without a prompt.
                configStarted = false;
                if (configSucceeded) {
                    mIvCircleProgress.clearAnimation();
                    String string = String.format(getString(R.string.x0055), adapter.getItemCount());
                    mTvGuide.setText(string);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.GONE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);

                    mIvConfigSuccess.setVisibility(View.VISIBLE);

                } else {
                    // The failure panel replaces the progress panel, and the timeout is also
                    // logged under the base class tag.
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);


                    LogUtils.debug(tag, "checkoutTimeout run() called");
                }
            }
        }, 150000);
    }

    private void startProgressAnimation() {
        // One turn about the view's centre every 2000 ms, repeated without end until
        // clearAnimation is called.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(2000);
        animation.setRepeatCount(-1);
        animation.setFillAfter(true);
        mIvCircleProgress.setAnimation(animation);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Shares the gateway screen's layout. The content must be set before ButterKnife.bind, or
        // the required lookups throw.
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title2));
        enableTitleBar();
        swipeBackActive = false;
        View backView = findViewById(R.id.tb_back);
        // When tb_back exists, it routes to onBackPressed so the confirmation applies.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
