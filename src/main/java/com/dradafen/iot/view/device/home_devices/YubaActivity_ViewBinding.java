/*
 * Connects YubaActivity's view fields to the views found in a given source view and routes their
 * clicks to the activity's handlers. The constructor looks up each id, checks its type and stores
 * the view on the target. For ten clickable views it also attaches a debouncing listener:
 * settings, light and night call onViewClicked, and the seven mode items call onClick. Those
 * clickable views are kept in fields here so unbind can later detach their listeners. unbind nulls
 * every target field and listener, and it may run only once.
 */
package com.dradafen.iot.view.device.home_devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;

public class YubaActivity_ViewBinding implements Unbinder {
  /**
   * This stays set until unbind; a null here marks the binding as already cleared.
   */
  private YubaActivity target;

  /**
   * These are kept only so unbind can remove the click listeners; views without a listener, such
   * as tbBack, need no such field.
   */
  private View tbSettingView;
  private View btLightView;
  private View btNightView;
  private View impOnoffView;
  private View impAirView;
  private View impDryView;
  private View impNaturalWindView;
  private View impWeakWarmView;
  private View impStrongWarmView;
  private View impLeafView;

  public YubaActivity_ViewBinding(YubaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent or
    // the view has another type, so the layout must contain every id listed here.
    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // Clickable views are first found as plain Views and then cast separately, and the uncast
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tb_setting, "field 'tbSetting' and method 'onViewClicked'");
    target.tbSetting = Utils.castView(view, R.id.tb_setting, "field 'tbSetting'", ImageView.class);
    tbSettingView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely; onViewClicked
    // adds its own 300 ms per-id check on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
    target.tbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'tbMenu'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_light, "field 'btLight' and method 'onViewClicked'");
    target.btLight = Utils.castView(view, R.id.rb_light, "field 'btLight'", Button.class);
    btLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_night, "field 'btNight' and method 'onViewClicked'");
    target.btNight = Utils.castView(view, R.id.rb_night, "field 'btNight'", Button.class);
    btNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ptvLight = Utils.findRequiredViewAsType(source, R.id.ptv_light, "field 'ptvLight'", TextView.class);
    // The id sb_light binds to sbBrightness, and rb_light binds to btLight; id and field names
    // differ, so search by id when editing the layout.
    target.sbBrightness = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbBrightness'", SeekBar.class);
    target.rlLight = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rlLight'", RelativeLayout.class);
    target.ptvTemp = Utils.findRequiredViewAsType(source, R.id.ptv_temp, "field 'ptvTemp'", TextView.class);
    target.sbTemp = Utils.findRequiredViewAsType(source, R.id.sb_temp, "field 'sbTemp'", SeekBar.class);
    target.rlTemp = Utils.findRequiredViewAsType(source, R.id.rl_temp, "field 'rlTemp'", RelativeLayout.class);
    // rlParent is the panel that onDeviceOffline and the refresh code hide or show.
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
    // The seven mode items go to onClick instead of onViewClicked, so they get only this
    // listener's debounce and not the 300 ms per-id check.
    view = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onClick'");
    target.impOnoff = Utils.castView(view, R.id.imp_onoff, "field 'impOnoff'", ImpStateItem.class);
    impOnoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_air, "field 'impAir' and method 'onClick'");
    target.impAir = Utils.castView(view, R.id.imp_air, "field 'impAir'", ImpStateItem.class);
    impAirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_dry, "field 'impDry' and method 'onClick'");
    target.impDry = Utils.castView(view, R.id.imp_dry, "field 'impDry'", ImpStateItem.class);
    impDryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_natural_wind, "field 'impNaturalWind' and method 'onClick'");
    target.impNaturalWind = Utils.castView(view, R.id.imp_natural_wind, "field 'impNaturalWind'", ImpStateItem.class);
    impNaturalWindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_weak_warm, "field 'impWeakWarm' and method 'onClick'");
    target.impWeakWarm = Utils.castView(view, R.id.imp_weak_warm, "field 'impWeakWarm'", ImpStateItem.class);
    impWeakWarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_strong_warm, "field 'impStrongWarm' and method 'onClick'");
    target.impStrongWarm = Utils.castView(view, R.id.imp_strong_warm, "field 'impStrongWarm'", ImpStateItem.class);
    impStrongWarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imp_leaf, "field 'impLeaf' and method 'onClick'");
    target.impLeaf = Utils.castView(view, R.id.imp_leaf, "field 'impLeaf'", ImpStateItem.class);
    impLeafView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is nulled; a null
    // here means unbind already ran, and the call throws.
    YubaActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every field the constructor set is nulled, which drops the activity's references to the
    // views.
    target.tbBack = null;
    target.tbTitle = null;
    target.tbSetting = null;
    target.tbShare = null;
    target.tbMenu = null;
    target.tvState = null;
    target.btLight = null;
    target.btNight = null;
    target.ptvLight = null;
    target.sbBrightness = null;
    target.rlLight = null;
    target.ptvTemp = null;
    target.sbTemp = null;
    target.rlTemp = null;
    target.rlParent = null;
    target.impOnoff = null;
    target.impAir = null;
    target.impDry = null;
    target.impNaturalWind = null;
    target.impWeakWarm = null;
    target.impStrongWarm = null;
    target.impLeaf = null;
    target.llMode = null;
    target.mTvOffline = null;

    // Each stored view has its listener removed and is then dropped. These calls need all ten
    // fields to be non-null, which holds because the constructor sets every one of them.
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    btLightView.setOnClickListener(null);
    btLightView = null;
    btNightView.setOnClickListener(null);
    btNightView = null;
    impOnoffView.setOnClickListener(null);
    impOnoffView = null;
    impAirView.setOnClickListener(null);
    impAirView = null;
    impDryView.setOnClickListener(null);
    impDryView = null;
    impNaturalWindView.setOnClickListener(null);
    impNaturalWindView = null;
    impWeakWarmView.setOnClickListener(null);
    impWeakWarmView = null;
    impStrongWarmView.setOnClickListener(null);
    impStrongWarmView = null;
    impLeafView.setOnClickListener(null);
    impLeafView = null;
  }
}
