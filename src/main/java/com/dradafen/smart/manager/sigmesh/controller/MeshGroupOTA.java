/*
 * Upgrades a queue of devices, identified by MAC strings, one after another with a single firmware
 * image, through one shared MeshOTA. init loads the image from a raw resource and sets the
 * listener. deviceOta and devicesOta enqueue devices and call startOta, which starts the queue
 * head only when isRun is clear. The head stays in the queue while it runs. The MeshOTA callback
 * removes it on upgrade success or failure, reports it, clears isRun and starts the next device.
 * close empties the queue and forgets the running device, so later callbacks report null.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.content.res.Resources;
import android.util.Log;

import app.sdk.SmartSdk;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshGroupOTA {

    public interface OnGroupOtaListener {
        void onSuccess(String mac);

        void onProgress(String mac, int progress);

        void onFail(String mac);
    }

    private static final String TAG = "MeshGroupOTA";

    private static volatile MeshGroupOTA instance = null;

    public static MeshGroupOTA getInstance() {
        if (instance == null) {
            synchronized (MeshGroupOTA.class) {
                if (instance == null) {
                    instance = new MeshGroupOTA();
                }
            }
        }
        return instance;
    }


    private MeshGroupOTA() {

    }

    private byte[] mFirmware;

    private OnGroupOtaListener mOnGroupOtaListener;

    /**
     * Holds the pending devices, head first, and the running device is still the head.
     * ArrayBlockingQueue.add and addAll throw IllegalStateException once 128 entries are held.
     */
    private ArrayBlockingQueue<String> mOtaQueue = new ArrayBlockingQueue<>(128);

    private MeshOTA mMeshOTA = new MeshOTA();

    private AtomicBoolean isRun = new AtomicBoolean(false);

    /**
     * The device being upgraded, or null once close() has cleared the queue.
     */
    private volatile String mRunningMac;

    /**
     * All three callbacks do nothing while no listener is set, and that includes not advancing the
     * queue, so init must come before any device is queued.
     */
    MeshOTACallBack mSigMeshOTACallBack = new MeshOTACallBack() {
        @Override
        public void onProgress(int progress) {
            if (mOnGroupOtaListener != null) {
                // Progress is reported against the device being upgraded, and not after close().
                String element = mRunningMac;
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "]");
                if (element != null) {
                    mOnGroupOtaListener.onProgress(element, progress);
                }
            }
        }

        @Override
        public void onSuccess(int progress) {
            // Step 2 is the upgrade done; step 1, the device connected, is no result.
            if (mOnGroupOtaListener != null && progress == 2) {
                String poll = pollRunning();
                mOnGroupOtaListener.onSuccess(poll);
                isRun.set(false);
                Log.d(TAG, "onSuccess() called");
                startOta();
            }
        }

        @Override
        public void onFail(int error) {
            if (mOnGroupOtaListener != null) {
                String poll = pollRunning();
                mOnGroupOtaListener.onFail(poll);
                isRun.set(false);
                Log.d(TAG, "onFail() called with: code = [" + error + "]");
                startOta();
            }
        }

    };

    /**
     * Removes the head only while a device is marked running. After close() mRunningMac is null,
     * so null is returned and a device queued since then is not dropped.
     */
    private synchronized String pollRunning() {
        String mac = mRunningMac != null ? mOtaQueue.poll() : null;
        mRunningMac = null;
        return mac;
    }

    /**
     * element() peeks without removing and throws NoSuchElementException on an empty queue. The
     * catch leaves element null, so an empty queue starts nothing.
     */
    private synchronized void startOta() {
        Log.d(TAG, "startOta() called isRun = [" + isRun.get() + "]");
        if (!isRun.get()) {
            String element = null;
            try {
                element = mOtaQueue.element();
                Log.d(TAG, "startOta() called element = [" + element + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (element != null) {
                isRun.set(true);
                mRunningMac = element;
                mMeshOTA.startOTA(element, mFirmware, mSigMeshOTACallBack);
            }
        }

    }

    /**
     * isRun is not cleared here, so a device queued after close waits until the in-flight upgrade
     * reports success or failure.
     */
    public synchronized void close() {
        Log.d(TAG, "close() called");
        mRunningMac = null;
        mOtaQueue.clear();
    }

    public void deviceOta(String macString) {
        LogUtil.d(TAG, "deviceOta() called with: mac = " + "[" + macString + "]");
        mOtaQueue.add(macString);
        startOta();
    }

    public void devicesOta(List<String> macString) {
        Log.d(TAG, "devicesOta() called with: macs = [" + macString.size() + "]");
        mOtaQueue.addAll(macString);
        startOta();
    }

    /**
     * The whole stream, sized by available(), becomes mFirmware and goes unchanged to the
     * three-argument MeshOTA.startOTA, which checks no head and strips nothing. An IOException is
     * only printed.
     */
    public void init(int firmwareId, OnGroupOtaListener listener) {
        mOnGroupOtaListener = listener;
        Resources resources = SmartSdk.getApplication().getResources();
        InputStream inputStream = resources.openRawResource(firmwareId);
        int length = 0;
        try {
            length = inputStream.available();
            mFirmware = new byte[length];
            inputStream.read(mFirmware);
            inputStream.close();
            LogUtil.d(TAG, "init() called with: mFirmware" + mFirmware.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
