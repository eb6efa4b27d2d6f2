/*
 * Serializes a third-service result to JSON, stores it in the question_mmkv_key store under the
 * key from getThirdServiceCacheKey, and shows it as questions; errors go to the activity's error
 * state.
 */
package com.dradafen.iot.view.my;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ThirdServiceResult;

class ThirdServiceCallback implements ResultCallBack<ThirdServiceResult> {
    final ThirdServiceActivity activity;

    ThirdServiceCallback(final ThirdServiceActivity thirdServiceActivity) {
        this.activity = thirdServiceActivity;
    }

    @Override
    public void onError(String code, String msg) {
        this.activity.showError(code, msg);
    }

    @Override
    public void onSuccess(final ThirdServiceResult t) {
        final String save2Json = JsonUtils.toJson(t);
        // The same JSON string is both stored and passed on, so the cache and the screen get
        // identical data.
        MMKVUtils.put("question_mmkv_key", CommonUtil.getThirdServiceCacheKey(), save2Json);
        this.activity.showQuestions(save2Json);
    }
}
