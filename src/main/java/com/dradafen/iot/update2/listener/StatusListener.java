package com.dradafen.iot.update2.listener;

/**
 * Declares no methods; implementing it adds no obligations.
 */
public interface StatusListener {
}
