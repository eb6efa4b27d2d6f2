/*
 * Connects mRv of the music-mode screen to the RecyclerView with id rv; the lookup throws if the
 * view is absent, and unbind drops the reference.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ColorFulLightMusicModeSelectActivity_ViewBinding implements Unbinder {
    private ColorFulLightMusicModeSelectActivity target;

    public ColorFulLightMusicModeSelectActivity_ViewBinding(ColorFulLightMusicModeSelectActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ColorFulLightMusicModeSelectActivity target = this.target;
        // Calling unbind twice throws, as the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
    }
}
