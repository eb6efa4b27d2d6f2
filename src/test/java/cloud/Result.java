/*
 * Holds the SDK's one answer, either a value or the error text, and await runs the main looper
 * until that answer arrives. The test fails on any error.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradafen.sdk.common.ResultCallBack;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Waits for one SDK answer while the main looper runs. */
public class Result<T> implements ResultCallBack<T> {
    private volatile boolean done;
    private volatile T value;
    private volatile String error;

    @Override
    public void onSuccess(T t) {
        value = t;
        done = true;
    }

    @Override
    public void onError(String code, String msg) {
        error = code + " " + msg;
        done = true;
    }

    /**
     * This allows up to 1000 rounds of 50 ms looper time plus a 20 ms sleep, so about 70 s. A
     * success that carries null returns null.
     */
    public T await() {
        for (int i = 0; i < 1000 && !done; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("no answer", done);
        assertEquals(null, error);
        return value;
    }
}
