package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The server regions the app may use; ResourceManager caches this as JSON.
 */
public class ResourceResult {
    private List<ResourceInfo> resourcesList;

    public List<ResourceInfo> getResourcesList() {
        return resourcesList;
    }

    public void setResourcesList(List<ResourceInfo> resourcesList) {
        this.resourcesList = resourcesList;
    }
}
