/*
 * Contract for one device's TCP connection: run() connects, the state queries report progress,
 * send writes text and closeSelf ends it.
 */
package com.dradafen.iot.manager.tcp;

public interface ITCPClient extends Runnable{


	/**
	 * 获取设备的id
	 */
	public int getDeviceId();

	/**
	 * 关闭netty客户端
	 */
	void closeSelf();

	/**
	 * 是否停止了netty客户端
	 */
	boolean isStoped();

	/**
	 * 是否链接上了服务器
	 */
	boolean isConnected();

	/**
	 * 是否正在连接服务器
	 */
	boolean isConnecting();

	/**
	 * 获取当前设备的ip地址
	 */
	public String getDeviceIp();

	/**
	 * 发送数据
	 */
	public void send(String s);
}
