/*
 * A draggable list adapter whose bind step casts each item to LockUser and then calls the
 * overridable onBindExtra hook.
 */
package com.dradafen.iot.view.device.lock.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.view.device.lock.user.LockUser;

import java.util.List;

public class LockUserAdapter extends BaseItemDraggableAdapter {



    public LockUserAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A ClassCastException is thrown here if the data list holds anything other than LockUser.
        LockUser lockUser = (LockUser) item;
        onBindExtra();
    }

    protected void onBindExtra() {
        //如果子类需要做各自UI的变更
    }
}
