/*
 * Connects MemberAddActivity's view fields to views in the inflated layout by id and sends clicks
 * on the save menu and the admin switch to onViewClicked. Each lookup throws an exception naming
 * the field if the id is missing or the view has the wrong type. unbind reverses this once: it
 * nulls every field and detaches both listeners, and a second call throws.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class MemberAddActivity_ViewBinding implements Unbinder {
  private MemberAddActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View tbMenuView;
  private View ivAdminView;

  public MemberAddActivity_ViewBinding(final MemberAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", SuperEditText.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", SuperEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_admin, "field 'mIvAdmin' and method 'onViewClicked'");
    target.mIvAdmin = Utils.castView(view, R.id.iv_admin, "field 'mIvAdmin'", ImageView.class);
    ivAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDesp = Utils.findRequiredViewAsType(source, R.id.tv_desp, "field 'mTvDesp'", TextView.class);
    target.mRlAdmin = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'mRlAdmin'", RelativeLayout.class);
    target.mItemAuthDesp = Utils.findRequiredViewAsType(source, R.id.item_auth_desp, "field 'mItemAuthDesp'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of running
    // again.
    this.target = null;

    target.mTbMenu = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mIvAdmin = null;
    target.mTvDesp = null;
    target.mRlAdmin = null;
    target.mItemAuthDesp = null;

    // Removing the listeners drops their references to the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    ivAdminView.setOnClickListener(null);
    ivAdminView = null;
  }
}
