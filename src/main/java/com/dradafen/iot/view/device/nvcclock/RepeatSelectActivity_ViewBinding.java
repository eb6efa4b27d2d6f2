/*
 * Looks up the list view of RepeatSelectActivity by id and assigns it to mList; unbind clears it
 * and throws if bindings were already cleared.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RepeatSelectActivity_ViewBinding implements Unbinder {
    private RepeatSelectActivity target;

    public RepeatSelectActivity_ViewBinding(RepeatSelectActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RepeatSelectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mList = null;
    }
}
