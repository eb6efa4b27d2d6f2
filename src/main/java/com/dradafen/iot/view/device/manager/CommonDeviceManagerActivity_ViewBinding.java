/*
 * Connects the activity's view fields to layout views by id, and sends clicks on the menu button
 * and both tab labels to onViewClicked. unbind undoes this by clearing those fields and click
 * listeners; calling it a second time throws.
 */
package com.dradafen.iot.view.device.manager;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class CommonDeviceManagerActivity_ViewBinding implements Unbinder {
    private CommonDeviceManagerActivity target;

    /**
     * These views are kept so unbind can remove the click listeners that were attached to them.
     */
    private View tbMenuView;
    private View tvDeviceTypeView;
    private View tvDeviceRoomView;

    public CommonDeviceManagerActivity_ViewBinding(CommonDeviceManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout. The description string is used
        // in that error message.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        // DebouncingOnClickListener ignores extra clicks that arrive right after a handled click,
        // so a single tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_device_type, "field 'tvDeviceType' and method 'onViewClicked'");
        target.tvDeviceType = Utils.castView(view, R.id.tv_device_type, "field 'tvDeviceType'", TextView.class);
        tvDeviceTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_room, "field 'tvDeviceRoom' and method 'onViewClicked'");
        target.tvDeviceRoom = Utils.castView(view, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
        tvDeviceRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLineLight = Utils.findRequiredViewAsType(source, R.id.tv_line_light, "field 'tvLineLight'", TextView.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device, "field 'vpDevice'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CommonDeviceManagerActivity target = this.target;
        // The target being null means bindings were already cleared, so a second unbind call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call trips the check above.
        this.target = null;

        target.tbMenu = null;
        target.tvHint = null;
        target.tvDeviceType = null;
        target.tvDeviceRoom = null;
        target.tvLineLight = null;
        target.vpDevice = null;

        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        tvDeviceTypeView.setOnClickListener(null);
        tvDeviceTypeView = null;
        tvDeviceRoomView.setOnClickListener(null);
        tvDeviceRoomView = null;
    }
}
