/*
 * Connects SensorRecordActivity to its layout: it fills the search text, search banner, delete
 * icon, refresh layout and list fields, and wires clicks so the search text calls onViewClicked2,
 * the delete icon calls onViewClicked3 and the toolbar menu calls onViewClicked. Only the three
 * clickable views are kept, so unbind can detach their listeners after clearing the fields. unbind
 * works once; a second call throws.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SensorRecordActivity_ViewBinding implements Unbinder {
    private SensorRecordActivity target;

    private View searchTextView;
    private View deleteView;
    private View menuView;

    public SensorRecordActivity_ViewBinding(final SensorRecordActivity target, View source) {
        this.target = target;

        View view;
        // The search text's handler is onViewClicked2, whose body is empty, so tapping the banner
        // text does nothing.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked2'");
        target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked2();
            }
        });
        // Views without click handlers are fetched and cast in one call and are not kept by the
        // binding.
        target.mRlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked3'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked3();
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The toolbar menu opens the search dialog and has no activity field.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SensorRecordActivity target = this.target;
        // The null target marks bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSearch = null;
        target.mRlSearch = null;
        target.mIvDelete = null;
        target.refreshLayout = null;
        target.mRv = null;

        // Detaching listeners lets the views drop their references to the activity.
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
