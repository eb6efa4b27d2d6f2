/*
 * Declares the operations a control model offers for one device or group: commands for on/off,
 * lightness, colour, scenes and modes; queries that answer through a ResultCallBack; and getters
 * for state and capabilities. ControlModelFactory builds a DeviceControlModel for type 2 and a
 * GroupControlModel for type 1, then calls initWithModelId with the target's id. The type
 * parameter T is what getControlModel returns.
 */
package com.dradafen.iot.helper.ctl;

import android.content.Context;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.MixDIYBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>操作控制模型接口</p>
 */
public interface ControlModel<T> {


    /**
     * 控制总开关
     *
     * @param isOn
     */
    void controlOnoff(boolean isOn);

    /**
     * 控制开关
     */
    void controlOnoff();


    /**
     * 控制场景全关
     */
    void controlAllClose();

    /**
     * 控制场景全开
     */
    void controlAllOpen();

    void control8KeyAllClose();

    void control8KeyAllOpen();

    /**
     * 控制 场景开
     */
    void controlOnoff2(boolean on);

    /**
     * 控制 场景开 场景关
     */
    void controlOnoff1(boolean on);

    void controlOnoff3(boolean on);

    void controlTemp(int percent);

    /**
     * 控制亮度
     *
     * @param lightness
     */
    void controlLightness(int lightness);

    /**
     * 控制亮度 页内控制模式
     *
     * @param lightness
     * @param temp
     */
    void controlLightnessTemp(int lightness, int temp);

    /**
     * hsl 页内控制
     *
     * @param hsl
     */
    String controlHsl(float[] hsl);

    /**
     * Returns a String like the float[] overload; the next overload also takes a ResultCallBack.
     */
    String controlHsl(int channel);

    String controlHsl(int channel, ResultCallBack callBack);

    /**
     * 面板情景按钮
     *
     * @param Scene
     */
    void controlScene(int Scene);

    /**
     * 设备和群组控制模式 场景模式
     *
     * @param customScene
     */
    void controlLightSceneOrMode(CustomScene customScene);

    String getPid();

    void controlPercent(int percent);

    MenuListDialog controlSceneShowDialog(Context context);

    void controlPanelLightness(int lightness, ResultCallBack callBack);



    /**
     * 控制设备 hsl 页面
     *
     * @param mode 模式
     */
    void controlCWRgbLightWorkMode(int mode);


    /**
     * 控制 设备hsl 的亮度
     */
    void controlHslLightness(int lightness);

    void controlHslLightness(int lightness, ResultCallBack callBack);

    /**
     * 控制设备 模式
     */

    void controlMusicMode(int progress, EmptyResultCallBack callBack);

    void controlPowerMemory(boolean isOn, ResultCallBack callBack);

    void controlHslSaturation(int saturation);

    void controlHslSaturation(int saturation, ResultCallBack callBack);


    /**
     * Declared with EmptyResultCallBack rather than ResultCallBack, so callers pass that class or
     * a subclass that overrides onSuccess or onError to see the outcome. The same holds for every
     * EmptyResultCallBack parameter below.
     */
    void controlMixDiyMode(int livestripMode, int sessionId, int rgb, EmptyResultCallBack callBack);

    void controlMixDiyMode(MixDIYBean mixDIYBean, EmptyResultCallBack callBack);

    void controlDiyMode(int progress, int selected, int Songs);

    void controlDiyMode(DIYSceneBean diyBean, ResultCallBack callBack, boolean update);

    void controlMixMode(int progress, LinkedHashMap<String, String> linkedHashMap, EmptyResultCallBack callBack);

    void controlMixModeByStep(int progress, LinkedHashMap<String, String> linkedHashMap, EmptyResultCallBack callBack);

    void controlSVS(float saturation, float brightness, int mode, LinkedHashMap<String, String> dramaList);

    void controlSVSV2(float saturation, float brightness, int mode, LinkedHashMap<String, String> dramaList);

    void controlColorFulLightStripHSL(float[] hsv, LinkedHashMap<String, String> linkedHashMap);

    void controlColorFulLightStripSingleModeHSL(int hue, int saturation, int lightness, LinkedHashMap<String, String> linkedHashMap);

    void controlSingleAttr(String attr, String value, EmptyResultCallBack callBack);

    void controlSingleMode(int color, LinkedHashMap<String, String> colorList, ResultCallBack callBack);

    void controlSingleSpeed(int speed, LinkedHashMap<String, String> speedLinkedHashMap, ResultCallBack callBack);

    void controlModeWithCallback(int mode, LinkedHashMap<String, String> linkedHashMap, ResultCallBack callBack);


    /**
     * Uses the generic ResultCallBack<DIYBean>, so the success value is typed; most other
     * callbacks in this interface are raw ResultCallBack.
     */
    void getDIYScene(int sceneId, int repeat, ResultCallBack<DIYBean> callBack);

    void deleteDIYScene(int sceneId, ResultCallBack callBack);

    void getCountDown();

    void setLedOffMode(int controlMode, ResultCallBack callBack);

    void setLedOnMode(int controlMode, ResultCallBack callBack);

    void setLedOffLum(int controlMode, ResultCallBack callBack);

    void setLedOnLum(int controlMode, ResultCallBack callBack);

    void setSwitchButtonType(int controlMode, int switchType, ResultCallBack resultCallBack);

    void getBleDeviceVersion();

    void setPanelMeshScene(int panel, int scene, ResultCallBack callBack);

    void setBleRemoteControl(int type, int[] values, ResultCallBack callBack);

    void resetControlModel();

    void controlLeiYunWifiTopLightTemp(int temp);

    void controlLeiYunWifiTopLightBrightness(int brightness);

    void controlVrvACControl(String key, long value, int mode, ResultCallBack callBack);

    void controlCurtain(int mode);

    void controlShowMode(int status, int mode, int temp, int rgb);

    void controlStripLen(int type, int len, int stripCount, ResultCallBack callBack);

    void controlLinkage(boolean isOpen, EmptyResultCallBack callBack);

    void controlRoadLinkage(boolean isOpen, EmptyResultCallBack callBack);

    void controlRadarLight(boolean isOpen, EmptyResultCallBack callBack);

    void controlRadar(boolean isOpen, EmptyResultCallBack callBack);

    void controlMotorReverse(boolean type, ResultCallBack callBack);

    void controlSleep(int sleep, EmptyResultCallBack callBack);

    void controlThermostatByStep(int step, int mode);

    void controlThermostatChildLock(boolean isLock);

    void controlThermostatLightness(int lightness, ResultCallBack callBack);

    /**
     * The temperature is a double here, while the other thermostat controls take int arguments.
     */
    void controlThermostatTemperature(double temperature, int mode, int type);

    /**
     * Delivers a CustomScene through a typed callback; getCacheCustomScene returns one directly,
     * without a callback.
     */
    void getCustomScene(int modelId, ResultCallBack<CustomScene> callBack);

    void controlLightStripHSL(float[] i);


    void setYubaMode(int level, ResultCallBack callBack);

    void setYubaLightness(int level, ResultCallBack callBack);

    void setYubaTemp(int level, ResultCallBack callBack);

    void controlLightStripHSL(int saturation);

    /**
     * The only control method in this interface that returns an int.
     */
    int controlLightStripLightness(int saturation);

    void controlLightStripMode(int mode);

    void controlLightSpeed(int level);

    boolean isModelEditEnable();

    boolean isModelExist();

    boolean isAdmin();

    void setPlusButtonIndex(int index, ResultCallBack callBack);

    void getPowerMemory(ResultCallBack callBack);


    void controlSlowLight(boolean isOn, int length, ResultCallBack callBack);

    void getSlowLight(ResultCallBack callBack);

    void saveCustomScene(int modelId, CustomScene customScene);

    /**
     * Takes the scene as a key-value map plus an enabled flag, unlike saveCustomScene, which takes
     * a CustomScene.
     */
    void setCustomScene(int modelId, boolean enabled, Map<String, Object> map, ResultCallBack callBack);

    void setDIYScene(boolean enabled, Map<String, Object> map, ResultCallBack callBack);

    void updateDIYScene(Map<String, Object> map, ResultCallBack callBack);

    CustomScene getCacheCustomScene(int modelId);

    void getRealStatusFromDevice(ResultCallBack resultCallBack);

    /**
     * 处理设备上线后通知的信息
     */
    void processDeviceStateInform();

    boolean isLightStrip();

    AbstractDeviceManifest getDeviceManifest();

    String getName();

    boolean isOn();

    DeviceState getCurrentDeviceState();

    boolean isDevice();

    /**
     * Separate from ControlModelFactory.removeControlModel, which only drops the cache entry.
     */
    void destroy();

    void saveDeviceState();

    /**
     * ControlModelFactory caches a model only when this returns true; it passes a device id for
     * type 2 and a group id for type 1.
     */
    boolean initWithModelId(int modelId);

    int getControlModelId();

    /**
     * ControlModelFactory stores and returns raw ControlModel, so T is unchecked there.
     */
    T getControlModel();

    int getAttributeByIndex(int index);

    //是否支持呼吸
    boolean supportBreathe();

    boolean supportSlow();

    boolean isNightLightGateway();

    int getControlType();

    boolean showColorButton();

    boolean showTimingButton();

    boolean showCountDownButton();

    void setMotorVibrateMode(int moter, int controlMode, ResultCallBack callBack);

    /**
     * 控制总开关
     *
     * @param isOn
     */
    void controlOnoffAll(boolean isOn);


    /**
     * 当前状态对应的名称
     *
     * @return current state name
     */
    String getStateDescription();

    /**
     * 当前状态和描述
     *
     * @return current State and description
     */
    String getStateHint();

    boolean isOnline();


    void setMinusButton(ResultCallBack callBack);

    void setPlusButton(ResultCallBack callBack);

    void controlSingleSwitch(int group, int index, ResultCallBack callback);

    void setMinusButtonIndex(int index, ResultCallBack callBack);

    boolean isMeshControlable();
}
