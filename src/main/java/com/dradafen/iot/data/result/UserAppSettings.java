/*
 * Holds two int settings, touchSound and touchVibration, with getters and setters. No range is
 * enforced, and unset values read as 0.
 */
package com.dradafen.iot.data.result;

public class UserAppSettings {
    private int touchSound;
    private int touchVibration;

    public int getTouchSound() {
        return touchSound;
    }

    public int getTouchVibration() {
        return touchVibration;
    }

    public void setTouchSound(int touchSound) {
        this.touchSound = touchSound;
    }

    public void setTouchVibration(int touchVibration) {
        this.touchVibration = touchVibration;
    }
}
