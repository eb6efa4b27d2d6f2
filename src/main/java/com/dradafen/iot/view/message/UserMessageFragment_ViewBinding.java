/*
 * Connects UserMessageFragment's rv_msg and refreshLayout views to its fields and clears them on
 * unbind. The fragment keeps the returned Unbinder and calls unbind from onDestroyView.
 */
package com.dradafen.iot.view.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserMessageFragment_ViewBinding implements Unbinder {
    private UserMessageFragment target;

    public UserMessageFragment_ViewBinding(UserMessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is of another
        // type.
        target.mRvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRvMsg'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserMessageFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMsg = null;
        target.refreshLayout = null;
    }
}
