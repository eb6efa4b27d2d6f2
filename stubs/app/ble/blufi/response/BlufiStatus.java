package app.ble.blufi.response;

/**
 * Stand-in for the Blufi library's device status report (library not served by any registry):
 * the Wi-Fi op mode, whether the station joined its network (0 yes), and the network's SSID.
 */
public class BlufiStatus {

    private final int opMode;
    private final int staConnectionStatus;
    private final String staSSID;

    public BlufiStatus(int opMode, int staConnectionStatus, String staSSID) {
        this.opMode = opMode;
        this.staConnectionStatus = staConnectionStatus;
        this.staSSID = staSSID;
    }

    public int getOpMode() {
        return opMode;
    }

    public int getStaConnectionStatus() {
        return staConnectionStatus;
    }

    public String getStaSSID() {
        return staSSID;
    }
}
