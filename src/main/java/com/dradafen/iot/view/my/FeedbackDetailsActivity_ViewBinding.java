/*
 * Binds FeedbackDetailsActivity's list and submit button from the inflated view by id, and clears
 * them again on unbind. findRequiredViewAsType fails at bind time if either id is missing or has
 * another type. A second unbind throws IllegalStateException because target is nulled the first
 * time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class FeedbackDetailsActivity_ViewBinding implements Unbinder {
    private FeedbackDetailsActivity target;

    public FeedbackDetailsActivity_ViewBinding(FeedbackDetailsActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        FeedbackDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.btSubmit = null;
    }
}
