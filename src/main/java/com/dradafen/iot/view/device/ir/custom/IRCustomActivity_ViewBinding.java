/*
 * Binds IRCustomActivity's views. The constructor looks up six required views by id into the
 * activity's fields and routes clicks on bt_add and tb_back through ButterKnife's debouncing
 * listener to the activity's onClick. unbind reverses this by nulling those fields and detaching
 * both listeners, and it may be called only once.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class IRCustomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released, so a second unbind
   * throws.
   */
  private IRCustomActivity target;

  /**
   * Kept so that unbind can remove this click listener.
   */
  private View viewBtAdd;

  private View viewTbBack;

  public IRCustomActivity_ViewBinding(final IRCustomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the layout lacks the id or
    // the view has a different type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tbBlink = Utils.findRequiredViewAsType(source, R.id.tb_blink, "field 'tbBlink'", ImageView.class);
    // Both buttons share the activity's onClick, which decides what to do by view id.
    view = Utils.findRequiredView(source, R.id.bt_add, "method 'onClick'");
    viewBtAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_back, "method 'onClick'");
    viewTbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IRCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tbMenu = null;
    target.rv = null;
    target.llEmpty = null;
    target.tbShare = null;
    target.tbBlink = null;

    viewBtAdd.setOnClickListener(null);
    viewBtAdd = null;
    viewTbBack.setOnClickListener(null);
    viewTbBack = null;
  }
}
