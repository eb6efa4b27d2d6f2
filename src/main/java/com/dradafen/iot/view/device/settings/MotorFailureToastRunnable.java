package com.dradafen.iot.view.device.settings;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;

/**
 * Stateless runnable that passes the motor set failure string to CommonUtils.showToast. Reuse INSTANCE; the
 * private constructor allows no other.
 */
public final class MotorFailureToastRunnable implements Runnable {
  public static final MotorFailureToastRunnable INSTANCE;

  @Override
  public final void run() {
    CommonUtils.showToast(R.string.x_panel_motor_set_failure);
  }

  static {
    INSTANCE = new MotorFailureToastRunnable();
  }

  private MotorFailureToastRunnable() {
  }
}
