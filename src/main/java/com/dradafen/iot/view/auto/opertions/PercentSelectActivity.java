/*
 * Lets the user pick a percentage on a seek bar and returns it as a "set_ctrl_percent" trigger to
 * the calling screen. initData2 sets the layout and binds the views, initViews posts
 * PercentSyncRunnable to the seek bar and sets the title and save menu, and initListeners attaches
 * the seek listener. The listener keeps a label centred over the thumb and updates the shared
 * percent field. onViewClicked is reached through the menu click wired by the binding class and
 * returns operateParams and selectResult in the result Intent.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

/**
 * 条件指令  -->百分比选择
 */
public class PercentSelectActivity extends BaseOperationSelectActivity {


    SeekBar mSeekBar;

    TextView mPtvTemp;
    /**
     * Value sent when onViewClicked runs before any onProgressChanged callback has updated it.
     */
    int percent = 50;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd_percent);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // post() queues the runnable on the seek bar's message queue, so it runs after the current
        // pass instead of inside initViews.
        mSeekBar.post(new PercentSyncRunnable(this));
        setupSaveButton();
    }


    private void setupSaveButton() {
        String deviceName = AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType());
        String mode = getString(R.string.common_btn_save);
        setTitleAndMenu(deviceName, mode);
    }

    @Override
    protected void initListeners() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateThumbLabel(mPtvTemp, mSeekBar, progress);
                // Stores the inverse of the progress, so progress 30 stores 70, which becomes the
                // trigger value.
                percent = 100 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the progress as a percentage and centres the label above the thumb.
     */
    protected void updateThumbLabel(TextView mPtvTemp, SeekBar mSeekBar, int progress) {
        int val = progress;
        String percentValString = val + "%";
        mPtvTemp.setText(percentValString);

        float textWidth = mPtvTemp.getPaint().measureText(percentValString);
        Rect bounds = mSeekBar.getThumb().getBounds();
        float lightPercentPreviewLabelTextOffsetX = bounds.left + (mSeekBar.getThumb().getIntrinsicWidth() - textWidth) / 2.0F;

        // getThumbOffset()/2 is integer division. Example: seek bar x 16, thumb left 100, thumb
        // width 40, text width 30 and thumb offset 21 give 16 + 105 + 10 = 131.
        mPtvTemp.setX(mSeekBar.getX() + lightPercentPreviewLabelTextOffsetX + (mSeekBar.getThumbOffset() / 2));
    }

    public void onViewClicked() {
        WisdomTriggerBean item = new WisdomTriggerBean("set_ctrl_percent", String.valueOf(percent));
        // Appends to the trigger list already in selectResult rather than replacing it.
        selectResult.getWisdomTriggers().add(item);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", operateParams);
        intent.putExtra("SelectResult", selectResult);
        // The caller reads the "SelectOperateParams" and "SelectResult" extras only when the
        // result is RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
