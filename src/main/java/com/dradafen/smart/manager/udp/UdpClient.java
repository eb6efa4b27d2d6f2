/*
 * Wraps one broadcast-enabled UDP socket, bound to the given port or to a free port when given 0.
 * send2 sends a datagram only while UdpManager reports UDP as enabled. receive blocks the calling
 * thread in a loop that reads into a shared 1 KB buffer.
 */
package com.dradafen.smart.manager.udp;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.WiFiUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.SmartSdk;

public class UdpClient {
    private DatagramSocket socket;
    private DatagramPacket sendPacket;
    private DatagramPacket receivePacket;
    protected final String tag = UdpClient.class.getSimpleName();
    private byte[] buffer = new byte[1024];
    /**
     * Set only when the socket opens; if the constructor fails, this and socket both stay null and
     * receive returns at once.
     */
    private AtomicBoolean running;


    public UdpClient(int port) {
        try {
            // Port 0 takes the no-argument constructor, which binds to a free port the system
            // chooses.
            if (port != 0) {
                socket = new DatagramSocket(port);
            } else {
                socket = new DatagramSocket();
            }
            socket.setBroadcast(true);//接收广播包
            running = new AtomicBoolean(false);
        } catch (SocketException e) {
            LogUtil.udpLog(tag, "UdpClient create() error");
            e.printStackTrace();
        }
    }

    public void send2(int port, String ip, byte[] data, int length) {

        try {
            InetAddress device = InetAddress.getByName(ip);
            sendPacket = new DatagramPacket(data, length, device, port);
            // getInstance creates the manager on first use, which also starts its broadcast
            // listener thread; when UDP is disabled the call only logs and returns.
            if (!UdpManager.getInstance().isEnabled()) {
                LogUtil.udpLog(tag, "udp is disable");
                return;
            }
            // A failed constructor leaves socket null, and then nothing is sent or logged.
            if (socket != null && !socket.isClosed()) {
                socket.send(sendPacket);

                LogUtil.udpLog(tag, "send() called with: port = [" + port + "], ip = [" + ip + "], length = [" + length + "]");
            }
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

    /**
     * Runs on the caller's thread while running is set; read errors are logged and the loop moves
     * on to the next datagram.
     */
    public void receive(ReceiveCallback callback) {
        if (socket == null) {
            LogUtil.udpLog(tag, "receiveUdp() error");
            return;
        }
        receivePacket = new DatagramPacket(buffer, buffer.length);
        this.running.set(true);
        while (this.running.get()) {
            try {
                // Reset before each read because receive shortens the length to the last
                // datagram's size.
                receivePacket.setLength(buffer.length);
                socket.receive(receivePacket);
                if (receivePacket == null || receivePacket.getAddress() == null || receivePacket.getLength() == 0) {
                    continue;
                }
                WiFiUtil.getInstance(SmartSdk.getApplication()).getIpAddress2();
                receivePacket.getAddress().getHostAddress();
                new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
                if (receivePacket != null) {
                    receivePacket.setLength(buffer.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.udpLog(tag, "receiveUdp() error");
            } catch (Exception e) {
                LogUtil.udpLog(tag, "receiveUdp() error");
                e.printStackTrace();
            }
        }
    }

    public interface ReceiveCallback {
    }
}
