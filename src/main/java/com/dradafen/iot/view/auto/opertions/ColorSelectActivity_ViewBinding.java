/*
 * Connects ColorSelectActivity's view fields to layout views by id, throwing if any view is
 * missing or of the wrong type, and routes clicks on the tb_menu view to onViewClicked. The menu
 * view is also kept in menuView so that unbind can remove its listener after nulling every bound
 * field.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.ArcColorSeekBar;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ColorSelectView;

public class ColorSelectActivity_ViewBinding implements Unbinder {
    private ColorSelectActivity target;

    /**
     * Held only so that unbind can detach the click listener.
     */
    private View menuView;

    public ColorSelectActivity_ViewBinding(final ColorSelectActivity target, View source) {
        this.target = target;

        target.rvColor = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rvColor'", RecyclerView.class);
        target.mSbColorLightness = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mSbColorLightness'", SeekBar.class);
        target.mColorView = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'mColorView'", ColorSelectView.class);
        target.mSbSaturation = Utils.findRequiredViewAsType(source, R.id.sb_saturation, "field 'mSbSaturation'", SeekBar.class);
        target.mTvSaturation = Utils.findRequiredViewAsType(source, R.id.tv_saturation, "field 'mTvSaturation'", TextView.class);
        target.mRlSaturation = Utils.findRequiredViewAsType(source, R.id.rl_saturation, "field 'mRlSaturation'", RelativeLayout.class);
        target.mItemEditColor = Utils.findRequiredViewAsType(source, R.id.item_edit_color, "field 'mItemEditColor'", TextView.class);
        target.mHueSeekBar = Utils.findRequiredViewAsType(source, R.id.arc_seek_bar, "field 'mHueSeekBar'", ArcColorSeekBar.class);
        target.mItemCurrentColor = Utils.findRequiredViewAsType(source, R.id.item_current_color, "field 'mItemCurrentColor'", ImageView.class);
        target.mIvSaturation = Utils.findRequiredViewAsType(source, R.id.iv_saturation, "field 'mIvSaturation'", ImageView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the first, so a quick double tap on save calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ColorSelectActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvColor = null;
        target.mSbColorLightness = null;
        target.mColorView = null;
        target.mSbSaturation = null;
        target.mTvSaturation = null;
        target.mRlSaturation = null;
        target.mItemEditColor = null;
        target.mHueSeekBar = null;
        target.mItemCurrentColor = null;
        target.mIvSaturation = null;
        target.mIvIcon = null;

        // Removing the listener drops the anonymous listener, and with it the reference to the
        // activity it holds through the captured target.
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
