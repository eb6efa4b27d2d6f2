/*
 * Common controls for the circle animation views: start, stop, colours and radius.
 */
package com.dradafen.iot.ui.animation;

public interface EffectAnimator {

    void start();

    void stop();

    void setColor(int color);

    void setDefaultColor(int color);

    void setRadius(int radius);

}
