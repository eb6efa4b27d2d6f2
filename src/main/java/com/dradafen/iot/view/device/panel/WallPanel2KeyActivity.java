/*
 * Sets up the two-key wall panel screen based on the control model's product id. Ids containing
 * 0209000A01 or 0209000A03 use tv1 and tv3 as keys. Ids containing 0209000A02 use tv1 and tv2. The
 * unused labels are hidden.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

public class WallPanel2KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        if (controlModel.getPid().contains("0209000A01") || controlModel.getPid().contains("0209000A03")) {
            keyViews = new TextView[]{tv1,tv3};
            tv2.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        } else if (controlModel.getPid().contains("0209000A02")) {
            keyViews = new TextView[]{tv1,tv2};
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
        } else {
            // Any other id shows a not-supported toast and closes the screen without assigning
            // keyViews here.
            CommonUtils.showToast(R.string.device_not_support);
            finish();
        }
    }
}
