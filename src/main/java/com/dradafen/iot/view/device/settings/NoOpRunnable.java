/*
 * Shared stateless Runnable whose run does nothing; reuse INSTANCE, since the private constructor
 * allows no other.
 */
package com.dradafen.iot.view.device.settings;

public final class NoOpRunnable implements Runnable {
  public static final NoOpRunnable INSTANCE;

  @Override
  public final void run() {
  }

  static {
    INSTANCE = new NoOpRunnable();
  }

  private NoOpRunnable() {
  }
}
