package com.dradafen.iot.constant;

public enum SYProduct$SYVendor {
    /**
     * PLACEHOLDER keeps ordinal 0 unused, so NVC is ordinal 1.
     */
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
