/*
 * Connects EyeProtectedActivity's five view fields to views found by id under the given root, and
 * sets them back to null on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type throws during construction instead of leaving a null field.
 */
package com.dradafen.iot.view.device.lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EyeProtectedActivity_ViewBinding implements Unbinder {
    private EyeProtectedActivity target;

    public EyeProtectedActivity_ViewBinding(EyeProtectedActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'mTvStudyNum'", TextView.class);
        target.mTvStudyAvarge = Utils.findRequiredViewAsType(source, R.id.tv_study_avarge, "field 'mTvStudyAvarge'", TextView.class);
    }

    @Override
    public void unbind() {
        EyeProtectedActivity target = this.target;
        // unbind works only once; target is nulled next, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the view tree once it is unbound.
        target.mRefreshLayout = null;
        target.mTvTotalTime = null;
        target.mTvTime = null;
        target.mTvStudyNum = null;
        target.mTvStudyAvarge = null;
    }
}
