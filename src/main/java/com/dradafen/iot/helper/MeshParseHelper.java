/*
 * Decodes raw mesh status messages into string attributes on a device's attribute map.
 * `parseStatus` is the entry point. It first obtains the map through `getDeviceAttrs`, then picks
 * a branch by opcode. The generic light opcodes are decoded in place as little-endian 16-bit
 * fields. Opcodes 0xe4/0x211e4 go to a per-product decoder chosen from the category and
 * subcategory hex strings that the SDK resource manager returns for the product id. Opcodes 0xf3
 * and 0xfb are split further by their first byte, and one 0xfb case sends a time reply back
 * through `BleDeviceHelper`. Every write overwrites the previous value for that key. An exception
 * is caught and printed, so writes made before it stay in the map.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.iot.manager.pid.ProductType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.Opcode;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Its only field is the singleton reference, so each parse works only on the map and bytes passed
 * in, and the map carries state from one message to the next.
 */
public class MeshParseHelper {
    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of `getInstance`
     * sees a fully constructed object.
     */
    private static volatile MeshParseHelper instance;

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static MeshParseHelper getInstance() {
        if (instance == null) {
            synchronized (MeshParseHelper.class) {
                if (instance == null) {
                    instance = new MeshParseHelper();
                }
            }
        }
        return instance;
    }

    // 基础设备
    private void parseBasicStatus(LinkedHashMap deviceAttrs, byte[] params) {
        int status = params[0] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_STATUS, String.valueOf(status));

        int percent = params[1] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.CTRL_PERCENT, String.valueOf(percent));

        int status1 = params[2] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(status1));

        int devError = params[3] & 0xff;
        deviceAttrs.put(DeviceStateAttrKey.DEV_ERROR, String.valueOf(devError));

        // Run time is a little-endian 32-bit value in bytes 4–7. For example, 0x10, 0x27, 0x00,
        // 0x00 gives 0x2710 = 10000. If byte 7 is 0x80 or more, the int is negative.
        int runTime = (params[7] & 0xff) << 24 | (params[6] & 0xff) << 16 | (params[5] & 0xff) << 8 | (params[4] & 0xff);
        deviceAttrs.put(DeviceStateAttrKey.RUN_TIME, String.valueOf(runTime));

        // Marks this state as decoded from a mesh message. The 0xfb subcode 8 branch sets the same
        // marker.
        deviceAttrs.put(DeviceStateAttrKey.FROM_BLE, String.valueOf(1));
    }

    // 灯条及按键状态
    private void parseLedStatus(LinkedHashMap deviceAttrs, byte[] params) {
        int onMode = LanguageUtils.getBit(params[0], 0);
        int onLum = params[0] >> 1;
        int offMode = LanguageUtils.getBit(params[1], 0);
        int offLum = params[1] >> 1;

        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(onLum));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(offLum));

        deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(onMode));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(offMode));

        // Bytes 2–5 fill `KEY_STATE1` to `KEY_STATE4` as signed byte values, so 0xff is stored as
        // "-1". The method therefore needs at least 6 bytes.
        String[] putKeys = new String[]{DeviceStateAttrKey.KEY_STATE1, DeviceStateAttrKey.KEY_STATE2, DeviceStateAttrKey.KEY_STATE3, DeviceStateAttrKey.KEY_STATE4};
        for (int i = 0; i < putKeys.length; i++) {
            deviceAttrs.put(putKeys[i], String.valueOf(params[i + 2]));
        }
    }

    // 按键状态
    private void parseKeyStates(LinkedHashMap deviceAttrs, byte[] params) {
        // Byte 0 is skipped. Bytes 1 and 2 become `KEY_STATE1` and `KEY_STATE2` as signed values,
        // so at least 3 bytes are required.
        String[] doorKeys = new String[]{DeviceStateAttrKey.KEY_STATE1, DeviceStateAttrKey.KEY_STATE2};
        for (int i = 0; i < doorKeys.length; i++) {
            deviceAttrs.put(doorKeys[i], String.valueOf(params[i + 1]));
        }
    }

    /**
     * Decodes one status byte into up to four channel states. Each of `bits[0]`–`bits[3]` gates
     * whether its paired value in `bits[4]`–`bits[7]` is written to `STATUS4`–`STATUS1`. Which
     * physical bit each index holds follows `LanguageUtils.byteToBits`. Exceptions are caught
     * here, so `parseStatus` still reaches its final log.
     */
    private static void parseBinaryStatus( LinkedHashMap deviceAttrs, byte[] params) {
        try {
            // Byte 0 is used for a 1-byte array or for 5 or more bytes. For 2 to 4 bytes the last
            // byte is used. An empty array throws and is caught below.
            byte opParams = params[0];
            if (params.length == 2) {
                opParams = params[1];
            }
            if (params.length == 3) {
                opParams = params[2];
            }
            if (params.length == 4) {
                opParams = params[3];
            }
            byte[] bits = LanguageUtils.byteToBits(opParams);
            if (bits[3] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(bits[7]));
            }
            if (bits[2] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(bits[6]));
            }
            if (bits[1] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(bits[5]));
            }
            if (bits[0] == 1) {
                deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(bits[4]));
            }
            String binaryString = LanguageUtils.byteToBitString(params[0]);
            LogUtils.verbose("MeshParseHelper", "binaryString=" + binaryString);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 解析设备原始状态
     *
     * @param opCode 操作码
     * @param params 状态值
     */
    public boolean parseStatus(DeviceModel deviceModel, int opCode, byte[] params) {
        try {
            LogUtils.debug("MeshParseHelper", "parse() called with: deviceModel = [" + deviceModel.getDeviceId() + "], opcode = [" + opCode + "]  opCode=[0x" + Integer.toHexString(opCode) + "], params = [" + Arrays.toString(params) + "]");
            // The map returned here is the one `getDeviceAttrs` just stored on the model, or the
            // non-empty map the model already returned. All the branches below write into it
            // directly.
            LinkedHashMap<String, String> deviceAttrs = MeshParseHelper.getDeviceAttrs(deviceModel);
            // A 1-byte payload carries the state in byte 0. Any longer payload uses byte 1, and
            // the signed byte value is stored.
            if (opCode == Opcode.G_ONOFF_STATUS.getValue()) {  //开关 (0~1)

                byte onoff;
                if (params.length == 1) {
                    onoff = params[0];
                } else {
                    onoff = params[1];
                }
                LogUtils.debug("MeshParseHelper", "parse() called with: onoff = " + onoff);
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
            } else if (opCode == Opcode.LIGHTNESS_STATUS.getValue()) {  //亮度
                int lightness;
                // Payloads of 4 or more bytes take lightness from bytes 2–3, shorter ones from
                // bytes 0–1, little-endian. For example, 0xff, 0xff gives 65535. A payload under 2
                // bytes throws.
                if (params.length >= 4) {
                    lightness = (params[2] & 0xff) | ((params[3] & 0xff) << 8);
                } else {
                    lightness = (params[0] & 0xff) | ((params[1] & 0xff) << 8);
                }

                LogUtils.debug("MeshParseHelper", "parse() called with: lightness = [" + lightness + "]");
                String mode = deviceAttrs.get(DeviceStateAttrKey.MODE);
                if (mode != null) {
                    try {
                        // The MODE text is parsed as hex. The single digits written elsewhere ("1"
                        // to "3", and 0–7 from the thermostat) read the same in either base. Mode
                        // 2 stores this value as HSL_LIGHTNESS; any other stored mode stores it as
                        // LIGHTNESS.
                        if (parseHex(mode) == 2) {
                            deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lightness));
                        } else {
                            deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no MODE stored yet, the value is written as LIGHTNESS.
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                }
                // Any lightness report clears the scene, so the device is shown as no longer in a
                // scene.
                deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");

            } else if (opCode == Opcode.LIGHT_CTL_TEMP_STATUS.getValue()) {  //白光色温
                // Only lengths 9 and 4 are handled. Length 9 reads bytes 4–5 and length 4 reads
                // bytes 0–1; any other length writes nothing. Despite its name, the local
                // `lightness` holds the value stored under `TEMP`.
                if (params.length == 9) {
                    int lightness = (params[4] & 0xff) | ((params[5] & 0xff) << 8);
                    LogUtils.debug("MeshParseHelper", "parse() called with: cct = [" + lightness + "]");
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(lightness));
                    deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");
                } else if (params.length == 4) {
                    int lightness = (params[0] & 0xff) | ((params[1] & 0xff) << 8);
                    LogUtils.debug("MeshParseHelper", "parse() called with: cct = [" + lightness + "]");
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(lightness));
                    deviceAttrs.put(DeviceStateAttrKey.SCENE, "0");
                    LogUtils.error("MeshParseHelper", "parse: LIGHT_CTL_TEMP_STATUS params.len=" + params.length);
                }


            } else if (opCode == Opcode.SCENE_STATUS.getValue()) {  //场景
                // The scene number comes from bytes 3–4 for a 6-byte payload and from bytes 1–2
                // otherwise. It is used as the key into the manifest's scene map. For example,
                // bytes 0x05, 0x00 select scene 5; if scene 5 is defined, its lightness and
                // temperature are copied. `SCENE` is written whether or not a definition was
                // found.
                BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                int lightness;
                if (params.length == 6) {
                    lightness = (params[3] & 0xff) | ((params[4] & 0xff) << 8);
                } else {
                    lightness = (params[1] & 0xff) | ((params[2] & 0xff) << 8);
                }
                if (manifest != null && manifest.getSceneDetailsMap() != null && manifest.getSceneDetailsMap().get(lightness) != null) {
                    SceneState state = manifest.getSceneDetailsMap().get(lightness);
                    //范围外的值保持上次值不变
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(state.getLightness()));
                    deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(state.getTemp()));
                }
                LogUtils.debug("MeshParseHelper", "parse() called with: scene = [" + lightness + "]");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(lightness));

            } else if (opCode == Opcode.LIGHT_CTL_STATUS.getValue()) {
                // A 9-byte payload carries lightness in bytes 4–5 and temperature in bytes 6–7.
                // Other lengths read them from bytes 0–1 and 2–3. Both values are little-endian.
                if (params.length == 9) {
                    int lightness = (params[4] & 0xff) | ((params[5] & 0xff) << 8);
                    int cct = (params[6] & 0xff) | ((params[7] & 0xff) << 8);
                    //亮度为0时保留之前的亮度和色温
                    if (lightness != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    }
                    LogUtils.debug("MeshParseHelper", "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
                } else {
                    int lightness = (params[0] & 0xff) | ((params[1] & 0xff) << 8);
                    int cct = (params[2] & 0xff) | ((params[3] & 0xff) << 8);
                    //亮度为0时保留之前的亮度和色温
                    if (lightness != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lightness));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(cct));
                    }
                    LogUtils.debug("MeshParseHelper", "parse() called with: lightness = [" + lightness + "], cct = [" + cct + "]");
                }


            } else if (opCode == Opcode.LIGHT_HSL_STATUS.getValue()) { // 彩光
                // All three components are little-endian 16-bit values. They are formatted as four
                // hex digits each in s, l, h order, while `parseDownLightStates2` uses h, s, l
                // order. For example, h=0x0168, s=0xffff, l=0x8000 gives "ffff80000168".
                int h = (params[0] & 0xff) | ((params[1] & 0xff) << 8);
                int s = (params[2] & 0xff) | ((params[3] & 0xff) << 8);
                int l = (params[4] & 0xff) | ((params[5] & 0xff) << 8);

                String hsl = AppHelper.formatLocale(Locale.ENGLISH, "%04x%04x%04x", s, l, h);
                LogUtils.debug("MeshParseHelper", "parse() called with: hsl = [" + hsl + "]");
                deviceAttrs.put(DeviceStateAttrKey.HSL, hsl);

                // These two keys are always set to the fixed 65535 here, whatever the payload
                // held.
                deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(65535));
                deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(65535));

            } else if (opCode == Opcode.LIGHT_HSL_SAT_STATUS.getValue()) { // 彩光
                int saturation;
                // Uses the same byte selection as the lightness branch: bytes 2–3 for 4 or more
                // bytes, otherwise bytes 0–1.
                if (params.length >= 4) {
                    saturation = (params[2] & 0xff) | ((params[3] & 0xff) << 8);
                } else {
                    saturation = (params[0] & 0xff) | ((params[1] & 0xff) << 8);
                }
                LogUtils.debug("MeshParseHelper", "parse() called with: sat = [" + saturation + "]");
                deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(saturation));

            } else if (opCode == 0xe4 || opCode == 0x211e4) {
                // 按产品类型解析完整状态
                String catId = SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId());
                String subCatId = SYSdk.getResourceManager().getSubTypeStringNo0x(deviceModel.getProductId());

                // The SDK returns category ids as hex text without a 0x prefix. A null or non-hex
                // string throws out of this branch before any decoder runs, so nothing is written.
                int catLongId = parseHex(catId);
                int subCatLongId = parseHex(subCatId);
                // Order matters. The 0x9/0x7 and 0x9/0x8 pairs are tested before the plain 0x9
                // category. The three `ProductType` indices are tested before the literal category
                // checks, so a category equal to one of them never reaches the later branches.
                // Unmatched categories write nothing.
                if (catLongId == 0x9 && subCatLongId == 0x7) {
                    deviceModel.getDeviceId();
                    parseLedStatus(deviceAttrs, params);
                } else if (catLongId == 0x9 && subCatLongId == 0x8) {
                    deviceModel.getDeviceId();
                    parseKeyStates(deviceAttrs, params);
                } else {
                    if (catLongId == ProductType.SOCKET.getIndex()
                            || catLongId == ProductType.PANEL.getIndex()
                            || catLongId == ProductType.WALL_SWITCH.getIndex()) {
                        deviceModel.getDeviceId();
                        parseBinaryStatus(deviceAttrs, params);
                    } else if (catLongId == 0x4 && subCatLongId == 0x23) {
                        //处理雷达传感器
                        MeshParseHelper.parseRadarStatus(deviceModel.getDeviceId(), deviceAttrs, params);
                    } else if (catLongId == ProductType.LIGHT.getIndex()) {
                        // Light-category products use the work-mode layout decoded by
                        // `parseDownLightStates2`.
                        MeshParseHelper.parseDownLightStates2(deviceModel.getDeviceId(), deviceAttrs, params);
                    } else if (catLongId == 0x9) {
                        deviceModel.getDeviceId();
                        parseLightStatus(deviceAttrs, params);
                    } else if (catLongId == 0x5) {
                        deviceModel.getDeviceId();
                        // Category 0x5 uses the fixed 8-byte layout decoded by `parseBasicStatus`.
                        parseBasicStatus(deviceAttrs, params);
                    } else if (catLongId == 0xa && subCatLongId == 0x9) {
                        //处理温控器状态
                        MeshParseHelper.parseThermostatStatus2(deviceModel.getDeviceId(), deviceAttrs, params);
                    }
                }
            } else if (opCode == 0xe2 || opCode == 0x211e2) {
                // Only payloads whose first byte is 32 (0x20) are decoded. For lengths 2 to 4,
                // `parseBinaryStatus` then reads the last byte.
                if ((params[0] & 0xff) == 32) {
                    deviceModel.getDeviceId();
                    parseBinaryStatus(deviceAttrs, params);
                }
            } else if (opCode == 0xf3 || opCode == 0x211f3) {
                // Byte 0 selects which attribute this message updates. Unknown types write
                // nothing.
                int type = params[0] & 0xff;
                if (type == 1) { // 拨动开关
                    int index = params[1] & 0xff;
                    int status = params[2] & 0xff;
                    // Byte 1 indexes the `STATUS1_4` key array. An index outside that array throws
                    // to the outer catch and nothing is written.
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1_4[index], String.valueOf(status));
                } else if (type == 2) {
                    byte result1 = params[1];
                    // Bits 0–3 of byte 2, as read by `LanguageUtils.getBit`, become `STATUS1` to
                    // `STATUS4`. Byte 1 is not used for any key.
                    int switchBits = params[2] & 0xff; // 拨动开关
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(LanguageUtils.getBit(switchBits, 0)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(LanguageUtils.getBit(switchBits, 1)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(LanguageUtils.getBit(switchBits, 2)));
                    deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(LanguageUtils.getBit(switchBits, 3)));
                } else if (type == 0x43) { // 灯条亮度
                    int index = params[1] & 0xff;
                    int value = params[2] & 0xff;
                    // A non-zero byte 1 selects the on-state luminance and zero selects the
                    // off-state luminance. Byte 2 is the value in both cases.
                    if (index != 0) {
                        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(value));
                    } else {
                        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(value));
                    }
                } else if (type == 0x45) { // 灯条模式
                    int value = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(value));
                } else if (type == 0x48) { // motor震动模式
                    // Types 0x48 and 0x4b both write `MOTOR_SHAKE_MODE`. Type 0x48 reads byte 2
                    // and type 0x4b reads byte 1.
                    int mode = params[2] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(mode));
                } else if (type == 0x4b) {
                    int mode = params[1] & 0xff;//motor震动强度
                    deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(mode));
                } else if (type == 0x4c) {
                    byte result1 = params[1];// inching 0x00
                    int inchingBits = params[2] & 0xff; // inching
                    // The four low bits of byte 2 are rebuilt into a nibble, and 0xff00 is OR-ed
                    // in before the cast to short, so the stored value is negative. For example, a
                    // nibble of 0x5 gives 0xff05, which is stored as "-251".
                    short mode = (short) (LanguageUtils.getBit(inchingBits, 0) | LanguageUtils.getBit(inchingBits, 1) << 1 | LanguageUtils.getBit(inchingBits, 2) << 2 | LanguageUtils.getBit(inchingBits, 3) << 3 | 0xff00);

                    deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(mode));
                } else if (type == 0x4D) {
                    int lum = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                } else if (type == 0x4F) {
                    int plusIndex = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(plusIndex));
                } else if (type == 0x50) {
                    int minusIndex = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(minusIndex));
                } else if (type == 0x55) {
                    int onMode = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(onMode));
                }
            } else if (opCode == 0xfb || opCode == 0x211fb) {
                // Subcode 8 uses the same field layout as `parseBasicStatus`, shifted one byte
                // right because byte 0 holds the subcode. It therefore needs at least 9 bytes.
                int subCode = params[0] & 0xff;
                if (subCode == 8) {
                    int status = params[1] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.CTRL_STATUS, String.valueOf(status));
                    int percent = params[2] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.CTRL_PERCENT, String.valueOf(percent));
                    int status1 = params[3] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(status1));
                    int devError = params[4] & 0xff;
                    deviceAttrs.put(DeviceStateAttrKey.DEV_ERROR, String.valueOf(devError));
                    int runTime = (params[8] & 0xff) << 24 | (params[7] & 0xff) << 16 | (params[6] & 0xff) << 8 | (params[5] & 0xff);
                    deviceAttrs.put(DeviceStateAttrKey.RUN_TIME, String.valueOf(runTime));
                    deviceAttrs.put(DeviceStateAttrKey.FROM_BLE, String.valueOf(1));
                } else {
                    if (subCode == 10) {
                        // This is the only path that returns false. It skips the final log and
                        // leaves the map untouched.
                        return false;
                    }
                    if (subCode == 11) {
                        LogUtils.debug("MeshParseHelper", "parse() called with:subCode==0x0B , opcode = [" + opCode + "], params = [" + Arrays.toString(params) + "]");
                        // 设备请求同步时间：下发星期和当前时分
                        if (params[2] == 8) {
                            // When byte 2 is 8, a 4-byte reply is sent under subcode 11 with the
                            // current weekday index, hour and minute in bytes 1–3. The send is
                            // asynchronous and both callbacks only log, so the map is never
                            // changed here and the return value does not wait for the reply.
                            byte[] sendbackBytes = new byte[4];
                            sendbackBytes[0] = 7;
                            sendbackBytes[1] = (byte) CommonUtil.getWeekDayIndex();
                            int[] nowHourmin = TimeUtil.getNowHMtoInt();
                            sendbackBytes[2] = (byte) nowHourmin[0];
                            sendbackBytes[3] = (byte) nowHourmin[1];
                            LogUtils.debug("MeshParseHelper", "温控器同步时间下发参数：" + Arrays.toString(sendbackBytes));
                            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET, deviceModel.getDeviceId(), 11, sendbackBytes, new ResultCallBack<byte[]>() {
                                @Override
                                public void onError(String code, String msg) {
                                    LogUtils.debug("MeshParseHelper", "温控器同步时间失败 onError() called with: s=" + code + "; s1=" + msg);
                                }

                                @Override
                                public void onSuccess(byte[] bytes) {
                                    LogUtils.debug("MeshParseHelper", "温控器同步时间成功 onSuccess() called with: bytes = [" + bytes + "]");
                                }
                            });
                        }
                    } else if (subCode == 12) {
                        LogUtils.debug("MeshParseHelper", "parse() called with:subCode==0x0C , opcode = [" + opCode + "], params = [" + Arrays.toString(params) + "]");
                        // A wake byte of 0 changes nothing. A value of 1 stores 1. Any other
                        // non-zero value stores 0, and a value of 2 also sets the model's local
                        // status to 9.
                        byte wakeUp = params[2];
                        if (wakeUp != 0) {
                            deviceAttrs.put(DeviceStateAttrKey.WAKE_UP, String.valueOf(wakeUp == 1 ? 1 : 0));
                            if (wakeUp == 2) {
                                deviceModel.setLocalStatus(9);
                            }
                        }
                    } else if (subCode == 15) {
                        LogUtils.debug("MeshParseHelper", "parse() called with:subCode==0x0F , opcode = [" + opCode + "], params = [" + Arrays.toString(params) + "]");
                        byte value = params[1];
                    }
                }
            }
            // This log is reached only when no exception was thrown above.
            LogUtils.debug("MeshParseHelper", "parse() called with: deviceModel = [" + deviceModel.getDeviceId() + "], deviceAttrs = [" + deviceAttrs + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned even after a caught exception, so callers cannot tell a partial decode
        // from a full one.
        return true;

    }

    private static void parseRadarStatus(int did, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        // Needs at least 6 bytes. Only byte 0, byte 4 and byte 5 end up in the map, under
        // `STATUS`, `SLEEP_DELAY` and `RADAR` respectively.
        byte onOff = params[0];
        byte motor = params[1];
        byte stop = params[2];
        byte state = params[3];
        byte unit = params[4];

        // Masking and casting back to byte leaves the signed value unchanged, so 0xc8 is stored as
        // "-56".
        byte ramp = (byte) (params[4] & 0xff);
        byte radarSwitch = (byte) (params[5] & 0xff);

        deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onOff));
        deviceAttrs.put(DeviceStateAttrKey.RADAR, String.valueOf(radarSwitch));
        deviceAttrs.put(DeviceStateAttrKey.SLEEP_DELAY, String.valueOf(ramp));
        LogUtils.debug("MeshParseHelper", "parseThermostatStatus() called with: did = [" + did + "], deviceAttrs = [" + deviceAttrs + "], data = [" + params + "]");


    }

    /**
     * 温控器状态2
     */
    private static void parseThermostatStatus2(int did, LinkedHashMap<String, String> deviceAttrs, byte[] params) {
        byte env_temp_i = params[0];
        byte env_temp_f = params[1];
        byte set_temp_i = params[2];
        byte set_temp_f = params[3];
        byte lighness = params[4];
        // Byte 5 packs on/off in bit 0, child lock in bit 1, mode in bits 2–4 and speed in bits
        // 5–7. For example, 0x2d gives on/off 1, lock 0, mode 3 and speed 1. The masks are applied
        // after sign extension, so a negative byte still decodes to the same small values.
        byte mode_child = params[5];
        int onoff = LanguageUtils.getBit(mode_child, 0);
        int childlock = LanguageUtils.getBit(mode_child, 1);
        int mode = (mode_child & 0x1c) >> 2;
        int temp_par3 = (mode_child & 0xe0) >> 5;

        deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
        deviceAttrs.put(DeviceStateAttrKey.CHILD_LOCK, String.valueOf(childlock));
        deviceAttrs.put(DeviceStateAttrKey.MODE, String.valueOf(mode));
        deviceAttrs.put(DeviceStateAttrKey.SPEED, String.valueOf(temp_par3));


        // The integer and fraction bytes are joined as decimal text. Bytes 23 and 5 give 23.5,
        // while 23 and 25 give 23.25, so the fraction byte is read as digits, not as hundredths. A
        // negative fraction byte yields text such as "23.-3", which throws after the four keys
        // above are already written.
        double env_temp = Double.parseDouble(env_temp_i + "." + env_temp_f);
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE, String.valueOf(env_temp));
        double set_temp = Double.parseDouble(set_temp_i + "." + set_temp_f);
        deviceAttrs.put(DeviceStateAttrKey.TEMPERATURE_SET, String.valueOf(set_temp));
        // The lightness byte is stored as a signed value.
        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lighness));

        LogUtils.debug("MeshParseHelper", "parseThermostatStatus() called with: did = [" + did + "], deviceAttrs = [" + deviceAttrs + "], data = [" + params + "]");
    }

    /**
     * A non-null, non-empty map already on the model is reused as returned. An empty or missing
     * map is replaced by the cached `DeviceState` attributes, or by a new map if no state is
     * cached. The replacement is stored on the model so later messages find it.
     */
    public static LinkedHashMap<String, String> getDeviceAttrs(DeviceModel deviceModel) {
        LinkedHashMap<String, String> deviceAttrs = deviceModel.getDeviceAttrs();
        if (deviceAttrs == null || deviceAttrs.size() == 0) {
            DeviceState state = DeviceState.getCachedState(deviceModel.getDeviceId());
            if (state != null) {
                deviceAttrs = state.getAttrs();
            } else {
                deviceAttrs = new LinkedHashMap<>();
            }
            deviceModel.setDeviceAttrs(deviceAttrs);
        } else {
            LogUtils.debug("MeshParseHelper", "parse() called with: 当前设备状态不为空，复用之前的状态map");
        }

        return deviceAttrs;
    }

    /**
     * Parses the whole string as base 16 and throws `NumberFormatException` for null or non-hex
     * text. Note that "10" reads as 16, not 10.
     */
    private int parseHex(String hexStr) {
        return Integer.parseInt(hexStr, 16);
    }

    /**
     * 解析开关、灯条及按键状态
     */
    private void parseLightStatus(LinkedHashMap deviceAttrs, byte[] params) {
        // Needs at least 11 bytes. Byte 0 is read but not stored. Bytes 2–10 are taken unsigned
        // and stored one per key.
        byte stateOnoff = params[0];
        int state = (int) params[1] & 0xff;
        int light_on = (int) params[2] & 0xff;
        int light_off = (int) params[3] & 0xff;
        int rgb_on = (int) params[4] & 0xff;
        int rgb_off = (int) params[5] & 0xff;
        int rgb_shock = (int) params[6] & 0xff;

        int rgb_type = (int) params[7] & 0xff;
        int rgb_lum = (int) params[8] & 0xff;
        int rgb_plus = (int) params[9] & 0xff;
        int rgb_subtract = (int) params[10] & 0xff;

        // Bits 0–3 of byte 1 map to `STATUS1` to `STATUS4`, as read by `LanguageUtils.getBit`.
        int status1 = LanguageUtils.getBit(state, 0);
        int status2 = LanguageUtils.getBit(state, 1);
        int status3 = LanguageUtils.getBit(state, 2);
        int status4 = LanguageUtils.getBit(state, 3);

        int light_onInt = light_on;
        int light_offInt = light_off;
        int rgb_onInt = rgb_on;
        int rgb_offInt = rgb_off;
        int rgb_shockInt = rgb_shock;
        int rgb_lumInt = rgb_lum;
        int rgb_plusInt = rgb_plus;
        int rgb_subtractInt = rgb_subtract;

        int rgbType1 = LanguageUtils.getBit(rgb_type, 0);
        int rgbType2 = LanguageUtils.getBit(rgb_type, 1);
        int rgbType3 = LanguageUtils.getBit(rgb_type, 2);
        int rgbType4 = LanguageUtils.getBit(rgb_type, 3);
        // The low nibble of byte 7 is OR-ed with 0xf00, so the short stays positive. A nibble of
        // 0x5 gives 0x0f05, stored as "3845". This differs from the 0xff00 form used for `TYPE` in
        // the 0xf3 branch.
        short rgbTypeInt = (short) (rgbType1 | rgbType2 << 1 | rgbType3 << 2 | rgbType4 << 3 | 0xf00);
        deviceAttrs.put(DeviceStateAttrKey.STATUS1, String.valueOf(status1));
        deviceAttrs.put(DeviceStateAttrKey.STATUS2, String.valueOf(status2));
        deviceAttrs.put(DeviceStateAttrKey.STATUS3, String.valueOf(status3));
        deviceAttrs.put(DeviceStateAttrKey.STATUS4, String.valueOf(status4));
        deviceAttrs.put(DeviceStateAttrKey.LED_ON_LUM, String.valueOf(light_onInt));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_LUM, String.valueOf(light_offInt));
        deviceAttrs.put(DeviceStateAttrKey.LED_ON_MODE, String.valueOf(rgb_onInt));
        deviceAttrs.put(DeviceStateAttrKey.LED_OFF_MODE, String.valueOf(rgb_offInt));
        deviceAttrs.put(DeviceStateAttrKey.MOTOR_SHAKE_MODE, String.valueOf(rgb_shockInt));
        deviceAttrs.put(DeviceStateAttrKey.TYPE, String.valueOf(rgbTypeInt));
        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(rgb_lumInt));
        deviceAttrs.put(DeviceStateAttrKey.PLUS_INDEX, String.valueOf(rgb_plusInt));
        deviceAttrs.put(DeviceStateAttrKey.MINUS_INDEX, String.valueOf(rgb_subtractInt));
    }

    /**
     * 解析灯具状态（白光、彩光、场景）
     */
    private static void parseDownLightStates2(int did, LinkedHashMap<String, String> deviceAttrs, byte[] data) {
        try {
            int lum = 0;
            int onoff = 0;
            int workMode = 0;
            // The low nibble of byte 0 is on/off. The shift runs before the mask on the
            // sign-extended byte, so a first byte of 0x91 gives a work mode of 249, which matches
            // no branch and writes nothing. Lum is little-endian from bytes 1–2.
            onoff = (int) (data[0]) & 0xf;
            workMode = (int) (data[0]) >> 4 & 0xff;
            lum = (int) (data[1]) & 0xff;
            lum = lum | ((int) (data[2]) & 0xff) << 8;
            LogUtils.debug("MeshParseHelper", "parseDownLightStates() called with: data[0] = [" + Integer.toBinaryString(data[0]) + "]  onoff=[" + onoff + "] workMode=" + workMode + "lum=[" + lum + "]");
            if (workMode == 1) {
                int temp = 0;
                // Mode 1 reads temperature from bytes 3–4. The stored `MODE` "1" later makes
                // `LIGHTNESS_STATUS` reports go to `LIGHTNESS`.
                temp = (int) (data[3]) & 0xff;
                temp = temp | ((int) (data[4]) & 0xff) << 8;
                LogUtils.info("MeshParseHelper", "parseState() called with: modelId = [" + did + "], lum = [" + lum + "] temp = [" + temp + "]");
                //开灯时才更新亮度
                if (onoff == 1) {
                    deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                }
                deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.MODE, "1");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            } else if (workMode == 2) {
                int hsl_l = 0;
                int h = 0;
                int sat = 0;
                // Mode 2 needs at least 9 bytes: l in bytes 3–4, h in 5–6 and s in 7–8, all
                // little-endian. Bytes 9–10 add a separate saturation value only when present.
                hsl_l = ((int) (data[3]) & 0xff);
                hsl_l = hsl_l | ((int) (data[4]) & 0xff) << 8;
                h = (int) (data[5]) & 0xff;
                h = h | ((int) (data[6]) & 0xff) << 8;
                sat = (int) (data[7]) & 0xff;
                sat = sat | ((int) (data[8]) & 0xff) << 8;
                if (data.length >= 11) {
                    int hslSaturation = 0;
                    hslSaturation = (int) (data[9]) & 0xff;
                    hslSaturation = hslSaturation | ((int) (data[10]) & 0xff) << 8;
                    deviceAttrs.put(DeviceStateAttrKey.HSL_SATURATION, String.valueOf(hslSaturation));
                    LogUtils.debug("MeshParseHelper", "parseColor() called with: h = [" + h + "], s = [" + sat + "], l = [" + hsl_l + "] " + "satuation=[" + hslSaturation + "]");

                } else {
                    LogUtils.debug("MeshParseHelper", "parseColor() called with: h = [" + h + "], s = [" + sat + "], l = [" + hsl_l + "] ");
                }

                // The hex string is built in h, s, l order, four hex digits each.
                String hsl = AppHelper.formatLocale(Locale.ENGLISH, "%04x%04x%04x", h, sat, hsl_l);
                try {
                    String prodId = SYSdk.getCacheInstance().getDeviceForId(did).getProductId();
                    try {
                        String firstFour = AppHelper.substringSafe(prodId, 8, 12);
                        String leidx = AppHelper.substringSafe(prodId, 12, 14);
                        int caseLevel = Integer.parseInt(leidx, 16);
                        if (firstFour.equalsIgnoreCase("000E") || !firstFour.equalsIgnoreCase("0011") || caseLevel == 1) {

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // `HSL_LIGHTNESS` takes lum from bytes 1–2, not the l value decoded from bytes
                // 3–4.
                deviceAttrs.put(DeviceStateAttrKey.HSL_LIGHTNESS, String.valueOf(lum));
                deviceAttrs.put(DeviceStateAttrKey.HSL, hsl);
                //彩光开关标志位
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                // The stored `MODE` "2" later makes `LIGHTNESS_STATUS` reports go to
                // `HSL_LIGHTNESS`.
                deviceAttrs.put(DeviceStateAttrKey.MODE, "2");
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(0));
            } else if (workMode == 3) {
                int scene = 0;
                int temp = 0;
                // Mode 3 reads the scene code from byte 5. For scene code 4, bytes 3–4 are skipped
                // and the temperature stays 0.
                int sceneCode = (int) (data[5]) & 0xff;
                if (sceneCode != 4) {
                    temp = (int) (data[3]) & 0xff;
                    temp = temp | ((int) (data[4]) & 0xff) << 8;
                }
                scene = sceneCode;
                // Lightness and temperature are copied only for scene codes under 7. Higher codes
                // leave the previous values in place, but `SCENE` is still stored.
                if (scene < 7) {
                    //开灯时才更新亮度和色温
                    if (onoff == 1) {
                        deviceAttrs.put(DeviceStateAttrKey.LIGHTNESS, String.valueOf(lum));
                        deviceAttrs.put(DeviceStateAttrKey.TEMP, String.valueOf(temp));
                    }
                }
                deviceAttrs.put(DeviceStateAttrKey.MODE, "3");
                deviceAttrs.put(DeviceStateAttrKey.STATUS, String.valueOf(onoff));
                deviceAttrs.put(DeviceStateAttrKey.SCENE, String.valueOf(scene));
                LogUtils.info("MeshParseHelper", "parseState() called with: modelId = [" + did + "], scene = [" + scene + "], lum = [" + lum + "], temp = [" + temp + "]");
            }
        } catch (Exception e) {
            // Exceptions here, such as a payload too short for its mode, are caught locally. Keys
            // already written stay, and `parseStatus` still runs its final log.
            e.printStackTrace();
        }
    }
}
