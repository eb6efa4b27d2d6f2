package com.dradafen.iot.data.result;

import java.util.List;

/**
 * The server regions the app can use.
 */
public class ResourceResult {

    /**
     * Null until set.
     */
    private List<ResourceInfo> resourcesList;

    public List<ResourceInfo> getResourcesList() {
        return resourcesList;
    }
}
