/*
 * Defines device kinds by numeric index, each with a display name looked up in string resources
 * when it is requested. Each constant also has two mutable slots, a JsonBaseDevice and a
 * BaseDeviceState, that other code fills through the setters. Enum constants are singletons, so
 * whatever is stored there is seen by every user of that type. A static list holds the indexes of
 * LOCK_BLE and SENSOR_DOOR.
 */
package com.dradafen.iot.data.type;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.manager.protocol.device.JsonBaseDevice;

import java.util.ArrayList;
import java.util.List;

public enum DeviceType {
    SOCKET(R.string.device_name_1_socket, 1)
    , LIGHT(R.string.device_name_2_light, 2)
    , FAN_IMP(R.string.device_name_3_fan_imp, 3)
    , LIGHT_COLOR(R.string.device_name_4_light_color, 4)
    , SOCKET_GATEWAY(R.string.device_name_5_socket_gateway, 5)
    , LIGHT_TOP(R.string.device_name_6_light_top, 6)
    , SWITCH(R.string.device_name_7_switch, 7)
    , CAMERA(R.string.device_name_8_camera, 8)
    , CURTAIN(R.string.device_name_9_curtain, 9)
    , SWITCH_WALL_WIFI(R.string.device_name_10_switch_wall_wifi, 10)
    , PANEL_BLE(R.string.device_name_11_panel_ble, 11)
    , LOCK_BLE(R.string.device_name_12_lock_ble, 12)
    , SOCKET_WALL_WIFI(R.string.device_name_13_socket_wall_wifi, 13)
    , SWITCH_WALL_BLE(R.string.device_name_14_switch_wall_ble, 14)
    , SENSOR_DOOR(R.string.device_name_15_sensor_door, 15)
    , SENSOR_BODY(R.string.device_name_16_sensor_body, 16)
    , LIGHT_CW(R.string.device_name_17_light_cw, 17)
    , SWITCH_WALL_BLE_2(R.string.device_name_18_switch_wall_ble_2, 18)
    , SWITCH_WALL_BLE_3(R.string.device_name_19_switch_wall_ble_3, 19)
    , SWITCH_2(R.string.device_name_20_switch_2, 20)
    , SWITCH_3(R.string.device_name_21_switch_3, 21)
    , LIGHT_STRIP(R.string.device_name_22_light_strip, 22)
    ;
    /**
     * Public and mutable, so callers can add or remove indexes after class initialization.
     */
    public static List<Integer> offLineDevices = new ArrayList<>();
    private BaseDeviceState baseDeviceState;
    static{
        // Static blocks run after all constants are constructed, so getIndex already returns 12
        // and 15 here.
        offLineDevices.add(LOCK_BLE.getIndex());
        offLineDevices.add(SENSOR_DOOR.getIndex());
    }

    private int nameResId;
    private int index;
    private JsonBaseDevice jsonBaseDevice;

    DeviceType(int nameResId, int index) {
        this.nameResId = nameResId;
        this.index = index;
    }

    public String getName() {
        // Resolved on every call through the application context, so App.getApp() must return a
        // usable context and the name follows the current resources.
        return App.getApp().getString(nameResId);
    }

    public int getIndex() {
        return index;
    }

    public static DeviceType getType(int index) {
        for (DeviceType type : DeviceType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        // Indexes with no matching constant fall back to SOCKET, e.g. getType(0) or getType(23).
        return SOCKET;
    }

    public JsonBaseDevice getJsonBaseDevice() {
        return jsonBaseDevice;
    }

    public void setJsonBaseDevice(JsonBaseDevice jsonBaseDevice) {
        this.jsonBaseDevice = jsonBaseDevice;
    }

    public BaseDeviceState getBaseDeviceState(){
        return baseDeviceState;
    }

    public void setBaseDeviceState(BaseDeviceState baseDeviceState) {
        this.baseDeviceState = baseDeviceState;
    }

    @Override
    public String toString() {
        // Produces the index, an underscore and the localized name, e.g. 1 followed by the socket
        // name; it goes through getName, so it also needs the app context.
        return "" + index + "_" + getName();
    }
}
