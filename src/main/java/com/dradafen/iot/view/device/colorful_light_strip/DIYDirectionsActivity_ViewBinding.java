/*
 * Binds the direction editor's RecyclerView field and forwards tb_menu clicks to onViewClicked.
 * unbind reverses both and throws if it is called a second time.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DIYDirectionsActivity_ViewBinding implements Unbinder {
    private DIYDirectionsActivity target;

    private View viewTbMenu;

    public DIYDirectionsActivity_ViewBinding(final DIYDirectionsActivity target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        // tb_menu has no field on target. The view is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        viewTbMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // The clicked view is not passed on, because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DIYDirectionsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRv = null;

        // Removing the listener drops the view's reference to target, which the anonymous listener
        // captured.
        viewTbMenu.setOnClickListener(null);
        viewTbMenu = null;
    }
}
