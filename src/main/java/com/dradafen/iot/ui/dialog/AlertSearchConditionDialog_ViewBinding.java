/*
 * Connects AlertSearchConditionDialog's five TextViews to its fields and routes their clicks.
 * Cancel and OK go to onViewClicked, while the type, start-date and end-date views go to
 * onViewClicked2. Each listener is ButterKnife's DebouncingOnClickListener, which drops a second
 * click that arrives before the first one has been handled. unbind undoes every step and may run
 * only once.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AlertSearchConditionDialog_ViewBinding implements Unbinder {
  private AlertSearchConditionDialog target;

  /**
   * The views are kept alongside the target fields so that unbind can detach their listeners after
   * it has cleared the target's fields.
   */
  private View cancelView;

  private View okView;

  private View typeView;

  private View startDateView;

  private View endDateView;

  public AlertSearchConditionDialog_ViewBinding(AlertSearchConditionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the layout lacks the id,
    // so every id used here must exist in dialog_search_condition.
    view = Utils.findRequiredView(source, R.id.alert_cancel, "field 'mAlertCancel' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is stored on the dialog.
    target.mAlertCancel = Utils.castView(view, R.id.alert_cancel, "field 'mAlertCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alert_ok, "field 'mAlertOk' and method 'onViewClicked'");
    target.mAlertOk = Utils.castView(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three remaining views share onViewClicked2, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked2'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate' and method 'onViewClicked2'");
    target.mTvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    startDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate' and method 'onViewClicked2'");
    target.mTvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    AlertSearchConditionDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.mAlertCancel = null;
    target.mAlertOk = null;
    target.mTvType = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;

    // Removing the listeners drops their references to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
