/*
 * ButterKnife binder for the mix DIY selection screen. The constructor looks up the required views
 * by id, assigns them to the activity's fields, and routes clicks on the select-all label and the
 * toolbar menu to onViewClicked. unbind reverses all of this, once.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class MixDIYSelectActivity_ViewBinding implements Unbinder {
    private MixDIYSelectActivity target;
    private View selectAllTopView;
    private View menuView;

    public MixDIYSelectActivity_ViewBinding(final MixDIYSelectActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent from the layout; the quoted text only names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
        target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        this.selectAllTopView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        // The menu view is kept only so that unbind can detach its listener; no activity field
        // holds it.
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
        MixDIYSelectActivity target = this.target;
        // After the first unbind, target is null, so a second call reaches the
        // IllegalStateException below.
        if (target != null) {
            this.target = null;
            target.mSelectAllTop = null;
            target.mRv = null;
            target.mTvHint = null;
            // The listeners are cleared so the views no longer reference the activity through
            // these click handlers.
            this.selectAllTopView.setOnClickListener(null);
            this.selectAllTopView = null;
            this.menuView.setOnClickListener(null);
            this.menuView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
