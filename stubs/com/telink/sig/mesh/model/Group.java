package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's group record (SDK not served by any registry).
 */
public class Group implements Serializable {
    public String name;
    public int address;
}
