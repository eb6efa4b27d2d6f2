/*
 * Runs a UDP listener on its own thread: run binds a reusable, broadcast-enabled socket to port
 * 13869 and receiveLoop hands each datagram not sent from this device to the UdpManager's
 * onReceive on that same thread. If binding fails, run picks a random port, waits four seconds and
 * retries. If receiving throws, run closes the socket and binds a new one. send uses whichever
 * socket run currently holds, so its datagrams leave from the listening port.
 */
package com.dradafen.smart.manager.udp;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.SmartSdk;

/**
 * UDP广播监听类.
 *
 */

public class BroadcastListener implements Runnable {
    protected final String tag = BroadcastListener.class.getSimpleName();
    private ReceiveListener receiveListener;
    private DatagramSocket socket;
    private DatagramPacket receivePacket;
    private DatagramPacket sendPacket;
    /**
     * Reused for every datagram; onReceive gets this whole array and returns before the next
     * receive overwrites it.
     */
    private byte[] buffer = new byte[1024];
    /**
     * receiving keeps reading on the current socket; running keeps run building new sockets.
     */
    private AtomicBoolean receiving = new AtomicBoolean(false);
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * After a bind failure run replaces this with a random port.
     */
    private int port = 13869;

    public BroadcastListener(ReceiveListener listener) {
        this.receiveListener = listener;
    }


    /**
     * Nothing is sent while run holds no open socket, e.g. between a failed bind and the retry;
     * lookup and send errors are logged and not rethrown.
     */
    public void send(int port, String ip, byte[] data, int length) {
        try {
            InetAddress device = InetAddress.getByName(ip);
            sendPacket = new DatagramPacket(data, length, device, port);
            if (socket == null || socket.isClosed()) {
                LogUtil.udpLog(tag, "mSocket null");
                return;
            }

            socket.send(sendPacket);

        } catch (SocketException e) {
            e.printStackTrace();
            LogUtil.udpLog(tag, "sendUdp() error");
        } catch (UnknownHostException e) {
            LogUtil.udpLog(tag, "sendUdp() error");
            e.printStackTrace();
        } catch (IOException e) {
            LogUtil.udpLog(tag, "sendUdp() error");
            e.printStackTrace();
        }
    }


    @Override
    public void run() {
        if (port == 0) {
            LogUtil.udpLog(tag, "创建广播播监听socket失败 port=[" + port + "]");
            return;
        }
        running.set(true);
        while (running.get()) {
            try {
                receivePacket = new DatagramPacket(buffer, buffer.length);
                socket = new DatagramSocket(null);
                // Reuse-address only takes effect if set before bind, hence the socket is created
                // unbound with null.
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(port));
                socket.setBroadcast(true);
                LogUtil.udpLog(tag, "创建广播播监听socket成功 port=[" + port + "]");
                receiving.set(true);
                while (receiving.get()) {
                    try {
                        // receiveLoop only returns by throwing; the break leads to closing this
                        // socket, and with running still set the outer loop binds a fresh one.
                        receiveLoop();
                    } catch (IOException e) {
                        break;
                    }
                }
                receiving.set(false);
                if (socket != null && socket.isConnected()) {//首先判断这个是否连接 ，，如果连接的话，那么执行那个断开
                    socket.disconnect();
                }
                if (socket != null && !socket.isClosed()) {//如果那个socket还是开着的，保险起见，这里有重新进行一次判断也是可以的
                    socket.close();
                }
                socket = null;


            } catch (SocketException e) {
                // 端口创建失败时换一个随机端口重试
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
                LogUtil.udpLog(tag, "创建广播播监听socket失败 port=[" + port + "]");
                // nextInt(30000) yields 0–29999, so the new port is in 3000–32999; e.g. 12345
                // gives 15345.
                port = new Random().nextInt(30000) + 3000;
                LogUtil.udpLog(tag, "创建广播播监听socket失败 监听新的 port=[" + port + "]");
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e1) {
                    // Keeps the interrupt flag and ends run instead of retrying.
                    Thread.currentThread().interrupt();
                    running.set(false);
                }
                continue;
            }
        }
    }

    /**
     * The listener is cast to UdpManager to reach onReceive, so the constructor has to be given a
     * UdpManager.
     */
    private void receiveLoop() throws IOException {
        receivePacket = new DatagramPacket(buffer, 1024);
        while (receiving.get()) {
            // receive shrinks the length to the last datagram's size, so it is reset to the full
            // buffer before each read.
            receivePacket.setLength(buffer.length);
            socket.receive(receivePacket);
            if (receivePacket == null || receivePacket.getAddress() == null || receivePacket.getLength() == 0) {
                continue;
            }
            // A datagram whose sender equals the address WiFiUtil reports for this device is
            // skipped, so the app's own broadcasts are not parsed.
            String localIp = WiFiUtil.getInstance(SmartSdk.getApplication()).getIpAddress2();
            String ip = receivePacket.getAddress().getHostAddress();

            // 忽略本机发出的包
            if (receiveListener != null && !localIp.equals(ip)) {
                ((UdpManager) receiveListener).onReceive(receivePacket.getData(), receivePacket.getAddress().getHostAddress());
            }
            if (receivePacket != null) {
                receivePacket.setLength(buffer.length);
            }
        }
    }

    public interface ReceiveListener {
    }
}
