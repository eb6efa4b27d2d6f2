/*
 * Handles token requests started in OssManager's constructor; on either outcome it only clears the
 * manager's requesting flag, letting ensureValidToken start another request.
 */
package com.dradafen.smart.manager.cache.oss;

import com.dradafen.smart.manager.retrofit.ApiCallback;

/** * desc 从服务器获取到配置 */
class OssTokenCallback implements ApiCallback {

    OssTokenCallback(OssManager manager) {
        this.manager = manager;
    }

    public void onError(String code, String message) {
        manager.requesting.set(false);
    }

    public void onSuccess(Object result) {
        result = (Boolean) result;
        manager.requesting.set(false);
    }

    final OssManager manager;
}
