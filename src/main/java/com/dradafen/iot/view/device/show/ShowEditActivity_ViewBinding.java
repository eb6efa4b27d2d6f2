/*
 * Connects the views of ShowEditActivity's layout to the activity's fields and click handlers, and
 * later undoes that link. The constructor finds each required view in the source hierarchy and
 * casts it into the matching target field. It keeps the clickable views in private fields and
 * gives each a debouncing listener. Most listeners forward to target.onViewClicked; the direct,
 * temperature-gradient and step-circle rows forward to target.onViewClicked2. unbind can succeed
 * only once; it nulls every field the constructor set and detaches each listener.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class ShowEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ShowEditActivity target;

  /**
   * Each private View field below keeps one clickable view so unbind can remove its listener; the
   * two ImageViews get no listener and so have no field here.
   */
  private View tbMenuView;

  private View ssiNameView;

  private View ssiStyleView;

  private View ssiGradView;

  private View ssiDelayView;

  private View ssiLightnessView;

  private View ssiTempView;

  private View ssiIconView;

  private View deleteView;

  private View ssiDirectView;

  private View ssiTempGradView;

  private View ssiStepCircleView;

  private View ssiColorTypeView;

  private View ssiColorView;

  /**
   * Every lookup here is required, so a layout without any one of these ids makes construction
   * fail before the activity can use its fields.
   */
  public ShowEditActivity_ViewBinding(final ShowEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error Butterknife raises when the id is absent,
    // naming the field and handler that needed it.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView, so a different widget type under
    // this id fails here rather than at the first use of mTbMenu.
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    // Kept separately because unbind nulls mTbMenu on the activity and still needs this reference
    // to clear the listener.
    tbMenuView = view;
    // The debouncing listener drops a tap that follows another too quickly, then passes the tapped
    // view to the handler so it can branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_name, "field 'mSsiName' and method 'onViewClicked'");
    target.mSsiName = Utils.castView(view, R.id.ssi_name, "field 'mSsiName'", DeviceSettingItem.class);
    ssiNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_style, "field 'mSsiStyle' and method 'onViewClicked'");
    target.mSsiStyle = Utils.castView(view, R.id.ssi_style, "field 'mSsiStyle'", DeviceSettingItem.class);
    ssiStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_grad, "field 'mSsiGrad' and method 'onViewClicked'");
    target.mSsiGrad = Utils.castView(view, R.id.ssi_grad, "field 'mSsiGrad'", DeviceSettingItem.class);
    ssiGradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_delay, "field 'mSsiDelay' and method 'onViewClicked'");
    target.mSsiDelay = Utils.castView(view, R.id.ssi_delay, "field 'mSsiDelay'", DeviceSettingItem.class);
    ssiDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_lightness, "field 'mSsiLightness' and method 'onViewClicked'");
    target.mSsiLightness = Utils.castView(view, R.id.ssi_lightness, "field 'mSsiLightness'", DeviceSettingItem.class);
    ssiLightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_temp, "field 'mSsiTemp' and method 'onViewClicked'");
    target.mSsiTemp = Utils.castView(view, R.id.ssi_temp, "field 'mSsiTemp'", DeviceSettingItem.class);
    ssiTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_icon, "field 'mSsiIcon' and method 'onViewClicked'");
    target.mSsiIcon = Utils.castView(view, R.id.ssi_icon, "field 'mSsiIcon'", DeviceSettingItem.class);
    ssiIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // The delete control is cast to Button, unlike the DeviceSettingItem rows, but goes to the
    // same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // mShowIcon is display-only: findRequiredViewAsType does the lookup and cast in one step, and
    // no listener or private View field is kept.
    target.mShowIcon = Utils.findRequiredViewAsType(source, R.id.show_icon, "field 'mShowIcon'", ImageView.class);
    // From here the direct, temperature-gradient and step-circle rows go to onViewClicked2, a
    // separate method; the color type and color rows after them go back to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ssi_direct, "field 'mSsiDirect' and method 'onViewClicked2'");
    target.mSsiDirect = Utils.castView(view, R.id.ssi_direct, "field 'mSsiDirect'", DeviceSettingItem.class);
    ssiDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_temp_grad, "field 'mSsiTempGrad' and method 'onViewClicked2'");
    target.mSsiTempGrad = Utils.castView(view, R.id.ssi_temp_grad, "field 'mSsiTempGrad'", DeviceSettingItem.class);
    ssiTempGradView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_step_circle, "field 'mSsiStepCircle' and method 'onViewClicked2'");
    target.mSsiStepCircle = Utils.castView(view, R.id.ssi_step_circle, "field 'mSsiStepCircle'", DeviceSettingItem.class);
    ssiStepCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_color_type, "field 'mSsiColorType' and method 'onViewClicked'");
    target.mSsiColorType = Utils.castView(view, R.id.ssi_color_type, "field 'mSsiColorType'", DeviceSettingItem.class);
    ssiColorTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_color, "field 'mSsiColor' and method 'onViewClicked'");
    target.mSsiColor = Utils.castView(view, R.id.ssi_color, "field 'mSsiColor'", DeviceSettingItem.class);
    ssiColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);

      }
    });
    // Like mShowIcon, mShowColor is bound without a click listener.
    target.mShowColor = Utils.findRequiredViewAsType(source, R.id.show_color, "field 'mShowColor'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowEditActivity target = this.target;
    // A second unbind fails fast with this exception instead of working on fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on every later call even if a step
    // below throws.
    this.target = null;

    // After unbind, any use of these fields in the activity hits a NullPointerException instead of
    // reaching a detached view.
    target.mTbMenu = null;
    target.mSsiName = null;
    target.mSsiStyle = null;
    target.mSsiGrad = null;
    target.mSsiDelay = null;
    target.mSsiLightness = null;
    target.mSsiTemp = null;
    target.mSsiIcon = null;
    target.mTvDeviceDelete = null;
    target.mShowIcon = null;
    target.mSsiDirect = null;
    target.mSsiTempGrad = null;
    target.mSsiStepCircle = null;
    target.mSsiColorType = null;
    target.mSsiColor = null;
    target.mShowColor = null;

    // Removing each listener drops the anonymous listener that captured target, so the view no
    // longer points at the activity; then the stored view itself is released.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    ssiNameView.setOnClickListener(null);
    ssiNameView = null;
    ssiStyleView.setOnClickListener(null);
    ssiStyleView = null;
    ssiGradView.setOnClickListener(null);
    ssiGradView = null;
    ssiDelayView.setOnClickListener(null);
    ssiDelayView = null;
    ssiLightnessView.setOnClickListener(null);
    ssiLightnessView = null;
    ssiTempView.setOnClickListener(null);
    ssiTempView = null;
    ssiIconView.setOnClickListener(null);
    ssiIconView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    ssiDirectView.setOnClickListener(null);
    ssiDirectView = null;
    ssiTempGradView.setOnClickListener(null);
    ssiTempGradView = null;
    ssiStepCircleView.setOnClickListener(null);
    ssiStepCircleView = null;
    ssiColorTypeView.setOnClickListener(null);
    ssiColorTypeView = null;
    ssiColorView.setOnClickListener(null);
    ssiColorView = null;
  }
}
