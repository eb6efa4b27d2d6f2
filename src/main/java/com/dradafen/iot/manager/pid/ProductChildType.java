/*
 * Lists device kinds by a child code and the class name of the manifest that drives each one.
 * PidManager reads the code from pid characters 4 to 12, and through getType takes the class name
 * to build the manifest by reflection. Lookup is a linear scan in declaration order, so when two
 * constants share a code the earlier one wins. Any code not listed resolves to LIGHT_TOP.
 */
package com.dradafen.iot.manager.pid;

import com.dradafen.iot.manifest.gateway.GatewayManifest;
import com.dradafen.iot.manifest.gateway.GatewayMeasureManifest;
import com.dradafen.iot.manifest.light.AromaLightManifest;
import com.dradafen.iot.manifest.light.wifi.CWRGBBulbManifest;
import com.dradafen.iot.manifest.light.wifi.CWLightManifest;
import com.dradafen.iot.manifest.light.DLTLightManifest;
import com.dradafen.iot.manifest.light.DownLightManifest;
import com.dradafen.iot.manifest.light.FanLightManifest;
import com.dradafen.iot.manifest.light.Fanlmp2Manifest;
import com.dradafen.iot.manifest.light.FlushMountManifest;
import com.dradafen.iot.manifest.light.LampManifest;
import com.dradafen.iot.manifest.light.StripLightManifest;
import com.dradafen.iot.manifest.light.SwanLampManifest;
import com.dradafen.iot.manifest.light.TopLightManifest;
import com.dradafen.iot.manifest.light.ToshibaTopLightManifest;
import com.dradafen.iot.manifest.light.WifiCurtainManifest;
import com.dradafen.iot.manifest.socket.GBSocketManifest;
import com.dradafen.iot.manifest.socket.SocketManifest;
import com.dradafen.iot.manifest.socket.SocketMeasureManifest;
import com.dradafen.iot.manifest.socket.WallPlugMeasureManifest;
import com.dradafen.iot.manifest.switchs.SwitchManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitchManifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitch3Manifest;
import com.dradafen.iot.manifest.switchs.ZeroFireSwitchManifest;

/**
 * type_code 设备自身code
 * manifestClass 设备的逻辑实现类
 *
 * @see com.dradafen.iot.manifest.AbstractDeviceManifest
 */
public enum  ProductChildType {

    //设备类
    GB_SOCKET(android.R.attr.label, GBSocketManifest.class.getName()),  //国标插座
    /**
     * SOCKET_TURN is the fallback PidManager.getProductChildType gives for a pid of the wrong
     * length.
     */
    SOCKET_TURN(android.R.attr.icon, SocketManifest.class.getName()),   //控制型插座
    SOCKET_TURN_MEASURE(android.R.attr.manageSpaceActivity, SocketMeasureManifest.class.getName()),   //控制型插座(计量)
    WALL_PLUG_MEASURE(android.R.attr.allowClearUserData, WallPlugMeasureManifest.class.getName()),   //墙壁插座（计量）

    SWITCH(android.R.style.Animation_Activity, SwitchManifest.class.getName()), //2路开关

    /**
     * Literal codes read as eight hex digits: two for wireless type, two for product type, four
     * for sub type, so 0x02030001 is wireless 02, product 03, sub type 0001.
     */
    SWITCH_WALL_BLE_ZERO_1(0x02030001, ZeroFireSwitchManifest.class.getName()), //墙壁1路- 零火线开关
    SWITCH_WALL_BLE_ZERO_2(0x02030002, ZeroFireSwitch2Manifest.class.getName()), //墙壁2路- 零火线开关
    SWITCH_WALL_BLE_ZERO_3(0x02030003, ZeroFireSwitch3Manifest.class.getName()), //墙壁3路- 零火线开关

    /**
     * Order among these three does not affect lookup, since their codes all differ.
     */
    SWITCH_WIRELESS_BLE_ZERO_3(0x02020003, WirelessSwitch3Manifest.class.getName()), //无线3路开关
    SWITCH_WIRELESS_BLE_ZERO_2(0x02020002, WirelessSwitch2Manifest.class.getName()), //无线2路开关
    SWITCH_WIRELESS_BLE_ZERO_1(0x02020001, WirelessSwitchManifest.class.getName()), //无线1路开关

    /**
     * Both gateway codes share 0401 in their top four digits and differ only in sub type, 0002
     * versus 0004.
     */
    GATEWAY(0x04010002, GatewayManifest.class.getName()),   //网关
    GATEWAY_MEASURE(0x04010004, GatewayMeasureManifest.class.getName()),   //计量网关

    //灯光
    LIGHT_TOP(android.R.string.copy, TopLightManifest.class.getName()),  //吸顶灯
    /**
     * LIGHT_TOP, just above, is what getType returns for unknown codes, so its TopLightManifest is
     * the default manifest.
     */
    LIGHT_CW(android.R.string.defaultVoiceMailAlphaTag, CWLightManifest.class.getName()), //改款吸顶灯，双色灯
    LAMP(android.R.string.defaultMsisdnAlphaTag, LampManifest.class.getName()),//台灯
    SWAN_LAMP(android.R.string.paste, SwanLampManifest.class.getName()),  //鹅颈灯

    LIGHT_STRIP(android.R.string.ok, StripLightManifest.class.getName()), //灯带

    FLUSH_MOUNT(android.R.string.search_go, FlushMountManifest.class.getName()), //嵌入式筒灯
    TOSHIBA_TOPLIGHT(android.R.string.selectAll, ToshibaTopLightManifest.class.getName()), //黑白
    BULB(android.R.string.unknownName, CWRGBBulbManifest.class.getName()),   //球泡灯
    DLT_LIGHT(android.R.string.untitled, DLTLightManifest.class.getName()),   //带灯
    WIFI_CURTAIN(android.R.dimen.thumbnail_height, WifiCurtainManifest.class.getName()),   // 无线窗帘；认为是灯产品。
    LIGHT_AROMA(android.R.layout.preference_category, AromaLightManifest.class.getName()), //香薰灯
    /**
     * 0x02040009 puts this under wireless type 02, product type 04, with sub type 0009.
     */
    LIGHT_DOWN(0x02040009, DownLightManifest.class.getName()),   //嵌入式射灯

    FAN_IMP(android.R.layout.expandable_list_content, FanLightManifest.class.getName()),  //风扇灯

    NVC_FAN_IMP(android.R.layout.simple_list_item_2, Fanlmp2Manifest.class.getName()),  //风扇灯(背面按键控制)



    /**
     * From here on the second value is "SocketActivity" rather than a manifest class name.
     * Building a manifest for these codes depends on Class.forName loading that name; otherwise
     * PidManager returns its TopLightManifest default.
     */
    LIGHT_COLOR(4, "SocketActivity"), //彩灯

    //设备类
    CAMERA(8,"SocketActivity"), //摄像机
    CURTAIN(9,"SocketActivity"), //窗帘
    SWITCH_WALL_WIFI(10,"SocketActivity"), //wifi 墙壁开关
    PANEL_BLE(11,"SocketActivity"), //蓝牙面板
    LOCK_BLE(12,"SocketActivity"), //蓝牙锁
    SOCKET_WALL_WIFI(13,"SocketActivity"), //wifi墙壁插座
    SWITCH_WALL_BLE(14,"SocketActivity"), //蓝牙 墙壁 开关
    SENSOR_DOOR(15,"SocketActivity"), //门磁传感器
    SENSOR_BODY(16,"SocketActivity"), //人体传感器

    /**
     * This constant and the next both carry 18, and getType returns this one for 18.
     */
    SWITCH_WALL_BLE_2(18,"SocketActivity"), //蓝牙 墙壁 2路开关
    SWITCH_WALL_BLE_3(18,"SocketActivity"), //蓝牙 墙壁 3路开关

    SWITCH_2(20,"SocketActivity"), //2路开关
    SWITCH_3(21,"SocketActivity"); //3路开关



    /**
     * Compared against the parsed pid code in getType.
     */
    private int index;
    /**
     * Fully qualified class name handed to Class.forName; most entries take it from the manifest
     * class itself, so a class rename carries through.
     */
    private String manifestClass;

    ProductChildType(int index, String manifestClass) {
        this.index = index;
        this.manifestClass = manifestClass;
    }

    public int getIndex() {
        return index;
    }

    public String getManifestClass() {
        return manifestClass;
    }

    /**
     * Linear scan that returns the first match, else LIGHT_TOP; it never returns null.
     */
    public static ProductChildType getType(int index){
        for (ProductChildType type: ProductChildType.values()) {
            if(type.index == index) {
                return type;
            }
        }
        return LIGHT_TOP;
    }

}
