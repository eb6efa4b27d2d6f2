package app.ble.blufi.response;

/**
 * Stand-in for the Blufi library's Wi-Fi scan result (library not served by any registry): a
 * network the device sees and its signal strength.
 */
public class BlufiScanResult {

    private final String ssid;
    private final int rssi;

    public BlufiScanResult(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }
}
