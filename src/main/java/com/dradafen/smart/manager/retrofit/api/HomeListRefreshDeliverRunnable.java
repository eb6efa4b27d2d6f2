/*
 * Delivers the parsed home list to the ResultCallBack of the HomeStatusRefreshCallback behind the
 * given HomeStatusRefreshRunnable, on whatever thread executes it.
 */
package com.dradafen.smart.manager.retrofit.api;

import java.util.List;

class HomeListRefreshDeliverRunnable implements Runnable {
    final HomeStatusRefreshRunnable runnable;
    final List list;

    HomeListRefreshDeliverRunnable(HomeStatusRefreshRunnable runnable, List list) {
        this.runnable = runnable;
        this.list = list;
    }

    @Override
    public void run() {
        runnable.statusCallback.callback.onSuccess(list);
    }
}
