/*
 * Handles the result of submitting feedback. Both paths first dismiss the progress dialog; a
 * failure goes to the shared network error handler, and success marks the detail as solved, hides
 * the submit button and broadcasts the feedback id on the default EventBus.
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

class FeedbackSubmitCallback implements ResultCallBack {
    final FeedbackDetailsActivity activity;

    FeedbackSubmitCallback(final FeedbackDetailsActivity feedbackDetailsActivity) {
        this.activity = feedbackDetailsActivity;
    }

    @Override
    public void onError(final String code, final String msg) {
        this.activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(final Object o) {
        this.activity.dismissProgress();
        CommonUtils.showToast(this.activity.getString(R.string.global_tip_submit_success));
        // The adapter is set to state 2 and the button hidden, so this screen no longer offers a
        // submit action.
        this.activity.detailAdapter.setSolvedState(2);
        this.activity.btSubmit.setVisibility(View.GONE);
        final EventBus eventBus = EventBus.getDefault();
        // Event 80001 carries the feedback id boxed as an Integer, which subscribers must cast
        // back.
        final EventMsg modeEvent = new ModeEvent(80001);
        modeEvent.setObject(Integer.valueOf(this.activity.feedbackInfo.getFeedbackId()));
        eventBus.post(modeEvent);
    }
}
