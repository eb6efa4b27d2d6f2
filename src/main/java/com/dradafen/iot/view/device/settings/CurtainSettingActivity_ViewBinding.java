/*
 * ButterKnife binding for the curtain screen. After the base bindings it looks up the
 * motor-reversal row, and on unbind it clears that field before the base fields.
 */
package com.dradafen.iot.view.device.settings;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CurtainSettingActivity_ViewBinding extends BaseSettingActivity_ViewBinding {
    private CurtainSettingActivity target;

    @UiThread
    public CurtainSettingActivity_ViewBinding(CurtainSettingActivity target) {
        // Binds against the window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurtainSettingActivity_ViewBinding(CurtainSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks ssi_motor_reversal or it is not a DeviceSettingItem.
        target.mSsiMotorReversal = Utils.findRequiredViewAsType(source, R.id.ssi_motor_reversal, "field 'mSsiMotorReversal'", DeviceSettingItem.class);
    }

    @Override
    public void unbind() {
        CurtainSettingActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The subclass field is cleared first, then super.unbind clears the base fields.
        target.mSsiMotorReversal = null;

        super.unbind();
    }
}
