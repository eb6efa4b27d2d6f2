/*
 * Listens for UDP broadcast datagrams on a run-loop thread and passes each one that did not come
 * from this device's own Wi-Fi address to a listener. run binds a reusable, broadcast-enabled
 * socket and then receives until an I/O error, after which it closes the socket and binds again.
 * close clears both AtomicBoolean flags and closes the socket, which also unblocks a pending
 * receive. send uses the socket that run created, so it only transmits while that socket is open.
 */
package com.dradafen.iot.manager.socket;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.WiFiUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个udp的服务端，包括socket通讯
 */
public class UdpServer implements Runnable {
    protected final String TAG = this.getClass().getSimpleName();

    /* 构造函数传入,或者默认值13869 */
    protected final int DEFAULT_PORT = 13869;
    /**
     * Set by the constructor and replaced by run with a random port whenever binding fails, so it
     * holds the last port tried.
     */
    private int listenPort;
    private static final int BUFFER_LENGTH = 1024;
    /**
     * Shared by every receive, and the listener gets this same array, so it must copy any bytes it
     * keeps after onReceive returns.
     */
    private byte[] receiveData = new byte[BUFFER_LENGTH];// 接受数据缓存区
    private OnUDPSocketReceiveListener mUdpSocketReceiveListener;

    private DatagramSocket mSocket;
    private DatagramPacket mSendPacket;
    private DatagramPacket mReceivePacket;

    // 标识服务端是否被终止
    private AtomicBoolean isReceiveRunning = new AtomicBoolean(false);
    /**
     * True while run should keep binding and rebinding; cleared by close or by an interrupt during
     * the retry sleep.
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    /**
     * 启动广播接受服务
     * @param listenPort 监听的端口
     * @param listener udp数据处理的回调函数
     */
    public UdpServer(int listenPort, OnUDPSocketReceiveListener listener) {
        super();
        this.listenPort = listenPort;
        this.mUdpSocketReceiveListener = listener;
    }

    /**
     * 启动广播接受服务
     * @param listener udp数据处理的回调函数
     */
    public UdpServer(OnUDPSocketReceiveListener listener) {
        super();
        this.listenPort = DEFAULT_PORT;
        this.mUdpSocketReceiveListener = listener;
    }

    /**
     * 发送数据包到网络的相应地址
     */
    public void send(int port, String ip, byte[] buffer, int length) {
        // Before run has bound the socket, or after it is closed, the packet is built and then
        // dropped without any error.
        try {
            InetAddress inetAddress = InetAddress.getByName(ip);
            mSendPacket = new DatagramPacket(buffer, length, inetAddress, port);

            if (mSocket != null && !mSocket.isClosed()) {
                mSocket.send(mSendPacket);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "sendUdp() error");
        } catch (UnknownHostException e) {
            LogUtil.w(TAG, "sendUdp() error");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.w(TAG, "sendUdp() error");
            e.printStackTrace();
        }
    }

    // 循环监听，发现socket错误则尝试断开连接并重新创建连接,创建失败时换随机端口并每4s重试一次
    @Override
    public void run() {
        // A port of 0 ends run at once without binding anything.
        if (listenPort != 0) {
            isConnecting.set(true);
        } else {
            LogUtil.e(TAG, "创建广播播监听socket失败 port=[" + listenPort + "]");
            return;
        }
        while (isConnecting.get()) {
            try {
                //创建监听的socket
                mReceivePacket = new DatagramPacket(receiveData, receiveData.length);
                // Creating the socket unbound lets setReuseAddress take effect before bind, so the
                // port can be shared with other sockets that also set it.
                mSocket = new DatagramSocket(null);
                mSocket.setReuseAddress(true);
                mSocket.bind(new InetSocketAddress(listenPort));
                mSocket.setBroadcast(true);
                LogUtil.i(TAG, "创建广播播监听socket成功 port=[" + listenPort + "]");
            } catch (SocketException e) {
                // Closes the half-made socket so it does not hold on to resources across retries.
                closeSocket();
                LogUtil.e(TAG, "创建广播播监听socket失败 port=[" + listenPort + "]");
                // The new port is in 3000..32999 (nextInt(30000) gives 0..29999, plus 3000).
                // Binding is retried every 4 s until it works, close() is called or the thread is
                // interrupted.
                listenPort = new Random().nextInt(30000) + 3000;

                LogUtil.e(TAG, "创建广播播监听socket失败 监听新的 port=[" + listenPort + "]");
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e1) {
                    Thread.currentThread().interrupt();
                    isConnecting.set(false);
                }
                continue;
            }
            // If close() ran during binding, isConnecting is already false, so the receive loop is
            // skipped and the outer loop ends.
            isReceiveRunning.set(true);
            if (!isConnecting.get()) {
                isReceiveRunning.set(false);
            }
            while (isReceiveRunning.get()) {
                try {
                    receive();  //循环接收并处理数据
                } catch (IOException e) {
                    // A SocketException caused by close() also lands here; with isConnecting false
                    // the outer loop then stops instead of rebinding.
                    break;  //接收失败，释放当前资源，重新创建
                }
            }
            isReceiveRunning.set(false);
            closeSocket();
        }
    }

    /**
     * 接收数据包，并交给回调处理
     */
    private void receive() throws IOException {
        mReceivePacket = new DatagramPacket(receiveData, BUFFER_LENGTH);
        while (isReceiveRunning.get()) {
            // DatagramSocket.receive shrinks the packet length to the last datagram's size, so it
            // is reset to 1024 each time or later datagrams would be cut short.
            mReceivePacket.setLength(BUFFER_LENGTH);
            mSocket.receive(mReceivePacket);
            if (mReceivePacket == null || mReceivePacket.getAddress() == null || mReceivePacket.getLength() == 0)
                continue;
            //本地的是否是广播的
            String localIPAddress = WiFiUtil.getInstance(App.getApp()).getLocalIPAddress();
            // Packets whose sender equals the local Wi-Fi address are skipped. The listener gets
            // the whole 1024-byte buffer and the sender address but not the datagram length, so it
            // must find the end from the data itself; bytes past it may be left from earlier
            // packets.
            String wifi_ip = mReceivePacket.getAddress().getHostAddress();
            //不然会接收到自己的广播。
            if (mUdpSocketReceiveListener != null && !localIPAddress.equals(wifi_ip))     //远程
                mUdpSocketReceiveListener.onReceive(mReceivePacket.getData(), mReceivePacket.getAddress().getHostAddress());

            if (mReceivePacket != null)
                mReceivePacket.setLength(BUFFER_LENGTH);
        }
    }

    /**
     * 获取当前的socket
     */
    public DatagramSocket getSocket() {
        return mSocket;
    }

    /**
     * 关闭两个任务,关闭socket
     */
    public void close() {
        // 先关闭两个任务
        this.isConnecting.set(false);
        // Clearing the flags before closing makes the receive that then fails leave the loops
        // rather than rebind.
        this.isReceiveRunning.set(false);
        // 再关闭socket
        closeSocket();
        LogUtil.d(TAG, "close() called");
    }

    private void closeSocket() {
        // 再关闭socket
        if (mSocket != null && mSocket.isConnected()) {
            mSocket.disconnect(); // 将套接字断开连接
        }
        if (mSocket != null && !mSocket.isClosed()) {
            mSocket.close(); // 关闭套接字并释放与其关联的所有资源。
        }
        // A null mSocket makes send drop packets until run binds again.
        mSocket = null;
    }

    /**
     * 接收数据的回调函数
     */
    public interface OnUDPSocketReceiveListener {
        void onReceive(byte[] buffer, String ip);
    }
}
