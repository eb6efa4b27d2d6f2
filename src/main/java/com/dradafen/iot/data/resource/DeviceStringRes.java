/*
 * Builds the localized label arrays and fixed key arrays used by device, room, timer and avatar
 * screens, plus the status line shown for a device. Label methods fetch each string from the
 * application context on every call and return a new array, so results follow the current
 * resources and the caller may change them. Key arrays such as the room and socket keys are plain
 * constants whose order is the index into the icon arrays of DeviceIconRes. A single lazily
 * created instance is shared, and it keeps no other state.
 */
package com.dradafen.iot.data.resource;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备相关字符串资源
 */
public class DeviceStringRes {

    /**
     * Created on first use inside a lock on the class; the outer null check skips the lock once
     * the instance exists.
     */
    private static DeviceStringRes instance;

    /**
     * 单例模式
     */
    public static DeviceStringRes getInstance() {
        if (instance == null) {
            synchronized (DeviceStringRes.class) {
                if (instance == null) {
                    instance = new DeviceStringRes();
                }
            }
        }
        return instance;
    }

    private DeviceStringRes() {
    }

    /**
     * Returns a new mutable list of two labels, so index 0 holds the phone label and index 1 the
     * gallery label.
     */
    public List<String> getAvatarSourceNames() {
        String[] nameList = {
                App.getInstance().getString(R.string.userinfo_page_icon_phone),
                App.getInstance().getString(R.string.userinfo_page_icon_gallery)
        };
        List<String> avatarNames = new ArrayList<>();
        for (int i = 0; i < nameList.length; i++) {
            avatarNames.add(nameList[i]);
        }
        return avatarNames;
    }



    /**
     * 定时重复日期
     */
    public  String[] getTimerRepeatNames() {
        // Five labels: position 0 holds the execute-once text and positions 1 to 4 hold the repeat
        // options.
        String[] timerRepeatNames = {
                App.getInstance().getString(R.string.common_clock_page_execute_once),
                App.getInstance().getString(R.string.device_timer_page_repeat_1),
                App.getInstance().getString(R.string.device_timer_page_repeat_2),
                App.getInstance().getString(R.string.device_timer_page_repeat_3),
                App.getInstance().getString(R.string.device_countdown_page_date_6),
        };
        return timerRepeatNames;
    }

    public String[] getRoomNames() {
        // 24 names, the same count as DeviceIconRes.roomIconsAlt; the index, not the text, is what
        // pairs a name with an icon.
        String[] roomNames = {
                App.getInstance().getString(R.string.room_manager_name_1),
                App.getInstance().getString(R.string.room_manager_name_2),
                App.getInstance().getString(R.string.room_manager_name_3),
                App.getInstance().getString(R.string.room_manager_name_4),
                App.getInstance().getString(R.string.room_manager_name_5),
                App.getInstance().getString(R.string.room_manager_name_6),
                App.getInstance().getString(R.string.room_manager_name_7),
                App.getInstance().getString(R.string.room_manager_name_8),
                App.getInstance().getString(R.string.room_manager_name_9),
                App.getInstance().getString(R.string.room_manager_name_10),
                App.getInstance().getString(R.string.room_manager_name_11),
                App.getInstance().getString(R.string.room_manager_name_12),
                App.getInstance().getString(R.string.room_manager_name_13),
                App.getInstance().getString(R.string.room_manager_name_14),
                App.getInstance().getString(R.string.room_manager_name_15),
                App.getInstance().getString(R.string.room_manager_name_16),
                App.getInstance().getString(R.string.room_manager_name_17),
                App.getInstance().getString(R.string.room_manager_name_18),
                App.getInstance().getString(R.string.room_manager_name_19),
                App.getInstance().getString(R.string.room_manager_name_20),
                App.getInstance().getString(R.string.room_manager_name_21),
                App.getInstance().getString(R.string.room_manager_name_22),
                App.getInstance().getString(R.string.room_manager_name_23),
                App.getInstance().getString(R.string.room_manager_name_24)
        };
        return roomNames;
    }


    /**
     * 房间图标和名字Key
     */
    public String[] getRoomIconKeys() {
        // 32 keys whose positions index DeviceIconRes.roomIcons and roomIconsPer through
        // getRoomIndex. Reordering or inserting a key here shifts every later room's icon, so
        // change the lists together.
        String[] names = {
                "ic_drawing",
                "ic_master",
                "ic_secondarybed",
                "ic_guest",
                "ic_childrens",
                "ic_babys",
                "ic_cloak",
                "ic_school",
                "ic_kitchen",
                "ic_dining",
                "ic_shower",
                "ic_toilet",
                "ic_work",
                "ic_fitness",
                "ic_dancing",
                "ic_piano",
                "ic_lounge",
                "ic_toy",
                "ic_video",
                "ic_kboxday",
                "ic_pethouse",
                "ic_laundry",
                "ic_balcony",
                "ic_light",
                "ic_television",
                "ic_computer",
                "ic_whitelight",
                "ic_tablelamp",
                "ic_refrigerator",
                "ic_appliance",
                "ic_cabinet",
                "ic_cabinetdesklamp"
        };
        return names;
    }


    /**
     * 设备图片名称
     */
    public String[] getImageNames() {
        // Twelve image labels built fresh on each call, in resource order 1 to 12.
        String[] names = new String[]{
                App.getInstance().getString(R.string.device_image_page_1),
                App.getInstance().getString(R.string.device_image_page_2),
                App.getInstance().getString(R.string.device_image_page_3),
                App.getInstance().getString(R.string.device_image_page_4),
                App.getInstance().getString(R.string.device_image_page_5),
                App.getInstance().getString(R.string.device_image_page_6),
                App.getInstance().getString(R.string.device_image_page_7),
                App.getInstance().getString(R.string.device_image_page_8),
                App.getInstance().getString(R.string.device_image_page_9),
                App.getInstance().getString(R.string.device_image_page_10),
                App.getInstance().getString(R.string.device_image_page_11),
                App.getInstance().getString(R.string.device_image_page_12),
        };
        return names;
    }

    /**
     * 插座图标Key
     */
    public String[] getSocketIconKeys() {
        // Twelve keys aligned by index with socketTypeIcons, socketOffIcons and socketOnIcons in
        // DeviceIconRes. For example, index 10 "ic_ricecooker" pairs with the rice cooker on and
        // off images.
        String[] names = {
                "ic_desklamp",
                "ic_changetv",
                "ic_waterdispenser",
                "ic_changeheater",
                "ic_washingmachine",
                "ic_changerefrige",
                "ic_airconditioner",
                "ic_changefanner",
                "ic_humidifier",
                "ic_microwave",
                "ic_ricecooker",
                "ic_changesocket"
        };
        return names;
    }

    /**
     * 定时日期
     */
    public String[] getTimerDateNames() {
        // Seven date labels in resource order; getEveryDateNames below also returns seven entries.
        String[] names = {
                App.getInstance().getString(R.string.device_timer_page_date_1),
                App.getInstance().getString(R.string.device_timer_page_date_2),
                App.getInstance().getString(R.string.device_timer_page_date_3),
                App.getInstance().getString(R.string.device_timer_page_date_4),
                App.getInstance().getString(R.string.device_timer_page_date_5),
                App.getInstance().getString(R.string.device_timer_page_date_6),
                App.getInstance().getString(R.string.device_timer_page_date_7)
        };
        return names;
    }

    /**
     * 每周
     */
    public String[] getEveryDateNames() {
        String[] names = {
                App.getInstance().getString(R.string.device_timer_page_every_date_1),
                App.getInstance().getString(R.string.device_timer_page_every_date_2),
                App.getInstance().getString(R.string.device_timer_page_every_date_3),
                App.getInstance().getString(R.string.device_timer_page_every_date_4),
                App.getInstance().getString(R.string.device_timer_page_every_date_5),
                App.getInstance().getString(R.string.device_timer_page_every_date_6),
                App.getInstance().getString(R.string.device_timer_page_every_date_7)
        };
        return names;
    }

    /**
     * 获取设备界面描述
     */
    public String getDeviceStatusHint(String productKey, boolean bPower, boolean hasLastOnOffState) {
        // Without an on/off state the result is always the offline text, and bPower is ignored.
        // With one, a missing manifest or any device that is not a single-switch on/off device
        // shows the online text; only a single-switch device gets its open or close hint from
        // DeviceResource.
        if (hasLastOnOffState) {// 如果有开关状态
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest == null) {
                return App.getInstance().getString(R.string.device_power_online);
            }
            // 单路开关设备
            if (deviceManifest.getDeviceConfig().isHaveOnOff() && deviceManifest.getDeviceConfig().getDeviceSwitchNum() == 1) {
                // hintId stays 0 when no DeviceResource exists or it defines no hint, and 0 yields
                // an empty string instead of a resource lookup. For example, bPower true with
                // getDeviceOpenHint returning 0 gives "".
                int hintId = 0;
                if (bPower) {// 开启
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        hintId = deviceResource.getDeviceOpenHint();
                    }
                    if (hintId == 0) {
                        return "";
                    }
                    return App.getInstance().getString(hintId);
                } else {// 关闭
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        hintId = deviceResource.getDeviceCloseHint();
                    }
                    if (hintId == 0) {
                        return "";
                    }
                    return App.getInstance().getString(hintId);
                }
            }
            return App.getInstance().getString(R.string.device_power_online);
        } else {
            return App.getInstance().getString(R.string.device_power_offline);
        }
    }

    /**
     * 字符串在数组中的位置
     *
     * @param str
     */
    public int indexOf(String[] strings, String str) {
        // Linear scan that stops at the first equal element and returns its position, or -1 when
        // none matches. Duplicates report their first index, and a null str never matches.
        int index = -1;
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

}
