package com.dradafen.smart.bean.result;

/**
 * The same bean as {@link com.dradafen.iot.data.result.LogInfo}, kept under this name for the SDK
 * interfaces that return it.
 */
public class LogInfo extends com.dradafen.iot.data.result.LogInfo {
}
