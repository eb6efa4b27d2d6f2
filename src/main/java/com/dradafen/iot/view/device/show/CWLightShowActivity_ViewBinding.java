/*
 * Binds CWLightShowActivity's views on top of the bindings set up by its parent binding class,
 * using Butterknife's lookup helpers. The constructor looks up three fields and eight clickable
 * views, and gives each view a debouncing listener that forwards clicks to the activity. unbind
 * reverses this and then hands over to the parent. unbind may run only once per binding.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2_ViewBinding;

public class CWLightShowActivity_ViewBinding extends BleCWRGBLightActivity2_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; it is nulled on unbind, which marks the
   * binding as released.
   */
  private CWLightShowActivity activity;

  /**
   * This and the other view fields below hold the clicked views only so unbind can detach their
   * listeners.
   */
  private View tbSettingView2;

  private View impOnView2;

  private View impOffView2;

  private View impColorView2;

  private View impModeView2;

  private View impClockView2;

  private View impSewenView2;

  private View itemEditColorView2;

  public CWLightShowActivity_ViewBinding(CWLightShowActivity target, View source) {
    // Parent bindings are applied first, so this class only adds the views specific to the show
    // screen.
    super(target, source);

    this.activity = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mRvShow = Utils.findRequiredViewAsType(source, R.id.rv_show, "field 'mRvShow'", RecyclerView.class);
    target.mLlShowMode = Utils.findRequiredView(source, R.id.ll_show_mode, "field 'mLlShowMode'");
    target.mTabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView2 = view;
    // Debouncing drops rapid repeat clicks. This and the next six listeners all pass the clicked
    // view on, so onViewClicked(View) has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_on, "method 'onViewClicked'");
    impOnView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_off, "method 'onViewClicked'");
    impOffView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_color, "method 'onViewClicked'");
    impColorView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "method 'onViewClicked'");
    impModeView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_clock, "method 'onViewClicked'");
    impClockView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_sewen, "method 'onViewClicked'");
    impSewenView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_edit_color, "method 'onViewClicked'");
    itemEditColorView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other listeners, this one calls the no-argument onViewClicked overload, so
        // the view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CWLightShowActivity target = this.activity;
    // A second unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.mRvShow = null;
    target.mLlShowMode = null;
    target.mTabTitle = null;

    // Detaching listeners drops the anonymous classes that capture the target activity.
    tbSettingView2.setOnClickListener(null);
    tbSettingView2 = null;

    impOnView2.setOnClickListener(null);
    impOnView2 = null;
    impOffView2.setOnClickListener(null);
    impOffView2 = null;
    impColorView2.setOnClickListener(null);
    impColorView2 = null;
    impModeView2.setOnClickListener(null);
    impModeView2 = null;
    impClockView2.setOnClickListener(null);
    impClockView2 = null;
    impSewenView2.setOnClickListener(null);
    impSewenView2 = null;
    itemEditColorView2.setOnClickListener(null);
    itemEditColorView2 = null;

    // Parent bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
