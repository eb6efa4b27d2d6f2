/*
 * Assigns SharedDeviceListActivity's list, empty-state layout and title text view from the views
 * with ids rv, ll_empty and tv_title under the given root, and unbind sets all three to null. Each
 * lookup throws when its view is absent or has another type, and unbind throws on a second call
 * because target is cleared on the first.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SharedDeviceListActivity_ViewBinding implements Unbinder {
    private SharedDeviceListActivity target;

    public SharedDeviceListActivity_ViewBinding(SharedDeviceListActivity target, View source) {
        this.target = target;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SharedDeviceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mLlEmpty = null;
        target.mTvTitle = null;
    }
}
