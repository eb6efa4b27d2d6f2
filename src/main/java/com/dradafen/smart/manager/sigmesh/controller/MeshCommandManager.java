/*
 * Builds mesh commands for single nodes, groups or address 0xFFFF and queues each one on a single
 * CommandSendTask owned by a lazily created singleton; commandCallback, commandCallFail and
 * isCurrentCommand forward to that same task. The query methods wrap the caller's callback in one
 * that decodes the reply bytes into an attribute value or version text. That wrapper then updates
 * the cached DeviceModel from DeviceDataManager and pushes the values to the server through
 * HttpManager, whose callbacks are left empty. Static helpers turn five-byte BLE and six-byte MCU
 * version fields into strings such as "T1.02.M03.B004_r05".
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.telink.sig.mesh.light.MeshService;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeshCommandManager {

    private static final String TAG = "CmdManager";


    /**
     * Sub-opcode that getMcuVersion attaches to its request, paired with VD_SY_COMMON_CTRL_GET and
     * VD_SY_COMMON_CTRL_STATE_SHORT.
     */
    public static final int SY_COMMON_SUB_CODE_0x4B = 0x4B;

    /**
     * The one queue that every command built in this class goes through. It is created once in the
     * private constructor, so all callers of getInstance share it.
     */
    private CommandSendTask mMsgSendTask;

    /**
     * Request and expected reply opcodes used by getMcuVersion. They are public static but not
     * final, so code elsewhere can reassign them and change what getMcuVersion sends.
     */
    public static int VD_SY_COMMON_CTRL_GET = 0x211F0;
    public static int VD_SY_COMMON_CTRL_STATE_SHORT = 0xF3;


    /**
     * Compared with the top two bits of the last version byte. The values 1, 2 and 3 select the
     * suffix markers "_r", "_t" and "_p"; a value of 0 gets no marker.
     */
    public final static int VERSION_TYPE_RELEASE = 0x01;
    public final static int VERSION_TYPE_TEST = 0x02;
    public final static int VERSION_TYPE_PRERELEASE = 0x03;


    public static final int FW_INFO_STATUS = 0x2B6;
    public static final int FW_INFO_GET = 0x1B6;


    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed manager.
     */
    private static volatile MeshCommandManager instance;

    private MeshCommandManager() {
        mMsgSendTask = new CommandSendTask();
    }


    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both passed the first check from each creating a
     * manager.
     */
    public static MeshCommandManager getInstance() {
        if (instance == null) {
            synchronized (MeshCommandManager.class) {
                if (instance == null) {
                    instance = new MeshCommandManager();
                }
            }
        }
        return instance;
    }


    private void sendDiv(byte[] message) {
        MeshService.getInstance().sendOpByINI(message);
    }


    /**
     * Every command method below ends here. The parameter and callback are handed to the shared
     * send task together, and a null callback is passed on unchanged.
     */
    public void controlCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        mMsgSendTask.addCommand(parameter, callBack);
    }

    /**
     * Forwards a failure notice to the send task without arguments.
     */
    public void commandCallFail() {
        mMsgSendTask.commandCallFail();
    }

    /**
     * Passes the source address, opcode and parameter bytes of an incoming message unchanged to
     * the send task.
     */
    public void commandCallback(int source, int opcode, byte[] params) {
        mMsgSendTask.commandCallBack(source, opcode, params);
    }


    /**
     * 获取开关
     *
     * @param address 设备网络地址
     */
    public void getState(int address) {
        // No callback is given, so the caller gets no result from this call. Any reply is left to
        // the send task.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[0])
                .setCommandSpace(0), null);
    }


    /**
     * 获取所有设备开关
     */
    public void getStateAll() {
        // Same request as getState, but sent to address 0xFFFF instead of one node's address.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(0xFFFF)
                .setCommandOpcode(Opcode.G_ONOFF_GET.getValue())
                .setCommandResponseOpcode(Opcode.G_ONOFF_STATUS.getValue())
                .setCommandParams(new byte[0])
                .setCommandSpace(0), null);
    }

    /**
     * 获取属性
     *
     * @param address 设备网络地址
     */
    public void getBleAttribute(int address, int timeout, ResultCallBack<String> callBack) {
        // Uses sub-opcode 2 with opcode 0x211F8 and waits for opcode 0x211FB, which is the same
        // reply opcode groupInit expects.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpSubcode(2)
                .setCommandOpcode(0x211F8)
                .setCommandResponseOpcode(0x211FB)
                .setCommandParams(new byte[]{})
                .setCommandTimeout(timeout)
                .setCommandSpace(0), new ResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                if (t != null) {
                    try {
                        byte[] data = (byte[]) t;

                        // The attribute is read only when byte 0 is 2, byte 1 is 1 and byte 2 is
                        // present; the top bit of byte 2 is masked off, so the value is 0 to 127.
                        if (data.length > 2 && data[1] == 1 && data[0] == 2) {
                            // Example: a reply {2, 1, 0x85} passes the check, and 0x85 & 0x7f
                            // gives 5, so the caller receives "5".
                            int bleAttribute = (data[2] & 0x7f);

                            // The caller is told first. The local model and the server are only
                            // updated for a cached device whose stored value differs.
                            callBack.onSuccess(bleAttribute + "");
                            DeviceModel meshDeviceByAddress = DeviceDataManager.getInstance().getMeshDeviceByLocalDid(address);
                            if (meshDeviceByAddress != null && meshDeviceByAddress.getBleAttribute() != bleAttribute) {

                                // The model is changed before the upload starts. Because both
                                // upload callbacks are empty, a failed upload leaves the new value
                                // in the model and the caller is not told.
                                meshDeviceByAddress.setBleAttribute(bleAttribute);
                                HttpManager.getInstance().setDeviceMode(meshDeviceByAddress.getDeviceId(), bleAttribute, new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object t) {

                                    }

                                    @Override
                                    public void onError(String errorCode, String message) {

                                    }
                                });

                            }

                        } else {
                            // Raised when the reply is too short or its first two bytes are not 2
                            // and 1.
                            callBack.onError(Error.ERROR_FAIL.getCodeStr(), Error.ERROR_FAIL.getHint());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                callBack.onError(errorCode, message);
            }
        });
    }



    /**
     * 获取MCU版本
     *
     * @param address 设备网络地址
     */
    public void getMcuVersion(int address,int timeout, ResultCallBack<String> callBack) {
        // The timeout comes from the caller, and the space is 0.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpSubcode(SY_COMMON_SUB_CODE_0x4B)
                .setCommandOpcode(VD_SY_COMMON_CTRL_GET)
                .setCommandResponseOpcode(VD_SY_COMMON_CTRL_STATE_SHORT)
                .setCommandParams(new byte[]{})
                .setCommandTimeout(timeout)
                .setCommandSpace(0), new ResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                if (t != null) {
                    try {
                        byte[] data = (byte[]) t;

                        // Byte 1 is the length of the version text, which starts at byte 2.
                        int mcuVersionLen = data.length - 2;

                        // The text is used only when the reply holds exactly the two header bytes
                        // and the text.
                        if (mcuVersionLen >= 0 && data[1] == mcuVersionLen) {
                            byte[] mcuVersionByte = new byte[mcuVersionLen];
                            // Example: the reply {x, 3, 'a', 'b', 'c'} has length 5, so
                            // mcuVersionLen is 3, which matches byte 1. The three bytes from index
                            // 2 are copied, giving "abc".
                            System.arraycopy(data, 2, mcuVersionByte, 0, mcuVersionLen);

                            // The bytes are decoded with the platform default charset. trim() then
                            // strips leading and trailing characters at or below a space.
                            String mcuVersion = new String(mcuVersionByte).trim();

                            if (!TextUtils.isEmpty(mcuVersion)) {

                                DeviceModel meshDeviceByAddress = DeviceDataManager.getInstance().getMeshDeviceByLocalDid(address);
                                // The version is uploaded only for a cached device whose version is
                                // unset or whose stored MCU version differs from the one just read.
                                if (meshDeviceByAddress != null && (meshDeviceByAddress.getDeviceVersion() == null || !mcuVersion.equals(meshDeviceByAddress.getBleMcuVersion()))) {
                                    // The model is set first because the upload below reads the
                                    // version back from the model with getBleMcuVersion.
                                    meshDeviceByAddress.setBleMcuVersion(mcuVersion);
                                    HttpManager.getInstance().setHomeLocation(meshDeviceByAddress.getDeviceId(), meshDeviceByAddress.getBleMcuVersion(), new ResultCallBack() {
                                        @Override
                                        public void onSuccess(Object t) {

                                        }

                                        @Override
                                        public void onError(String errorCode, String message) {

                                        }
                                    });
                                }


                                // The caller gets the version whether or not a cached device was
                                // found. When an upload is started, this call happens right after
                                // it begins, not after it finishes.
                                callBack.onSuccess(mcuVersion);

                            }else {
                                // Reached when the text is empty after trimming, for example when
                                // it is made only of spaces or zero bytes.
                                callBack.onError(Error.ERROR_FAIL.getCodeStr(),Error.ERROR_FAIL.getHint());
                            }
                        } else {
                            callBack.onError(Error.ERROR_FAIL.getCodeStr(),Error.ERROR_FAIL.getHint());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    // A null reply is reported as ERROR_102, while a malformed reply gets
                    // ERROR_FAIL.
                    callBack.onError(Error.ERROR_102.getCodeStr(),Error.ERROR_102.getHint());
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                callBack.onError(errorCode, message);
            }
        });
    }

    /**
     * 获取版本信息
     *
     * @param address 设备网络地址
     */
    public void getVersionInfo(int address, int timeout, ResultCallBack<String> callBack) {
        // Sends the two-byte payload {0x00, 0x00} with opcode 0x211E5 and waits for 0x211E6.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpcode(0x211E5)
                .setCommandResponseOpcode(0x211E6)
                .setCommandParams(new byte[]{0x00, 0x00})
                .setCommandSpace(0)
                .setCommandTimeout(timeout), new ResultCallBack() {
            @Override
            public void onSuccess(Object t) {
                if (t != null) {
                    try {
                        // These defaults remain in place for layouts that lack a part. The MCU
                        // version stays null and the attribute and config stay 0, and these values
                        // are then written into the model below.
                        String bleVersion = null;
                        String mcuVersion = null;
                        int bleAttribute = 0;
                        int sensitiveConfig = 0;
                        byte[] data = (byte[]) t;

                        // The reply length alone selects the layout: 5 is the BLE version only; 9
                        // adds a 4-byte attribute; 10 adds a config byte at index 9; 11 is the BLE
                        // version plus a 6-byte MCU version; 15 adds the attribute after both; 16
                        // adds a config byte at index 15. Any other length is reported as
                        // ERROR_FAIL.
                        if (data.length == 5) {
                            bleVersion = getBleVersion(data);
                        } else if(data.length == 9){
                            //获取蓝牙属性

                            byte[] bleAttributeByte = new byte[4];

                            byte[] versionByte = new byte[5];

                            //蓝牙版本
                            System.arraycopy(data, 0, versionByte, 0, versionByte.length);

                            //蓝牙属性
                            System.arraycopy(data, versionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                            bleVersion = getBleVersion(versionByte);

                            // Layout 9: bytes 0 to 4 give the BLE version and bytes 5 to 8 are
                            // decoded by CommonUtils.bytesToIntLittleEndian into the attribute.
                            bleAttribute = CommonUtils.bytesToIntLittleEndian(bleAttributeByte);

                        } else if(data.length == 10){
                            //获取蓝牙属性

                            byte[] bleAttributeByte = new byte[4];

                            byte[] versionByte = new byte[5];

                            //蓝牙版本
                            System.arraycopy(data, 0, versionByte, 0, versionByte.length);

                            //蓝牙属性
                            System.arraycopy(data, versionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                            bleVersion = getBleVersion(versionByte);

                            bleAttribute = CommonUtils.bytesToIntLittleEndian(bleAttributeByte);

                            // Masking with 0xff reads the config byte as 0 to 255 instead of a
                            // signed value.
                            sensitiveConfig = data[9] & 0xff;




                        } else if(data.length == 11){
                            byte[] mcuVersionByte = new byte[6];
                            byte[] bleVersionByte = new byte[5];
                            System.arraycopy(data, 0, bleVersionByte, 0, bleVersionByte.length);
                            //获取MUC版本
                            System.arraycopy(data, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                            bleVersion = getBleVersion(bleVersionByte);
                            // Example: with bytes 0 to 4 equal to {1, 2, 3, 4, 0x45} and bytes 5
                            // to 10 equal to {'V', 1, 2, 3, 4, 0x85}, the result is
                            // "T1.02.M03.B004_r05" and "V1.02.M03.B004_t05".
                            mcuVersion = getMcuVersion(mcuVersionByte);
                        } else if(data.length == 15){
                            byte[] mcuVersionByte = new byte[6];
                            //获取蓝牙属性
                            byte[] bleAttributeByte = new byte[4];

                            byte[] bleVersionByte = new byte[5];

                            //获取蓝牙版本
                            System.arraycopy(data, 0, bleVersionByte, 0, bleVersionByte.length);
                            bleVersion = getBleVersion(bleVersionByte);
                            //获取MUC版本
                            System.arraycopy(data, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                            mcuVersion = getMcuVersion(mcuVersionByte);

                            //获取蓝牙属性
                            System.arraycopy(data, bleVersionByte.length + mcuVersionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                            // Here the attribute follows both versions, so it is read from offset
                            // 5 + 6 = 11.
                            bleAttribute = CommonUtils.bytesToIntLittleEndian(bleAttributeByte);

                        }else if(data.length == 16){
                            byte[] mcuVersionByte = new byte[6];
                            //获取蓝牙属性
                            byte[] bleAttributeByte = new byte[4];

                            byte[] bleVersionByte = new byte[5];

                            //获取蓝牙版本
                            System.arraycopy(data, 0, bleVersionByte, 0, bleVersionByte.length);
                            bleVersion = getBleVersion(bleVersionByte);
                            //获取MUC版本
                            System.arraycopy(data, bleVersionByte.length, mcuVersionByte, 0, mcuVersionByte.length);
                            mcuVersion = getMcuVersion(mcuVersionByte);

                            //获取蓝牙属性
                            System.arraycopy(data, bleVersionByte.length + mcuVersionByte.length, bleAttributeByte, 0, bleAttributeByte.length);
                            bleAttribute = CommonUtils.bytesToIntLittleEndian(bleAttributeByte);

                            //配置编号（最后一个字节）
                            sensitiveConfig = data[15] & 0xff;

                        } else {
                            callBack.onError(Error.ERROR_FAIL.getCodeStr(),Error.ERROR_FAIL.getHint());
                            // Returning here skips the model update and every upload for a reply
                            // of unknown length.
                            return;
                        }


                        DeviceModel meshDeviceByAddress = DeviceDataManager.getInstance().getMeshDeviceByLocalDid(address);
                        if (meshDeviceByAddress != null) {

                            // All three fields are overwritten even when the layout lacked them.
                            // For example, a 5-byte reply sets the MCU version to null and the
                            // attribute to 0.
                            meshDeviceByAddress.setDeviceVersion(bleVersion);
                            meshDeviceByAddress.setBleMcuVersion(mcuVersion);
                            meshDeviceByAddress.setBleAttribute(bleAttribute);

                            HttpManager.getInstance().setDeviceStatus(meshDeviceByAddress.getDeviceId(), bleVersion, mcuVersion, bleAttribute,new ResultCallBack() {
                                @Override
                                public void onSuccess(Object t) {

                                }

                                @Override
                                public void onError(String errorCode, String message) {

                                }
                            });

                            // The result is the BLE version alone, or the BLE and MCU versions
                            // joined by a comma when an MCU version was parsed.
                            StringBuilder builder = new StringBuilder();
                            builder.append(bleVersion);
                            if (mcuVersion != null) {
                                builder.append(",").append(mcuVersion);
                            }

                            callBack.onSuccess(builder.toString());

                            // A config value of 0 cannot be told apart from a config byte that is
                            // absent, and in both cases it is not uploaded.
                            if(sensitiveConfig == 0){
                                return;
                            }

                            // The config number is sent as text under the key "configNum", with
                            // the fixed argument 1.
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("configNum", sensitiveConfig + "");
                            HttpManager.getInstance().setDeviceProperty(meshDeviceByAddress.getDeviceId(), 1, paramsMap, new ResultCallBack() {
                                @Override
                                public void onSuccess(Object t) {

                                }

                                @Override
                                public void onError(String errorCode, String message) {

                                }
                            });

                        } else {
                            // When no cached device is found, the caller still gets the same
                            // string, but nothing is stored or uploaded.
                            callBack.onSuccess(mcuVersion != null ? bleVersion + "," + mcuVersion : bleVersion);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {

                    callBack.onError(Error.ERROR_102.getCodeStr(),Error.ERROR_102.getHint());
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                callBack.onError(errorCode, message);
            }
        });
    }


    /**
     * 蓝牙版本信息
     *
     * @param params 参数
     * @return 蓝牙版本
     */
    @SuppressLint("DefaultLocale")
    public static String getBleVersion(byte[] params) {
        StringBuilder builder = new StringBuilder();

        // Needs at least five bytes, or indexing throws. Example: {1, 2, 3, 4, 0x45} gives
        // "T1.02.M03.B004_r05", since 0x45 >> 6 is 1 (release) and 0x45 & 0x3f is 5.
        int t1 = params[0] & 0xff;
        int m = params[1] & 0xff;
        int m1 = params[2] & 0xff;
        int b = params[3] & 0xff;
        int type = (params[4] & 0xff) >> 6;
        // The low six bits give the revision, from 0 to 63.
        int r1 = params[4] & 0x3f;


        builder.append("T").append(t1).append(".");
        builder.append(String.format(Locale.ENGLISH, "%02d", m)).append(".");
        builder.append("M").append(String.format(Locale.ENGLISH, "%02d", m1)).append(".");
        builder.append("B").append(String.format(Locale.ENGLISH, "%03d", b));

        if (type == VERSION_TYPE_RELEASE) {
            builder.append("_r").append(String.format(Locale.ENGLISH, "%02d", r1));
        } else if (type == VERSION_TYPE_TEST) {
            builder.append("_t").append(String.format(Locale.ENGLISH, "%02d", r1));
        } else if (type == VERSION_TYPE_PRERELEASE) {
            builder.append("_p").append(String.format(Locale.ENGLISH, "%02d", r1));
        } else {
            // When the top two bits are 0, the revision digits follow the build number with no
            // marker. For example, a last byte of 0x05 gives "...B00405".
            builder.append(String.format(Locale.ENGLISH, "%02d", r1));
        }
        return builder.toString();
    }

    /**
     * MCU版本信息
     *
     * @param params 参数
     * @return MCU版本
     */
    @SuppressLint("DefaultLocale")
    public static String getMcuVersion(byte[] params) {
        StringBuilder str = new StringBuilder();

        // The first byte is used as a one-character prefix, decoded with the platform default
        // charset.
        String prefix = new String(new byte[]{params[0]});

        int bleMcuMainVersion = params[1] & 0xff;
        int bleMcuSubVersion = params[2] & 0xff;
        int bleMcuModifyVersion = params[3] & 0xff;
        int bleMcuBuildVersion = params[4] & 0xff;
        int type = (params[5] & 0xff) >> 6;
        int r = params[5] & 0x3f;

        // Unlike the BLE format, the main number is not zero-padded. Example: {'V', 1, 2, 3, 4,
        // 0x85} gives "V1.02.M03.B004_t05", since 0x85 >> 6 is 2 (test) and 0x85 & 0x3f is 5.
        str.append(prefix)
                .append(bleMcuMainVersion).append(".")
                .append(String.format(Locale.ENGLISH, "%02d", bleMcuSubVersion)).append(".");
        str.append("M").append(String.format(Locale.ENGLISH, "%02d", bleMcuModifyVersion)).append(".");
        str.append("B").append(String.format(Locale.ENGLISH, "%03d", bleMcuBuildVersion));
        if (type == VERSION_TYPE_RELEASE) {
            str.append("_r").append(String.format(Locale.ENGLISH, "%02d", r));
        } else if (type == VERSION_TYPE_TEST) {
            str.append("_t").append(String.format(Locale.ENGLISH, "%02d", r));
        } else if (type == VERSION_TYPE_PRERELEASE) {
            str.append("_p").append(String.format(Locale.ENGLISH, "%02d", r));
        } else {
            str.append(String.format(Locale.ENGLISH, "%02d", r));
        }

        return str.toString();
    }



    /**
     * Formats bytes 0 to 4 exactly as getBleVersion does. When at least 11 bytes are present, it
     * adds a comma and bytes 5 to 10 formatted as getMcuVersion does, giving the same combined
     * text that getVersionInfo returns.
     */
    public static String getBleDeviceVersionCode(byte[] params) {
        try {

            StringBuilder builder = new StringBuilder();

            int t1 = params[0] & 0xff;
            int m = params[1] & 0xff;
            int m1 = params[2] & 0xff;
            int b = params[3] & 0xff;
            int type = (params[4] & 0xff) >> 6;
            int r1 = params[4] & 0x3f;


            builder.append("T").append(t1).append(".");
            builder.append(String.format(Locale.ENGLISH, "%02d", m)).append(".");
            builder.append("M").append(String.format(Locale.ENGLISH, "%02d", m1)).append(".");
            builder.append("B").append(String.format(Locale.ENGLISH, "%03d", b));

            if (type == VERSION_TYPE_RELEASE) {
                builder.append("_r").append(String.format(Locale.ENGLISH, "%02d", r1));
            } else if (type == VERSION_TYPE_TEST) {
                builder.append("_t").append(String.format(Locale.ENGLISH, "%02d", r1));
            } else if (type == VERSION_TYPE_PRERELEASE) {
                builder.append("_p").append(String.format(Locale.ENGLISH, "%02d", r1));
            } else {
                builder.append(String.format(Locale.ENGLISH, "%02d", r1));
            }


            // Arrays of 5 to 10 bytes yield only the BLE part; any bytes after index 10 are
            // ignored.
            if (params.length >= 11) {
                //获取模组版本信息
                String version_mcu = new String(new byte[]{params[5]});

                int bleMcuMainVersion = params[6] & 0xff;
                int bleMcuSubVersion = params[7] & 0xff;
                int bleMcuModifyVersion = params[8] & 0xff;
                int bleMcuBuildVersion = params[9] & 0xff;
                int mcuType = (params[10] & 0xff) >> 6;
                int mcuR1 = params[10] & 0x3f;
                builder.append(",").append(version_mcu).append(bleMcuMainVersion).append(".");
                builder.append(String.format(Locale.ENGLISH, "%02d", bleMcuSubVersion)).append(".");
                builder.append("M").append(String.format(Locale.ENGLISH, "%02d", bleMcuModifyVersion)).append(".");
                builder.append("B").append(String.format(Locale.ENGLISH, "%03d", bleMcuBuildVersion));
                if (mcuType == VERSION_TYPE_RELEASE) {
                    builder.append("_r").append(String.format(Locale.ENGLISH, "%02d", mcuR1));
                } else if (mcuType == VERSION_TYPE_TEST) {
                    builder.append("_t").append(String.format(Locale.ENGLISH, "%02d", mcuR1));
                } else if (mcuType == VERSION_TYPE_PRERELEASE) {
                    builder.append("_p").append(String.format(Locale.ENGLISH, "%02d", mcuR1));
                } else {
                    builder.append(String.format(Locale.ENGLISH, "%02d", mcuR1));
                }

            }


            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception, such as an array shorter than five bytes, is printed and turned into an
        // empty string instead of being thrown.
        return "";
    }

    /**
     * 重置节点
     *
     * @param address 设备网络地址
     */
    public void resetNote(int address, ResultCallBack callback) {
        // Unlike the query methods, the caller's callback is passed straight to the send task with
        // no parsing. The command uses delay 300, timeout 3000 and space 0.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(address)
                .setCommandOpcode(Opcode.NODE_RESET.getValue())
                .setCommandDelay(300)
                .setCommandResponseOpcode(Opcode.NODE_RESET_STATUS.getValue())
                .setCommandParams(new byte[0])
                .setCommandTimeout(3000)
                .setCommandSpace(0), callback);
    }

    public void groupInit(int groupAddress, List<Integer> addressList, ResultCallBack callback) {

        // Four header bytes plus two bytes per member address. An empty list gives just the
        // four-byte header with a count of 0.
        byte[] params = new byte[addressList.size() * 2 + 4];

        params[0] = (byte) 0x00;
        params[1] = (byte) 0x00;
        params[2] = (byte) 0x01;
        // The count is held in one byte, so 256 addresses would be written as 0 while all 512
        // address bytes still follow.
        params[3] = (byte) addressList.size();//地址数量

        // 每个地址按低字节在前写入
        for (int i = 0; i < addressList.size(); i++) {
            // Each address is written low byte first. For example, 0x0102 becomes 0x02 then 0x01,
            // so a single-address list yields {0, 0, 1, 1, 0x02, 0x01}.
            params[i * 2 + 4] = (byte) (addressList.get(i).intValue() & 0xff);
            params[i * 2 + 5] = (byte) ((addressList.get(i).intValue() >> 8) & 0xff);
        }

        // The command is sent to the group address itself, with opcode 0x211F9, reply opcode
        // 0x211FB, delay 1000 and timeout 6000.
        controlCommand(new MeshCommandParameter()
                .setCommandAddress(groupAddress)
                .setCommandOpcode(0x211F9)
                .setCommandResponseOpcode(0x211FB)
                .setCommandParams(params)
                .setCommandDelay(1000)
                .setCommandSpace(0)
                .setCommandTimeout(6000), callback);
    }

    /**
     * Asks the shared send task whether the given source, opcode and index match its command; the
     * answer is returned unchanged.
     */
    public boolean isCurrentCommand(int source, int opcode, int selectIndex) {
        return mMsgSendTask.isCurrentCommand(source, opcode, selectIndex);
    }
}
