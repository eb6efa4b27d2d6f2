package com.dradafen.smart.bean.result;

/**
 * The same bean as {@link com.dradafen.iot.data.result.MessageInfoResult}, kept under this name for the SDK
 * interfaces that return it.
 */
public class MessageInfoResult extends com.dradafen.iot.data.result.MessageInfoResult {
}
