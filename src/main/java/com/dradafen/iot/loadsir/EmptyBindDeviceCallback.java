/*
 * LoadSir page for the bind-device empty state, inflating the base_layout_bind_device_empty
 * layout.
 */
package com.dradafen.iot.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.meshsmart.iot.R;

public class EmptyBindDeviceCallback extends Callback {


    @Override
    protected int onCreateView() {
        return R.layout.base_layout_bind_device_empty;
    }
}
