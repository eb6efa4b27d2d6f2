/*
 * Receives the outcome of deleting one automation and brings the manager screen in line with it.
 * It holds the activity, the automation id and the row index captured when the delete was
 * confirmed. Failure hands off to the activity's error handler, and success updates the list, the
 * shared data and the visibility of the empty views.
 */
package com.dradafen.iot.view.auto.manager;

import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class WisdomDeleteCallback implements ResultCallBack {
    final WisdomManagerActivity activity;
    final long wisdomId;
    /**
     * This is the row index at the moment the user confirmed the delete, and it is reused to
     * remove that adapter row.
     */
    final int position;

    WisdomDeleteCallback(WisdomManagerActivity activity, long wisdomId, int position) {
        this.activity = activity;
        this.wisdomId = wisdomId;
        this.position = position;
    }

    @Override
    public void onError(String code, String msg) {
        this.activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
        this.activity.handleDeleteResult(this.position, this.wisdomId, code);
    }

    @Override
    public void onSuccess(Object obj) {
        // Other screens learn about the delete through this EventBus message, which carries the
        // removed id as its payload.
        EventMessage message_22022 = CommonUtil.createColorHolder(22022);//删除自动化
        message_22022.object = this.wisdomId;
        EventBus.getDefault().post(message_22022);
        this.activity.dismissProgress();
        CommonUtils.showToast(R.string.global_tip_delete_success);
        // The row is dropped from the adapter before the visibility checks below, so that an
        // emptied list shows the empty layout.
        this.activity.adapter.remove(this.position);
        WisdomDataManager.getInstance().removeWisdom(this.wisdomId);
        // After removing this one automation from the shared manager, all of its cached data is
        // cleared as well.
        WisdomDataManager.getInstance().clearAllData();
        this.activity.mRlEmpty.setVisibility(this.activity.adapter.getData().isEmpty()?View.VISIBLE:View.GONE);
        this.activity.mTvMyRoom.setVisibility(this.activity.adapter.getData().isEmpty()?View.GONE:View.VISIBLE);
        this.activity.adapter.notifyDataSetChanged();
    }
}
