/*
 * Binds Switch2TimerActivity's view fields and its timer-button click with ButterKnife. The
 * constructor looks up each view by id in the source view, failing if one is missing or of the
 * wrong type. It routes button clicks to onViewClicked through a debouncing listener. unbind later
 * clears every field and that listener, and may run only once.
 */
package com.dradafen.iot.view.device.switch2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch2TimerActivity_ViewBinding implements Unbinder {
  private Switch2TimerActivity target;

  private View btTimerView;

  @UiThread
  public Switch2TimerActivity_ViewBinding(Switch2TimerActivity target) {
    // Without an explicit root view, binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Switch2TimerActivity_ViewBinding(final Switch2TimerActivity target, View source) {
    this.target = target;

    target.ivTimerBg = Utils.findRequiredViewAsType(source, R.id.iv_timer_bg, "field 'ivTimerBg'", ImageView.class);
    target.ivTimerIcon = Utils.findRequiredViewAsType(source, R.id.iv_timer_icon, "field 'ivTimerIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.bt_timer, "field 'btTimer' and method 'onViewClicked'");
    target.btTimer = Utils.castView(view, R.id.bt_timer, "field 'btTimer'", Button.class);
    // Kept so that unbind can detach the click listener.
    btTimerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
    target.rgDevice = Utils.findRequiredViewAsType(source, R.id.rg_device, "field 'rgDevice'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Switch2TimerActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTimerBg = null;
    target.ivTimerIcon = null;
    target.tvState = null;
    target.rvTimer = null;
    target.btTimer = null;
    target.rlTimer = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.rgDevice = null;

    // Detaching the listener stops the button from calling back into the activity after unbinding.
    btTimerView.setOnClickListener(null);
    btTimerView = null;
  }
}
