/*
 * Binds PanelLightSettingsActivity's list view and the title bar's menu view. Debounced taps on
 * the menu call the no-argument onViewClicked to save the selection. unbind clears the list field
 * and the menu listener, and throws IllegalStateException if called twice.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class PanelLightSettingsActivity_ViewBinding implements Unbinder {
    private PanelLightSettingsActivity target;

    private View viewTbMenu;

    public PanelLightSettingsActivity_ViewBinding(final PanelLightSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // tb_menu has no activity field, only the click handler, so the view is kept only here,
        // where unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        viewTbMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PanelLightSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;

        viewTbMenu.setOnClickListener(null);
        viewTbMenu = null;
    }
}
