/*
 * Handles the result of a request that changes one recommended row's checked state. Either outcome
 * hides the fragment's progress indicator. Only success writes the new state into the adapter row
 * and shows a confirmation toast.
 */
package com.dradafen.iot.view.auto.recommend;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class FragmentModifyCallback implements ResultCallBack<Object> {
    final LDWSAutoRecommendFragment fragment;
    final int position;
    final boolean checked;

    /**
     * Keeps the row index and its target checked value so that onSuccess can apply them once the
     * request returns.
     */
    FragmentModifyCallback(final LDWSAutoRecommendFragment fragment, final int position, final boolean isCheck) {

        this.fragment = fragment;
        this.position = position;
        this.checked = isCheck;

    }

    @Override
    public void onError(final String code, final String msg) {
        fragment.dismissProgress();
        // Errors are reported through AppHelper, and the adapter row is not touched.
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(final Object o) {
        fragment.dismissProgress();
        fragment.adapter.setItemChecked(position, checked);
        CommonUtils.showToast(R.string.global_tip_modify_success);
    }
}
