/*
 * Runs a timed UDP broadcast session on one shared instance. startInfo queues three tasks on the
 * app's cached thread pool: one sends the same payload to infoIp:infoPort every infoSpace ms, one
 * hands incoming packets to the listener through the inherited receive, and one sleeps infoTime ms
 * and then calls stopInfo. The volatile isInfoRunning flag is shared by all three, and clearing it
 * is what ends the send loop.
 */
package com.dradafen.iot.manager.socket;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;

public class UdpInfo extends UdpClient{
    
    /**
     * Default session length of 40000 ms; each startInfo call overwrites it with its own argument.
     */
    private int infoTime = 40 * 1000;
    volatile boolean isInfoRunning;
    private int infoSpace = 500;
    private int infoPort = 13859;
    private String infoIp = "255.255.255.255";

    private static UdpInfo instance;

    private UdpInfo(int port) {
        super(port);
    }

    public static UdpInfo getInstance() {
        if (instance == null) {
            synchronized (UdpInfo.class) {
                if (instance == null) {
                    instance = new UdpInfo(0);
                }
            }
        }
        return instance;
    }

    /**
     * synchronized together with the isInfoRunning check makes a call during a running session a
     * no-op, so that call's infoTime, payload and listener are ignored.
     */
    public synchronized void startInfo(int infoTime, byte[] sendByte, UdpClient.OnUDPSocketReceiveListener listener) {
        if (isInfoRunning) {return;}
        this.infoTime = infoTime;
        isInfoRunning = true;
        // With infoSpace at 500 ms, an infoTime of 40000 ms gives about 80 sends before the timer
        // stops the session.
        infoTimeEnd();
        sendInfo(sendByte);
        receiveInfo(listener);
    }

    public void stopInfo() {
        if (isInfoRunning){
            isInfoRunning = false;
            // Ends the receive loop, closes the socket and tells the listener. Clearing instance
            // makes the next getInstance() build a fresh object. The send loop exits at its next
            // check, within infoSpace ms.
            stopReceive();
            instance = null;
        }
    }

    private void sendInfo(final byte[] sendByte) {
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                // An interrupt during the sleep is only printed and the loop goes on; only
                // isInfoRunning ends it.
                while (isInfoRunning) {
                    UdpInfo.this.send(infoPort, infoIp, sendByte, sendByte.length);
                    try {
                        Thread.sleep(infoSpace);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void receiveInfo(final UdpClient.OnUDPSocketReceiveListener listener) {
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                UdpInfo.this.receive(listener);
            }
        });
    }

    private void infoTimeEnd() {
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                try {
                    // An interrupt cuts this wait short and ends the session at once.
                    Thread.sleep(infoTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the session was already stopped, stopInfo finds isInfoRunning false and does
                // nothing.
                stopInfo();
            }
        });
    }
}
