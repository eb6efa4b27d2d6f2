/*
 * Holds one blocking TCP connection to a device and passes every chunk it reads to
 * ParseManager.parse. The constructor connects at once on the calling thread, and run() must then
 * run on its own thread to drive the read loop. send() may be called from other threads and writes
 * line-terminated text through the shared PrintWriter. closeSelf() and the end of run() share the
 * isStoped flag and the socket: closing the socket makes a blocked read throw, after which run()
 * releases the streams and leaves the object stopped.
 */
package com.dradafen.iot.manager.socket;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.tcp.ITCPClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPSocket implements ITCPClient {

    private String TAG = "TCPSocket";
    private Socket socket = null;
    private PrintWriter printWriter;
    public String serverIP;
    public int serverPort;

    private int deviceId;

    /**
     * Receive buffer reused by every read. Each read is decoded and parsed on its own, so a reply
     * longer than 4096 bytes, or one split by TCP, reaches the parser in pieces.
     */
    private final byte[] buff = new byte[1024 * 4];
    private int rcvLen;
    private String rcvMsg;

    private DataInputStream dataInputStream;
    private InputStream inputStream;

    //线程是否已经被停止
    private final AtomicBoolean isStoped = new AtomicBoolean(false);
    /**
     * True only while run() is inside its read loop, and cleared however the loop ends.
     */
    private final AtomicBoolean isConnecting = new AtomicBoolean(false);

    public TCPSocket(String serverIP, int serverPort, int deviceId) {
        LogUtil.d(TAG, Thread.currentThread().getName() + "  正在执行。。。");
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.deviceId = deviceId;
        // If connecting fails here, socket and inputStream stay null, so run() skips its loop,
        // goes straight to cleanup and leaves isStoped true.
        try {
            initSocket();
            LogUtil.d(TAG, Thread.currentThread().getName() +
                    " tcp connect ip = [" + serverIP + "], port = [" + serverPort + "] success = " + socket.isConnected());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 释放对象
     */
    @Override
    public void closeSelf() {
        // Set before closing so that run() stops looping once the blocked read throws on the
        // closed socket.
        isStoped.set(true);
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void send(String msg) {
        if (printWriter != null) {
            try {
                // Every send waits 100 ms first. Because the method is synchronized, three queued
                // sends take over 300 ms.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again because run() may have nulled printWriter during the sleep after the
            // connection ended.
            if (printWriter != null) {
                long sendStart = System.currentTimeMillis();
                printWriter.println(msg);
                printWriter.flush();
                long sendEnd = System.currentTimeMillis();
                LogUtil.v(TAG, Thread.currentThread().getName() + " tcp send(): (b-a) = [" + (sendEnd - sendStart) + "]");
                LogUtil.d(TAG, Thread.currentThread().getName() + " tcp send(): msg = [" + msg + "]");
            } else {
                LogUtil.e(TAG, Thread.currentThread().getName() + " tcp send(): msg = [" + msg + "] 发送失败 printWriter==null");
            }

        }
    }

    @Override
    public String getDeviceIp() {
        return serverIP;
    }

    @Override
    public void run() {
        LogUtil.d(TAG, Thread.currentThread().getName() + "  正在执行。。。run");
        try {
            isConnecting.set(true);
            // The loop ends through closeSelf(), a null stream or an exception. At end of stream,
            // read returns -1, and building the String with that length throws, which also lands
            // in the catch.
            while (!isStoped.get() && inputStream != null) {
                if (inputStream != null) {
                    dataInputStream = new DataInputStream(inputStream);
                    rcvLen = dataInputStream.read(buff);
                    rcvMsg = new String(buff, 0, rcvLen, "utf-8");
                    LogUtil.e(TAG, "  TCP消息:" + rcvMsg);
                    ParseManager.getInstance().parse(rcvMsg, 1);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, Thread.currentThread().getName() + "  tcp disconnect ip = [" + serverIP + "], port = [" + serverPort + "] read Exception = " + e.getMessage());
            e.printStackTrace();
            isConnecting.set(false);
        }
        // Cleanup runs however the loop ended, so isStoped() reports true even when the remote
        // side ended the connection.
        try {
            if (printWriter != null) {
                printWriter.close();
                printWriter = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (dataInputStream != null) {
                dataInputStream.close();
                dataInputStream = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        isStoped.set(true);
        isConnecting.set(false);
    }

    @Override
    public boolean isConnected() {
        if (socket != null) {
            if (socket.isClosed() || !socket.isConnected()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean isStoped() {
        return isStoped.get();
    }


    private void initSocket() throws IOException {
        socket = new Socket(this.serverIP, this.serverPort);
        socket.setKeepAlive(true);
        printWriter = new PrintWriter(socket.getOutputStream(), true);
        inputStream = socket.getInputStream();
    }

    @Override
    public boolean isConnecting() {
        return isConnecting.get();
    }
}
