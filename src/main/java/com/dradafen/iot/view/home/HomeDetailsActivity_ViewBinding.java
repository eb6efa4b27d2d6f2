/*
 * Connects the views of a HomeDetailsActivity layout to the activity's fields and sends clicks on
 * six of them to the activity's handler methods. The constructor looks up each view by id in the
 * source view and stores it in the matching target field. For each clickable view it also keeps
 * the raw View in a private field, so its listener can be removed later. unbind then reverses all
 * of this, and the target reference is both the "still bound" flag and the guard against a second
 * call.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, so calling unbind again throws.
   */
  private HomeDetailsActivity target;

  /**
   * Raw views are kept only so unbind can detach their click listeners. They are held apart from
   * the target fields because unbind nulls those fields before it clears the listeners.
   */
  private View siHomeNameView;
  private View siRoomMgrView;
  private View btnDeleteView;
  private View btnShiftView;
  private View itemIcon1View;
  private View siHomeQrcodeView;
  private View siHomeWallPagerView;

  public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
    this.target = target;
    // A required lookup throws with this description if the layout lacks the id or the view has
    // another type. A layout edit that drops one of these ids therefore fails at binding time, not
    // later.
    target.rv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source,R.id.si_home_name, "field 'mSiHomeName' and method 'onViewHomeNameClicked'");
    target.mSiHomeName = Utils.castView(view,R.id.si_home_name, "field 'mSiHomeName'", SettingItem.class);
    siHomeNameView = view;
    // Clicks are debounced. The handler ignores the clicked view and calls the target method,
    // which takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewHomeNameClicked();
      }
    });
    // Bound as a field only: it gets no listener, so no raw view is kept for unbind.
    target.mSiHomeLocation = Utils.findRequiredViewAsType(source,R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
    view = Utils.findRequiredView(source,R.id.si_room_mgr, "field 'mSiRoomMgr' and method 'onViewRoomMgrClicked'");
    target.mSiRoomMgr = Utils.castView(view,R.id.si_room_mgr, "field 'mSiRoomMgr'", SettingItem.class);
    siRoomMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewRoomMgrClicked();
      }
    });
    // The delete button routes to onViewClicked, not to a delete-named method. Renaming that
    // method on the activity needs the same change here.
    view = Utils.findRequiredView(source,R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view,R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source,R.id.btn_shift, "field 'mBtnShift' and method 'onViewClickedShift'");
    target.mBtnShift = Utils.castView(view,R.id.btn_shift, "field 'mBtnShift'", Button.class);
    btnShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedShift();
      }
    });
    // The icon view is an ImageView, unlike the SettingItem rows. Its clicks go to
    // onViewClickedAdd.
    view = Utils.findRequiredView(source,R.id.item_icon1, "field 'mItemIcon1' and method 'onViewClickedAdd'");
    target.mItemIcon1 = Utils.castView(view,R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
    itemIcon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAdd();
      }
    });
    view = Utils.findRequiredView(source,R.id.si_home_qrcode, "field 'mSiHomeQrcode' and method 'onViewQRClicked'");
    target.mSiHomeQrcode = Utils.castView(view,R.id.si_home_qrcode, "field 'mSiHomeQrcode'", SettingItem.class);
    siHomeQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewQRClicked();
      }
    });
    view = Utils.findRequiredView(source,R.id.si_home_wall_pager, "field 'mSiHomeWallPager' and method 'onViewClickedWallPager'");
    target.mSiHomeWallPager = Utils.castView(view,R.id.si_home_wall_pager, "field 'mSiHomeWallPager'", SettingItem.class);
    siHomeWallPagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedWallPager();
      }
    });
  }

  @Override
  public void unbind() {
    HomeDetailsActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer points at its views after unbind.
    target.rv = null;
    target.mSiHomeName = null;
    target.mSiHomeLocation = null;
    target.mSiRoomMgr = null;
    target.mBtnDelete = null;
    target.mBtnShift = null;
    target.mItemIcon1 = null;
    target.mSiHomeQrcode = null;
    target.mSiHomeWallPager = null;

    // The anonymous listeners capture the target, so they are removed from each view before the
    // raw reference is released.
    siHomeNameView.setOnClickListener(null);
    siHomeNameView = null;
    siRoomMgrView.setOnClickListener(null);
    siRoomMgrView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnShiftView.setOnClickListener(null);
    btnShiftView = null;
    itemIcon1View.setOnClickListener(null);
    itemIcon1View = null;
    siHomeQrcodeView.setOnClickListener(null);
    siHomeQrcodeView = null;
    siHomeWallPagerView.setOnClickListener(null);
    siHomeWallPagerView = null;
  }
}
