/*
 * Connects AboutActivity's views to its fields and click handlers. Five fields are assigned, and
 * five views get debounced click listeners. The update, user protocol and privacy items call
 * onViewClicked(View), item_icon calls onClick(), and tv_hidden calls the no-argument
 * onViewClicked(). unbind nulls the fields, detaches every listener and drops the stored views; it
 * throws if called a second time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * The clickable views are stored only so unbind can detach their listeners.
     */
    private View updateItemView;
    private View protocolItemView;
    private View privateItemView;
    private View iconView;
    private View hiddenView;

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // tvVersion is looked up without a listener; it is only filled with text by the activity.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // findRequiredView throws if si_update is absent from the layout, and castView throws if
        // it is not a SettingItem.
        view = Utils.findRequiredView(source, R.id.si_update, "field 'mSiUpdate' and method 'onViewClicked'");
        target.mSiUpdate = Utils.castView(view, R.id.si_update, "field 'mSiUpdate'", SettingItem.class);
        updateItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Passes the clicked view so onViewClicked can switch on its id; the three item
                // listeners share that method.
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_user_protocol, "field 'mSiUserProtocol' and method 'onViewClicked'");
        target.mSiUserProtocol = Utils.castView(view, R.id.si_user_protocol, "field 'mSiUserProtocol'", SettingItem.class);
        protocolItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_private, "field 'mSiPrivate' and method 'onViewClicked'");
        target.mSiPrivate = Utils.castView(view, R.id.si_private, "field 'mSiPrivate'", SettingItem.class);
        privateItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        // A click on item_icon runs onClick, which only fetches and logs the home list.
        view = Utils.findRequiredView(source, R.id.item_icon, "field 'mItemIcon' and method 'onClick'");
        target.mItemIcon = Utils.castView(view, R.id.item_icon, "field 'mItemIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick();
            }
        });
        // tv_hidden has no field on the activity; only its listener is attached, and it drives the
        // debug tap counter.
        view = Utils.findRequiredView(source, R.id.tv_hidden, "method 'onViewClicked'");
        hiddenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Calls the no-argument onViewClicked overload, not the one taking a View.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws rather than touching
        // already-cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls only the five bound fields; tv_server_address and tv_enable are wired by the
        // activity itself and are not touched here.
        target.tvVersion = null;
        target.mSiUpdate = null;
        target.mSiUserProtocol = null;
        target.mSiPrivate = null;
        target.mItemIcon = null;

        // Each listener holds a reference to the activity, so removing it lets the activity be
        // released.
        updateItemView.setOnClickListener(null);
        updateItemView = null;
        protocolItemView.setOnClickListener(null);
        protocolItemView = null;
        privateItemView.setOnClickListener(null);
        privateItemView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        hiddenView.setOnClickListener(null);
        hiddenView = null;
    }
}
