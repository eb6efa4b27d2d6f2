/*
 * Sets up the one-key wall panel screen. After the base setup, tv2 is the only key, the other
 * three labels are hidden, and the one-key panel image is shown.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class WallPanel1KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        keyViews = new TextView[]{tv2};
        tv1.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        tv4.setVisibility(View.GONE);
        ivPanelBottom.setImageResource(R.mipmap.ic_wall_level_switch_one02);
    }

}
