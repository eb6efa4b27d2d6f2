/*
 * Connects an AromaLightActivity to its layout. The constructor looks up each required view under
 * a root view, stores it in the activity's fields, and attaches click listeners that all forward
 * to the activity's single onViewClicked method. Each clickable view is also kept in a private
 * field, so unbind can later detach its listener. Bind once the activity's content view exists,
 * and unbind once only, because a second unbind throws.
 */
package com.dradafen.iot.view.device.aromalight;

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
import com.dradafen.iot.ui.item.ImpItem;

public class AromaLightActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AromaLightActivity target;

  /**
   * These nine fields hold the nine clickable views only so that unbind can remove their
   * listeners; they are not read anywhere else.
   */
  private View view2131296596;

  private View view2131296461;

  private View view2131296458;

  private View view2131297039;

  private View view2131297040;

  private View view2131297041;

  private View view2131296457;

  private View view2131296949;

  private View view2131296466;

  @UiThread
  public AromaLightActivity_ViewBinding(AromaLightActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AromaLightActivity_ViewBinding(final AromaLightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so a layout change that drops or retypes a view shows up here instead
    // of as a later null.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once, cast for the field,
    // remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
    view2131296461 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a burst of taps does not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, and onViewClicked tells the targets apart
        // by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
    target.impTimer = Utils.castView(view, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'mTvWarn'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff' and method 'onViewClicked'");
    target.mIvWuhuaOnoff = Utils.castView(view, R.id.iv_wuhua_onoff, "field 'mIvWuhuaOnoff'", ImageView.class);
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_1, "field 'mTvGear1' and method 'onViewClicked'");
    target.mTvGear1 = Utils.castView(view, R.id.tv_gear_1, "field 'mTvGear1'", TextView.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_2, "field 'mTvGear2' and method 'onViewClicked'");
    target.mTvGear2 = Utils.castView(view, R.id.tv_gear_2, "field 'mTvGear2'", TextView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gear_3, "field 'mTvGear3' and method 'onViewClicked'");
    target.mTvGear3 = Utils.castView(view, R.id.tv_gear_3, "field 'mTvGear3'", TextView.class);
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_light, "field 'mImpLight' and method 'onViewClicked'");
    target.mImpLight = Utils.castView(view, R.id.imp_light, "field 'mImpLight'", ImpItem.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_setting is only a click target, so no activity field receives it, and it is absent from
    // the field clearing in unbind.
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
    AromaLightActivity target = this.target;
    // target is cleared right after this check, so a second call always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view hierarchy that was bound.
    target.tbTitle = null;
    target.llBg = null;
    target.impOnoff = null;
    target.impMode = null;
    target.impTimer = null;
    target.mTvWarn = null;
    target.mIvLight = null;
    target.mIvMode = null;
    target.mIvWuhuaOnoff = null;
    target.mTvGear1 = null;
    target.mTvGear2 = null;
    target.mTvGear3 = null;
    target.mImpLight = null;

    // Listeners are removed before the view references are dropped, so these views can no longer
    // call back into the activity.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
  }
}
