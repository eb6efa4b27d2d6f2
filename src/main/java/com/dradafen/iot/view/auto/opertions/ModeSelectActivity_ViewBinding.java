/*
 * Binds the mode list's RecyclerView to the activity and routes the title menu click to the
 * no-argument onViewClicked(), which saves. unbind() clears the field and the listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ModeSelectActivity_ViewBinding implements Unbinder
{
    private ModeSelectActivity target;

    private View menuView;

    public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source)
    {
        this.target = target;

        View view;
        // Binding fails at once when the layout has no view with this id.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        ModeSelectActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // Cleared first so that a repeated unbind reaches the exception branch.
            this.target = null;

            target.mRv = null;

            this.menuView.setOnClickListener(null);
            this.menuView = null;
        }
    }
}
