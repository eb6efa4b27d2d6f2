/*
 * Receives mesh OTA results as integers: a success type, a failure code, and progress.
 */
package com.dradafen.sdk.sigmesh.callbcak;

public interface MeshOTACallBack {
    void onSuccess(int type);
    void onFail(int code);
    void onProgress(int type);
}
