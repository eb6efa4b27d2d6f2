/*
 * LoadSir page for the upgrade empty state, inflating the base_layout_upgrade_empty layout.
 */
package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.meshsmart.iot.R;

public class EmptyUpgradeCallback extends Callback {


    @Override
    protected int onCreateView() {
        return R.layout.base_layout_upgrade_empty;
    }
}
