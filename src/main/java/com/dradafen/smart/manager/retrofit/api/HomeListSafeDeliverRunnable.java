/*
 * Passes the parsed home list to the ResultCallBack reached through HomeStatusSafeRunnable and its
 * HomeStatusSafeCallback, on whatever thread executes it.
 */
package com.dradafen.smart.manager.retrofit.api;

import java.util.List;

class HomeListSafeDeliverRunnable implements Runnable {
    final HomeStatusSafeRunnable runnable;
    final List list;

    HomeListSafeDeliverRunnable(HomeStatusSafeRunnable runnable, List list) {
        this.runnable = runnable;
        this.list = list;
    }

    @Override
    public void run() {
        runnable.statusCallback.callback.onSuccess(list);
    }
}
