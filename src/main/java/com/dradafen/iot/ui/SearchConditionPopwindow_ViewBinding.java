/*
 * A binder that fills the popup's three item fields from the inflated view and sets them back to
 * null on unbind. findRequiredViewAsType fails, naming the quoted field, if an id is missing from
 * the layout or has the wrong class.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SearchConditionPopwindow_ViewBinding implements Unbinder {
    private SearchConditionPopwindow target;

    public SearchConditionPopwindow_ViewBinding(SearchConditionPopwindow target, View source) {
        this.target = target;

        target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
        target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
        target.mItem0 = Utils.findRequiredViewAsType(source, R.id.item_0, "field 'mItem0'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchConditionPopwindow target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItem1 = null;
        target.mItem2 = null;
        target.mItem0 = null;
    }
}
