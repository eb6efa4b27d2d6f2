package com.telink.sig.mesh.model;

/**
 * Stand-in for the Telink SIG-mesh SDK's key bind state of a node (SDK not served by any
 * registry).
 */
public enum DeviceBindState {
    UNBIND,
    BINDING,
    BOUND
}
