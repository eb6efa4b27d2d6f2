/*
 * Builds device command strings and delivers them to devices, either as JSON messages routed
 * through the owning gateway or as direct Bluetooth mesh calls. Public methods look up the device,
 * pick a builder by classification and product child type, then call one of the private send
 * overloads. Those end in the five-argument send or in its MQTT-only and TCP-plus-MQTT siblings,
 * which run a per-device debounce check, parse the token id from the command and hand the
 * transmission to the app's cached thread pool. Before transmitting, an optional callback is
 * filled in and registered with ParseManager under that token id, and reSend replays a callback's
 * stored message. The last-send time and device id are state shared by the send paths that
 * debounce, each of which holds this object's monitor while using them.
 */
package com.dradafen.iot.manager;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.data.cmd.req.DayLight;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.mesh.MeshCmd;
import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.protocol.device.JsonBaseDevice;
import com.dradafen.iot.manager.protocol.device.JsonDeviceAromaLight;
import com.dradafen.iot.manager.protocol.device.JsonDeviceLamp;
import com.dradafen.iot.manager.protocol.device.JsonDeviceLightStrip;
import app.sdk.impl.MeshManager2;
import com.dradafen.iot.manager.socket.TcpManager;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.Map;

/**
 * Singleton obtained through getInstance; the two fields below are read and written by
 * checkFastCmd while a synchronized send method holds this instance's lock.
 */
public class SendManager {
    private static final String TAG = "SendManager";
    /**
     * Milliseconds of the last send that passed checkFastCmd; starting at 0 means the first
     * command is never filtered, since the elapsed time is then the whole current epoch time.
     */
    private long lastSendTime = 0; // 上次发送命令的时间
    /**
     * Device id of the last accepted send; a command for any other id always passes checkFastCmd
     * regardless of timing.
     */
    private int lastSendDid; // 上次发送命令的设备id

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static SendManager instance;

    private SendManager() {

    }

    public static SendManager getInstance() {
        // The unlocked check avoids taking the class lock once the instance exists; the second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager();
                }
            }
        }
        return instance;
    }

    //====================================================send 命令=======================================

    /**
     * 开关命令
     *
     * @param did
     * @param wisOnLine
     */
    public void onOff(int did, boolean wisOnLine, ParseManager.onMsgCallBack callBack) {
        // Unknown ids are ignored without invoking the callback.
        DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceForId == null) return;
        // Stays empty for branches that talk to the mesh directly or match no handled type; the
        // empty check at the end then skips the gateway send.
        String cmd = "";

        // Wi-Fi and default devices all get the same plain on/off command whatever their child
        // type.
        if (deviceForId.getClassification() == ClassType.WIFI.getIndex()
                || deviceForId.getClassification() == ClassType.DEFAULT.getIndex()) {

            if (deviceForId.getProductChildIndex() == ProductChildType.SOCKET_TURN.getIndex()) {
                cmd = JsonBaseDevice.onOff(did, wisOnLine);
            } else if (deviceForId.getProductChildIndex() == ProductChildType.FAN_IMP.getIndex()) {
                cmd = JsonBaseDevice.onOff(did, wisOnLine);
            } else {
                // 默认开关
                cmd = JsonBaseDevice.onOff(did, wisOnLine);
            }
        } else if (deviceForId.getClassification() == ClassType.BLUETOOTH.getIndex()) {

            //判断是否为网关子设备
            if (deviceForId.getMainDeviceId() != 0) {

                // A non-zero main device id marks a gateway child, so a JSON command is built for
                // the gateway; curtains use their own builder and the three zero-wire wall switch
                // types address channel 0 of the multi-switch command.
                if (deviceForId.getProductChildIndex() == ProductChildType.LIGHT_COLOR.getIndex()) {
                    cmd = JsonBaseDevice.onOff(did, wisOnLine);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.CURTAIN.getIndex()) {
                    cmd = JsonBaseDevice.curtainOnOff(did, wisOnLine);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_ZERO_1.getIndex()) {
                    cmd = JsonBaseDevice.setMutilSwitchOnOff(did, wisOnLine, 0);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_ZERO_2.getIndex()) {
                    cmd = JsonBaseDevice.setMutilSwitchOnOff(did, wisOnLine, 0);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_ZERO_3.getIndex()) {
                    cmd = JsonBaseDevice.setMutilSwitchOnOff(did, wisOnLine, 0);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.LIGHT_CW.getIndex()) {
                    cmd = JsonBaseDevice.onOff(did, wisOnLine);
                } else {
                    // 默认开关
                    cmd = JsonBaseDevice.onOff(did, wisOnLine);
                }
            } else { //独立蓝牙设备

                // Standalone Bluetooth devices are driven over the mesh by local id or mesh
                // address, and cmd is left empty so nothing goes through the gateway path.
                if (deviceForId.getProductChildIndex() == ProductChildType.LIGHT_COLOR.getIndex()) {
                    MeshCmd.lightOnOff(deviceForId.getLocalDid(), wisOnLine);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.CURTAIN.getIndex()) {
                    MeshCmd.curtainCmd(deviceForId.getLocalDid(), wisOnLine);
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE.getIndex()) {
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_2.getIndex()) {
                } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_3.getIndex()) {
                } else if (deviceForId.getProductChildIndex() == ProductChildType.LIGHT_CW.getIndex()) {
                } else if (deviceForId.getProductChildIndex() == ProductChildType.LIGHT_DOWN.getIndex()) {
                    // Down lights are found in the mesh by the MAC of their handling device; if no
                    // mesh node has that MAC, nothing is sent and the callback is never
                    // registered.
                    String handleDeviceMac = deviceForId.getHandleDeviceMac();
                    DeviceInfo meshDevice = MeshManager2.getInstance().getMesh2().getDeviceByMacAddress(handleDeviceMac);
                    if (meshDevice != null) {
                        // The state byte is 1 for on and 0 for off, addressed to the node's mesh
                        // address.
                        MeshService.getInstance().cmdOnOff(meshDevice.meshAddress, (byte) 1, wisOnLine ? (byte) 1 : (byte) 0, 1);
                    }
                }
            }
        } else if (deviceForId.getClassification() == ClassType.GATEWAY.getIndex()) {

            // Only the metering gateway gets an on/off command; other gateway child types leave
            // cmd empty.
            if (deviceForId.getProductChildIndex() == ProductChildType.GATEWAY_MEASURE.getIndex()) {
                cmd = JsonBaseDevice.onOff(did, wisOnLine);
            }
        }
        // Passing true selects the 300 ms debounce window, so a repeat toggle for the same device
        // within 300 ms is dropped.
        if (!cmd.isEmpty())
            send(did, cmd, true, callBack);
    }

    /**
     * Wall switch on off
     *
     * @param did
     * @param pos
     * @param wisOnLine
     * @param callBack
     */
    public void onOff(int did, int pos, boolean wisOnLine, ParseManager.onMsgCallBack callBack) {
        // Targets one channel of a multi-gang wall switch; only the two-gang and the zero-wire
        // three-gang Bluetooth types are handled, and any other device returns without sending.
        DeviceModel deviceForId = DeviceDataManager.getInstance().getDeviceForId(did);
        if (deviceForId == null) return;
        String cmd = "";
        if (deviceForId.getClassification() == ClassType.BLUETOOTH.getIndex()) {
            if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_2.getIndex()) {
                //判断是否为网关子设备
                if (deviceForId.getMainDeviceId() != 0) {
                    // pos selects the switch channel inside the gateway command.
                    cmd = JsonBaseDevice.setMutilSwitchOnOff(did, wisOnLine, pos);
                } else { //独立蓝牙设备
                    // The standalone switch is reached over the mesh by its local id; cmd stays
                    // empty, so the check below returns.
                    MeshCmd.curtainCmd(deviceForId.getLocalDid(), wisOnLine);
                }
            } else if (deviceForId.getProductChildIndex() == ProductChildType.SWITCH_WALL_BLE_ZERO_3.getIndex()) {
                //判断是否为网关子设备
                if (deviceForId.getMainDeviceId() != 0) {
                    cmd = JsonBaseDevice.setMutilSwitchOnOff(did, wisOnLine, pos);
                } else { //独立蓝牙设备
                    MeshCmd.curtainCmd(deviceForId.getLocalDid(), wisOnLine);
                }
            }
        }
        if (cmd.isEmpty()) return;
        // false maps to a 0 ms window, so per-channel toggles are not held back by the 300 ms
        // debounce.
        send(did, cmd, false, callBack);
    }

    /**
     * 获取设备状态
     */
    public void getStatus(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // Status queries need a known device; the command carries the device's own did, while
        // routing to its gateway happens in send.
        if (DeviceDataManager.getInstance().getDeviceForId(did) == null) {
            return;
        }
        String cmd = JsonBaseDevice.getStatus(did);
        // An empty command is only logged, so the callback is never registered or called.
        if (!TextUtils.isEmpty(cmd)) {
            send(did, cmd, true, onMsgCallBack);
        } else {
            LogUtil.e(TAG, "getStatus: 获取的cmd==null");
        }
    }

    /**
     * 获取设备状态  only mqtt
     *
     * @param did
     * @param onMsgCallBack
     */
    public void sendQueryDeviceState(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // Same checks as getStatus, but the command goes only over MQTT through the query-state
        // channel and skips the debounce check entirely.
        if (DeviceDataManager.getInstance().getDeviceForId(did) == null) {
            return;
        }
        String cmd = JsonBaseDevice.getStatus(did);
        if (!TextUtils.isEmpty(cmd)) {
            sendQueryDeviceState(did, cmd, onMsgCallBack);
        } else {
            LogUtil.e(TAG, "getStatus: 获取的cmd==null");
        }
    }

    /**
     * 状态命令
     *
     * @param did          发送设备
     * @param isSendNotify 是否优先走tcp
     */
    public String getStatus(int did, boolean isSendNotify, ParseManager.onMsgCallBack onMsgCallBack) {
        // Unlike the other getStatus overload this checks neither that the device exists nor that
        // the command is non-empty; it always uses the 300 ms window, passes isSendNotify as the
        // TCP-first flag, and returns the built command string.
        String cmd = JsonBaseDevice.getStatus(did);
        send(did, cmd, 300, isSendNotify, onMsgCallBack);
        return  cmd;
    }

    /**
     * 初始化设备 发送tokenid =0命令
     */
    public void initDevice(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // Builds a command that clears the device's sequence id and sends it with the 300 ms
        // window and TCP first.
        send(did, JsonBaseDevice.clearSeqId(did), true, onMsgCallBack);
    }

    /**
     * 发送定时
     *
     * @param did     发送设备
     * @param wisCron 是否uncron
     */
    public void setTimer(int did, String timerJson, boolean wisCron, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.setTimer(did, timerJson, wisCron), true, onMsgCallBack);
    }

    /**
     * 发送定时
     *
     * @param did         发送设备
     * @param mithmethMap 执行命令map
     */
    public void setTimer(int did, String cron, Map<String, String> mithmethMap, ParseManager.onMsgCallBack onMsgCallBack) {
        // The cron expression and the map of commands are handed to the builder unchanged;
        // setting, stopping and querying timers all use the 300 ms window with TCP first.
        send(did, JsonBaseDevice.setTimer(did, cron, mithmethMap), true, onMsgCallBack);
    }

    /**
     * 发送停止定时命令
     *
     * @param did 发送设备
     */
    public void stopTimer(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.stopTimer(did), true, onMsgCallBack);
    }

    /**
     * 查询设备定时
     *
     * @param did 发送设备
     */
    public void getTimer(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.queryTimer(did), true, onMsgCallBack);
    }

    /**
     * 风扇开关
     *
     * @param did
     * @param wisOnLine
     */
    public void setImpOnOff(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        // Fan power uses the LamOnOff builder rather than onOff.
        send(did, JsonBaseDevice.LamOnOff(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 风扇反转
     *
     * @param did
     * @param wisOnLine
     */
    public void setFanReversal(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.fanReversal(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 风扇摇头[0 0停止]
     *
     * @param did
     * @param fanMode
     */
    public void setFanMode(int did, int fanMode, ParseManager.onMsgCallBack onMsgCallBack) {
        // fanMode is passed to the builder as given; per the Javadoc, 0 stops oscillation.
        send(did, JsonBaseDevice.fanMode(did, fanMode), true, onMsgCallBack);
    }

    /**
     * 风扇调速
     *
     * @param did
     * @param fanSpeed
     */
    public void setFanSpeed(int did, int fanSpeed, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.fanSpeed(did, fanSpeed), true, onMsgCallBack);
    }

    /**
     * 单灯亮度调节
     *
     * @param did
     * @param lum
     * @param isImm
     */
    public void setLightBrightness(int did, int lum, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {
        // isImm chooses the debounce window: true gives 300 ms, false gives 0 so each call passes
        // the time check.
        send(did, JsonBaseDevice.lightBrightness(did, lum), isImm, onMsgCallBack);
    }

    /**
     * 单灯色温调节
     *
     * @param did
     * @param cct
     * @param isImm
     */
    public void setLightCW(int did, int cct, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.lightColor(did, cct), isImm, onMsgCallBack);
    }

    /**
     * 设置顶灯模式
     *
     * @param did
     * @param mode
     */
    public void setTopLightMode(int did, int mode, ParseManager.onMsgCallBack onMsgCallBack) {
        // Mode changes use a 0 ms window, so consecutive mode commands pass the time check.
        send(did, JsonBaseDevice.lightMode(did, mode), false, onMsgCallBack);
    }


    /**
     * 色温调节
     *
     * @param did
     * @param cct
     * @param isImm
     */
    public void setDownLightTemp(int did, int cct, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {
        // Gateway devices get a JSON command with the raw cct; mesh-connected down lights are
        // found by their handling device's MAC.
        DeviceModel dev = DeviceDataManager.getInstance().getDeviceForId(did);
        if (dev != null) {
            if (dev.isGatewayDevice()) {
                send(did, JsonBaseDevice.downLightTemp(did, cct), isImm, onMsgCallBack);
            } else {
                String handleDeviceMac = dev.getHandleDeviceMac();
                DeviceInfo meshDevice = MeshManager2.getInstance().getMesh2().getDeviceByMacAddress(handleDeviceMac);
                if (meshDevice != null) {
                    // The mesh call takes a step value, not the raw cct: 2700 gives (2700 - 800) /
                    // 192 = 9 after integer division, and 800 gives 0. It is addressed to
                    // meshAddress + 1, one above the address used for on/off and lightness.
                    MeshService.getInstance().cmdSetTemp(meshDevice.meshAddress + 1, (byte) ((cct - 800) / 192));
                }
            }
        }
    }

    /**
     * 亮度调节
     *
     * @param did
     * @param lightness
     * @param isImm
     */
    public void setDownLightLightness(int did, int lightness, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {

        DeviceModel dev = DeviceDataManager.getInstance().getDeviceForId(did);
        if (dev != null) {
            if (dev.isGatewayDevice()) {
                // The gateway path scales a 0 to 100 percentage to 0 to 65535: 50 gives 50 * 65535
                // / 100 = 32767 with integer division, and 100 gives 65535.
                send(did, JsonBaseDevice.downLightLightness(did, lightness * 65535 / 100), isImm, onMsgCallBack);
            } else {
                String handleDeviceMac = dev.getHandleDeviceMac();
                DeviceInfo meshDevice = MeshManager2.getInstance().getMesh2().getDeviceByMacAddress(handleDeviceMac);
                if (meshDevice != null) {
                    // The mesh path sends the percentage unscaled, cast to a byte.
                    MeshService.getInstance().cmdSetLum(meshDevice.meshAddress, (byte) lightness);
                }
            }
        }
    }

    /**
     * send
     * 亮度场景
     * @param scene
     * @param isImm
     */
    public void setDownLightScene(int did, int scene, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {
        DeviceModel dev = DeviceDataManager.getInstance().getDeviceForId(did);
        if (dev != null) {
            if (dev.isGatewayDevice()) {
                // Scene commands go out as gateway JSON with the scene number unchanged.
                send(did, JsonBaseDevice.downLightScene(did, scene), isImm, onMsgCallBack);
            } else {
                String handleDeviceMac = dev.getHandleDeviceMac();
                MeshManager2.getInstance().getMesh2().getDeviceByMacAddress(handleDeviceMac);
            }
        }
    }
    /**
     * 色彩调节
     *
     * @param did
     * @param hslStr
     * @param isImm
     */
    public void setDownLightHsl(int did, String hslStr, boolean isImm, ParseManager.onMsgCallBack onMsgCallBack) {
        DeviceModel dev = DeviceDataManager.getInstance().getDeviceForId(did);
        if (dev != null) {
            if (dev.isGatewayDevice()) {
                // Gateway devices take the HSL string unchanged.
                send(did, JsonBaseDevice.downLightHsl(did, hslStr), isImm, onMsgCallBack);
            } else {
                String handleDeviceMac = dev.getHandleDeviceMac();
                DeviceInfo meshDevice = MeshManager2.getInstance().getMesh2().getDeviceByMacAddress(handleDeviceMac);

                // For mesh devices the string is parsed to RGB by ColorUtils and converted back to
                // HSL, then each part is scaled to 0 to 100 before the byte cast: hue is divided
                // by 360, so 180 becomes 50, while saturation and lightness are divided by 255, so
                // 255 becomes 100.
                int[] rgb = ColorUtils.parseHsl(hslStr);
                float[] hsl = ColorUtils.RGB2HSL(rgb[0], rgb[1], rgb[2]);
                // Parsing runs before this null check, so it happens even when no mesh node
                // matches the MAC, but nothing is sent in that case.
                if (meshDevice != null) {
                    MeshService.getInstance().cmdSetHSL100(
                            meshDevice.meshAddress, (byte) 0,
                            (byte) (100 * hsl[0] / 360),
                            (byte) (100 * hsl[1] / 255),
                            (byte) (100 * hsl[2] / 255),
                            1, new byte[]{0, 0});
                }

            }
        }
    }

    /**
     * sendMcu
     *
     * @param did
     */
    public void getMcuInfo(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // MCU info queries use the 300 ms window with TCP first.
        send(did, JsonBaseDevice.getMcuInfo(did), true, onMsgCallBack);
    }

    /**
     * sendsunrise
     *
     * @param did
     * @param dayLight
     */
    public void setDaylight(int did, DayLight dayLight, ParseManager.onMsgCallBack onMsgCallBack) {
        // A null daylight configuration is ignored without calling the callback.
        if (dayLight == null) return;
        send(did, JsonBaseDevice.setDaylight(did, dayLight), true, onMsgCallBack);
    }

    /**
     * 查询sunrise
     *
     * @param did
     */
    public void getDaylight(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.getDaylight(did), true, onMsgCallBack);
    }

    //====================================================aroma light 命令=======================================

    /**
     * 设置空调彩灯饱和度
     *
     * @param did
     */
    public String setAromaLightSaturation(int did, int hue, int saturation, ParseManager.onMsgCallBack onMsgCallBack) {
        // The builder returns both a command and a param string in a map; only "cmd" is sent, with
        // a 0 ms window, and "param" is returned to the caller, or null if the map has no such
        // key.
        Map<String, String> map = JsonDeviceAromaLight.setSaturation(did, hue, saturation);
        String cmd = map.get("cmd");
        String param = map.get("param");
        send(did, cmd, false, onMsgCallBack);
        return param;
    }

    /**
     * 设置空调彩灯颜色
     *
     * @param did     设备id
     * @param ledMode 彩灯模式/颜色
     * @return
     */
    public String setAromaLightColor(int did, int ledMode, ParseManager.onMsgCallBack onMsgCallBack) {
        // Same cmd/param split as the saturation setter.
        Map<String, String> map = JsonDeviceAromaLight.setRGB(did, ledMode);
        String cmd = map.get("cmd");
        String param = map.get("param");
        send(did, cmd, false, onMsgCallBack);
        return param;
    }

    /**
     * 设置空调彩灯风扇档位
     *
     * @param did
     * @param gear
     */
    public void setAromaLightGear(int did, int gear, ParseManager.onMsgCallBack onMsgCallBack) {
        // Fan gear is sent with the 0 ms window.
        send(did, JsonDeviceAromaLight.setFanGear(did, gear), false, onMsgCallBack);
    }

    /**
     * 风扇开关
     *
     * @param did
     * @param isOn
     */
    public void setAromaLightFanOnOff(int did, boolean isOn, ParseManager.onMsgCallBack onMsgCallBack) {
        // The fan is channel 1 of the multi-switch command; the light below is channel 2.
        send(did, JsonBaseDevice.setMutilSwitchOnOff(did, isOn, 1), true, onMsgCallBack);
    }

    /**
     * 灯开关
     *
     * @param did
     * @param isOn
     */
    public void setAromaLightLightOnOff(int did, boolean isOn, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.setMutilSwitchOnOff(did, isOn, 2), true, onMsgCallBack);
    }


    //====================================================lamp 命令=======================================

    /**
     * 夜灯开关
     *
     * @param did
     * @param lampNightLightOnoff
     */
    public void setLampNightLightOnOff(int did, boolean lampNightLightOnoff, ParseManager.onMsgCallBack onMsgCallBack) {
        // Night light and the sleep mode setter further down both use onOff2, so for a given
        // device and state they build the same command.
        send(did, JsonDeviceLamp.onOff2(did, lampNightLightOnoff), true, onMsgCallBack);
    }

    /**
     * 顶灯开关
     *
     * @param did
     * @param wisOnLine
     */
    public void setLampAutoLightOnoff(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        // Top light power uses onOff3 and the breathing toggle below uses onOff4; all lamp
        // commands use the 300 ms window with TCP first.
        send(did, JsonDeviceLamp.onOff3(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 灯开呼吸
     *
     * @param did
     * @param wisOnLine
     */
    public void setTimeRestOnoff(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.onOff4(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 亮度调节
     *
     * @param did
     * @param lampLightBrightnessProgress
     */
    public void setLampBrightness(int did, int lampLightBrightnessProgress, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.setBrightness(did, lampLightBrightnessProgress), true, onMsgCallBack);
    }

    /**
     * 定时
     *
     * @param did
     * @param timing_type
     */
    public void setTimeperiod(int did, int timing_type, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.setTimingPeriod(did, timing_type), true, onMsgCallBack);
    }

    /**
     * 记忆
     *
     * @param did
     * @param wisOnLine
     */
    public void setSwanAiMemory(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.onOff1(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 睡觉模式
     *
     * @param did
     * @param wisOnLine
     */
    public void setSwanRestOnoff(int did, boolean wisOnLine, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.onOff2(did, wisOnLine), true, onMsgCallBack);
    }

    /**
     * 色温调节
     *
     * @param did
     * @param cct
     */
    public void setSwanLampCct(int did, int cct, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.lightColor(did, cct), true, onMsgCallBack);
    }

    /**
     * 设置ai阅读儿童灯模式
     *
     * @param did
     * @param mode
     */
    public void setSwanLampMode(int did, int mode, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLamp.lightMode(did, mode), true, onMsgCallBack);
    }

    //====================================================gateway 命令=======================================

    /**
     * 配置子设备 scan
     *
     * @param did
     * @param materDevice
     */
    public void gatewayScanBle(int did, String materDevice, ParseManager.onMsgCallBack onMsgCallBack) {

        // Gateway pairing steps use tSpace 0, so they pass the time check, and when TCP is up they
        // go out over both TCP and MQTT.
        sendWithTcpAndMqtt(did, JsonBaseDevice.scanBle(did, materDevice), 0, onMsgCallBack);
    }

    /**
     * 查询子设备是否配置
     *
     * @param did
     * @param materDid
     */
    public void gatewayQueryBle(int did, String materDid, ParseManager.onMsgCallBack onMsgCallBack) {
        sendWithTcpAndMqtt(did, JsonBaseDevice.queryBle(did, materDid), 0, onMsgCallBack);
    }

    /**
     * 配置子设备
     *
     * @param did
     * @param slaveMac
     */
    public void gatewaySetPwd(int did, String slaveMac, ParseManager.onMsgCallBack onMsgCallBack) {
        sendWithTcpAndMqtt(did, JsonBaseDevice.setBlePwd(did, slaveMac), 0, onMsgCallBack);
    }

    /**
     * 设置子设备类型
     *
     * @param did
     * @param szDid
     * @param cid
     * @param pdtId
     */
    public void gatewaySetBleDid(int did, String szDid, String cid, String pdtId, ParseManager.onMsgCallBack onMsgCallBack) {
        // Sent with a 0 ms window and TCP-first routing through the ordinary send.
        send(did, JsonBaseDevice.setBleDid(did, szDid, cid, pdtId), false, onMsgCallBack);
    }

    //====================================================common 命令=======================================

    /**
     * 重置子设备
     *
     * @param did
     */
    public void removeDevice(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonBaseDevice.removeDevice(did), false, onMsgCallBack);
    }

    //====================================================curtain 命令=======================================

    /**
     * 窗帘停止
     *
     * @param did
     */
    public void curtainStop(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // checkGatewayDeviceId chooses between the gateway JSON path and a direct mesh stop
        // addressed by the device's mesh id.
        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            send(did, JsonBaseDevice.curtainStop(did), true, onMsgCallBack);
        } else {
            MeshCmd.curtainStop(DeviceDataManager.getInstance().getDeviceMeshId(did));
        }
    }

    /**
     * 窗帘进度
     *
     * @param did
     * @param progress
     */
    public void curtainProgress(int did, int progress, ParseManager.onMsgCallBack onMsgCallBack) {

        // Progress is sent only for gateway devices; for others the call does nothing.
        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            send(did, JsonBaseDevice.curtainProgress(did, progress), true, onMsgCallBack);
        }
    }

    //====================================================light 命令=======================================

    /**
     * 冷光调节
     *
     * @param did
     * @param lum
     */
    public void setColorLightC(int did, int lum, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            send(did, JsonBaseDevice.setColorLightC(did, lum), true, onMsgCallBack);
        } else {
            DeviceDataManager.getInstance().getDeviceMeshId(did);
        }
    }

    /**
     * 暖光调节
     *
     * @param did
     * @param lum
     */
    public void setColorLightW(int did, int lum, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            // Gateway devices get a warm-light command; mesh-connected lights receive the value as
            // a brightness command by mesh id.
            send(did, JsonBaseDevice.setColorLightW(did, lum), true, onMsgCallBack);
        } else {
            int meshDeviceId = DeviceDataManager.getInstance().getDeviceMeshId(did);
            MeshCmd.lightBrightness(meshDeviceId, lum);
        }
    }

    /**
     * 色彩调节
     *
     * @param did
     * @param color
     */
    public void setColorLightColor(int did, int color, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            // Masking with 0xFFFFFF keeps only the low three bytes: 0xFF336699 becomes 0x336699.
            // The mesh branch passes the unmasked int.
            send(did, JsonBaseDevice.setColorLightRGB(did, color & 0xFFFFFF), true, onMsgCallBack);
        } else {
            int meshDeviceId = DeviceDataManager.getInstance().getDeviceMeshId(did);
            MeshCmd.lightColor(meshDeviceId, color);
        }
    }

    /**
     * 彩灯模式
     *
     * @param did
     * @param mode
     */
    public void setColorLightMode(int did, int mode, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            send(did, JsonBaseDevice.setColorLightMode(did, mode), true, onMsgCallBack);
        } else {
            int meshDeviceId = DeviceDataManager.getInstance().getDeviceMeshId(did);
            // Mesh-connected lights get the mode directly by mesh id.
            MeshCmd.lightMode(meshDeviceId, mode);
        }
    }

    /**
     * 色彩调节
     *
     * @param did
     * @param color
     */
    public void setCWLightCw(int did, int color, boolean isSend, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            // isSend picks the debounce window as isImm does elsewhere, and the value is masked to
            // 24 bits as in setColorLightColor.
            send(did, JsonBaseDevice.setCWLightCw(did, color & 0xFFFFFF), isSend, onMsgCallBack);
        } else {
            DeviceDataManager.getInstance().getDeviceMeshId(did);
        }
    }

    /**
     * 亮度调节
     *
     * @param did
     * @param lum
     */
    public void setCWLightLum(int did, int lum, boolean isSend, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            send(did, JsonBaseDevice.setCWLightLum(did, lum), isSend, onMsgCallBack);
        } else {
            DeviceDataManager.getInstance().getDeviceMeshId(did);
        }
    }

    /**
     * 彩灯模式
     *
     * @param did
     * @param mode
     */
    public void setCWLightMode(int did, int mode, ParseManager.onMsgCallBack onMsgCallBack) {

        if (DeviceDataManager.getInstance().checkGatewayDeviceId(did)) {
            // CW lights reuse the colour-light mode builder.
            send(did, JsonBaseDevice.setColorLightMode(did, mode), true, onMsgCallBack);
        } else {
            DeviceDataManager.getInstance().getDeviceMeshId(did);
        }
    }

    //====================================================lightStrip 命令=======================================

    /**
     * 灯带的速度调节
     *
     * @param did
     * @param speed
     * @param onMsgCallBack
     */
    public void setLightStripSpeed(int did, int speed, ParseManager.onMsgCallBack onMsgCallBack) {
        // Light strip commands always go as gateway JSON; colour uses a 0 ms window, while speed,
        // mode and brightness use 300 ms.
        send(did, JsonDeviceLightStrip.speed(did, speed), true, onMsgCallBack);
    }

    /**
     * 灯带调色
     * 0-255
     *
     * @param did
     * @param color
     */
    public void setLightStripColor(int did, int color, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLightStrip.lightColor(did, color), false, onMsgCallBack);
    }

    /**
     * 灯带模式 彩灯模式
     * 17
     *
     * @param did
     * @param index
     * @param onMsgCallBack
     */
    public void setLightStripMode(int did, int index, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, JsonDeviceLightStrip.lightMode(did, index), true, onMsgCallBack);
    }

    /**
     * 灯带调光
     * lightBrightness>> lightBrightnessNew
     * 0-255
     *
     * @param did
     * @param r
     * @param g
     * @param b
     */
    public void setLightStripLum(int did, String r, String g, String b, ParseManager.onMsgCallBack onMsgCallBack) {
        // r, g and b are handed to the builder as strings.
        send(did, JsonDeviceLightStrip.lightBrightnessNew(did, r, g, b), true, onMsgCallBack);
    }

    //====================================================gateway 获取所有子设备命令=======================================

    /**
     * 获取网关下所有设备 getAllBle
     *
     * @param did 网关did
     */
    public void getAllBle(int did, ParseManager.onMsgCallBack onMsgCallBack) {
        // Uses the 300 ms window with TCP-first false, so the request always goes over MQTT.
        send(did, JsonBaseDevice.getAllBle(did), 300, false, onMsgCallBack);
    }

    public void addBle(int did, String dids, String pdtIds, int cids, String fwVers, ParseManager.onMsgCallBack onMsgCallBack) {
        // cids is turned into its decimal string; the three-argument send applies a 300 ms window
        // with TCP first.
        send(did, JsonBaseDevice.addBle(did, dids, pdtIds, cids + "", fwVers), onMsgCallBack);
    }



    //====================================================private 命令=======================================

    /**
     * 发送命令
     *
     * @param did
     * @param cmd
     */
    private synchronized void send(final int did, final String cmd, ParseManager.onMsgCallBack onMsgCallBack) {
        // All private convenience overloads funnel into the five-argument send; being synchronized
        // keeps the debounce fields consistent when commands arrive from several threads.
        send(did, cmd, 300, true, onMsgCallBack);
    }

    /**
     * 发送命令
     *
     * @param did
     * @param cmd
     * @param isImmediately
     * @param onMsgCallBack
     */
    private synchronized void send(final int did, final String cmd, boolean isImmediately, ParseManager.onMsgCallBack onMsgCallBack) {
        // true maps to a 300 ms window; false maps to 0, which passes whenever the clock has not
        // moved backwards.
        send(did, cmd, isImmediately ? 300 : 0, true, onMsgCallBack);
    }

    /**
     * 无间隔发送命令
     *
     * @param did
     * @param cmd
     */
    public synchronized void sendWithoutSpace(final int did, final String cmd, ParseManager.onMsgCallBack onMsgCallBack) {
        // Public entry with a 0 ms window; it still records the send time and did, which the next
        // 300 ms check for the same device measures from.
        send(did, cmd, 0, true, onMsgCallBack);
    }

    /**
     * 间隔发送命令
     *
     * @param did
     * @param cmd
     */
    public synchronized void sendWithSpace(final int did, final String cmd, ParseManager.onMsgCallBack onMsgCallBack) {
        // Public entry with the 300 ms window and TCP first.
        send(did, cmd, 300, true, onMsgCallBack);
    }

    /**
     * 发送命令
     *
     * @param did
     * @param cmd
     * @param tSpace
     */
    private synchronized void send(final int did, final String cmd, int tSpace, ParseManager.onMsgCallBack onMsgCallBack) {
        send(did, cmd, tSpace, true, onMsgCallBack);
    }

    /**
     * 发送命令
     *
     * @param tSpace     发送间隔时间
     * @param isTcpFirst 是否走tcpfirst
     */
    private synchronized void send(final int did, final String cmd, int tSpace, boolean isTcpFirst, ParseManager.onMsgCallBack onMsgCallBack) {
        // 防抖
        if (checkFastCmd(did, tSpace)) {
            // Filtered commands return before the callback is registered, so the caller gets
            // neither a reply nor an error.
            LogUtil.d(TAG, "send: checkFastCmd 被过滤");
            return;
        }
        // The token id is parsed on the calling thread and becomes the key under which
        // ParseManager stores the callback.
        int tokenId = JsonDataParse.parseTokenId(cmd);
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                // A child device's command is routed to its gateway's connection, while the
                // command body keeps the child's own did.
                int gatewayDeviceId = DeviceDataManager.getInstance().getGatewayDeviceId(did);
                // TCP is used only when a connection to that gateway exists and the caller asked
                // for TCP first; otherwise MQTT.
                boolean isTcp = TcpManager.getInstance().isTcpConnected(gatewayDeviceId) && isTcpFirst;
                // The callback is registered before the message is sent, so a reply that comes
                // back quickly can be matched by token id. It stores the gateway id, not the child
                // id, and reSend later uses that value.
                packageMsgCallback(gatewayDeviceId, isTcp, tokenId, cmd, onMsgCallBack);
                if (isTcp) {
                    TcpManager.getInstance().sendTcp(gatewayDeviceId, cmd);
                } else {
                    MQTTManager.getInstance().publishCmd(gatewayDeviceId, cmd);
                }
                LogUtil.e(TAG, "send() called with: isTcp = [" + isTcp + "], did = [" + gatewayDeviceId + "], cmd = [" + cmd + "]");
            }
        });

    }

    /**
     * 发送命令 only mqtt
     *
     * @param did
     * @param cmd
     * @param onMsgCallBack
     */
    synchronized private void sendQueryDeviceState(final int did, final String cmd, ParseManager.onMsgCallBack onMsgCallBack) {
        // No debounce here, and the callback stores the did as passed, without mapping it to a
        // gateway.
        int tokenId = JsonDataParse.parseTokenId(cmd);
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean isTcp = false;
                packageMsgCallback(did, false, tokenId, cmd, onMsgCallBack);
                // Uses MQTTManager's query-state publish rather than publishCmd.
                MQTTManager.getInstance().pushQueryDeviceState(did, cmd);
                LogUtil.e(TAG, "send() called with: isTcp = [" + isTcp + "], did = [" + did + "], cmd = [" + cmd + "]");
            }
        });

    }

    //===============================================================  tcp + mqtt push =======

    /**
     * tcp已连接时同时通过tcp和mqtt发送命令，否则只通过mqtt发送
     *
     * @param did
     * @param cmd
     * @param tSpace
     */
    synchronized private void sendWithTcpAndMqtt(final int did, final String cmd, int tSpace, ParseManager.onMsgCallBack onMsgCallBack) {
        // 防抖
        if (checkFastCmd(did, tSpace)) {
            LogUtil.d(TAG, "send: checkFastCmd 被过滤");
            return;
        }
        // Same debounce and token handling as send, but without a TCP-first flag.
        int tokenId = JsonDataParse.parseTokenId(cmd);
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
                int gatewayDeviceId = DeviceDataManager.getInstance().getGatewayDeviceId(did);
                boolean isTcp = TcpManager.getInstance().isTcpConnected(gatewayDeviceId);
                packageMsgCallback(gatewayDeviceId, isTcp, tokenId, cmd, onMsgCallBack);
                // With TCP connected the same command goes out twice, over TCP and over MQTT,
                // under one token id, and the callback is registered once with isTcp true.
                if (isTcp) {
                    TcpManager.getInstance().sendTcp(gatewayDeviceId, cmd);
                    MQTTManager.getInstance().publishCmd(gatewayDeviceId, cmd);
                } else {
                    MQTTManager.getInstance().publishCmd(gatewayDeviceId, cmd);
                }
                LogUtil.e(TAG, "sendWithTcpAndMqtt() called with: isTcp = [" + isTcp + "], did = [" + gatewayDeviceId + "], cmd = [" + cmd + "]");
            }
        });
    }

    //===============================================================  重发机制 =======

    public void reSend(ParseManager.onMsgCallBack onMsgCallBack) {
        LogUtil.d(TAG, "reSend() called with: onMsgCallBack = [" + onMsgCallBack + "]");
        if (onMsgCallBack != null) {
            // The retry counter is decremented here and the message is resent without this method
            // checking the counter's value.
            onMsgCallBack.reSend--;
            // Resends the stored message to the stored did, which is the gateway id set by
            // packageMsgCallback, with a 0 ms window and TCP first; the callback is registered
            // again under the token id parsed from the same message.
            send(onMsgCallBack.did, onMsgCallBack.msg, 0, onMsgCallBack);
        }
    }

    private void packageMsgCallback(int did, boolean isTcp, int tokenId, String cmd, ParseManager.onMsgCallBack onMsgCallBack) {
        // With a null callback nothing is registered, but the message is still sent.
        if (onMsgCallBack != null) {
            onMsgCallBack.did = did;
            onMsgCallBack.isTcp = isTcp;
            onMsgCallBack.msg = cmd;
            ParseManager.getInstance().addMsgCallBack(tokenId, onMsgCallBack);
        }
    }

    /**
     * 防止命令发送过快<p>
     * 1. 同一设备 间隔在tSpace毫秒内则视为快速发送指令<p>
     * 2. 两次发送的did不同 则视为不同指令<p>
     *
     * @param did    设备did
     * @param tSpace 发送间隔时间
     * @return false: 视为不同指令, true: 间隔过短被滤过
     */

    private boolean checkFastCmd(int did, int tSpace) {
        // Example with tSpace 300: did 5 is accepted at 1000 ms; did 5 again at 1200 ms gives 200
        // < 300 with the same did, so it is filtered; did 7 at 1250 ms passes and becomes the
        // reference; did 5 at 1400 ms then passes because the did changed.
        long thisSendTime = System.currentTimeMillis();
        if ((thisSendTime - lastSendTime) >= tSpace || lastSendDid != did) {
            // Only accepted sends move the reference, so repeated filtered calls do not extend the
            // window; it is measured from the last command that went out.
            lastSendTime = thisSendTime;
            lastSendDid = did;
            return false;
        } else {
            LogUtil.d(TAG, "防止同一设备" + tSpace + "毫秒内发送指令");
            return true;
        }
    }
}
