/*
 * Connects a PanelActivity to its layout. The constructor finds the title text view and the four
 * PanelButtons and casts them into the activity's fields. It gives each button and the settings
 * view a debounced click listener that passes the clicked view to onViewClicked(View), which
 * switches on the view's id. The views with listeners are also kept in this object's own fields so
 * that unbind() can detach their listeners, clear the activity's fields and refuse a second call.
 */
package com.dradafen.iot.view.device.panel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.PanelButton;

public class PanelActivity_ViewBinding implements Unbinder {
  private PanelActivity target;

  /**
   * Kept only so unbind() can remove the listeners; the activity's own fields are nulled first.
   */
  private View pbGoHomeView;
  private View pbLeavingHomeView;
  private View pbEatView;
  private View pbLeavingReceiveView;
  private View tbSettingView;

  @UiThread
  public PanelActivity_ViewBinding(PanelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanelActivity_ViewBinding(final PanelActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    View view;
    // A single lookup both fills the field and receives the listener, so the view must exist and
    // be a PanelButton.
    view = Utils.findRequiredView(source, R.id.pb_go_home, "field 'pbGoHome' and method 'onViewClicked'");
    target.pbGoHome = Utils.castView(view, R.id.pb_go_home, "field 'pbGoHome'", PanelButton.class);
    pbGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view p0 lets the shared handler tell the five sources apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_leaving_home, "field 'pbLeavingHome' and method 'onViewClicked'");
    target.pbLeavingHome = Utils.castView(view, R.id.pb_leaving_home, "field 'pbLeavingHome'", PanelButton.class);
    pbLeavingHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_eat, "field 'pbEat' and method 'onViewClicked'");
    target.pbEat = Utils.castView(view, R.id.pb_eat, "field 'pbEat'", PanelButton.class);
    pbEatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pb_leaving_receive, "field 'pbLeavingReceive' and method 'onViewClicked'");
    target.pbLeavingReceive = Utils.castView(view, R.id.pb_leaving_receive, "field 'pbLeavingReceive'", PanelButton.class);
    pbLeavingReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings view gets a listener but no field in the activity, so it is only remembered
    // here.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    tbSettingView = view;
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
    PanelActivity target = this.target;
    // A second unbind() fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.pbGoHome = null;
    target.pbLeavingHome = null;
    target.pbEat = null;
    target.pbLeavingReceive = null;

    // The listeners are removed one by one so the views no longer reference the activity.
    pbGoHomeView.setOnClickListener(null);
    pbGoHomeView = null;
    pbLeavingHomeView.setOnClickListener(null);
    pbLeavingHomeView = null;
    pbEatView.setOnClickListener(null);
    pbEatView = null;
    pbLeavingReceiveView.setOnClickListener(null);
    pbLeavingReceiveView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
