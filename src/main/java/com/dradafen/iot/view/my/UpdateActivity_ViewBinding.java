/*
 * Binds the update screen's ten views to UpdateActivity fields and routes update-button clicks to
 * onViewClicked. unbind releases all of them.
 */
package com.dradafen.iot.view.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View btnUpdateView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // With no explicit root, the views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the id is missing from the layout or the view has
    // a different type. The description string names the field in that error.
    target.mLlUpdateNo = Utils.findRequiredViewAsType(source, R.id.ll_update_no, "field 'mLlUpdateNo'", LinearLayout.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'mTvNew'", TextView.class);
    // The update button is found as a plain View so it can serve as both the field and the click
    // source. It is stored in btnUpdateView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    btnUpdateView = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked. The
    // activity may later replace this listener with its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIvNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'mIvNote'", ImageView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlUpdateYes = Utils.findRequiredViewAsType(source, R.id.rl_update_yes, "field 'mRlUpdateYes'", LinearLayout.class);
    target.mRlLog = Utils.findRequiredViewAsType(source, R.id.rl_log, "field 'mRlLog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlUpdateNo = null;
    target.mTvCurrent = null;
    target.mTvSize = null;
    target.mTvNew = null;
    target.mBtnUpdate = null;
    target.mIvNote = null;
    target.mTvVersion = null;
    target.mTvContent = null;
    target.mRlUpdateYes = null;
    target.mRlLog = null;

    // Removing the click listener stops clicks from reaching an activity whose view fields are now
    // null.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
