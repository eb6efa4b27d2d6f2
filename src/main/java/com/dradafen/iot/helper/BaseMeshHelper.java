/*
 * Turns light, scene and wall-switch requests into Bluetooth mesh command parameters and hands
 * them to the SYSdk SIG mesh instance. Each public method packs its values into a byte payload,
 * with 16-bit values little-endian. It then calls buildCommand, which resolves the target address
 * and attaches the opcode, response opcode and ack count. The method may set a subcode or timeout
 * on the result before passing it to sendCommand. On every call buildCommand asks the subclass,
 * through getControlMode, whether the id is a device (2) or a group (1), and reads the address
 * from the SDK cache. The static defaultTransition and defaultSceneTime are read when each command
 * is built, so a change applies to every instance.
 */
package com.dradafen.iot.helper;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no instance fields. Every send reads the static defaults and the SDK cache at call time,
 * so one instance can serve many ids in any order; the only thing a subclass must supply is
 * getControlMode.
 */
public abstract class BaseMeshHelper {

    /**
     * Transition byte placed in the lightness, CTL, CTL temperature and HSL set messages. It is
     * public and static, so a change made anywhere applies to all helpers from the next command
     * on. Only its low 8 bits are sent.
     */
    public static int defaultTransition = 2;
    /**
     * Transition byte used only by controlSceneShowDialog2 for scene recall. It is shared static
     * state like defaultTransition and is likewise cut to one byte.
     */
    public static int defaultSceneTime = 1;

    /**
     * Picks the message variant in commonF8Control2 and commonControl. STATE is accepted by both
     * but makes each return without sending anything.
     */
    public enum OPType {
        GET, SET, SET_NOACK, STATE
    }

    /**
     * 控制开关
     *
     * @param did            设备唯一标识
     * @param onoff          true:开 false：关
     * @param resultCallBack call back
     */
    public void controlOnOff2(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlOnOff() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        int opCode = Opcode.G_ONOFF_SET.getValue();
        int responseOpcode = Opcode.G_ONOFF_STATUS.getValue();
        // Four-byte on/off set: the state byte, then a zero transaction id, transition byte 4 and
        // a zero delay. Unlike the lighting setters, this transition is fixed and does not follow
        // defaultTransition.
        byte[] para = new byte[4];
        para[0] = (byte) (onoff ? 0x01 : 0x00);
        para[1] = 0;
        para[2] = 4;
        para[3] = 0;
        MeshCommandParameter commandParameter = buildCommand(did, opCode, responseOpcode, para, 1);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 获取所有开关状态
     *
     * @param did            设备唯一标识
     * @param resultCallBack call back
     */
    public void getOnOff2(int did, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "getOnOff() called with: modelId = [" + did + "], resultCallBack = [" + resultCallBack + "]");
        int opCode = Opcode.G_ONOFF_GET.getValue();
        int opResponse = Opcode.G_ONOFF_STATUS.getValue();
        byte[] para = new byte[0];
        // The ack count is 0 when did is 0, which buildCommand turns into the all-nodes address
        // 0xFFFF, and 1 for a single device or group. The other getters pass 1 even for did 0.
        sendCommand(resultCallBack, buildCommand(did, opCode, opResponse, para, did == 0 ? 0 : 1));
    }

    /**
     * 控制亮度
     *
     * @param did            did
     * @param brightness     亮度值
     * @param resultCallBack callback
     */
    public void controlLightness2(int did, int brightness, ResultCallBack resultCallBack) {
        // Copied from the static field at call time, so a concurrent change affects only commands
        // built after it.
        int transition = defaultTransition;

        // Splits the value little-endian and drops any bits above 16. For example, 1000 (0x03E8)
        // gives low 0xE8 (the signed byte -24, as logged) and high 0x03, while 65536 gives 0 and
        // 0.
        byte low = (byte) (brightness & 0xff);
        byte high = (byte) (brightness >> 8 & 0xff);
        LogUtils.debug("BaseMeshHelper", "controlLightness() called with: modelId = [" + did + "], lightness = [" + brightness + "], low = [" + low + "]" + " high=" + high);
        int opCode = Opcode.LIGHTNESS_SET.getValue();
        int responseOpcode = Opcode.LIGHTNESS_STATUS.getValue();
        // Lightness set layout: two lightness bytes, a zero transaction id, the transition byte
        // and a zero delay.
        byte[] data = new byte[5];
        data[0] = low;
        data[1] = high;
        data[2] = (byte) 0;
        data[3] = (byte) transition;
        data[4] = (byte) 0;
        MeshCommandParameter commandParameter = buildCommand(did, opCode, responseOpcode, data, 1);
        // buildCommand already catches its own exceptions, so this only covers the SDK call in
        // sendCommand. Such an exception is printed and swallowed here, whereas controlCct and
        // controlHsl let it reach the caller.
        try {
            sendCommand(resultCallBack, commandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制亮度和色温
     *
     * @param did            did
     * @param brightness     亮度值
     * @param temp           色温
     * @param resultCallBack callback
     */
    public void controlLightnessAndCct(int did, int brightness, int temp, ResultCallBack resultCallBack) {
        int transition = defaultTransition;

        byte low = (byte) (brightness & 0xff);
        byte high = (byte) (brightness >> 8 & 0xff);
        LogUtils.debug("BaseMeshHelper", "controlLightness() called with: modelId = [" + did + "], lightness = [" + brightness + "], low = [" + low + "]" + " high=" + high + " temperature=[" + temp + "]");
        int opCode = Opcode.LIGHT_CTL_SET.getValue();
        int responseOpcode = Opcode.LIGHT_CTL_STATUS.getValue();
        // CTL set layout: lightness (2 bytes), temperature (2 bytes), a zero delta UV (2 bytes), a
        // zero transaction id, the transition byte and a zero delay.
        byte[] data = new byte[9];
        data[0] = low;
        data[1] = high;
        // Temperature is also little-endian; for example, 6500 (0x1964) is sent as 0x64 then 0x19.
        data[2] = (byte) (temp & 0xff);
        data[3] = (byte) (temp >> 8 & 0xff);
        data[4] = (byte) 0;
        data[5] = (byte) 0;
        data[6] = (byte) 0;
        data[7] = (byte) transition;
        data[8] = (byte) 0;
        MeshCommandParameter commandParameter = buildCommand(did, opCode, responseOpcode, data, 1);
        try {
            sendCommand(resultCallBack, commandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制饱和度
     *
     * @param did            did
     * @param saturation     饱和度
     * @param resultCallBack callback
     */
    public void controlSaturation2(int did, int saturation, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlSaturation() called with: modelId = [" + did + "], saturation = [" + saturation + "], resultCallBack = [" + resultCallBack + "]");
        byte low = (byte) (saturation & 0xff);
        byte high = (byte) (saturation >> 8 & 0xff);
        LogUtils.debug("BaseMeshHelper", "controlSaturation() called with: modelId = [" + did + "], saturation = [" + saturation + "], low = [" + low + "]" + " high=" + high);
        // Three-byte saturation set: the saturation low and high bytes and a zero transaction id,
        // with no transition or delay. In device mode buildCommand adds 3 to the node address for
        // this opcode, so the message goes to a different element than the other light commands.
        MeshCommandParameter commandParameter = buildCommand(did, Opcode.LIGHT_HSL_SAT_SET.getValue(), Opcode.LIGHT_HSL_SAT_STATUS.getValue(), new byte[]{low, high, (byte) 0}, 1);
        try {
            sendCommand(resultCallBack, commandParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制色温
     *
     * @param did            did
     * @param temp           temp
     * @param resultCallBack callback
     */
    public void controlCct(int did, int temp, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlCCT() called with: modelId = [" + did + "], temperature = [" + temp + "], resultCallBack = [" + resultCallBack + "]");
        int transition = defaultTransition;
        int opCode = Opcode.LIGHT_CTL_TEMP_SET.getValue();
        int responseOpcode = Opcode.LIGHT_CTL_TEMP_STATUS.getValue();
        // CTL temperature set layout: temperature (2 bytes), a zero delta UV (2 bytes), a zero
        // transaction id, the transition byte and a zero delay.
        byte[] data = new byte[7];
        data[0] = (byte) (temp & 0xff);
        data[1] = (byte) (temp >> 8 & 0xff);
        data[2] = (byte) 0;
        data[3] = (byte) 0;
        data[4] = (byte) 0;
        data[5] = (byte) transition;
        data[6] = (byte) 0;
        // In device mode buildCommand adds 1 to the node address for this opcode, except for
        // products whose 12-character id prefix equals the literal checked there.
        MeshCommandParameter commandParameter = buildCommand(did, opCode, responseOpcode, data, 1);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 调色
     *
     * @param did            did
     * @param hsl            hsl
     * @param resultCallBack callback
     */
    public void controlHsl(int did, int[] hsl, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlCCT() called with: modelId = [" + did + "], hsl = [" + Arrays.toString(hsl) + "], resultCallBack = [" + resultCallBack + "]");
        int transition = defaultTransition;
        int opCode = Opcode.LIGHT_HSL_SET.getValue();
        int responseOpcode = Opcode.LIGHT_HSL_STATUS.getValue();
        // Nine-byte HSL set: hsl[2] fills the lightness slot, then hsl[0] the hue slot and hsl[1]
        // the saturation slot, each little-endian, then a zero transaction id, the transition byte
        // and a zero delay. An array with fewer than three elements throws
        // ArrayIndexOutOfBoundsException, which reaches the caller because nothing here catches
        // it.
        byte[] data = new byte[9];
        data[0] = (byte) (hsl[2] & 0xff);
        data[1] = (byte) (hsl[2] >> 8 & 0xff);
        data[2] = (byte) (hsl[0] & 0xff);
        data[3] = (byte) (hsl[0] >> 8 & 0xff);
        data[4] = (byte) (hsl[1] & 0xff);
        data[5] = (byte) (hsl[1] >> 8 & 0xff);
        data[6] = (byte) 0;
        data[7] = (byte) transition;
        data[8] = (byte) 0;
        MeshCommandParameter commandParameter = buildCommand(did, opCode, responseOpcode, data, 1);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 获取亮度和色温
     *
     * @param did            did
     * @param resultCallBack callback
     */
    public void getLightnessAndCct(int did, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "getLightnesAndCCT() called with: modelId = [" + did + "], resultCallBack = [" + resultCallBack + "]");
        // Empty payload; the reply opcode is the same LIGHT_CTL_STATUS that controlLightnessAndCct
        // waits for.
        MeshCommandParameter commandParameter = buildCommand(did, Opcode.LIGHT_CTL_GET.getValue(), Opcode.LIGHT_CTL_STATUS.getValue(), new byte[]{}, 1);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 场景应用
     *
     * @param did            did
     * @param index          场景值
     * @param resultCallBack callback
     */
    public void controlSceneShowDialog2(int did, int index, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlSceneShowDialog() called with: modelId = [" + did + "], sceneId = [" + index + "], resultCallBack = [" + resultCallBack + "]");
        // Scene recall takes its transition from defaultSceneTime, not defaultTransition.
        int transition = defaultSceneTime;
        int opCode = Opcode.SCENE_RECALL.getValue();
        int responseOpcode = Opcode.SCENE_STATUS.getValue();
        // Scene recall layout: scene number (2 bytes little-endian), a zero transaction id, the
        // transition byte and a zero delay. For example, index 3 with the default scene time gives
        // [0x03, 0x00, 0x00, 0x01, 0x00].
        byte[] data = new byte[5];
        data[0] = (byte) (index & 0xff);
        data[1] = (byte) ((index >> 8) & 0xff);
        data[2] = (byte) 0;
        data[3] = (byte) (transition);
        data[4] = (byte) (0);
        sendCommand(resultCallBack, buildCommand(did, opCode, responseOpcode, data, 1));
    }

    /**
     * 绑定自动化: 设备或群组把当前状态存为该场景, 之后由 controlSceneShowDialog2 召回
     *
     * @param did            did
     * @param sceneId        场景值(自动化 id)
     * @param resultCallBack callback
     */
    public void bindAutoMesh(int did, int sceneId, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "bindAutoMesh() called with: modelId = [" + did + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        // Scene store layout: scene number (2 bytes little-endian).
        byte[] data = new byte[2];
        // Only the low 16 bits of sceneId are kept; for example, 258 (0x0102) becomes 0x02, 0x01.
        data[0] = (byte) (sceneId & 0xff);
        data[1] = (byte) ((sceneId >> 8) & 0xff);
        // Store and delete both wait for SCENE_REGISTER_STATUS, so a single callback shape handles
        // both replies.
        sendCommand(resultCallBack, buildCommand(did, Opcode.SCENE_STORE.getValue(), Opcode.SCENE_REGISTER_STATUS.getValue(), data, 1));
    }

    /**
     * 解绑自动化: 删除设备或群组中存的该场景
     *
     * @param did            did
     * @param sceneId        场景值(自动化 id)
     * @param resultCallBack callback
     */
    public void unbindAutoMesh(int did, int sceneId, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "unbindAutoMesh() called with: modelId = [" + did + "], sceneId = [" + sceneId + "], resultCallBack = [" + resultCallBack + "]");
        // Scene delete layout: scene number (2 bytes little-endian).
        byte[] data = new byte[2];
        data[0] = (byte) (sceneId & 0xff);
        data[1] = (byte) ((sceneId >> 8) & 0xff);
        sendCommand(resultCallBack, buildCommand(did, Opcode.SCENE_DELETE.getValue(), Opcode.SCENE_REGISTER_STATUS.getValue(), data, 1));
    }

    /**
     * 获取场景值
     *
     * @param did            did
     * @param resultCallBack callback
     */
    public void getScene2(int did, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "getScene() called with: modelId = [" + did + "], resultCallBack = [" + resultCallBack + "]");
        int opCode = Opcode.SCENE_GET.getValue();
        int opResponse = Opcode.SCENE_STATUS.getValue();
        // Empty payload; the reply uses the same SCENE_STATUS opcode as scene recall.
        byte[] para = new byte[0];
        sendCommand(resultCallBack, buildCommand(did, opCode, opResponse, para, 1));
    }

    /**
     * 应用色相
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param indexOfItem     indexOfItem
     * @param hsbString       hsbString
     * @param resultCallBack
     */
    private void setSubCustomSceneHsl2(int did, int sceneID, int indexOfItem, String hsbString, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneHsl() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], indexOfItem = [" + indexOfItem + "], hsbString = [" + hsbString + "], resultCallBack = [" + resultCallBack + "]");
        // Fixed room for three 16-bit values. If packedHslToRgb returns more than three elements,
        // the loop writes past the end and throws ArrayIndexOutOfBoundsException, which the caller
        // applyCustomScene catches and prints.
        byte[] data = new byte[3 * 2];
        int[] hslByte = CommonUtils.packedHslToRgb(hsbString);
        // j is advanced twice per pass (once in the body, once in the loop header), so element i
        // lands in bytes 2i and 2i+1, low byte first.
        for (int i = 0, j = 0; i < hslByte.length; i++, j++) {
            data[j] = (byte) (hslByte[i] & 0xff);
            j++;
            data[j] = (byte) (hslByte[i] >> 8 & 0xff);
        }

        // Final payload is [sceneID, indexOfItem, six value bytes], eight bytes in all. Both
        // header values are cut to one byte, so a scene id of 256 is sent as 0.
        byte[] params = new byte[data.length + 2];
        params[0] = (byte) sceneID;
        params[1] = (byte) indexOfItem;
        System.arraycopy(data, 0, params, 2, data.length);
        // All the private custom-scene setters share this opcode and reply pair, and the subcode
        // set next chooses the field: 0x06 is the one used for the HSL item.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // The subcode is set after buildCommand because buildCommand has no parameter for it. It
        // is applied even when buildCommand returned a blank parameter after a cache miss.
        commandParameter.setCommandOpSubcode((byte) 0x06);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用亮度
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param brightness      brightness
     * @param resultCallBack
     */
    private void setSubCustomSceneLightness2(int did, int sceneID, int brightness, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneLightness() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], lightness = [" + brightness + "], resultCallBack = [" + resultCallBack + "]");
        // Two-byte payload [sceneID, brightness]; brightness keeps only its low 8 bits, so 300 is
        // sent as 44.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) brightness;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x07 marks this as the lightness field of the custom scene.
        commandParameter.setCommandOpSubcode((byte) 0x07);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用色温
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param temp            temp
     * @param resultCallBack
     */
    private void setSubCustomSceneTemp2(int did, int sceneID, int temp, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneTemp() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], temp = [" + temp + "], resultCallBack = [" + resultCallBack + "]");
        // Same two-byte layout; unlike controlCct, which sends two temperature bytes, only the low
        // byte of temp goes out here.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) temp;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x0E selects the temperature field.
        commandParameter.setCommandOpSubcode((byte) 0x0E);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用饱和度
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param saturation      saturation
     * @param resultCallBack
     */
    private void setSubCustomSceneSaturation2(int did, int sceneID, int saturation, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneSaturation() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], saturation = [" + saturation + "], resultCallBack = [" + resultCallBack + "]");
        // Two-byte payload [sceneID, saturation], each cut to one byte.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) saturation;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x08 selects the saturation field.
        commandParameter.setCommandOpSubcode((byte) 0x08);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用速度
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param speed           speed
     * @param resultCallBack
     */
    private void setSubCustomSceneSpeed2(int did, int sceneID, int speed, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneSpeed() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], speed = [" + speed + "], resultCallBack = [" + resultCallBack + "]");
        // Two-byte payload [sceneID, speed], each cut to one byte.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) speed;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x09 selects the speed field.
        commandParameter.setCommandOpSubcode((byte) 0x09);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用开启延时
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param time            time
     * @param resultCallBack
     */
    private void setSubCustomSceneSlowOn2(int did, int sceneID, int time, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneSlowOn() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], time = [" + time + "], resultCallBack = [" + resultCallBack + "]");
        // Two-byte payload [sceneID, time]; a time above 255 wraps, so 256 is sent as 0.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) time;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x0F selects the power-on delay field.
        commandParameter.setCommandOpSubcode((byte) 0x0F);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用关闭延时
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param time            time
     * @param resultCallBack
     */
    private void setSubCustomSceneSlowOff2(int did, int sceneID, int time, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneSlowOff() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], time = [" + time + "], resultCallBack = [" + resultCallBack + "]");
        // Same [sceneID, time] layout as the power-on delay.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) time;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x10 selects the power-off delay field.
        commandParameter.setCommandOpSubcode((byte) 0x10);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用RGB
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param lightHSBs       lightHSBs
     * @param resultCallBack
     */
    private void setSubCustomSceneRgbs(int did, int sceneID, List<String> lightHSBs, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setSubCustomSceneRGBs() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], lightHSBs = [" + lightHSBs + "], resultCallBack = [" + resultCallBack + "]");
        // Three bytes per colour string; an empty list gives an empty colour block and a payload
        // of just the scene id and a zero count.
        byte[] data = new byte[lightHSBs.size() * 3];
        for (int i = 0, j = 0; i < lightHSBs.size(); i++) {
            // Each string is converted to a packed colour, and only its red, green and blue
            // channels are sent; alpha is dropped.
            int color = CommonUtils.packedHslToColor(lightHSBs.get(i));
            int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
            data[j] = (byte) rgb[0];
            j++;
            data[j] = (byte) rgb[1];
            j++;
            data[j] = (byte) rgb[2];
            j++;
        }

        // Two colours, for example, give eight bytes: [sceneID, 2, r1, g1, b1, r2, g2, b2].
        byte[] params = new byte[data.length + 2];
        params[0] = (byte) sceneID;
        // The colour count takes one byte, so it is only correct for up to 255 entries.
        params[1] = (byte) lightHSBs.size();
        System.arraycopy(data, 0, params, 2, data.length);

        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
        // Subcode 0x0C selects the colour list.
        commandParameter.setCommandOpSubcode((byte) 0x0C);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 群组应用自定义场景颜色集合
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param lightness       lightness
     * @param saturation      saturation
     * @param speed           speed
     * @param lightHSBs       lightHSBs
     * @param resultCallBack
     */
    protected void setGroupCustomSceneHsls(int did, int sceneID, int lightness, int saturation, int speed, List<String> lightHSBs, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "setGroupCustomSceneHsls() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], resultCallBack = [" + resultCallBack + "]");
        // Colours are packed exactly as in setSubCustomSceneRgbs, three bytes each.
        byte[] data = new byte[lightHSBs.size() * 3];
        for (int i = 0, j = 0; i < lightHSBs.size(); i++) {
            int color = CommonUtils.packedHslToColor(lightHSBs.get(i));
            int[] rgb = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
            data[j] = (byte) rgb[0];
            j++;
            data[j] = (byte) rgb[1];
            j++;
            data[j] = (byte) rgb[2];
            j++;
        }

        // Five-byte header [sceneID, lightness, saturation, speed, count] comes before the
        // colours. For example, one colour gives 5 + 3 = 8 bytes, and each header value is cut to
        // one byte.
        byte[] params = new byte[data.length + 5];
        params[0] = (byte) sceneID;
        params[1] = (byte) lightness;
        params[2] = (byte) saturation;
        params[3] = (byte) speed;
        params[4] = (byte) lightHSBs.size();
        System.arraycopy(data, 0, params, 5, data.length);
        Log.d("BaseMeshHelper", "setGroupCustomSceneHsls() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], lightness = [" + lightness + "], saturation = [" + saturation + "], speed = [" + speed + "], lightHSBs = [" + lightHSBs + "], parmas = [" + Arrays.toString(params) + "]");

        // A response opcode of 0 makes buildCommand leave the reply opcode unset, and the ack
        // count is 0; this is the only method here that uses opcode 0x211F6.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F6, 0, params, 0);
        // Subcode 4 is passed as an int, unlike the byte casts elsewhere.
        commandParameter.setCommandOpSubcode(4);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 获取RGBS/SLS
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param resultCallBack
     */
    public void getSubCustomSceneRgbsSls(int did, int sceneID, ResultCallBack<byte[]> resultCallBack) {
        // Scene ids 0x0F, 0x10 and 0x11 are read with subcode 0x11 and every other id with 0x0D.
        // The one-byte payload is the same in both branches.
        if (sceneID == 0x0f || sceneID == 0x10 || sceneID == 0x11) {
            LogUtils.debug("BaseMeshHelper", "getSubCustomSceneRGBS_SLS() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], resultCallBack = [" + resultCallBack + "]");
            byte[] params = new byte[1];
            params[0] = (byte) sceneID;
            MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
            commandParameter.setCommandOpSubcode((byte) 0x11);
            sendCommand(resultCallBack, commandParameter);
        } else {
            LogUtils.debug("BaseMeshHelper", "getSubCustomSceneRGBS_SLS() called with: modelId = [" + did + "], sceneId = [" + sceneID + "], resultCallBack = [" + resultCallBack + "]");
            byte[] params = new byte[1];
            params[0] = (byte) sceneID;
            MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xE2, params, 1);
            commandParameter.setCommandOpSubcode((byte) 0x0D);
            sendCommand(resultCallBack, commandParameter);
        }
    }

    /**
     * 停用场景
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param resultCallBack
     */
    public void setCustomSceneOff(int did, int sceneID, ResultCallBack resultCallBack) {
        // setCustomSceneOff, setCustomSceneDefault and setCustomSceneState all send opcode 0x211F5
        // with subcode 0x41. They differ in the second byte: 0x02 here, 0x00 for the default and
        // 0x01 for state. This variant alone uses an ack count of 0.
        byte[] data = new byte[2];
        data[0] = (byte) sceneID;
        data[1] = (byte) 0x02;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F5, 0x211F7, data, 0);
        commandParameter.setCommandOpSubcode((byte) 0x41);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 应用默认场景
     *
     * @param did             did
     * @param sceneID         sceneID
     * @param resultCallBack
     */
    public void setCustomSceneDefault(int did, int sceneID, ResultCallBack resultCallBack) {
        // Second byte 0x00 marks the default-scene request; the ack count is 1.
        byte[] params = new byte[2];
        params[0] = (byte) sceneID;
        params[1] = (byte) 0x00;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F5, 0x211F7, params, 1);
        commandParameter.setCommandOpSubcode((byte) 0x41);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送0x211F5命令, 子码0x41
     */
    public void setCustomSceneState(int did, int state, ResultCallBack resultCallBack) {
        // The first byte carries the caller's state rather than a scene id, and the second byte is
        // 0x01.
        byte[] data = new byte[2];
        data[0] = (byte) state;
        data[1] = (byte) 0x01;
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F5, 0x211F7, data, 1);
        commandParameter.setCommandOpSubcode((byte) 0x41);
        sendCommand(resultCallBack, commandParameter);
    }


    /**
     * 场景应用指令
     *
     * @param operationCode 操作码
     * @param configParam   配置参数
     * @param resultCallBack
     */
    public void sendCustomSceneCommand(int did, int operationCode, byte[] configParam, ResultCallBack resultCallBack) {
        // 构建自定义场景命令
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F5, 0x211F7, configParam, 1);
        // The caller's operation code is cut to its low byte and becomes the subcode; configParam
        // is sent as given.
        commandParameter.setCommandOpSubcode((byte) operationCode);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送0x211F5命令, 子码0x42
     *
     * @param did    设备
     * @param params 参数
     */
    public void setCustomSceneSubcode66(int did, byte[] params, ResultCallBack resultCallBack) {
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F5, 0x211F7, params, 1);
        // 66 is subcode 0x42 on the same opcode and reply pair as the custom scene calls.
        commandParameter.setCommandOpSubcode(66);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * @param did 设备
     * @param op  子操作码
     * @param sub 参数
     */
    public void sendCustomBytesSet(int did, int op, byte[] sub, ResultCallBack resultCallBack) {
        // Opcode 0x211F9 with reply 0x211FB; op is cut to one byte and used as the subcode.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F9, 0x211FB, sub, 1);
        commandParameter.setCommandOpSubcode((byte) op);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 获取自定义状态
     *
     * @param did            did
     * @param resultCallBack resultCallBack
     */
    public void getCustomStatus2(int did, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "getCustomStatus() called with: modelId = [" + did + "], resultCallBack = [" + resultCallBack + "]");
        byte[] params = new byte[2];
        // The payload's first byte has the same value as the response opcode passed below,
        // followed by a zero.
        params[0] = (byte) 0xE4;
        params[1] = (byte) 0x00;
        // No subcode is set here, unlike the other 0x211Ex commands.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E3, 0xE4, params, 1);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送子码0x0E的自定义命令
     *
     * @param did did
     * @param sub 参数
     */
    public void setCustomBytesSubcode14(int did, byte[] sub, ResultCallBack resultCallBack) {
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F9, 0x211FB, sub, 1);
        // Has the same effect as sendCustomBytesSet with op 0x0E.
        commandParameter.setCommandOpSubcode((byte) 0x0E);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 控制模式
     *
     * @return 2：设备 1：群组
     */
    public abstract int getControlMode();

    /**
     * 应用自定义场景
     *
     * @param did             did
     * @param sceneType       sceneType 自定义场景类型 1：调亮度 2：调饱和度 3：调速度  4：调HSL （颜色）  5：RGBS  7：调色温 8：开启延时 9：关闭延时
     * @param resultCallBack
     */
    public void applyCustomScene(int did, int sceneType, Map map, ResultCallBack resultCallBack) {
        try {
            // The map must hold "customScene" mapped to a Map. That map needs "scene" (an Integer)
            // and "scene_parms" (a Map with the key read for the chosen type). A missing key
            // throws NullPointerException, which is caught below.
            Map sceneInfo = (Map) map.get("customScene");
            Map sceneParams = (Map) sceneInfo.get("scene_parms");
            // The cast to int unboxes an Integer. A Long or String value throws
            // ClassCastException, and nothing is sent.
            int sceneID = (int) sceneInfo.get("scene");
            // Type 6, and any value outside 1 to 9, matches no case, so nothing is sent and the
            // callback is never reached from here.
            switch (sceneType) {
                case 1:  //调亮度
                    setSubCustomSceneLightness2(did, sceneID, (int) sceneParams.get("lightness"), resultCallBack);
                    break;
                case 2://调饱和度
                    setSubCustomSceneSaturation2(did, sceneID, (int) sceneParams.get("saturation"), resultCallBack);
                    break;
                case 3://调速度
                    setSubCustomSceneSpeed2(did, sceneID, (int) sceneParams.get("speed"), resultCallBack);
                    break;
                case 4: { // 调HSL 处理 HSL数值集合, 取最后一项
                    Map hslMap = (Map) sceneParams.get("hsl");
                    // Only the last entry the iterator returns is kept, so with several entries
                    // the result depends on the map's iteration order. An empty map sends index 0
                    // with an empty string.
                    Iterator iterator = hslMap.entrySet().iterator();
                    String hslStr = "";
                    int indexOfItem = 0;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        indexOfItem = (int) entry.getKey();
                        hslStr = (String) entry.getValue();
                    }
                    setSubCustomSceneHsl2(did, sceneID, indexOfItem, hslStr, resultCallBack);
                    break;
                }
                case 5: //RGBS
                    // The raw List's elements must be Strings; any other element type throws
                    // ClassCastException inside setSubCustomSceneRgbs, which is caught here.
                    List lightHSBs = (List) sceneParams.get("hsls");
                    setSubCustomSceneRgbs(did, sceneID, lightHSBs, resultCallBack);
                    break;
                case 7://调色温
                    setSubCustomSceneTemp2(did, sceneID, (int) sceneParams.get("temp"), resultCallBack);
                    break;
                case 8://开启延时
                    setSubCustomSceneSlowOn2(did, sceneID, (int) sceneParams.get("powerOnDelay"), resultCallBack);
                    break;
                case 9://关闭延时
                    setSubCustomSceneSlowOff2(did, sceneID, (int) sceneParams.get("powerOffDelay"), resultCallBack);
                    break;
            }
        } catch (Exception e) {
            // Every failure in this method is printed and swallowed, and this class does not call
            // the callback in that case.
            e.printStackTrace();
        }
    }

    /**
     * 设置多路开关状态
     *
     * @param did            did
     * @param onoffs         路号-开关 1:开 0:关
     * @param resultCallBack resultCallBack
     */
    public void setWallSwitchOnOffs(int did, SparseArray<Integer> onoffs, ResultCallBack resultCallBack) {
        // One byte carries all four channels, so channels missing from onoffs are marked invalid
        // instead of being turned off.
        byte[] data = new byte[1];
        int[] valids = new int[4];
        int[] conOnoffs = new int[4];
        for (int i = 0; i < 4; i++) {
            // Only keys 1 to 4 are read, so keys 0 and 5 and above are ignored.
            if (onoffs.get(i + 1) != null) {
                valids[i] = 1;
                // Values must be 0 or 1. Any other number adds a digit that parseInt with radix 2
                // rejects with NumberFormatException, which reaches the caller.
                conOnoffs[i] = onoffs.get(i + 1);
            }
        }
        // 高4位为有效位, 低4位为开关位
        data[0] = (byte) Integer.parseInt(AppHelper.formatLocale(Locale.ENGLISH, "%d%d%d%d%d%d%d%d", valids[3], valids[2], valids[1], valids[0], conOnoffs[3], conOnoffs[2], conOnoffs[1], conOnoffs[0]), 2);
        LogUtils.debug("BaseMeshHelper", "setWallSwitchControlOnoffs() called with: modelId = [" + did + "], onoffs = [" + onoffs + "], resultCallBack = [" + resultCallBack + "]");
        // Switch commands share opcode 0x211E0 and reply 0xE2 with the custom scene setters;
        // subcode 0x20 selects the switch byte.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xe2, data, 1);
        commandParameter.setCommandOpSubcode((byte) 0x20);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 设置所有路开关
     *
     * @param onoffs true:全开 false:全关
     */
    public void setWallSwitchAllOnOff(int did, boolean onoffs, ResultCallBack resultCallBack) {
        // All four channels are marked valid, so the high nibble is 1111: all on packs to 0xFF
        // (the byte -1) and all off to 0xF0.
        SparseArray<Integer> onoffMap = new SparseArray<>();
        onoffMap.put(1, onoffs ? 1 : 0);
        onoffMap.put(2, onoffs ? 1 : 0);
        onoffMap.put(3, onoffs ? 1 : 0);
        onoffMap.put(4, onoffs ? 1 : 0);
        byte[] data = new byte[1];
        int[] valids = new int[4];
        int[] conOnoffs = new int[4];
        for (int i = 0; i < 4; i++) {
            if (onoffMap.get(i + 1) != null) {
                valids[i] = 1;
                conOnoffs[i] = onoffMap.get(i + 1);
            }
        }
        // Same packing as setWallSwitchOnOffs, repeated inline here on the full map.
        data[0] = (byte) Integer.parseInt(AppHelper.formatLocale(Locale.ENGLISH, "%d%d%d%d%d%d%d%d", valids[3], valids[2], valids[1], valids[0], conOnoffs[3], conOnoffs[2], conOnoffs[1], conOnoffs[0]), 2);
        LogUtils.debug("BaseMeshHelper", "setWallSwitchControlOnoffs() called with: modelId = [" + did + "], onoffs = [" + onoffMap + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter commandParameter = buildCommand(did, 0x211E0, 0xe2, data, 1);
        commandParameter.setCommandOpSubcode((byte) 0x20);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 第一路开关
     *
     * @param did
     * @param onoff
     * @param resultCallBack
     */
    public void controlOnOffChannel1(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlOnOff1() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        //opcode = 0x211E0,subcode = 0x20
        SparseArray<Integer> map = new SparseArray<>();
        // Only channel 1 is marked valid: on gives 0x11 and off gives 0x10, and the other channels
        // keep their state.
        map.put(1, onoff ? 1 : 0);
        setWallSwitchOnOffs(did, map, resultCallBack);
    }

    /**
     * 第二路开关
     *
     * @param did
     * @param onoff
     * @param resultCallBack
     */
    public void controlOnOffChannel2(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlOnOff2() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        //opcode = 0x211E0,subcode = 0x20
        SparseArray<Integer> map = new SparseArray<>();
        // Only channel 2 is marked valid: on gives 0x22 and off gives 0x20.
        map.put(2, onoff ? 1 : 0);
        setWallSwitchOnOffs(did, map, resultCallBack);
    }

    /**
     * 第三路开关
     *
     * @param did
     * @param onoff
     * @param resultCallBack
     */
    public void controlOnOffChannel3(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlOnOff3() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        //opcode = 0x211E0,subcode = 0x20
        SparseArray<Integer> map = new SparseArray<>();
        // Only channel 3 is marked valid: on gives 0x44 and off gives 0x40.
        map.put(3, onoff ? 1 : 0);
        setWallSwitchOnOffs(did, map, resultCallBack);
    }

    /**
     * 第四路开关
     *
     * @param did
     * @param onoff
     * @param resultCallBack
     */
    public void controlOnOffChannel4(int did, boolean onoff, ResultCallBack resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "controlOnOff4() called with: modelId = [" + did + "], onoff = [" + onoff + "], resultCallBack = [" + resultCallBack + "]");
        //opcode = 0x211E0,subcode = 0x20
        SparseArray<Integer> map = new SparseArray<>();
        // Only channel 4 is marked valid: on gives 0x88 (the byte -120) and off gives 0x80.
        map.put(4, onoff ? 1 : 0);
        setWallSwitchOnOffs(did, map, resultCallBack);
    }

    /**
     * 发送f8命令
     *
     * @param did
     * @param op
     * @param sub
     * @param resultCallBack
     */
    public void commonF8Control2(OPType op, int did, int sub, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "commonF8Control() called with: opType = [" + op + "], modelId = [" + did + "], subCode = [" + sub + "], params = [" + Arrays.toString(params) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter commandParameter;
        if (op == OPType.GET) {
            // GET ignores params and sends an empty payload, waiting for reply 0xFB;
            // sendF8Command, by contrast, waits for 0x211FB.
            commandParameter = buildCommand(did, 0x211F8, 0xFB, new byte[]{}, 1);
        } else if (op == OPType.SET) {
            commandParameter = buildCommand(did, 0x211F9, 0xFB, params, 1);
            // Only the SET branch sets a timeout, 5000 in the units used by the SDK; the other
            // branches keep whatever default MeshCommandParameter has.
            commandParameter.setCommandTimeout(5000);
        } else if (op == OPType.SET_NOACK) {
            // A response opcode of 0 leaves the reply opcode unset, and the ack count is 0.
            commandParameter = buildCommand(did, 0x211FA, 0x00, params, 0);
        } else {
            // STATE returns here, so no command is built or sent and the callback is left
            // untouched.
            return;
        }
        // sub is cut to one byte, so 256 would be sent as subcode 0.
        commandParameter.setCommandOpSubcode((byte) sub);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送通用命令
     *
     * @param op
     * @param did
     * @param sub
     * @param params
     * @param resultCallBack
     */
    public void commonControl(OPType op, int did, int sub, byte[] params, ResultCallBack<byte[]> resultCallBack) {
        LogUtils.debug("BaseMeshHelper", "commonControl() called with: opType = [" + op + "], modelId = [" + did + "], subCode = [" + sub + "], params = [" + Arrays.toString(params) + "], resultCallBack = [" + resultCallBack + "]");
        MeshCommandParameter commandParameter;
        if (op == OPType.GET) {
            // GET sends an empty payload on 0x211F0; params is ignored.
            commandParameter = buildCommand(did, 0x211F0, 0xF3, new byte[]{}, 1);
        } else if (op == OPType.SET || op == OPType.SET_NOACK) {
            // SET_NOACK is built the same way as SET, with reply 0xF3 and ack count 1.
            commandParameter = buildCommand(did, 0x211F1, 0xF3, params, 1);
        } else {
            // STATE sends nothing, as in commonF8Control2.
            return;
        }
        commandParameter.setCommandOpSubcode((byte) sub);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送自定义命令
     *
     * @param did
     * @param opCode
     * @param params
     * @param resultCallBack
     */
    public void sendCustomCommand(int did, int opCode, byte[] params, ResultCallBack resultCallBack) {
        // Opcode 0x211F4 with reply 0x211F7; opCode is cut to one byte and used as the subcode,
        // not as the mesh opcode.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F4, 0x211F7, params, 1);
        commandParameter.setCommandOpSubcode((byte) opCode);
        sendCommand(resultCallBack, commandParameter);
    }

    /**
     * 发送f8命令
     *
     * @param did
     * @param opCode
     * @param params
     * @param resultCallBack
     */
    public void sendF8Command(int did, int opCode, byte[] params, ResultCallBack resultCallBack) {
        // Uses the same opcode as the GET branch of commonF8Control2 but sends the caller's params
        // and waits for 0x211FB.
        MeshCommandParameter commandParameter = buildCommand(did, 0x211F8, 0x211FB, params, 1);
        commandParameter.setCommandOpSubcode((byte) opCode);
        sendCommand(resultCallBack, commandParameter);
    }

    private void sendCommand(ResultCallBack resultCallBack, MeshCommandParameter parameter) {
        //判断参数是否可用
        if (parameter == null || resultCallBack == null) {
            LogUtils.debug("BaseMeshHelper", "controlCommand() called with: resultCallBack = [" + resultCallBack + "], parameter = [" + parameter + "]");
            return;
        }
        // Hands the parameter and callback to the SDK; any reply or error reaches the caller only
        // through that callback.
        SYSdk.getSigMeshInstance().controlCommand(parameter, resultCallBack);
    }

    /**
     * 构建命令参数
     *
     * @param did
     * @param opCode
     * @param params
     * @return
     */
    protected MeshCommandParameter buildCommand(int did, int opCode, int responseOpCode, byte[] params, int ackCount) {
        MeshCommandParameter tempCommandParameter;
        try {
            // Stays 0 when the control mode is neither device nor group, and the command is then
            // built with address 0.
            int lDid = 0;
            if (did == 0) {
                // did 0 is sent to 0xFFFF, the mesh all-nodes address, without any cache lookup.
                lDid = 0xffff;
            } else if (getControlMode() == 2) {
                // In device mode did is the cache id, not the mesh address; the address comes from
                // the cached DeviceModel.
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(did);
                if (deviceForId == null) {
                    // A cache miss returns a parameter with no address, opcode or payload set. It
                    // is not null, so sendCommand still passes it to the SDK.
                    return new MeshCommandParameter();
                }
                lDid = deviceForId.getLocaDid();
                // Only the first 12 characters of the product id are compared below.
                String productId = AppHelper.substringSafe(deviceForId.getProductId(), 0, 12);
                // 按操作码调整元素地址
                if ((opCode == Opcode.LIGHT_CTL_TEMP_SET_NOACK.getValue() || opCode == Opcode.LIGHT_CTL_TEMP_SET.getValue()) && !"000102040001".equals(productId)) {
                    lDid += 1;
                } else if (opCode == Opcode.LIGHT_HSL_SAT_SET.getValue() || opCode == Opcode.LIGHT_HSL_SAT_SET_NOACK.getValue()) {
                    lDid += 3;
                }
                // An address below 1 is only logged; the command is still built with it.
                if (lDid < 1) {
                    LogUtils.error("BaseMeshHelper", "log--------------------buildCmd address=" + lDid);
                }
            } else if (getControlMode() == 1) {
                // In group mode did is looked up as a group and its local group id becomes the
                // address.
                GroupModel groupForId = SYSdk.getCacheInstance().getGroupForId(did);
                if (groupForId == null) {
                    return new MeshCommandParameter();
                }
                lDid = groupForId.getGroupLocalId();
                if (lDid < 1) {
                    LogUtils.error("BaseMeshHelper", "log--------------------buildCmd address=" + lDid);
                }
            } else {
                // Other modes only log an error; lDid stays 0 and the command is still built.
                LogUtils.error("BaseMeshHelper", "buildCmd() called with: 蓝牙控制非群组 、非设备 暂不支持");
            }
            LogUtils.debug("BaseMeshHelper", "buildCmd() called with: modelId = [" + did + "], opCode = [" + opCode + "], address = [" + lDid + "]");
            tempCommandParameter = new MeshCommandParameter();
            // Callers pass 0 for commands with no expected reply, leaving the response opcode at
            // the parameter's default.
            if (responseOpCode != 0) {
                tempCommandParameter.setCommandResponseOpcode(responseOpCode);
            }
            tempCommandParameter.setCommandAddress(lDid);
            tempCommandParameter.setCommandOpcode(opCode);
            tempCommandParameter.setCommandParams(params);
            // The ack count given by each caller is stored as the repeat maximum.
            tempCommandParameter.setCommandRepMax(ackCount);
            // Every command is built with a command space of 0.
            tempCommandParameter.setCommandSpace(0);
        } catch (Exception e) {
            // Any exception from getControlMode or the cache lookup is printed, and a blank
            // parameter is returned instead.
            e.printStackTrace();
            tempCommandParameter = new MeshCommandParameter();
        }
        return tempCommandParameter;
    }

    public void showBleControlError(String cDeCode) {
        // Null or empty codes are ignored. Only codes 108 to 111 pass a string resource to CommonUtils.showToast,
        // and any other code does nothing.
        if (TextUtils.isEmpty(cDeCode))
            return;
        // Matching is exact through String.equals, so a code with spaces, such as " 108", shows
        // nothing.
        if (cDeCode.equals("108")) {
            CommonUtils.showToast(R.string.ble_control_error1);
        } else if (cDeCode.equals("109")) {
            CommonUtils.showToast(R.string.ble_control_error2);
        } else if (cDeCode.equals("110")) {
            CommonUtils.showToast(R.string.ble_control_error3);
        } else if (cDeCode.equals("111")) {
            CommonUtils.showToast(R.string.string_ble_control_error4);
        }
    }
}
