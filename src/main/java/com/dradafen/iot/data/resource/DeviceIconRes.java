/*
 * Resolves drawable resource ids for devices, groups, rooms, sockets and automation modes. Device
 * and group images come from the product's manifest: a lookup first checks that AppHelper finds a
 * manifest, falling back to a generic device icon when it does not, then reads the matching image
 * from the DeviceResource given by ManifestHelper. deviceType 2 selects the device variant and any
 * other value the group variant. Room icons are found by position, pairing the key list in
 * DeviceStringRes with the static arrays here. A returned 0 means no icon was resolved.
 */
package com.dradafen.iot.data.resource;

import android.text.TextUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;

/**
 * 设备图标资源
 */
public class DeviceIconRes {

    /**
     * Ordered to match DeviceStringRes.getRoomIconKeys one to one: both hold 32 entries, so the
     * key at index i names roomIcons[i]. Adding a key needs an icon at the same position, or
     * getRoomIcon pairs the wrong image or runs past the array end.
     */
    public static int[] roomIcons = new int[]{
            R.mipmap.ic_room_drawing, R.mipmap.ic_room_master, R.mipmap.ic_room_secondary, R.mipmap.ic_room_guest, R.mipmap.ic_room_children, R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak, R.mipmap.ic_room_school, R.mipmap.ic_room_kitchen, R.mipmap.ic_room_dining, R.mipmap.ic_room_shower, R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work, R.mipmap.ic_room_fitness, R.mipmap.ic_room_dancing, R.mipmap.ic_room_piano, R.mipmap.ic_room_lounge, R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video, R.mipmap.ic_room_ktv, R.mipmap.ic_room_pethouse, R.mipmap.ic_room_laundry, R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_light, R.mipmap.ic_room_television2, R.mipmap.ic_room_television, R.mipmap.ic_room_white_light,
            R.mipmap.ic_room_tablelamp, R.mipmap.ic_room_refrigerator, R.mipmap.ic_room_appliance, R.mipmap.ic_room_cabinet, R.mipmap.ic_room_cabinetdesklamp
    };


    /**
     * Same 32-slot order as roomIcons, holding the _per variant of each room image at the same
     * index.
     */
    public static int[] roomIconsPer = new int[]{
            R.mipmap.ic_room_drawing_per, R.mipmap.ic_room_master_per, R.mipmap.ic_room_secondary_per, R.mipmap.ic_room_guest_per, R.mipmap.ic_room_children_per, R.mipmap.ic_room_baby_per,
            R.mipmap.ic_room_cloak_per, R.mipmap.ic_room_school_per, R.mipmap.ic_room_kitchen_per, R.mipmap.ic_room_dining_per, R.mipmap.ic_room_shower_per, R.mipmap.ic_room_toilet_per,
            R.mipmap.ic_room_work_per, R.mipmap.ic_room_fitness_per, R.mipmap.ic_room_dancing_per, R.mipmap.ic_room_piano_per, R.mipmap.ic_room_lounge_per, R.mipmap.ic_room_toy_per,
            R.mipmap.ic_room_video_per, R.mipmap.ic_room_ktv_per, R.mipmap.ic_room_pethouse_per, R.mipmap.ic_room_laundry_per, R.mipmap.ic_room_balcony_per,
            R.mipmap.ic_room_light_per, R.mipmap.ic_room_television2_per, R.mipmap.ic_room_television_per, R.mipmap.ic_room_white_light_per,
            R.mipmap.ic_room_tablelamp_per, R.mipmap.ic_room_refrigerator_per, R.mipmap.ic_room_appliance_per, R.mipmap.ic_room_cabinet_per, R.mipmap.ic_room_cabinetdesklamp_per
    };

    /**
     * Holds 24 entries: the first 23 rooms of roomIcons followed by ic_room_div. This matches the
     * count of the 24 names returned by DeviceStringRes.getRoomNames.
     */
    public static int[] roomIconsAlt = new int[]{
            R.mipmap.ic_room_drawing, R.mipmap.ic_room_master, R.mipmap.ic_room_secondary, R.mipmap.ic_room_guest, R.mipmap.ic_room_children, R.mipmap.ic_room_baby,
            R.mipmap.ic_room_cloak, R.mipmap.ic_room_school, R.mipmap.ic_room_kitchen, R.mipmap.ic_room_dining, R.mipmap.ic_room_shower, R.mipmap.ic_room_toilet,
            R.mipmap.ic_room_work, R.mipmap.ic_room_fitness, R.mipmap.ic_room_dancing, R.mipmap.ic_room_piano, R.mipmap.ic_room_lounge, R.mipmap.ic_room_toy,
            R.mipmap.ic_room_video, R.mipmap.ic_room_ktv, R.mipmap.ic_room_pethouse, R.mipmap.ic_room_laundry, R.mipmap.ic_room_balcony,
            R.mipmap.ic_room_div
    };

    /**
     * Twelve socket icons in the order of DeviceStringRes.getSocketIconKeys. socketOffIcons and
     * socketOnIcons keep the same order, so one index picks the type, off and on image of a
     * socket.
     */
    public static int[] socketTypeIcons = new int[]{
            R.mipmap.ic_socket_icon_lamp, R.mipmap.ic_socket_icon_tv, R.mipmap.ic_socket_icon_dispenser, R.mipmap.ic_socket_icon_calorifier, R.mipmap.ic_socket_icon_washer, R.mipmap.ic_socket_icon_fridge,
            R.mipmap.ic_socket_icon_conditioner, R.mipmap.ic_socket_icon_fan, R.mipmap.ic_socket_icon_humidifier, R.mipmap.ic_socket_icon_pansonic, R.mipmap.ic_socket_icon_cooker, R.mipmap.ic_socket_icon_other
    };

    public static int[] socketOffIcons = new int[]{
            R.mipmap.ic_socket_lamp_close, R.mipmap.ic_socket_tv_close, R.mipmap.ic_socket_dispenser_close, R.mipmap.ic_socket_calorifier_close, R.mipmap.ic_socket_washer_close, R.mipmap.ic_socket_fridge_close,
            R.mipmap.ic_socket_conditioner_close, R.mipmap.ic_socket_fan_close, R.mipmap.ic_socket_humidifier_close, R.mipmap.ic_socket_pansonic_close, R.mipmap.ic_socket_rice_cooker_close, R.mipmap.ic_socket_other_close
    };

    public static int[] socketOnIcons = new int[]{
            R.mipmap.ic_socket_lamp, R.mipmap.ic_socket_tv, R.mipmap.ic_socket_dispenser, R.mipmap.ic_socket_calorifier, R.mipmap.ic_socket_washer, R.mipmap.ic_socket_fridge,
            R.mipmap.ic_socket_conditioner, R.mipmap.ic_socket_fan, R.mipmap.ic_socket_humidifier, R.mipmap.ic_socket_pansonic, R.mipmap.ic_socket_rice_cooker, R.mipmap.ic_socket_other
    };

    /**
     * Sixteen pattern images addressed only by position, so an index outside 0 to 15 throws.
     */
    public static int[] cwPatternIcons = new int[]{
            R.mipmap.ic_cwdownlight_pattern_1, R.mipmap.ic_cwdownlight_pattern_2, R.mipmap.ic_cwdownlight_pattern_3, R.mipmap.ic_cwdownlight_pattern_4,
            R.mipmap.ic_cwdownlight_pattern_5, R.mipmap.ic_cwdownlight_pattern_6, R.mipmap.ic_cwdownlight_pattern_7, R.mipmap.ic_cwdownlight_pattern_8,
            R.mipmap.ic_cwdownlight_pattern_9, R.mipmap.ic_cwdownlight_pattern_10, R.mipmap.ic_cwdownlight_pattern_11, R.mipmap.ic_cwdownlight_pattern_12,
            R.mipmap.ic_cwdownlight_pattern_13, R.mipmap.ic_cwdownlight_pattern_14, R.mipmap.ic_cwdownlight_pattern_15, R.mipmap.ic_cwdownlight_pattern_16
    };

    /**
     * Sixteen picture drawables, likewise addressed by position from 0 to 15.
     */
    public static int[] dazzlingPictures = new int[]{
            R.drawable.ic_dazzling_light_picture_01, R.drawable.ic_dazzling_light_picture_02, R.drawable.ic_dazzling_light_picture_03,
            R.drawable.ic_dazzling_light_picture_04, R.drawable.ic_dazzling_light_picture_05, R.drawable.ic_dazzling_light_picture_06,
            R.drawable.ic_dazzling_light_picture_07, R.drawable.ic_dazzling_light_picture_08, R.drawable.ic_dazzling_light_picture_09,
            R.drawable.ic_dazzling_light_picture_10, R.drawable.ic_dazzling_light_picture_11, R.drawable.ic_dazzling_light_picture_12,
            R.drawable.ic_dazzling_light_picture_13, R.drawable.ic_dazzling_light_picture_14, R.drawable.ic_dazzling_light_picture_15,
            R.drawable.ic_dazzling_light_picture_16
    };

    /**
     * 根据设备productKey获取开关状态图标
     *
     * @param deviceType 2 设备，其他 组
     */
    public static int getSwitchIcon(String productKey, boolean hasLastOnOffState, int deviceType) {
        // 0 is the result for an empty product key, and whenever the manifest exists but
        // ManifestHelper gives no DeviceResource.
        int resIcon = 0;
        if (TextUtils.isEmpty(productKey)) {
            return resIcon;
        }
        // Both branches share the same lookup shape and differ only in taking the open or the
        // close image; a product without a manifest gets ic_common_device either way.
        if (hasLastOnOffState) {//如果有开关状态
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest != null) {
                // deviceType 2 reads the device image and every other value the group image, e.g.
                // deviceType 1 with the state on returns getGroupOpenIcon.
                if (deviceType == 2) {// 设备，从productKey匹配
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        resIcon = deviceResource.getDeviceOpenIcon();
                    }
                } else {// 组
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        resIcon = deviceResource.getGroupOpenIcon();
                    }
                }
            } else {
                resIcon = R.mipmap.ic_common_device;
            }
        } else {
            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
            if (deviceManifest != null) {
                if (deviceType == 2) {// 设备，从productKey匹配
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        resIcon = deviceResource.getDeviceCloseIcon();
                    }
                } else {// 组
                    DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                    if (deviceResource != null) {
                        resIcon = deviceResource.getGroupCloseIcon();
                    }
                }

            } else {
                resIcon = R.mipmap.ic_common_device;
            }
        }
        return resIcon;
    }

    /**
     * 获取房间图标
     */
    public static int getRoomIcon(String typeId) {
        // An unknown or null typeId gives index -1, which falls back to the plain ic_room image
        // instead of indexing the array.
        int index = getRoomIndex(typeId);

        if (index != -1) {
            return roomIcons[index];
        }
        return R.mipmap.ic_room;
    }

    /**
     * 获取房间位置
     *
     * @param typeId ic_drawing 等
     */
    public static int getRoomIndex(String typeId) {
        // Returns the first position whose key equals typeId; equals is called on the key, so a
        // null typeId simply never matches. For example, "ic_guest" gives 3.
        String[] roomKeys = DeviceStringRes.getInstance().getRoomIconKeys();
        for (int i = 0; i < roomKeys.length; i++) {
            if (roomKeys[i].equals(typeId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据设备productKey获取设备图标(静态图)
     *
     * @param deviceType 2 设备，其他 组
     */
    public static int getDeviceIcon(String productKey, int deviceType) {
        // Same fallback rules as getSwitchIcon, but picks the static device or group image with no
        // on/off state involved.
        int resIcon = 0;
        if (TextUtils.isEmpty(productKey)) {
            return resIcon;
        }
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
        if (deviceManifest == null) {
            resIcon = R.mipmap.ic_common_device;
        } else {
            if (deviceType == 2) {// 设备，从productKey匹配
                DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                if (deviceResource != null) {
                    resIcon = deviceResource.getDeviceIcon();
                }
            } else {// 组
                DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
                if (deviceResource != null) {
                    resIcon = deviceResource.getGroupIcon();
                }
            }
        }
        return resIcon;
    }

    public static int getDeviceStateIcon(String productKey, boolean hasLastOnOffState) {
        // Needs only a non-empty product key; the manifest is not consulted, so every product gets
        // the same two state images.
        if (TextUtils.isEmpty(productKey)) {
            return 0;
        }
        if (hasLastOnOffState) {
            return R.mipmap.ic_device_state_on;
        } else {
            return R.mipmap.ic_device_state_off;
        }
    }

    /**
     * 设备自动化图标
     */
    public static int getAutoIcon(String productKey, int deviceType) {
        // No empty-key check here. The manifest lookup runs first and a missing manifest returns
        // ic_common_device, while a manifest with no DeviceResource returns 0.
        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productKey);
        if (deviceManifest == null) {
            return R.mipmap.ic_common_device;
        }
        int resIcon = 0;
        if (deviceType == 2) {// 设备
            DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
            if (deviceResource != null) {
                resIcon = deviceResource.getDeviceAutoIcon();
            }
        } else {// 组
            DeviceResource deviceResource = ManifestHelper.getDeviceResource(productKey);
            if (deviceResource != null) {
                resIcon = deviceResource.getGroupAutoIcon();
            }
        }
        return resIcon;
    }

    /**
     * 自动化模式的图标
     */
    public static int getAutoModeIcon(String autoModeName) {
        // Exact, case-sensitive match against one of six mode names; any other name, or null,
        // returns 0.
        if (autoModeName != null) {
            if (autoModeName.equals("ic_mode_ordinary")) {
                return R.mipmap.ic_auto_mode1_nromal;
            } else if (autoModeName.equals("ic_mode_hightemp")) {
                return R.mipmap.ic_auto_mode1_high;
            } else if (autoModeName.equals("ic_mode_getup")) {
                return R.mipmap.ic_auto_mode1_up;
            } else if (autoModeName.equals("ic_mode_sleep")) {
                return R.mipmap.ic_auto_mode1_sleep;
            } else if (autoModeName.equals("ic_mode_leavehome")) {
                return R.mipmap.ic_auto_mode1_back;
            } else if (autoModeName.equals("ic_mode_gohome")) {
                return R.mipmap.ic_auto_mode1_go;
            }
        }
        return 0;
    }
}
