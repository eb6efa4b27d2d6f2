/*
 * Serializable holder for extended device resources keyed by string, starting as an empty map.
 */
package com.dradafen.iot.manifest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExtendDeviceConfig implements Serializable {
    public Map<String, ExtendDeviceResource> mExtendDeviceResourceMap = new HashMap<>();

}
