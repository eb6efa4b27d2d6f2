/*
 * Looks up the fragment's list and tab views in the inflated layout and assigns them to its
 * fields; unbind nulls them again. The required lookups fail with an error naming the field if a
 * view id is absent.
 */
package com.dradafen.iot.view.auto.mesh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.meshsmart.iot.R;

public class AutoMeshFragment_ViewBinding implements Unbinder {
    private AutoMeshFragment target;

    public AutoMeshFragment_ViewBinding(AutoMeshFragment target, View source) {
        this.target = target;

        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
    }

    @Override
    public void unbind() {
        AutoMeshFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecommend = null;
        target.tabType = null;
    }
}
