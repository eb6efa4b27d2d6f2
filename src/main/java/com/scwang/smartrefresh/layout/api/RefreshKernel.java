package com.scwang.smartrefresh.layout.api;

/**
 * Declares no members; CoordinatorLayoutHelper casts instances to SmartRefreshLayout.RefreshKernelImpl before use.
 */
public interface RefreshKernel {
}
