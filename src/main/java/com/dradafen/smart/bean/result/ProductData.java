package com.dradafen.smart.bean.result;

/**
 * The same bean as {@link com.dradafen.iot.manager.pid.ProductData}, kept under this name for the
 * SDK interfaces that return it.
 */
public class ProductData extends com.dradafen.iot.manager.pid.ProductData {
}
