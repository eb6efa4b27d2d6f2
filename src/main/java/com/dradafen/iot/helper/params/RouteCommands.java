/*
 * Static wrappers that turn router operations into SDK device calls. Each one builds a
 * CmdParameter aimed at deviceId with filtering off, fills an ordered string map of arguments, and
 * hands both, with the caller's callback, to SYSdk's device instance. Reads go through getFunction
 * and writes through setFunction. Results arrive only through the callback, so none of these
 * methods return data, and every method except sendWifiSettings uses a fixed timeout of 10000.
 */
package com.dradafen.iot.helper.params;

import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import java.util.LinkedHashMap;

public class RouteCommands {

    /**
     * 修改 路由器 wifi 设置
     *
     * @param deviceId 设备id
     * @param params   wifi 参数
     * @param timeout  超时时间
     */
    public static void sendWifiSettings(int deviceId, WifiParams params, int timeout, ResultCallBack resultCallBack) {
        // Only this method takes its timeout from the caller.
        CmdParameter parameter = new CmdParameter.Builder()
                .setTimeout(timeout)
                .setDestId(deviceId)
                .setFilter(false)
                .create();
        // Sends whatever keys the WifiParams holds, in setter order; a null params throws
        // NullPointerException here, before any command goes out.
        LinkedHashMap<String, String> paramMap = params.getParams();
        SYSdk.getDeviceInstance().setFunction(deviceId, "setWifi", paramMap, parameter, resultCallBack);
    }

    /**
     * 获取 路由器 wifi 设置
     *
     * @param deviceId 设备id
     */
    public static void getWifiSettings(int deviceId, ResultCallBack resultCallBack) {
        // Builds the same parameters as sendGetCommand, so this call is equivalent to
        // sendGetCommand with wifiSetting and an empty map.
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(deviceId);
        builder.setFilter(false);
        CmdParameter parameter = builder.create();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        SYSdk.getDeviceInstance().getFunction(deviceId, "wifiSetting", paramMap, parameter, resultCallBack);
    }

    /**
     * wifiSta is sent as its decimal text, so 1 becomes "1"; devMac is sent as given, including
     * null.
     */
    public static void getDeviceList(int deviceId, int wifiSta, String devMac, ResultCallBack resultCallBack) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(deviceId);
        builder.setFilter(false);
        CmdParameter parameter = builder.create();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("wifiSta", wifiSta + "");
        paramMap.put("devMac", devMac);
        SYSdk.getDeviceInstance().getFunction(deviceId, "getDeviceList", paramMap, parameter, resultCallBack);
    }

    /**
     * desc: 设置设备配置
     */
    public static void setDeviceConfig(int deviceId, DeviceConfigParams params, ResultCallBack resultCallBack) {
        // The caller's map is sent as is, and a null params throws before anything is sent.
        sendSetCommand(deviceId, "setDeviceConfig", params.getParams(), resultCallBack);
    }

    /**
     * desc: 获取某个终端设备的上网时长
     *
     * @param devMac 路由子设备的mac地址
     */
    public static void queryChildPlayTime(int deviceId, String devMac, ResultCallBack resultCallBack) {
        // Shares the command name childPlayTime with setChildPlayTime; only getFunction versus
        // setFunction separates the read from the write.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("devMac", devMac);
        sendGetCommand(deviceId, "childPlayTime", paramMap, resultCallBack);
    }

    /**
     * desc: 应用指令重启路由
     *
     * @param deviceId int
     */
    public static void restartRoute(int deviceId, ResultCallBack resultCallBack) {
        // Sends no arguments; an empty map is passed rather than null.
        sendSetCommand(deviceId, "routeRestart", new LinkedHashMap<String, String>(), resultCallBack);
    }

    /**
     * desc: 路由器登出
     *
     * @param deviceId int
     */
    public static void routeLogout(int deviceId, EmptyResultCallBack resultCallBack) {
        // Same setup as sendSetCommand with an empty map, but takes an EmptyResultCallBack and
        // builds the parameters inline.
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(deviceId);
        builder.setFilter(false);
        CmdParameter parameter = builder.create();
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        SYSdk.getDeviceInstance().setFunction(deviceId, "routeLogout", paramMap, parameter, resultCallBack);
    }

    /**
     * desc: 保存子设备上网时长
     *
     * @param deviceId int
     * @param params   上网时长参数
     */
    public static void setChildPlayTime(int deviceId, PlayTimeParams params, ResultCallBack resultCallBack) {
        // Writes under childPlayTime through setFunction, pairing with the read in
        // queryChildPlayTime.
        sendSetCommand(deviceId, "childPlayTime", params.getParams(), resultCallBack);
    }


    /**
     * desc: 登录路由器
     *
     * @param deviceId int
     * @param userName 用户名
     * @param userPwd  密码
     */
    public static void routeLogin(int deviceId, String userName, String userPwd, ResultCallBack resultCallBack) {
        // Both values go in as plain strings, userName first and then userPwd.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("userName", userName);
        paramMap.put("userPwd", userPwd);
        sendSetCommand(deviceId, "routeLogin", paramMap, resultCallBack);
    }

    /***************************** DESCRIPTION:路由器修改登录密码 *********************************/

    /**
     * desc: 修改路由器登陆密码
     *
     * @param deviceId int
     * @param oldPwd   oldPwd
     * @param newPwd   newPwd
     */
    public static void updateRoutePassword(int deviceId, String oldPwd, String newPwd, ResultCallBack resultCallBack) {
        // The old and new passwords are sent together in one command.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("oldPwd", oldPwd);
        paramMap.put("newPwd", newPwd);
        sendSetCommand(deviceId, "updateRoutePwd", paramMap, resultCallBack);
    }

    /***************************** DESCRIPTION:删除离线设备 *************************/
    /**
     * desc: 删除离线设备
     *
     * @param deviceId int
     * @param devMac   设备mac地址
     */
    public static void deleteOfflineDevice(int deviceId, String devMac, ResultCallBack resultCallBack) {
        // Only the MAC identifies the entry to delete.
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("devMac", devMac);
        sendSetCommand(deviceId, "deleteOfflineDevice", paramMap, resultCallBack);
    }

    /**
     * Shared read path: fixed timeout of 10000, destination deviceId, filtering off, then
     * getFunction with the command name and arguments.
     */
    private static void sendGetCommand(int deviceId, String cmd, LinkedHashMap<String, String> paramMap, ResultCallBack resultCallBack) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(deviceId);
        builder.setFilter(false);
        CmdParameter parameter = builder.create();

        SYSdk.getDeviceInstance().getFunction(deviceId, cmd, paramMap, parameter, resultCallBack);
    }

    /**
     * Write counterpart of sendGetCommand; changing the timeout or filter here changes
     * setDeviceConfig, restartRoute, setChildPlayTime, routeLogin, updateRoutePassword and
     * deleteOfflineDevice together.
     */
    private static void sendSetCommand(int deviceId, String cmd, LinkedHashMap<String, String> paramMap, ResultCallBack resultCallBack) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setTimeout(10000);
        builder.setDestId(deviceId);
        builder.setFilter(false);
        CmdParameter parameter = builder.create();

        SYSdk.getDeviceInstance().setFunction(deviceId, cmd, paramMap, parameter, resultCallBack);
    }
}
