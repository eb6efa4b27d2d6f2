/*
 * Takes loaded DIY data for the mix editor. With no mixed DIY entries the editor closes. Otherwise
 * the first entry becomes the edited item and is cached, and its item list is built before a
 * RefreshAdapterTask pushes it to the adapter on the UI thread.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.sdk.common.ResultCallBack;

class MixDIYLoadCallback implements ResultCallBack {
    final MixDIYEditActivity activity;

    MixDIYLoadCallback(MixDIYEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object ifcallback) {
        DIYBean mDiyBean = (DIYBean) ifcallback;
        // A null bean, a null list and an empty list are all treated the same way and close the
        // editor.
        if (mDiyBean == null || mDiyBean.getMixDIYList() == null || mDiyBean.getMixDIYList().size() == 0) {
            this.activity.finish();
            return;
        }
        this.activity.mixDIYBean = mDiyBean.getMixDIYList().get(0);
        // Cache key example: model id 7 and mode 3 give MixDIYEditActivity_7_3.
        CommonUtils.putCache(MixDIYEditActivity.class.getSimpleName() + "_" + this.activity.modelId + "_" + this.activity.mixDIYBean.getMode(), this.activity.mixDIYBean);
        MixDIYEditActivity mixDIYEditActivity = this.activity;
        // itemBeans must be set here, before the task is posted, because RefreshAdapterTask reads
        // it.
        mixDIYEditActivity.itemBeans = mixDIYEditActivity.getItemBeans2(false);
        this.activity.runOnUiThread(new RefreshAdapterTask(this));
    }

    @Override
    public void onError(String code, String msg) {

    }
}
