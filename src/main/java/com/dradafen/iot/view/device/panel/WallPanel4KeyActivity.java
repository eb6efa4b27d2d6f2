package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.widget.TextView;

public class WallPanel4KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initData2(Bundle saveInstanceState) {
        super.initData2(saveInstanceState);
            // For pids containing "0209000C02" the second and third keys map to tv3 and tv2,
            // swapping layout order.
            if (this.controlModel.getPid().contains("0209000C02")) {
                this.keyViews = new TextView[]{this.tv1, this.tv3, this.tv2, this.tv4};
            } else {
                this.keyViews = new TextView[]{this.tv1, this.tv2, this.tv3, this.tv4};
            }
    }

}
