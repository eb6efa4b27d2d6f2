/*
 * Captures the arguments of one mesh OTA request so it can run later, on whatever thread executes
 * it, by handing them unchanged to the owner's meshOta.startOTA.
 */
package app.sdk.impl;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;

class OtaTask implements Runnable {
    final MeshManager2 owner;
    final String meshAddress;
    final int otaType;
    /**
     * The firmware array is kept by reference, so any change made to it before run() is included
     * in the update.
     */
    final byte[] firmware;
    final boolean forceFlag;
    final boolean resumeFlag;
    final MeshOTACallBack callback;

    OtaTask(MeshManager2 owner, String meshAddress, int otaType, byte[] firmware, boolean forceFlag, boolean resumeFlag, MeshOTACallBack
            callback) {
        this.owner = owner;
        this.meshAddress = meshAddress;
        this.otaType = otaType;
        this.firmware = firmware;
        this.forceFlag = forceFlag;
        this.resumeFlag = resumeFlag;
        this.callback = callback;
    }

    /**
     * owner.meshOta is read when run() executes, not when the task is built.
     */
    @Override
    public void run() {
        owner.meshOta.startOTA(meshAddress, otaType, firmware, forceFlag, resumeFlag, callback);
    }
}
