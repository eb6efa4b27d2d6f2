/*
 * Connects the color light control screen's layout to ColorLightActivity. It fills six plain view
 * fields and four feature items, and routes clicks from those items and the setting icon to the
 * activity's onViewClicked. The constructor finds each required view under a root view, casts
 * clickable ones into their fields, keeps a private reference to every view that gets a listener
 * and wraps each listener in a debouncer. unbind must be called once after construction: it clears
 * the activity's fields, detaches those listeners and drops the kept references.
 */
package com.dradafen.iot.view.device.colorlight;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class ColorLightActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind and then used to reject a second unbind.
   */
  private ColorLightActivity target;

  /**
   * Views that carry a click listener, kept so unbind can remove it; the setting icon is kept this
   * way even though the activity has no field for it.
   */
  private View impColorView;
  private View impModeView;
  private View impTimeView;
  private View impMusicView;
  private View tbSettingView;

  @UiThread
  public ColorLightActivity_ViewBinding(ColorLightActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColorLightActivity_ViewBinding(final ColorLightActivity target, View source) {
    this.target = target;

    View view;
    // The radio buttons and radio group get no listener here; the activity attaches its own on/off
    // handling to them.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.rbOff = Utils.findRequiredViewAsType(source, R.id.rb_off, "field 'rbOff'", RadioButton.class);
    target.rbOn = Utils.findRequiredViewAsType(source, R.id.rb_on, "field 'rbOn'", RadioButton.class);
    target.rgOnoff = Utils.findRequiredViewAsType(source, R.id.rg_onoff, "field 'rgOnoff'", RadioGroup.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
    // Each feature item is found once and cast to ImpItem, so the same object both fills the field
    // and carries the click listener; a missing or wrongly typed view fails with the field name in
    // the message.
    view = Utils.findRequiredView(source, R.id.imp_color, "field 'impColor' and method 'onViewClicked'");
    target.impColor = Utils.castView(view, R.id.imp_color, "field 'impColor'", ImpItem.class);
    impColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_mode, "field 'impMode' and method 'onViewClicked'");
    target.impMode = Utils.castView(view, R.id.imp_mode, "field 'impMode'", ImpItem.class);
    impModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clock item's view id fills the field named impTime.
    view = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
    target.impTime = Utils.castView(view, R.id.imp_clock, "field 'impTime'", ImpItem.class);
    impTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The music item also forwards its clicks to onViewClicked, where the activity decides what to
    // do with its id.
    view = Utils.findRequiredView(source, R.id.imp_music, "field 'impMusic' and method 'onViewClicked'");
    target.impMusic = Utils.castView(view, R.id.imp_music, "field 'impMusic'", ImpItem.class);
    impMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The setting icon is bound for its click only, so no field is assigned; the reference is
    // still kept so its listener can be removed.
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
    ColorLightActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on already cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be collected; the activity must not read them
    // after unbinding.
    target.tbTitle = null;
    target.rbOff = null;
    target.rbOn = null;
    target.rgOnoff = null;
    target.llBg = null;
    target.impColor = null;
    target.impMode = null;
    target.impTime = null;
    target.impMusic = null;
    target.tvHint = null;

    // Listeners capture the activity, so they are detached before the view references are dropped.
    impColorView.setOnClickListener(null);
    impColorView = null;
    impModeView.setOnClickListener(null);
    impModeView = null;
    impTimeView.setOnClickListener(null);
    impTimeView = null;
    impMusicView.setOnClickListener(null);
    impMusicView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
  }
}
