/*
 * ButterKnife binder for the sort screen. The constructor fills the activity's five view fields
 * from the layout and forwards toolbar menu clicks, debounced, to onViewClicked. unbind nulls
 * those fields, detaches the menu listener and throws on a second call.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class MixDIYSortActivity_ViewBinding implements Unbinder {
    private MixDIYSortActivity target;
    private View menuView;

    public MixDIYSortActivity_ViewBinding(final MixDIYSortActivity target, View source) {
        this.target = target;
        // Each lookup throws if the layout lacks that id or the view found is not of the requested
        // class.
        target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // tbBack is only stored here; its click handling is set by the activity in bindBackButton
        // through findViewById.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        View menu = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        this.menuView = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MixDIYSortActivity target = this.target;
        // Once target is cleared, a repeated unbind fails with IllegalStateException instead of
        // running twice.
        if (target != null) {
            this.target = null;
            target.mSelectAllTop = null;
            target.mRv = null;
            target.mRlTop = null;
            target.mTvHint = null;
            target.tbBack = null;
            // The menu view is the only one given a listener by this binder, so it is the only one
            // detached.
            this.menuView.setOnClickListener(null);
            this.menuView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
