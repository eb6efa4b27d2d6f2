/*
 * Holds the product-code enums of a device: major type, sub type, vendor, version type and
 * wireless type. Four of them open with PLACEHOLDER at ordinal 0, so their first real constant has
 * ordinal 1, while SYVerType has none and starts at 0; inserting or reordering constants shifts
 * every ordinal after them.
 */
package com.dradafen.iot.constant;

/**
 * The product codes of the devices: major and sub types, vendor, version and wireless type.
 */
public class SYProduct {

    /**
     * Each ordinal equals the hex suffix, e.g. MAJOR_TYPE_0x11 has ordinal 17.
     */
    public enum SYMajorType {
        PLACEHOLDER,
        MAJOR_TYPE_0x01,
        MAJOR_TYPE_0x02,
        MAJOR_TYPE_0x03,
        MAJOR_TYPE_0x04,
        MAJOR_TYPE_0x05,
        MAJOR_TYPE_0x06,
        MAJOR_TYPE_0x07,
        MAJOR_TYPE_0x08,
        MAJOR_TYPE_0x09,
        MAJOR_TYPE_0x0A,
        MAJOR_TYPE_0x0B,
        MAJOR_TYPE_0x0C,
        MAJOR_TYPE_0x0D,
        MAJOR_TYPE_0x0E,
        MAJOR_TYPE_0x0F,
        MAJOR_TYPE_0x10,
        MAJOR_TYPE_0x11
    }

    /**
     * Ordinals equal the hex suffix up to SUB_TYPE_0x19 (ordinal 25); SUB_TYPE_0x20 follows at
     * ordinal 26, so from there suffix and ordinal differ.
     */
    public enum SYSubType {
        PLACEHOLDER,
        SUB_TYPE_0x01,
        SUB_TYPE_0x02,
        SUB_TYPE_0x03,
        SUB_TYPE_0x04,
        SUB_TYPE_0x05,
        SUB_TYPE_0x06,
        SUB_TYPE_0x07,
        SUB_TYPE_0x08,
        SUB_TYPE_0x09,
        SUB_TYPE_0x0A,
        SUB_TYPE_0x0B,
        SUB_TYPE_0x0C,
        SUB_TYPE_0x0D,
        SUB_TYPE_0x0E,
        SUB_TYPE_0x0F,
        SUB_TYPE_0x10,
        SUB_TYPE_0x11,
        SUB_TYPE_0x12,
        SUB_TYPE_0x13,
        SUB_TYPE_0x14,
        SUB_TYPE_0x15,
        SUB_TYPE_0x16,
        SUB_TYPE_0x17,
        SUB_TYPE_0x18,
        SUB_TYPE_0x19,
        SUB_TYPE_0x20,
        SUB_TYPE_0x21,
        SUB_TYPE_0x22,
        SUB_TYPE_0x23,
        SUB_TYPE_0x24
    }

    public enum SYVendor {
        PLACEHOLDER,
        NVC,
        SYKJ,
        DZ,
        ETI,
        DD,
        HD,
        DS,
        LS
    }

    /**
     * With no placeholder, each ordinal is one below the hex suffix: VER_TYPE_0x01 is 0 and
     * VER_TYPE_0x11 is 16.
     */
    public enum SYVerType {
        VER_TYPE_0x01,
        VER_TYPE_0x02,
        VER_TYPE_0x03,
        VER_TYPE_0x04,
        VER_TYPE_0x05,
        VER_TYPE_0x06,
        VER_TYPE_0x07,
        VER_TYPE_0x08,
        VER_TYPE_0x09,
        VER_TYPE_0x0A,
        VER_TYPE_0x0B,
        VER_TYPE_0x0C,
        VER_TYPE_0x0D,
        VER_TYPE_0x0E,
        VER_TYPE_0x0F,
        VER_TYPE_0x10,
        VER_TYPE_0x11
    }

    public enum SYWirelessType {
        PLACEHOLDER,
        TYPE_Wifi,
        TYPE_BLE_MESH,
        TYPE_ZIGBEE,
        TYPE_BLE_GATEWAY,
        TYPE_ZIGBEE_GATEWAY,
        TYPE_BLE_ZIGBEE_GATEWAY,
        TYPE_Service
    }
}
