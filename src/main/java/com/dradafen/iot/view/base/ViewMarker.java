/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.dradafen.iot.view.base;

public interface ViewMarker {
}
