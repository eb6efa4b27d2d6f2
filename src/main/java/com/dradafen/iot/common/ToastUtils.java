package com.dradafen.iot.common;

/**
 * The lock that the toast functions of CommonUtils share, so a re-init and a show never interleave.
 */
public final class ToastUtils {

    private ToastUtils() {
    }
}
