/*
 * Netty-based TCP connection to one device, given by IP, port and deviceId. run() builds a
 * single-thread NIO bootstrap, connects, and then blocks its calling thread until the channel
 * closes. The package-private active() receives the channel context, stores it for send() and
 * marks the client connected. When supportHeart is true, input is framed on CRLF, an idle-state
 * handler is added and outgoing strings get CRLF appended. On every exit from run() the device is
 * reported offline, and unless closeSelf() set the stopped flag, TcpManager is asked to reconnect.
 */
package com.dradafen.smart.manager.tcp;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.command.DeviceDataManager;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPClient implements ITCPClient {
    private static final String TAG = "TCPClient";
    private String serverIP;
    private int serverPort;
    private int deviceId;
    private boolean supportHeart;
    private Bootstrap bootstrap;
    /**
     * Shut down both at the end of run() and in closeSelf(); once a Netty event loop group has
     * been shut down it does not accept new channel registrations.
     */
    private NioEventLoopGroup workGroup = new NioEventLoopGroup(1);//EventLoop
    /**
     * Set only by closeSelf(); the finally block of run() reads it to decide whether to request a
     * reconnect.
     */
    private AtomicBoolean isStoped = new AtomicBoolean(false);// 是否已经手动停止
    private AtomicBoolean isConnected = new AtomicBoolean(false);// 是否连接
    private AtomicBoolean isConnecting = new AtomicBoolean(false);// 是否正在连接
    /**
     * Set by active() and cleared by closeSelf(); send() copies it into a local first, so a
     * concurrent clear between the null check and the write cannot dereference null.
     */
    private ChannelHandlerContext mChannelHandlerContext;

    public TCPClient(String deviceIP, int devicePort, int deviceId, boolean supportHeart) {
        LogUtil.tcpLog(TAG, "TCPClient() called with: serverIP = [" + deviceIP + "], serverPort = [" + devicePort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
        this.serverIP = deviceIP;
        this.serverPort = devicePort;
        this.deviceId = deviceId;
        this.supportHeart = supportHeart;

    }

    /**
     * Stores the live context for send() and moves the state from connecting to connected.
     */
    void active(ChannelHandlerContext mChannelHandlerContext) {
        this.mChannelHandlerContext = mChannelHandlerContext;
        isConnected.set(true);
        isConnecting.set(false);
    }

    @Override
    public void closeSelf() {
        LogUtil.tcpLog(TAG, "closeSelf() called mChannelHandlerContext=" + mChannelHandlerContext);
        // Set before the channel is closed because closing releases run() from its closeFuture
        // wait, and its finally block reads this flag to skip the reconnect request.
        isStoped.set(true);
        isConnected.set(false);
        isConnecting.set(false);
        if (mChannelHandlerContext != null) {
            mChannelHandlerContext.close();
        }
        mChannelHandlerContext = null;
        workGroup.shutdownGracefully();
    }

    @Override
    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceIp() {
        return serverIP;
    }

    /**
     * Returns the flag object itself rather than a snapshot, so callers see and can change the
     * live state.
     */
    public AtomicBoolean getIsConnected() {
        return isConnected;
    }

    @Override
    public boolean isConnected() {
        return isConnected.get();
    }

    @Override
    public boolean isConnecting() {
        return isConnecting.get();
    }

    @Override
    public boolean isNeedToConnect() {
        // %08d zero-pads the id to eight digits, so 42 is logged as 00000042.
        LogUtil.tcpLog(TAG, "deviceId=[" + String.format("%08d", deviceId) + "] isConnected() = [" + isConnected() + "] isConnecting()=[" + isConnecting() + "] isStoped()=[" + isStoped() + "]");
        // True only when the client is neither connected nor connecting and closeSelf() has been
        // called. If run() ended on its own without closeSelf(), isStoped stays false and this
        // returns false.
        return !isConnected() && !isConnecting() && isStoped();
    }

    @Override
    public boolean isStoped() {
        return isStoped.get();
    }

    public boolean isSupportHeart() {
        return supportHeart;
    }

    @Override
    public void run() {
        try {
            LogUtil.tcpLog(TAG, Thread.currentThread().getName() + "正在执行。。。serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
            // Marked before the bootstrap is built, so isNeedToConnect() returns false for the
            // whole attempt.
            isConnecting.set(true);
            bootstrap = new Bootstrap();
            bootstrap.group(workGroup)
                    .channel(io.netty.channel.socket.nio.NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000) //超时连接时间
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        public void initChannel(SocketChannel socketChannel) throws Exception {
                            // Only heartbeat-capable devices get framing and idle detection;
                            // others receive data as whatever chunks arrive. The IdleStateHandler
                            // raises reader-idle after 42 s without input and writer-idle after 20
                            // s without output, and handlers later in the pipeline decide what to
                            // do with those events.
                            if (supportHeart) {
                                LogUtil.tcpLog(TAG, "initChannel() called with: 设备支持心跳，添加 IdleStateHandler");
                                //分隔符解码器
                                ByteBuf delimiter = Unpooled.copiedBuffer("\r\n".getBytes());
                                // Frames end at CRLF, which this decoder strips by default; a run
                                // of more than 9216 bytes without a delimiter raises an error
                                // instead of buffering without limit.
                                socketChannel.pipeline().addLast(new ChannelHandler[]{new DelimiterBasedFrameDecoder(9216, delimiter)});
                                // 心跳超时时间 42s 20s 0s
                                socketChannel.pipeline().addLast(new ChannelHandler[]{new IdleStateHandler(42l, 20l, 0l, TimeUnit.SECONDS)});
                            }
                            // Inbound handlers run in the order added, so TCPHandler receives
                            // whole decoded String frames. The StringEncoder lets send() write
                            // plain Strings.
                            socketChannel.pipeline().addLast(new ChannelHandler[]{new io.netty.handler.codec.string.StringDecoder()});
                            socketChannel.pipeline().addLast(new ChannelHandler[]{new io.netty.handler.codec.string.StringEncoder()});
                            // Each new channel gets its own TCPHandler, each holding a reference
                            // to this client.
                            socketChannel.pipeline().addLast(new ChannelHandler[]{new TCPHandler(TCPClient.this)});
                        }
                    });
            // start the client
            io.netty.channel.Channel channel = bootstrap.connect(serverIP, serverPort).sync().channel();
            //等待连接关闭 阻塞，直到Channel关闭
            channel.closeFuture().sync();
            // Reached only after the channel has closed; the finally block below resets both flags
            // right away.
            isConnected.set(true);
            isConnecting.set(false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.tcpLog(TAG, "TCPClient() 连接异常: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
            // Connect failures, timeouts included, end up here; the finally block still runs the
            // offline and reconnect steps.
            isConnecting.set(false);
        } finally {
            LogUtil.tcpLog(TAG, " run() finally called");
            try {
                // shut down the event loop group
                workGroup.shutdownGracefully();
                isConnected.set(false);
                isConnecting.set(false);
                // Runs on every exit from run(), so the device is reported offline after a failed
                // connect, after a dropped channel and after closeSelf().
                setDeviceOffLine();
                // Only a client that was not stopped through closeSelf() asks TcpManager to
                // reconnect this deviceId.
                if (!isStoped.get()) {
                    LogUtil.tcpLog(TAG, "发送重连信息 MESSAGE_WHAT_REMOVE_CONNECT");
                    TcpManager.getInstance().sendMessage(1, deviceId, 0);
                }
                LogUtil.tcpLog(TAG, Thread.currentThread().getName() + "执行结束。。。serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void send(String msg) {
        ChannelHandlerContext context = mChannelHandlerContext;
        if (context != null) {
            // Must match the framing chosen in initChannel: heartbeat connections use CRLF
            // framing, so send("ab") writes ab followed by CRLF, while other connections write ab
            // as is.
            if (supportHeart) {
                //给设备发送数据把 handler 改成String 需要加 分割字符
                context.writeAndFlush(msg + "\r\n");
            } else {
                context.writeAndFlush(msg);
            }
        } else {
            // Before active() or after closeSelf() there is no context, so the message is dropped
            // and only logged.
            LogUtil.tcpLog(TAG, this + "发送数据时mChannelHandlerContext=null");
        }
    }

    public void setDeviceOffLine() {
        // The local status is updated before the listeners are told that the device went offline.
        DeviceDataManager.getInstance().updateLocalStatus(deviceId, 9);
        ListenerManager.getInstance().onDeviceOffline(deviceId);
    }

    /**
     * A change after run() has built the pipeline affects the CRLF suffix in send(), but not the
     * decoders already installed on the channel.
     */
    public void setSupportHeart(boolean supportHeart) {
        this.supportHeart = supportHeart;
    }
}
