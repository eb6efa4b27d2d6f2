/*
 * Butter Knife binding for SharedPersonActivity. The constructor finds the empty view, the list,
 * the add button and the title in the source layout, stores them in the activity's fields and
 * wires the add button to onViewClicked. unbind clears those fields and the listener, and a second
 * call throws.
 */
package com.dradafen.iot.view.device.settings.share;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SharedPersonActivity_ViewBinding implements Unbinder {
    private SharedPersonActivity target;
    private View addButtonView;

    public SharedPersonActivity_ViewBinding(SharedPersonActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        this.addButtonView = view;
        // The debouncing listener swallows rapid repeat taps, so a double tap does not open the
        // add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mRvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'mRvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SharedPersonActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mLlEmpty = null;
            target.mRv = null;
            target.mBtnAdd = null;
            target.mRvTitle = null;
            // Detaching the listener means the button no longer holds the click handler that
            // refers to the target.
            this.addButtonView.setOnClickListener((View.OnClickListener) null);
            this.addButtonView = null;
            return;
        }
        // Reached only when unbind is called again after the bindings were cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
