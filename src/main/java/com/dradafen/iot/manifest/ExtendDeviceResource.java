/*
 * Plain pair of int values, stored per key in ExtendDeviceConfig.
 */
package com.dradafen.iot.manifest;

public class ExtendDeviceResource {

    public int firstValue;

    public int secondValue;
}
