package com.dradafen.smart.bean.result;

/**
 * The same bean as {@link com.dradafen.iot.data.result.ResourceInfo}, kept under this name for the SDK
 * interfaces that return it.
 */
public class ResourceInfo extends com.dradafen.iot.data.result.ResourceInfo {
}
