package com.scwang.smartrefresh.layout.a;

/**
 * Declares no members, so implementing it adds no behavior.
 */
public interface RefreshStateMarker {
}
