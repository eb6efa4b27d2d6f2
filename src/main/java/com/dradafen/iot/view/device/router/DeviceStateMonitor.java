package com.dradafen.iot.view.device.router;

/**
 * Process-wide router session state shared by the router screens: whether the router login dialog
 * is on screen, so repeated 80002 events show only one, and whether a login has succeeded.
 * SmartRouterActivity releases both when the router's main screen closes.
 */
public class DeviceStateMonitor {

    private static volatile DeviceStateMonitor instance;
    private volatile boolean dialogShowing = false;
    private volatile boolean loggedIn = false;

    private DeviceStateMonitor() {
    }

    public static DeviceStateMonitor getInstance() {
        if (instance == null) {
            synchronized (DeviceStateMonitor.class) {
                if (instance == null) {
                    instance = new DeviceStateMonitor();
                }
            }
        }
        return instance;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Forgets the login and the dialog flag, so the next router screen starts logged out.
     */
    public void release() {
        dialogShowing = false;
        loggedIn = false;
    }
}
