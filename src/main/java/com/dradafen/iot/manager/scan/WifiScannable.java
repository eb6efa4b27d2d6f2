/*
 * Empty marker interface; WifiScanner implements it and gets no members from it.
 */
package com.dradafen.iot.manager.scan;

public interface WifiScannable {

}
