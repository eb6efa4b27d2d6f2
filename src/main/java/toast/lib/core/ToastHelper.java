package toast.lib.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts with the application context from any thread. Until init has run the state
 * is not readyState and show does nothing.
 */
public class ToastHelper {
    public static final Object readyState = new Object();
    private static final Object idleState = new Object();

    private static volatile Object state = idleState;
    private static Context context;
    private static Handler handler;

    public static Object getState() {
        return state;
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        handler = new Handler(Looper.getMainLooper());
        state = readyState;
    }

    public static void show(int resId) {
        if (state != readyState) {
            return;
        }
        show(context.getText(resId));
    }

    public static void show(final CharSequence text) {
        if (state != readyState) {
            return;
        }
        // Toasts must be made on the main thread, so a call from another thread is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
