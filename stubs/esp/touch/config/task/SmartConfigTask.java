package esp.touch.config.task;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the EspTouch smart config task (library not served by any registry). Real devices
 * listen for the credentials encoded in packet lengths; here a small fixed set of simulated Wi-Fi
 * devices in pairing mode listens instead. execute() hands the SSID, BSSID and password to the
 * first device not yet joined (or, when all have joined, to the first one, put back in pairing
 * mode), which then counts as joined to that network. It blocks for a short while as the
 * broadcast would, and returns early when interrupted.
 */
public class SmartConfigTask {

    private static final String TAG = "SmartConfigTask";

    /**
     * Time a device needs to pick up the credentials, in ms.
     */
    private static final long PICKUP_TIME = 500;

    /**
     * The simulated Wi-Fi devices in pairing mode: MAC of each, shared by all tasks.
     */
    private static final List<WifiDevice> DEVICES = Collections.synchronizedList(new ArrayList<>(java.util.Arrays.asList(
            new WifiDevice("24:0A:C4:00:00:01"),
            new WifiDevice("24:0A:C4:00:00:02"))));

    public final Executor executor = new Executor();

    private final String ssid;
    private final String bssid;
    private final String password;
    private final int timeoutMillis;
    private boolean broadcast = true;

    public SmartConfigTask(String ssid, String bssid, String password, int timeoutMillis, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.timeoutMillis = timeoutMillis;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    /**
     * Devices that have taken credentials, for whoever looks after them later.
     */
    public static List<WifiDevice> joinedDevices() {
        List<WifiDevice> joined = new ArrayList<>();
        synchronized (DEVICES) {
            for (WifiDevice device : DEVICES) {
                if (device.ssid != null) joined.add(device);
            }
        }
        return joined;
    }

    public static class WifiDevice {
        public final String mac;
        public String ssid;
        public String bssid;
        public String password;

        WifiDevice(String mac) {
            this.mac = mac;
        }
    }

    public class Executor {

        private volatile boolean interrupted;

        /**
         * True when a device took the credentials.
         */
        public boolean execute() {
            Log.d(TAG, "send " + (broadcast ? "broadcast" : "multicast") + " ssid=" + ssid + " bssid=" + bssid);
            if (ssid == null || ssid.length() == 0) return false;
            long waitMillis = Math.min(PICKUP_TIME, Math.max(0, timeoutMillis));
            long end = System.currentTimeMillis() + waitMillis;
            while (!interrupted && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(Math.max(1, Math.min(50, end - System.currentTimeMillis())));
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted || waitMillis < PICKUP_TIME) return false;
            synchronized (DEVICES) {
                WifiDevice target = DEVICES.get(0);
                for (WifiDevice device : DEVICES) {
                    if (device.ssid == null) {
                        target = device;
                        break;
                    }
                }
                target.ssid = ssid;
                target.bssid = bssid;
                target.password = password;
                Log.d(TAG, "device " + target.mac + " took the credentials");
            }
            return true;
        }

        public void interrupt() {
            interrupted = true;
        }
    }
}
