/*
 * Turns names, product ids and numeric codes into drawable resource ids for rooms, sockets,
 * devices, weather and automation modes. Room icons are found by position: a room icon name is
 * looked up in the name list from StringManager, and that index selects the entry in the parallel
 * room_icons or room_iconChecks array, with a generic room icon when the name is unknown. Device
 * icons are not held here but read from the manifest that PidManager returns for a product id. All
 * members are static, and the arrays are public and not final.
 */
package com.dradafen.iot.manager.resource;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

public class IconManager {

    private static final String TAG = "IconManager";

    /**
     * Indexed in step with StringManager.getRoomIconStrings: both hold 32 entries, and the icon
     * for a name sits at that name's position, e.g. "ic_kitchen" is at 8 and gives
     * ic_room_kitchen. Reordering or inserting in only one of them shifts every later mapping.
     */
    public static int room_icons[] = {
            R.mipmap.ic_room_drawing, R.mipmap.ic_room_master, R.mipmap.ic_room_secondary, R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children, R.mipmap.ic_room_baby, R.mipmap.ic_room_cloak, R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,  R.mipmap.ic_room_dining, R.mipmap.ic_room_shower,  R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work, R.mipmap.ic_room_fitness, R.mipmap.ic_room_dancing, R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge, R.mipmap.ic_room_toy, R.mipmap.ic_room_video, R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse, R.mipmap.ic_room_laundry, R.mipmap.ic_room_balcony, R.mipmap.ic_room_light,
            R.mipmap.ic_room_television2, R.mipmap.ic_room_television, R.mipmap.ic_room_white_light, R.mipmap.ic_room_tablelamp,
            R.mipmap.ic_room_refrigerator, R.mipmap.ic_room_appliance, R.mipmap.ic_room_cabinet, R.mipmap.ic_room_cabinetdesklamp
    };

    /**
     * The _per variant of each room icon, at the same index as room_icons; it must keep the same
     * 32-entry order.
     */
    public static int room_iconChecks[] = {
            R.mipmap.ic_room_drawing_per,R.mipmap.ic_room_master_per, R.mipmap.ic_room_secondary_per, R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per, R.mipmap.ic_room_baby_per, R.mipmap.ic_room_cloak_per, R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,  R.mipmap.ic_room_dining_per, R.mipmap.ic_room_shower_per,  R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per, R.mipmap.ic_room_fitness_per, R.mipmap.ic_room_dancing_per, R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per, R.mipmap.ic_room_toy_per, R.mipmap.ic_room_video_per, R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per, R.mipmap.ic_room_laundry_per, R.mipmap.ic_room_balcony_per, R.mipmap.ic_room_light_per,
            R.mipmap.ic_room_television2_per, R.mipmap.ic_room_television_per, R.mipmap.ic_room_white_light_per, R.mipmap.ic_room_tablelamp_per,
            R.mipmap.ic_room_refrigerator_per, R.mipmap.ic_room_appliance_per, R.mipmap.ic_room_cabinet_per, R.mipmap.ic_room_cabinetdesklamp_per,
    };

    /**
     * 24 entries, the same count as the room names from StringManager.getRoomAddStrings; the first
     * 23 match the start of room_icons and the last is ic_room_div.
     */
    public static int room_add_icons[] = {
            R.mipmap.ic_room_drawing,R.mipmap.ic_room_master,R.mipmap.ic_room_secondary,R.mipmap.ic_room_guest,
            R.mipmap.ic_room_children,R.mipmap.ic_room_baby,R.mipmap.ic_room_cloak,R.mipmap.ic_room_school,
            R.mipmap.ic_room_kitchen,R.mipmap.ic_room_dining,R.mipmap.ic_room_shower,R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work,R.mipmap.ic_room_fitness,R.mipmap.ic_room_dancing,R.mipmap.ic_room_piano,
            R.mipmap.ic_room_lounge,R.mipmap.ic_room_toy,R.mipmap.ic_room_video,R.mipmap.ic_room_ktv,
            R.mipmap.ic_room_pethouse,R.mipmap.ic_room_laundry,R.mipmap.ic_room_balcony,R.mipmap.ic_room_div,
    };

    /**
     * The _per counterparts of room_add_icons, index for index.
     */
    public static int room_add_iconChecks[] = {
            R.mipmap.ic_room_drawing_per,R.mipmap.ic_room_master_per,R.mipmap.ic_room_secondary_per,R.mipmap.ic_room_guest_per,
            R.mipmap.ic_room_children_per,R.mipmap.ic_room_baby_per,R.mipmap.ic_room_cloak_per,R.mipmap.ic_room_school_per,
            R.mipmap.ic_room_kitchen_per,R.mipmap.ic_room_dining_per,R.mipmap.ic_room_shower_per,R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per,R.mipmap.ic_room_fitness_per,R.mipmap.ic_room_dancing_per,R.mipmap.ic_room_piano_per,
            R.mipmap.ic_room_lounge_per, R.mipmap.ic_room_toy_per, R.mipmap.ic_room_video_per, R.mipmap.ic_room_ktv_per,
            R.mipmap.ic_room_pethouse_per, R.mipmap.ic_room_laundry_per, R.mipmap.ic_room_balcony_per, R.mipmap.ic_room_div_per,
    };

    /**
     * 12 entries, the same count as StringManager.getSocketIconStrings and getSocketIconHints,
     * with the three socket arrays sharing one order.
     */
    public static int socket_icons[] = {
            R.mipmap.ic_socket_icon_lamp,R.mipmap.ic_socket_icon_tv,R.mipmap.ic_socket_icon_dispenser,R.mipmap.ic_socket_icon_calorifier,
            R.mipmap.ic_socket_icon_washer,R.mipmap.ic_socket_icon_fridge,R.mipmap.ic_socket_icon_conditioner,R.mipmap.ic_socket_icon_fan,
            R.mipmap.ic_socket_icon_humidifier,R.mipmap.ic_socket_icon_pansonic,R.mipmap.ic_socket_icon_cooker, R.mipmap.ic_socket_icon_other,
    };

    /**
     * Large socket icons with the _close suffix, one per socket_icons entry.
     */
    public static int socket_BigIcons[] = {
            R.mipmap.ic_socket_lamp_close,R.mipmap.ic_socket_tv_close,R.mipmap.ic_socket_dispenser_close,R.mipmap.ic_socket_calorifier_close,
            R.mipmap.ic_socket_washer_close,R.mipmap.ic_socket_fridge_close,R.mipmap.ic_socket_conditioner_close,R.mipmap.ic_socket_fan_close,
            R.mipmap.ic_socket_humidifier_close,R.mipmap.ic_socket_pansonic_close,R.mipmap.ic_socket_rice_cooker_close,R.mipmap.ic_socket_other_close,
    };

    /**
     * Large socket icons without the _close suffix, paired by index with socket_BigIcons.
     */
    public static int socket_BigIconChecks[] = {
            R.mipmap.ic_socket_lamp,R.mipmap.ic_socket_tv,R.mipmap.ic_socket_dispenser,R.mipmap.ic_socket_calorifier,
            R.mipmap.ic_socket_washer,R.mipmap.ic_socket_fridge,R.mipmap.ic_socket_conditioner,R.mipmap.ic_socket_fan,
            R.mipmap.ic_socket_humidifier,R.mipmap.ic_socket_pansonic,R.mipmap.ic_socket_rice_cooker, R.mipmap.ic_socket_other,
    };

    public static int device_icons[] = {
            R.mipmap.ic_socket,R.mipmap.ic_light,
    };

    public static int home_bgs[] = {
            R.mipmap.bg_home_1, R.mipmap.bg_home_2, R.mipmap.bg_home_3, R.mipmap.bg_home_4,
    };

    /**
     * Linear search for the first exact match; returns -1 for an unknown or null name. Each call
     * builds a fresh name array through StringManager.
     */
    public static int getRoomIconIndex(String iconName) {
        String[] icon_strings = StringManager.getInstance().getRoomIconStrings();
        for (int i = 0; i < icon_strings.length; i++) {
            if (icon_strings[i].equals(iconName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An unknown name gives the generic ic_room instead of throwing, since index -1 never reaches
     * the array.
     */
    public static int getRoomIcon(String iconName) {
        int index = getRoomIconIndex(iconName);
        if (index != -1) {
            return room_icons[index];
        } else {
            return R.mipmap.ic_room;
        }
    }

    /**
     * Same lookup as getRoomIcon but from room_iconChecks, with ic_room_per as the fallback.
     */
    public static int getRoomIconCheck(String iconName) {
        int index = getRoomIconIndex(iconName);

        if (index != -1) {
            return room_iconChecks[index];
        } else {
            return R.mipmap.ic_room_per;
        }
    }

    /**
     * Chooses between the manifest's open and close icons for the product id by the isOpen flag.
     */
    public static int getDeviceCardIcon(String pid, boolean isOpen){
        if (isOpen) {
            return getDeviceOpenIcon(pid);
        } else {
            return getDeviceCloseIcon(pid);
        }
    }

    /**
     * Delegates to the device config of the manifest that PidManager holds for this pid, so each
     * product defines its icons there.
     */
    public static int getDeviceIcon(String pid) {
        BaseDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(pid);
        return manifest.getDeviceConfig().getDeviceIcon(pid);
    }

    public static int getDeviceOpenIcon(String pid) {
        BaseDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(pid);
        return manifest.getDeviceConfig().getDeviceOpenIcon(pid);
    }

    public static int getDeviceCloseIcon(String pid) {
        BaseDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(pid);
        return manifest.getDeviceConfig().getDeviceCloseIcon(pid);
    }

    /**
     * Same delegation as getDeviceIcon, for the manifest's auto icon.
     */
    public static int getDeviceAutoIcon(String pid) {
        BaseDeviceManifest manifest = PidManager.getInstance().getDeviceManifest(pid);
        return manifest.getDeviceConfig().getDeviceAutoIcon(pid);
    }

    /**
     * Parses the text as an integer, so non-numeric or null text throws NumberFormatException.
     * Codes are bucketed by range, e.g. 102 gives the cloudy icon and 350 the rain icon, while
     * 105, 200 or 516 fall through to the generic ic_weather.
     */
    public static int getWeatherRes(String txt){
        int code = Integer.parseInt(txt);

        if (code == 100) {
            return R.mipmap.ic_weather_sunny;
        } else if (code >= 101 && code <= 104) {
            return R.mipmap.ic_weather_cloudy;
        } else if (code >= 300 && code <= 399) {
            return R.mipmap.ic_weather_rain;
        } else if (code >= 400 && code <= 499) {
            return R.mipmap.ic_weather_snow;
        } else if (code >= 500 && code <= 515) {
            return R.mipmap.ic_weather_fog;
        } else {
            return R.mipmap.ic_weather;
        }
    }

    /**
     * Maps the six names from StringManager.getAutoIconStrings to their icons; a null or
     * unrecognised name returns 0, which is not a valid resource id, so callers must check for it
     * before use.
     */
    public static int getAutoIcon(String icon) {
        if (icon != null) {
            if (icon.equals("ic_mode_ordinary")) {
                return R.mipmap.ic_auto_mode1_nromal;
            } else if (icon.equals("ic_mode_hightemp")) {
                return R.mipmap.ic_auto_mode1_high;
            } else if (icon.equals("ic_mode_getup")) {
                return R.mipmap.ic_auto_mode1_up;
            } else if (icon.equals("ic_mode_sleep")) {
                return R.mipmap.ic_auto_mode1_sleep;
            } else if (icon.equals("ic_mode_leavehome")) {
                return R.mipmap.ic_auto_mode1_back;
            } else if (icon.equals("ic_mode_gohome")) {
                return R.mipmap.ic_auto_mode1_go;
            }
        }
        return 0;
    }
}
