/*
 * Receives the result of a feedback submission made from FeedbackDetailsActivity, and both
 * outcomes first dismiss its progress dialog. Errors go to AppHelper.processNetworkError2. Success
 * shows a toast, switches the detail list to solved state 1, hides the submit button and posts a
 * ModeEvent with code 80002 on the default EventBus, carrying the feedback id so subscribers know
 * which feedback changed.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.ModeEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class FeedbackSubmitCallback2 implements ResultCallBack {
    final FeedbackDetailsActivity activity;

    FeedbackSubmitCallback2(FeedbackDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onError(String code, String error) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, error);
    }

    @Override
    public void onSuccess(Object object) {
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.global_tip_submit_success));
        // In FeedbackDetailAdapter, state 1 redraws every row with the unsolved button
        // highlighted.
        activity.detailAdapter.setSolvedState(1);
        activity.btSubmit.setVisibility(View.GONE);
        EventMsg eventMsg = new ModeEvent(80002);
        eventMsg.setObject(activity.feedbackInfo.getFeedbackId());
        EventBus.getDefault().post(eventMsg);
    }


}
