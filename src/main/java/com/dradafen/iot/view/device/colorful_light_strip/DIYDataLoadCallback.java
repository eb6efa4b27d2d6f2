/*
 * Applies loaded DIY data to the light strip screen. On the UI thread it caches the bean per
 * control model, stores the plain and mixed DIY scene lists on the activity and rebuilds the menu.
 * It then sets the bottom DIY panel, its expand button and the two sliders from those scenes.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.sdk.common.ResultCallBack;

class DIYDataLoadCallback implements ResultCallBack {
    final ColorfulLightStripActivity activity;

    DIYDataLoadCallback(ColorfulLightStripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ifcallback) {
        final DIYBean diyBean = (DIYBean) ifcallback;
        this.activity.runOnUiThread(() -> {

            try {
                // Skips everything when the bean or the adapter is missing or the activity is
                // finishing, so a late reply does not touch a closing screen.
                if (diyBean != null && this.activity.diyMenuAdapter != null && !this.activity.isFinishing()) {
                    // The cache key is the DIYBean class name joined directly to the control model
                    // id, with no separator.
                    CommonUtils.putCache(DIYBean.class.getSimpleName() + this.activity.controlModel.getControlModelId(), diyBean);
                    this.activity.diyScenes = diyBean.getList();
                    this.activity.mixDiyScenes = diyBean.getMixDIYList();

                    // setup menu
                    this.activity.buildDiyMenu();
                    // buildDiyMenu runs first so that the adapter receives the rebuilt menuItems
                    // list.
                    this.activity.diyMenuAdapter.setNewData(this.activity.menuItems);

                    // tag is true when there are no plain DIY scenes; then the panel and its
                    // expand button are both hidden. With scenes, exactly one of the two shows:
                    // the panel when diyBottomExpanded is set, otherwise the expand button.
                    boolean tag = this.activity.diyScenes == null || this.activity.diyScenes.isEmpty();

                    if (tag) {
                        this.activity.mLlDiyBottom.setVisibility(View.GONE);
                    } else {
                        this.activity.mLlDiyBottom.setVisibility(this.activity.diyBottomExpanded ? View.VISIBLE : View.GONE);
                    }
                    this.activity.mLlBottomDiyExpend.setVisibility(tag || this.activity.diyBottomExpanded ? View.GONE : View.VISIBLE);

                    if (!tag) {
                        // The sliders take lightness and speed from the first scene only.
                        this.activity.mSbDiyLightness.setProgress(this.activity.diyScenes.get(0).getMode_parms().getLightness());
                        this.activity.mSbSpeedDiy.setProgress(this.activity.diyScenes.get(0).getMode_parms().getSpeed());
                    }
                }
            } catch (Exception e) {
                // Any exception in this block is printed and swallowed, leaving whatever was
                // already updated in place.
                e.printStackTrace();
            }

        });
    }


    @Override
    public void onError(String code, String msg) {
    }
}
