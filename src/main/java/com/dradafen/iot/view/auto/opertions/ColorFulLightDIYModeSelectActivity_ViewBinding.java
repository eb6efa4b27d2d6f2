/*
 * Binds the activity's RecyclerView field to the view with id rv, and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ColorFulLightDIYModeSelectActivity_ViewBinding implements Unbinder {
    private ColorFulLightDIYModeSelectActivity target;

    public ColorFulLightDIYModeSelectActivity_ViewBinding(ColorFulLightDIYModeSelectActivity target, View source) {
        this.target = target;

        target.mRv =  Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ColorFulLightDIYModeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
