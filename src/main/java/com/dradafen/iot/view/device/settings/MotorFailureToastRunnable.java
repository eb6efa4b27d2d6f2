package com.dradafen.iot.view.device.settings;

import androidx.constraintlayout.motion.widget.b_2;

import com.meshsmart.iot.R;

/**
 * Stateless runnable that passes the motor set failure string to b_2.m. Reuse INSTANCE; the
 * private constructor allows no other.
 */
public final class MotorFailureToastRunnable implements Runnable {
  public static final MotorFailureToastRunnable INSTANCE;

  @Override
  public final void run() {
    b_2.m(R.string.x_panel_motor_set_failure);
  }

  static {
    INSTANCE = new MotorFailureToastRunnable();
  }

  private MotorFailureToastRunnable() {
  }
}
