/*
 * ButterKnife binding for DeviceSortActivity2. It assigns the title bar views, the pager, the tab
 * layout and the title text, and routes clicks on the tb_menu view to onViewClicked through a
 * debouncing listener. unbind nulls every bound field and detaches the listener, and it may run
 * only once.
 */
package com.dradafen.iot.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.ScrollViewpager;
import com.dradafen.iot.ui.tabLayout.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceSortActivity2_ViewBinding implements Unbinder {
    private DeviceSortActivity2 target;

    private View clickView;

    public DeviceSortActivity2_ViewBinding(DeviceSortActivity2 target, View source) {
        this.target = target;

        target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
        // The menu view is looked up once and used both as the mTbMenu field and as the click
        // source, so the field and the listener refer to the same view.
        clickView = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
        // castView throws if the view is not a TextView.
        target.mTbMenu = Utils.castView(clickView, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ScrollViewpager.class);
        target.tabRoom = Utils.findRequiredViewAsType(source, R.id.tab_room, "field 'tabRoom'", TabLayout.class);
        target.mViewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceSortActivity2 target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbBack = null;
        target.mTbLeftMenu = null;
        target.mTbMenu = null;
        target.vpDevice = null;
        target.tabRoom = null;
        target.mViewTitle = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
