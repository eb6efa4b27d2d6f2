/*
 * Lets the user choose what kind of action to add. Device actions open ExecuteActivity and scene
 * actions open ExecuteSceneBindActivity. Both are passed the destination type and the edited
 * wisdom id that initViews reads from this screen's intent. Choosing device closes this screen,
 * while choosing scene leaves it on the back stack. The scene option is hidden when the stored
 * target device type is 6 or 7, and the screen closes when a wisdom change is reported.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecuteTypeSelectedActivity extends BaseActionActivity {

    ConstraintLayout clWisdom;
    private int destType;
    private long wisdomId;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_execute_type_select);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.add_scene_page_add_action));
        enableTitleBar();
        // Needed so onEventMainThread receives EventMessage posts on the main thread.
        registerEventBus();
    }

    @Override
    public void onWisdomChanged(int wisdomId) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message == null) return;
        int what = message.what;
    }

    @Override
    protected void initListeners() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_device:
                Intent intent = new Intent(context, ExecuteActivity.class);
                // The device screen gets destType under "data_execute_dest", not under the
                // "data_condition_dest" key this screen read it from.
                intent.putExtra("data_execute_dest", destType);
                intent.putExtra("data_wisdom_id", wisdomId);
                startActivity(intent);
                finish();
                break;
            case R.id.cl_wisdom:
                Intent sceneBindIntent = new Intent(context, ExecuteSceneBindActivity.class);
                sceneBindIntent.putExtra("data_condition_dest", destType);
                sceneBindIntent.putExtra("data_wisdom_id", wisdomId);
                startActivity(sceneBindIntent);
                break;
        }
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();

        destType = intent.getIntExtra("data_condition_dest", 0);
        wisdomId = intent.getLongExtra("data_wisdom_id", 0);

        // Read from SharedPreferences; 0 when absent, which keeps the scene option visible.
        int targetTyp = ((int) SPUtil.get(App.getInstance(), "data_auto_dest_device_type", 0));
        if (targetTyp == 6 || targetTyp == 7) {
            clWisdom.setVisibility(View.GONE);
        }

        LogUtils.debug(tag, "initVariables() called curWid=" + wisdomId);
    }
}
