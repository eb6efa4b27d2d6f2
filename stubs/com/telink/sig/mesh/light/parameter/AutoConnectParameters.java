package com.telink.sig.mesh.light.parameter;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Telink SIG-mesh SDK's auto connect parameters (SDK not served by any
 * registry): the MACs of the nodes to connect through and the least time between scans.
 */
public class AutoConnectParameters {

    private Set<String> targets = new HashSet<>();
    private long scanMinSpacing;

    public static AutoConnectParameters getDefault(Set<String> targets) {
        AutoConnectParameters parameters = new AutoConnectParameters();
        parameters.setTargets(targets);
        return parameters;
    }

    public Set<String> getTargets() {
        return targets;
    }

    public void setTargets(Set<String> targets) {
        this.targets = targets == null ? new HashSet<String>() : targets;
    }

    public long getScanMinSpacing() {
        return scanMinSpacing;
    }

    public void setScanMinSpacing(long scanMinSpacing) {
        this.scanMinSpacing = scanMinSpacing;
    }
}
