/*
 * Supplies the fixed string lists used by room, socket, timer and camera screens, either as labels
 * read from the application's resources or as literal icon and repeat keys. A single lazily
 * created instance serves all callers; it keeps no state, and every getter builds a new array on
 * each call, so labels follow the current resources and callers may change what they receive.
 * Several lists are parallel to arrays elsewhere, so the order of entries is part of the contract:
 * room icon keys index IconManager's room arrays, and repeat keys line up with repeat labels.
 */
package com.dradafen.iot.manager.resource;

import android.content.Context;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.List;

public class StringManager {

    /**
     * Created on the first getInstance call and then kept in this static field for reuse.
     */
    private static StringManager instance = null;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private StringManager() {

    }

    /**
     * Checks once without the lock, then again inside it, so two threads that both pass the first
     * check still create only one instance.
     */
    public static StringManager getInstance() {
        if (instance == null) {
            synchronized (StringManager.class) {
                if (instance == null) {
                    instance = new StringManager();
                }
            }
        }
        return instance;
    }

    public String[] getIconSelectStrings() {
        return new String[] {
                App.getApp().getString(R.string.userinfo_page_icon_phone),
                App.getApp().getString(R.string.userinfo_page_icon_gallery)
        };
    }

    /**
     * 24 localized room names, matching the 24 entries of IconManager.room_add_icons.
     */
    public String[] getRoomAddStrings() {
        return new String[] {
                App.getApp().getString(R.string.room_manager_name_1),
                App.getApp().getString(R.string.room_manager_name_2),
                App.getApp().getString(R.string.room_manager_name_3),
                App.getApp().getString(R.string.room_manager_name_4),
                App.getApp().getString(R.string.room_manager_name_5),
                App.getApp().getString(R.string.room_manager_name_6),
                App.getApp().getString(R.string.room_manager_name_7),
                App.getApp().getString(R.string.room_manager_name_8),
                App.getApp().getString(R.string.room_manager_name_9),
                App.getApp().getString(R.string.room_manager_name_10),
                App.getApp().getString(R.string.room_manager_name_11),
                App.getApp().getString(R.string.room_manager_name_12),
                App.getApp().getString(R.string.room_manager_name_13),
                App.getApp().getString(R.string.room_manager_name_14),
                App.getApp().getString(R.string.room_manager_name_15),
                App.getApp().getString(R.string.room_manager_name_16),
                App.getApp().getString(R.string.room_manager_name_17),
                App.getApp().getString(R.string.room_manager_name_18),
                App.getApp().getString(R.string.room_manager_name_19),
                App.getApp().getString(R.string.room_manager_name_20),
                App.getApp().getString(R.string.room_manager_name_21),
                App.getApp().getString(R.string.room_manager_name_22),
                App.getApp().getString(R.string.room_manager_name_23),
                App.getApp().getString(R.string.room_manager_name_24),
        };
    }

    /**
     * 32 keys whose positions select entries in IconManager.room_icons and room_iconChecks through
     * getRoomIconIndex; their order must not change apart from those arrays.
     */
    public String[] getRoomIconStrings() {
        return new String[] {
                "ic_drawing", "ic_master", "ic_secondarybed", "ic_guest",
                "ic_childrens", "ic_babys", "ic_cloak", "ic_school",
                "ic_kitchen", "ic_dining", "ic_shower", "ic_toilet",

                "ic_work", "ic_fitness", "ic_dancing", "ic_piano",
                "ic_lounge", "ic_toy", "ic_video", "ic_kboxday",
                "ic_pethouse", "ic_laundry", "ic_balcony",

                "ic_light", "ic_television", "ic_computer","ic_whitelight", "ic_tablelamp",
                "ic_refrigerator", "ic_appliance", "ic_cabinet", "ic_cabinetdesklamp",
        };
    }

    /**
     * The six automation keys that IconManager.getAutoIcon recognises.
     */
    public String[] getAutoIconStrings() {
        return new String[] {
                "ic_mode_ordinary", "ic_mode_hightemp", "ic_mode_getup", "ic_mode_sleep",
                "ic_mode_gohome", "ic_mode_leavehome",
        };
    }

    /**
     * 12 keys in the same order as getSocketIconHints and IconManager's socket arrays.
     */
    public String[] getSocketIconStrings() {
        return new String[] {
                "ic_desklamp", "ic_changetv", "ic_waterdispenser",
                "ic_changeheater", "ic_washingmachine", "ic_changerefrige",
                "ic_airconditioner", "ic_changefanner", "ic_humidifier",
                "ic_microwave", "ic_ricecooker", "ic_changesocket",
        };
    }

    public String[] getSocketIconHints() {
        return new String[] {
                App.getApp().getString(R.string.device_image_page_1),
                App.getApp().getString(R.string.device_image_page_2),
                App.getApp().getString(R.string.device_image_page_3),
                App.getApp().getString(R.string.device_image_page_4),
                App.getApp().getString(R.string.device_image_page_5),
                App.getApp().getString(R.string.device_image_page_6),
                App.getApp().getString(R.string.device_image_page_7),
                App.getApp().getString(R.string.device_image_page_8),
                App.getApp().getString(R.string.device_image_page_9),
                App.getApp().getString(R.string.device_image_page_10),
                App.getApp().getString(R.string.device_image_page_11),
                App.getApp().getString(R.string.device_image_page_12),
        };
    }

    /**
     * Stored repeat keys, position for position with the five labels of getRepeatStrings, e.g.
     * "week" at index 2 pairs with the third label.
     */
    public String[] getTimeRepeatStrings() {
        return new String[] {
                "once", "every", "week", "rest", "self"
        };
    }

    /**
     * Labels for the keys of getTimeRepeatStrings, in the same order.
     */
    public String[] getRepeatStrings() {
        return new String[] {
                App.getApp().getString(R.string.common_clock_page_execute_once),
                App.getApp().getString(R.string.device_timer_page_repeat_1),
                App.getApp().getString(R.string.device_timer_page_repeat_2),
                App.getApp().getString(R.string.device_timer_page_repeat_3),
                App.getApp().getString(R.string.device_countdown_page_date_6),
        };
    }

    /**
     * Seven day labels, ordered by the resource ids date_1 to date_7.
     */
    public String[] getWeekStrings() {
        return new String[] {
                App.getApp().getString(R.string.device_timer_page_date_1),
                App.getApp().getString(R.string.device_timer_page_date_2),
                App.getApp().getString(R.string.device_timer_page_date_3),
                App.getApp().getString(R.string.device_timer_page_date_4),
                App.getApp().getString(R.string.device_timer_page_date_5),
                App.getApp().getString(R.string.device_timer_page_date_6),
                App.getApp().getString(R.string.device_timer_page_date_7),
        };
    }

    public String[] getWeekStringsEvery() {
        return new String[] {
                App.getApp().getString(R.string.device_timer_page_every_date_1),
                App.getApp().getString(R.string.device_timer_page_every_date_2),
                App.getApp().getString(R.string.device_timer_page_every_date_3),
                App.getApp().getString(R.string.device_timer_page_every_date_4),
                App.getApp().getString(R.string.device_timer_page_every_date_5),
                App.getApp().getString(R.string.device_timer_page_every_date_6),
                App.getApp().getString(R.string.device_timer_page_every_date_7),
        };
    }

    /**
     * Three entries: open, close, then cancel, the order getCmdSelectList hands to its caller.
     */
    public String[] getFanlmpTimerStrings() {
        return new String[] {
                App.getApp().getString(R.string.common_clock_page_open),
                App.getApp().getString(R.string.common_clock_page_close),
                App.getApp().getString(R.string.common_btn_cancel),
        };
    }

    /*************************************************** 摄像头 ***************************************************/
    public String[] getCameraStates() {
        // Index 0 is the online label and 1 the offline label, the order getCameraStateHint relies
        // on.
        return new String[] {
                App.getApp().getString(R.string.device_power_online),
                App.getApp().getString(R.string.device_power_offline)
        };
    }

    /**
     * Wraps the two photo-source labels, in the order of getIconSelectStrings, as a list.
     */
    public List<String> getIconSelectList() {
        return getStringList(getIconSelectStrings());
    }

    public List<String> getCmdSelectList() {
        return getStringList(getFanlmpTimerStrings());
    }

    /**
     * Offline devices always get the offline label. Online devices whose manifest reports no
     * on/off control get the online label; otherwise the manifest supplies the open or close hint
     * resource for the pid, which is resolved to text here.
     */
    public String getDeviceStateHint(String pid, boolean isOpen, boolean isOnline) {
        if (isOnline) {
            if (PidManager.getInstance().getDeviceManifest(pid).getDeviceConfig().isHaveOnOff()) {
                BaseDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(pid);

                if (isOpen) {
                    return App.getApp().getString(manifest.getDeviceConfig().getDeviceOpenHint(pid));
                } else {
                    return App.getApp().getString(manifest.getDeviceConfig().getDeviceCloseHint(pid));
                }
            } else {
                return App.getApp().getString(R.string.device_power_online);
            }
        } else {
            return App.getApp().getString(R.string.device_power_offline);
        }
    }

    public String getCameraStateHint(int state) {
        // Only state 2 counts as offline; any other value, e.g. 0 or 1, shows as online. Each call
        // rebuilds both labels.
        if (state == 2) {
            return getCameraStates()[1];
        } else {
            return getCameraStates()[0];
        }
    }

    /**
     * Copies the array into a new modifiable list; a null array throws NullPointerException.
     */
    public List<String> getStringList(String[] strings) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            stringList.add(strings[i]);
        }
        return stringList;
    }

    /**
     * Returns the position of the first equal entry, or -1 when none matches or name is null; a
     * null entry in the array throws NullPointerException when reached.
     */
    public int getStringIndex(String[] strings, String name) {
        int index = -1;
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Resolves each resource id through the given context in list order; a null or empty list
     * yields null rather than an empty array, so callers must check for null.
     */
    public String[] getResListToStrings(List<Integer> resList, Context context) {
        String[] strings = null;
        if (resList != null && resList.size() > 0) {
            strings = new String[resList.size()];
            for (int i = 0; i < resList.size(); i++) {
                strings[i] = context.getString(resList.get(i));
            }
        }
        return strings;
    }
}
