/*
 * Connects a batch mesh BLE configuration screen to its layout with ButterKnife. The constructor
 * looks up each required view in `source` by id and stores it in a field of the activity. It also
 * gives the two buttons a debounced click listener that calls the activity's `onViewClicked`.
 * `unbind` reverses this and may run only once.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BatchAddMeshBleConfigActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until `unbind`, which sets this to null so that a second call can
     * be detected.
     */
    private BatchAddMeshBleConfigActivity target;

    /**
     * These button references are kept only so that `unbind` can detach their listeners.
     */
    private View btFun1View;
    private View btRetryView;

    public BatchAddMeshBleConfigActivity_ViewBinding(BatchAddMeshBleConfigActivity target, View source) {
        this.target = target;

        target.mIvCircleProgress = Utils.findRequiredViewAsType(source, R.id.iv_circle_progress, "field 'mIvCircleProgress'", ImageView.class);
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
        // `findRequiredView` throws if the id is absent, and the description string names the
        // field and method in that error.
        View btFun1 = Utils.findRequiredView(source, R.id.bt_fun1, "field 'mBtFun1' and method 'onViewClicked'");
        target.mBtFun1 = Utils.castView(btFun1, R.id.bt_fun1, "field 'mBtFun1'", Button.class);
        this.btFun1View = btFun1;
        // `DebouncingOnClickListener` filters rapid repeat clicks before they reach `doClick`.
        btFun1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same `onViewClicked` and pass in the clicked view.
                target.onViewClicked(v);
            }
        });
        target.mRlConfigIng = Utils.findRequiredViewAsType(source, R.id.rl_config_ing, "field 'mRlConfigIng'", RelativeLayout.class);
        View btRetry = Utils.findRequiredView(source, R.id.bt_retry, "field 'mBtRetry' and method 'onViewClicked'");
        target.mBtRetry = Utils.castView(btRetry, R.id.bt_retry, "field 'mBtRetry'", Button.class);
        this.btRetryView = btRetry;
        btRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlConfigFail = Utils.findRequiredViewAsType(source, R.id.rl_config_fail, "field 'mRlConfigFail'", RelativeLayout.class);
        target.mTvNoDevice = Utils.findRequiredViewAsType(source, R.id.tv_no_device, "field 'mTvNoDevice'", TextView.class);
        target.mTvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuide'", TextView.class);
        target.mItemTip = Utils.findRequiredViewAsType(source, R.id.item_tip, "field 'mItemTip'", TextView.class);
        target.mIvConfigSuccess = Utils.findRequiredViewAsType(source, R.id.iv_config_success, "field 'mIvConfigSuccess'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken because the field is cleared just below, while the fields still
        // have to be nulled through it.
        BatchAddMeshBleConfigActivity target = this.target;
        // Calling `unbind` a second time fails here instead of hitting null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvCircleProgress = null;
        target.mRvDevice = null;
        target.mBtFun1 = null;
        target.mRlConfigIng = null;
        target.mBtRetry = null;
        target.mRlConfigFail = null;
        target.mTvNoDevice = null;
        target.mTvGuide = null;
        target.mItemTip = null;
        target.mIvConfigSuccess = null;

        // The anonymous listeners capture `target`, so they are removed to stop the buttons from
        // holding on to the activity.
        btFun1View.setOnClickListener(null);
        btFun1View = null;
        btRetryView.setOnClickListener(null);
        btRetryView = null;
    }
}
