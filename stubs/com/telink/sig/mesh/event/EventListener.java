package com.telink.sig.mesh.event;

/**
 * Stand-in for the Telink SIG-mesh SDK's event listener (SDK not served by any registry).
 */
public interface EventListener<T> {
    void performed(Event<T> event);
}
