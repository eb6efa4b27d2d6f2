/*
 * ButterKnife view binding for CountrySelectedActivity. It fills mRv and mTvSearch and forwards
 * debounced clicks on the title-bar menu to onViewClicked. unbind clears these fields and may run
 * only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class CountrySelectedActivity_ViewBinding implements Unbinder {
    private CountrySelectedActivity target;

    private View tbMenuView;

    public CountrySelectedActivity_ViewBinding(CountrySelectedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts the view in one step, failing if the id is
        // missing or the type differs.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CountrySelectedActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRv = null;
        target.mTvSearch = null;

        // The listener is removed because it holds the activity.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
