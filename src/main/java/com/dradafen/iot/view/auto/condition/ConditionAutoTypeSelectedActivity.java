/*
 * Lets the user choose which kind of condition to add. A device condition opens ConditionActivity
 * and a timing condition opens ConditionTimingActivity, and both receive the destination and
 * constraint type this page was given. The timing choice is refused with a toast, and its icon is
 * swapped, when WisdomDataManager already holds a timer condition and either the stored or the
 * passed constraint type is 1. The page finishes when the wisdom changes or on event codes 22233,
 * 22236 or 22237; ConditionTimingActivity posts an event built from 22237 after it saves.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.base.BaseActionActivity;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des :添加条件跳转页面
 */
public class ConditionAutoTypeSelectedActivity extends BaseActionActivity {
    ImageView mItemIcon1;
    ImageView mItemIcon2;

    /**
     * 当前页面目的地
     */
    private int destination;
    /***
     * 当前条件类型
     */
    private int conditionState;

    /**
     * Constraint type passed in the data_constraint_type extra; 0 when the extra is absent.
     */
    private int constraintType;


    /**
     * The timer condition is read live from WisdomDataManager on each call, but the two type
     * fields are only filled by initViews. Before that both are 0, so the method returns false.
     */
    private boolean hasPendingCondition() {
        return WisdomDataManager.getInstance().getTimerCondition() != null && (conditionState == 1 || constraintType == 1);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_auto_type_select);
        ButterKnife.bind(this);
        this.setTitle2(getString(R.string.scene_condition_selected_title));
        enableTitleBar();
        registerEventBus();
    }


    @Override
    public void onWisdomChanged(int newWisdomId) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null)
            return;
        switch (event.what) {
            case 22233:
            case 22236:
            case 22237:
                finish();
                break;
            default:break;

        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_device:
                Intent deviceIntent = new Intent(context, ConditionActivity.class);
                deviceIntent.putExtra("data_condition_dest", destination);
                deviceIntent.putExtra("data_constraint_type", constraintType);
                // Both branches use request code 10000, so a result handler cannot tell the device
                // and timing pages apart by code.
                startActivityForResult(deviceIntent, 10000);
                break;
            case R.id.cl_timing://定时
                if (hasPendingCondition()) {
                    CommonUtils.showToast(R.string.scene_not_valid_tip);
                    return;
                }
                Intent timingIntent = new Intent(context, ConditionTimingActivity.class);
                timingIntent.putExtra("data_condition_dest", destination);
                timingIntent.putExtra("data_constraint_type", constraintType);
                startActivityForResult(timingIntent, 10000);
                break;
        }
    }

    @Override
    protected void initViews() {
        Intent dataIntent = getIntent();
        destination = dataIntent.getIntExtra("data_condition_dest", 0);
        constraintType = dataIntent.getIntExtra("data_constraint_type", 0);
        // Only the constraint type is cached here; hasPendingCondition still asks
        // WisdomDataManager for the timer condition each time it is called.
        conditionState = WisdomDataManager.getInstance().getConstraintType();
        WisdomDataManager.getInstance().getConditions();
        if (hasPendingCondition()) {
            // Only mItemIcon1 changes here, and nothing resets it if the timer condition is
            // removed while the page is open.
            mItemIcon1.setImageResource(R.mipmap.ic_pwd);
        }
    }

    @Override
    protected void initListeners() {

    }
}
