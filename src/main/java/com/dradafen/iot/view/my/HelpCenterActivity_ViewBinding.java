/*
 * Binds HelpCenterActivity's view fields to a layout tree and routes clicks from five views to its
 * onViewClicked. Each clickable view is also kept in a private field here so unbind can remove its
 * listener. The back button has no activity field and is held only here. The constructor must run
 * before the activity reads its fields or takes clicks, and unbind clears both the fields and the
 * listeners, once.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * Kept alongside target.mRlMyFeedback so that unbind can remove the listener.
   */
  private View mRlMyFeedbackView;

  private View mRlGoFeedbackView;

  private View mTbMenuView;

  private View btSubmitView;

  private View mTbBackView;

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with the quoted text naming both the field and
    // the method it backs; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.rl_my_feedback, "field 'mRlMyFeedback' and method 'onViewClicked'");
    target.mRlMyFeedback = Utils.castView(view, R.id.rl_my_feedback, "field 'mRlMyFeedback'", RelativeLayout.class);
    mRlMyFeedbackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
    // re-enabled it after the previous click, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_feedback, "field 'mRlGoFeedback' and method 'onViewClicked'");
    target.mRlGoFeedback = Utils.castView(view, R.id.rl_go_feedback, "field 'mRlGoFeedback'", RelativeLayout.class);
    mRlGoFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.help_center = Utils.findRequiredViewAsType(source, R.id.help_center, "field 'help_center'", LinearLayout.class);
    target.help_center_card = Utils.findRequiredViewAsType(source, R.id.help_center_card, "field 'help_center_card'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    mTbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is wired for tb_back; the activity has no field for it, so
    // onViewClicked tells it apart by id.
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onViewClicked'");
    mTbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlMyFeedback = null;
    target.mRlGoFeedback = null;
    target.mRv = null;
    target.help_center = null;
    target.help_center_card = null;
    target.mTbMenu = null;
    target.btSubmit = null;

    // The listeners hold the target, so removing them both stops clicks after unbind and breaks
    // the link from the views back to the activity.
    mRlMyFeedbackView.setOnClickListener(null);
    mRlMyFeedbackView = null;
    mRlGoFeedbackView.setOnClickListener(null);
    mRlGoFeedbackView = null;
    mTbMenuView.setOnClickListener(null);
    mTbMenuView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
    mTbBackView.setOnClickListener(null);
    mTbBackView = null;
  }
}
