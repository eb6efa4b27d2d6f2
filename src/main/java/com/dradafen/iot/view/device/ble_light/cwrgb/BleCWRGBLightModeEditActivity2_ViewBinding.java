/*
 * Binds the edit screen's views. It finds the hue bar, preview image and color grid by id and
 * stores them in the activity's fields, failing if any view is missing. Clicks on the toolbar menu
 * go to onViewClicked through a debouncing listener. unbind clears those fields and the click
 * listener.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.meshsmart.iot.R;

public class BleCWRGBLightModeEditActivity2_ViewBinding implements Unbinder {
    private BleCWRGBLightModeEditActivity2 target;

    private View sourceView;

    public BleCWRGBLightModeEditActivity2_ViewBinding( final BleCWRGBLightModeEditActivity2 target, final View source ) {
        this.target = target;

        target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
        target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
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
        BleCWRGBLightModeEditActivity2 target = this.target;
        // target is set to null first, so this check rejects a second unbind with
        // IllegalStateException.
        if ( target == null ) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHueSeekBar = null;
        target.mItemCurrentColor = null;
        target.mRvColor = null;

        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
