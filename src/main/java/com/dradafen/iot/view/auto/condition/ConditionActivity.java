/*
 * Hosts the trigger-condition picker: a swipeable pager of ConditionPagerAdapter pages linked to a
 * tab layout, with the passed-in constraint type kept for getConstraintType. It closes itself when
 * the selected wisdom changes, or when an EventMessage with code 22233 or 22236 arrives on the
 * main thread.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.auto.condition.adapter.ConditionPagerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionActivity extends BaseActionActivity {
    TabLayout tabRoom;
    ScrollViewpager vpDevice;
    /**
     * Read from the data_constraint_type extra in initViews; it is 0 when the extra is absent or
     * before initViews runs.
     */
    private int constraintType;

    public int getConstraintType() {
        return constraintType;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2(getString(R.string.smart_select_trigger_condition));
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
                finish();
                break;
            default:break;

        }
    }

    @Override
    protected void initViews() {
        Intent conditionCheckedIntent =  getIntent();
        // Registers this page on the event bus so that the closing events handled in
        // onEventMainThread reach it.
        registerEventBus();
        conditionCheckedIntent.getIntExtra("data_condition_dest", 0);
        constraintType = this.getIntent().getIntExtra("data_constraint_type", 0);
        // If the adapter constructor throws, the error is only printed and pagerAdapter stays
        // null, so the pager below is given a null adapter.
        try {
            pagerAdapter = new ConditionPagerAdapter(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(pagerAdapter);
        vpDevice.setCanScroll(true);
        // Keeps up to four pages on each side of the current one alive instead of recreating them
        // on every swipe.
        vpDevice.setOffscreenPageLimit(4);
        tabRoom.setupWithViewPager(vpDevice,true);
    }

    @Override
    protected void initListeners() {

    }

    ConditionPagerAdapter pagerAdapter;
}
