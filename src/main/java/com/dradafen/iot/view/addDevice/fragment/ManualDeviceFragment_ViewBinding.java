/*
 * Binds ManualDeviceFragment's category and product lists, app bar, divider and toolbar buttons to
 * the inflated layout, and wires the back, scan and help views to onClick, onClick2 and onClick3.
 * The base binding runs first and binds rvDevice; unbind undoes this class's work and then calls
 * the base unbind.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.meshsmart.iot.R;

public class ManualDeviceFragment_ViewBinding extends BaseScanDeviceFragment_ViewBinding {
    /**
     * The base class keeps its target private, so this binding holds its own reference.
     */
    private ManualDeviceFragment target2;
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View tbBackView;
    private View tbScanView;
    private View scanHelpView;

    public ManualDeviceFragment_ViewBinding(ManualDeviceFragment target0, View source) {
        super(target0, source);
        this.target2 = target0;
        target0.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
        target0.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target0.mAblBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'mAblBar'", AppBarLayout.class);
        target0.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
        // Required lookups throw if the layout lacks the id, so a layout missing a view fails at
        // bind time.
        View view = Utils.findRequiredView(source, R.id.tb_back, "field 'mTbBack' and method 'onClick'");
        target0.mTbBack = Utils.castView(view, R.id.tb_back, "field 'mTbBack'", ImageView.class);
        this.tbBackView = view;
        // Debouncing listeners ignore a second tap that arrives before the first is handled, so
        // one burst of taps calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target0.onClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tb_scan, "field 'mTbScan' and method 'onClick2'");
        target0.mTbScan = Utils.castView(view2, R.id.tb_scan, "field 'mTbScan'", ImageView.class);
        this.tbScanView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target0.onClick2();
            }
        });
        (this.scanHelpView = Utils.findRequiredView(source, R.id.tv_scan_help, "method 'onClick3'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target0.onClick3();
            }
        });
    }

    @Override // com.dradafen.iot.view.addDevice.fragment.BaseScanDeviceFragment_ViewBinding
    public void unbind() {
        ManualDeviceFragment target0 = this.target2;
        if (target0 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;
        target0.rvType = null;
        target0.rvData = null;
        target0.mAblBar = null;
        target0.mLineTop = null;
        target0.mTbBack = null;
        target0.mTbScan = null;
        this.tbBackView.setOnClickListener(null);
        this.tbBackView = null;
        this.tbScanView.setOnClickListener(null);
        this.tbScanView = null;
        this.scanHelpView.setOnClickListener(null);
        this.scanHelpView = null;
        super.unbind();
    }
}
