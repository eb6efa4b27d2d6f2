/*
 * Connects to one device over TCP with Netty. run() blocks its thread from connect until the
 * channel closes, and the pipeline's TCPHandler is given this client; active stores the context
 * that send writes through. closeSelf marks a deliberate stop and closes the channel; when run
 * ends any other way, it posts a message to TcpManager with the device id. The AtomicBooleans
 * carry state between caller, Netty and run threads.
 */
package com.dradafen.iot.manager.tcp;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.socket.TcpManager;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPClient implements ITCPClient {
	private static final String TAG = "TCPClient";
	/**
	 * A one-thread loop owned by this instance; Netty runs no new work on a group once it is shut
	 * down, so reconnecting takes a new instance.
	 */
	private NioEventLoopGroup workGroup = new NioEventLoopGroup(1);
	private Bootstrap bootstrap;
	private String serverIP;
	private int serverPort;

	private int deviceId;
	private boolean supportHeart;


	private ChannelHandlerContext mChannelHandlerContext;

	private AtomicBoolean isStoped = new AtomicBoolean(false);

	private AtomicBoolean isConnected = new AtomicBoolean(false);
	private AtomicBoolean isConnecting = new AtomicBoolean(false);

	public TCPClient(String serverIP, int serverPort, int devId,boolean supportHeart) {
		LogUtil.d(TAG, "TCPClient() called with: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + devId + "], supportHeart = [" + supportHeart + "]");
		this.serverIP = serverIP;
		this.serverPort = serverPort;
		this.deviceId = devId;

		this.supportHeart = supportHeart;

	}

	@Override
	public int getDeviceId() {
		return deviceId;
	}

	@Override
	public void closeSelf() {
		LogUtil.d(TAG, "closeSelf() called mChannelHandlerContext="+mChannelHandlerContext);
		// isStoped is set before closing so the finally block in run sees a deliberate stop and
		// skips the reconnect message.
		isStoped.set(true);
		isConnected.set(false);

		if (mChannelHandlerContext != null) {
			// Closing the channel completes closeFuture, which releases the blocking wait in run.
			mChannelHandlerContext.close();
		}
		mChannelHandlerContext = null;
		workGroup.shutdownGracefully();

	}

	@Override
	public boolean isStoped() {
		return isStoped.get();
	}

	@Override
	public boolean isConnected() {
		return  isConnected.get();
	}


	@Override
	public String getDeviceIp() {
		return serverIP;
	}

	@Override
	public void run() {
		try {
			LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。" + "serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
			isConnecting.set(true);
			bootstrap = new Bootstrap();
			bootstrap.group(workGroup).channel(NioSocketChannel.class)
					.option(ChannelOption.TCP_NODELAY, true)
					.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000)
					.handler(new ChannelInitializer<SocketChannel>() {
						@Override
						public void initChannel(SocketChannel socketChannel) throws Exception {
							// Read each time a channel is built, so setSupportHeart after
							// connecting changes only send's delimiter, not this pipeline.
							if (supportHeart) {
								LogUtil.d(TAG, "initChannel() called with: 设备支持心跳，添加 IdleStateHandler");
								ByteBuf delimiter = Unpooled.copiedBuffer("\r\n".getBytes());
								// Splits input on "\r\n" into frames of at most 1024 bytes,
								// delimiter removed; without heartbeat support there is no framing
								// and StringDecoder gets chunks as they arrive.
								socketChannel.pipeline().addLast( new DelimiterBasedFrameDecoder(1024, delimiter));
								// Fires reader-idle after 42 s without input and writer-idle after
								// 20 s without output; 0 turns off the all-idle event.
								socketChannel.pipeline().addLast(new IdleStateHandler(42L, 20L, 0L, TimeUnit.SECONDS));
							}
							socketChannel.pipeline().addLast(new StringDecoder());
							socketChannel.pipeline().addLast(new StringEncoder());
							socketChannel.pipeline().addLast(new TCPHandler(TCPClient.this));
						}
					});
			// A connect failure or the 10000 ms timeout throws into the catch; otherwise this
			// thread waits here until the channel closes.
			bootstrap.connect(serverIP, serverPort).sync().channel().closeFuture().sync();
			isConnected.set(true);
			isConnecting.set(false);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "TCPClient() 连接异常: serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
			isConnecting.set(false);
		} finally {
			LogUtil.d(TAG, " run() finally called");
			// Runs on every exit, success or failure, so the event loop is released and both flags
			// are cleared.
			workGroup.shutdownGracefully();
			isConnected.set(false);
			isConnecting.set(false);
			// Only an unplanned end asks TcpManager, with this device id, to act on the lost
			// connection, as the log line names.
			if (!isStoped.get()) {// 不是强制停止
				LogUtil.d(TAG, "发送重连信息 MESSAGE_WHAT_REMOVE_CONNECT");
				TcpManager.getInstance().sendMessage(1, deviceId, 0);
			}
			LogUtil.d(TAG, Thread.currentThread().getName() + "执行结束。。。" + "serverIP = [" + serverIP + "], serverPort = [" + serverPort + "], deviceId = [" + deviceId + "], supportHeart = [" + supportHeart + "]");
		}
	}

	void active(ChannelHandlerContext mChannelHandlerContext) {
		this.mChannelHandlerContext = mChannelHandlerContext;
		isConnected.set(true);
	}


	@Override
	public void send(String message) {
		// The field is read once so that a concurrent closeSelf clearing it between the check and
		// the write cannot cause a NullPointerException.
		ChannelHandlerContext context = mChannelHandlerContext;
		if (context != null) {
			if (supportHeart) {
				// Heartbeat mode appends the same "\r\n" the frame decoder splits on.
				context.writeAndFlush(message + "\r\n");
			} else {
				context.writeAndFlush(message );
			}
		} else {
			LogUtil.e(TAG, this + "发送数据时mChannelHandlerContext=null");
		}
	}

	/**
	 * Returns the live flag, not a copy, so callers can read or change connection state directly.
	 */
	public AtomicBoolean getIsConnected() {
		return isConnected;
	}

	public boolean isSupportHeart() {
		return supportHeart;
	}

	public void setSupportHeart(boolean supportHeart) {
		this.supportHeart = supportHeart;
	}

	@Override
	public boolean isConnecting() {
		return isConnecting.get();
	}


}
