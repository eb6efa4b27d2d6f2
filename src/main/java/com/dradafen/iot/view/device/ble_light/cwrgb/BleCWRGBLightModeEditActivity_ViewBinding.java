/*
 * Binds the older edit screen's views. It finds the color selector and the color grid by id and
 * stores them in the activity's fields, failing if either is missing. Clicks on the toolbar menu
 * go to onViewClicked through a debouncing listener. unbind clears those fields and the listener.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class BleCWRGBLightModeEditActivity_ViewBinding implements Unbinder {
    private BleCWRGBLightModeEditActivity target;

    private View sourceView;

    public BleCWRGBLightModeEditActivity_ViewBinding( final BleCWRGBLightModeEditActivity target, final View source ) {
        this.target = target;

        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
        target.mRvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'mRvColor'", RecyclerView.class);
        sourceView = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View v ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BleCWRGBLightModeEditActivity target = this.target;
        // target is set to null first, so this check rejects a second unbind.
        if ( target == null ) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mColorView = null;
        target.mRvColor = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
