/*
 * Connects TimezoneSettingActivity's fields and click handlers to the views of its inflated
 * layout, in the ButterKnife binding style. The constructor looks up each required view by id,
 * casts it into the matching activity field, and installs a debouncing click listener. The
 * timezone row, the DST row and both mode labels are routed to onViewClicked(View), and the title
 * bar's tb_menu is routed to the no-argument save handler. The clickable views are also kept in
 * this object so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;

public class TimezoneSettingActivity_ViewBinding implements Unbinder {
    private TimezoneSettingActivity target;

    /**
     * These references exist only so unbind can remove the click listeners; tb_menu has no
     * activity field, so viewTbMenu is its only handle.
     */
    private View viewDsTimezone;
    private View viewDsDst;
    private View viewTvDateMethod;
    private View viewTvDateWeek;
    private View viewTbMenu;

    public TimezoneSettingActivity_ViewBinding(final TimezoneSettingActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing from the layout or the view has the
        // wrong type, so a layout change surfaces at bind time.
        target.mTvDeviceTime = Utils.findRequiredViewAsType(source, R.id.tv_device_time, "field 'mTvDeviceTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ds_timezone, "field 'mDsTimezone' and method 'onViewClicked'");
        target.mDsTimezone = Utils.castView(view, R.id.ds_timezone, "field 'mDsTimezone'", SettingItem.class);
        viewDsTimezone = view;
        // DebouncingOnClickListener ignores a click that comes right after another accepted click.
        // The activity also applies its own per-id fast-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ds_dst, "field 'mDsDst' and method 'onViewClicked'");
        target.mDsDst = Utils.castView(view, R.id.ds_dst, "field 'mDsDst'", DeviceSettingItem.class);
        viewDsDst = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_method, "field 'mTvDateMethod' and method 'onViewClicked'");
        target.mTvDateMethod = Utils.castView(view, R.id.tv_date_method, "field 'mTvDateMethod'", TextView.class);
        viewTvDateMethod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_week, "field 'mTvDateWeek' and method 'onViewClicked'");
        target.mTvDateWeek = Utils.castView(view, R.id.tv_date_week, "field 'mTvDateWeek'", TextView.class);
        viewTvDateWeek = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'mRvDate'", RecyclerView.class);
        target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
        target.mLlDst = Utils.findRequiredViewAsType(source, R.id.ll_dst, "field 'mLlDst'", LinearLayout.class);
        // tb_menu is bound only for its click and calls the overload without parameters, which
        // performs the save.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        viewTbMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is taken before the field is nulled. A second unbind then finds null and
        // throws instead of clearing things twice.
        TimezoneSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so any later use of them from callbacks
        // would fail.
        target.mTvDeviceTime = null;
        target.mDsTimezone = null;
        target.mDsDst = null;
        target.mTvDateMethod = null;
        target.mTvDateWeek = null;
        target.mRvDate = null;
        target.mRvWeek = null;
        target.mLlDst = null;

        viewDsTimezone.setOnClickListener(null);
        viewDsTimezone = null;
        viewDsDst.setOnClickListener(null);
        viewDsDst = null;
        viewTvDateMethod.setOnClickListener(null);
        viewTvDateMethod = null;
        viewTvDateWeek.setOnClickListener(null);
        viewTvDateWeek = null;
        viewTbMenu.setOnClickListener(null);
        viewTbMenu = null;
    }
}
