/*
 * Lets the user pick which kind of infrared remote to add for a device, then opens the next page
 * with a number for that kind.
 */
package com.dradafen.iot.view.device.ir;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DisplayTypeItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.ir.custom.IRCustomActivity;

/**
 * <p>文件描述：  红外虚拟设备类型选择 </p>
 */
public class IRTypeActivity extends BaseActionActivity {

    TextView mTbMenu;
    TextView mTbTitle;
    DisplayTypeItem mItemAlrConditioner;
    DisplayTypeItem mItemTv;
    DisplayTypeItem mItemDvb;
    DisplayTypeItem mItemDiy;
    /**
     * Device id read from the intent in initViews and passed to every next page.
     */
    int deviceId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ir_type);
        ButterKnife.bind(this);
        setTitle2("选择类型");
        enableTitleBar();
    }

    /**
     * Custom opens IRCustomActivity with 1. Air conditioner, TV and dvb open IRBrandActivity with
     * 1, 2 and 3 respectively. Any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dti_diy:
                openPageWithControl(IRCustomActivity.class, 1, deviceId);
                break;
            case R.id.dti_air_conditioner:
                openPageWithControl(IRBrandActivity.class, 1, deviceId);
                break;
            case R.id.dti_tv:
                openPageWithControl(IRBrandActivity.class, 2, deviceId);
                break;
            case R.id.dti_dvb:
                openPageWithControl(IRBrandActivity.class, 3, deviceId);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        deviceId = getIntentCode();
    }

    @Override
    protected void initListeners() {
    }


}
