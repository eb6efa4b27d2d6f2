/*
 * Binds AutoMeshEditActivity's view fields from a source view and routes taps on the title-bar
 * menu to its onClick save handler. The constructor looks up each required view by id. unbind
 * clears the fields and the click listener, and a second unbind throws.
 */
package com.dradafen.iot.view.auto.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AutoMeshEditActivity_ViewBinding implements Unbinder {

    private AutoMeshEditActivity target;

    public AutoMeshEditActivity_ViewBinding(AutoMeshEditActivity target,
                                            View source) {
        this.target = target;
        target.rvAuto = Utils.findRequiredViewAsType(source,
                        R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source,
                        R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        target.mRlEffectTime = Utils.findRequiredViewAsType(source,
                        R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tb_menu,
                        "field 'tbMenu' and method 'onClick'");
        target.tbMenu = Utils.castView(view,
                        R.id.tb_menu, "field 'tbMenu'",
                        TextView.class);
        // DebouncingOnClickListener ignores a further click until the first has been handled, so
        // one tap burst starts one save.
        view.setOnClickListener(
        new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0
                ) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AutoMeshEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvAuto = null;
        target.mBtnDelete = null;
        target.mRlEffectTime = null;
        target.tbMenu = null;
        view.setOnClickListener(null);
        view = null;
    }
    /**
     * Kept so unbind can remove the menu's click listener.
     */
    private View view;
}
