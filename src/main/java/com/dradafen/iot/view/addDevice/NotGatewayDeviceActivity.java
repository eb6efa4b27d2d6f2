/*
 * Shows a tip screen in the title-bar layout of BaseActionActivity. It sets the add-device title
 * and a content string with every "NVC" removed. It has no listeners and is marked deprecated.
 */
package com.dradafen.iot.view.addDevice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

@Deprecated
public class NotGatewayDeviceActivity extends BaseActionActivity {

    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_not_gateway);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitle2(getString(R.string.add_device_page_title));
    }

    @Override
    protected void initViews() {
        // Removing "NVC " first also drops the space after it; the second pass catches any
        // occurrence without a trailing space, such as one at the end.
        mTvTip.setText(getString(R.string.add_ble_not_gateway_page_content).replace("NVC ", "").replace("NVC", ""));
    }

    @Override
    protected void initListeners() {

    }

}
