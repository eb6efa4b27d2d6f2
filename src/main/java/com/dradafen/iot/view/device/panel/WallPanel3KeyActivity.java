/*
 * Sets up the three-key wall panel screen based on the control model's product id. Ids containing
 * 0209000B01 or 0209000B03 use tv1, tv2 and tv3 as keys and hide tv4. Ids containing 0209000B02
 * use tv1, tv2 and tv4 and hide tv3.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

public class WallPanel3KeyActivity extends BaseWallPanelMoreKeyActivity {

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        if (controlModel.getPid().contains("0209000B01") || controlModel.getPid().contains("0209000B03")) {
            keyViews = new TextView[]{tv1,tv2,tv3};
            tv4.setVisibility(View.GONE);
        } else if (controlModel.getPid().contains("0209000B02")) {
            keyViews = new TextView[]{tv1,tv2,tv4};
            tv3.setVisibility(View.GONE);
        } else {
            // Any other id shows a not-supported toast and finishes the activity without assigning
            // keyViews here.
            CommonUtils.showToast(R.string.device_not_support);
            finish();
        }
    }
}
