/*
 * Wraps a broadcast-enabled DatagramSocket for sending datagrams and for a blocking receive loop
 * that reports each incoming packet to a listener. receive() occupies the calling thread until
 * stopReceive() clears the running flag and closes the socket. Closing also makes the pending
 * receive fail with an exception, which lets the loop see the flag.
 */
package com.dradafen.iot.manager.socket;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.WiFiUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpClient {
    protected final String TAG = getClass().getSimpleName();
    private static final int BUFFER_LENGTH = 1024;
    private DatagramPacket mSendPacket;
    private DatagramPacket mReceivePacket;
    private DatagramSocket mClient;
    private OnUDPSocketReceiveListener mUdpSocketReceiveListener;
    private byte[] receiveData = new byte[BUFFER_LENGTH];
    private AtomicBoolean isReceiveRunning;

    /**
     * Port 0 takes any free local port. A nonzero port is bound exactly, so if it is already in
     * use, mClient and isReceiveRunning stay null.
     */
    public UdpClient(int port) {
        try {
            if (port != 0){
                mClient = new DatagramSocket(port);
            }else {
                mClient = new DatagramSocket();
            }
            // set broadcast
            mClient.setBroadcast(true);
            isReceiveRunning = new AtomicBoolean(false);
        } catch (SocketException e) {
            LogUtil.d(TAG, "UdpClient create() error");
            e.printStackTrace();
        }
    }

    /**
     * length must lie within sendByteArray, since DatagramPacket throws IllegalArgumentException
     * otherwise and only IO failures are caught here. On a closed socket, nothing is sent.
     */
    public void send(int port, String ip, byte[] sendByteArray, int length) {
        try {
            InetAddress locAddress = InetAddress.getByName(ip);
            mSendPacket = new DatagramPacket(sendByteArray, length, locAddress, port);
            if (mClient != null && !mClient.isClosed()) {
                mClient.send(mSendPacket);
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


    public void receive(OnUDPSocketReceiveListener onUdpSocketReceiveListener) {
        mUdpSocketReceiveListener = onUdpSocketReceiveListener;
        if (mClient == null) {
            LogUtil.d(TAG, "receiveUdp() error");
            return;
        }
        mReceivePacket = new DatagramPacket(receiveData, BUFFER_LENGTH);
        isReceiveRunning.set(true);
        while (isReceiveRunning.get()) {
            try {
                // receive shrinks the packet length to the last datagram, so it is reset to 1024
                // bytes each time. Longer datagrams are cut to that size.
                mReceivePacket.setLength(BUFFER_LENGTH);
                mClient.receive(mReceivePacket);
                if (mReceivePacket != null && mReceivePacket.getAddress()!=null && mReceivePacket.getLength() != 0) {
                    String localIp = WiFiUtil.getInstance(App.getApp()).getLocalIPAddress();
                    String remoteIp = mReceivePacket.getAddress().getHostAddress();
                    String receivedMessage = new String(mReceivePacket.getData(), mReceivePacket.getOffset(), mReceivePacket.getLength());

                    // 忽略本机发出的包
                    if (mUdpSocketReceiveListener != null && !localIp.equals(remoteIp)) {
                        // The array passed is the whole shared 1024-byte buffer, not a trimmed
                        // copy, and the next receive overwrites it. The text is decoded with the
                        // platform default charset.
                        mUdpSocketReceiveListener.onReceive(mReceivePacket.getData(), receivedMessage, mReceivePacket.getAddress().getHostAddress());
                    }
                    if (mReceivePacket != null) {
                        mReceivePacket.setLength(BUFFER_LENGTH);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d(TAG, "receiveUdp() error");
            } catch (Exception e) {
                LogUtil.d(TAG, "receiveUdp() error");
                e.printStackTrace();
            }
        }
    }

    public interface OnUDPSocketReceiveListener {
        void onReceive(byte[] receivedByteArray, String receivedMessage, String deviceIp);
        void onEnd();
    }

    /**
     * The flag is cleared before close() so that the exception from the blocked receive ends the
     * loop instead of starting another wait.
     */
    public void stopReceive() {
        if (isReceiveRunning != null) {
            isReceiveRunning.set(false);
        }
        LogUtil.d(TAG, "stopReceive() called");
        close();

        if (mUdpSocketReceiveListener != null) {
            mUdpSocketReceiveListener.onEnd();
            LogUtil.d(TAG, "onEnd() mUdpSocketReceiveListener");
        }
    }

    public void close() {
        if (mClient != null) {
            if (!mClient.isClosed()) {
                mClient.close();
            }
            mClient.disconnect();
            LogUtil.d(TAG, "close() called");
        }
    }

}
