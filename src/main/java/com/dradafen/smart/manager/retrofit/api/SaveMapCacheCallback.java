/*
 * Once the server accepts the save request, applies its map to RoomCache's sort numbers and then
 * reports success with a null result. On failure nothing is changed locally, and info and msg go
 * to onError.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import java.util.Map;

class SaveMapCacheCallback extends BaseResponseCallback {
    final Map map;
    final ResultCallBack callback;

    SaveMapCacheCallback(HttpManager manager, Map map, ResultCallBack callBack) {
        this.map = map;
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        if (e == null) {
            RoomCache roomCache = RoomCache.getInstance();
            roomCache.updateSortNums(map);
            callback.onSuccess(null);
        } else {
            callback.onError(info, msg);
        }

    }
}
