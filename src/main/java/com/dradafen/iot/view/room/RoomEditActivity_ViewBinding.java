/*
 * Binds RoomEditActivity's views from a layout root and wires four of them to the activity's
 * shared onViewClicked handler. The constructor looks up six required views and writes them into
 * the activity's fields. It also keeps the four clickable views in its own fields so unbind can
 * later detach their listeners. unbind clears the activity's fields and those listeners, and it
 * may run only once per instance.
 */
package com.dradafen.iot.view.room;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

/**
 * 房间编辑
 */
public class RoomEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already released.
     */
    private RoomEditActivity target;
    private View ssiNameView;
    private View ssiIconView;
    private View tbMenuView;
    private View selectAllTopView;

    /**
     * findRequiredView throws when an id is missing from source, so the layout must contain all
     * six ids; the description strings are used only in that error message.
     */
    public RoomEditActivity_ViewBinding(RoomEditActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ssi_name, "field 'ssiName' and method 'onViewClicked'");
        target.ssiName = Utils.castView(view, R.id.ssi_name, "field 'ssiName'", DeviceSettingItem.class);
        ssiNameView = view;
        // Debouncing drops a rapid repeat click, so one tap reaches onViewClicked once; each
        // listener passes the clicked view so the activity can tell the four sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'ssiIcon' and method 'onViewClicked'");
        target.ssiIcon = Utils.castView(view, R.id.ssi_icon, "field 'ssiIcon'", DeviceSettingItem.class);
        ssiIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvHint and rvDevice are looked up by type with no click listener, so they need no view
        // field here and no listener cleanup in unbind.
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
        target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
        selectAllTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomEditActivity target = this.target;
        // A second unbind call lands here, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.ssiName = null;
        target.ssiIcon = null;
        target.tvHint = null;
        target.rvDevice = null;
        target.tbMenu = null;
        target.mSelectAllTop = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that reference the activity.
        ssiNameView.setOnClickListener(null);
        ssiNameView = null;
        ssiIconView.setOnClickListener(null);
        ssiIconView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        selectAllTopView.setOnClickListener(null);
        selectAllTopView = null;
    }
}
