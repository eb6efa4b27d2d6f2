/*
 * An empty PopupWindow subclass with only a no-argument constructor.
 */
package com.dradafen.iot.ui;

import android.widget.PopupWindow;

public class HomeAddPopwindow extends PopupWindow {

    public HomeAddPopwindow() {
    }
}
