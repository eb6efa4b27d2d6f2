/*
 * Turns an automation condition into an AutoBean for display, as a manual click, a timer or a
 * device condition. The timer and device forms parse a JSON condition string with Gson into a
 * ConditionBean of the matching data type and read their labels from it. Every call overwrites the
 * same name, icon, state and hint fields before building its result.
 */
package com.dradafen.iot.data.build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoBean;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.bean.ConditionTimer;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.resource.IconManager;

import java.lang.reflect.Type;

public class AutoBuild {

    String name;
    int icon;
    int state;
    String hint;
    String hint2;

    /**
     * Uses the manual-execute string for both name and hint and calls the three-argument AutoBean
     * constructor, which takes neither hint2 nor state.
     */
    public AutoBean autoClickBuild(){
        name = App.getApp().getString(R.string.auto_page_manual_execute);
        hint = App.getApp().getString(R.string.auto_page_manual_execute);
        hint2 = "";
        state = 0;
        icon = R.mipmap.ic_condition_click;
        return new AutoBean(name, hint, icon);
    }

    public AutoBean autoTimerBuild(String condition){
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
        // ConditionTimer data rather than a plain map.
        Type type = new TypeToken<ConditionBean<ConditionTimer>>(){}.getType();
        ConditionBean<ConditionTimer> bean = new Gson().fromJson(condition, type);
        name = App.getApp().getString(R.string.auto_page_timer_execute);
        hint = bean.getData().getRepeatName();
        hint2 = bean.getData().getTime();
        icon = R.mipmap.ic_condition_timer;
        state = 0;
        return new AutoBean(name, icon, hint, hint2);
    }

    public AutoBean autoDeviceBuild(String condition){
        Type type = new TypeToken<ConditionBean<ConditionDevice>>(){}.getType();
        ConditionBean<ConditionDevice> bean = new Gson().fromJson(condition, type);
        name = bean.getData().getCmdHint();
        hint = bean.getData().getDeviceName();
        hint2 = bean.getData().getRoomName();
        // The icon comes from the device's product, looked up by the device id stored in the
        // condition.
        icon = IconManager.getDeviceIcon(DeviceDataManager.getInstance().getDeviceProductForId(bean.getData().getDeviceId()));
        state = bean.getState();
        AutoBean autoBean = new AutoBean(name, icon, hint, hint2);
        autoBean.itemState = state;
        return autoBean;
    }

}
