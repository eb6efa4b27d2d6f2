/*
 * Runs a curtain control screen for one device or a group, both held in the inherited
 * controlModel. The open, close and stop buttons and two mirrored seek bars send commands through
 * controlModel and write the target percent into its cached device state. A Timer task then steps
 * the percent text every 200 ms while two ObjectAnimators slide the curtain images by up to 99 dp.
 * State reports arrive through refreshGroupState, which estimates the target percent and travel
 * time, and reloadModelDelayed resyncs seek bars, animation and enabled look with the model. The
 * timer, task and animators are shared fields, cancelled before each new run and in onDestroy.
 */
package com.dradafen.iot.view.device.curtain;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.SYSdk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The displayed text is 100 minus ctrl_percent, the left seek bar holds ctrl_percent and the right
 * one holds 100 minus it; every update path below keeps these three in step.
 */
public class WifiCurtainActivity extends BaseControlActivity {

    TextView tbTitle;
    TextView tvNum;
    TextView tvHint;
    ImageView ivClock;
    View llBg;

    /**
     * Last translationX values written by the animators' update listeners; each new animation
     * starts from them, so a cancelled slide continues from where it visibly stopped.
     */
    private float leftTranslation, rightTranslation;

    /**
     * At most one task is live: startMoveTimer cancels the old pair before scheduling, and a
     * finishing task checks that it is still moveTask.
     */
    TimerTask moveTask;
    Timer moveTimer;


    ObjectAnimator leftAnimator, rightAnimator;

    /**
     * Programmatic setProgress calls pass fromUser false to the listeners, so mirroring one bar
     * from the other does not loop.
     */
    SeekBar mLeftSeekbar, mRightSeekbar;

    ImageView mIvWindows;

    /**
     * reloadModelDelayed sets all three to state 0 when online and -1 when offline.
     */
    ImpStateItem impOpen, impClose, impStop;

    ImageView mLeftCurtain, mRightCurtain;

    /**
     * One listener serves all three buttons and dispatches on the view id; the command codes sent
     * are 1 for open, 0 for close and 2 for stop.
     */
    private ImpStateItem.ImpStateItemClickListener impListener = new ImpStateItem.ImpStateItemClickListener() {
        @Override
        public void onItemClick(View view) {
            switch (view.getId()) {
                case R.id.imp_open: {
                    // For a device already at percent 0 with status 2 a toast is shown, but the
                    // open command below is still sent.
                    if (controlModel.isDevice() && controlModel.getCurrentDeviceState().getCtrl_percent() == 0 && controlModel.getCurrentDeviceState().getCtrl_status() == 2) {
                        CommonUtils.showToast(R.string.curtain_control_open_max);
                    }


                    AppHelper.notifyRefresh();

                    // The status is set only when the run time is valid or this is a group, so
                    // such a device keeps its old status until a report arrives.
                    if (checkOnlineState() || !controlModel.isDevice()) {
                        controlModel.getCurrentDeviceState().setStatus(1);
                    }
                    controlModel.controlCurtain(1);
                    // A group gets no timed report here, so the state is set locally and shown at
                    // once: percent 0 gives text "100%" and startAnimation2(100, 0) jumps both
                    // curtains to full travel.
                    if (!controlModel.isDevice()){
                        controlModel.getCurrentDeviceState().setCtrl_percent(0);
                        showOfflineDialog();
                        mLeftSeekbar.setProgress(controlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100-controlModel.getCurrentDeviceState().getCtrl_percent());
                        startAnimation2(100-controlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }

                }
                break;
                case R.id.imp_close: {
                    if (controlModel.isDevice() && controlModel.getCurrentDeviceState().getCtrl_percent() == 100 && controlModel.getCurrentDeviceState().getCtrl_status() == 2) {
                        CommonUtils.showToast(R.string.curtain_control_close_max);
                    }

                    AppHelper.notifyRefresh();

                    if (checkOnlineState() || !controlModel.isDevice()) {
                        controlModel.getCurrentDeviceState().setStatus(0);
                    }
                    controlModel.controlCurtain(0);
                    // Group close mirrors the open case: percent 100 gives text "0%" and
                    // startAnimation2(0, 0) returns both curtains to translation 0.
                    if (!controlModel.isDevice()){
                        controlModel.getCurrentDeviceState().setCtrl_percent(100);
                        showOfflineDialog();
                        mLeftSeekbar.setProgress(controlModel.getCurrentDeviceState().getCtrl_percent());
                        mRightSeekbar.setProgress(100-controlModel.getCurrentDeviceState().getCtrl_percent());
                        startAnimation2(100-controlModel.getCurrentDeviceState().getCtrl_percent(), 0);
                    }


                }
                break;
                case R.id.imp_stop: {
                    // Cancelling the timer first freezes the percent text at its last interpolated
                    // step.
                    cancelLoadingDialog();

                    AppHelper.notifyRefresh();

                    if (controlModel.isDevice() && controlModel.getCurrentDeviceState().getCtrl_status() == 2) {
                        CommonUtils.showToast(R.string.curtain_control_stopped);
                    }
                    controlModel.controlCurtain(2);

                }
                break;
            }
        }
    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife.bind needs the content view set first so the annotated views can be found.
        setContentView(R.layout.activity_wifi_curtain_new);
        ButterKnife.bind(this);
        setStatusBarDark(false);
        bindBackButton();
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), -1);
        needToRefreshCountDown = false;
        // For example, ctrl_percent 30 shows "70%", left progress 30 and right progress 70.
        tvNum.setText(100 - controlModel.getCurrentDeviceState().getCtrl_percent() + "%");
        mLeftSeekbar.setProgress(controlModel.getCurrentDeviceState().getCtrl_percent());
        mRightSeekbar.setProgress(100 - controlModel.getCurrentDeviceState().getCtrl_percent());
        if (controlModel.isMeshControlable()) {
            ivClock.setVisibility(View.GONE);
        }

    }


    /**
     * Nothing is done here; the online and offline look is applied in reloadModelDelayed.
     */
    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshGroupState() {

        // The old percent is saved before processDeviceStateInform replaces the state, so the
        // travel distance can be computed afterwards.
        int tempPercent = controlModel.getCurrentDeviceState().getCtrl_percent();
        controlModel.processDeviceStateInform();
        LogUtils.debug(tag, "notifyDeviceState() called controlModel.getCurrentDeviceState().isFromBle()=" + controlModel.getCurrentDeviceState().isFromBle());
        // Only reports flagged isFromBle change the screen; any other report returns with no UI
        // update.
        if (!controlModel.getCurrentDeviceState().isFromBle()) {
            return;
        }
        LogUtils.debug(tag, "notifyDeviceState() called checkCurrentCurtainIsInit()=[" + checkOnlineState() + "]" + " controlModel.isDevice()=[" + controlModel.isDevice() + "]");
        // A device without a valid run time cannot be timed, so the timer is stopped and the
        // screen resynced at once.
        if (!checkOnlineState() && controlModel.isDevice()) {
            cancelLoadingDialog();
            reloadModelDelayed(0);
        } else {
            // Status 2 also resyncs immediately with a zero-length animation instead of a timed
            // move.
            if (controlModel.getCurrentDeviceState().getCtrl_status() == 2) {
                cancelLoadingDialog();
                reloadModelDelayed(0);
                return;
            }
            // With non-empty attrs the target is 0 for status 1 and 100 otherwise; with empty
            // attrs it falls back to 50.
            if (!controlModel.getCurrentDeviceState().getAttrs().isEmpty()) {
                controlModel.getCurrentDeviceState().setCtrl_percent(controlModel.getCurrentDeviceState().getCtrl_status() == 1 ? 0 : 100);
            } else {
                controlModel.getCurrentDeviceState().setCtrl_percent(50);
            }

            // The full run time is scaled by the share of travel: run time 12000 ms moving from 30
            // to 100 gives 12000*70/100 = 8400 ms, used both by the text timer and as the curtain
            // animation duration.
            int time = showLoadingDialog();
            time = (int) (time * 1.0 * Math.abs(tempPercent - controlModel.getCurrentDeviceState().getCtrl_percent()) / 100);
            startMoveTimer(tempPercent, controlModel.getCurrentDeviceState().getCtrl_percent(), time);
            reloadModelDelayed(time);
            // The second showLoadingDialog call only supplies the run time for this log line.
            LogUtils.debug(tag, "notifyDeviceState() called 当前正在打开或关闭过程中 time=[" + time + "]  tempPercent=[" + tempPercent + "] ctrl_percent=[" + controlModel.getCurrentDeviceState().getCtrl_percent() + "] getRuntime()=[" + showLoadingDialog() + "]");
        }

    }

    @Override
    protected void onDestroy() {
        // The timer and animators are stopped before the views go away, since the task posts text
        // updates and the listeners write the translation fields.
        cancelLoadingDialog();
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resyncs with duration 0, so the text is rewritten and the
        // curtains jump to the stored percent.
        reloadModelDelayed(0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        mLeftSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are mirrored onto the right bar; the command is sent when the
                // touch ends.
                if (fromUser) {
                    mRightSeekbar.setProgress(100 - progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When checkOnlineState fails the drag is rejected: a toast is shown, both bars
                // reset to 50 and no command is sent.
                if (!checkOnlineState()) {
                    CommonUtils.showToast(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                } else {
                    // Example: from 20 to 60 with run time 10000 ms gives 4000 ms; the curtains
                    // slide to 40% of 99 dp while the text steps from 80% to 40%.
                    int tempPercent = controlModel.getCurrentDeviceState().getCtrl_percent();
                    controlModel.getCurrentDeviceState().setCtrl_percent(seekBar.getProgress());
                    controlModel.controlPercent(seekBar.getProgress());
                    int runTime = showLoadingDialog();
                    int time = (int) (runTime * 1.0 * Math.abs(tempPercent - controlModel.getCurrentDeviceState().getCtrl_percent()) / 100);
                    startAnimation2(100 - seekBar.getProgress(), time);
                    startMoveTimer(tempPercent, controlModel.getCurrentDeviceState().getCtrl_percent(), time);
                }
            }
        });

        mRightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging without a valid run time a toast is shown on each change and the
                // left bar is not moved.
                if (fromUser) {
                    if (!checkOnlineState()) {
                        CommonUtils.showToast(R.string.wifi_curtain_not_limit);
                    } else {
                        mLeftSeekbar.setProgress(100 - progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!checkOnlineState()) {
                    CommonUtils.showToast(R.string.wifi_curtain_not_limit);
                    mLeftSeekbar.setProgress(50);
                    mRightSeekbar.setProgress(50);
                } else {
                    int tempPercent = controlModel.getCurrentDeviceState().getCtrl_percent();
                    // Right progress is inverted, so progress 70 sends percent 30; that progress
                    // is passed straight to startAnimation2 because it already equals 100 minus
                    // ctrl_percent.
                    controlModel.getCurrentDeviceState().setCtrl_percent(100 - seekBar.getProgress());
                    controlModel.controlPercent(100 - seekBar.getProgress());
                    int runTime = showLoadingDialog();
                    int time = (int) (runTime * 1.0 * Math.abs(tempPercent - controlModel.getCurrentDeviceState().getCtrl_percent()) / 100);
                    startAnimation2(seekBar.getProgress(), time);
                    startMoveTimer(tempPercent, controlModel.getCurrentDeviceState().getCtrl_percent(), time);
                }
            }
        });
        impOpen.setOnItemClickListener(impListener);
        impStop.setOnItemClickListener(impListener);
        impClose.setOnItemClickListener(impListener);
    }

    /**
     * Dispatches on the clicked view id: settings opens the device page with the WIFI_CURTAIN type
     * ordinal and model id for a device, or the group page otherwise.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.WIFI_CURTAIN.ordinal());
                    intent.putExtra("intentCode", controlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.iv_clock:
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
        }
    }

    @Override
    protected void refreshDeviceState() {
        // Devices show an online or offline string, groups show controlModel's own state
        // description.
        tbTitle.setText(controlModel.getName());
        if (controlModel.isDevice()) {
            tvHint.setText(getString(controlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
        } else {
            tvHint.setText(controlModel.getStateDescription());
        }
    }



    /**
     * Groups always pass, so the seek bar guards and the status updates only restrict single
     * devices.
     */
    private boolean checkOnlineState() {
        if (controlModel.isDevice()) {
            return AppHelper.isRunTimeValid(SYSdk.getCacheInstance().getDeviceForId(modelId));
        } else {
            return true;
        }
    }

    /**
     * Returns a travel time in ms: the device run time, 12000 when it equals 0xFFFFFF, and 0 for
     * groups, which makes group moves show their result at once.
     */
    private int showLoadingDialog() {
        if (controlModel.isDevice()) {
            if (controlModel.getCurrentDeviceState().getRun_time() == 0xFFFFFF) {
                return 12000;
            } else {
                return controlModel.getCurrentDeviceState().getRun_time();
            }
        } else {
            return 0;
        }
    }

    /**
     * Both fields are null before the first move; the checks let stop, new moves and onDestroy
     * call this at any time.
     */
    private void cancelLoadingDialog() {
        if (moveTimer != null) {
            moveTimer.cancel();
        }
        if (moveTask != null) {
            moveTask.cancel();
        }
    }

    /**
     * Writes the final text from the model, for example ctrl_percent 25 gives "75%".
     */
    private void showOfflineDialog() {
        tvNum.setText(100 - controlModel.getCurrentDeviceState().getCtrl_percent() + "%");
    }



    /**
     * Synchronized on the activity, the same lock the task takes, so a finishing old task cannot
     * cancel a newly started one. A zero time writes the final text directly, and otherwise the
     * task runs at once and every 200 ms.
     */
    private synchronized void startMoveTimer(int startpercent, int endpercent, int totalTime) {
        cancelLoadingDialog();
        if (totalTime != 0) {
            moveTimer = new Timer();
            moveTask = new CurtainMoveTask(startpercent, endpercent, totalTime);
            moveTimer.schedule(moveTask, 0, 200);
        } else {
            showOfflineDialog();
        }

    }

    // Steps the percentage text every 200 ms while the curtain moves
    private class CurtainMoveTask extends TimerTask {

        /**
         * Start and end are stored inverted, as displayed percentages rather than ctrl_percent.
         */
        int startPercent, endPercent, totalTime;
        private int index;

        protected CurtainMoveTask(int startPercent, int endPercent, int totalTime) {
            this.startPercent = 100 - startPercent;
            this.endPercent = 100 - endPercent;
            this.totalTime = totalTime;
        }

        @Override
        public void run() {
            Log.d(tag, "run() called index=" + index);
            LogUtils.debug(tag, "run() called index=[" + index + "]  totoalTime / 100=" + totalTime / 200);
            // The run ends when index reaches totalTime/200 in integer division: 8400 ms gives 42
            // steps, while under 200 ms gives 0 and the first run finishes immediately.
            if (index == totalTime / 200) {
                synchronized (WifiCurtainActivity.this) {
                    // A task that has been replaced only cancels itself and leaves the shared
                    // fields to the new one.
                    if (moveTask != this) {
                        cancel();
                        return;
                    }
                    cancelLoadingDialog();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last text comes from the model, not the interpolation, so the
                        // display ends exactly on the stored percent.
                        showOfflineDialog();
                    }
                });
                return;
            }
            int i;
            if (startPercent > endPercent) {
                // Linear interpolation, for example start 80, end 40, total 4000 ms and index 5
                // gives 80 - 40*5*200/4000 = 70.
                i = (int) (startPercent - ((startPercent - endPercent) * index * 200 * 1.0 / totalTime));
            } else {
                i = (int) (startPercent + ((endPercent - startPercent) * index * 200 * 1.0 / totalTime));
            }
            // Clamped to 0 through 100 so the text never leaves the valid range.
            if (i < 0) {
                i = 0;
            }
            if (i > 100) {
                i = 100;
            }
            // The value is captured in a final local because the Runnable runs later on the UI
            // thread, after index has moved on.
            final String text = i + "%";
            index++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNum.setText(text);
                }
            });
        }
    }



    /**
     * newTranslation is a 0 to 100 share of 99 dp: the left curtain moves negative and the right
     * one positive, so 50 moves each by about 49.5 dp in pixels.
     */
    private synchronized void startAnimation2(int newTranslation, int duration) {
        LogUtils.debug(tag, "startAnimation() called with: progress = [" + newTranslation + "], duration = [" + duration + "]");
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
        final float distance = DensityUtils.dpToPx(this, 99);


        ObjectAnimator leftValueAnim = new ObjectAnimator();

        // The left curtain animates from its last recorded position to minus distance times
        // newTranslation/100.
        leftAnimator = leftValueAnim.ofFloat(mLeftCurtain, "translationX", leftTranslation, -distance * newTranslation / 100);
        leftAnimator.setDuration(duration);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Recording each frame means a cancel mid-way leaves the field at the visible
                // position for the next start.
                leftTranslation = (float) animation.getAnimatedValue("translationX");
            }
        });
        leftAnimator.start();

        ObjectAnimator rightValueAnim = new ObjectAnimator();

        // The right curtain uses the same share, mirrored to a positive translation.
        rightAnimator = rightValueAnim.ofFloat(mRightCurtain, "translationX", rightTranslation, distance * newTranslation / 100);
        rightAnimator.setDuration(duration);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightTranslation = (float) animation.getAnimatedValue("translationX");
            }
        });
        rightAnimator.start();

    }


    /**
     * Posts the resync to the UI thread, since refreshGroupState may call it off that thread. The
     * delay is used as the animation duration, not as a wait before running.
     */
    private void reloadModelDelayed(final int delay) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                controlModel.isModelExist();
                LogUtils.debug(tag, "run() called time=" + delay);
                LogUtils.debug(tag, "run() curProgress " + controlModel.getCurrentDeviceState().getCtrl_percent());
                // With a nonzero delay the running CurtainMoveTask writes the final text when it
                // ends, so it is written here only for delay 0.
                if (delay == 0) {
                    showOfflineDialog();
                }
                mLeftSeekbar.setProgress(controlModel.getCurrentDeviceState().getCtrl_percent());
                mRightSeekbar.setProgress(100 - controlModel.getCurrentDeviceState().getCtrl_percent());
                startAnimation2(100 - controlModel.getCurrentDeviceState().getCtrl_percent(), delay);
                // Online enables the clock, bars and buttons with the active images; offline
                // disables them and swaps in the disabled images.
                if (controlModel.isOnline()) {
                    ivClock.setEnabled(true);
                    ivClock.setImageResource(R.mipmap.ic_curtain_clock);
                    llBg.setBackgroundResource(R.mipmap.bg_curtain_open);
                    mLeftCurtain.setImageResource(R.mipmap.img_curtain);
                    mRightCurtain.setImageResource(R.mipmap.img_curtain);
                    mLeftSeekbar.setEnabled(true);
                    mRightSeekbar.setEnabled(true);
                    mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
                    mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain));
                    impOpen.setState(0);
                    impClose.setState(0);
                    impStop.setState(0);
                    mIvWindows.setImageResource(R.mipmap.icon_wang_open);
                } else {
                    ivClock.setEnabled(false);
                    ivClock.setImageResource(R.mipmap.ic_curtain_clock_disable);
                    llBg.setBackgroundResource(R.mipmap.bg_curtain_close);
                    mLeftCurtain.setImageResource(R.mipmap.img_curtain_disable);
                    mRightCurtain.setImageResource(R.mipmap.img_curtain_disable);
                    mLeftSeekbar.setEnabled(false);
                    mRightSeekbar.setEnabled(false);
                    mLeftSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
                    mRightSeekbar.setThumb(getResources().getDrawable(R.mipmap.thumb_curtain_dishable));
                    impOpen.setState(-1);
                    impClose.setState(-1);
                    impStop.setState(-1);
                    mIvWindows.setImageResource(R.mipmap.icon_wang_close);
                }
                // Sets the hint the same way refreshDeviceState does, so both paths show the same
                // text.
                if (controlModel.isDevice()) {
                    tvHint.setText(getString(controlModel.isOnline() ? R.string.curtain_page_curtain_online : R.string.curtain_page_curtain_offline));
                } else {
                    tvHint.setText(controlModel.getStateDescription());
                }
            }
        });
    }

}
