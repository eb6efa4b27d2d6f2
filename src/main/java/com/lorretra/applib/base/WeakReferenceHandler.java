/*
 * Handler that holds its target only through a weak reference. handleMessage fetches the target
 * for each message and passes it to handleWeakMessage, and it drops the message once the target
 * has been collected.
 */
package com.lorretra.applib.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler
{
    private WeakReference<T> ref;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    public WeakReferenceHandler(T paramT)
    {
        ref = new WeakReference<>(paramT);
    }

    public abstract void handleWeakMessage(Message paramMessage, T paramT);

    @Override
    public void handleMessage(Message paramMessage)
    {
        T localObject = this.ref.get();
        if (localObject != null) {
            handleWeakMessage(paramMessage, localObject);
        }
    }
}
