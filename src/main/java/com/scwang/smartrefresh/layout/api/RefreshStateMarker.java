/*
 * Empty marker interface; implementing it adds a type and no methods.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshStateMarker {
}
