/*
 * Holds the shared key names for the JSON protocol, used both by JsonDataPackage when building
 * messages and by JsonDataParse when reading them. It also holds the success value for the body's
 * code field.
 */
package com.dradafen.iot.manager.protocol;

public class JsonKey {

    /**
     * These three keys name the top-level sections of every message, and all other keys appear
     * inside them.
     */
    public static final String JSON_HEADER = "header";
    public static final String JSON_APPEND = "append";
    public static final String JSON_BODY   = "body";

    public static final String JSON_PRODUCT_CLASS   = "productClass";
    public static final String JSON_RETRY_COUNT     = "retryCount";
    /**
     * attrNames carries the names list and goes together with an attrTarget of "specific".
     */
    public static final String JSON_PARAMETER_NAMES = "attrNames";
    /**
     * parmMaps is written by packageBodyMap, while the separate attrMaps key is the one
     * parseParameterMaps reads.
     */
    public static final String JSON_PARAMETER_MAPS  = "parmMaps";
    public static final String JSON_ATTR_MAPS       = "attrMaps";
    public static final String JSON_ATTR_TARGET     = "attrTarget";
    public static final String JSON_CODE            = "code";
    public static final String JSON_EVNET_CODE      = "eventCode";
    public static final String JSON_SATUS            = "status";
    public static final String JSON_ROLE            = "role";
    public static final String JSON_UPDATE_NUM            = "updateNum";
    public static final String JSON_ID            = "id";
    public static final String JSON_TIME            = "time";
    public static final String JSON_TRIGGER            = "trigger";
    /**
     * hour, min and sec sit inside the "time" object of a cd task, which itself sits under "obj".
     */
    public static final String JSON_HOUR            = "hour";
    public static final String JSON_MIN            = "min";
    public static final String JSON_SEC            = "sec";
    public static final String JSON_OBJ            = "obj";
    public static final String JSON_TYPE            = "type";
    public static final String JSON_VALUE            = "value";
    public static final String JSON_BLE            = "ble";
    public static final String JSON_SCAN_STATUS            = "scanStatus";
    public static final String JSON_BLEIDS            = "bleDids";
    public static final String JSON_MCU_VERSION            = "mcuVersion";
    /**
     * Compared with the value returned by parseBodyCode, where 0 means success.
     */
    public static final int DATA_SUCCESS          = 0;
}
