/*
 * Controls a whole group of devices as one unit by turning each UI action into a group command on
 * one of two paths. When meshControlable is set, GroupMeshHelper sends mesh commands; otherwise
 * GroupSwitchHelper sends keyed parameters such as "set_scene". After sending, most setters update
 * the shared DeviceState mirror right away without waiting for a reply, then persist it and post a
 * NetworkEvent so listeners refresh. initWithModelId must run first, because it sets groupId,
 * groupModel, the manifest, the path flag and any cached state that every other method reads. DIY
 * scene storage goes through the SYSdk group instance instead.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.BlinkManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BaseMeshHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.BroadcastCommandBuilder;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.gateway.NightLightGatewayManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCChandelierLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCTopLightManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixDIYScene;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mesh组控制模型实现类
 * <p>
 * 功能:用于Mesh组的设备控制，封装控制逻辑和状态管理
 * <p>
 * 本类实现了ControlModel接口，提供了Mesh组设备的统一控制接口，
 * 包括开关控制、亮度调节、颜色控制、场景管理等功能。
 */
public class GroupControlModel implements ControlModel {

    /**
     * 设备清单
     */
    private AbstractDeviceManifest deviceManifest;

    /**
     * 组模型
     */
    private GroupModel groupModel;

    /**
     * 设备状态
     */
    private DeviceState deviceState = new DeviceState();

    /**
     * 模型id
     */
    private int groupId;

    /**
     * 是否存在组
     */
    private boolean groupExists;

    /**
     * 是否可网联控制
     */
    private boolean meshControlable;

    /**
     * Persists the in-memory state under groupId, then posts a NetworkEvent with code 80002 that
     * carries the group id as its object. The save comes before the post, so a subscriber that
     * reads the group cache when the event arrives finds the new values.
     */
    private void saveStateAndNotify() {
        DeviceState.saveGroupCacheStatus(groupId, deviceState);
        EventBus eventBus = EventBus.getDefault();
        EventMsg event = new NetworkEvent(80002);
        event.setObject(groupId);
        eventBus.post(event);
    }

    /**
     * No-op for a group: nothing is sent and the state stays as it is.
     */
    @Override
    public void control8KeyAllOpen() {

    }

    @Override
    public void control8KeyAllClose() {

    }

    @Override
    public void controlLeiYunWifiTopLightTemp(int temp) {

    }

    @Override
    public void controlLeiYunWifiTopLightBrightness(int brightness) {

    }

    /**
     * 控制全体关闭
     */
    @Override
    public void controlAllClose() {
        // On the mesh path only an error is acted on, by showing it through GroupMeshHelper;
        // success needs no handling because the state below is set without waiting. The other path
        // switches every channel through GroupSwitchHelper.setSwitchAll.
        if (meshControlable) {
            GroupMeshHelper.getInstance().setWallSwitchAllOnOff(groupId, false, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String error) {
                    GroupMeshHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            GroupSwitchHelper.getInstance().setSwitchAll(groupId, false);
        }
        // All three channel states are set to 0 as soon as the command is issued, so the cache and
        // the event reflect the requested value even if the mesh callback later reports an error.
        deviceState.setStatus1(0);
        deviceState.setStatus2(0);
        deviceState.setStatus3(0);
        saveStateAndNotify();
    }

    /**
     * 控制全体开启
     */
    @Override
    public void controlAllOpen() {
        // Same two paths as controlAllClose, with true instead of false; errors go to
        // GroupMeshHelper.showBleControlError.
        if (meshControlable) {
            GroupMeshHelper.getInstance().setWallSwitchAllOnOff(groupId, true, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String error) {
                    GroupMeshHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            GroupSwitchHelper.getInstance().setSwitchAll(groupId, true);
        }
        // All three channels are marked 1 without waiting, in line with the close case.
        deviceState.setStatus1(1);
        deviceState.setStatus2(1);
        deviceState.setStatus3(1);
        saveStateAndNotify();
    }

    /**
     * Resends the stored colour settings for the chosen mode. Mode 1 resends the current lightness
     * and temperature; any other value resends the stored packed HSL and then records mode 2.
     * Example: newMode 3 takes the else branch and ends with mode 2 in the state.
     */
    @Override
    public void controlCWRgbLightWorkMode(int newMode) {
        deviceState.setMode(newMode);
        if (newMode == 1) {//色温模式
            int temp = deviceState.getTemp();
            if (meshControlable) {
                GroupMeshHelper.getInstance().controlLightnessAndCct(groupId, deviceState.getLightness(), temp, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String result, String error) {
                    }
                });
            } else {
                // Packs lightness into the upper 16 bits and temperature into the lower 16 bits.
                // Example: lightness 50 and temp 4000 give (50 << 16) | 4000 = 3276800 + 4000 =
                // 3280800. The OR acts as an add only while temp is below 65536.
                int i = deviceState.getLightness() << 16 | temp;
                GroupSwitchHelper.getInstance().control(groupId, "set_lightness_temp", i);
            }
            // Clears the scene to 0, as the other direct lightness and temperature setters in this
            // class do.
            deviceState.setScene(0);
            deviceState.setTemp(temp);
            deviceState.setMode(1);
        } else {//颜色模式
            if (meshControlable) {
                // The mesh helper takes scaled integers, so the stored packed HSL text is unpacked
                // first; the keyed path sends the packed text unchanged under "set_hsl".
                int i[] = androidx.constraintlayout.motion.widget.CommonUtils.parsePackedHsl(deviceState.getHsl());
                GroupMeshHelper.getInstance().controlHsl(groupId, i, new EmptyResultCallBack());
            } else {
                GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_hsl", deviceState.getHsl(), new EmptyResultCallBack());
            }
            deviceState.setMode(2);
        }
        saveStateAndNotify();
    }

    /**
     * Sends hue, saturation and brightness as the three single-mode keys and mirrors them in the
     * state as single-mode values with mode 1. Each value is formatted with two decimals under
     * Locale.ENGLISH, so the decimal separator is a '.' whatever the phone locale is. Example: hue
     * 120.5 becomes "120.50".
     */
    @Override
    public void controlColorFulLightStripHSL(float[] hsbString, LinkedHashMap mLastDevicesStateChangeMap) {
        LogUtils.debug("GroupControlModel", "setColor() called with: hsbString = [" + formatHsb(hsbString) + "]");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // A LinkedHashMap keeps the key order hue, saturation, brightness for any code that
        // iterates over it.
        params.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[0]));
        params.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[1]));
        params.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[2]));
        deviceState.setSingleModeHue(hsbString[0]);
        deviceState.setSingleModeSaturation(hsbString[1]);
        deviceState.setSingleModeBrightness(hsbString[2]);
        deviceState.setMode(1);
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        saveStateAndNotify();
    }

    @Override
    public void controlColorFulLightStripSingleModeHSL(int singleMode, int color, int speed, LinkedHashMap mLastDevicesStateChangeMap) {
        // Color.colorToHSV fills hue in 0..360 and saturation and value in 0..1, and ignores
        // alpha. Example: opaque pure red gives {0, 1, 1}, which is sent as "0.00", "1.00",
        // "1.00".
        float[] hsbString = new float[3];
        Color.colorToHSV(color, hsbString);
        LogUtils.debug("GroupControlModel", "setColor() called with: hsbString = [" + formatHsb(hsbString) + "]");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(DeviceStateSetKey.SET_S_MODE_HUE, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[0]));
        params.put(DeviceStateSetKey.SET_S_MODE_SAT, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[1]));
        params.put(DeviceStateSetKey.SET_S_MODE_BRI, AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[2]));
        // Speed, mode 1 and the single mode travel in the same map as the colour keys, so one
        // controlParams call carries the whole change.
        params.put("set_s_mode_speed", String.valueOf(speed));
        params.put("set_mode", String.valueOf(1));
        params.put("set_single_mode", String.valueOf(singleMode));
        deviceState.setSingleModeHue(hsbString[0]);
        deviceState.setSingleModeSaturation(hsbString[1]);
        deviceState.setSingleModeBrightness(hsbString[2]);
        deviceState.setSpeed(speed);
        deviceState.setMode(1);
        deviceState.setSingleMode(singleMode);
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        saveStateAndNotify();
        saveStateAndNotify();
    }

    /**
     * 控制窗帘
     *
     * @param position 位置
     */
    @Override
    public void controlCurtain(int position) {
        // The state is updated before sending, and no save or event follows here; saveDeviceState
        // persists it when needed.
        deviceState.setCtrl_status(position);
        if (meshControlable) {
            // Four-byte value for mesh command 8 with the position in the first slot and 0xff in
            // the others. controlPercent fills the second slot and controlMotorReverse the third.
            // The byte cast keeps only the low 8 bits, so 300 would be sent as 44.
            byte[] valueCode = new byte[]{(byte) position, (byte) 0xff, (byte) 0xff, (byte) 0xff};
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 8, valueCode, new EmptyResultCallBack());
        } else {
            // The keyed path sends the full int under "set_ctrl_status".
            GroupSwitchHelper.getInstance().control(groupId, "set_ctrl_status", position);
        }
    }

    /**
     * 控制自定义DIY模式
     */
    @Override
    public void controlDiyMode(DIYSceneBean diySceneBean, ResultCallBack mResultCallBack, boolean isLoop) {
        // With no bean, only "set_mode" 4 is sent, with the caller's callback. The state is saved
        // and an event is posted even though no field was changed.
        if (diySceneBean == null) {
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_mode"
                    , 4, mResultCallBack);
            saveStateAndNotify();
            return;
        }
        // Builds the DIY parameters from the bean and its foreground and background colour lists;
        // the bean's mode parameters must be present.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(groupId, true, AppHelper.buildDiySceneParams(diySceneBean
                , diySceneBean.getMode_parms().getRgbs(), diySceneBean.getMode_parms().getBg_rgbs(), true), mResultCallBack);
        saveStateAndNotify();
    }

    /**
     * No-op for a group.
     */
    @Override
    public void controlDiyMode(int mode, int lightness, int speed) {

    }

    @Override
    public String controlHsl(int color) {
        // Delegates with a callback that ignores the result; returns the packed HSL text produced
        // by the two-argument overload.
        return controlHsl(color, new EmptyResultCallBack());
    }

    @Override
    public void controlHslLightness(int lightness) {
        controlHslLightness(lightness, new EmptyResultCallBack());
    }

    @Override
    public void controlHslSaturation(int saturation) {
        controlHslSaturation(saturation, new EmptyResultCallBack());
    }

    /**
     * 控制场景控制模式
     *
     * @param parms 参数
     */
    @Override
    public void controlLightSceneOrMode(CustomScene parms) {
        // A null scene returns at once and changes nothing.
        if (parms == null) {
            return;
        }
        // For strip and top-light manifests the scene number is applied as a strip mode through
        // controlLightStripMode, and nothing is saved here.
        if (deviceManifest instanceof StripLightManifest || deviceManifest instanceof TopLightManifest) {//彩光灯带
            controlLightStripMode(parms.getScene());
        } else {
            deviceState.setScene(parms.getScene());
            deviceState.setMode(3);
            //全彩灯自定义模式
            if (parms.getScene() > 6 && parms.getScene_parms() != null && parms.getScene_parms().getHsls() != null && meshControlable && isModelEditEnable()) {
                GroupMeshHelper.getInstance().setCustomScene(groupId, parms, new EmptyResultCallBack());
            } else {
                // Otherwise the preset path is used. Example: scene 8 on a keyed-path group goes
                // to controlScene(8) and sends "set_scene" 8.
                controlScene(deviceState.getScene());
            }
            // controlScene does not save, so this is where a scene picked here is persisted and
            // announced.
            saveStateAndNotify();
        }
    }

    /**
     * 控制灯光速度
     *
     * @param speed 速度
     */
    @Override
    public void controlLightSpeed(int speed) {
        // The speed is stored inverted as 13 - speed, and that inverted value is what is sent.
        // Example: speed 3 is stored and sent as 10, and speed 13 as 0. No save follows.
        LogUtils.debug("GroupControlModel", "controlLightSpeed() called with: speed = [" + speed + "]");
        deviceState.setSpeed(13 - speed);
        GroupSwitchHelper.getInstance().control(groupId, "set_speed", deviceState.getSpeed());
    }

    /**
     * 控制灯带HSL
     *
     * @param color 颜色
     */
    @Override
    public void controlLightStripHSL(int color) {
        // Converts the ARGB colour to HSV floats and reuses the float overload, which does not
        // save; the save is done here instead.
        float[] hsbString = new float[3];
        Color.colorToHSV(color, hsbString);
        controlLightStripHSL(hsbString);
        saveStateAndNotify();
    }

    @Override
    public int controlLightStripLightness(int lightness) {
        // Keeps the current hue and saturation and maps lightness to value = (lightness + 30) /
        // 100. Example: lightness 20 gives 0.50, and lightness 70 gives 1.00; lightness 0..70
        // covers 0.30..1.00.
        float[] hsb = new float[]{deviceState.getHue(), deviceState.getSaturation(), (1.0f * (lightness + 30) / 100)};
        formatHsb(hsb);
        deviceState.setHue(hsb[0]);
        deviceState.setSaturation(hsb[1]);
        deviceState.setBrightnessFloat(hsb[2]);
        LinkedHashMap<String, String> params = buildHsbMap(hsb);
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        // Returns the resulting colour, opaque, so the caller can show what was sent. The state is
        // updated but not saved.
        return Color.HSVToColor(hsb);
    }

    /**
     * 控制LightStrip模式
     */
    @Override
    public void controlLightStripMode(int mode) {
        // Records the mode and sends it back from the state; no save or event follows.
        deviceState.setMode(mode);
        GroupSwitchHelper.getInstance().setMode(groupId, deviceState.getMode());
    }

    /**
     * 控制亮度
     */
    @Override
    public void controlLightness(int lightness) {
        // Lightness is clamped to at least 1.
        if (lightness < 1) {
            lightness = 1;
        }
        if (meshControlable) {
            int temp = deviceState.getTemp();
            // A temperature of 0 counts as unset and is replaced with 10400, which is also stored
            // so later calls reuse it. 10400 equals what controlTemp makes from step 19: 19 *
            // 19200 / 38 + 800.
            if (temp == 0) {
                deviceState.setTemp(10400);
                LogUtils.debug("GroupControlModel", "controlLightness() called with: setTemp(" + 10400 + ") ");
                temp = 10400;
            }
            // Scales a 0..100 percent to 0..65535 for the mesh path. Example: 50 gives 32767.5,
            // cut to 32767; 1 gives 655; 100 gives 65535.
            lightness = (int) (lightness * 65535 / 100.0);
            GroupMeshHelper.getInstance().controlLightnessAndCct(groupId, lightness, temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String result, String error) {
                }
            });
        } else {
            // The keyed path sends the raw percent packed with the stored temperature (high 16
            // bits lightness, low 16 bits temp).
            int i = lightness << 16 | deviceState.getTemp();
            GroupSwitchHelper.getInstance().control(groupId, "set_lightness_temp", i);
        }
        deviceState.setScene(0);
        // The stored lightness is in different units per path: the scaled value on mesh (e.g.
        // 32767) and the percent on the keyed path (e.g. 50). controlTemp and
        // controlCWRgbLightWorkMode resend it as stored. No save follows.
        deviceState.setLightness(lightness);
    }

    /**
     * 控制灯温
     * @param temp 温
     */
    @Override
    public void controlLightnessTemp(int lightness, int temp) {
        // Maps a temperature step of 0..38 onto 800..20000 and sends it with lightness in one
        // command. The state is not updated here. The mesh path scales lightness to 0..65535 and
        // does not clamp 0.
        if (meshControlable) {
            AppHelper.getSceneLimit();
            // The integer division runs before the multiply by 1.0, so the fraction is already
            // gone. Example: step 10 gives 192000 / 38 = 5052, plus 800 = 5852.
            temp = (int) (temp * 19200 / 38*1.0) + 800;
            GroupMeshHelper.getInstance().controlLightnessAndCct(groupId,
                    (int) (lightness * 65535 / 100.0),
                    temp, new EmptyResultCallBack());
        } else {
            // The keyed path replaces lightness 0 with 1. Example: lightness 0 and step 38 give
            // temp 729600 / 38 + 800 = 20000, packed as (1 << 16) | 20000 = 85536.
            int i = lightness == 0 ? 1 : lightness;
            temp = temp * 19200;
            AppHelper.getSceneLimit();
            temp = (int) (temp / 38*1.0) + 800;
            int lightnessTemp = i << 16 | temp;
            GroupSwitchHelper.getInstance().control(groupId, "set_lightness_temp", lightnessTemp);
        }
    }

    @Override
    public void controlLinkage(boolean on, EmptyResultCallBack resultCallBack) {
        // The mesh path sends the two bytes {0x06, on} with custom code 0x0f and its own empty
        // callback, so the caller's callback is only used on the keyed path, where "set_link" is
        // "1" or "0".
        if (meshControlable) {
            byte[] bytes = new byte[]{0x06, on ? (byte) 1 : (byte) 0};
            GroupMeshHelper.getInstance().sendCustomBytesSet(groupId, 0x0f, bytes, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            values.put("set_link", String.valueOf(on ? 1 : 0));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, values, resultCallBack);
        }
        // The state is set without waiting for either path, then saved and announced.
        deviceState.setLink(on);
        saveStateAndNotify();
    }

    /**
     * 控制混合diy模式
     */
    @Override
    public void controlMixDiyMode(MixDIYBean mMixDIYBean, EmptyResultCallBack mResultCallBack) {
        // Builds the mix parameters from the bean's DIY modes, play counts and scene list, then
        // saves and announces without changing any state field.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(groupId, true, AppHelper.buildMixDiyParams(mMixDIYBean
                , mMixDIYBean.getModeParms().getDIY_modes(), mMixDIYBean.getModeParms().getPlay_counts()
                , false, mMixDIYBean.getDiySceneBeans()), mResultCallBack);
        saveStateAndNotify();
    }

    @Override
    public void controlMixDiyMode(int mixMode, int lightness, int speed, EmptyResultCallBack emptyResultCallBack) {

    }

    @Override
    public void controlMixMode(int mixMode, LinkedHashMap mLastDevicesStateChangeMap, EmptyResultCallBack mResultCallBack) {
        // The caller's map is sent as given, so it must already hold every key to apply; mixMode
        // is only recorded in the state and not added to the map.
        GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, mLastDevicesStateChangeMap, mResultCallBack);
        deviceState.setMixMode(mixMode);
        saveStateAndNotify();
    }

    @Override
    public void controlMixModeByStep(int mixMode, LinkedHashMap mLastDevicesStateChangeMap, EmptyResultCallBack mResultCallBack) {
        // Copies only the "set_mix_mode" entry from the caller's map into a new map; if that key
        // is absent, a null value is sent under it.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("set_mix_mode", mLastDevicesStateChangeMap.get("set_mix_mode"));
        GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, map, mResultCallBack);
        saveStateAndNotify();
    }

    /**
     * 控制灯光颜色模式(彩光灯带)
     *
     * @param callBack 回调
     */
    @Override
    public void controlModeWithCallback(int mode, LinkedHashMap mLastDevicesStateChangeMap, ResultCallBack callBack) {
        // controlParams takes no callback, so success is reported with true as soon as the command
        // is handed off, not when the group replies; callBack must not be null.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("set_mode", String.valueOf(mode));
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        deviceState.setMode(mode);
        saveStateAndNotify();
        callBack.onSuccess(true);
    }

    @Override
    public void controlMotorReverse(boolean on, ResultCallBack callBack) {
        // The mesh path puts the reverse flag in the third slot of the command-8 value; the keyed
        // path uses channel switch 1. An exception is printed and swallowed, and callBack is then
        // never called. No state is changed.
        try {
            if (meshControlable) {
                byte[] valueCode = new byte[]{(byte) 0xff, (byte) 0xff, (byte) (on ? 1 : 0), (byte) 0xff};
                GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 8, valueCode, callBack);
            } else {
                GroupSwitchHelper.getInstance().setSwitch1(groupId, on);
            }
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * 控制音乐模式
     *
     * @param mode mode
     */
    @Override
    public void controlMusicMode(int mode, EmptyResultCallBack callBack) {
        // Only "set_music_mode" is sent, but the state also records mode 3 next to the music mode.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("set_music_mode", String.valueOf(mode));
        GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, params, callBack);
        deviceState.setMode(3);
        deviceState.setMusicMode(mode);
        saveStateAndNotify();
    }

    /**
     * 控制on / off
     */
    @Override
    public void controlOnoff() {
        // Toggles from isOn, which is true when any device in the group is on. Example: if one of
        // three devices is on, the call turns the whole group off.
        controlOnoff(!isOn());
    }

    /**
     * 控制通道1（左）
     */
    @Override
    public void controlOnoff1(boolean on) {
        // Errors on the channel commands are shown through BleDeviceHelper, while the all-on and
        // all-off commands use GroupMeshHelper. The channel state is set without waiting.
        if (meshControlable) {
            GroupMeshHelper.getInstance().controlOnOffChannel1(groupId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String error) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            GroupSwitchHelper.getInstance().setSwitch1(groupId, on);
        }
        deviceState.setStatus1(on ? 1 : 0);
        saveStateAndNotify();
    }

    /**
     * 控制通道2（中）
     */
    @Override
    public void controlOnoff2(boolean on) {
        // Same as channel 1 for channel 2 through the channel-2 mesh command or setSwitch2.
        if (meshControlable) {
            GroupMeshHelper.getInstance().controlOnOffChannel2(groupId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String error) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            GroupSwitchHelper.getInstance().setSwitch2(groupId, on);
        }
        deviceState.setStatus2(on ? 1 : 0);
        saveStateAndNotify();
    }

    /**
     * 控制通道3（右）
     */
    @Override
    public void controlOnoff3(boolean on) {
        // Same as channel 1 for channel 3 through the channel-3 mesh command or setSwitch3.
        if (meshControlable) {
            GroupMeshHelper.getInstance().controlOnOffChannel3(groupId, on, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String errorCode, String error) {
                    BleDeviceHelper.getInstance().showBleControlError(errorCode);
                }
            });
        } else {
            GroupSwitchHelper.getInstance().setSwitch3(groupId, on);
        }
        deviceState.setStatus3(on ? 1 : 0);
        saveStateAndNotify();
    }

    /**
     * 控制所有
     *
     * @param on 指示是否打开或关闭
     */
    @Override
    public void controlOnoffAll(boolean on) {
        // Always uses the keyed "onoff_all" command, whatever meshControlable is, and changes no
        // state.
        GroupSwitchHelper.getInstance().control(groupId, "onoff_all", on ? 1 : 0);
    }

    /**
     * 控制位置比例
     *
     * @param percent 百分比
     */
    @Override
    public void controlPercent(int percent) {
        // Puts the percent in the second slot of the command-8 value. Example: 50 gives {0xff,
        // 0x32, 0xff, 0xff}. No save follows.
        deviceState.setCtrl_percent(percent);
        if (meshControlable) {
            byte[] valueCode = new byte[]{(byte) 0xff, (byte) percent, (byte) 0xff, (byte) 0xff};
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 8, valueCode, new EmptyResultCallBack());
        } else {
            GroupSwitchHelper.getInstance().control(groupId, "set_ctrl_percent", percent);
        }
    }

    /**
     * 控制雷达
     */
    @Override
    public void controlRadar(boolean radar, EmptyResultCallBack resultCallBack) {
        // Same pattern as controlLinkage with first byte 0x05 and key "set_radar"; the state
        // records the radar flag.
        if (meshControlable) {
            byte[] bytes = new byte[]{0x05, radar ? (byte) 1 : (byte) 0};
            GroupMeshHelper.getInstance().sendCustomBytesSet(groupId, 0x0f, bytes, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            values.put("set_radar", String.valueOf(radar ? 1 : 0));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, values, resultCallBack);
        }
        deviceState.setRadar(radar);
        saveStateAndNotify();
    }

    /**
     * 控制雷达照明
     */
    @Override
    public void controlRadarLight(boolean on, EmptyResultCallBack resultCallBack) {
        // On the mesh path the group's on/off flag is also stored in MMKV; the keyed path uses the
        // general group switch. The state status becomes 1 or 0 on both paths.
        if (meshControlable) {
            byte[] bytes = new byte[]{0x08, on ? (byte) 1 : (byte) 0};
            GroupMeshHelper.getInstance().sendCustomBytesSet(groupId, 0x0f, bytes, new EmptyResultCallBack());
            MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupId), on);
        } else {
            GroupSwitchHelper.getInstance().setSwitch(groupId, on);
        }
        deviceState.setStatus(on ? 1 : 0);
        saveStateAndNotify();
    }

    /**
     * 控制交叉联动
     */
    @Override
    public void controlRoadLinkage(boolean on, EmptyResultCallBack resultCallBack) {
        // Same pattern as controlLinkage with first byte 0x07 and key "set_cross_link".
        if (meshControlable) {
            byte[] bytes = new byte[]{0x07, on ? (byte) 1 : (byte) 0};
            GroupMeshHelper.getInstance().sendCustomBytesSet(groupId, 0x0f, bytes, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            values.put("set_cross_link", String.valueOf(on ? 1 : 0));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, values, resultCallBack);
        }
        deviceState.setCrossLink(on);
        saveStateAndNotify();
    }

    /**
     * 控制svs
     *
     * @param s     饱和度
     * @param v     亮度
     * @param speed 速度
     */
    @Override
    public void controlSVS(float s, float v, int speed, LinkedHashMap mLastDevicesStateChangeMap) {
        // The joined text is only logged. Example: s 0.5, v 1 and speed 7 give "0.501.00  7",
        // because "%3d" pads 7 to three characters.
        String svs = AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v) + AppHelper.formatLocale(Locale.ENGLISH, "%3d", speed);
        LogUtils.debug("GroupControlModel", "controlSVS() called with: svs = [" + svs + "]");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The sent parameters are three separate keys, not the joined text. Saturation and
        // brightness use two decimals.
        params.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s));
        params.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v));
        params.put("set_m_mode_speed", String.valueOf(speed));
        deviceState.setMixModeSat(s);
        deviceState.setMixModeLig(v);
        deviceState.setMixModeSpeed(speed);
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        saveStateAndNotify();
    }

    /**
     * 控制svsv2，值为-1的参数不下发
     */
    @Override
    public void controlSVSV2(float s, float v, int speed, LinkedHashMap mLastDevicesStateChangeMap) {
        // -1 means leave that value out. Example: s -1, v 0.8 and speed 5 send only
        // "set_m_mode_bri" "0.80" and "set_m_mode_speed" "5", and only those two are stored. With
        // all three at -1, an empty map is still sent and the state is saved.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (s != -1) {
            params.put("set_m_mode_sat", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", s));
            deviceState.setMixModeSat(s);
        }
        if (v != -1) {
            params.put("set_m_mode_bri", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", v));
            deviceState.setMixModeLig(v);
        }
        if (speed != -1) {
            params.put("set_m_mode_speed", String.valueOf(speed));
            deviceState.setMixModeSpeed(speed);
        }
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        saveStateAndNotify();
    }

    /**
     * 控制场景
     *
     * @param scene scene
     */
    @Override
    public void controlScene(int scene) {
        // The scene is stored first. A manifest lookup that throws, such as with a null manifest,
        // is printed and leaves mSceneState null, so the light values below are kept.
        deviceState.setScene(scene);
        SceneState mSceneState = null;
        try {
            mSceneState = deviceManifest.getSceneDetailsMap().get(scene);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        //全彩灯部分调光调色
        if (meshControlable) {
            // The mesh result is ignored; the state below is filled from the manifest's scene
            // details, not from the reply.
            GroupMeshHelper.getInstance().controlSceneShowDialog2(groupId, deviceState.getScene(), new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onError(String errorCode, String error) {
                }
            });
            if (mSceneState != null) {
                // Mesh stores the scene lightness as it is in the manifest, which fits the
                // 0..65535 units used on that path.
                deviceState.setLightness(mSceneState.getLightness());
                deviceState.setTemp(mSceneState.getTemp());
            }
            deviceState.setMode(3);
        } else {
            GroupSwitchHelper.getInstance().control(groupId, "set_scene", deviceState.getScene());
            if (mSceneState != null) {
                // The keyed path converts to a percent as (L + 1) * 100 / 65535.0. Example: 65534
                // gives 100, and 32767 gives 50.
                deviceState.setLightness((int) ((mSceneState.getLightness() + 1) * 100 / 65535.0));
                deviceState.setTemp(mSceneState.getTemp());
            }

        }
        // Scenes 15 and 16 also set the group's MMKV on/off flag to true and false. This method
        // does not save; controlLightSceneOrMode saves after calling it.
        if (deviceState.getScene() == 15) {
            MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupId), true);
        }
        if (deviceState.getScene() == 16) {
            MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupId), false);
        }
    }

    /**
     * 控制场景显示对话框
     *
     * @param context 上下文
     */
    @Override
    public MenuListDialog controlSceneShowDialog(Context context) {
        // Strip manifests mark the current mode as selected, and all others mark the current
        // scene.
        int scene;
        List<ItemBean> mItemBeans;
        if (deviceManifest instanceof StripLightManifest) {
            scene = deviceState.getMode();
        } else {
            scene = deviceState.getScene();
        }
        if (deviceManifest instanceof StripLightManifest) {
            // The item list depends on the manifest type. Strips, all-mode lists and night-light
            // gateways only offer editing when the user is not a home member.
            mItemBeans = AppHelper.buildLightStripItems(deviceManifest, isModelEditEnable() && !AppHelper.isHomeMember());
        } else {
            if (isTopLight()) {
                //吸顶灯使用模式列表
                mItemBeans = AppHelper.buildModeItems(deviceManifest);
            } else if (deviceManifest instanceof NVCTopLightManifest ||
                    deviceManifest instanceof NVCEuropeLightManifest ||
                    deviceManifest instanceof NVCChandelierLightManifest) {
                mItemBeans = AppHelper.buildModeItemsVariant(deviceManifest);
            } else {
                // supportSlow and supportBreathe each scan every device in the group, and they run
                // only for this last manifest case.
                mItemBeans = deviceManifest instanceof NightLightGatewayManifest ? AppHelper.buildColorModeItems(deviceManifest, !AppHelper.isHomeMember()) : AppHelper.buildAllModeItems(deviceManifest, isModelEditEnable() && !AppHelper.isHomeMember(), supportSlow(), supportBreathe());
            }
        }
        MenuListDialog dialog = new MenuListDialog(context, mItemBeans, isModelEditEnable(), scene, new MenuListDialog.ListDialogListener() {

            @Override
            public void onCustomSceneChanged(MenuListDialog mMenuListDialog, int id, CustomScene customScene) {
                // When no custom scene comes back, a bare CustomScene holding only the id is
                // built; without scene parameters it takes the preset path in
                // controlLightSceneOrMode.
                if (customScene == null) {
                    customScene = new CustomScene();
                    customScene.setScene(id);
                }
                AppHelper.notifyRefresh();
                controlLightSceneOrMode(customScene);
            }
        });
        // The dialog is given this model before it is shown.
        dialog.setDeviceController(this);
        dialog.show();
        // The cancel listener is added after show and does nothing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        return dialog;
    }

    @Override
    public void controlShowMode(int showId, int showMode, int speed, int brightness) {
        LogUtils.debug("GroupControlModel", "controlShowMode() called with: id = [" + showId + "], type = [" + showMode + "], timeInterval = [" + speed + "], circles = [" + brightness + "]");
        // Packs mode, id, speed and brightness into one int through ShowBean.byte2int. Each value
        // is cut to 8 bits by the byte cast, so speed 300 would be sent as 44.
        int value = ShowBean.byte2int(new byte[]{(byte) showMode, (byte) showId, (byte) speed, (byte) brightness});
        LogUtils.debug("GroupControlModel", "controlShowMode() called with: value = [" + value + "]");
        // Logs the int unpacked through ShowBean.int2byte, to compare with the four bytes that
        // went in.
        LogUtils.debug("GroupControlModel", "controlShowMode: values= " + Arrays.toString(ShowBean.int2byte(value)));
        // Sent as decimal text under "set_show" on the keyed path only, and the state is not
        // changed.
        GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_show", String.valueOf(value), new EmptyResultCallBack());
    }

    @Override
    public void controlSingleAttr(String attrValue, String mode, EmptyResultCallBack mResultCallBack) {
        GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_show", String.valueOf(mode), new EmptyResultCallBack());
    }

    /**
     * 控制单个模式
     */
    @Override
    public void controlSingleMode(int mode, LinkedHashMap mLastDevicesStateChangeMap, ResultCallBack mResultCallBack) {
        // The caller's callback gets the result; the single mode is stored, saved and announced
        // straight away.
        GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_single_mode", mode, mResultCallBack);
        deviceState.setSingleMode(mode);
        saveStateAndNotify();
    }

    @Override
    public void controlSingleSwitch(int index, int value, ResultCallBack mResultCallBack) {

    }

    /**
     * 速度控制（单色模式）
     */
    @Override
    public void controlSingleSpeed(int speed, LinkedHashMap mLastDevicesStateChangeMap, ResultCallBack mResultCallBack) {
        // Only the speed is sent; the state records mode 1 but not the speed.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("set_s_mode_speed", String.valueOf(speed));
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
        deviceState.setMode(1);
        saveStateAndNotify();
    }

    /**
     * 控制睡眠
     *
     * @param delay 延迟
     */
    @Override
    public void controlSleep(int delay, EmptyResultCallBack resultCallBack) {
        // Sleep uses first byte 0x04 with the delay cut to one byte on mesh, so 300 would become
        // 44. The keyed path sends the full decimal under "set_sleep_delay".
        if (meshControlable) {
            byte[] bytes = new byte[]{0x04, (byte) delay};
            GroupMeshHelper.getInstance().sendCustomBytesSet(groupId, 0x0f, bytes, new EmptyResultCallBack());
        } else {
            LinkedHashMap<String, String> values = new LinkedHashMap<>();
            values.put("set_sleep_delay", String.valueOf(delay));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, values, resultCallBack);
        }
        deviceState.setSleepDelay(delay);
        saveStateAndNotify();
    }

    @Override
    public void controlPowerMemory(boolean isPower,ResultCallBack resultCb) {

    }

    @Override
    public void controlSlowLight(boolean open, int time,ResultCallBack resultCb) {

    }

    /**
     * 条带长度控制（彩光灯带）
     *
     * @param stripLen 灯带长度
     */
    @Override
    public void controlStripLen(int stripLen, int option, int flag, ResultCallBack resultCallBack) {
        // Sent on the keyed path only, whatever meshControlable is, and no state changes.
        GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_strip_len", stripLen, resultCallBack);
    }

    /**
     * 色温控制
     *
     * @param temp 温
     */
    @Override
    public void controlTemp(int temp) {
        // Maps a 0..38 step onto 800..20000 with integer division first. Example: 0 gives 800, 1
        // gives 19200 / 38 = 505 + 800 = 1305, 19 gives 10400, 38 gives 20000.
        AppHelper.getSceneLimit();
        temp = (int) (temp * 19200 / 38 * 1.0) + 800;
        if (meshControlable) {
            // Reuses the stored lightness, which is scaled on mesh and a percent on the keyed
            // path, as set by controlLightness.
            GroupMeshHelper.getInstance().controlLightnessAndCct(groupId, deviceState.getLightness(), temp, new ResultCallBack() {
                @Override
                public void onSuccess(Object mO) {
                }

                @Override
                public void onError(String result, String error) {
                }
            });
        } else {
            //高16位lightness, 低16位temp
            int i = deviceState.getLightness() << 16 | temp;
            GroupSwitchHelper.getInstance().control(groupId, "set_lightness_temp", i);
        }
        deviceState.setScene(0);
        // The converted value is stored, not the step, so controlCWRgbLightWorkMode later resends
        // it unchanged. No save follows.
        deviceState.setTemp(temp);
    }

    /**
     * 温控器按步控制
     */
    @Override
    public void controlThermostatByStep(int stepIndex, int tempStep) {
        // Mesh sends {0x09, stepIndex, tempStep} with command 0x0b; each value keeps its low 8
        // bits.
        if (meshControlable) {
            byte[] bytes = new byte[]{0x09, (byte) stepIndex, (byte) tempStep};
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 0x0b, bytes, new EmptyResultCallBack());
        } else {
            // The keyed path puts stepIndex in the low byte and tempStep in the next byte, then
            // sends them as a signed short. Example: 1 and 2 give 513; 1 and 200 give 51201, which
            // as a short is -14335.
            int msg = (stepIndex | (tempStep << 8));
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_param_step",
                    String.valueOf((short) msg), new EmptyResultCallBack());
        }
        saveStateAndNotify();
    }

    /**
     * 控制童锁
     */
    @Override
    public void controlThermostatChildLock(boolean lock) {
        // The two bytes are built once so both paths send the same flag; the keyed path sends
        // bytes[1] as "1" or "0".
        byte[] bytes = new byte[]{0x04, (byte) (lock ? 1 : 0)};
        deviceState.setChildLock(lock);
        if (meshControlable) {
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 0x0b, bytes, new EmptyResultCallBack());
        } else {
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_child_lock", String.valueOf(bytes[1]), new EmptyResultCallBack());
        }
        saveStateAndNotify();
    }

    @Override
    public void controlPanelLightness(int percent, ResultCallBack mResultCallBack) {

    }

    /**
     * 控制温控器亮度
     */
    @Override
    public void controlThermostatLightness(int brightness, ResultCallBack mResultCallBack) {
        // Mesh sends {0x02, brightness} with command 0x0b, with brightness cut to one byte; the
        // keyed path sends the full value as text.
        deviceState.setLightness(brightness);
        if (meshControlable) {
            byte[] bytes = new byte[]{0x02, (byte) brightness};
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 0x0b, bytes, new EmptyResultCallBack());
        } else {
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_lightness", String.valueOf(brightness), new EmptyResultCallBack());
        }
        saveStateAndNotify();
    }

    /**
     * 控制温控器温度、风速和模式，传-1时沿用当前状态
     */
    @Override
    public void controlThermostatTemperature(double set_temp, int set_temp_timer, int set_status) {
        // Each -1 argument is replaced by the stored value. The temperature is a double, so only
        // exactly -1.0 counts.
        if (set_temp == -1)
            set_temp = deviceState.getTemperatureSet();
        if (set_temp_timer == -1)
            set_temp_timer = deviceState.getSpeed();
        if (set_status == -1)
            set_status = deviceState.getMode();
        deviceState.setTemperatureSet(set_temp);
        deviceState.setSpeed(set_temp_timer);
        deviceState.setMode(set_status);
        LogUtils.debug("GroupControlModel", "controlThermostatTemperature() called with: temperature = [" + set_temp + "], speed = [" + set_temp_timer + "], mode = [" + set_status + "]");
        // "%.1f" rounds before the split. Example: 25.46 gives "25.5", so a is 25 and decimal is
        // 5.
        String tempText = AppHelper.formatLocale(Locale.ENGLISH, "%.1f", set_temp);
        int a = Integer.parseInt(tempText.split("\\.")[0]);
        // The fraction digit is read from the "%.1f" text. Locale.ENGLISH keeps the separator a
        // '.', so the split on "\\." finds it. Example: 25.5 gives "25.5" and decimal 5, while a
        // holds the whole part of the same text, 25.
        int decimal = Integer.parseInt(tempText.split("\\.")[1]);
        LogUtils.debug("GroupControlModel", "controlThermostatTemperature() called with: a = [" + a + "], decimal = [" + decimal + "]");
        // Builds 16 flag entries, each 0 or 1, for a 16-bit word. Slots 0, 12, 14 and 15 are fixed
        // at 1 and slot 13 at 0. Slots 2..4 come from set_status and slots 5..7 from
        // set_temp_timer through LanguageUtils.getBitAsByte.
        byte[] b = new byte[16];
        b[12] = (byte) 1;
        b[13] = (byte) 0;
        b[14] = (byte) 1;
        b[15] = (byte) 1;
        b[0] = (byte) 1;
        b[2] = (LanguageUtils.getBitAsByte(set_status, 0));
        b[3] = (LanguageUtils.getBitAsByte(set_status, 1));
        b[4] = (LanguageUtils.getBitAsByte(set_status, 2));
        b[5] = (LanguageUtils.getBitAsByte(set_temp_timer, 0));
        b[6] = (LanguageUtils.getBitAsByte(set_temp_timer, 1));
        b[7] = (LanguageUtils.getBitAsByte(set_temp_timer, 2));
        StringBuilder mStringBuilder = new StringBuilder();
        // Appends from b[15] down to b[0], so b[i] becomes bit i of the parsed number. Base-2
        // parsing throws unless every entry is 0 or 1. Example: status and timer both 0 give
        // binary 1101000000000001 = 53249.
        for (int i = b.length - 1; i >= 0; i--) mStringBuilder.append(b[i]);
        int value = Integer.parseInt(mStringBuilder.toString(), 2);
        if (meshControlable) {
            // Mesh sends the low byte, then the high byte of the flags, then the whole and tenth
            // digits. Example: 53249 and 25.5 give 0x01, 0xD0, 25, 5.
            byte[] valueparms = new byte[]{(byte) value,
                    (byte) (value >> 8 & 0xff), (byte) a, (byte) decimal};
            LogUtils.debug("GroupControlModel", "controlThermostatTemperature() called with: params = [" + Arrays.toString(valueparms) + "] value=" + value + " stringBuilder=" + mStringBuilder.toString());
            GroupMeshHelper.getInstance().commonF8Control2(BaseMeshHelper.OPType.SET_NOACK, groupId, 0x0a, valueparms, new EmptyResultCallBack());
        } else {
            // The keyed path packs flags in bits 0..15, the whole part from bit 16 and the tenths
            // digit from bit 24. Example: 53249 | (25 << 16) | (5 << 24) = 85577729. A whole part
            // of 256 or more would run into the tenths byte.
            int i = value | (a << 16) | (decimal << 24);
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_cmd_mult", String.valueOf(i), new EmptyResultCallBack());
        }
        saveStateAndNotify();
    }

    /**
     * No-op for a group.
     */
    @Override
    public void setYubaLightness(int mLightness, ResultCallBack mResultCb) {

    }

    @Override
    public void setYubaMode(int mode, ResultCallBack mResultCb) {

    }

    @Override
    public void setYubaTemp(int mTemp, ResultCallBack mResultCb) {

    }

    @Override
    public void controlVrvACControl(String property, long value, int index, ResultCallBack callBack) {

    }

    @Override
    public void deleteDIYScene(int id, ResultCallBack mResultCallBack) {
        //删除组自定义scene
        GroupDIYScene mGroupDIYScene = new GroupDIYScene();
        // The scene id goes into the GyId field, and the caller's callback gets the SDK result.
        mGroupDIYScene.setGyId(id);
        SYSdk.getGroupInstance().deleteGroupDIYScene(mGroupDIYScene, mResultCallBack);
    }

    @Override
    public void destroy() {
        // Unregisters this model from the factory under its group id and type 1, the same type
        // that getControlType returns.
        ControlModelFactory.removeControlModel(groupId, 1);
    }

    /**
     * 从缓存中获取自定义场景
     */
    @Override
    public CustomScene getCacheCustomScene(int index) {
        // Reads the JSON saved by saveCustomScene for this group and index. Returns null when
        // nothing is stored, when parsing yields null or when the scene has no colour list, which
        // is the same test saveCustomScene applies before storing.
        String jsonString = (String) SPUtil.get(App.getInstance(), CommonUtil.getGroupSceneKey(groupId, index), "");
        LogUtils.debug("GroupControlModel", "getCacheCustomScene() called with: cache = [" + jsonString + "]");
        if (!TextUtils.isEmpty(jsonString)) {
            CustomScene customScene = JsonUtils.parseJsonAs(jsonString, CustomScene.class);
            if (customScene != null && customScene.getScene_parms() != null && customScene.getScene_parms().getHsls() != null) {
                return customScene;
            }
        }
        return null;
    }

    @Override
    public Object getControlModel() {
        // Looks the group up again on each call instead of using the field. On a miss it logs and
        // returns an empty GroupModel, so callers do not get null.
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null) {
            LogUtils.error("GroupControlModel", "getControlModel:GroupModel=null modelId=" + groupId);
            groupModel = new GroupModel();
        }
        return groupModel;
    }

    @Override
    public int getControlModelId() {
        return groupId;
    }

    @Override
    public DeviceState getCurrentDeviceState() {
        // Returns the live state object; changes made through it end up in the next save.
        return deviceState;
    }

    @Override
    public void getDIYScene(int mode, int index, ResultCallBack callback) {
        // Fetches the group's DIY scenes and converts them for the caller. A null result becomes
        // an empty DIYBean reported as success, and errors are passed through.
        SYSdk.getGroupInstance().getGroupDIYSceneList(groupId, new ResultCallBack() {
            @Override
            public void onSuccess(Object mO) {
                GroupMixDIYScene mMixDIYScene = (GroupMixDIYScene) mO;
                if (mMixDIYScene == null) {
                    callback.onSuccess(new DIYBean());
                    return;
                }
                DIYBean mDIYBean = new DIYBean();
                List<DIYSceneBean> mDIYSceneBeans = new ArrayList<>();
                // Each mode entry becomes a DIYSceneBean tagged with the result's group id; the
                // mix list is handled the same way below with MixDIYBean.
                for (int i = 0; i < mMixDIYScene.getModeList().size(); i++) {
                    DIYSceneBean mDIYSceneBean = new DIYSceneBean(mMixDIYScene.getModeList().get(i));
                    mDIYSceneBean.setGroupId(mMixDIYScene.getGroupId());
                    mDIYSceneBeans.add(mDIYSceneBean);
                }
                mDIYBean.setList(mDIYSceneBeans);
                List<MixDIYBean> mMixDIYBeans = new ArrayList<>();
                for (int i = 0; i < mMixDIYScene.getMixModeList().size(); i++) {
                    MixDIYBean mixDIYBean = new MixDIYBean(mMixDIYScene.getMixModeList().get(i));
                    mixDIYBean.setGid(mMixDIYScene.getGroupId());
                    mMixDIYBeans.add(mixDIYBean);
                }
                mDIYBean.setMixDIYList(mMixDIYBeans);
                mDIYBean.setGroupId(mMixDIYScene.getGroupId());
                callback.onSuccess(mDIYBean);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public AbstractDeviceManifest getDeviceManifest() {
        return deviceManifest;
    }

    /**
     * 获取名称
     *
     * @return 返回组名称
     */
    @Override
    public String getName() {
        // The name is returned only if the group existed at init. groupExists is set only in
        // initWithModelId, so resetControlModel does not change this.
        if (groupModel == null) {
            return "";
        }
        if (groupExists) {
            return groupModel.getGroupName();
        }
        return "";
    }

    @Override
    public String getPid() {
        // Returns an empty pid when the group was not found.
        if (groupModel == null) {
            return "";
        }
        return groupModel.getGroupPid();
    }

    @Override
    public int getAttributeByIndex(int index) {
        // Returns 1 for any index.
        return 1;
    }

    @Override
    public void getBleDeviceVersion() {

    }

    @Override
    public void getCountDown() {

    }

    @Override
    public void getCustomScene(int index, ResultCallBack callBack) {

    }

    /**
     * 获取当前设备状态
     */
    @Override
    public void getRealStatusFromDevice(ResultCallBack resultCallBack) {
        // Passes the caller's callback to the mesh status query whatever path is in use; the state
        // is not updated here.
        GroupMeshHelper.getInstance().getCustomStatus2(groupId, resultCallBack);
    }

    @Override
    public void getPowerMemory(ResultCallBack mResultCallBack) {

    }

    @Override
    public void getSlowLight(ResultCallBack mResultCb) {

    }

    @Override
    public String getStateDescription() {
        // Counts online members of the cached group. Example: two of three online gives the online
        // label followed by ":2/3".
        List<DeviceModel> groupDevices = AppHelper.getGroupDevices(groupModel);
        int onlineCount = 0;
        for (DeviceModel groupDevice : groupDevices) {
            if (AppHelper.isDeviceOnline(groupDevice)) {
                onlineCount++;
            }
        }
        return App.getInstance().getResources().getString(R.string.device_power_online) + ":" + onlineCount + "/" + groupDevices.size();
    }

    @Override
    public String getStateHint() {
        return "";
    }

    @Override
    public int getControlType() {
        // 1 is the type this class uses both for the factory key and for deviceState.setModelType.
        return 1;
    }

    @Override
    public boolean initWithModelId(int modelId) {
        // Order matters: groupId is set first, then the group is looked up, and a missing group
        // gives pid "". The type and id are then set on the fresh state. Any exception is printed,
        // and the return value is groupExists as far as it was set.
        try {
            this.groupId = modelId;
            groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            String pid = groupModel != null ? groupModel.getGroupPid() : "";
            LogUtils.debug("GroupControlModel", "initWithModelId() called with: modelId = [" + modelId + "] mModel.pid=" + pid);
            groupExists = groupModel != null;
            deviceState.setModelType(1);
            deviceState.setModelId(modelId);
            DeviceState cachedState = DeviceState.getGroupCachedState(modelId);
            if (cachedState != null) {
                // A cached state replaces the whole object, so the type and id set just above
                // survive only when nothing was cached; a reference taken before init would no
                // longer be the live state.
                deviceState = cachedState;
                LogUtils.debug("GroupControlModel", "initWithModelId() called with: getGroupCachedState = [" + cachedState + "] attrs=" + cachedState.getAttrs());
            } else {
                LogUtils.debug("GroupControlModel", "initWithModelId() called with: getGroupCachedState = [" + null + "]");
            }
            // With no group, the manifest is looked up with an empty pid, and the path flag is
            // still computed from the null model.
            deviceManifest = AppHelper.getDeviceManifest2(pid);
            meshControlable = AppHelper.isGroupLocal(groupModel);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return groupExists;
    }

    @Override
    public boolean isAdmin() {
        // Always true for a group.
        return true;
    }

    @Override
    public boolean isDevice() {
        // A group, not a single device.
        return false;
    }

    @Override
    public boolean isLightStrip() {
        return deviceManifest instanceof StripLightManifest;
    }

    @Override
    public boolean isMeshControlable() {
        return meshControlable;
    }

    @Override
    public boolean isModelEditEnable() {
        // Strip groups allow editing only if every member returns 1 from LanguageUtils.getBit for
        // its own attribute at position 9. An empty strip group returns false.
        if (deviceManifest instanceof StripLightManifest) {
            List<DeviceModel> deviceModels = AppHelper.getGroupDevices(groupModel);
            if (deviceModels.isEmpty()) {
                return false;
            }
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel model = deviceModels.get(i);
                int bit = LanguageUtils.getBit(model.getAttribute(), 9);
                if (bit != 1) {
                    return false;
                }
            }
            return true;
        } else if (meshControlable) {
            return true;
        } else {
            List<DeviceModel> deviceModels = AppHelper.getGroupDevices(groupModel);
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel model = deviceModels.get(i);
                int attribute = 0;
                // Sub-devices are judged by their main device's attribute. If the main device is
                // not in the cache, the check runs on 0. An empty group passes here, because the
                // loop never runs.
                if (model.getMainDeviceId() != 0) {
                    DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId());
                    if (mainDevice != null) {
                        attribute = mainDevice.getAttribute();
                    }
                } else {
                    attribute = model.getAttribute();
                }
                int bit = LanguageUtils.getBit(attribute, 9);
                if (bit != 1) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isModelExist() {
        // Checks the SDK cache live, unlike the groupModel field. An exception is printed and
        // treated as not found.
        try {
            return SYSdk.getCacheInstance().getGroupForId(groupId) != null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isNightLightGateway() {
        return deviceManifest instanceof NightLightGatewayManifest;
    }

    /**
     * 是否开启
     *
     * @return 判断当前设备是否处于开启状态
     */
    @Override
    public boolean isOn() {
        // Uses the groupModel field, which only changes at init or in resetControlModel.
        return GroupSwitchHelper.hasAnyDeviceOn(groupModel);
    }

    /**
     * 是否在线
     *
     * @return 判断当前设备是否处于在线状态
     */
    @Override
    public boolean isOnline() {
        // The same test decides in controlOnoff whether the mesh path falls back to a broadcast.
        return GroupSwitchHelper.hasSupportedDevice(groupModel);
    }

    @Override
    public void processDeviceStateInform() {

    }

    @Override
    public void resetControlModel() {
        // Only the group model is refreshed; the manifest, the path flag and groupExists keep
        // their values from init.
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
    }

    @Override
    public void saveCustomScene(int index, CustomScene customScene) {
        // Scenes without parameters or a colour list are not stored, so getCacheCustomScene never
        // gets back one it would reject.
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene_parms().getHsls() == null) {
            return;
        }
        String cache = JsonUtils.getGson().toJson(customScene);
        LogUtils.debug("GroupControlModel", "saveCustomScene() called with: scene = [" + index + "], cache = [" + cache + "]");
        // Stored as Gson JSON under a key made from the group id and the scene index.
        SPUtil.put(App.getInstance(), CommonUtil.getGroupSceneKey(groupId, index), cache);
    }

    @Override
    public void saveDeviceState() {
        // Persists without posting an event, unlike saveStateAndNotify.
        DeviceState.saveGroupCacheStatus(groupId, deviceState);
    }

    @Override
    public void setBleRemoteControl(int type, int keys[], ResultCallBack callBack) {

    }

    @Override
    public void setCustomScene(int index, boolean enable, Map params, ResultCallBack callBack) {

    }

    @Override
    public void setDIYScene(boolean enable, Map params, ResultCallBack callBack) {
        // Passes the caller's enable flag, parameters and callback straight to the SDK for this
        // group.
        SYSdk.getGroupInstance().setColorfulLightDIYScene(groupId, enable,
                params, callBack);
    }

    @Override
    public void setLedOffLum(int mMode, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setLedOffMode(int mode, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setLedOnLum(int lum, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setLedOnMode(int mode, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setMinusButton(ResultCallBack mResultCallBack) {

    }

    @Override
    public void setMinusButtonIndex(int index, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setMotorVibrateMode(int mode, int delay, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setPanelMeshScene(int id, int time,ResultCallBack resultCb) {

    }

    @Override
    public void setPlusButton(ResultCallBack mResultCallBack) {

    }

    @Override
    public void setPlusButtonIndex(int index, ResultCallBack mResultCallBack) {

    }

    @Override
    public void setSwitchButtonType(int index, int type, ResultCallBack mResultCallBack) {

    }

    /**
     * 显示颜色按钮
     * @return 判断当前设备是否显示颜色按钮
     */
    @Override
    public boolean showColorButton() {
        // Needs a manifest; the answer comes from its device config.
        return deviceManifest.getDeviceConfig().isHaveColor();
    }

    @Override
    public boolean showCountDownButton() {
        return false;
    }

    /**
     * 显示定时按钮
     */
    @Override
    public boolean showTimingButton() {
        // Timing is offered only for keyed-path groups.
        return !meshControlable;
    }

    /**
     * 支持呼吸
     */
    @Override
    public boolean supportBreathe() {
        // True as soon as one member qualifies, and false for an empty group. Every member needs 1
        // from getBit at position 13 of its BLE attribute. A sub-device also needs 1 at position
        // 20 of its main device's attribute, and fails when the main device is not cached. A
        // standalone device passes that second test by default.
        List<DeviceModel> groupDevices = AppHelper.getGroupDevices(groupModel);
        for (int i = 0; i < groupDevices.size(); i++) {
            DeviceModel model = groupDevices.get(i);
            int ble_bit;
            int app_bit;
            if (model.getMainDeviceId() != 0) {
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId());
                ble_bit = LanguageUtils.getBit(model.getBleAttribute(), 13);
                if (mainDeviceModel != null) {
                    app_bit = LanguageUtils.getBit(mainDeviceModel.getAttribute(), 20);
                } else {
                    app_bit = 0;
                }
            } else {
                ble_bit = LanguageUtils.getBit(model.getBleAttribute(), 13);
                app_bit = 1;
            }
            if (app_bit == 1 && ble_bit == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 支持慢速
     */
    @Override
    public boolean supportSlow() {
        // Same scan as supportBreathe, using position 9 of the BLE attribute and position 19 of
        // the main device's attribute.
        List<DeviceModel> groupDevices = AppHelper.getGroupDevices(groupModel);
        for (int i = 0; i < groupDevices.size(); i++) {
            DeviceModel model = groupDevices.get(i);
            int ble_bit;
            int app_bit;
            if (model.getMainDeviceId() != 0) {
                DeviceModel mainDeviceModel = SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId());
                ble_bit = LanguageUtils.getBit(model.getBleAttribute(), 9);
                if (mainDeviceModel != null) {
                    app_bit = LanguageUtils.getBit(mainDeviceModel.getAttribute(), 19);
                } else {
                    app_bit = 0;
                }
            } else {
                ble_bit = LanguageUtils.getBit(model.getBleAttribute(), 9);
                app_bit = 1;
            }
            if (app_bit == 1 && ble_bit == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // There is no separator between the id and "DeviceState=", so group 12 prints as
        // "modelId=12DeviceState=...".
        return "GroupControlModel{modelId=" + groupId + "DeviceState=" + deviceState + '}';
    }

    @Override
    public String controlHsl(int parseColor, ResultCallBack value) {
        // The colour is scaled once and reused. The mesh path sends those integers and records
        // lightness and saturation as 65535; the keyed path sends the packed text and records 100.
        // Both values mean full scale in their path's units. The state is changed but not saved
        // here.
        int[] i = androidx.constraintlayout.motion.widget.CommonUtils.colorToScaledHsl(parseColor);
        if (meshControlable) {
            GroupMeshHelper.getInstance().controlHsl(groupId, i, value);
            String s = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(parseColor);
            deviceState.setHsl(s);
            deviceState.setHsl_lightness(65535);
            deviceState.setHsl_Saturation(65535);
            return s;
        }

        String s = androidx.constraintlayout.motion.widget.CommonUtils.colorToPackedHsl(parseColor);
        GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_hsl", s, value);
        deviceState.setHsl(s);
        deviceState.setHsl_lightness(100);
        deviceState.setHsl_Saturation(100);
        return s;
    }

    @Override
    public void controlHslLightness(int hslLightness, ResultCallBack value) {
        // Lightness is clamped to at least 1. Mesh scales it to 0..65535 (50 gives 32767). The
        // keyed path sends the percent paired with the stored saturation, because both keys travel
        // together.
        if (hslLightness < 1) {
            hslLightness = 1;
        }
        if (meshControlable) {
            hslLightness = (int) (hslLightness * 65535 / 100.0);
            GroupMeshHelper.getInstance().controlLightness2(groupId, hslLightness, value);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(hslLightness));
            map.put("set_hsl_saturation", String.valueOf(deviceState.getHsl_Saturation()));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, map, value);
        }
        deviceState.setScene(0);
        // The stored value is scaled or a percent depending on the path. The MMKV on flag is set
        // to true on both paths, and nothing is saved.
        deviceState.setHsl_lightness(hslLightness);
        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupId), true);
        LogUtils.debug("GroupControlModel", "cwrglight controlHslLightness() called with: lightness = [" + hslLightness + "]");
    }

    @Override
    public void controlHslSaturation(int hslSaturation, ResultCallBack value) {
        //灯带  最小限制是 1
        if (hslSaturation < 1) {
            hslSaturation = 1;
        }
        // Mirrors controlHslLightness: clamp to 1, scale on mesh, and on the keyed path pair the
        // value with the stored lightness. The MMKV flag is not touched.
        if (meshControlable) {
            hslSaturation = (int) (hslSaturation * 65535 / 100.0);
            GroupMeshHelper.getInstance().controlSaturation2(groupId, hslSaturation, value);
        } else {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("set_hsl_lightness", String.valueOf(deviceState.getHsl_lightness()));
            map.put("set_hsl_saturation", String.valueOf(hslSaturation));
            GroupSwitchHelper.getInstance().controlParamsWithCallback(groupId, map, value);
        }
        deviceState.setScene(0);
        deviceState.setHsl_Saturation(hslSaturation);
        LogUtils.debug("GroupControlModel", "cwrglight controlHslSaturation() called with: saturation = [" + hslSaturation + "]");
    }

    private String formatHsb(float[] hsbString) {
        return AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[0]) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[1]) + AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbString[2]);
    }

    /**
     * Uses "set_hue", "set_saturation" and "set_brightness", which are not the single-mode keys
     * used by the colour-strip methods.
     */
    private LinkedHashMap<String, String> buildHsbMap(float[] hsbFloat) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("set_hue", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbFloat[0]));
        params.put("set_saturation", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbFloat[1]));
        params.put("set_brightness", AppHelper.formatLocale(Locale.ENGLISH, "%.2f", hsbFloat[2]));
        return params;
    }

    @Override
    public void controlOnoff(boolean on) {
        if (meshControlable) {
            //mesh组，没有支持mesh存在，发送广播指令
            if (!GroupSwitchHelper.hasSupportedDevice(groupModel)) {
                // Builds the broadcast from the group's local id and sends it as hex through
                // BlinkManager; this needs a non-null groupModel.
                byte[] broadcastCmd = BroadcastCommandBuilder.buildBroadcastCommand(1, groupModel.getGroupLocalId(), on);
                BlinkManager.getInstance().blink2(LanguageUtils.bytesToHex(broadcastCmd));
            } else {
                // Mesh errors are shown through BleDeviceHelper. No state is recorded, since isOn
                // reads the members' state instead.
                GroupMeshHelper.getInstance().controlOnOff2(groupId, on, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        BleDeviceHelper.getInstance().showBleControlError(errorCode);
                    }
                });
            }
        } else {
            // The keyed path uses the group switch.
            GroupSwitchHelper.getInstance().setSwitch(groupId, on);
        }
    }

    @Override
    public void controlLightStripHSL(float[] hsb) {
        // The state is updated and sent but not saved; the int overload saves after calling this.
        deviceState.setHue(hsb[0]);
        deviceState.setSaturation(hsb[1]);
        deviceState.setBrightnessFloat(hsb[2]);
        LinkedHashMap<String, String> params = buildHsbMap(hsb);
        GroupSwitchHelper.getInstance().controlParams(groupId, params);
    }

    /**
     * 是否为吸顶灯
     *
     * @return true 设备清单为吸顶灯
     */
    public boolean isTopLight() {
        return deviceManifest instanceof TopLightManifest;
    }

    private String[] toStringArray(ArrayList<String> list) {
        // A null list becomes an empty array, and any exception during conversion also gives an
        // empty array.
        try {
            if (list == null) {
                return new String[0];
            } else {
                return list.toArray(new String[list.size()]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new String[0];

    }

    @Override
    public void updateDIYScene(final Map params, final ResultCallBack mResultCallBack) {
        // Reads "DIYMode" and its nested "mode_parms" map from params. A missing map or a value of
        // the wrong type throws inside the try and is reported as onError with two empty strings.
        try {
            GroupDIYScene mGroupDIYScene = new GroupDIYScene();
            mGroupDIYScene.setGroupId(groupId);
            Map mode_parms = (Map) params.get("DIYMode");
            Map mparms = (Map) mode_parms.get("mode_parms");
            mGroupDIYScene.setMode((Integer) mode_parms.get("mode"));
            mGroupDIYScene.setDiyName((String) mparms.get("name"));
            mGroupDIYScene.setDiyIcon((Integer) mparms.get("icon"));
            mGroupDIYScene.setSingleMode((Integer) mparms.get("single_mode"));
            mGroupDIYScene.setAnimation((Integer) mparms.get("animation"));
            mGroupDIYScene.setLightness((Integer) mparms.get("lightness"));
            mGroupDIYScene.setSpeed((Integer) mparms.get("speed"));
            mGroupDIYScene.setPart((Integer) mparms.get("part"));
            mGroupDIYScene.setDot((Integer) mparms.get("dot"));
            mGroupDIYScene.setDisplayWay((Integer) mparms.get("display_way"));
            mGroupDIYScene.setDirections((int[]) mparms.get("directions"));
            // Colour lists must arrive as ArrayList of String; a null list becomes an empty array.
            mGroupDIYScene.setRgbs(toStringArray((ArrayList<String>) mparms.get("rgbs")));
            mGroupDIYScene.setBgRgbs(toStringArray((ArrayList<String>) mparms.get("bg_rgbs")));
            SYSdk.getGroupInstance().updateGroupDIYScene(mGroupDIYScene, new ResultCallBack() {
                @Override
                public void onSuccess(Object mO) {
                    String scene = (String) mO;
                    // After a successful update the same params are applied again with enable
                    // false and the result ignored. The caller then gets the returned scene text.
                    SYSdk.getGroupInstance().setColorfulLightDIYScene(groupId, false, params, new EmptyResultCallBack());
                    mResultCallBack.onSuccess(scene);
                }

                @Override
                public void onError(String errorCode, String error) {
                    mResultCallBack.onError(errorCode, error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mResultCallBack.onError("", "");
        }

    }

    @Override
    public String controlHsl(float[] hsbString) {
        EmptyResultCallBack resultCallBack = new EmptyResultCallBack();
        // Scaled values are read as index 1 for saturation and index 2 for lightness.
        int[] scaledInts = CommonUtil.hsbToScaledInts(hsbString);
        String hex;
        if (meshControlable) {
            GroupMeshHelper.getInstance().controlHsl(groupId, scaledInts, resultCallBack);
            hex = androidx.constraintlayout.motion.widget.CommonUtils.packHsl(scaledInts);
            deviceState.setHsl(hex);
            deviceState.setHsl_lightness(scaledInts[2]);
            deviceState.setHsl_Saturation(scaledInts[1]);
        } else {
            hex = androidx.constraintlayout.motion.widget.CommonUtils.packHsl(scaledInts);
            GroupSwitchHelper.getInstance().controlWithCallback(groupId, "set_hsl", hex, resultCallBack);
            deviceState.setHsl(hex);
            // The keyed path stores percents. Example: 32767 gives 32767 * 100 / 65535 = 49.99,
            // cut to 49.
            deviceState.setHsl_lightness((int) (scaledInts[2] * 100.0 / 65535));
            deviceState.setHsl_Saturation((int) (scaledInts[1] * 100.0 / 65535));
        }
        // Unlike the int overload, this one marks the group on in MMKV and saves and announces the
        // state on both paths.
        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(groupId), true);
        saveStateAndNotify();
        return hex;
    }
}
