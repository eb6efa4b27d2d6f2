/*
 * Loads the activity_swan_lamp layout and logs the screen's density figures, its size in pixels
 * and the resolved lamp_h_night_onoff_margin_top dimension; it registers no listeners.
 */
package com.dradafen.iot.view.my;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

import app.helper.AppHelper;

/**
 * TargetApi only tells lint to treat this class as running on Android O or later; it does not stop
 * the class from running on older versions.
 */
@TargetApi(Build.VERSION_CODES.O)
public class TestActivity extends BaseActionActivity {

    @Override
    protected void initViews() {
        DisplayMetrics dm2 = new DisplayMetrics();

        // density is the factor that converts dp to px, and densityDpi is the screen's
        // dots-per-inch bucket.
        DisplayMetrics dm = getResources().getDisplayMetrics();


        LogUtils.info(tag, AppHelper.newBuilder("dm.density=[").append(dm.density).append("]")
                .append("  dm.densityDpi=[").append(dm.densityDpi).append("]").toString());

        LogUtils.info(tag, AppHelper.newBuilder("dm.widthPixels=[").append(dm.widthPixels).append("]")
                .append("  dm.heightPixels=[").append(dm.heightPixels).append("]").toString());


        // getDimension returns pixels already scaled by density, so dividing by dm.density gives
        // the dp figure to compare with the values written in the message.
        LogUtils.error(tag, AppHelper.newBuilder("lamp_h_margin = [")
                .append(getResources().getDimension(R.dimen.lamp_h_night_onoff_margin_top))
                .append("] h667dp=42dp  default=20dp").toString());


    }

    @Override
    protected void initData2(Bundle arg0) {
        setContentView(R.layout.activity_swan_lamp);
        ButterKnife.bind(this);

    }

    @Override
    protected void initListeners() {

    }
}
