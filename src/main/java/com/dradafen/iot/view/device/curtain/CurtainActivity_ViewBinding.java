/*
 * Connects CurtainActivity to its layout. It fills the activity's view fields and attaches click
 * listeners that forward to onViewClicked. The open, close, stop and clock views are stored in
 * fields and also made clickable. tb_setting only gets a listener, while llBg, tbTitle, tvNum,
 * tvHint and rpbProgress are only stored. Each clickable view is also kept here so that unbind can
 * detach its listener after it clears the activity's fields.
 */
package com.dradafen.iot.view.device.curtain;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundProgressBar;
import com.dradafen.iot.ui.item.ImpItem;

public class CurtainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it to detect a second unbind call.
   */
  private CurtainActivity target;

  private View view2131296462;

  private View view2131296455;

  private View view2131296464;

  private View view2131296532;

  private View view2131296949;

  @UiThread
  public CurtainActivity_ViewBinding(CurtainActivity target) {
    // Binding against the decor view needs setContentView to have run, as initData2 does first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainActivity_ViewBinding(final CurtainActivity target, View source) {
    this.target = target;

    View view;
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // For a view that is both a field and a click target, findRequiredView fetches the plain View
    // for the listener, and castView then checks that it is an ImpItem, throwing if it is not. The
    // quoted text names both uses in that error.
    view = Utils.findRequiredView(source, R.id.imp_open, "field 'impOpen' and method 'onViewClicked'");
    target.impOpen = Utils.castView(view, R.id.imp_open, "field 'impOpen'", ImpItem.class);
    view2131296462 = view;
    // Each listener passes the clicked view itself, so onViewClicked tells the buttons apart by
    // id. ButterKnife's debouncer ignores clicks that arrive before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_close, "field 'impClose' and method 'onViewClicked'");
    target.impClose = Utils.castView(view, R.id.imp_close, "field 'impClose'", ImpItem.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_stop, "field 'impStop' and method 'onViewClicked'");
    target.impStop = Utils.castView(view, R.id.imp_stop, "field 'impStop'", ImpItem.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // rpbProgress gets no click listener here; the activity attaches its drag listener in
    // initListeners.
    target.rpbProgress = Utils.findRequiredViewAsType(source, R.id.rpb_progress, "field 'rpbProgress'", RoundProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'onViewClicked'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting has no field in the activity, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
    view2131296949 = view;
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
    CurtainActivity target = this.target;
    // A second unbind throws here instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the activity once the binding ends.
    target.llBg = null;
    target.tbTitle = null;
    target.impOpen = null;
    target.impClose = null;
    target.impStop = null;
    target.tvNum = null;
    target.tvHint = null;
    target.rpbProgress = null;
    target.ivClock = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep the activity reachable.
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
