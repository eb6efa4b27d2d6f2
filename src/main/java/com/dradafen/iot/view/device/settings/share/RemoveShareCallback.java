/*
 * Handles the result of removing one share from SharedPersonActivity. On success it drops the row
 * at the captured position, switches the title and empty views by the remaining count, and posts
 * event 22029, which the activity's own subscriber answers by fetching the list again. Errors go
 * to the app's shared network-error handler.
 */
package com.dradafen.iot.view.device.settings.share;

import android.widget.LinearLayout;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class RemoveShareCallback implements ResultCallBack {
    final SharedPersonActivity activity;
    final int position;

    RemoveShareCallback(SharedPersonActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Object o) {
        this.activity.adapter.remove(this.position);
        SharedPersonActivity sharedPersonActivity = this.activity;
        // 8 and 0 are View.GONE and View.VISIBLE, so removing the last row hides the title and
        // shows the empty view.
        sharedPersonActivity.mRvTitle.setVisibility(sharedPersonActivity.adapter.getItemCount() == 0 ? 8 : 0);
        LinearLayout linearLayout = this.activity.mLlEmpty;
        linearLayout.setVisibility(this.activity.adapter.getItemCount() == 0 ? 0 : 8);
        EventBus.getDefault().post(CommonUtil.createColorHolder(22029));
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }
}
