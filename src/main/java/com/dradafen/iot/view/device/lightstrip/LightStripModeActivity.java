/*
 * Deprecated screen for choosing one of six light strip modes and a speed, driven by the inherited
 * control model. initViews gathers the six mode icons into an array whose index i stands for mode
 * i + 1. cancelLoadingDialog redraws the screen from the model's device state, and it runs after a
 * mode tap, on resume and on a group refresh. A mode tap sends the mode, and dragging the speed
 * bar sends each new value while the user moves it. onPause saves the device state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.zhouyou.view.seekbar.SignSeekBar;

@Deprecated
public class LightStripModeActivity extends BaseControlActivity {
    ImageView ivMode1;
    ImageView ivMode2;
    ImageView ivMode3;
    ImageView ivMode4;
    ImageView ivMode5;
    ImageView ivMode6;
    SignSeekBar speedSeekbar;
    private ImageView[] modeViews;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_light_strip_mode);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.lightstrip_mode_page_title));
        enableTitleBar();
        needToRefreshCountDown = false;

    }

    @Override
    protected void initViews() {
        // The array order defines the mapping from index to mode, and it is filled before the base
        // initViews is called.
        modeViews = new ImageView[]{ivMode1, ivMode2, ivMode3, ivMode4, ivMode5, ivMode6};
        super.initViews();
    }

    /**
     * Despite the name, this redraws the screen: the current mode's icon gets padding and every
     * other icon gets none.
     */
    private void cancelLoadingDialog() {
        // Converts 5 dp to pixels with rounding; at density 3, 3 * 5 + 0.5 = 15.5, which becomes
        // 15.
        int backPadding = (int) (App.getInstance().getResources().getDisplayMetrics().density * 5 + 0.5f);
        for (int i = 0; i < modeViews.length; i++) {
            // Modes are numbered from 1, so mode 3 highlights index 2; a mode of 0 or above 6
            // leaves every icon unpadded.
            if (controlModel.getCurrentDeviceState().getMode() -1 == i) {
                modeViews[i].setPadding(backPadding, backPadding, backPadding, backPadding);
            } else {
                modeViews[i].setPadding(0, 0, 0, 0);
            }
        }
        // A speed of 0 is replaced by 6 and written back into the device state, not just shown.
        if(controlModel.getCurrentDeviceState().getSpeed()==0){
            controlModel.getCurrentDeviceState().setSpeed(6);
        }
        // The bar is drawn inverted from the stored speed; speed 6 shows as 13 - 6 = 7.
        speedSeekbar.setProgress(13-controlModel.getCurrentDeviceState().getSpeed());
    }

    @Override
    protected void refreshGroupState() {
        // Any exception from processing the state or redrawing is printed and otherwise ignored.
        try {
            controlModel.processDeviceStateInform();
            cancelLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void initListeners() {
        speedSeekbar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user drags send a command; the value sent is the bar's own progress,
                // without the 13 - speed mapping used for display.
                if (fromUser){
                    controlModel.controlLightSpeed(progress);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on resume so the highlight and speed match the stored state.
        cancelLoadingDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controlModel.saveDeviceState();
    }

    public void onViewClicked(View view) {
        // The six row ids map to modes 1 to 6, and any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_mode_1:
                reloadModelDelayed(1);
                break;
            case R.id.rl_mode_2:
                reloadModelDelayed(2);
                break;
            case R.id.rl_mode_3:
                reloadModelDelayed(3);
                break;
            case R.id.rl_mode_4:
                reloadModelDelayed(4);
                break;
            case R.id.rl_mode_5:
                reloadModelDelayed(5);
                break;
            case R.id.rl_mode_6:
                reloadModelDelayed(6);
                break;
        }

    }

    private void reloadModelDelayed(int mode) {
        // The mode command is sent first, then the screen is redrawn from the model's current
        // state.
        controlModel.controlLightStripMode(mode);
        cancelLoadingDialog();
    }

    @Override
    protected void refreshDeviceState() {

    }
}
