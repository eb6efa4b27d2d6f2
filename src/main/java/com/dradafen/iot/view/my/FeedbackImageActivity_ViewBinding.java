/*
 * Connects FeedbackImageActivity to its layout: it looks up the image view and its parent by id
 * and routes taps on the parent to onViewClicked through a debouncing listener. unbind clears both
 * fields and the listener, and throws if called a second time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class FeedbackImageActivity_ViewBinding implements Unbinder {
    private FeedbackImageActivity target;

    /**
     * Kept so unbind can detach the click listener after target has been cleared.
     */
    private View itemParentView;

    public FeedbackImageActivity_ViewBinding(final FeedbackImageActivity target, View source) {
        this.target = target;

        View view;
        target.mItemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'mItemView'", ImageView.class);
        // The description names both the field and the method, so an error for a missing
        // item_parent reports what needed it.
        view = Utils.findRequiredView(source, R.id.item_parent, "field 'mItemParent' and method 'onViewClicked'");
        target.mItemParent = Utils.castView(view, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
        itemParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemView = null;
        target.mItemParent = null;

        itemParentView.setOnClickListener(null);
        itemParentView = null;
    }
}
