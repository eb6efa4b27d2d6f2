package com.dradafen.iot.manager.socket;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;

/**
 * 向局域网 运营商的所有设备广播自己的配网信息
 * 单件模式+线程池
 */
public class UdpConfig extends UdpClient {

    private static UdpConfig instance;
    private static int configPort = 10000;//UDP 端口
    volatile boolean isConfigRunning;

    /**
     * Milliseconds before the timer calls stopConfig(); configSpace is the pause in milliseconds
     * between datagrams.
     */
    private int configTime = 30000;//配网时长
    private int configSpace = 4;
    private String configIp = "255.255.255.255";

    public static UdpConfig getInstance() {
        if (instance == null) {
            instance = new UdpConfig(configPort);
        }
        return instance;
    }

    private UdpConfig(int mPort) {
        super(mPort);
    }

    public void startConfig(int[] configData){
        if (!isConfigRunning){
            LogUtil.e(TAG,"startConfig() called");

            isConfigRunning = true;
            configTimeEnd();//本次 配网将在configTime 后结束
            sendConfig(configData);
        }
    }

    public void stopConfig(){
        if (isConfigRunning) {
            isConfigRunning = false;
            // Frees the port and clears the singleton, so the next getInstance() builds a new
            // object that can bind it.
            close();
            instance = null;
        }
    }

    private void sendConfig(final int[] configData) {

        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,Thread.currentThread().getName() + "正在执行。。。");
                byte[] endBuff = new byte[1500];
                // Each value becomes one datagram of that many zero bytes: {60, 72} sends 60
                // bytes, then 72 bytes, 4 ms apart. Values above 1500 exceed endBuff.
                for (int i = 0; i < configData.length ; i++) {

                    if (!isConfigRunning) {
                        return ;//还是被取消掉吧
                    }

                    send(configPort,configIp,endBuff,configData[i]);
                    try {
                        Thread.sleep(configSpace);//发送时间间隔
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void configTimeEnd() {
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,Thread.currentThread().getName() + "正在执行。。。");
                try {
                    Thread.sleep(configTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The timer belongs to the instance that started it. After an early stop it calls
                // stopConfig() on that stopped object, which does nothing.
                stopConfig();
            }
        });
    }



}
