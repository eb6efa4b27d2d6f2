/*
 * Sends a batch of device mode changes through SYSdk and reports when every change has been
 * confirmed or a 15-second timeout has expired. setModes records each mode by did in pendingModes,
 * passes the list to the SDK and re-arms timeoutTask on a main-thread handler. Confirmations
 * arrive as ExecuteEvent 10 on the main thread through the EventBus registration made in the
 * constructor. Each confirmation removes its did and calls onModeChanged, and once the map is
 * empty the timeout is cancelled and onModesFinished fires. On timeout the map is cleared, a toast
 * is shown and onModesFinished(true, null) is called.
 */
package com.dradafen.iot.update2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.event.ExecuteEvent;
import androidx.constraintlayout.motion.widget.CommonUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceModeManager {
    private static volatile DeviceModeManager instance;

    public boolean isUpdating() {
        return false;
    }

    /**
     * Maps a did to the DeviceMode still awaiting confirmation. It is cleared only by the timeout,
     * or emptied entry by entry as confirmations arrive.
     */
    private Map<Integer, Object> pendingModes;

    private DeviceModeManager() {
        pendingModes = new HashMap<>();
        // Registering here means the singleton receives ExecuteEvent from its first getInstance()
        // call onward.
        EventBus.getDefault().register(this);
    }

    public static DeviceModeManager getInstance() {
        if (instance == null) {
            synchronized (DeviceModeManager.class) {
                if (instance == null) {
                    instance = new DeviceModeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only one callback exists, shared by every batch still pending, so confirmations for an older
     * batch are reported to the newest caller.
     */
    private ModeCallback callback;

    /**
     * A new callback replaces the old one. Pending entries are keyed by did, so a repeated did
     * keeps the last mode, and entries from earlier calls stay. Each call restarts the
     * timeout.
     */
    public void setModes(List<DeviceMode> modes, ModeCallback callback) {
        this.callback = callback;
        if (modes != null) {
            for (DeviceMode mode : modes) {
                pendingModes.put(mode.getDid(), mode);
            }
        }
        // The SDK result callback does nothing. Completion is judged only from ExecuteEvent 10 and
        // the timeout.
        SYSdk.getDeviceInstance().setDeviceMode(modes, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(Object o) {

            }
        });
        // Removing before posting keeps at most one timeout queued. For example, calls at 0 s and
        // 10 s produce a single timeout at 25 s.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 15000);
    }


    /**
     * The handler uses the main looper, so the timeout runs on the same thread as the MAIN-mode
     * event handler and never interleaves with it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Unconfirmed modes are dropped and completion is still reported as success with a
            // null list, so the arguments look the same as normal completion.
            pendingModes.clear();
            CommonUtils.showToast(App.getInstance().getString(R.string.x0512));
            if (callback != null) {
                callback.onModesFinished(true, null);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExecuteEvent mExecuteEvent) {
        Log.d("DeviceUpdateManager", "onEventMainThread() called with: event = [" + mExecuteEvent + "]");
        int eventType = mExecuteEvent.getWhat();
        switch (eventType) {
            case 10:
                if (mExecuteEvent.getObject() != null) {
                    // The event object must be a DeviceMode, or the cast throws.
                    DeviceMode mode = (DeviceMode) mExecuteEvent.getObject();
                    if (callback != null) {
                        // This is called for any confirmed mode, including a did that was never
                        // pending.
                        callback.onModeChanged(true, mode);
                    }
                    if (mode != null) {
                        pendingModes.remove(mode.getDid());
                    }
                    // Example: with pending dids {3, 7}, a confirmation for 3 leaves {7}, and a
                    // confirmation for 7 empties the map and finishes the batch. If callback is
                    // null, the timeout is not cancelled and still fires later.
                    if (pendingModes.size() == 0){
                        if (callback != null) {
                            handler.removeCallbacks(timeoutTask);
                            callback.onModesFinished(true, null);
                        }
                    }
                }
                break;
        }
    }

    public interface ModeCallback {
        void onModeChanged(boolean isSuccess, DeviceMode group);

        void onModesFinished(boolean isSuccess, List<DeviceMode> groups);
    }
}
