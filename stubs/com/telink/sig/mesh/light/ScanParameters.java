package com.telink.sig.mesh.light;

/**
 * Stand-in for the Telink SIG-mesh SDK's scan parameters (SDK not served by any registry).
 * provisioned true looks for nodes already in a mesh (proxy), false for unprovisioned ones;
 * single stops at the first device found.
 */
public class ScanParameters {

    boolean provisioned;
    boolean single;
    long scanTimeout = 10 * 1000;
    String[] includeMacs;
    String[] excludeMacs;

    public static ScanParameters getDefault(boolean provisioned, boolean single) {
        ScanParameters parameters = new ScanParameters();
        parameters.provisioned = provisioned;
        parameters.single = single;
        return parameters;
    }

    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setIncludeMacs(String[] includeMacs) {
        this.includeMacs = includeMacs;
    }

    public void setExcludeMacs(String[] excludeMacs) {
        this.excludeMacs = excludeMacs;
    }
}
