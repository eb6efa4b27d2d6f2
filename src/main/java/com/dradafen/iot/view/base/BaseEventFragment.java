package com.dradafen.iot.view.base;

/**
 * Base for list fragments that register on EventBus themselves, from onCreateView, before their
 * view exists. Registration and the unregister in onDestroy are BaseEventActivity's.
 */
public abstract class BaseEventFragment extends BaseEventActivity {

    protected void registerEventBus() {
        registerEventBus2();
    }
}
