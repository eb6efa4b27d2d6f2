/*
 * Controls one device identified by modelId. Each UI request becomes either a BLE mesh byte
 * payload sent through BleDeviceHelper, or named attribute values sent through DeviceSwitchHelper
 * and SYSdk; isBleMeshDevice picks the branch. initWithModelId must run first: it fixes modelId,
 * loads the DeviceModel and any cached DeviceState, and picks the manifest from the product id.
 * Many control methods write the new value into mCurrentDeviceState and the manifest's filter
 * queue right after sending, while others update state only in a success callback.
 * processDeviceStateInform later replaces that state with one built from the refreshed model, and
 * custom scenes and countdowns are cached alongside.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.meshsmart.iot.R;
import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.BlinkManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.update2.timer.TimerManager;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.FetchEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.BroadcastCommandBuilder;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.LDWSTopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * getControlType reports 2 for this implementation, and destroy removes the instance from
 * ControlModelFactory under that same 2, so the two values have to stay equal.
 */
public class DeviceControlModel implements ControlModel<DeviceModel>, Serializable {

    private static final String TAG = "DeviceControlModel";
    /**
     * Set in initWithModelId from the product id, and only when the model was found; otherwise it
     * stays null. With a null manifest every instanceof check such as isLightStrip returns false,
     * and addControlParamToFilterQueue does nothing.
     */
    private AbstractDeviceManifest mBaseDeviceManifest;
    /**
     * Reloaded from the SDK cache by processDeviceStateInform and resetControlModel. Getters such
     * as getStateHint, getPid and isModelEditEnable read it directly, so they need initWithModelId
     * to have found the model.
     */
    private DeviceModel mModel;
    /**
     * Key for every command, cache entry and timer in this class; it is assigned only in
     * initWithModelId.
     */
    private int modelId;
    /**
     * True only when initWithModelId found the model in the SDK cache; getName returns an empty
     * string while it is false.
     */
    private boolean initSuccess;
    /**
     * Chooses between the mesh and the named-attribute branch of the control methods. It also
     * hides the countdown and timing buttons and makes getCountDown return at once.
     */
    private boolean isBleMeshDevice;

    /**
     * Local mirror of the device's values. It is replaced as a whole by the cached state in
     * initWithModelId and by the newly built state in processDeviceStateInform, so a reference
     * obtained earlier from getCurrentDeviceState can end up pointing at an object that is no
     * longer used.
     */
    private DeviceState mCurrentDeviceState = new DeviceState();
    /**
     * Adds a value that was just sent to the manifest's FilterDataQueue for that attribute key.
     * Nothing happens when there is no manifest or no queue for the key. Any exception is printed
     * rather than thrown, so a control call never fails at this step.
     */
    private void addControlParamToFilterQueue(String key, Object values) {
        try {
            if (mBaseDeviceManifest == null) return;
            FilterDataQueue queueByLightKey = mBaseDeviceManifest.getFilterQueueByAttrName(key);
            if (queueByLightKey != null) {
                queueByLightKey.addItem(values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches one of the channels 0-7 through the cloud; other indexes are only logged.
     */
    private void controlSingleSwitchOnOff(int index, int status) {
        // Index 0 maps to onoff1 and index 7 to onoff8; for example, index 2 with status 1 sends
        // onoff3 = 1.
        String[] controlAttrs = new String[]{"onoff1", "onoff2", "onoff3", "onoff4", "onoff5", "onoff6", "onoff7", "onoff8"};
        if (index >= 0 && index <= 7) {
            DeviceSwitchHelper.getInstance().control(modelId, controlAttrs[index], status);
        } else {
            LogUtils.error(TAG, "controlSingleSwitchOnOff()  error called with: index = [" + index + "], status = [" + status + "]");
        }
    }

    /**
     * Sends a fixed two-byte custom payload on code 0x0F, and only to mesh devices; on the other
     * path nothing is sent and the callback is never called.
     */
    public void bink(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x0F, new byte[]{0x08, 0x02}, resultCallBack);
        }
    }


    /**
     * Turns all keys off at once. Mesh devices get a single all-off command, and any failure code
     * is shown through showBleControlError.
     */
    @Override
    public void control8KeyAllClose() {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().setWallSwitchAllOnOff(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            // The non-mesh path builds a 16-digit onoff_multi string. For each key type equal to 0
            // at index i, digit i is set to 1 and digit i+8 carries the target state (0 here); all
            // other digits stay 0. Key types {0,1,0,0} give "1011000000000000".
            int[] light = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] lightAndSwitch = new int[16];
            for (int i = 0; i < light.length; i++) {
                if (light[i] == 0) {
                    lightAndSwitch[i] = 1;
                    lightAndSwitch[i + 8] = 0;
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i : lightAndSwitch) {
                stringBuilder.append(i);
            }
            DeviceSwitchHelper.getInstance().control(modelId, "onoff_multi", stringBuilder.toString());
        }
    }

    @Override
    public void control8KeyAllOpen() {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().setWallSwitchAllOnOff(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            // Same layout as control8KeyAllClose, but the upper digits carry 1: key types
            // {0,1,0,0} give "1011000010110000".
            int[] light = mCurrentDeviceState.getKeyTypes(0, 1, 2, 3);
            int[] lightAndSwitch = new int[16];
            for (int i = 0; i < light.length; i++) {
                if (light[i] == 0) {
                    lightAndSwitch[i] = 1;
                    lightAndSwitch[i + 8] = 1;
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (int i : lightAndSwitch) {
                stringBuilder.append(i);
            }
            DeviceSwitchHelper.getInstance().control(modelId, "onoff_multi", stringBuilder.toString());
        }
    }

    /**
     * Mesh devices use the same all-off call as control8KeyAllClose; other devices use
     * setSwitchAll, which needs no key types.
     */
    @Override
    public void controlAllClose() {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().setWallSwitchAllOnOff(modelId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            DeviceSwitchHelper.getInstance().setSwitchAll(modelId, false);
        }
    }

    /**
     * Mirror of controlAllClose with the flag set to true on both paths.
     */
    @Override
    public void controlAllOpen() {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().setWallSwitchAllOnOff(modelId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            DeviceSwitchHelper.getInstance().setSwitchAll(modelId, true);
        }
    }

    /**
     * Switches a colour/white light to work mode 1 or 2 by resending the last stored values; any
     * other workMode sends nothing.
     */
    @Override
    public void controlCWRgbLightWorkMode(int workMode) {
        if (workMode == 1) {
            // Mode 1 resends the stored temperature, using 0x28A0 while it is still 0, together
            // with the stored lightness.
            int temp = getCurrentDeviceState().getTemp();
            temp = temp == 0 ? 0x28A0 : temp;
            if (isBleMeshDevice) {
                BleDeviceHelper.getInstance().controlLightnessAndCct(modelId,
                        mCurrentDeviceState.getLightness(), temp, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                // On mesh, mode and scene are recorded only after the device
                                // acknowledges; the non-mesh branch below does not change them.
                                mCurrentDeviceState.setMode(1);
                                mCurrentDeviceState.setScene(0);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {

                            }
                        });

            } else {
                // Lightness goes into the upper 16 bits and temperature into the lower 16:
                // lightness 50 with temp 0x28A0 gives 0x3228A0.
                int lightnessTemp = temp | mCurrentDeviceState.getLightness() << 16;
                DeviceSwitchHelper.getInstance().control(modelId, "set_lightness_temp", lightnessTemp);
            }
        } else if (workMode == 2) {
            // Mode 2 resends the stored packed HSL string as it is; only the mesh branch parses it
            // into numbers first.
            String hsl = getCurrentDeviceState().getHsl();
            if (isBleMeshDevice) {
                BleDeviceHelper.getInstance().controlHsl(modelId, androidx.constraintlayout.motion.widget.CommonUtils.parsePackedHsl(hsl), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        mCurrentDeviceState.setMode(2);
                        mCurrentDeviceState.setScene(0);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {

                    }
                });
            } else {
                DeviceSwitchHelper.getInstance().control(modelId, "set_hsl", hsl);
            }
        }
    }

    /**
     * Sends the single-mode hue, saturation and brightness of a colorful light strip.
     *
     * @param hsb [h,s,b]
     */
    @Override
    public void controlColorFulLightStripHSL(float[] hsb, LinkedHashMap<String, String> ledOutLimitParams) {
        String hsbString = getHSBfloatString(hsb);
        LogUtils.debug(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        // The map carries only the single-mode hue, saturation and brightness keys, each formatted
        // to two decimals, and the state's single-mode fields are updated before sending.
        LinkedHashMap<String, String> hsbMap = getSingleHSBMap(hsb);
        mCurrentDeviceState.setSingleModeHue(hsb[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsb[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsb[2]);
        DeviceSwitchHelper.getInstance().controlParams(modelId, hsbMap);
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int mode, int color, int speed, LinkedHashMap<String, String> ledOutLimitParams) {
        // Color.colorToHSV turns the ARGB int into hue 0-360 and saturation and value 0-1. The
        // result goes to the float overload together with a fresh empty map.
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        controlColorFulLightStripSingleModeHSL(mode, hsb, speed, new LinkedHashMap<String, String>());
    }

    public void controlColorFulLightStripSingleModeHSL(int mode, float[] hsb, int speed, LinkedHashMap<String, String> ledOutLimitParams) {
        String hsbString = getHSBfloatString(hsb);
        LogUtils.debug(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        // Same as controlColorFulLightStripHSL, plus set_s_mode_speed and set_single_mode; all
        // five keys go out in one controlParams call.
        LinkedHashMap<String, String> hsbMap = getSingleHSBMap(hsb, speed);
        hsbMap.put("set_single_mode", String.valueOf(mode));
        mCurrentDeviceState.setSingleModeHue(hsb[0]);
        mCurrentDeviceState.setSingleModeSaturation(hsb[1]);
        mCurrentDeviceState.setSingleModeBrightness(hsb[2]);
        DeviceSwitchHelper.getInstance().controlParams(modelId, hsbMap);
    }

    @Override
    public void controlCurtain(int status) {
        if (isBleMeshDevice) {
            // byte 0: status, bytes 1-3 left at 0xFF
            byte[] buff = new byte[4];
            buff[0] = (byte) status;
            buff[1] = (byte) 0xFF;
            buff[2] = (byte) 0xFF;
            buff[3] = (byte) 0xFF;

            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, modelId, 0x08, buff, new EmptyResultCallBack());
        } else {
            // The non-mesh path sends the status as set_ctrl_status. Neither branch changes
            // mCurrentDeviceState or the filter queue.
            DeviceSwitchHelper.getInstance().control(modelId, "set_ctrl_status", status);
        }
    }


    /**
     * 控制diy 模式
     *
     * @param isEdit 用于标记是新建或者編輯
     */
    @Override
    public void controlDiyMode(DIYSceneBean s, ResultCallBack resultCallBack, boolean isEdit) {
        // A null scene only switches set_mode to 4. Otherwise mode, brightness and speed go out in
        // one request, with brightness as a two-decimal fraction: lightness 80 becomes "0.80".
        // set_d_mode is skipped when isEdit is true.
        if (s == null) {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_mode", 0x04, resultCallBack);
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("set_mode", String.valueOf(0x04));
            if (!isEdit) {
                paramsMap.put("set_d_mode", String.valueOf(s.getMode()));
            }
            paramsMap.put("set_d_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s.getMode_parms().getLightness() / 100.0));
            paramsMap.put("set_d_mode_speed", String.valueOf(s.getMode_parms().getSpeed()));
            DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, resultCallBack);
        }
    }

    /**
     * Parameters equal to -1 are not sent.
     */
    @Override
    public void controlDiyMode(int mode, int bri, int speed) {
        // -1 marks a value to skip. If all three are -1, an empty map is still sent. bri 45 goes
        // out as "0.45".
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        if (mode != -1) {
            paramsMap.put("set_d_mode", String.valueOf(mode));
        }
        if (bri != -1) {
            paramsMap.put("set_d_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", bri / 100.0));
        }
        if (speed != -1) {
            paramsMap.put("set_d_mode_speed", String.valueOf(speed));
        }
        DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, new EmptyResultCallBack());
    }

    /**
     * After the packed form returned for h, the literal "64" and then s and v as two hex digits
     * each are appended, with 0 raised to 1: s 100 and v 0 give the suffix "646401".
     */
    public void controlHSLV(int h, int s, int v) {
        String paramString = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(h)
                + AppHelper.formatLocale(Locale.ENGLISH, "64%02x%02x", s == 0 ? 0x01 : s, v == 0 ? 0x01 : v);
        DeviceSwitchHelper.getInstance().control(modelId, "set_hslv", paramString);
    }


    /**
     * Both convenience overloads pass an EmptyResultCallBack, so the caller never sees the
     * device's result.
     */
    @Override
    public String controlHsl(int hsl) {
        return controlHsl(hsl, new EmptyResultCallBack());
    }

    @Override
    public String controlHsl(float[] hsb) {
        return controlHsl(hsb, new EmptyResultCallBack());
    }


    /**
     * These wrappers pass an EmptyResultCallBack; the two-argument versions further down do the
     * clamping, scaling and state updates.
     */
    @Override
    public void controlHslLightness(int lightness) {
        controlHslLightness(lightness, new EmptyResultCallBack());
    }

    @Override
    public void controlHslSaturation(int saturation) {
        controlHslSaturation(saturation, new EmptyResultCallBack());
    }


    /**
     * Brightness is kept at least 1.
     *
     * @param lightness
     */
    @Override
    public void controlLeiYunWifiTopLightBrightness(int lightness) {
        // Values below 1, including 0 and negatives, are raised to 1 before they are sent, stored
        // and queued.
        lightness = lightness < 1 ? 1 : lightness;
        DeviceSwitchHelper.getInstance().control(modelId, "set_brightness", lightness);

        mCurrentDeviceState.setLightness(lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
    }

    /**
     * Scales the progress to 0-255 as progress * 255 / 27.
     */
    @Override
    public void controlLeiYunWifiTopLightTemp(int progress) {
        AppHelper.getDeviceLimit();
        // Integer division happens before the * 1.0: progress 27 gives 255, and progress 10 gives
        // 2550 / 27 = 94.
        int cct = (int)(progress*255/27*1.0);
        LogUtils.debug(TAG, "controlTemp() called with: cct = [" + cct + "]");
        DeviceSwitchHelper.getInstance().control(modelId, "set_cct", cct);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    @Override
    public void controlLightSceneOrMode(CustomScene customScene) {
        if (customScene == null) {
            return;
        }
        // Light strips and top lights treat the scene number as a mode and go through
        // controlLightStripMode; other lights store it as the scene and send it.
        if (!isLightStrip() && !isTopLight()) {
            // The scene is stored before sending, so the state shows it even if the mesh call
            // fails; only setting mode 3 waits for the acknowledgement.
            mCurrentDeviceState.setScene(customScene.getScene());

            if (isBleMeshDevice) {
                BleDeviceHelper.getInstance().controlSceneShowDialog2(modelId,
                        mCurrentDeviceState.getScene(), new ResultCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                mCurrentDeviceState.setMode(3);
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {

                            }
                        });

            } else {
                DeviceSwitchHelper.getInstance().control(modelId, "set_scene", mCurrentDeviceState.getScene());
            }
            addControlParamToFilterQueue(DeviceStateAttrKey.SCENE, mCurrentDeviceState.getScene());

        } else {
            controlLightStripMode(customScene.getScene());
        }

    }

    /**
     * The device receives 13 - speed.
     *
     * @param speed
     */
    @Override
    public void controlLightSpeed(int speed) {
        // The value is inverted before it is stored and sent: speed 1 becomes 12, and speed 12
        // becomes 1.
        LogUtils.debug(TAG, "controlLightSpeed() called with: speed = [" + speed + "]");
        addControlParamToFilterQueue(DeviceStateAttrKey.SPEED, 13 - speed);
        mCurrentDeviceState.setSpeed(13 - speed);
        DeviceSwitchHelper.getInstance().control(modelId, "set_speed", mCurrentDeviceState.getSpeed());
    }

    /**
     * Converts the color to [h,s,b] and sends it to the light strip.
     *
     * @param color
     */
    @Override
    public void controlLightStripHSL(int color) {
        float[] hsb = new float[3];
        Color.colorToHSV(color, hsb);
        controlLightStripHSL(hsb);
    }

    @Override
    public void controlLightStripHSL(float[] hsb) {
        // Unlike the single-mode version, this writes the plain set_hue, set_saturation and
        // set_brightness keys and the main hue, saturation and brightness fields of the state.
        String hsbString = getHSBfloatString(hsb);
        LogUtils.debug(TAG, "setColor() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        LinkedHashMap<String, String> hsbMap = getHSBMap(hsb);
        mCurrentDeviceState.setHue(hsb[0]);
        mCurrentDeviceState.setSaturation(hsb[1]);
        mCurrentDeviceState.setBrightnessFloat(hsb[2]);
        DeviceSwitchHelper.getInstance().controlParams(modelId, hsbMap);
    }

    @Override
    public int controlLightStripLightness(int lightness) {
        // Keeps the stored hue and saturation and maps lightness to brightness (lightness + 30) /
        // 100: 70 gives 1.0 and 0 gives 0.3. The returned int is the ARGB colour of that HSV
        // triple.
        float[] hsb = new float[]{mCurrentDeviceState.getHue(), mCurrentDeviceState.getSaturation(), (lightness + 30) * 1.0f / 100};
        String hsbString = getHSBfloatString(hsb);
        LogUtils.debug(TAG, "setBrightness() called with: hsbString = [" + hsbString + "]");
        addControlParamToFilterQueue("FILTER_HSB_KEY", hsbString);
        mCurrentDeviceState.setHue(hsb[0]);
        mCurrentDeviceState.setSaturation(hsb[1]);
        mCurrentDeviceState.setBrightnessFloat(hsb[2]);
        LinkedHashMap<String, String> hsbMap = getHSBMap(hsb);
        DeviceSwitchHelper.getInstance().controlParams(modelId, hsbMap);
        return Color.HSVToColor(hsb);
    }

    @Override
    public void controlLightStripMode(int mode) {
        // State and queue are updated before setMode is called, and setMode reads the mode back
        // from the state.
        mCurrentDeviceState.setMode(mode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MODE, mode);
        DeviceSwitchHelper.getInstance().setMode(modelId, mCurrentDeviceState.getMode());
    }

    @Override
    public void controlLightness(int lightness) {
        // Lightness is raised to at least 1, and a stored temperature of 0 is replaced by 800
        // before sending.
        lightness = lightness < 1 ? 1 : lightness;
        int temp = mCurrentDeviceState.getTemp();
        temp = temp == 0 ? 800 : temp;
        if (isBleMeshDevice) {
            // Mesh scales the 1-100 percent to 0-65535, so 50 gives 32767. That scaled value is
            // what gets stored below, while the non-mesh branch stores the percent.
            lightness = (int) (lightness * 0xFFFF / 100.0);

            BleDeviceHelper.getInstance().controlLightnessAndCct(modelId,
                    lightness, temp, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            mCurrentDeviceState.setScene(0);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {

                        }
                    });
        } else {

            // Packs lightness into the upper 16 bits and temperature into the lower 16: 50 and 800
            // give 0x320320.
            int lightnessTemp = temp | lightness << 16;
            DeviceSwitchHelper.getInstance().control(modelId, "set_lightness_temp", lightnessTemp);
        }
        // State and filter queue are written right away, whatever the outcome of the send; only
        // the mesh scene reset waits for success.
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(temp);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, temp);
    }


    /**
     * @param temp  0-38
     */
    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        LogUtils.debug(TAG, "controlLightnessTemp() called with: lightness = [" + lightness + "], temp = [" + temp + "]");
        if (isBleMeshDevice) {
            AppHelper.getSceneLimit();

            // Maps 0-38 linearly onto 0x320-0x4B00, with integer division first: 0 gives 800, 19
            // gives 10000 and 38 gives 19200. Lightness is scaled to 0-65535 as in
            // controlLightness.
            int colorTemperature = (int) (temp * (0x4B00 - 0x320) / 38 * 1.0) + 0x320;
            lightness = (int) (lightness * 0xFFFF / 100.0);
            BleDeviceHelper.getInstance().controlLightnessAndCct(modelId,
                    lightness, colorTemperature, new EmptyResultCallBack());
        } else {
            // Only 0 is raised to 1 here. On both paths this method leaves mCurrentDeviceState and
            // the filter queue unchanged.
            lightness = lightness == 0 ? 1 : lightness;
            AppHelper.getSceneLimit();
            int cct = (int) (temp * (0x4B00 - 0x320) / 38 * 1.0) + 0x320;
            int lightnessTemp = cct | lightness << 16;
            DeviceSwitchHelper.getInstance().control(modelId, "set_lightness_temp", lightnessTemp);
        }
    }

    @Override
    public void controlLinkage(boolean isLinkage, EmptyResultCallBack emptyResultCallBack) {
        // Mesh sends {6, flag} on code 0x0F with its own empty callback, so the caller's callback
        // is reached only on the non-mesh path.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 6;
            buff[1] = (byte) (isLinkage ? 1 : 0);
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x0F, buff, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("set_link", String.valueOf(isLinkage ? 1 : 0));
            DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
        }
    }


    @Override
    public void controlMixDiyMode(MixDIYBean mode, EmptyResultCallBack emptyResultCallBack) {
        // A null bean sends nothing, and the callback is never invoked.
        if (mode == null) {
            LogUtils.error(TAG, "controlMixDiyMode: moded is null ,send nothing");
            return;
        }
        // Sets set_mode to 4 alongside the mix DIY mode, the brightness as a two-decimal fraction
        // (60 becomes "0.60") and the speed, all in one request.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("set_mode", String.valueOf(0x04));
        paramsMap.put("set_mdiy_mode", String.valueOf(mode.getMode()));
        paramsMap.put("set_d_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", mode.getLightness() / 100.0));
        paramsMap.put("set_d_mode_speed", String.valueOf(mode.getSpeed()));
        DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
    }

    /**
     * Parameters equal to -1 are not sent.
     */
    @Override
    public void controlMixDiyMode(int mode, int bri, int speed, EmptyResultCallBack emptyResultCallBack) {
        // -1 skips a field, as in controlDiyMode. set_mode is not sent here, and the state is not
        // updated.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        if (mode != -1) {
            paramsMap.put("set_mdiy_mode", String.valueOf(mode));
        }
        if (bri != -1) {
            paramsMap.put("set_d_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", bri / 100.0));
        }
        if (speed != -1) {
            paramsMap.put("set_d_mode_speed", String.valueOf(speed));
        }
        DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
    }

    @Override
    public void controlMixMode(int mode, LinkedHashMap<String, String> paramsMap, EmptyResultCallBack emptyResultCallBack) {
        // The mode is stored and queued right after sending, without waiting for the callback;
        // paramsMap is not read.
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_mix_mode", mode, emptyResultCallBack);
        mCurrentDeviceState.setMixMode(mode);
        addControlParamToFilterQueue(DeviceStateAttrKey.MIX_MODE, mode);
    }

    @Override
    public void controlMixModeByStep(int direction, LinkedHashMap<String, String> paramsMap, EmptyResultCallBack emptyResultCallBack) {
        // Direction 1 steps forward; any other value, 0 included, sends -1.
        if (direction == 1) {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_m_mode_step", String.valueOf(1), emptyResultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_m_mode_step", String.valueOf(-1), emptyResultCallBack);
        }
    }

    public void controlMode(int mode) {
        DeviceSwitchHelper.getInstance().setMode(modelId, mode);
    }

    public void controlModeShowDialog(Context context) {

    }

    /**
     * 灯带修改 mode
     */
    @Override
    public void controlModeWithCallback(int mode, LinkedHashMap<String, String> params, ResultCallBack resultCallBack) {
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_mode", mode, resultCallBack);
    }

    @Override
    public void controlMotorReverse(boolean reverse, ResultCallBack resultCallBack) {

        // Mesh builds four bytes with only byte 2 carrying the flag and the rest at 0xFF. The
        // non-mesh path reuses channel switch 1 for the flag. Exceptions from either send are
        // printed, not rethrown.
        try {
            if (isBleMeshDevice) {
                byte[] buff = new byte[4];
                buff[0] = (byte) 0xFF;
                buff[1] = (byte) 0xFF;
                buff[2] = (byte) (reverse ? 1 : 0);
                buff[3] = (byte) 0xFF;

                BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET, modelId, 0x08, buff, resultCallBack);
            } else {
                DeviceSwitchHelper.getInstance().setSwitch1(modelId, reverse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void controlMusicMode(int mode, EmptyResultCallBack emptyResultCallBack) {
        // The music mode is sent together with set_mode 3 in one request.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("set_mode", String.valueOf(0x3));
        paramsMap.put("set_music_mode", String.valueOf(mode));
        DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
    }


    @Override
    public void controlOnoff() {
        // Toggles: any stored status other than 1 counts as off, so the call turns the device on.
        controlOnoff(mCurrentDeviceState.getStatus() != 0x01);
    }

    @Override
    public void controlOnoff(boolean onoff) {
        if (isBleMeshDevice) {
            if (!isOnline()) {
                // offline mesh device: the command is built locally and handed to BlinkManager
                byte[] command = BroadcastCommandBuilder.buildBroadcastCommand(0, mModel.getLocaDid(), onoff);
                BlinkManager.getInstance().broadcast(LanguageUtils.bytesToHex(command));
            } else {
                // Online mesh devices get a direct on/off, and failures are shown through
                // showBleControlError.
                BleDeviceHelper.getInstance().controlOnOff2(modelId, onoff, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        BleDeviceHelper.getInstance().showBleControlError(errorCode);
                    }
                });
            }
        } else {
            DeviceSwitchHelper.getInstance().setSwitch(modelId, onoff);
        }
    }

    /**
     * The channel methods 1-4 share one shape: mesh calls the matching controlOnOffChannelN and
     * shows errors, otherwise setSwitchN is used.
     */
    @Override
    public void controlOnoff1(boolean onoff) {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlOnOffChannel1(modelId, onoff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });

        } else {
            DeviceSwitchHelper.getInstance().setSwitch1(modelId, onoff);
        }
    }

    @Override
    public void controlOnoff2(boolean onoff) {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlOnOffChannel2(modelId, onoff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });

        } else {
            DeviceSwitchHelper.getInstance().setSwitch2(modelId, onoff);
        }
    }


    @Override
    public void controlOnoff3(boolean onoff) {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlOnOffChannel3(modelId, onoff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });

        } else {
            DeviceSwitchHelper.getInstance().setSwitch3(modelId, onoff);
        }
    }

    public void controlOnoff4(boolean onoff) {
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlOnOffChannel4(modelId, onoff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });

        } else {
            DeviceSwitchHelper.getInstance().setSwitch4(modelId, onoff);
        }
    }

    @Override
    public void controlOnoffAll(boolean onoff) {
        // Sent as onoff_all whatever the transport, since this method has no mesh branch.
        DeviceSwitchHelper.getInstance().control(modelId, "onoff_all", onoff ? 1 : 0);
    }

    public void controlOnoffByIndex(int index, boolean status) {
        // Index 0-3 selects channel 1-4; any other index does nothing.
        switch (index) {
            case 0:
                controlOnoff1(status);
                break;
            case 1:
                controlOnoff2(status);
                break;
            case 2:
                controlOnoff3(status);
                break;
            case 3:
                controlOnoff4(status);
                break;
        }
    }


    @Override
    public void controlPanelLightness(int p, ResultCallBack resultCallBack) {
        // Clamps to 0-100. The mesh branch sends the result as one byte on code 0x4D.
        if (p < 0) {
            p = 0;
        }
        if (p > 100) {
            p = 100;
        }
        if (isBleMeshDevice) {
            byte lightness = (byte) p;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x4D, new byte[]{lightness}, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithFilter(modelId, "set_lightness", p, false, resultCallBack);
        }
        // Stored and queued straight away on both paths, before any callback arrives.
        mCurrentDeviceState.setLightness(p);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, p);
    }

    /**
     * 控制百分比
     *
     * @param p
     */
    @Override
    public void controlPercent(int p) {
        if (isBleMeshDevice) {
            // byte 1: percent, other bytes left at 0xFF
            byte[] buff = new byte[4];
            buff[0] = (byte) 0xFF;
            buff[1] = (byte) p;
            buff[2] = (byte) 0xFF;
            buff[3] = (byte) 0xFF;
            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, modelId, 0x08, buff, new EmptyResultCallBack());
        } else {
            DeviceSwitchHelper.getInstance().control(modelId, "set_ctrl_percent", p);
            // Only the non-mesh branch records the percent in the state and the filter queue.
            mCurrentDeviceState.setCtrl_percent(p);
            addControlParamToFilterQueue(DeviceStateAttrKey.CTRL_PERCENT, p);
        }

    }

    @Override
    public void controlPowerMemory(boolean status, ResultCallBack resultCallBack) {
        // Mesh sends one flag byte on code 0x07, which getPowerMemory reads back. The non-mesh
        // path calls setBleFunction with funcIndex 1, paired with getBleFunction in
        // getPowerMemory.
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) (status ? 1 : 0);
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x07, buff, resultCallBack);
        } else {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("bleFunc", status ? 1 : 0);
            params.put("funcIndex", 1);
            CmdParameter parameter = DeviceSwitchHelper.getInstance().buildParameterWithAction(modelId, params, "setBleFunction");
            SYSdk.getDeviceInstance().control(parameter, resultCallBack);
        }
    }


    @Override
    public void controlRadar(boolean status, EmptyResultCallBack emptyResultCallBack) {
        // Mesh sends {5, flag} on code 0x0F and records the radar flag only on success; the
        // non-mesh path leaves the state unchanged. The caller's callback is used only on the
        // non-mesh path.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 5;
            buff[1] = (byte) (status ? 1 : 0);
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x0F, buff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    mCurrentDeviceState.setRadar(status);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("set_radar", String.valueOf(status ? 1 : 0));
            DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
        }
    }

    @Override
    public void controlRadarLight(boolean status, EmptyResultCallBack emptyResultCallBack) {
        // Mesh sends {8, flag} on code 0x0F and stores status 1 or 0 on success; the non-mesh path
        // reuses the main switch.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 8;
            buff[1] = (byte) (status ? 1 : 0);
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x0F, buff, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    mCurrentDeviceState.setStatus(status ? 1 : 0);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            DeviceSwitchHelper.getInstance().setSwitch(modelId, status);
        }
    }

    @Override
    public void controlRoadLinkage(boolean isLinkage, EmptyResultCallBack emptyResultCallBack) {
        // Same shape as controlLinkage, but with index byte 7 and the set_cross_link key.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 7;
            buff[1] = (byte) (isLinkage ? 1 : 0);
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId, 0x0F, buff, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("set_cross_link", String.valueOf(isLinkage ? 1 : 0));
            DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
        }
    }

    /**
     * Sends the mix-mode saturation, brightness and speed.
     *
     * @param s
     * @param v
     * @param speed
     */
    @Override
    public void controlSVS(float s, float v, int speed, LinkedHashMap<String, String> ledOutLimitParams) {
        // The filter-queue string joins s, v and a speed right-aligned to width 3: 0.5, 1 and 7
        // give "0.501.00  7". The map sent to the device carries the three values under separate
        // keys.
        String svString = getSVSfloatString(s, v, speed);
        LogUtils.debug(TAG, "controlSVS() called with: svs = [" + svString + "]");
        addControlParamToFilterQueue("FILTER_SVS_KEY", svString);
        LinkedHashMap<String, String> svMap = new LinkedHashMap<>();
        svMap.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s));
        svMap.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v));
        svMap.put("set_m_mode_speed", String.valueOf(speed));
        mCurrentDeviceState.setMixModeSat(s);
        mCurrentDeviceState.setMixModeLig(v);
        mCurrentDeviceState.setMixModeSpeed(speed);
        DeviceSwitchHelper.getInstance().controlParams(modelId, svMap);
    }

    @Override
    public void controlSVSV2(float s, float v, int speed, LinkedHashMap<String, String> ledOutLimitParams) {
        // Any argument equal to -1 is neither sent nor stored; unlike controlSVS, nothing goes to
        // the filter queue.
        LinkedHashMap<String, String> svMap = new LinkedHashMap<>();
        if (s != -1) {
            svMap.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s));
            mCurrentDeviceState.setMixModeSat(s);
        }
        if (v != -1) {
            svMap.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v));
            mCurrentDeviceState.setMixModeLig(v);
        }
        if (speed != -1) {
            svMap.put("set_m_mode_speed", String.valueOf(speed));
            mCurrentDeviceState.setMixModeSpeed(speed);
        }
        DeviceSwitchHelper.getInstance().controlParams(modelId, svMap);
    }

    @Override
    public void controlScene(int sceneId) {
        // The scene id goes straight to the device. Unlike controlLightSceneOrMode, no state is
        // updated here.
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlSceneShowDialog2(modelId,
                    sceneId, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {

                        }
                    });

        } else {
            DeviceSwitchHelper.getInstance().control(modelId, "set_scene", sceneId);
        }
    }

    @Override
    public void controlShowMode(int sceneType, int index, int confirmId, int modeId) {

    }

    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // The dialog's checked item is the stored mode for light strips and top lights and the
        // stored scene for other devices, which matches how controlLightSceneOrMode applies the
        // choice.
        int checkId;
        if (isLightStrip() || isTopLight()) {
            checkId = mCurrentDeviceState.getMode();
        } else {
            checkId = mCurrentDeviceState.getScene();
        }
        MenuListDialog dialog = new MenuListDialog(context, getModeItemBeans(), isModelEditEnable(), checkId, new MenuListDialog.ListDialogListener() {
            @Override
            public void onCustomSceneChanged(MenuListDialog dialog, int scene_id, CustomScene customScene) {
                // When the dialog passes no CustomScene, one is built from the id, so
                // controlLightSceneOrMode always gets a non-null value.
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(scene_id);
                }
                AppHelper.notifyRefresh();
                controlLightSceneOrMode(customScene);
            }
        });
        dialog.setDeviceController(this);
        dialog.show();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        return dialog;
    }

    @Override
    public void controlSingleAttr(String key, String value, EmptyResultCallBack emptyResultCallBack) {
        // Passes any key and value straight through, with no state or queue update.
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, key, value, emptyResultCallBack);
    }

    /**
     * 单色mode 变化
     */
    @Override
    public void controlSingleMode(int mode, LinkedHashMap<String, String> paramsMap, ResultCallBack resultCallback) {
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_single_mode", mode, resultCallback);
    }

    /**
     * 单色speed 变化
     */
    @Override
    public void controlSingleSpeed(int speed, LinkedHashMap<String, String> paramsMap, ResultCallBack resultCallBack) {
        // Speed is stored and queued right after sending, before the callback runs.
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_s_mode_speed", speed, resultCallBack);
        mCurrentDeviceState.setSingleModeSpeed(speed);
        addControlParamToFilterQueue(DeviceStateAttrKey.S_MODE_SPEED, speed);
    }

    @Override
    public void controlSingleSwitch(int index, int status, ResultCallBack resultCallBack) {
        // Mesh sends {index, status} on code 0x01; otherwise the index picks one of onoff1-onoff8.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = (byte) index;
            buff[1] = (byte) status;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId, 0x01, buff, resultCallBack);
        } else {
            controlSingleSwitchOnOff(index, status);
        }
    }


    @Override
    public void controlSleep(int time, EmptyResultCallBack emptyResultCallBack) {
        // Byte 0 is the index 4 for this setting on code 0x0F. The delay is stored only after
        // success, and it must fit one byte: 300 becomes 44 once cast.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 4;// index
            buff[1] = (byte) time;
            BleDeviceHelper.getInstance().sendCustomBytesSet(modelId,
                    0x0F, buff, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            mCurrentDeviceState.setSleepDelay(time);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {

                        }

                    });

        } else {
            LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
            paramsMap.put("set_sleep_delay", String.valueOf(time));
            DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
        }
    }

    @Override
    public void controlSlowLight(boolean isOnOff, int time, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = (byte) (isOnOff ? 0 : 1);// inverted flag: 0 for on-delay, 1 for off-delay
            buff[1] = (byte) time;
            BleDeviceHelper.getInstance().sendCustomSceneCommand(modelId, 0x0F, buff, resultCallBack);
        } else {
            // The non-mesh path sets only the on-delay or only the off-delay key, chosen by
            // isOnOff, with action set; getSlowLight reads both keys back.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put(isOnOff ? DeviceStateAttrKey.POWER_ON_DELAY : DeviceStateAttrKey.POWER_OFF_DELAY, time);
            CmdParameter parameter = DeviceSwitchHelper.getInstance().buildParameterWithAction(modelId, params, "set");
            SYSdk.getDeviceInstance().control(parameter, resultCallBack);
        }
    }

    @Override
    public void controlStripLen(int stripLen, int rgbType, int mcuType, ResultCallBack emptyResultCallBack) {
        // All three strip settings go in one request; this method has no mesh branch.
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("set_strip_len", String.valueOf(stripLen));
        paramsMap.put("set_rgb_type", String.valueOf(rgbType));
        paramsMap.put("set_mcu_type", String.valueOf(mcuType));

        DeviceSwitchHelper.getInstance().controlParamsWithCallback(modelId, paramsMap, emptyResultCallBack);
    }

    @Override
    public void controlTemp(int progress) {
        // Same 0-38 mapping as controlLightnessTemp, so 19 gives 10000. The stored lightness is
        // resent unchanged: on mesh that is whatever was stored last, which controlLightness
        // stores already scaled to 0-65535.
        AppHelper.getSceneLimit();
        int cct = (int) (progress * (0x4B00 - 0x320) / 38 * 1.0) + 0x320;
        int lightness = mCurrentDeviceState.getLightness();
        LogUtils.debug(TAG, "controlTemp() called with: cct = [" + cct + "] progress=[" + progress + "]");
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().controlLightnessAndCct(modelId,
                    lightness, cct, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            mCurrentDeviceState.setScene(0);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {

                        }
                    });
        } else {
            int lightnessTemp = cct | lightness << 16;
            DeviceSwitchHelper.getInstance().control(modelId, "set_lightness_temp", lightnessTemp);
        }
        // Lightness is written back with its own value, and temperature and both queue entries are
        // updated before any acknowledgement.
        mCurrentDeviceState.setLightness(lightness);
        mCurrentDeviceState.setTemp(cct);
        addControlParamToFilterQueue(DeviceStateAttrKey.LIGHTNESS, lightness);
        addControlParamToFilterQueue(DeviceStateAttrKey.TEMP, cct);
    }

    @Override
    public void controlThermostatByStep(int paramIndex, int direction) {
        // Mesh sends {9, paramIndex, direction} on code 11. The non-mesh path packs paramIndex
        // into the low byte and direction into the high byte: index 2 with direction 1 gives 258.
        if (isBleMeshDevice) {
            byte[] buff = new byte[3];
            buff[0] = 0x9;
            buff[1] = (byte) paramIndex;
            buff[2] = (byte) direction;
            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET,
                    modelId, 11, buff, new EmptyResultCallBack());
        } else {
            short shortControlParam = (short) (paramIndex | (direction << 8));
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_param_step", String.valueOf(shortControlParam), new EmptyResultCallBack());
        }
    }

    @Override
    public void controlThermostatChildLock(boolean isOn) {
        // Mesh sends {4, flag} on code 0x0b; the non-mesh path sends the flag as "1" or "0".
        byte b = (byte) (isOn ? 0x01 : 0x00);
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 4;
            buff[1] = b;
            BleDeviceHelper.getInstance().commonF8Control2(
                    BaseMeshHelper.OPType.SET,
                    modelId, 0x0b, buff, new EmptyResultCallBack());
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_child_lock", String.valueOf(b), new EmptyResultCallBack());
        }
    }

    @Override
    public void controlThermostatLightness(int bri, ResultCallBack resultCallBack) {
        // Mesh sends {2, bri} on code 0x0b, so a bri above 255 wraps once cast to a byte; the
        // non-mesh path sends it as text.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 2;
            buff[1] = (byte) bri;
            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET,
                    modelId, 0x0b, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_lightness", String.valueOf(bri), resultCallBack);
        }
    }

    @Override
    public void controlThermostatTemperature(double temperature, int step, int control) {
        if (isBleMeshDevice) {
            try {
                // The "%.1f" text is split into a whole part and one decimal digit: 23.5 is sent
                // as bytes 23 and 5, 22.96 as 23 and 0. Locale.ENGLISH keeps '.' as the separator,
                // so the split finds it.
                // 使用Locale.ENGLISH进行浮点数格式化
                String formattedValue = AppHelper.formatLocale(Locale.ENGLISH, "%.1f", temperature);
                String[] strings = (formattedValue + "").split("\\.");
                byte[] buff = new byte[3];
                buff[0] = 0x01;//index
                buff[1] = (byte) Integer.parseInt(strings[0]);
                buff[2] = (byte) Integer.parseInt(strings[1]);
                BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET,
                        modelId, 0x0b, buff, new EmptyResultCallBack());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The non-mesh path sends String.valueOf(temperature), for example "23.5", with no
            // rounding to one decimal.
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_temperature", String.valueOf(temperature), new EmptyResultCallBack());
        }
    }

    @Override
    public void controlVrvACControl(String setKey, long addr, int tagSwitch, ResultCallBack emptyResultCallback) {
        LogUtils.debug(TAG, "controlVrvACControl() called with: setKey = [" + setKey + "], addr = [" + addr + "], value = [" + tagSwitch + "], emptyResultCallback = [" + emptyResultCallback + "]");
        // addr is read as decimal text and then parsed again as hex, so 1200 becomes 0x1200. The
        // low byte of tagSwitch is ORed in and the result is sent as 16 hex digits: tagSwitch 1
        // gives "0000000000001201".
        long addrValue = Long.parseLong(String.valueOf(addr), 16);
        addrValue = (byte) tagSwitch | addrValue;
        String hexValue = String.format(Locale.ENGLISH, "%016x", addrValue);
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, setKey, hexValue, emptyResultCallback);
    }

    @Override
    public void deleteDIYScene(int sceneId, ResultCallBack resultCallBack) {

    }

    @Override
    public void destroy() {
        // Uses type 2, the same value getControlType returns.
        ControlModelFactory.removeControlModel(modelId, 2);
    }

    @Override
    public int getAttributeByIndex(int index) {
        // Reads bit index of the cached model's attribute, so mModel must be set.
        return LanguageUtils.getBit(mModel.getAttribute(), index);
    }

    @Override
    public void getBleDeviceVersion() {
        if (isBleMeshDevice) {
            SYSdk.getSigMeshInstance().getVersionInfo(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            SYSdk.getDeviceInstance().getBleVersion(modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String version = (String) object;
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        }
    }

    @Override
    public CustomScene getCacheCustomScene(int scene) {
        // Scenes are cached per device and scene number under CommonUtil.getCustomSceneKey, and an
        // empty string means nothing is stored. A cached scene is returned only if it parses and
        // has scene_parms, matching the check in saveCustomScene.
        String cache = (String) SPUtil.get(App.getInstance(), CommonUtil.getCustomSceneKey(modelId, scene), "");
        LogUtils.debug(TAG, "getCacheCustomScene() called with: cache = [" + cache + "]");
        if (!TextUtils.isEmpty(cache)) {
            CustomScene customScene = JsonUtils.parseJsonAs(cache, CustomScene.class);
            if (customScene != null && customScene.getScene_parms() != null) {
                return customScene;
            }
        }
        return null;
    }


    @Override
    public DeviceModel getControlModel() {
        // Reads the SDK cache on every call instead of mModel. A miss is logged and answered with
        // a blank DeviceModel, so callers never get null.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel == null) {
            LogUtils.error(TAG, "getControlModel: deviceModel==null modelId=" + modelId);
            deviceModel = new DeviceModel();
        }
        return deviceModel;
    }

    @Override
    public int getControlModelId() {
        return modelId;
    }

    @Override
    public int getControlType() {
        return 2;
    }

    @Override
    public void getCountDown() {
        // Countdowns are skipped for mesh devices, in line with showCountDownButton returning
        // false for them.
        if (isMeshControlable()) {
            return;
        }
        // The locally saved countdown is processed first; then whatever getCountDownByDeviceId
        // returns goes through the same processCountDownModel path.
        CountDownModel countDownModel = AppHelper.loadCountDown(modelId);
        processCountDownModel(countDownModel);
        //云端接口请求定时器
        SYSdk.getTimerManager().getCountDownByDeviceId(modelId, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                CountDownModel model = (CountDownModel) object;
                processCountDownModel(model);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Error code "22132" clears the saved countdown and the timer and posts the same
                // refresh event as processCountDownModel; other errors are only logged.
                if ("22132".equals(errorCode)) {
                    AppHelper.clearCountDown(modelId);
                    TimerManager.getInstance().removeTimer(modelId);
                    EventMsg event = new FetchEvent(80001);
                    event.setObject(Integer.valueOf(modelId));
                    EventBus.getDefault().post(event);
                }
                LogUtils.debug(TAG, "onError() called with: s = [" + errorCode + "], s1 = [" + errorMessage + "]");
            }
        });
    }

    /**
     * A countdown whose target time is still ahead is registered with TimerManager and saved; an
     * expired or null one clears the saved copy. The time check runs on an executor while the
     * event below is posted at once, so listeners may receive it before the timer is added.
     */
    private void processCountDownModel(CountDownModel model) {
        if (model != null) {
            ExecutorUtils.getInstance().createExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (new Date().getTime() < model.getTargetTime()) {
                        TimerManager.getInstance().addTimer2(modelId, model);
                        AppHelper.saveCountDown(modelId, model);
                    } else {
                        AppHelper.clearCountDown(modelId);
                    }
                }
            });
        } else {
            AppHelper.clearCountDown(modelId);
        }
        EventMsg event = new FetchEvent(80001);
        event.setObject(Integer.valueOf(modelId));
        EventBus.getDefault().post(event);
    }

    public Map<String, String> getCustomColor(ResultCallBack resultCallBack) {
        return null;
    }

    @Override
    public void getDIYScene(int sceneId, int mode, ResultCallBack<DIYBean> resultCallBack) {
        // Nothing is requested when no callback is given.
        if (resultCallBack == null) {
            return;
        }
        SYSdk.getDeviceInstance().getColorfulLightDIYScene(modelId, sceneId, mode, new ResultCallBack() {
            @Override
            public void onSuccess(Object object) {
                String jsonString = (String) object;
                // A JSON parse or cast failure still reports success, with an empty DIYBean, and
                // only logs a warning.
                try {
                    Object parsed = GsonUtil.getGson().fromJson(jsonString, (Type) DIYBean.class);
                    DIYBean diyBean = (DIYBean) androidx.constraintlayout.motion.widget.CommonUtils.wrapPrimitive(DIYBean.class).cast(parsed);
                    resultCallBack.onSuccess(diyBean);
                } catch (Exception e) {
                    LogUtils.warn(TAG, "onSuccess() called with: e = [" + e.getMessage() + "]");
                    resultCallBack.onSuccess(new DIYBean());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultCallBack.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return mBaseDeviceManifest;
    }

    /**
     * Mesh asks by the model's local device id and the other path by modelId; either result is
     * passed on as a String.
     */
    public void getDeviceMcuFWVersion(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            SYSdk.getSigMeshInstance().getMcuVersionInfo(mModel.getLocaDid(), new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String version = (String) object;
                    resultCallBack.onSuccess(version);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallBack.onError(errorCode, errorMessage);
                }
            });
        } else {
            SYSdk.getDeviceInstance().getMcuVersion(this.modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String version = (String) object;
                    resultCallBack.onSuccess(version);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallBack.onError(errorCode, errorMessage);
                }
            });
        }
    }

    /**
     * Returns the copy written by saveDeviceState; initWithModelId prefers it to a fresh state.
     */
    public DeviceState getCachedDeviceState() {
        return DeviceState.getCachedState(modelId);
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        return mCurrentDeviceState;
    }

    @Override
    public void getCustomScene(int sceneId, ResultCallBack<CustomScene> resultCallBack) {
        // Returns without asking when no callback is given.
        if (resultCallBack == null) {
            return;
        }
        if (isBleMeshDevice) {

            BleDeviceHelper.getInstance().getSubCustomSceneRgbsSls(modelId, sceneId, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // In the reply, byte 0 is a marker and byte 1 a type; marker 0x11 selects a
                    // short form whose fields depend on the type.
                    byte[] data = (byte[]) object;
                    try {
                        byte first = data[0];
                        byte second = data[1];
                        int type = second & 0xFF;

                        CustomScene customScene = new CustomScene();
                        if (first == 0x11) {
                            CustomScene.SceneParmsBean parmsBean = new CustomScene.SceneParmsBean();
                            // Type 0x0F carries lightness, temperature and on-delay in bytes 2-4.
                            // Type 0x10 carries only the off-delay in byte 2. Type 0x11 carries
                            // lightness, temperature and a sleep delay, which is stored in the
                            // speed field. The type becomes the scene number.
                            if (type == 0x0F) {
                                int lightness = data[2] & 0xFF;
                                int temp = data[3] & 0xFF;
                                int onDelay = data[4] & 0xFF;
                                parmsBean.setLightness(lightness);
                                parmsBean.setTemp(temp);
                                parmsBean.setPowerOnDelay(onDelay);
                            } else if (type == 0x10) {
                                int offDelay = data[2] & 0xFF;
                                parmsBean.setPowerOffDelay(offDelay);
                            } else if (type == 0x11) {
                                int lightness = data[2] & 0xFF;
                                int temp = data[3] & 0xFF;
                                int sleepDelay = data[4] & 0xFF;
                                parmsBean.setLightness(lightness);
                                parmsBean.setTemp(temp);
                                parmsBean.setSpeed(sleepDelay);
                            }
                            customScene.setScene(type);
                            customScene.setScene_parms(parmsBean);
                            resultCallBack.onSuccess(customScene);
                            return;
                        }


                        // Otherwise bytes 2-6 hold mode, lightness, saturation, speed and the
                        // colour count, followed by that many RGB triples: a count of 2 reads
                        // bytes 7-9 and 10-12.
                        int mode = (data[2] & 0xFF);
                        int lightness = data[3] & 0xFF;
                        int saturation = data[4] & 0xFF;
                        int speed = data[5] & 0xFF;
                        int colorNum = data[6] & 0xFF;

                        List<String> hslList = new ArrayList<>();
                        int i = 0;
                        int index = 6;//初始位置
                        while (i < colorNum) {
                            // index starts at 6, so each triple is read at index+1 to index+3
                            // before index moves on by 3.
                            int r = data[index + 1] & 0XFF;
                            int g = data[index + 2] & 0xFF;
                            int b = data[index + 3] & 0xFF;
                            index += 3;
                            int color = Color.rgb(r, g, b);
                            String hslString = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(color);
                            hslList.add(hslString);

                            i += 1;
                        }
                        // The mode byte becomes the scene number, and each colour is kept as its
                        // packed HSL string.
                        customScene.setScene(mode);
                        CustomScene.SceneParmsBean parms = new CustomScene.SceneParmsBean();
                        parms.setSpeed(speed);
                        parms.setLightness(lightness);
                        parms.setSaturation(saturation);
                        parms.setHsls(hslList);
                        customScene.setScene_parms(parms);

                        resultCallBack.onSuccess(customScene);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallBack.onError(errorCode, errorMessage);
                }
            });
        } else {
            SYSdk.getDeviceInstance().getCustomScene(modelId, sceneId, resultCallBack);
        }
    }

    @Override
    public void processDeviceStateInform() {
        try {
            // Refreshes the model from the SDK cache. When a DeviceState can be built from it, the
            // manifest first compares the current state with the new one, and only then does the
            // new one replace mCurrentDeviceState. Exceptions are printed.
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (mModel != null) {
                DeviceState deviceState = DeviceState.getDeviceState(mModel);
                if (deviceState != null) {
                    mBaseDeviceManifest.processDeviceState(mCurrentDeviceState, deviceState);
                    mCurrentDeviceState = deviceState;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetControlModel() {
        // Refreshes only mModel; the state stays as it is.
        mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
    }

    @Override
    public void saveCustomScene(int targetScene, CustomScene customScene) {
        // Scenes without scene_parms are not saved, so getCacheCustomScene can never return one.
        if (customScene == null || customScene.getScene_parms() == null) {
            return;
        }
        String json = JsonUtils.getGson().toJson(customScene);
        LogUtils.debug(TAG, "saveCustomScene() called with: scene = [" + targetScene + "], cache = [" + json + "]");
        SPUtil.put(App.getInstance(), CommonUtil.getCustomSceneKey(modelId, targetScene), json);
    }

    @Override
    public void saveDeviceState() {
        // Writes the current mirror under modelId so getCachedDeviceState can restore it in a
        // later initWithModelId.
        DeviceState.saveDeviceCacheStatus(modelId, mCurrentDeviceState);
    }

    public void set8keyControlBind(int bindId, String address, int type, int dimming, ResultCallBack resultCallBack) {
        try {
            // Six bytes: a command byte (0x27 for bindId 0, 0x28 for any other), the type, the
            // address decoded from hex starting at byte 2, and the low byte of dimming last.
            // "A1B2C3" fills bytes 2-4; four address bytes would be partly overwritten by dimming,
            // and five or more make arraycopy throw, which is caught and printed.
            byte[] buff = new byte[6];
            buff[0] = (byte) (bindId == 0 ? 0x27 : 0x28);
            buff[1] = (byte) type;
            System.arraycopy(LanguageUtils.hexToBytes(address), 0, buff, 2, LanguageUtils.hexToBytes(address).length);
            buff[5] = (byte) (dimming & 0x00FF);
            BleDeviceHelper.getInstance().setCustomBytesSubcode14(modelId, buff, resultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds devices (source 2) or groups to this remote; over mesh the first byte
     * is the count, followed by each local id as two little-endian bytes.
     *
     * @param res
     */
    @Override
    public void setBleRemoteControl(int source, int[] res, ResultCallBack emptyResultCallback) {

        // Byte 0 holds the count, then each local id follows as two bytes, low byte first: device
        // ids 0x0102 and 0x0304 give {2, 0x02, 0x01, 0x04, 0x03}.
        int bindSize = res.length;
        if (isBleMeshDevice) {
            byte[] resBuff = new byte[bindSize * 2 + 1];
            resBuff[0] = (byte) (bindSize);
            int index = 1;
            int bindType = 0;
            for (int i = 0; i < bindSize; i++) {
                // A failed lookup is printed and leaves did at 0, so the slot is still written.
                int did = 0;
                try {
                    if (source == 2) {
                        did = SYSdk.getCacheInstance().getDeviceForId(res[i]).getLocaDid();
                        bindType = 2;
                    } else {
                        did = SYSdk.getCacheInstance().getGroupForId(res[i]).getGroupLocalId();
                        bindType = 3;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resBuff[index++] = (byte) (did);
                resBuff[index++] = (byte) (did >> 8);
            }
            // bindType is 2 for devices and 3 for groups, taken from the last item; with an empty
            // array it stays 0.
            final int finalBindType = bindType;
            BleDeviceHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET, modelId, 0x0C,
                    resBuff, new ResultCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            byte[] data = (byte[]) object;
                            // After the mesh device accepts, the same binding is recorded through
                            // bindDeviceOrGroup, and the result reaches the caller through
                            // StringResultAdapter.
                            SYSdk.getDeviceInstance().bindDeviceOrGroup(res, finalBindType, "", modelId, new StringResultAdapter(emptyResultCallback));
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            emptyResultCallback.onError(errorCode, errorMessage);
                        }
                    });
        } else {
            // Without mesh only bindDeviceOrGroup is called, with type 0 for devices and 1 for
            // groups.
            int bType = source == 2 ? 0 : 1;
            SYSdk.getDeviceInstance().bindDeviceOrGroup(res, bType, "", modelId, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String b = (String) object;
                    emptyResultCallback.onSuccess(b);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    emptyResultCallback.onError(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void setCustomScene(int targetScene, boolean add, Map<String, Object> params, ResultCallBack resultCallBack) {
        // Mesh applies the scene directly by targetScene; the other path sends params with the add
        // flag and does not pass targetScene.
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().applyCustomScene(modelId, targetScene, params, resultCallBack);
        } else {
            SYSdk.getDeviceInstance().setCustomScene(modelId, add, params, resultCallBack);
        }
    }

    /**
     * Locale.ENGLISH keeps '.' as the decimal separator whatever the user's locale, so 0.5 is
     * always sent as "0.50".
     */
    private LinkedHashMap<String, String> getHSBMap(float[] hsb) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("set_hue", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]));
        paramsMap.put("set_saturation", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]));
        paramsMap.put("set_brightness", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[2]));
        return paramsMap;
    }

    /**
     * Same formatting as getHSBMap, but under the single-mode keys from DeviceStateSetKey.
     */
    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsb) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]));
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]));
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[2]));
        return paramsMap;
    }

    private LinkedHashMap<String, String> getSingleHSBMap(float[] hsb, int speed) {
        LinkedHashMap<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]));
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]));
        paramsMap.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[2]));
        // The speed is added as a plain integer, unformatted.
        paramsMap.put("set_s_mode_speed", String.valueOf(speed));
        return paramsMap;
    }

    /**
     * Used only for the filter queue and logging, never as a value sent to the device.
     */
    private String getHSBfloatString(float[] hsb) {
        return AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[0]) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[1]) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsb[2]);
    }

    /**
     * Likewise only queued and logged; the speed is right-aligned to width 3.
     */
    private String getSVSfloatString(float s, float v, int speed) {
        return AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v) + AppHelper.formatLocale(Locale.ENGLISH, "%3d", speed);
    }

    @Override
    public void setDIYScene(boolean add, Map<String, Object> params, ResultCallBack resultCallBack) {
        // No mesh branch: DIY scenes always go through setColorfulLightDIYScene.
        SYSdk.getDeviceInstance().setColorfulLightDIYScene(modelId, add, params, resultCallBack);
    }

    @Override
    public void setLedOffLum(int lum, ResultCallBack resultCallBack) {
        // 0 is raised to 1 in both lum setters. Mesh sends {0, lum} here and {1, lum} in
        // setLedOnLum, both on code 0x43.
        lum = lum == 0 ? 1 : lum;
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 0x00;
            buff[1] = (byte) lum;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x43, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_led_off_lum", lum, resultCallBack);
        }
    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack resultCallBack) {
        // The mode goes out as one byte on code 0x45, while setLedOnMode uses 0x55.
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) mode;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x45, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_led_off_mode", mode, resultCallBack);
        }
    }

    @Override
    public void setLedOnLum(int lum, ResultCallBack resultCallBack) {
        lum = lum == 0 ? 1 : lum;
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = 0x01;
            buff[1] = (byte) lum;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x43, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_led_on_lum", lum, resultCallBack);
        }
    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) mode;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x55, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_led_on_mode", mode, resultCallBack);
        }
    }

    @Override
    public void setMinusButton(ResultCallBack resultCallBack) {
        // Mesh sends 0xFF on code 0x53, and setPlusButton sends 0x01 on the same code; the
        // non-mesh path sends step "-1" here and "1" there.
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) 0xFF;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x53, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_lightness_by_step", "-1", resultCallBack);
        }
    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack resultCallBack) {
        // Mesh uses code 0x50 here and 0x4F in setPlusButtonIndex.
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) index;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x50, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_minus_index", index, resultCallBack);
        }
    }

    @Override
    public void setMotorVibrateMode(int mode, int grade, ResultCallBack resultCallBack) {
        // Mesh sends both mode and grade; the non-mesh path sends only grade.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = (byte) mode;
            buff[1] = (byte) grade;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x48, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_motor_shake_mode", grade, resultCallBack);
        }
    }

    @Override
    public void setPanelMeshScene(int index, int code, ResultCallBack resultCallback) {
        // The non-mesh path wraps scene_id and key_id as strings in a map under the key bingScene
        // and sends it with action set.
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = (byte) index;
            buff[1] = (byte) code;
            BleDeviceHelper.getInstance().setCustomSceneSubcode66(modelId, buff, resultCallback);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("scene_id", code + "");
            map.put("key_id", index + "");
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("bingScene", map);
            CmdParameter parameter = DeviceSwitchHelper.getInstance().buildParameterWithAction(modelId, params, "set");
            SYSdk.getDeviceInstance().control(parameter, resultCallback);
        }
    }

    @Override
    public void setPlusButton(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) 0x01;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x53, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_lightness_by_step", "1", resultCallBack);
        }

    }

    @Override
    public void setPlusButtonIndex(int keyindex, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[1];
            buff[0] = (byte) keyindex;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x4F, buff, resultCallBack);
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_plus_index", keyindex, resultCallBack);
        }
    }

    /**
     * Over the cloud the button type is sent as a short: bit (8 + buttonIndex) is
     * always set, bit buttonIndex only when active is 1.
     */
    @Override
    public void setSwitchButtonType(int buttonIndex, int active, ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[2];
            buff[0] = (byte) buttonIndex;// index
            buff[1] = (byte) active;
            BleDeviceHelper.getInstance().commonControl(BaseMeshHelper.OPType.SET, modelId,
                    0x4C, buff, resultCallBack);
        } else {
            // buttonIndex 2 gives base 0x0400 and, when active is 1, 0x0404; the short cast keeps
            // only the low 16 bits.
            short base = (short) (0x00 | (1 << (8 + buttonIndex)));
            if (active == 1) {
                short keyValue = (short) (base | (1 << buttonIndex));
                DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_type", keyValue, resultCallBack);
            } else {
                DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_type", base, resultCallBack);
            }


        }
    }

    @Override
    public void setYubaLightness(int lightness, ResultCallBack resultCallBack) {
        // This method and the two after it have no mesh branch and do not update state.
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_lightness", lightness, resultCallBack);
    }

    @Override
    public void setYubaMode(int scene, ResultCallBack resultCallBack) {
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "onoff_scene", scene, resultCallBack);
    }

    @Override
    public void setYubaTemp(int temp, ResultCallBack resultCallBack) {
        DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_temp", temp, resultCallBack);
    }

    /**
     * Reports the transport flag; the countdown and timing buttons use its inverse.
     */
    public boolean showBleCheckDialog() {
        return isBleMeshDevice;
    }

    @Override
    public boolean showColorButton() {
        // Needs the manifest to be set by a successful initWithModelId.
        return mBaseDeviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public boolean showCountDownButton() {
        return !isBleMeshDevice;
    }

    public boolean showOfflineDialog() {
        return false;
    }

    @Override
    public boolean showTimingButton() {
        return !isBleMeshDevice;
    }

    public void updateCustomColor(Map<String, String> params, ResultCallBack resultCallBack) {

    }

    @Override
    public void updateDIYScene(Map<String, Object> params, ResultCallBack resultCallBack) {

    }

    public void updateLightness() {

    }

    public void updateModeButton() {

    }

    public void updateTemp() {

    }

    public static void main(String[] args) {

    }

    @Override
    public String getName() {
        // Empty when the model is missing or initialisation did not find it.
        if (mModel == null) {
            return "";
        }
        return initSuccess ? mModel.getDeviceName() : "";
    }

    @Override
    public boolean isAdmin() {//是否是权限用户
        return mModel != null && mModel.isAdmin();
    }

    @Override
    public boolean isLightStrip() {
        // instanceof on a null manifest is false, so every type check here returns false before a
        // successful init.
        return mBaseDeviceManifest instanceof StripLightManifest;
    }

    @Override
    public boolean isMeshControlable() {
        return isBleMeshDevice;
    }

    @Override
    public boolean isModelEditEnable() {
        if (isLightStrip() || isTopLight()) {
            // Strip and top lights read bit 9 of the model attribute. The next two checks never
            // allow editing, and any other device allows it unless it has the desk lamp manifest.
            return LanguageUtils.getBit(mModel.getAttribute(), 9) == 1 ? true : false;
        } else if (isNVCTopLight()) {
            return false;
        } else if (isLDWSTopLight()) {
            return false;
        } else {
            return !isLDWSDeskLight();
        }
    }

    @Override
    public boolean isDevice() {
        return true;
    }

    //判断设备是否还存在
    @Override
    public boolean isModelExist() {
        try {
            // Only a hit in the SDK cache counts; an exception is treated as not existing.
            DeviceModel deviceTemp = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (deviceTemp == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isNightLightGateway() {
        return mBaseDeviceManifest instanceof NightLightGatewayManifest;
    }

    @Override
    public boolean isOn() {
        return DeviceSwitchHelper.isDeviceOn(mModel);
    }

    @Override
    public boolean isOnline() {
        return AppHelper.isDeviceOnline(mModel);
    }

    //设置界面
    public Class getSettingPageClass() {
        return SettingActivity.class;
    }

    public boolean isTopLight() {
        return mBaseDeviceManifest instanceof TopLightManifest;
    }

    @Override
    public String getStateDescription() {
        // Offline takes precedence over on/off; an online device shows the open or close string.
        if (!isOnline()) {
            return "(" + App.getInstance().getString(R.string.device_status_offline) + ")";//设备离线
        } else if (isOn() && isOnline()) {

            return App.getInstance().getString(R.string.color_light_page_open);
        } else {
            return App.getInstance().getString(R.string.color_light_page_close);
        }
    }

    @Override
    public String getStateHint() {
        return mModel.getDeviceName();
    }

    //初始化
    @Override
    public boolean initWithModelId(int modelId) {
        try {
            // modelId is set first because getCachedDeviceState reads it. mModel may be null,
            // which leaves initSuccess false and no manifest set.
            this.modelId = modelId;
            mModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            initSuccess = mModel != null;
            // The id goes into the fresh state, which is then replaced if a cached one exists.
            mCurrentDeviceState.setModelId(modelId);
            DeviceState cachedDeviceState = getCachedDeviceState();
            if (cachedDeviceState != null) {
                mCurrentDeviceState = cachedDeviceState;
                LogUtils.debug(TAG, "initWithModelId() called with: getCachedDeviceState = [" + mCurrentDeviceState + "] attrs=" + mCurrentDeviceState.getAttrs());
            } else {
                LogUtils.debug(TAG, "initWithModelId() called with: getCachedDeviceState = [" + cachedDeviceState + "]");
            }

            if (mModel != null) {
                mBaseDeviceManifest = AppHelper.getDeviceManifest2(mModel.getProductId());
            }
            // Decided by AppHelper from modelId alone, even when the model was not found.
            isBleMeshDevice = AppHelper.isMeshMainDevice(modelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initSuccess;
    }

    public boolean isLDWSTopLight() {
        return mBaseDeviceManifest instanceof LDWSTopLightManifest;
    }

    public boolean isLDWSDeskLight() {
        return mBaseDeviceManifest instanceof LDWSDeskLampManifest;
    }

    public boolean isNVCTopLight() {
        return mBaseDeviceManifest instanceof NVCTopLightManifest || mBaseDeviceManifest instanceof NVCEuropeLightManifest || mBaseDeviceManifest instanceof NVCFanLightManifest || mBaseDeviceManifest instanceof NVCChandelierLightManifest;
    }

    public List<ItemBean> getModeItemBeans() {
        // The first matching manifest type picks the builder. Editable strip items also need a
        // user who is not a home member, and the fallback passes the slow and breathe support
        // flags.
        if (isLightStrip()) {
            return AppHelper.buildLightStripItems(getDeviceManifest(), isModelEditEnable() && !AppHelper.isHomeMember());
        } else if (isTopLight()) {
            return AppHelper.buildModeItems(getDeviceManifest());
        } else if (isNVCTopLight()) {
            return AppHelper.buildModeItemsVariant(getDeviceManifest());
        } else if (isLDWSTopLight()) {
            return AppHelper.buildModeItemsShort(getDeviceManifest());
        } else if (isLDWSDeskLight()) {
            return AppHelper.buildIlluminationItems(getDeviceManifest());
        } else if (isNightLightGateway()) {
            return AppHelper.buildColorModeItems(getDeviceManifest(), !AppHelper.isHomeMember());
        } else {

            return AppHelper.buildAllModeItems(getDeviceManifest(), !AppHelper.isHomeMember(), supportSlow(), supportBreathe());
        }
    }

    @Override
    public boolean supportSlow() {
        try {
            // A gateway-attached device needs bit 19 on the gateway's attribute and bit 9 on its
            // own BLE attribute, while a mesh device needs only the latter. Any other device, or
            // an exception, gives false.
            if (mModel.isGatewayBleDevice()) {
                DeviceModel gatewayDeviceModel = SYSdk.getCacheInstance().getDeviceForId(mModel.getMainDeviceId());
                return LanguageUtils.getBit(gatewayDeviceModel.getAttribute(), 19) == 1 && LanguageUtils.getBit(mModel.getBleAttribute(), 9) == 1;
            } else {
                if (mModel.isMeshDevice()) {
                    return LanguageUtils.getBit(mModel.getBleAttribute(), 9) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean supportBreathe() {
        try {
            // Same rule as supportSlow, with bits 20 and 13.
            if (mModel.isGatewayBleDevice()) {
                DeviceModel gatewayDeviceModel = SYSdk.getCacheInstance().getDeviceForId(mModel.getMainDeviceId());
                return LanguageUtils.getBit(gatewayDeviceModel.getAttribute(), 20) == 1 && LanguageUtils.getBit(mModel.getBleAttribute(), 13) == 1;
            } else {
                if (mModel.isMeshDevice()) {
                    return LanguageUtils.getBit(mModel.getBleAttribute(), 13) == 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getPid() {
        return mModel.getProductId();
    }

    /**
     * Requests the current status from the device.
     */
    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {
        // Only the mesh branch uses the callback; the other branch calls queryStatus and returns.
        if (isBleMeshDevice) {
            BleDeviceHelper.getInstance().getDeviceStatus2(modelId, resultCallBack);
        } else {
            DeviceSwitchHelper.queryStatus(modelId);
        }
    }

    @Override
    public void getPowerMemory(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            // An empty payload on code 0x07 reads back what controlPowerMemory sets.
            byte[] buff = new byte[0];
            BleDeviceHelper.getInstance().sendF8Command(modelId, 0x07, buff, resultCallBack);
        } else {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("funcIndex", 1);
            CmdParameter parameter = DeviceSwitchHelper.getInstance().buildParameterWithAction(modelId, params, "getBleFunction");
            SYSdk.getDeviceInstance().control(parameter, resultCallBack);
        }
    }

    @Override
    public void getSlowLight(ResultCallBack resultCallBack) {
        if (isBleMeshDevice) {
            byte[] buff = new byte[0];
            // Mesh sends an empty payload on 0x0F; the non-mesh path asks for both delay keys with
            // empty values and action get.
            BleDeviceHelper.getInstance().sendF8Command(modelId, 0x0F, buff, resultCallBack);
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put(DeviceStateAttrKey.POWER_ON_DELAY, "");
            params.put(DeviceStateAttrKey.POWER_OFF_DELAY, "");
            CmdParameter parameter = DeviceSwitchHelper.getInstance().buildParameterDefault(modelId, params);
            parameter.setAction("get");
            SYSdk.getDeviceInstance().control(parameter, resultCallBack);
        }
    }


    @Override
    public String controlHsl(int color, ResultCallBack resultCallBack) {

        // Mesh sends scaled HSL numbers and records the packed string with lightness and
        // saturation at 0xFFFF; the non-mesh path sends set_hsl and records them as 100. Both
        // return the packed string.
        if (isBleMeshDevice) {
            int[] hsl = androidx.constraintlayout.motion.widget.CommonUtils.colorToScaledHsl(color);
            BleDeviceHelper.getInstance().controlHsl(modelId, hsl, resultCallBack);

            String hslString = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(color);
            LogUtils.debug(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(0xFFFF);
            mCurrentDeviceState.setHsl_Saturation(0xFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 0xFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 0xFFFF);
            return hslString;
        } else {
            String hslString = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(color);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtils.debug(TAG, "controlHsl() called with: color = [" + Integer.toHexString(color) + "],控制的 hslString = [" + hslString + "]");
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_hsl", hslString, resultCallBack);
            return hslString;
        }
    }

    public String controlHsl(float[] hsb, ResultCallBack resultCallBack) {

        if (isBleMeshDevice) {
            // Same flow as the int overload, but the values come from CommonUtil's HSB
            // conversions.
            int[] hsl = CommonUtil.hsbToScaledInts(hsb);
            BleDeviceHelper.getInstance().controlHsl(modelId, hsl, resultCallBack);

            String hslString = CommonUtil.hsbToHexString(hsb);
            LogUtils.debug(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(hsb) + "],控制的 hslString = [" + hslString + "]");
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(0xFFFF);
            mCurrentDeviceState.setHsl_Saturation(0xFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 0xFFFF);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 0xFFFF);
            return hslString;
        } else {
            CommonUtil.hsbToScaledInts(hsb);
            String hslString = CommonUtil.hsbToHexString(hsb);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL, hslString);
            LogUtils.debug(TAG, "controlHsl() called with: color.rgb = [" + Arrays.toString(hsb) + "],控制的 hslString = [" + hslString + "]");
            mCurrentDeviceState.setHsl(hslString);
            mCurrentDeviceState.setHsl_lightness(100);
            mCurrentDeviceState.setHsl_Saturation(100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, 100);
            addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, 100);
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_hsl", hslString, resultCallBack);
            return hslString;
        }
    }


    @Override
    public void controlHslLightness(int lightness, ResultCallBack resultCallBack) {

        // Clamped to at least 1. Mesh scales to 0-65535 (100 gives 65535) and stores the scaled
        // value, while the other path stores the percent.
        lightness = lightness < 1 ? 1 : lightness;
        if (isBleMeshDevice) {
            lightness = (int) (lightness * 0xFFFF / 100.0);
            BleDeviceHelper.getInstance().controlLightness2(modelId, lightness, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Only the mesh acknowledgement resets the scene to 0 before passing the
                    // result on, so a non-null callback is needed there.
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(object);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallBack.onError(errorCode, errorMessage);
                }
            });
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_hsl_lightness", lightness, resultCallBack);
        }
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_LIGHTNESS, lightness);
        mCurrentDeviceState.setHsl_lightness(lightness);
    }

    @Override
    public void controlHslSaturation(int saturation, ResultCallBack resultCallBack) {

        // Same rules as controlHslLightness, applied to saturation.
        saturation = saturation < 1 ? 1 : saturation;
        if (isBleMeshDevice) {
            saturation = (int) (saturation * 0xFFFF / 100.0);
            BleDeviceHelper.getInstance().controlSaturation2(modelId, saturation, new ResultCallBack() {
                @Override
                public void onSuccess(Object object) {
                    mCurrentDeviceState.setScene(0);
                    resultCallBack.onSuccess(object);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultCallBack.onError(errorCode, errorMessage);
                }
            });
        } else {
            DeviceSwitchHelper.getInstance().controlWithCallback(modelId, "set_hsl_saturation", saturation, resultCallBack);
        }
        addControlParamToFilterQueue(DeviceStateAttrKey.HSL_SATURATION, saturation);
        mCurrentDeviceState.setHsl_Saturation(saturation);
    }

    public boolean isHslvDevice() {
        try {
            String nModelId = mModel.getProductId();
            // Characters 8-12 of the product id are compared as a code, and characters 12-14 are
            // parsed as hex: "000E" with 1-3, or "0011" with 1-2, gives true. A short id or a
            // parse error gives false.
            String nDriverModel = AppHelper.substringSafe(nModelId, 8, 12);
            String tagDeviceModel = AppHelper.substringSafe(nModelId, 12, 14);
            int int16DeviceModel = Integer.parseInt(tagDeviceModel, 16);
            if (nDriverModel.equalsIgnoreCase("000E")) {
                if (int16DeviceModel == 1 || int16DeviceModel == 2 || int16DeviceModel == 3) {
                    return true;
                }
            } else if (nDriverModel.equalsIgnoreCase("0011")) {
                if (int16DeviceModel == 1 || int16DeviceModel == 2) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getHslLightness() {
        // HSLV devices return the stored value as it is, and mesh returns the raw L. The other
        // path maps 0-65535 to 0-100, so 32768 gives 50.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_lightness();
        } else {
            if (isBleMeshDevice) {
                return mCurrentDeviceState.getHsl_L();
            } else {
                return (int) (mCurrentDeviceState.getHsl_L() * 100 / 65535.0);
            }
        }
    }

    public int getHslSaturation() {
        // Same three cases as getHslLightness, for saturation.
        if (isHslvDevice()) {
            return mCurrentDeviceState.getHsl_Saturation();
        } else {
            if (isBleMeshDevice) {
                return mCurrentDeviceState.getHsl_S();
            } else {

                return (int) (mCurrentDeviceState.getHsl_S() * 100 / 65535.0);
            }

        }
    }

    @Override
    public String toString() {
        return "DeviceControlModel{modelId=" + modelId + "DeviceState=" + mCurrentDeviceState + '}';
    }
}
