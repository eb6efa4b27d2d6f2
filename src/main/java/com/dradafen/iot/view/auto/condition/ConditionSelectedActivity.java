/*
 * First step of building an automation: the user picks either a manual scene or a device-driven
 * one. Manual saves a default condition through WisdomDataManager, then either opens
 * ExecuteTypeSelectedActivity or returns RESULT_OK to the caller, depending on the destination
 * extra. Device opens NewAutoEditActivity, and the page finishes when the wisdom changes.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionSelectedActivity extends BaseActionActivity {
    /**
     * 条件跳转目的地
     */
    private int destination;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition_pre_select);
        ButterKnife.bind(this);
        this.setTitle2(getString(R.string.scene_type_page_title));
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
        int what = event.what;
    }

    /**
     * Runs each time the user comes back to this page, so any conditions and outputs built on
     * later pages are dropped on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //清空所有条件和输出
        WisdomDataManager.getInstance().clearAllData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_manual://手动
                WisdomDataManager.getInstance().saveDefaultCondition();
                // Destination 0, which is also the default when the extra is missing, goes on to
                // action selection; any other value treats this page as a picker that was launched
                // for a result.
                if (destination == 0) {
                    Intent manualIntent = new Intent(context, ExecuteTypeSelectedActivity.class);// 执行选择页面
                    manualIntent.putExtra("data_execute_dest", 0);
                    startActivity(manualIntent);
                } else {
                    // An empty intent is returned, so the caller only learns that the manual
                    // choice was made.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case R.id.cl_device:
                openPage(NewAutoEditActivity.class);
                break;
            default:break;
        }
    }

    @Override
    protected void initViews() {
        // 获取跳转目的
        Intent dataIntent = getIntent();
        destination = dataIntent.getIntExtra("data_condition_dest", 0);
    }

    @Override
    protected void initListeners() {

    }
}
