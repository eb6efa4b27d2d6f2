/*
 * Drives a batch gateway-add screen that keeps the display on, enables Bluetooth, calls
 * startActivate(1) on a GatewayBatchAddController and lists devices as GatewayBleConfigListener
 * reports them while a spinner turns. Each report restarts a 150-second timer through
 * checkoutTimeout. When the timer fires, the controller is destroyed and the screen shows either
 * the found count or the failure panel. showConfigResult is the other exit: it turns reason codes
 * into dialogs or toasts, then switches to success or failure.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.content.Intent;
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

import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;

public class BatchAddGatewayBleConfigActivity extends BaseAddDeviceActivity {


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
    TextView mTvFailReason;
    /**
     * mainHandler is handed to the controller. timeoutHandler holds nothing but the pending
     * timeout runnable, so clearing all its callbacks cancels just that timer.
     */
    Handler mainHandler;
    Handler timeoutHandler;
    GatewayBatchAddController gatewayManager;
    DeviceListAdapter adapter;
    AlertMsgCenterDialog confirmDialog;

    /**
     * Set in initViews and on retry, and cleared only when showConfigResult reports failure. While
     * it is true, onBackPressed asks before leaving.
     */
    boolean configStarted = false;

    /**
     * Set by GatewayBleConfigListener when a new device is listed and not reset here. It decides
     * which panel the timeout shows.
     */
    boolean deviceFound = false;

    @Override
    protected void initListeners() {

    }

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

                // The UI is put back into its in-progress look before the same controller restarts
                // scanning.
                gatewayManager.restartScan3();

                mRlConfigIng.setVisibility(View.VISIBLE);
                mRlConfigFail.setVisibility(View.GONE);
                configStarted = true;
                startProgressAnimation();
                // Restarts the 150 s window, replacing any timer still pending.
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
        // Stopping the controller and dropping the pending timer keep the timeout runnable from
        // touching views after destruction.
        gatewayManager.destroy();
        timeoutHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBackPressed() {
        if (configStarted) {
            // A dialog is built only when none is showing, so repeated back presses do not stack
            // them. Confirming destroys the controller and finishes.
            if (confirmDialog == null || !confirmDialog.isShowing()) {
                confirmDialog = new AlertMsgCenterDialog(this, R.string.x0153, new View.OnClickListener() {

                    public void onClick(View v) {
                        gatewayManager.destroy();
                        finish();
                    }
                });
                confirmDialog.show();
            }
            return;
        }
        // With no configuration running, the base class decides whether to close.
        finishIfAllowed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so the display stays on for the whole scan
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        long time = System.currentTimeMillis();
        // mainHandler is pinned to the main looper, while timeoutHandler takes the looper of the
        // calling thread.
        mainHandler = new Handler(getMainLooper());
        timeoutHandler = new Handler();
        LeBluetooth.getInstance().enable(context2);
        gatewayManager = new GatewayBatchAddController(addDeviceParams, mainHandler);
        // The listener is attached before startActivate(1) is called. The views used below come
        // from the binding done in initData2, so that must run first.
        gatewayManager.setOnBatchAddDeviceListener(new GatewayBleConfigListener(this));

        gatewayManager.startActivate(1);
        configStarted = true;


        adapter = new DeviceListAdapter(new ArrayList<>());
        mRvDevice.setAdapter(adapter);
        mRvDevice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        startProgressAnimation();
        checkoutTimeout();
    }

    // (Re)starts the 150 s timer after which the scan stops and the result is shown
    final void checkoutTimeout() {
        // Drops the earlier timer so only the latest 150 000 ms window counts. For example, a
        // device found at 100 s moves the end to 250 s.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gatewayManager.destroy();
                // With devices found, the guide text is x0055 formatted with the adapter count;
                // for example, three listed devices fill its argument with 3.
                if (deviceFound) {
                    mIvCircleProgress.clearAnimation();
                    String string = String.format(getString(R.string.x0055), adapter.getItemCount());
                    mTvGuide.setText(string);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.VISIBLE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);

                    mIvConfigSuccess.setVisibility(View.VISIBLE);

                } else {
                    // With no device, the failure panel replaces the progress panel, and
                    // configStarted stays as it was.
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                }
            }
        }, 150000);
    }

    private void startProgressAnimation() {
        // Spins the ring about its own centre, 360 degrees every 2000 ms. A repeat count of -1
        // loops until clearAnimation is called.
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
        // The layout must be set before ButterKnife.bind, since every bound view is required and a
        // missing one throws.
        setContentView(R.layout.activity_batch_add_mesh_config);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title2));
        enableTitleBar();
        swipeBackActive = false;
        View backView = findViewById(R.id.tb_back);
        // tb_back may be absent. When present, it routes to onBackPressed so the confirmation
        // dialog applies there too.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Callable from any thread, since all the work is posted to the UI thread. Reasons -4 and
     * 22003 show a dialog that finishes. 22004 shows one that finishes, broadcasts the
     * ConfigDeviceSuccess action and opens AddDeviceNewActivity. 22135 and 22002 only toast, and
     * any other reason adds nothing before the result switch.
     */
    void showConfigResult(boolean success, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (reason) {
                    case -4:
                    case 22003:
                        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, getString(R.string.x0152), new View.OnClickListener() {

                            public void onClick(View v) {
                                finish();
                            }
                        });
                        dialog.setShowCancel(false);
                        dialog.show();
                        break;
                    case 22004:
                        AlertMsgCenterDialog dialog2 = new AlertMsgCenterDialog(BatchAddGatewayBleConfigActivity.this, getString(R.string.x0317), new View.OnClickListener() {

                            public void onClick(View v) {
                                finish();
                                Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
                                sendBroadcast(intent);
                                openPage(AddDeviceNewActivity.class);

                            }
                        });
                        dialog2.setShowCancel(false);
                        dialog2.show();
                        break;
                    case 22135:
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0220);
                        break;
                    case 22002:
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0142);
                        break;
                }

                // Any open leave-confirmation dialog is dismissed, since the outcome is now shown.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }

                if (success) {
                    mIvCircleProgress.clearAnimation();
                    String string = String.format(getString(R.string.x0055), adapter.getItemCount());
                    mTvGuide.setText(string);
                    mItemTip.setText(R.string.x0056);
                    mItemTip.setVisibility(View.GONE);
                    mIvCircleProgress.setVisibility(View.INVISIBLE);
                    mIvConfigSuccess.setVisibility(View.VISIBLE);
                } else {
                    mRlConfigFail.setVisibility(View.VISIBLE);
                    mTvFailReason.setText(R.string.x0212);
                    mRlConfigIng.setVisibility(View.GONE);
                    mItemTip.setVisibility(View.GONE);
                    // Clearing the flag lets the next back press finish without asking.
                    configStarted = false;
                }

            }
        });
    }
}
