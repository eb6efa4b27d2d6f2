/*
 * ButterKnife binder for FeedbackActivity: it fills the nine view fields from the source view, and
 * each lookup requires the id to exist with the stated type. unbind sets all nine back to null and
 * throws if called a second time.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * This must run after the layout is set, because every lookup is required and fails when its id
   * is missing.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.etFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'etFeedbackTitle'", EditText.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    // cl_parent is bound as a LinearLayout to match the mClParent field, so a different view type
    // for that id in the layout would fail the lookup.
    target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind throws instead of
    // repeating the work.
    this.target = null;

    target.etFeedback = null;
    target.tvMax = null;
    target.etContact = null;
    target.btOk = null;
    target.etFeedbackTitle = null;
    target.rlTitle = null;
    target.rlContact = null;
    target.rvImg = null;
    target.mClParent = null;
  }
}
