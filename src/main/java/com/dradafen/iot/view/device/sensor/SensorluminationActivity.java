/*
 * Shows a light sensor's name, current luminance and an offline notice, with links to its record
 * history, a help web page and settings. It fills in hooks of BaseControlActivity: the state
 * refresh methods update the title and the reading, and the online/offline hooks toggle the
 * notice. initViews calls both refresh methods once so the screen has content before any later
 * update. Taps on the same view within 300 ms are ignored for settings, and repeated help taps are
 * filtered too.
 */
package com.dradafen.iot.view.device.sensor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.my.WebviewActivity;

import org.litepal.LitePalApplication;

public class SensorluminationActivity extends BaseControlActivity {


    /**
     * mTvHumidity shows the luminance reading.
     */
    TextView mTbTitle;
    TextView mTvHumidity;
    ImageView mIvHelp;
    TextView mTvOffline;
    RelativeLayout mRlHumidity;
    Button mBtnDeviceLog;

    @Override
    protected void refreshDeviceState() {
        // The title is set only when a control model is present.
        if (controlModel.getControlModel() != null) {
            mTbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        mTvOffline.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void refreshGroupState() {
        // Device state is processed first so the luminance read on the UI thread is current;
        // posting through runOnUiThread lets this run from any thread.
        controlModel.processDeviceStateInform();

        try {
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    mTvHumidity.setText(String.valueOf(controlModel.getCurrentDeviceState().getLuminance()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_lumination);
        enableTitleBar();
        ButterKnife.bind(this);

        bindBackButton();
        registerEventBus();

    }


    public void onClick() {
        // Opens the record list for this device's id with the extra argument 2.
        openPageWithControl(SensorRecordActivity.class, controlModel.getControlModelId(), 2);
    }

    public void onClick2() {
        // A rapid repeat tap on help is ignored.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.iv_help)) {//无效
            return;
        }
        //跳转到webview加载界面
        Intent intent = new Intent(LitePalApplication.getContext(),
                WebviewActivity.class);
        intent.putExtra("title", getString(R.string.product_page_help));
        intent.putExtra("url", "https://files.sensorhub.example/app/LUX.html");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it while creating.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }


    public void onViewClicked(View view) {
        // Blocks a second tap on the same view within 300 ms.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            // Settings is the only id handled; other ids fall through.
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Fills the title and reading once at start, before any state event.
        refreshDeviceState();
        refreshGroupState();

    }


    @Override
    protected void initListeners() {
    }


}
