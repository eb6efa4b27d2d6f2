/*
 * Binds the scan activity's ZXingView and light-switch text to its fields. Clicks on the light
 * switch and the toolbar menu are sent to onViewClicked. unbind reverses the work: it clears the
 * fields and detaches both listeners.
 */
package com.dradafen.iot.view.addDevice.type;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dradafen.iot.R;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
    private ScanQRCodeActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131297055;
    private View view2131296947;

    @UiThread
    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
        // The activity's decor view is the root in which all three ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanQRCodeActivity_ViewBinding(final ScanQRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mZxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
        view = Utils.findRequiredView(source, R.id.tv_light_switch, "field 'mTvLightSwitch' and method 'onViewClicked'");
        target.mTvLightSwitch = Utils.castView(view, R.id.tv_light_switch, "field 'mTvLightSwitch'", TextView.class);
        view2131297055 = view;
        // A debouncing listener drops rapid repeat taps, so one tap toggles the light or opens the
        // chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        view2131296947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanQRCodeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZxingview = null;
        target.mTvLightSwitch = null;

        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131296947.setOnClickListener(null);
        view2131296947 = null;
    }
}
