/*
 * Adapts IApActivator to SYApConfigTask: createActivator builds the task from the parameters and
 * listener, and startActivate and stopActivate call its start and cancel. For this reason
 * createActivator must be called first.
 */
package app.sdk.impl;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.sdk.activate.ap.IApActivator;
import com.dradafen.smart.activate.ap.SYApConfigTask;

public class SmartApActivator implements IApActivator {
    SYApConfigTask mSYApConfigTask;

    @Override
    public void createActivator(ActivateParameters activateParameters, IApActivateListener listener) {
        mSYApConfigTask = new SYApConfigTask(activateParameters, listener);
    }

    @Override
    public void startActivate() {
        mSYApConfigTask.start();
    }

    @Override
    public void stopActivate() {
        mSYApConfigTask.cancel();
    }
}
