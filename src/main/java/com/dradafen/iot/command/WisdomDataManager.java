/*
 * Stores the wisdom being edited (its conditions, implements, constraint type, effective time and
 * bean) as JSON strings in SPUtil preferences, and turns those records into display text,
 * background resources and row views. Each read through getConditions or getImplements parses a
 * fresh list, so the save methods load, change and rewrite the whole list under the same key. The
 * in-memory lists wisdomList and groupedWisdoms hold loaded wisdom models for lookup by wid, and
 * release() clears them and drops the singleton. fillConditionParams and fillImplementParams read
 * the stored records back into a WisdomParameter.Builder. bindImplementView relies on
 * describeDelay and describeImplement and rebuilds a recycled row's hint area for each device
 * manifest type.
 */
package com.dradafen.iot.command;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.home_devices.YubaManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.manifest.vrv.VrvAirControlManifest;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.device.vrv.VrvAcBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 智慧编辑数据的存取与描述
 */
public class WisdomDataManager {

    /**
     * 目的设备Class名
     */
    private String destClassName = null;

    /**
     * Lazily created singleton, volatile so the double-checked locking in getInstance never hands
     * out a partly built object; release() sets it back to null.
     */
    private volatile static WisdomDataManager instance;

    /**
     * In-memory copy of the last bean given to saveWisdomBean; getWisdomBeanData returns it only
     * when no JSON is stored, and clearAllData nulls it.
     */
    WisdomModel.WisdomBean wisdomBean;
    private WisdomDataManager() {
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the lock stops two threads that both saw null from each building an instance.
     */
    public static WisdomDataManager getInstance() {
        if (instance == null) {
            synchronized (WisdomDataManager.class) {
                if (instance == null) {
                    instance = new WisdomDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存条件数据
     *
     * @param condition
     */
    public void saveCondition(WisdomCondition condition) {
        // getConditions returns a newly parsed list, so the changes below persist only through the
        // SPUtil.put at the end of this method.
        List<WisdomCondition> conditions = getConditions();
        boolean isExist = false;
        // Every condition with an equal id is replaced, not just the first, and the loop keeps
        // running after a match.
        for (int i = 0; i < conditions.size();i++) {
            if(conditions.get(i).getId()==condition.getId()){
                conditions.set(i,condition);
                isExist = true;
            }
        }
        // No id matched, so the condition is appended at the end; the whole list is then written
        // back as one JSON string.
        if(!isExist){
            conditions.add(condition);
        }
        SPUtil.put(App.getInstance(),"data_condition_data", JsonUtils.getGson().toJson(conditions));
    }

    /**
     * 保存定时条件，已有定时条件时替换
     *
     * @param condition
     */
    public void saveTimerCondition(WisdomCondition condition) {
        try {
            List<WisdomCondition> conditions = getConditions();
            boolean isExist = false;
            for (int i = 0; i < conditions.size();i++) {
                // The code's own comment calls type 3 the timer condition; each stored type-3
                // entry is replaced by the new one, so a wisdom ends up with one timer in the
                // normal case.
                if(conditions.get(i).getConditionType() == 3){
                    conditions.set(i,condition);
                    isExist = true;
                }
            }
            // Without an existing timer the condition is appended; any exception while parsing or
            // saving is printed and the stored list is left as it was.
            if(!isExist){
                conditions.add(condition);
            }
            SPUtil.put(App.getInstance(),"data_condition_data", JsonUtils.getGson().toJson(conditions));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取设备条件的id
     *
     * @return
     */
    public List<Integer> getCmdConditionIds() {
        List<WisdomCondition> conditions = getConditions();
        List<Integer> ids = new ArrayList<>();
        for (WisdomCondition condition : conditions) {
            // Only type-2 (device) conditions contribute ids; the result is empty when nothing is
            // stored.
            if (condition.getConditionType() == 2) {
                ids.add(Integer.valueOf(condition.getId()));
            }
        }
        return ids;
    }

    /**
     * 保存默认条件
     */
    public void saveDefaultCondition() {
        // Builds a single type-1 condition for the current user from SYSdk's cache, with the last
        // three arguments null.
        WisdomCondition wisdomCondition = new WisdomCondition(1, SYSdk.getCacheInstance().getUserId(), null, null, null);
        List<WisdomCondition> conditions = new ArrayList<>();
        conditions.add(wisdomCondition);
        // Overwrites the stored list rather than appending, so any conditions saved before are
        // discarded.
        SPUtil.put(App.getInstance(),"data_condition_data", new Gson().toJson(conditions));
    }

    /**
     * Synchronized so concurrent callers do not race on the lazy map creation; the list reference
     * is stored as given, so later changes to it by the caller show up here and removeFromGroup
     * edits it in place.
     */
    public synchronized void putGroupedWisdoms(int groupId, List<WisdomModel> items) {
        try {
            if (groupedWisdoms == null) groupedWisdoms = new HashMap<>();
            groupedWisdoms.put(groupId, items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增条件
     * @param condition
     */
    public void addCondition(WisdomCondition condition) {
        try {
            List<WisdomCondition> conditions = getConditions();
            // Appends without an id check, unlike saveCondition, so the same id can end up stored
            // twice.
            conditions.add(condition);
            SPUtil.put(App.getInstance(),"data_condition_data", JsonUtils.getGson().toJson(conditions));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCondition(WisdomCondition condition, int oriPos) {
        try {
            List<WisdomCondition> conditions = getConditions();
            // Replaces the entry at the given index; an out-of-range index throws, the exception
            // is printed, and nothing is saved.
            conditions.set(oriPos,condition);
            SPUtil.put(App.getInstance(),"data_condition_data", JsonUtils.getGson().toJson(conditions));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveConstraintType(int type) {
        // Stores the and/or constraint of the edited wisdom; saveWisdom fills it from getAndOr()
        // and getConstraintType reads it back.
        SPUtil.put(App.getInstance(), "data_wisdom_condition_constraint_type", type);
    }

    public int getConstraintType() {
        // Defaults to 0 when the key is absent, for example after clearAllData removes it.
        return (int) SPUtil.get(App.getInstance(),"data_wisdom_condition_constraint_type", 0);
    }


    public int getDestDeviceId(){
        // Reads an id stored under its own key; clearAllData does not remove this key, so the
        // value survives a reset.
        return (int) SPUtil.get(App.getInstance(), "data_auto_dest_device_id", 0);
    }




    /**
     * 获取已存储的条件
     *
     * @return
     */
    public List<WisdomCondition> getConditions() {
        // The TypeToken keeps the generic element type so Gson builds WisdomCondition objects and
        // not plain maps.
        Type type = new TypeToken<List<WisdomCondition>>() {
        }.getType();
        String data = (String) SPUtil.get(App.getInstance(),"data_condition_data","");
        List<WisdomCondition> conditions = new ArrayList<>();
        // An empty or missing preference yields an empty mutable list, so callers can add to the
        // result without a null check.
        if (!TextUtils.isEmpty(data)) {
            conditions = JsonUtils.getGson().fromJson(data, type);
        }
        return conditions;
    }

    /**
     * 获取定时条件
     *
     * @return
     */
    public WisdomCondition getTimerCondition() {
        try {
            List<WisdomCondition> conditions = getConditions();
            // Returns the first type-3 (timer) condition found; null when there is none or when
            // reading fails.
            for (int i = 0; i < conditions.size();i++) {
                if(conditions.get(i).getConditionType() == 3){
                    return conditions.get(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断智慧的条件中是否有手动场景
     */
    public int getTriggerMode() {
        List<WisdomCondition> conditions = getConditions();
        // Any type-1 condition, which the code's comment calls a manual scene, makes the result 1;
        // an empty list or one with no type-1 entry gives 2.
        if (conditions!=null&&conditions.size() > 0) {
            for (WisdomCondition condition : conditions) {
                if (condition.getConditionType() == 1) {
                    return 1;
                }
            }
        }
        return 2;
    }

    /**
     * 清除所有数据
     */
    public void clearAllData() {
        // Removes every key of the wisdom being edited; the in-memory lists and destClassName are
        // kept, and only wisdomBean is reset.
        SPUtil.remove(App.getInstance(),"data_condition_data");
        SPUtil.remove(App.getInstance(),"data_execute_data");
        SPUtil.remove(App.getInstance(),"data_auto_dest_device_class");
        SPUtil.remove(App.getInstance(), "data_auto_dest_device_type");
        SPUtil.remove(App.getInstance(), "data_wisdom_effect_time");
        SPUtil.remove(App.getInstance(), "data_wisdom_condition_constraint_type");
        SPUtil.remove(App.getInstance(), "data_wisdom_bean_data");
        SPUtil.remove(App.getInstance(), "data_new_suggest_wisdom");
        wisdomBean = null;
    }

    /**
     * 删除智慧数据
     *
     * @param wid
     */
    public void removeWisdom(long wid) {
        try {
            // Removes the first model whose wid matches, found through getWisdomById; a missing
            // list or wid is a no-op and exceptions are swallowed.
            if (wisdomList == null) return;
            WisdomModel wisdomById = getWisdomById(wid);
            if (wisdomById != null) {
                wisdomList.remove(wisdomById);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除分组内智慧数据
     *
     * @param wid
     */
    public void removeFromGroup(long wid) {
        try {
            if (groupedWisdoms != null) {
                // The labelled break ends both loops right after the removal; continuing the
                // for-each over the list just changed would throw ConcurrentModificationException,
                // and only the first match across all groups is removed.
                outer:for (List<WisdomModel> items : groupedWisdoms.values()) {
                    if (items != null) {
                        for (WisdomModel item : items) {
                            if (item.getWisdom().getWid() == wid) {
                                items.remove(item);
                                break outer;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the caller's list reference, so removeWisdom and release() change the caller's list
     * too.
     */
    public void setWisdomList(List<WisdomModel> list) {
        this.wisdomList = list;
    }

    public List<WisdomModel> getWisdomList() {
        // Created lazily so callers always get a non-null list they can add to.
        if (wisdomList == null) wisdomList = new ArrayList<>();
        return this.wisdomList;
    }
    /**
     * Flat list of loaded wisdom models, searched by wid in getWisdomById and
     * getSupportHomePageByWid.
     */
    private List<WisdomModel> wisdomList;
    /**
     * Only cleared in release(); nothing else here reads or writes it.
     */
    private List<WisdomModel> cachedWisdomList;
    /**
     * Wisdom models keyed by group id, filled by putGroupedWisdoms and searched by
     * getWisdomByGroup and removeFromGroup.
     */
    private Map<Integer, List<WisdomModel>> groupedWisdoms;


    /**
     * 拼接定时器数据
     *
     * @param bean
     * @return
     */
    public String formatTimeInfo(WisdomTimeInfo bean) {
        String timeStr = "";
        if (bean != null) {
            try {
                // Hour and minute come from the nested time object; a missing part throws, which
                // is printed, and the empty string is returned.
                int hour = bean.getTimeInfo().getTime().getHour();
                int min = bean.getTimeInfo().getTime().getMin();
                // Each part passes through TimeUtil.zero before being joined with a colon.
                timeStr = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return timeStr;
    }

    /**
     * Returns the found wisdom's supportHomePage flag, or 0 when no loaded wisdom has this wid.
     */
    public int getSupportHomePageByWid(long wid){
        WisdomModel wisdomModel = getWisdomById(wid);
        if(wisdomModel!=null){
            return wisdomModel.getWisdom().getSupportHomePage();
        }
        return 0;

    }

    public String describeCondition(WisdomCondition condition) {
        try {
            // Timer conditions render as time plus repeat text; the days string is read as binary,
            // e.g. "1111111" becomes 127, and the value is narrowed to a byte before
            // DeviceStateFormatter names it.
            if (condition.getConditionType() == 3) {
                int hour = condition.getTimeInfo().getTime().getHour();
                int min = condition.getTimeInfo().getTime().getMin();
                String format = TimeUtils.padZero(hour) + ":" + TimeUtils.padZero(min);
                // A days string longer than 7 bits wraps when cast to byte, e.g. "10000000" is 128
                // and arrives as -128.
                int day = Integer.parseInt(condition.getTimeInfo().getDays(), 2);
                String state = DeviceStateFormatter.getInstance().getStateName((byte) (day));
                String repeat = " " + state;
                return format + repeat;
            } else if (condition.getConditionType() == 2) {
                // Device conditions look up their command model by product id, direction 0 and
                // command id; a null model throws in the next line and the catch makes the method
                // return "".
                CmdConditionModel cid = (CmdConditionModel) AutoCmdManager.getInstance().findCmdModel(condition.getPid(), 0, condition.getCmdId());
                if (cid.hasNextPage) {
                    AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(condition.getPid());
                    // Screen, humidity and illumination manifests render as "label:" plus a
                    // comparison sign, value and unit instead of a command hint.
                    if (deviceManifest instanceof SmartScreenManifest || deviceManifest instanceof HumiditySensorManifest||deviceManifest instanceof IlluminationSensorManifest) {
                        String mode = "";
                        String thanStr = "";
                        String unit = "";
                        if(DeviceStateAttrKey.TEMPERATURE.equalsIgnoreCase(condition.getConditionName())){
                            mode = App.getInstance().getString(R.string.x0094)+":";
                            unit = "\u2103";
                        }else if(DeviceStateAttrKey.HUMIDITY.equalsIgnoreCase(condition.getConditionName())){
                            mode = App.getInstance().getString(R.string.x0095)+":";
                            unit = "%";
                        }else if(DeviceStateAttrKey.LUMINANCE.equalsIgnoreCase(condition.getConditionName())){
                            mode = App.getInstance().getString(R.string.x0096)+":";
                            unit = "lux";
                        }
                        // "redge" (compared ignoring case) selects ">", any other appointment "<";
                        // e.g. a temperature condition with "redge" and value "26" renders as the
                        // temperature label, ":", ">26" and the Celsius sign. A non-numeric value
                        // throws and gives "".
                        if ("redge".equalsIgnoreCase(condition.getAppointment())) {
                            thanStr = ">"+Integer.parseInt(condition.getConditionValue())+unit;
                        } else {
                            thanStr = "<"+Integer.parseInt(condition.getConditionValue())+unit;
                        }
                        return mode+thanStr;
                    }
                    String hint = App.getInstance().getString(cid.cmdHint);
                    String compare = App.getInstance().getString(R.string.blank_space);
                    // The open/close condition list is read by position: index 0 supplies the hint
                    // for "redge", index 1 for any other appointment.
                    List conditions = ManifestHelper.getOpenCloseConditions();
                    String s;
                    if ("redge".equalsIgnoreCase(condition.getAppointment())) {
                        s = hint + compare + App.getInstance().getString(((CmdConditionModel) conditions.get(0)).cmdHint);
                    } else {
                        s = hint + compare + App.getInstance().getString(((CmdConditionModel) conditions.get(1)).cmdHint);
                    }
                    return AppHelper.formatWhenText(s);
                }
                // Conditions whose model has no next page use the plain command hint, wrapped by
                // AppHelper.formatWhenText like the branch above.
                return AppHelper.formatWhenText(AutoCmdManager.getInstance().getCmdHint(condition.getPid(), 0, condition.getCmdId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Splits seconds into minutes and remainder and drops a zero part; e.g. 125 gives "2", space,
     * minute unit, space, "5", space, lowercased second unit, while 120 gives only the minutes and
     * 45 only the seconds.
     */
    private String formatDelay(int delay) {
        int mins = delay / 60;
        int seconds = delay % 60;
        if (mins == 0) {
            return new StringBuilder().append(seconds).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getSecondUnit(seconds)).toString();
        } else if (seconds == 0) {
            return new StringBuilder().append(mins).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(mins)).toString();
        } else {
            return new StringBuilder().append(mins).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getMinuteUnit(mins))
                    .append(App.getInstance().getString(R.string.blank_space)).append(seconds).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getSecondUnit(seconds).toLowerCase()).toString();
        }
    }

    public String describeDelay(WisdomImplement implement) {
        // Only the first trigger's delay is shown, even when the implement carries several
        // triggers.
        List<WisdomTrigger> triggers = implement.getTriggers();
        if (triggers != null && !triggers.isEmpty()) {
            int delay = triggers.get(0).getDelay();

            // The leading space separates this text from a preceding description;
            // bindImplementView trims it off when it sets the delay views.
            return new StringBuilder(" ")
                    .append(App.getInstance().getString(R.string.scene_delay))
                    .append(":")
                    .append(formatDelay(delay))
                    .toString();
        } else if (implement.getImplementType() == 3) {
            return App.getInstance().getString(R.string.scene_delay) + ":" + formatDelay(0);
        }
        return "";
    }



    /**
     * 获取场景名称
     * @param array
     * @param sceneId
     */
    public String getSceneName(SparseArray<SceneBean> array ,int sceneId) {
        // Unknown scene ids fall back to the generic cmd_mode string instead of returning null.
        SceneBean sceneBean = array.get(sceneId);
        if(sceneBean!=null){
            return sceneBean.getName();
        }
        return App.getInstance().getResources().getString(R.string.cmd_mode);
    }

    public WisdomTrigger findTriggerByName(String name, List<WisdomTrigger> triggers) {
        if (triggers != null && !triggers.isEmpty()) {
            for (int i = 0; i < triggers.size(); i++) {
                // Matching ignores case and returns the first hit; name must be non-null or
                // equalsIgnoreCase throws.
                if (name.equalsIgnoreCase(triggers.get(i).getName())) {
                    return triggers.get(i);
                }
            }
        }
        return null;
    }


    /**
     * retainAll keeps only the four channel keys that occur in names, so any shared key makes the
     * result true; the list is rebuilt on every call.
     */
    private boolean containsOnoffTrigger(List<String> names) {
        List<String> onoffKeys = new ArrayList<>();
        onoffKeys.add("onoff1");
        onoffKeys.add("onoff2");
        onoffKeys.add("onoff3");
        onoffKeys.add("onoff4");
        onoffKeys.retainAll(names);
        return onoffKeys.size() > 0;
    }

    public int getSwitchCmdStringRes(String value) {
        // Blank or non-numeric values map to 0, as does any number other than 0, 1 or 2; passing 0
        // to getString throws, which the describeImplement callers catch.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) return 0;
        int type;
        try {
            type = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        if (type == 0) {
            return R.string.cmd_close;
        } else if (type == 1) {
            return R.string.cmd_open;
        } else if (type == 2) {
            return R.string.cmd_switch;
        }
        return 0;

    }

    public String describeImplement(WisdomImplement implement) {
        try {
            // Type-3 implements have no action text here; their delay comes from describeDelay
            // instead.
            if (implement.getImplementType() == 3) {
                return "";
            }
            List<WisdomTrigger> triggers = implement.getTriggers();
            // An implement with no triggers yet is labelled with the "not set" string.
            if (triggers == null || triggers.isEmpty()) {
                return App.getInstance().getString(R.string.common_clock_page_un_set);
            }
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(implement.getPid());
            String hint = "";
            // A single trigger first gets the manifest-specific labels and then the generic
            // command hint; anything left undecided falls through to the combined-key checks
            // below.
            if (triggers.size() == 1)
            {
                if(deviceManifest instanceof NVCEuropeLightManifest){
                    // The NVC Europe light's onoff2 channel renders as its x0285 label plus close
                    // for "0" and open for any other value.
                    if("onoff2".equalsIgnoreCase(triggers.get(0).getName())){
                        WisdomTrigger onOffTrigger = findTriggerByName("onoff2", triggers);
                        String onOffState = onOffTrigger.getValue();
                        String str = App.getInstance().getString(R.string.x0285)+":";
                        if ("0".equalsIgnoreCase(onOffState)) {
                            str = str+App.getInstance().getString(R.string.cmd_close);
                        } else {
                            str = str+App.getInstance().getString(R.string.cmd_open);
                        }
                        return str;
                    }
                }

                if(deviceManifest instanceof LDWSDeskLampManifest){
                    if("onoff3".equalsIgnoreCase(triggers.get(0).getName())){
                        return App.getInstance().getString(R.string.device_study_lamp_change_color);
                    }
                }

                // A lone onoff_multi trigger skips the hint lookup and is handled by the
                // onoff_multi branch below.
                if("onoff_multi".equalsIgnoreCase(triggers.get(0).getName())){
                    hint = "";
                }else {
                    // The hint key is name followed by value, e.g. trigger "onoff1" with value "1"
                    // looks up "onoff11" in direction 1.
                    hint = AutoCmdManager.getInstance().getCmdHint(implement.getPid(), 1,
                            triggers.get(0).getName() + triggers.get(0).getValue());
                }

                // A real hint returns at once; an empty hint or the "not set" text means no match,
                // so the combined checks run.
                if (!TextUtils.isEmpty(hint) && !hint.equals(App.getInstance().getString(R.string.common_clock_page_un_set))) {
                    return hint;
                }
            }

            StringBuffer mapFunction = new StringBuffer();
            StringBuffer mapKey = new StringBuffer();
            List<String> triggerNames = new ArrayList<>();
            // All names are concatenated into key and all values into mapKey in list order, e.g.
            // triggers set_mode=2 and set_single_mode=5 give key "set_modeset_single_mode" and
            // mapKey "25".
            for (int i = 0; i < triggers.size(); i++) {
                mapFunction.append(triggers.get(i).getName());
                mapKey.append(triggers.get(i).getValue());
                triggerNames.add(triggers.get(i).getName());
            }
            String key = mapFunction.toString();

            // Bath heater descriptions list each active part followed by "、"; the separator after
            // the last part is kept in the returned text.
            if (deviceManifest instanceof YubaManifest) {
                StringBuilder yubaBuilder = new StringBuilder();
                if (key.contains("onoff1")) {
                    WisdomTrigger onoff1 = findTriggerByName("onoff1", triggers);
                    yubaBuilder.append(onoff1.getValue().equals("1") ? App.getInstance().getString(R.string.x0718) : App.getInstance().getString(R.string.x0720));
                    yubaBuilder.append("\u3001");
                }
                if (key.contains("onoff2")) {
                    yubaBuilder.append(App.getInstance().getString(R.string.x0719));
                    yubaBuilder.append("\u3001");
                }
                if (key.contains("onoff_all")) {
                    yubaBuilder.append(App.getInstance().getString(R.string.x0715));
                    yubaBuilder.append("\u3001");
                }
                if (key.contains("onoff_scene")) {
                    String sceneBits = findTriggerByName("onoff_scene", triggers).getValue();
                    // For each wallpaper index j, bit j+8 of onoff_scene marks it as included and
                    // bit j gives open (1) or close; e.g. value 257 sets bits 8 and 0, so
                    // wallpaper 0 is listed as open.
                    for (int j = 0; j < AppHelper.getWallpaperNames().length; j++) {
                        if (LanguageUtils.getBit(Integer.parseInt(sceneBits), j+8) == 1) {
                            String state = (LanguageUtils.getBit(Integer.parseInt(sceneBits), j) == 1) ? App.getInstance().getString(R.string.cmd_open) : App.getInstance().getString(R.string.cmd_close);
                            String wallpaper = AppHelper.getWallpaperNames()[j];
                            yubaBuilder.append(state).append(wallpaper);
                            yubaBuilder.append("\u3001");
                        }
                    }
                }
                return yubaBuilder.toString();
            }

            // The remaining checks use contains on the concatenated names, so their order decides
            // which label wins when several keys are present.
            if (key.contains("set_mode") || key.contains("set_scene")) {
                // Without a manifest or any scene entries the generic mode label is shown.
                if (deviceManifest == null || deviceManifest.getSceneModelSparseArray().size() == 0) {
                    return App.getInstance().getResources().getString(R.string.cmd_mode);
                }
                SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();

                if (deviceManifest instanceof ColorfulLightStripManifest) {
                    WisdomTrigger setModeTrigger = findTriggerByName("set_mode", triggers);
                    String modeStr = setModeTrigger.getValue();
                    // Mode "1" names the scene from set_single_mode's id, "3" shows a fixed strip
                    // label, and any other mode shows the mix-mode label plus the raw set_mix_mode
                    // value.
                    if ("1".equalsIgnoreCase(modeStr)) {
                        WisdomTrigger setSingleTrigger = findTriggerByName("set_single_mode", triggers);
                        int sceneId = Integer.parseInt(setSingleTrigger.getValue());//单灯模式
                        String sceneModeName = getSceneName(sceneModelSparseArray, sceneId);
                        return sceneModeName;
                    } else if ("3".equalsIgnoreCase(modeStr)) {
                        return App.getInstance().getString(R.string.colorful_light_strip_0018);
                    } else {
                        WisdomTrigger setMixModeTrigger = findTriggerByName("set_mix_mode", triggers);
                        String mixMode = setMixModeTrigger.getValue();
                        String mixModeRes = App.getInstance().getString(R.string.colorful_light_strip_0017);
                        return mixModeRes+":"+mixMode;//混合模式
                    }

                }if (deviceManifest instanceof ColorfulLightStripManifestV2) {
                    WisdomTrigger setModeTrigger = findTriggerByName("set_mode", triggers);
                    String modeStr = setModeTrigger.getValue();
                    if ("1".equalsIgnoreCase(modeStr)) {
                        WisdomTrigger setSingleTrigger = findTriggerByName("set_single_mode", triggers);
                        int sceneId = Integer.parseInt(setSingleTrigger.getValue());//单灯模式
                        String sceneModeName = getSceneName(sceneModelSparseArray, sceneId);
                        return sceneModeName;
                    } else if ("3".equalsIgnoreCase(modeStr)) {
                        WisdomTrigger diyModeTrigger = findTriggerByName("set_music_mode", triggers);
                        if(diyModeTrigger.getValue().equals("1")){
                            return App.getInstance().getString(R.string.x0596);
                        }
                        return App.getInstance().getString(R.string.x0597);
                    } else {
                        WisdomTrigger setMixModeTrigger = findTriggerByName("set_mix_mode", triggers);
                        String mixMode = setMixModeTrigger.getValue();
                        String mixModeRes = App.getInstance().getString(R.string.colorful_light_strip_0017);
                        return mixModeRes+":"+mixMode;//混合模式
                    }

                } else {
                    // Other manifests treat all trigger values together as one scene id; "25" from
                    // the earlier example names scene 25, and non-digit text falls back to the
                    // mode label.
                    String s = mapKey.toString().trim();
                    if (!TextUtils.isDigitsOnly(s)) {
                        return App.getInstance().getResources().getString(R.string.cmd_mode);
                    }
                    String sceneModeName =  getSceneName(sceneModelSparseArray, Integer.parseInt(s));
                    return sceneModeName;
                }
            } else if (key.contains("set_show")) {
                WisdomTrigger itemValue = findTriggerByName("set_show", triggers);
                String value = itemValue.getValue();
                if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
                    return App.getInstance().getResources().getString(R.string.cmd_mode);
                } else {
                    // Only the first byte produced by ShowBean.int2byte decides between the two
                    // labels: zero gives x0349, anything else x0363.
                    if (ShowBean.int2byte(Integer.parseInt(value))[0] == 0) {
                        return App.getInstance().getResources().getString(R.string.x0349);
                    }else{
                        return App.getInstance().getResources().getString(R.string.x0363);
                    }
                }
            } else if (key.contains("set_by_step")) {
                WisdomTrigger item = findTriggerByName("set_by_step", triggers);
                int i = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(item.getValue());
                // Only the low 8 bits of the step value matter: zero picks the brightness label,
                // any other low byte the cw label.
                if ((byte) (i & 0xFF) == 0) {
                    return App.getInstance().getResources().getString(R.string.device_property_bright);
                } else {
                    return App.getInstance().getResources().getString(R.string.device_property_cw);
                }
            }  else if (key.contains("set_aux_scene")) {
                SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
                // The scene id is the low 8 bits of the combined values, e.g. 0x0103 (259) names
                // scene 3; higher bits are ignored in this text.
                int i = Integer.parseInt(mapKey.toString().trim());
                int scene = i & 0xFF;
                LogUtils.debug("AutoManager", "convert() called with:auxScene " + " scene = [" + scene + "]");
                String sceneName = getSceneName(sceneModelSparseArray, scene);
                return sceneName;
            } else if (key.contains("set_hsl") || key.contains("set_hslv") || key.contains("set_hue")) {
                return App.getInstance().getResources().getString(R.string.scene_more_op_color);
            } else if (key.contains("set_temp") || key.contains("set_lightness_temp")) {
                return App.getInstance().getResources().getString(R.string.scene_more_op_temp);
            } else if (key.contains("onoff_all")) {
                // Exactly "1" means open all; any other combined value, including several
                // concatenated values, means close all.
                return mapKey.toString().equals("1") ? App.getInstance().getString(R.string.cmd_open_all) : App.getInstance().getString(R.string.cmd_close_all);
            } else if (key.contains("set_ctrl_percent")) {
                if (AppHelper.isNumeric(mapKey.toString())) {
                    // The shown percentage is 100 minus the value, e.g. 30 renders as open plus
                    // "70%"; non-numeric text shows only open.
                    return App.getInstance().getResources().getString(R.string.cmd_open) + App.getInstance().getResources().getString(R.string.blank_space) + (100 - Integer.parseInt(mapKey.toString())) + "%";
                }
                return App.getInstance().getResources().getString(R.string.cmd_open);
            } else if (key.contains("onoff_multi")) {
                if (deviceManifest == null) {
                    return "";
                }
                String multiHint = "";
                try {
                    WisdomTrigger item = findTriggerByName("onoff_multi", triggers);
                    if(item==null){
                        return multiHint;
                    }
                    List<WisdomTrigger> mixMultiTriggers = new ArrayList<>();
                    String grpValue = item.getValue();
                    int icount = item.getDelay();
                    if(grpValue==null){
                        return multiHint;
                    }
                    char[] chars = grpValue.toCharArray();
                    // The group string needs at least 16 characters because positions 0–3 and 8–11
                    // are read below.
                    if (chars.length < 16) return multiHint;
                    Map<String,String> multiMap = new LinkedHashMap<>();
                    // 前4位为通道选择，第8~11位为对应通道的开关值
                    if (chars[0] == '1') {
                        mixMultiTriggers.add(new WisdomTrigger("onoff1", String.valueOf(chars[8]), 0, icount));
                        multiMap.put("onoff1", String.valueOf(chars[8]));
                    }
                    if (chars[1] == '1') {
                        mixMultiTriggers.add(new WisdomTrigger("onoff2", String.valueOf(chars[9]), 0, icount));
                        multiMap.put("onoff2", String.valueOf(chars[9]));
                    }
                    if (chars[2] == '1') {
                        mixMultiTriggers.add(new WisdomTrigger("onoff3", String.valueOf(chars[10]), 0, icount));
                        multiMap.put("onoff3", String.valueOf(chars[10]));
                    }
                    if (chars[3] == '1') {
                        mixMultiTriggers.add(new WisdomTrigger("onoff4", String.valueOf(chars[11]), 0, icount));
                        multiMap.put("onoff4", String.valueOf(chars[11]));
                    }
                    // When a multi-switch device has every channel selected with one shared value,
                    // a single open-all or close-all label replaces the per-channel list; that
                    // value is taken from position 8.
                    if(deviceManifest.getDeviceConfig().getDeviceSwitchNum()>1&&multiMap.size()== deviceManifest.getDeviceConfig().getDeviceSwitchNum()&&AppHelper.allValuesEqual(multiMap)){
                        String value = String.valueOf(chars[8]);
                        if(value.equals("0")){
                            return App.getInstance().getString(R.string.cmd_close_all);
                        }else if(value.equals("1")){
                            return App.getInstance().getString(R.string.cmd_open_all);
                        }
                    }
                    final List<WisdomActionBean> wisdomActionBeans = deviceManifest.getWisdomActionBeans();
                    if(wisdomActionBeans==null||wisdomActionBeans.size()==0){
                        return multiHint;
                    }
                    // Action beans are keyed by their first trigger key so each channel trigger
                    // finds its display name; beans without keys are skipped.
                    Map<String,WisdomActionBean> nameMap = new HashMap<>();
                    for (int i = 0; i < wisdomActionBeans.size();i++){
                        if(!wisdomActionBeans.get(i).getTriggerKeys().isEmpty()){
                            nameMap.put(wisdomActionBeans.get(i).getTriggerKeys().get(0),wisdomActionBeans.get(i));
                        }
                    }
                    StringBuffer strBuf = new StringBuffer();
                    for (int i = 0; i < mixMultiTriggers.size();i++){
                        final WisdomTrigger wisdomTrigger = mixMultiTriggers.get(i);
                        final WisdomActionBean wisdomActionBean = nameMap.get(wisdomTrigger.getName());
                        if(wisdomActionBean!=null){
                            String channelName = wisdomActionBean.getName();
                            // Each channel renders as name(status) followed by "、"; a value other
                            // than 0, 1 or 2 makes getString throw, the catch prints it, and the
                            // empty hint is returned.
                            String status = App.getInstance().getString(getSwitchCmdStringRes(wisdomTrigger.getValue()));
                            if(!TextUtils.isEmpty(status)){
                                strBuf.append(channelName).append("(").append(status).append(")");
                                strBuf.append("\u3001");
                            }

                        }
                    }
                    if(TextUtils.isEmpty(strBuf.toString())){
                        return multiHint;
                    }
                    if(!strBuf.toString().contains("\u3001")){
                        return strBuf.toString();
                    }
                    // Drops the trailing separator, e.g. "A(open)、B(close)、" becomes
                    // "A(open)、B(close)".
                    int i = strBuf.lastIndexOf("\u3001");
                    multiHint = strBuf.substring(0, i);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return multiHint;
            } else if (containsOnoffTrigger(triggerNames)) {
                // Plain onoff1–onoff4 triggers are listed the same way as the multi channels, in
                // trigger order and named through the manifest's action beans.
                final List<WisdomActionBean> wisdomActionBeans = deviceManifest.getWisdomActionBeans();
                if(wisdomActionBeans==null||wisdomActionBeans.size()==0){
                    return "";
                }
                Map<String,WisdomActionBean> nameMap = new HashMap<>();
                for (int i = 0; i < wisdomActionBeans.size();i++){
                    if(!wisdomActionBeans.get(i).getTriggerKeys().isEmpty()){
                        nameMap.put(wisdomActionBeans.get(i).getTriggerKeys().get(0),wisdomActionBeans.get(i));
                    }
                }
                StringBuffer strBuf = new StringBuffer();
                for (int i = 0; i < triggers.size();i++){
                    final WisdomTrigger wisdomTrigger = triggers.get(i);
                    final WisdomActionBean wisdomActionBean = nameMap.get(wisdomTrigger.getName());
                    if(wisdomActionBean!=null){
                        String channelName = wisdomActionBean.getName();
                        String status = App.getInstance().getString(getSwitchCmdStringRes(wisdomTrigger.getValue()));
                        if(!TextUtils.isEmpty(status)){
                            strBuf.append(channelName).append("(").append(status).append(")");
                            strBuf.append("\u3001");
                        }

                    }
                }
                if(TextUtils.isEmpty(strBuf.toString())){
                    return "";
                }
                if(!strBuf.toString().contains("\u3001")){
                    return strBuf.toString();
                }
                int i = strBuf.lastIndexOf("\u3001");
               // Returns everything before the last separator; any exception in this method yields
               // "".
               return strBuf.substring(0, i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Oval filled with the given color and a 1-pixel light gray outline, so light colors still
     * show against the row.
     */
    public GradientDrawable createCircleDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setStroke(1, 0xFFC2C2C2);

        return drawable;
    }

    /**
     * Width and height are taken as pixels while the start margin is converted from dp.
     */
    private LinearLayout.LayoutParams createIconParams(int start, int w, int h) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);

        params.gravity = Gravity.CENTER_VERTICAL;
        // The margin is converted from dp with the application context, so spacing scales with
        // screen density.
        params.setMarginStart(DensityUtils.dpToPx(App.getInstance(), start));

        return params;
    }

    /**
     * Wrap-content parameters used for the dynamic hint children, with only a dp start margin.
     */
    private LinearLayout.LayoutParams createMarginParams(int start) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        params.setMarginStart(DensityUtils.dpToPx(App.getInstance(), start));

        return params;
    }

    /**
     * Views are built with the application context rather than an activity context.
     */
    private ImageView createImageView() {
        return new ImageView(App.getInstance());
    }

    /**
     * Shared styling for every dynamic hint text: text_uncheck color at 13sp.
     */
    private TextView createHintTextView() {
        TextView tv = new TextView(App.getInstance());

        tv.setTextColor(AppHelper.getColor2(R.color.text_uncheck));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        return tv;
    }

    /**
     * The id is a 1-based index into 20 backgrounds; empty text returns the first, while
     * unparsable or out-of-range values fall back to index 1, e.g. "5" gives the fifth entry and
     * "25" the first.
     */
    public int getSceneBgRes(String beanLibId) {
        if (TextUtils.isEmpty(beanLibId)) {
            return R.mipmap.bg_scene_general;
        } else {
            int idx;
            try {
                idx = Integer.parseInt(beanLibId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                idx = 1;
            }
            if (idx < 1 || idx > 20) {
                idx = 1;
            }
            int[] arr = new int[]{
                    R.mipmap.bg_scene_general, R.mipmap.bg_scene_sleep, R.mipmap.bg_scene_back_home,
                    R.mipmap.bg_scene_go_home, R.mipmap.bg_scene_read, R.mipmap.bg_scene_recreation,
                    R.mipmap.bg_scene_repast, R.mipmap.bg_scene_reception_area, R.mipmap.bg_scene_light_open,
                    R.mipmap.bg_scene_light_close, R.mipmap.bg_scene_movie, R.mipmap.bg_scene_game,
                    R.mipmap.bg_scene_general_white, R.mipmap.bg_scene_general_red, R.mipmap.bg_scene_general_orange,
                    R.mipmap.bg_scene_general_yellow, R.mipmap.bg_scene_general_green, R.mipmap.bg_scene_general_cyan,
                    R.mipmap.bg_scene_general_blue, R.mipmap.bg_scene_general_violet
            };
            // idx has been clamped to 1–20, so idx-1 always lies inside the 20-entry array.
            return arr[idx - 1];
        }
    }


    /**
     * Same 1–20 lookup and fallback as getSceneBgRes, over the recommend backgrounds.
     */
    public int getRecommendBgRes(String beanLibId) {
        if (TextUtils.isEmpty(beanLibId)) {
            return R.mipmap.bg_recommend_general;
        } else {
            int idx;
            try {
                idx = Integer.parseInt(beanLibId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                idx = 1;
            }
            if (idx < 1 || idx > 20) {
                idx = 1;
            }
            int[] arr = new int[]{
                    R.mipmap.bg_recommend_general, R.mipmap.bg_recommend_sleep, R.mipmap.bg_recommend_back_home,
                    R.mipmap.bg_recommend_go_home, R.mipmap.bg_recommend_read, R.mipmap.bg_recommend_recreation,
                    R.mipmap.bg_recommend_repast, R.mipmap.bg_recommend_reception_area, R.mipmap.bg_recommend_light_open,
                    R.mipmap.bg_recommend_light_close, R.mipmap.bg_recommend_movie, R.mipmap.bg_recommend_game,
                    R.mipmap.bg_recommend_general_white, R.mipmap.bg_recommend_red, R.mipmap.bg_recommend_orange,
                    R.mipmap.bg_recommend_yellow, R.mipmap.bg_recommend_green, R.mipmap.bg_recommend_cyan,
                    R.mipmap.bg_recommend_blue, R.mipmap.bg_recommend_violet};
            return arr[idx - 1];
        }
    }

    /**
     * Same lookup over home-page backgrounds; an empty id returns the recommend general
     * background, not a home-page one.
     */
    public int getHomeSmartBgRes(String beanLibId, int type) {
        if (TextUtils.isEmpty(beanLibId)) {
            return R.mipmap.bg_recommend_general;
        } else {
            int idx;
            try {
                idx = Integer.parseInt(beanLibId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                idx = 1;
            }
            if (idx < 1 || idx > 20) {
                idx = 1;
            }
            int[] arr = new int[]{
                    R.mipmap.bg_home_smart_general, R.mipmap.bg_home_smart_sleep, R.mipmap.bg_home_smart_back_home,
                    R.mipmap.bg_home_smart_go_home, R.mipmap.bg_home_smart_read, R.mipmap.bg_home_smart_recreation,
                    R.mipmap.bg_home_smart_repast, R.mipmap.bg_home_smart_reception_area, R.mipmap.bg_home_smart_light_open,
                    R.mipmap.bg_home_smart_light_close, R.mipmap.bg_home_smart_movie, R.mipmap.bg_home_smart_game,
                    R.mipmap.bg_home_smart_general_white, R.mipmap.bg_home_smart_general_red, R.mipmap.bg_home_smart_general_orange,
                    R.mipmap.bg_home_smart_general_yellow, R.mipmap.bg_home_smart_general_green, R.mipmap.bg_home_smart_general_cyan,
                    R.mipmap.bg_home_smart_general_blue, R.mipmap.bg_home_smart_general_violet
            };
            // Type 1 swaps entry 13 (array slot 12) for the gray variant, so an id of "13" then
            // resolves to the gray background.
            if (type == 1) {
                arr[12] = R.mipmap.bg_home_smart_general_gray;
            }
            return arr[idx - 1];
        }
    }


    /**
     * 是否为建议智慧(13-20)
     *
     * @param bgImg
     * @return
     */
    public boolean isMidRecommendIndex(String bgImg) {
        int idx;
        try {
            idx = Integer.parseInt(bgImg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return idx > 12 && idx < 21;//白~紫
    }

    /**
     * 是否是建议的13-->common智慧
     *
     * @param bgImg
     */
    public boolean isRecommendIndexThirteen(String bgImg) {
        int idx;
        try {
            idx = Integer.parseInt(bgImg);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return idx == 13;
    }

    /**
     * Type picks one of four six-entry sets and position is 1-based, e.g. type 2 position 3 gives
     * the third study drawable; out-of-range arguments return 0 before any array is read.
     */
    public int getRecommendDrawables(int type, int position) {
        int[] arr = new int[6];
        if (type < 1 || type > 4 || position < 1 || position > 6) {
            return 0;
        } else {
            switch (type) {
                case 1:
                    arr = new int[]{
                            R.drawable.bg_recommend_get_up_01, R.drawable.bg_recommend_get_up_02, R.drawable.bg_recommend_get_up_03,
                            R.drawable.bg_recommend_get_up_04, R.drawable.bg_recommend_get_up_05, R.drawable.bg_recommend_get_up_06
                    };
                    break;
                case 2:
                    arr = new int[]{
                            R.drawable.bg_recommend_study_01, R.drawable.bg_recommend_study_02, R.drawable.bg_recommend_study_03,
                            R.drawable.bg_recommend_study_04, R.drawable.bg_recommend_study_05, R.drawable.bg_recommend_study_06
                    };
                    break;
                case 3:
                    arr = new int[]{
                            R.drawable.bg_recommend_taletelling_01, R.drawable.bg_recommend_taletelling_02, R.drawable.bg_recommend_taletelling_03,
                            R.drawable.bg_recommend_taletelling_04, R.drawable.bg_recommend_taletelling_05, R.drawable.bg_recommend_taletelling_06
                    };
                    break;
                case 4:
                    arr = new int[]{
                            R.drawable.bg_recommend_sleep_01, R.drawable.bg_recommend_sleep_02, R.drawable.bg_recommend_sleep_03,
                            R.drawable.bg_recommend_sleep_04, R.drawable.bg_recommend_sleep_05, R.drawable.bg_recommend_sleep_06
                    };
                    break;
            }
        }
        // The range check above ensures the switch always replaced arr, so position-1 indexes a
        // filled array.
        return arr[position - 1];
    }

    /**
     * Same type and position rules as getRecommendDrawables, over the scene drawable sets.
     */
    public int getSceneDrawables(int type, int position) {
        int[] arr = new int[6];
        if (type < 1 || type > 4 || position < 1 || position > 6) {
            return 0;
        } else {
            switch (type) {
                case 1:
                    arr = new int[]{
                            R.drawable.bg_scene_get_up_01, R.drawable.bg_scene_get_up_02, R.drawable.bg_scene_get_up_03,
                            R.drawable.bg_scene_get_up_04, R.drawable.bg_scene_get_up_05, R.drawable.bg_scene_get_up_06
                    };
                    break;
                case 2:
                    arr = new int[]{
                            R.drawable.bg_scene_study_01, R.drawable.bg_scene_study_02, R.drawable.bg_scene_study_03,
                            R.drawable.bg_scene_study_04, R.drawable.bg_scene_study_05, R.drawable.bg_scene_study_06
                    };
                    break;
                case 3:
                    arr = new int[]{
                            R.drawable.bg_scene_taletelling_01, R.drawable.bg_scene_taletelling_02, R.drawable.bg_scene_taletelling_03,
                            R.drawable.bg_scene_taletelling_04, R.drawable.bg_scene_taletelling_05, R.drawable.bg_scene_taletelling_06
                    };
                    break;
                case 4:
                    arr = new int[]{
                            R.drawable.bg_scene_sleep_01, R.drawable.bg_scene_sleep_02, R.drawable.bg_scene_sleep_03,
                            R.drawable.bg_scene_sleep_04, R.drawable.bg_scene_sleep_05, R.drawable.bg_scene_sleep_06
                    };
                    break;
            }
        }
        return arr[position - 1];
    }

    /**
     * Same type and position rules, over the home-page drawable sets.
     */
    public int getHomeSmartDrawables(int type, int position) {
        int[] arr = new int[6];
        if (type < 1 || type > 4 || position < 1 || position > 6) {
            return 0;
        } else {
            switch (type) {
                case 1:
                    arr = new int[]{
                            R.drawable.bg_home_smart_get_up_01, R.drawable.bg_home_smart_get_up_02, R.drawable.bg_home_smart_get_up_03,
                            R.drawable.bg_home_smart_get_up_04, R.drawable.bg_home_smart_get_up_05, R.drawable.bg_home_smart_get_up_06
                    };
                    break;
                case 2:
                    arr = new int[]{
                            R.drawable.bg_home_smart_study_01, R.drawable.bg_home_smart_study_02, R.drawable.bg_home_smart_study_03,
                            R.drawable.bg_home_smart_study_04, R.drawable.bg_home_smart_study_05, R.drawable.bg_home_smart_study_06
                    };
                    break;
                case 3:
                    arr = new int[]{
                            R.drawable.bg_home_smart_taletelling_01, R.drawable.bg_home_smart_taletelling_02, R.drawable.bg_home_smart_taletelling_03,
                            R.drawable.bg_home_smart_taletelling_04, R.drawable.bg_home_smart_taletelling_05, R.drawable.bg_home_smart_taletelling_06
                    };
                    break;
                case 4:
                    arr = new int[]{
                            R.drawable.bg_home_smart_sleep_01, R.drawable.bg_home_smart_sleep_02, R.drawable.bg_home_smart_sleep_03,
                            R.drawable.bg_home_smart_sleep_04, R.drawable.bg_home_smart_sleep_05, R.drawable.bg_home_smart_sleep_06
                    };
                    break;
            }
        }
        return arr[position - 1];
    }

    /**
     * Returns the whole six-entry set for types 1–4; any other type yields an array of six zeros
     * rather than null.
     */
    public int[] getLibraryDrawables(int type) {
        int[] arr = new int[6];
        if (type == 1) {
            arr = new int[]{
                    R.drawable.bg_library_get_up_01, R.drawable.bg_library_get_up_02, R.drawable.bg_library_get_up_03,
                    R.drawable.bg_library_get_up_04, R.drawable.bg_library_get_up_05, R.drawable.bg_library_get_up_06
            };
        } else if (type == 2) {
            arr = new int[]{
                    R.drawable.bg_library_study_01, R.drawable.bg_library_study_02, R.drawable.bg_library_study_03,
                    R.drawable.bg_library_study_04, R.drawable.bg_library_study_05, R.drawable.bg_library_study_06
            };
        } else if (type == 3) {
            arr = new int[]{
                    R.drawable.bg_library_taletelling_01, R.drawable.bg_library_taletelling_02, R.drawable.bg_library_taletelling_03,
                    R.drawable.bg_library_taletelling_04, R.drawable.bg_library_taletelling_05, R.drawable.bg_library_taletelling_06
            };
        } else if (type == 4) {
            arr = new int[]{
                    R.drawable.bg_library_sleep_01, R.drawable.bg_library_sleep_02, R.drawable.bg_library_sleep_03,
                    R.drawable.bg_library_sleep_04, R.drawable.bg_library_sleep_05, R.drawable.bg_library_sleep_06
            };
        }
        return arr;
    }

    /**
     * 保存生效时间
     *
     * @param effectiveTime
     */
    public void saveEffectiveTime(WisdomEffectiveTime effectiveTime) {
        // A null effective time is still written as JSON and is read back later as null.
        SPUtil.put(App.getInstance(),"data_wisdom_effect_time", new Gson().toJson(effectiveTime));
    }

    /**
     * Returns null when nothing has been saved or after clearAllData.
     */
    public WisdomEffectiveTime getEffectiveTime2() {
        String data = (String) SPUtil.get(App.getInstance(),"data_wisdom_effect_time", "");
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<WisdomEffectiveTime>() {
            }.getType();
            return new Gson().fromJson(data, type);
        }
        return null;
    }

    public void saveWisdomBean(WisdomModel.WisdomBean pleaseSelect) {
        // Keeps the bean in memory as well as in preferences, so getWisdomBeanData still has it if
        // no JSON is stored.
        this.wisdomBean = pleaseSelect;
        SPUtil.put(App.getInstance(),"data_wisdom_bean_data", new Gson().toJson(pleaseSelect));
    }

    public WisdomModel.WisdomBean getWisdomBeanData() {
        try {
            Type type = new TypeToken<WisdomModel.WisdomBean>() {
            }.getType();
            String data = (String) SPUtil.get(App.getInstance(),"data_wisdom_bean_data", "");
            // The stored JSON takes priority over the in-memory field, which is returned only when
            // the key is empty; a parse error is printed and gives null.
            if (!TextUtils.isEmpty(data)) {
                return JsonUtils.getGson().fromJson(data, type);
            }
            return wisdomBean;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Exactly one stored condition returns its type when that is 1, 2 or 3; no conditions, several
     * conditions or any other single type give 5.
     */
    public int getSingleConditionType() {
        List<WisdomCondition> conditions = getInstance().getConditions();
        if (conditions.size() == 1) {
            WisdomCondition condition = conditions.get(0);
            if (condition.getConditionType() == 1) {
                return 1;
            } else if (condition.getConditionType() == 2) {
                return 2;
            } else if (condition.getConditionType() == 3) {
                return 3;
            }
        }
        return 5;
    }

    /**
     * 保存执行数据
     *
     * @param implements
     */
    public void saveImplements(List<WisdomImplement> implementList) {
        // Replaces the stored implements as a whole; getImplements and fillImplementParams read
        // this list back.
        SPUtil.put(App.getInstance(),"data_execute_data", new Gson().toJson(implementList));
    }

    /**
     * 填充自动化参数
     *
     * @param builder
     * @return
     */
    public static WisdomParameter.Builder fillImplementParams(WisdomParameter.Builder builder) {
        // Each stored implement goes to the builder call for its type, in stored order; types
        // other than 1, 2 and 3 are skipped.
        List<WisdomImplement> implementList = getInstance().getImplements();
        for (WisdomImplement implement : implementList) {
            if (implement.getImplementType() == 2) {
                builder.putWisdomImplement(implement.getId(), implement.getTriggers());
            } else if (implement.getImplementType() == 1) {
                builder.putWisdomGroupImplement(implement.getId(), implement.getTriggers());
            } else if (implement.getImplementType() == 3) {
                // Type 3 binds only the first trigger, or null when it has none, so later triggers
                // of that implement are not passed on.
                if (implement.getTriggers() != null && !implement.getTriggers().isEmpty()) {
                    builder.bindWisdomClickImplement(implement.getId(), implement.getTriggers().get(0));
                } else {
                    builder.bindWisdomClickImplement(implement.getId(), null);
                }
            }

        }
        return builder;
    }

    /**
     * 将条件的值转成参数
     *
     * @return
     */
    public static WisdomParameter.Builder fillConditionParams(WisdomParameter.Builder builder) {
        // Type 2 passes id, name, value and appointment, type 3 the time info and type 1 only a
        // click marker; other types are skipped.
        List<WisdomCondition> conditions = getInstance().getConditions();
        for (WisdomCondition condition : conditions) {
            if (condition.getConditionType() == 2) {
                builder.putWisdomCondition(condition.getId(), condition.getConditionName(), condition.getConditionValue(), condition.getAppointment());
            } else if (condition.getConditionType() == 3) {
                builder.putWisdomConditionTimer(condition.getTimeInfo());
            } else if (condition.getConditionType() == 1) {
                builder.putWisdomConditionClick();
            }
        }
        return builder;
    }

    /**
     * 获取执行的内容
     *
     * @return
     */
    public List<WisdomImplement> getImplements() {
        // Returns an empty list when nothing is saved; each call parses a new list, so changes to
        // it are not stored.
        String data = (String) SPUtil.get(App.getInstance(),"data_execute_data","");
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<WisdomImplement>>() {
            }.getType();
            return new Gson().fromJson(data, type);
        }
        return new ArrayList<WisdomImplement>();
    }

    /**
     * 保存条件数据
     *
     * @param conditions
     */
    public void saveConditions(List<WisdomCondition> conditions) {
        // Replaces the whole stored list; saveWisdom uses this to load an existing wisdom for
        // editing.
        SPUtil.put(App.getInstance(),"data_condition_data", new Gson().toJson(conditions));
    }

    /**
     * 判断是否有未配置参数的执行（类型3除外）
     *
     * @return true ：有
     */
    public boolean hasEmptyTriggerImplement(List<WisdomImplement> mWisdomImplement) {
        // Returns true at the first implement that has no triggers and is not type 3; an empty
        // list gives false.
        for (WisdomImplement implement : mWisdomImplement) {
            if ((implement.getTriggers() != null && !implement.getTriggers().isEmpty())) {
                continue;
            } else {
                if (implement.getImplementType() == 3) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public Class<?> getDestClass() {
        // Without a stored name there is nothing to load and null is returned.
        if (destClassName == null || destClassName.isEmpty()) {
            return null;
        }
        Class<?> clazz = null;
        try {
            // Resolved by reflection each time; an unknown name is printed and yields null.
            clazz = Class.forName(destClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * 设置目的设备Class
     */
    public void setDestClassName(String className) {
        this.destClassName = className;
    }


    /**
     * Clears the loaded lists in place, which also empties any list given to setWisdomList, then
     * drops the singleton so the next getInstance builds a new one with empty fields.
     */
    public void release() {
        try {
            if (wisdomList != null) {
                wisdomList.clear();
            }
            if (cachedWisdomList != null) {
                cachedWisdomList.clear();
            }
            if (groupedWisdoms != null) {
                groupedWisdoms.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }

    /**
     * 通过wid查找智慧
     * @param wid
     * @return
     */
    public WisdomModel getWisdomById(long wid) {
        // Linear search in list order; the first model with the wid wins, and a missing list or
        // wid gives null.
        if(wisdomList!=null){
            for (WisdomModel model : wisdomList) {
                if (model.getWisdom().getWid() == wid) {
                    return model;
                }
            }
        }
        return null;
    }

    public WisdomModel getWisdomByGroup(int groupId, long wid) {
        if(groupedWisdoms!=null){
            // Searches only the list stored for this group id; other groups are not checked.
            final List<WisdomModel> wisdomModels = groupedWisdoms.get(groupId);
            if(wisdomModels!=null){
                for (WisdomModel model : wisdomModels) {
                    if (model.getWisdom().getWid() == wid) {
                        return model;
                    }
                }
            }


        }
        return null;
    }

    public void saveWisdom(WisdomModel wisdomModel) {
        // Copies every part of the model into the edit storage so the edit screens read it back
        // through the getters above; the wisdom's and/or value becomes the constraint type.
        getInstance().saveConditions(wisdomModel.getWisdomConditions());
        getInstance().saveImplements(wisdomModel.getWisdomImplements());
        getInstance().saveConstraintType(wisdomModel.getWisdom().getAndOr());
        getInstance().saveEffectiveTime(wisdomModel.getWisdom().getEffectiveTime());
        getInstance().saveWisdomBean(wisdomModel.getWisdom());
    }

    /**
     * Rebuilds a row's hint area from the implement's triggers: the first branch that matches the
     * device manifest or trigger keys decides the layout, and without triggers nothing is changed.
     */
    public void bindImplementView(BaseViewHolder helper, WisdomEditBean item) {
        WisdomImplement mWisdomImplement = item.mWisdomImplement;
        if(mWisdomImplement!=null){
            if(mWisdomImplement.getTriggers()!=null&&!mWisdomImplement.getTriggers().isEmpty()){
                List<WisdomTrigger> triggers = mWisdomImplement.getTriggers();
                Map<String,String> map = new HashMap<>();
                for (int i = 0; i < triggers.size();i++){
                    // Name to value map; a name repeated among the triggers keeps only its last
                    // value.
                    map.put(triggers.get(i).getName(),triggers.get(i).getValue());
                }
                String hsl = map.get("set_hslv");
                String hue = map.get("set_hsl");
                String hue2 = map.get("set_hue");
                String saturation = map.get("set_saturation");
                String brightness = map.get("set_brightness");
                String str = map.get("set_lightness_temp");
                String cctTemp = map.get("set_cct");
                // The delay text is set before any branch runs because several branches below copy
                // item_hint_delay's text into the dynamic layout.
                helper.setText(R.id.item_hint_delay, getInstance().describeDelay(item.mWisdomImplement).trim());
                helper.setText(R.id.item_hint_delay1, getInstance().describeDelay(item.mWisdomImplement).trim());
                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(item.mWisdomImplement.getPid());
                // Without a manifest only the delay texts are updated and the hint area is left as
                // it was.
                if (deviceManifest == null) {
                    return;
                }

                // Fan lights are handled here only when no plain "onoff" trigger is present.
                if(deviceManifest instanceof NVCFanLightManifest&&!map.containsKey("onoff")){
                    LinearLayout emptyHintLayout = resetHintLayout(helper);

                    String colorTempStr = map.get("set_lightness_temp");
                    String fanKey = map.get("onoff2");
                    String speedStr = map.get("set_speed");
                    String sceneModeStr = map.get("set_scene");

                    // The combined value holds the color temperature in its low 16 bits and the
                    // brightness percent from bit 16 up.
                    int colorTempInt = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(colorTempStr);
                    int temp = 0xFFFF & colorTempInt;
                    LogUtils.debug("AutoManager", "convert() called with: helper = [" + helper + "], temp = [" + temp + "]");
                    AppHelper.getSceneLimit();
                    // The cast truncates before the multiply, so results step by 100K; e.g. 10400
                    // gives 9600*38/19200 = 19, plus 0.05 truncated to 19, and 1900+2700 = 4600K,
                    // while 800 gives 2700K.
                    int brightK = (int) ((temp - 800) * 38 * 1.0 / 19200.0 + 0.05) * 100 + 2700;

                    ImageView brightIv = createImageView();
                    brightIv.setImageResource(R.mipmap.ic_auto_lightness);
                    TextView brightTv = createHintTextView();
                    brightTv.setText((colorTempInt >> 16) + "%,");
                    ImageView tempIv = createImageView();
                    tempIv.setImageResource(R.mipmap.ic_auto_temp);
                    TextView tempTv = createHintTextView();
                    tempTv.setText(brightK + "K,");

                    ImageView fanIcon = createImageView();
                    fanIcon.setImageResource(R.mipmap.ic_fan_lamp_smart_fan);

                    // A speed value shows as number, space and gear unit; only an onoff2 value
                    // without a speed shows close; with neither the text stays null.
                    String fanSpeed = null;
                    if (!TextUtils.isEmpty(speedStr)) {
                        int speed = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(speedStr);
                        fanSpeed = speed+App.getInstance().getString(R.string.blank_space)+App.getInstance().getString(R.string.common_text_gear);
                    } else if (!TextUtils.isEmpty(fanKey)) {
                        fanSpeed = App.getInstance().getString(R.string.cmd_close);
                    }
                    
                    TextView fanSpeedTv = createHintTextView();
                    fanSpeedTv.setText(fanSpeed);


                    final SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();

                    int mode = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(sceneModeStr);
                    String sceneModeName = getInstance().getSceneName(sceneModelSparseArray, mode);


                    TextView deviceModeTv = createHintTextView();
                    deviceModeTv.setText(sceneModeName);


                    // With neither color temperature nor scene mode only the fan icon and speed
                    // are shown.
                    if(TextUtils.isEmpty(colorTempStr)&&TextUtils.isEmpty(sceneModeStr)) {
                        emptyHintLayout.addView(fanIcon, createMarginParams(0));
                        emptyHintLayout.addView(fanSpeedTv, createMarginParams(8));
                    }else {
                        // Brightness and temperature take precedence over scene mode; the fan part
                        // is appended only when a speed or close text exists.
                        boolean showPowerAndSpeed = false;
                        if(!TextUtils.isEmpty(colorTempStr)){
                            emptyHintLayout.addView(brightIv,createMarginParams(0));
                            emptyHintLayout.addView(brightTv, createMarginParams(6));

                            emptyHintLayout.addView(tempIv, createMarginParams(12));
                            emptyHintLayout.addView(tempTv, createMarginParams(6));

                            if (!TextUtils.isEmpty(fanSpeed)) {
                                showPowerAndSpeed = true;
                            }

                        }else if(!TextUtils.isEmpty(sceneModeStr)){
                            emptyHintLayout.addView(deviceModeTv,createMarginParams(0));
                            if (!TextUtils.isEmpty(fanSpeed)) {
                                showPowerAndSpeed = true;
                            }
                        }

                        if (showPowerAndSpeed) {
                            emptyHintLayout.addView(fanIcon, createMarginParams(8));
                            emptyHintLayout.addView(fanSpeedTv, createMarginParams(8));
                        }
                    }
                } else if (deviceManifest instanceof VrvAirControlManifest&&!map.containsValue("0000000000000001")&&!map.containsValue("0000000000000000")) {
                    LinearLayout emptyHintLayout = resetHintLayout(helper);

                    // A single trigger is shown as close.
                    if (map.size() == 1) {
                        TextView tv = createHintTextView();
                        tv.setText(R.string.cmd_close);
                        emptyHintLayout.addView(tv, createMarginParams(0));
                    } else {
                        String modeCmd = map.get("set_mode");
                        String speedCmd = map.get("set_wind_speed");
                        String tempCmd = map.get("set_temperature");


                        // All three commands need at least 16 characters because the state sits in
                        // their last two hex digits; otherwise the method returns and the hint
                        // area stays as resetHintLayout left it.
                        if (modeCmd == null || modeCmd.length() < 16
                                || speedCmd == null || speedCmd.length() < 16
                                || tempCmd == null || tempCmd.length() < 16) {
                            return;
                        }
                        // Positions 14–15 are read as hexadecimal, e.g. a temperature command
                        // ending in "1A" gives 26, shown as 26 followed by the Celsius sign.
                        int modeStatus = androidx.constraintlayout.motion.widget.CommonUtils.parseIntWithRadix(modeCmd.substring(14, 16), 16);
                        int speedStatus = androidx.constraintlayout.motion.widget.CommonUtils.parseIntWithRadix(speedCmd.substring(14, 16), 16);
                        int tempStatus = androidx.constraintlayout.motion.widget.CommonUtils.parseIntWithRadix(tempCmd.substring(14, 16), 16);
                        VrvAcBean tempBean = new VrvAcBean();
                        tempBean.setMode(modeStatus);
                        tempBean.setWind_speed(speedStatus);
                        tempBean.setTemperature(tempStatus);
                        ImageView modeImg = createImageView();
                        modeImg.setImageResource(tempBean.getModeIcon());
                        emptyHintLayout.addView(modeImg, createIconParams(0, DensityUtils.dpToPx(App.getInstance(), 20), DensityUtils.dpToPx(App.getInstance(), 20)));

                        ImageView speedImg = createImageView();
                        speedImg.setImageResource(tempBean.getSpeedIcon());
                        emptyHintLayout.addView(speedImg, createIconParams(8, DensityUtils.dpToPx(App.getInstance(), 20), DensityUtils.dpToPx(App.getInstance(), 20)));


                        TextView tempTv = createHintTextView();
                        tempTv.setText(tempStatus + "\u2103");
                        emptyHintLayout.addView(tempTv, createMarginParams(8));
                    }

                    // The standalone delay view is toggled off and its text is copied into the
                    // dynamic layout so the delay follows the icons.
                    helper.setGone(R.id.item_hint_delay, false);
                    TextView tv = createHintTextView();
                    tv.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
                    emptyHintLayout.addView(tv, createMarginParams(8));
                } else if (map.containsKey("set_hslv") && hsl != null && hsl.length() == 18) {
                    helper.setVisible(R.id.item_ll_hint, true)
                            .setGone(R.id.item_hint_delay, true)
                            .setGone(R.id.item_hint_delay1, false)
                            .setVisible(R.id.item_hint, false)
                            .setGone(R.id.item_iv_1, false)
                            .setGone(R.id.item_tv_1, false)
                            .setGone(R.id.item_tv_2, false)
                            .setGone(R.id.item_iv_2, false)
                            .setGone(R.id.item_iv_3, true);
                    helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);

                    // Positions 14–15 give saturation and 16–17 brightness as hex percentages,
                    // e.g. "32" is 50% and "64" is 100%; positions 12–13 are cut out but not
                    // displayed.
                    String hslColor = hsl.substring(0, 12);
                    String b = hsl.substring(12, 14);
                    String s = hsl.substring(14, 16);
                    String l = hsl.substring(16, 18);
                    int brightnessPercent = Integer.parseInt(l, 16);
                    int saturationPercent = Integer.parseInt(s, 16);

                    helper.setText(R.id.item_tv_1, brightnessPercent + "%")
                            .setText(R.id.item_tv_2, saturationPercent + "%");
                    int rgbFromHsl = androidx.constraintlayout.motion.widget.CommonUtils.packedHslToColor(hslColor);
                    GradientDrawable drawable = createCircleDrawable(rgbFromHsl);
                    helper.setImageDrawable(R.id.item_iv_3, drawable);
                } else if (map.containsKey("set_hsl") && hue != null && hue.length() == 12) {
                    helper.setVisible(R.id.item_ll_hint, true)
                            .setGone(R.id.item_hint_delay, true)
                            .setGone(R.id.item_hint_delay1, false)
                            .setVisible(R.id.item_hint, false)
                            .setGone(R.id.item_iv_1, false)
                            .setGone(R.id.item_tv_1, false)
                            .setGone(R.id.item_tv_2, false)
                            .setGone(R.id.item_iv_2, false)
                            .setGone(R.id.item_iv_3, true);
                    helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);
                    float[] floats = CommonUtil.hexToRgbFloats(hue);
                    float[] hsb = new float[3];
                    CommonUtil.rgbToHsb(floats[0], floats[1], floats[2], hsb);
                    int color = Color.argb(255, (int) floats[0], (int) floats[1], (int) floats[2]);
                    helper.setText(R.id.item_tv_1, (int) (hsb[2] * 100) + "%")
                            .setText(R.id.item_tv_2, (int) (hsb[1] * 100) + "%");
                    GradientDrawable drawable = createCircleDrawable(color);
                    helper.setImageDrawable(R.id.item_iv_3, drawable);
                } else if (map.containsKey("set_hue") && !TextUtils.isEmpty(hue2) && !TextUtils.isEmpty(saturation) && !TextUtils.isEmpty(brightness)) {
                    helper.setVisible(R.id.item_ll_hint, true)
                            .setGone(R.id.item_hint_delay, true)
                            .setGone(R.id.item_hint_delay1, false)
                            .setVisible(R.id.item_hint, false)
                            .setGone(R.id.item_iv_1, false)
                            .setGone(R.id.item_tv_1, false)
                            .setGone(R.id.item_tv_2, false)
                            .setGone(R.id.item_iv_2, false)
                            .setGone(R.id.item_iv_3, true);
                    float[] hsbArr = new float[]{Float.parseFloat(hue2), Float.parseFloat(saturation), Float.parseFloat(brightness)};
                    int color = Color.HSVToColor(hsbArr);
                    GradientDrawable drawable = createCircleDrawable(color);
                    helper.setImageDrawable(R.id.item_iv_3, drawable);
                } else if (map.containsKey("set_lightness_temp") && str != null) {
                    helper.setVisible(R.id.item_ll_hint, true)
                            .setGone(R.id.item_hint_delay, true)
                            .setGone(R.id.item_hint_delay1, false)
                            .setVisible(R.id.item_hint, false)
                            .setGone(R.id.item_iv_1, true)
                            .setGone(R.id.item_tv_1, true)
                            .setGone(R.id.item_tv_2, true)
                            .setGone(R.id.item_iv_2, true)
                            .setGone(R.id.item_iv_3, false);
                    helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);

                    int lightnessTemp = Integer.parseInt(str);
                    // 低16位为色温，高位为亮度
                    int rawTemp = 0xFFFF & lightnessTemp;
                    LogUtils.debug("AutoManager", "convert() called with: helper = [" + helper + "], temp = [" + rawTemp + "]");
                    AppHelper.getSceneLimit();
                    int brightK = (int) ((rawTemp - 800) * 38 * 1.0 / 19200.0 + 0.05) * 100 + 2700;
                    helper.setText(R.id.item_tv_1, (lightnessTemp >> 16) + "%")
                            .setText(R.id.item_tv_2, brightK + "K");
                } else if (map.containsKey("set_cct") && cctTemp != null && brightness != null) {
                    helper.setVisible(R.id.item_ll_hint, true)
                            .setGone(R.id.item_hint_delay, true)
                            .setGone(R.id.item_hint_delay1, false)
                            .setVisible(R.id.item_hint, false)
                            .setGone(R.id.item_iv_1, true)
                            .setGone(R.id.item_tv_1, true)
                            .setGone(R.id.item_tv_2, true)
                            .setGone(R.id.item_iv_2, true)
                            .setGone(R.id.item_iv_3, false);
                    helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);

                    int brightPercent = Integer.parseInt(brightness);
                    int rawTemp = Integer.parseInt(cctTemp) - 0;
                    CommonUtil.getEdgeCurrentKey();
                    // Truncation again gives 100K steps from 3000K: cct 255 gives 27*100+3000 =
                    // 5700K and 0 gives 3000K.
                    int brightK = (int) (rawTemp * 27 * 1.0 / 255.0 + 0.05) * 100 + 3000;
                    helper.setText(R.id.item_tv_1, brightPercent + "%")
                            .setText(R.id.item_tv_2, brightK + "K");
                } else if (deviceManifest instanceof ColorfulLightStripManifest||deviceManifest instanceof ColorfulLightStripManifestV2) {
                    // Single mode shows describeImplement's scene text, a swatch made from the
                    // mode hue, saturation and brightness, and the speed as a percent.
                    if (map.containsKey("set_single_mode")) {
                        LinearLayout emptyHintLayout = resetHintLayout(helper);
                        TextView textView = createHintTextView();
                        textView.setText(getInstance().describeImplement(item.mWisdomImplement));
                        emptyHintLayout.addView(textView);

                        // The three mode values are parsed as floats with no null check; if a key
                        // is missing the parse throws.
                        float modeHue = Float.parseFloat(map.get(DeviceStateSetKey.SET_S_MODE_HUE));
                        float modeSaturation = Float.parseFloat(map.get(DeviceStateSetKey.SET_S_MODE_SAT));
                        float modeBrightness = Float.parseFloat(map.get(DeviceStateSetKey.SET_S_MODE_BRI));
                        ImageView imageView = createImageView();
                        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(DensityUtils.dpToPx(App.getInstance(), 13), DensityUtils.dpToPx(App.getInstance(), 13));
                        pa.setMarginStart(DensityUtils.dpToPx(App.getInstance(), 12));
                        pa.topMargin = DensityUtils.dpToPx(App.getInstance(), 1.75f);
                        emptyHintLayout.addView(imageView, pa);
                        imageView.setImageDrawable(createCircleDrawable(Color.HSVToColor(new float[]{modeHue, modeSaturation, modeBrightness})));

                        ImageView speedIv = createImageView();
                        emptyHintLayout.addView(speedIv, createMarginParams(12));
                        speedIv.setImageResource(R.mipmap.ic_auto_execute_speed);
                        String speed = map.get("set_s_mode_speed");
                        TextView speedTv = createHintTextView();
                        speedTv.setText(speed + "%");
                        emptyHintLayout.addView(speedTv, createMarginParams(6));
                    } else if (map.containsKey("set_mix_mode")) {
                        LinearLayout emptyHintLayout = resetHintLayout(helper);

                        String mixMode = map.get("set_mix_mode");
                        ImageView modeIv = createImageView();
                        modeIv.setImageResource(R.mipmap.ic_execute_mix_mode);
                        emptyHintLayout.addView(modeIv);

                        TextView modeTv = createHintTextView();
                        modeTv.setText(mixMode);
                        emptyHintLayout.addView(modeTv, createMarginParams(6));

                        ImageView brightIv = createImageView();
                        brightIv.setImageResource(R.mipmap.ic_auto_lightness);
                        emptyHintLayout.addView(brightIv, createMarginParams(12));
                        // Brightness and saturation are stored as fractions and shown as
                        // percentages truncated toward zero, e.g. 0.5 gives 50%.
                        float brightPercent = Float.parseFloat(map.get("set_m_mode_bri"));
                        int brightInt = (int) (100 * brightPercent);
                        TextView brightTv = createHintTextView();
                        brightTv.setText(brightInt + "%");
                        emptyHintLayout.addView(brightTv, createMarginParams(6));

                        ImageView saturationIv = createImageView();
                        saturationIv.setImageResource(R.mipmap.ic_auto_satuation);
                        emptyHintLayout.addView(saturationIv, createMarginParams(12));
                        float saturationStr = Float.parseFloat(map.get("set_m_mode_sat"));
                        int saturationInt = (int) (100 * saturationStr);
                        TextView saturationTv = createHintTextView();
                        saturationTv.setText(saturationInt + "%");
                        emptyHintLayout.addView(saturationTv, createMarginParams(6));

                        ImageView imageView = createImageView();
                        imageView.setImageResource(R.mipmap.ic_auto_execute_speed);
                        emptyHintLayout.addView(imageView, createMarginParams(12));
                        String speed = map.get("set_m_mode_speed");
                        TextView speedTv = createHintTextView();
                        speedTv.setText(speed + "%");
                        emptyHintLayout.addView(speedTv, createMarginParams(6));
                    } else if (map.containsKey("set_d_mode") || map.containsKey("set_mdiy_mode")) {
                        LinearLayout emptyHintLayout = resetHintLayout(helper);

                        String speedStr = map.get("set_d_mode");
                        TextView modeTv = createHintTextView();
                        modeTv.setText(App.getInstance().getString(R.string.x0587));
                        emptyHintLayout.addView(modeTv, createMarginParams(0));

                        ImageView brightIv = createImageView();
                        brightIv.setImageResource(R.mipmap.ic_auto_lightness);
                        emptyHintLayout.addView(brightIv, createMarginParams(12));
                        float brightPercent = Float.parseFloat(Objects.requireNonNull(map.get("set_d_mode_bri")));
                        int brightInt = (int) (100 * brightPercent);
                        TextView brightTv = createHintTextView();
                        brightTv.setText(brightInt + "%");
                        emptyHintLayout.addView(brightTv, createMarginParams(6));

                        ImageView speedIv = createImageView();
                        speedIv.setImageResource(R.mipmap.ic_auto_execute_speed);
                        emptyHintLayout.addView(speedIv, createMarginParams(12));
                        String speed = map.get("set_d_mode_speed");
                        TextView speedTv = createHintTextView();
                        speedTv.setText(speed + "%");
                        emptyHintLayout.addView(speedTv, createMarginParams(6));
                    }
                } else if (deviceManifest instanceof NVCEuropeLightManifest) {
                    if (map.containsKey("set_aux_lum_cct")) {
                        LinearLayout emptyHintLayout = resetHintLayout(helper);

                        String auxLumCct = map.get("set_aux_lum_cct");
                        if (auxLumCct == null || TextUtils.isEmpty(auxLumCct)) {
                            return;
                        }
                        // The value packs temperature in bits 0–15, brightness in bits 16–23 and
                        // the auxiliary state from bit 24 up; e.g. 0x01643840 gives 14400 (5300K),
                        // 100% and aux 1, shown as open.
                        int value = Integer.parseInt(auxLumCct);
                        int tempInt = value & 0xFFFF;
                        int lume = (value >> 16) & 0xFF;
                        // The signed shift makes a top byte of 0xFF equal -1, which hides the
                        // auxiliary text below.
                        int auxOnOff = (value >> 24);
                        LogUtils.debug("AutoManager", "setSpecialItemViews() called with: value = [" + Integer.toHexString(value) + "] tempInt=[" + tempInt + "]  lum=[" + lume + "] aux=[" + auxOnOff + "]");
                        AppHelper.getSceneLimit();
                        int brightK = (int) ((tempInt - 800) * 38 * 1.0 / 19200.0 + 0.05) * 100 + 2700;
                        int brightPercent = lume;

                        ImageView brightIv = createImageView();
                        brightIv.setImageResource(R.mipmap.ic_auto_lightness);
                        emptyHintLayout.addView(brightIv, createMarginParams(0));
                        TextView brightTv = createHintTextView();
                        brightTv.setText(brightPercent + "%");
                        emptyHintLayout.addView(brightTv, createMarginParams(6));

                        ImageView tempIv = createImageView();
                        tempIv.setImageResource(R.mipmap.ic_auto_temp);
                        emptyHintLayout.addView(tempIv, createMarginParams(12));
                        TextView cctTv = createHintTextView();
                        cctTv.setText(brightK + "K");
                        emptyHintLayout.addView(cctTv, createMarginParams(6));

                        if ((auxOnOff) != -1) {
                            TextView auxTv = createHintTextView();
                            int openClose = auxOnOff == 1 ? R.string.cmd_open : R.string.cmd_close;

                            auxTv.setText(App.getInstance().getString(R.string.x0285) + ":" + App.getInstance().getString(openClose));
                            emptyHintLayout.addView(auxTv, createMarginParams(8));
                        }
                    } else if (map.containsKey("set_aux_scene")) {
                        LinearLayout emptyHintLayout = resetHintLayout(helper);

                        String auxSceneStr = map.get("set_aux_scene");
                        int auxScene = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(auxSceneStr);

                        // Scene id is the low byte and the auxiliary state the rest; e.g. 0x0105
                        // names scene 5 with aux 1, shown as open.
                        int scene = auxScene & 0xFF;
                        int aux = auxScene >> 8;
                        final SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
                        LogUtils.debug("AutoManager", "convert() called with:auxScene " + " scene = [" + scene + "]");
                        String sceneName = getInstance().getSceneName(sceneModelSparseArray, scene);
                        LogUtils.debug("AutoManager", "setSpecialItemViews() called with: auxScene = [" + Integer.toHexString(auxScene) + "] scene=[" + scene + "]  aux=[" + aux + "]");
                        TextView sceneTv = createHintTextView();
                        sceneTv.setText(sceneName);
                        emptyHintLayout.addView(sceneTv, createMarginParams(0));

                        // Comparing as a byte treats 0xFF as -1: then the delay text is copied
                        // inline instead of showing the auxiliary state.
                        if ((byte)aux != -1) {
                            helper.setGone(R.id.item_hint_delay, true);
                            TextView auxTv = createHintTextView();
                            String openClose = App.getInstance().getString(aux == 1 ? R.string.cmd_open : R.string.cmd_close);
                            auxTv.setText(App.getInstance().getString(R.string.x0285) + ":" + openClose);
                            emptyHintLayout.addView(auxTv, createMarginParams(8));
                        }else {
                            helper.setGone(R.id.item_hint_delay, false);
                            TextView tv = createHintTextView();
                            tv.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
                            emptyHintLayout.addView(tv, createMarginParams(8));
                        }
                    }
                }else if (deviceManifest instanceof ThermostatManifest&& map.containsKey("set_cmd_mult")) {
                    LinearLayout emptyHintLayout = resetHintLayout(helper);

                    String multStr = map.get("set_cmd_mult");
                    // The integer is split into four bytes from least significant up: byte 0 holds
                    // mode and fan speed, byte 1 the lock bit 5, and bytes 2 and 3 the temperature
                    // parts.
                    Integer integer = Integer.valueOf(Integer.parseInt(multStr));
                    byte[] arraySwitch = new byte[4];
                    arraySwitch[0] = (byte) (integer & 0xff);
                    arraySwitch[1] = (byte) ((integer & 0xff00) >> 8);
                    arraySwitch[2] = (byte) ((integer & 0xff0000) >> 16);
                    arraySwitch[3] = (byte) ((integer & 0xff000000) >> 24);
                    byte bit0 = arraySwitch[0];
                    byte bit1 = arraySwitch[1];
                    byte bit2 = arraySwitch[2];
                    byte bit3 = arraySwitch[3];
                    int bit0Mode = LanguageUtils.getBits2to4(bit0);
                    int bit1Speed = LanguageUtils.getBits5to7(bit0);
                    boolean bt1Lock = 1 == LanguageUtils.getBit(bit1, 5);
                    // The temperature is built as text "byte2.byte3", e.g. 25 and 5 give 25.5 and
                    // 25 and 15 give 25.15; bytes are signed, so values above 127 appear negative.
                    double bt2And3tem = Double.parseDouble((int) bit2 + "." + (int) bit3);
                    ImageView ivStatus = createImageView();
                    // Mode 1 picks the refrigeration icon, 2 the heating icon and anything else
                    // the blast icon; speeds 1–4 map to their own icons and any other speed uses
                    // the automatic icon.
                    ivStatus.setImageResource(bit0Mode == 1 ? R.mipmap.ic_thermostat_refrigeration : (bit0Mode == 2 ? R.mipmap.ic_thermostat_heating : R.mipmap.ic_thermostat_blast));
                    emptyHintLayout.addView(ivStatus, createIconParams(0, DensityUtils.dpToPx(App.getInstance(), 15), DensityUtils.dpToPx(App.getInstance(), 15)));
                    AppHelper.setImageTintColor(true, ivStatus, 0xFFC2C2C2);

                    ImageView ivWind = createImageView();
                    ivWind.setImageResource(bit1Speed == 1 ? R.mipmap.ic_thermostat_wind_automatic : (bit1Speed == 2 ? R.mipmap.ic_thermostat_wind_low : (bit1Speed == 3 ? R.mipmap.ic_thermostat_wind_middle : (bit1Speed == 4 ? R.mipmap.ic_thermostat_wind_high : R.mipmap.ic_thermostat_wind_automatic))));
                    emptyHintLayout.addView(ivWind, createIconParams(15, DensityUtils.dpToPx(App.getInstance(), 15), DensityUtils.dpToPx(App.getInstance(), 15)));
                    AppHelper.setImageTintColor(true, ivWind, 0xFFC2C2C2);

                    if(bt1Lock){
                        ImageView ivLock = createImageView();
                        ivLock.setImageResource(R.mipmap.ic_thermostat_lock_gray);
                        emptyHintLayout.addView(ivLock, createIconParams(15, DensityUtils.dpToPx(App.getInstance(), 15), DensityUtils.dpToPx(App.getInstance(), 15)));
                        AppHelper.setImageTintColor(true, ivLock, 0xFFC2C2C2);
                    }

                    TextView tvStatus = createHintTextView();
                    tvStatus.setText(bt2And3tem+"\u2103");
                    emptyHintLayout.addView(tvStatus, createMarginParams(15));

                    helper.setGone(R.id.item_hint_delay, false);
                    TextView tv = createHintTextView();
                    tv.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
                    emptyHintLayout.addView(tv, createMarginParams(8));

                } else if (map.size() == 1 && map.containsKey("set_lightness")) {
                    LinearLayout emptyHintLayout = resetHintLayout(helper);
                    String lightnessValue = map.get("set_lightness");

                    if (lightnessValue == null || TextUtils.isEmpty(lightnessValue)) {
                        return;
                    }

                    int bright = androidx.constraintlayout.motion.widget.CommonUtils.parseInt(lightnessValue);

                    ImageView brightIv = createImageView();
                    brightIv.setImageResource(R.mipmap.ic_auto_lightness);
                    emptyHintLayout.addView(brightIv, createMarginParams(0));

                    TextView brightTv = createHintTextView();
                    brightTv.setText(bright + "%");
                    emptyHintLayout.addView(brightTv, createMarginParams(6));

                    helper.setGone(R.id.item_hint_delay, false);
                    TextView tv = createHintTextView();
                    tv.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
                    emptyHintLayout.addView(tv, createMarginParams(8));
                } else {
                    // No branch applies, so the hint area is hidden and only the delay texts set
                    // above remain.
                    helper.setVisible(R.id.item_ll_hint, false);
                }
            }
        }
    }

    /**
     * Toggles the fixed hint views and clears item_ll_hint_empty; a recycled row would otherwise
     * keep the children added by its previous binding.
     */
    private LinearLayout resetHintLayout(BaseViewHolder helper ) {
        helper.setGone(R.id.item_ll_hint, true)
                .setGone(R.id.ll_hint_cwrgb_light, false)
                .setGone(R.id.item_ll_hint_empty, true)
                .setGone(R.id.item_hint_delay, true)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_hint_delay1, false);
        LinearLayout emptyHintLayout = helper.getView(R.id.item_ll_hint_empty);
        emptyHintLayout.removeAllViews();
        return emptyHintLayout;
    }
}
