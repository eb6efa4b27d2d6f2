/*
 * Connects WisdomClockActivity to its layout. The constructor writes the empty view and the list
 * into the activity's fields and routes clicks on the R.id.tb_share view to onViewClicked. unbind
 * clears all of them.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WisdomClockActivity_ViewBinding implements Unbinder {
    private WisdomClockActivity target;
    private View tbShareView;

    public WisdomClockActivity_ViewBinding(WisdomClockActivity target, View view) {
        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(view, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(view, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        // findRequiredView fails at once if the id is absent, and the debouncing listener drops
        // clicks that arrive in quick succession.
        tbShareView = Utils.findRequiredView(view, R.id.tb_share, "method 'onViewClicked'");
        tbShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WisdomClockActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind throw instead of running twice.
            this.target = null;
            target.llEmpty = null;
            target.rvTime = null;
            this.tbShareView.setOnClickListener(null);
            this.tbShareView = null;
        }
    }
}
