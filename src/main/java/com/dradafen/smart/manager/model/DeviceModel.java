/*
 * Holds one smart device as a LitePal-persisted record that combines cloud identity (device, home,
 * room, user and product ids), connection details and status flags. The toDeviceModel overloads
 * fill an instance from a scan result, an add-device list entry or a cloud DeviceData record; each
 * overwrites fields in place and returns this. The toAddModel overloads turn the model back into
 * DeviceAddNew request objects. Capability questions are answered from two sources: the radio type
 * PidParser derives from productId, and single bits of the attribute mask. Getters of the boxed
 * fields replace null with 0, false, or ROLE_ADMIN for the role, and equality and hashing depend
 * on deviceId alone.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.SmartSdk;

import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.iot.data.request.DeviceAdd;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.bean.result.DeviceData;
import com.dradafen.smart.common.GsonMapUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ReflectUtil;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.parse.ParseManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Persisted through LitePalSupport and cloneable so callers can take a copy before editing it; see
 * clone for how deep that copy goes.
 */
public class DeviceModel extends LitePalSupport implements Cloneable {

    /**
     * Log tag for the LogUtil debug lines in the capability checks, the product id accessors and
     * toDeviceModel.
     */
    private static final String TAG = "DeviceModel";
    /**
     * Values of userRole; getUserRole reports a null role as ROLE_ADMIN, so a model whose role was
     * never set counts as admin.
     */
    public static final int ROLE_ADMIN = 1; // 管理员
    public static final int ROLE_SHARED = 2; // 分享者
    /**
     * Values of relationType; isDeviceShared checks RELATION_TYPE_SHARED alone, while
     * isSharedDevice also requires ROLE_SHARED.
     */
    public static final int RELATION_TYPE_ADD = 1; // 自己的设备
    public static final int RELATION_TYPE_SHARED = 2; // 被人共享的设备
    public static final int RELATION_TYPE_HOME_SHARED = 3; // 亲情设备

    /**
     * LitePal row id, separate from deviceId, which alone drives equals and hashCode.
     */
    protected int id;
    /**
     * Boxed so an unset value can be told apart from 0; the setters take primitives, so once a
     * field is set they cannot put it back to null.
     */
    protected Integer userId;
    protected Integer roomId;
    protected Integer homeId;
    protected Integer deviceId;
    protected Long createTime;
    /**
     * Holds the last name getRoomName looked up; a value passed to setRoomName is replaced on the
     * next getRoomName call.
     */
    protected String roomName;
    protected String deviceMac;
    protected String deviceName;
    protected String deviceIcon;
    protected String deviceIp;
    protected Integer classification;
    protected String productId;
    protected Integer locaDid;
    /**
     * Comma-separated version list: the first entry is read and written by the FirstVersion
     * methods, the second entry by the SecondVersion methods.
     */
    protected String deviceVersion;
    protected String deviceWifiSSID;
    /**
     * Compared with 1 in isOnline; the cloud refresh in toDeviceModel may set it from an
     * asynchronous status query.
     */
    protected Integer deviceStatus;//1 在线，9 离线
    protected Integer userRole;
    protected Integer mainDeviceId;
    /**
     * toAddModel sends this list as the device token, not the deviceToken field.
     */
    protected String deviceTokenList;
    protected String deviceToken;
    protected String devicePwd;
    protected Integer daily;
    /**
     * A value of 1 counts as online in isOnline, independently of deviceStatus and edgeStatus.
     */
    protected int localStatus;
    protected String deviceKey;
    private int regionCode;
    private int shareInfoId;
    private int nudStatus;
    protected String systemVer;
    /**
     * Insertion-ordered attribute map that toDeviceStateBean converts into a typed bean.
     */
    private LinkedHashMap<String, String> deviceAttrs = new LinkedHashMap<String, String>();
    private int relationType;
    private String aligenieProductId;
    private int sortNum;
    protected int orderNum;
    protected Boolean isLocalDevice;
    protected Boolean isIllegalDevice;
    private int edgeId;
    private int mode;
    private int edgeStatus;
    private int unDefaultRoomSortNum;

    /**
     * The ignore flag keeps this out of the LitePal table, so a model read back from the database
     * starts with false.
     */
    @Column(ignore = true)
    protected boolean needReconnectTcp;
    protected int bleAttribute;
    protected String bleMcuVersion;
    private String obj;
    private Map<String, String> deviceProperty = new HashMap<>();

    /**
     * Capability bit mask read by the support methods; it is not persisted either, so a model
     * loaded from the database holds 0 until setAttribute or a toDeviceModel overload fills it
     * again.
     */
    @Column(ignore = true)
    protected int attribute;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Same pattern as the other boxed getters: a field that is still null reads as 0.
     */
    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        return roomId == null ? 0 : roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getHomeId() {
        return homeId == null ? 0 : homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getDeviceId() {
        return deviceId == null ? 0 : deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreateTime() {
        if (createTime == null) {
            return 0;
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public String getRoomName() {
        // Looks the room up live in RoomCache by roomId on each call; a null roomId or a room
        // missing from the cache yields "".
        RoomModel roomModel = RoomCache.getInstance().getRoom(roomId);
        String text = "";
        if (roomModel != null) {
            text = roomModel.getRoomName();
        }
        // Writing the result back keeps the roomName shown by toString in step with the last
        // lookup.
        this.roomName = text;
        return text;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Map<String, String> getDeviceProperty() {
        return deviceProperty;
    }

    public void setDeviceProperty(Map<String, String> deviceProperty) {
        this.deviceProperty = deviceProperty;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public int getClassification() {
        return classification == null ? 0 : classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * 第一版本
     *
     * @return
     */
    public String getDeviceFirstVersion() {
        // Requires deviceVersion to be non-null. split drops trailing empty strings, so it returns
        // no elements only when the string is made of commas alone; that is the only case that
        // reaches the else branch. Example: "1.0, 2.0" gives "1.0".
        String[] devices = deviceVersion.split(",");
        if (devices.length > 0) {
            return devices[0];
        } else {
            return deviceVersion;
        }
    }

    public void setDeviceFirstVersion(String deviceVersion) {
        // Replaces only the first entry and keeps the second one trimmed, joined with
        // versionSplit. Example: current "1.0, 2.0" with new "1.1" gives "1.1, 2.0"; current "1.0"
        // gives just "1.1". Entries after the second are dropped.
        String[] devices = this.deviceVersion.split(",");
        StringBuilder builder = new StringBuilder();
        if (devices.length > 1) {
            builder.append(deviceVersion);
            builder.append(versionSplit);
            builder.append(devices[1].trim());
            this.deviceVersion = builder.toString();
        } else {
            this.deviceVersion = deviceVersion;
        }
    }



    /*
     * 第二版本
     * @return
     */
    public String getDeviceSecondVersion() {
        // Returns the second entry untrimmed, so "1.0, 2.0" gives " 2.0" with a leading space; a
        // single entry gives "".
        String[] devices = deviceVersion.split(",");
        if (devices.length > 1) {
            return devices[1];
        } else {
            return "";
        }
    }

    /**
     * Separator written by both version setters; the getters split on "," only, so the space stays
     * attached to the second entry.
     */
    String versionSplit = ", ";

    public void setDeviceSecondVersion(String deviceVersion) {
        // Keeps the first entry and replaces everything after it. Example: "1.0, 2.0, 3.0" with
        // new "2.1" gives "1.0, 2.1", and "1.0" with "2.1" also gives "1.0, 2.1". Requires
        // deviceVersion to be non-null.
        String[] devices = this.deviceVersion.split(",");
        StringBuilder builder = new StringBuilder();
        if (devices.length > 0) {
            builder.append(devices[0]);
        } else {
            builder.append(this.deviceVersion);
        }
        this.deviceVersion = builder.append(versionSplit).append(deviceVersion).toString();
    }

    public void setDeviceVersion(String deviceVersion) {
        // Null or empty input is ignored, so a blank report cannot erase a version already known.
        if (!TextUtils.isEmpty(deviceVersion)) {
            this.deviceVersion = deviceVersion;
        }
    }

    public String getDeviceVersion1() {
        if (TextUtils.isEmpty(deviceVersion)) {
            return deviceVersion;
        }
        // For display, puts each entry on its own line and handles both the ASCII and the
        // full-width comma; "1.0, 2.0" becomes "1.0\n 2.0". Null or empty input is returned
        // unchanged.
        return deviceVersion.replace(",", "\n").replace("，", "\n");
    }

    public WirelessType getWirelessType() {
        // Computed from productId on every call rather than stored, so all the isGateway, isBle,
        // isWifi and isMesh checks follow the current productId.
        return PidParser.getInstance().getWirelessType(productId);
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getDeviceStatus() {
        return deviceStatus == null ? 0 : deviceStatus;
    }

    public void setDeviceStatus(int status) {
        this.deviceStatus = status;
    }

    public int getUserRole() {
        // A null role reads as admin, which makes isAdmin true for a model whose role was never
        // set.
        return userRole == null ? ROLE_ADMIN : userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getMainDeviceId() {
        return mainDeviceId == null ? 0 : mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getLocaDid() {
        return locaDid == null ? 0 : locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public String getDeviceTokenList() {
        return deviceTokenList;
    }

    public void setDeviceTokenList(String deviceTokenList) {
        this.deviceTokenList = deviceTokenList;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDevicePwd() {
        return devicePwd;
    }

    public void setDevicePwd(String devicePwd) {
        this.devicePwd = devicePwd;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public Integer getDaily() {
        return daily == null ? 0 : daily;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localLinked) {
        this.localStatus = localLinked;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public int getNudStatus() {
        return nudStatus;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public LinkedHashMap<String, String> getDeviceAttrs() {
        return deviceAttrs;
    }

    public void setDeviceAttrs(LinkedHashMap<String, String> deviceAttrs) {
        this.deviceAttrs = deviceAttrs;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public DeviceModel() {

    }

    /**
     * 判断是否是网关设备
     *
     * @return true 网关，false 非网关
     */
    public boolean isGateway() {
        WirelessType type = getWirelessType();
        // True for any of the three gateway radio types.
        return type == WirelessType.BLE_GETAWAY || type == WirelessType.ZIGBEE_GATEWAY || type == WirelessType.BLE_AND_ZIGBEE_GATEWAY;
    }

    /**
     * 判断是否是蓝牙设备
     *
     * @return true 是
     */
    public boolean isBleDevice() {
        WirelessType type = getWirelessType();
        return type == WirelessType.BLE_MESH;
    }

    /**
     * 判断是否是网关蓝牙设备
     *
     * @return true 是
     */
    public boolean isGatewayBleDevice() {
        // A BLE mesh device that hangs under a main device; isMeshDevice covers the other BLE mesh
        // case, where mainDeviceId is 0 or null.
        return isBleDevice() && getMainDeviceId() != 0;
    }

    /**
     * 判断是否是WIFI设备
     *
     * @return true 是
     */
    public boolean isWifiDevice() {
        WirelessType type = getWirelessType();
        // BLE_GETAWAY also appears here, so a BLE gateway answers true to both isGateway and
        // isWifiDevice.
        return type == WirelessType.WIFI || type == WirelessType.BLE_GETAWAY || type == WirelessType.SERVICE;
    }

    /**
     * 蓝牙mesh设备
     *
     * @return
     */
    public boolean isMeshDevice() {
        return getWirelessType() == WirelessType.BLE_MESH && getMainDeviceId() == 0;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    public boolean isEdgeInDevice() {
        // A nonzero edgeId means the device is attached to an edge; setEdgeIdAndStatus derives
        // edgeStatus from the same value.
        return (getEdgeId() != 0);
    }

    public boolean isEdgeDevice() {
        // Compares the device code PidParser returns for productId with one fixed code.
        return (PidParser.getInstance().getDeviceCode(getProductId()).equals("110001"));
    }

    public boolean supportGroup() {
        LogUtil.d(TAG, "supportGroup() called binaryString=" + Integer.toBinaryString(getAttribute()));
        // Tests bit 3 of attribute through CommonUtils.getBit; the other support methods differ
        // only in the bit index they test (5, 8, 6, 7 and 2).
        if (CommonUtils.getBit(getAttribute(), 3) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean supportBindWisdom() {
        LogUtil.d(TAG, "supportBindWisdom() called binaryString=" + Integer.toBinaryString(getAttribute()));
        if (CommonUtils.getBit(getAttribute(), 5) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean supportWisdomDelay() {
        LogUtil.d(TAG, "supportWisdomDelay() called binaryString=" + Integer.toBinaryString(getAttribute()));
        if (CommonUtils.getBit(getAttribute(), 8) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean supportSSL() {
        LogUtil.d(TAG, "supportSSL() called binaryString=" + Integer.toBinaryString(getAttribute()));
        if (CommonUtils.getBit(getAttribute(), 6) == 1) {
            return true;
        } else {
            return false;
        }
    }

    public boolean supportBrandList() {
        LogUtil.d(TAG, "supportBrandList() called binaryString=" + Integer.toBinaryString(getAttribute()));
        if (CommonUtils.getBit(getAttribute(), 7) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 服务器端是否需要心跳
     *
     * @return
     */
    public boolean supportHeart() {
        String binaryString = Integer.toBinaryString(getAttribute());
        // supportHeart and supportSwitchServe both test bit 2, so for any attribute value they
        // return the same result.
        if (CommonUtils.getBit(getAttribute(), 2) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 这个属性是否支持开关服务器
     *
     * @return
     */
    public boolean supportSwitchServe() {
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(getAttribute()));
        if (CommonUtils.getBit(getAttribute(), 2) == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 共享设备
     *
     * @return
     */
    public boolean isSharedDevice() {
        // Requires both the shared role and the shared relation; a device with ROLE_SHARED and
        // RELATION_TYPE_HOME_SHARED does not count here.
        return getUserRole() == ROLE_SHARED && relationType == RELATION_TYPE_SHARED;
    }

    /**
     * 管理员
     *
     * @return
     */
    public boolean isAdmin() {
        return getUserRole() == ROLE_ADMIN;
    }

    public boolean isDeviceShared() {
        // Checks only the relation, so the role plays no part in the result.
        return relationType == RELATION_TYPE_SHARED;
    }

    public DeviceAddNew toAddModel() {
        // Copies identity and credential fields into an add request. locaDid, deviceKey and
        // classification are copied only when non-null, which leaves the request's own defaults in
        // place otherwise. mainDeviceId is passed raw here, while the MQTT overload passes
        // getMainDeviceId().
        DeviceAddNew deviceAdd = new DeviceAddNew();
        deviceAdd.setDid(deviceId);
        deviceAdd.setPid(productId);
        deviceAdd.setDeviceName(deviceName);
        deviceAdd.setDeviceAddress(deviceMac);
        deviceAdd.setDeviceVersion(deviceVersion);
        deviceAdd.setDeviceToken(deviceTokenList);
        deviceAdd.setDevicePasswd(devicePwd);
        deviceAdd.sethId(homeId);
        deviceAdd.setRoomId(roomId);
        deviceAdd.setDeviceWifiSSID(deviceWifiSSID);
        deviceAdd.setMainDeviceId(mainDeviceId);
        if (locaDid != null)
            deviceAdd.setLocaDid(locaDid);
        if (deviceKey != null)
            deviceAdd.setDeviceKey(deviceKey);
        if (classification != null)
            deviceAdd.setClassification(classification);
        deviceAdd.setDevicePasswd(devicePwd);
        return deviceAdd;
    }

    /**
     * 获取设备添加用的实体类
     *
     * @param mqttName
     * @param mqttPwd
     * @param timestamp
     * @return
     */
    public DeviceAddNew toAddModel(String mqttName, String mqttPwd, String timestamp) {
        // Same mapping as the no-argument toAddModel, plus the MQTT credentials and timestamp.
        // attribute is included only when it is nonzero, and mainDeviceId goes through the getter,
        // so null becomes 0.
        DeviceAddNew deviceAdd = new DeviceAddNew();
        deviceAdd.setDid(deviceId);
        deviceAdd.setPid(productId);
        deviceAdd.setDeviceName(deviceName);
        deviceAdd.setDeviceAddress(deviceMac);
        deviceAdd.setDeviceVersion(deviceVersion);
        deviceAdd.setDeviceToken(deviceTokenList);
        deviceAdd.setDevicePasswd(devicePwd);
        deviceAdd.sethId(homeId);
        deviceAdd.setRoomId(roomId);
        deviceAdd.setDeviceWifiSSID(deviceWifiSSID);
        deviceAdd.setMainDeviceId(getMainDeviceId());
        if (locaDid != null)
            deviceAdd.setLocaDid(locaDid);
        if (deviceKey != null)
            deviceAdd.setDeviceKey(deviceKey);
        if (classification != null)
            deviceAdd.setClassification(classification);
        if (attribute != 0)
            deviceAdd.setAttribute(attribute);
        deviceAdd.setMqttUsername(mqttName);
        deviceAdd.setMqttPassword(mqttPwd);
        deviceAdd.setTimestamp(timestamp);
        return deviceAdd;
    }

    public DeviceModel toDeviceModel(DeviceScanInfo channelUpdateDevices, int roomId, int classification) {
        // Overwrites this object in place from scan info and returns it for chaining; all fields
        // not assigned here keep their previous values.
        this.roomId = roomId;
        // parseInt throws NumberFormatException when the scanned deviceId is not a decimal
        // integer, and in that case roomId has already been changed.
        this.deviceId = Integer.parseInt(channelUpdateDevices.getDeviceId());
        this.deviceMac = channelUpdateDevices.getDeviceMac();
        this.deviceName = channelUpdateDevices.getDeviceName();
        this.deviceVersion = channelUpdateDevices.getDeviceVersion();
        this.classification = classification;
        this.productId = channelUpdateDevices.getDeviceProduct();
        this.mainDeviceId = channelUpdateDevices.getMainDeviceId();
        this.attribute = channelUpdateDevices.getAttribute();
        return this;
    }

    /**
     * @param deviceData
     * @param classification
     * @param roomId
     * @param deviceId
     * @return
     */
    public DeviceModel toDeviceModel(DeviceAdd.AddDeviceDTOListBean deviceData, int classification, int roomId, int deviceId) {
        // Fills this object from an add-device list entry, but deviceId, roomId and classification
        // come from the parameters; version, attribute and status are left untouched.
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.classification = classification;
        this.deviceMac = deviceData.getDeviceAddress();
        this.deviceName = deviceData.getName();
        this.productId = deviceData.getPid();
        this.locaDid = deviceData.getLocaDid();
        this.mainDeviceId = deviceData.getMainDeviceId();
        return this;
    }


    public DeviceModel toDeviceModel(DeviceScanInfo channelDevice, String deviceWifiSSID, String devicePwd, String deviceTokenList) {
        // Sets up a device the user has just added locally: it is marked local, admin and
        // RELATION_TYPE_ADD, and stamped with the current time.
        this.deviceId = Integer.parseInt(channelDevice.getDeviceId());
        this.deviceMac = channelDevice.getDeviceMac();
        this.deviceName = channelDevice.getDeviceName();
        this.deviceVersion = channelDevice.getDeviceVersion();
        this.productId = channelDevice.getDeviceProduct();
        this.mainDeviceId = channelDevice.getMainDeviceId();
        this.attribute = channelDevice.getAttribute();
        this.deviceVersion = channelDevice.getDeviceVersion();
        this.isLocalDevice = true;
        this.userRole = DeviceModel.ROLE_ADMIN;
        this.relationType = DeviceModel.RELATION_TYPE_ADD;
        this.createTime = System.currentTimeMillis();
        // Classification is reset to 0, and home, room and user come from the SmartSdk's current
        // context rather than from the scan.
        this.classification = 0;
        this.roomId = SmartSdk.getInstance().getRoomId();
        this.homeId = SmartSdk.getInstance().getHomeId();
        this.userId = SmartSdk.getInstance().getUserId();
        this.deviceWifiSSID = deviceWifiSSID;
        this.deviceTokenList = deviceTokenList;
        this.devicePwd = devicePwd;

        // Must run after productId is assigned above. If the product catalogue knows the pid, its
        // show name replaces the scanned device name; otherwise the scanned name stays.
        ProductItemBean productByPid = ProductDataManager.getInstance().getProductByPid(productId);

        if (productByPid != null) {
            this.deviceName = productByPid.getProductShowName();
        }
        return this;
    }


    public String getBleMcuVersion() {
        return bleMcuVersion;
    }

    public void setBleMcuVersion(String bleMcuVersion) {
        // Null or empty input is ignored, just as in setDeviceVersion.
        if (!TextUtils.isEmpty(bleMcuVersion)) {
            this.bleMcuVersion = bleMcuVersion;
        }
    }

    public int getBleAttribute() {
        return bleAttribute;
    }

    public void setBleAttribute(int bleAttribute) {
        this.bleAttribute = bleAttribute;
    }

    public <T> T toDeviceStateBean(Class<T> tClass) {
        try {
            T t;
            // Maps deviceAttrs into a tClass bean through GsonMapUtil; any failure is printed and
            // null is returned, so callers must check for null.
            t = tClass.cast(GsonMapUtil.fromMap(deviceAttrs, tClass));
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isLocalDevice() {
        // A null flag reads as false, so only an explicit true marks a device as local.
        return isLocalDevice == null ? false : isLocalDevice;
    }

    public boolean isIllegalDevice() {
        return isIllegalDevice == null ? false : isIllegalDevice;
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
    }

    public int getEdgeStatus() {
        return edgeStatus;
    }

    public void setEdgeStatus(int edgeStatus) {
        this.edgeStatus = edgeStatus;
    }

    public String getAligenieProductId() {
        LogUtil.d(TAG, "getAligenieProductId() called " + aligenieProductId);
        return aligenieProductId;
    }

    public void setAligenieProductId(String aligenieProductId) {
        this.aligenieProductId = aligenieProductId;
        LogUtil.d(TAG, "setAligenieProductId() called " + this.aligenieProductId);

    }

    public DeviceModel toDeviceModel(DeviceData channelDevice) {
        // Copies a cloud record into this model. Role, name, room, daily, share and sort values
        // come from the outer record; the rest come from getDeviceInfo(), which is called outside
        // the try block, so it must be non-null.
        userRole = channelDevice.getRole();
        deviceName = channelDevice.getRemarks();
        // A binding time of 0 falls back to the device's own creation time; for example, binding 0
        // and creation 5000 give 5000, and binding 7000 gives 7000.
        createTime = channelDevice.getBinDingTime() == 0 ? channelDevice.getDeviceInfo().getCreateTime() : channelDevice.getBinDingTime();
        deviceId = channelDevice.getDeviceInfo().getDeviceId();
        deviceWifiSSID = channelDevice.getDeviceInfo().getDeviceWifiSSID();
        deviceMac = channelDevice.getDeviceInfo().getDeviceAddress();
        deviceVersion = channelDevice.getDeviceInfo().getVersionInfo();
        roomId = channelDevice.getRoomId();
        userId = channelDevice.getDeviceInfo().getUserId();
        classification = channelDevice.getDeviceInfo().getClassification();
        homeId = channelDevice.getDeviceInfo().getHid();
        productId = channelDevice.getDeviceInfo().getProductId();
        deviceIcon = channelDevice.getDeviceIcon();
        locaDid = channelDevice.getDeviceInfo().getLocaDid();
        mainDeviceId = channelDevice.getDeviceInfo().getMainDeviceId();
        daily = channelDevice.getDaily();
        shareInfoId = channelDevice.getShareInfoId();
        nudStatus = channelDevice.getNudStatus();
        relationType = channelDevice.getRelationType();
        aligenieProductId = channelDevice.getDeviceInfo().getAligenieProductId();
        sortNum = channelDevice.getSortNum();
        attribute = channelDevice.getDeviceInfo().getAttribute();
        bleMcuVersion = channelDevice.getDeviceInfo().getBleMcuVersion();
        bleAttribute = channelDevice.getDeviceInfo().getBleAttribute();
        systemVer = channelDevice.getDeviceInfo().getSystemVer();
        obj = channelDevice.getDeviceInfo().getObj();
        unDefaultRoomSortNum = channelDevice.getUnDefaultRoomSortNum();
        mode = channelDevice.getDeviceInfo().getMode();
        try {
            // Runs after productId has been assigned, because isBleDevice reads it; the local copy
            // is looked up in DeviceDataManager by the new deviceId.
            DeviceModel deviceModelLocal = DeviceDataManager.getInstance().getDevice(deviceId);
            if (deviceModelLocal != null && !isBleDevice()) {//本地已存在且不是蓝牙设备
                // 本地在线而云端报离线时，再查一次状态确认
                if (deviceModelLocal.getDeviceStatus() == 1 && channelDevice.getDeviceInfo().getDeviceStatus() == 9) {
                    LogUtil.d(TAG, "toDeviceModel() called with: getStatus = [" + channelDevice + "]");
                    // While the query is pending, deviceStatus keeps whatever value this object
                    // already held. The callback may write it after this method returns: errorCode
                    // -1 sets 1, and any other code sets 9.
                    CmdSender.getInstance().sendStatusQuery(deviceId, 1, new ParseManager.CommandCallback() {
                        @Override
                        public void callback(String result, int errorCode) {
                            if (errorCode == -1) {
                                deviceStatus = 1;
                            } else {
                                deviceStatus = 9;
                            }
                        }
                    });
                } else {
                    // Without the local-online and cloud-offline conflict, the cloud status is
                    // taken as it is.
                    this.deviceStatus = channelDevice.getDeviceInfo().getDeviceStatus();
                }
            } else {
                // Devices that are new locally, and BLE devices, take the cloud status directly.
                this.deviceStatus = channelDevice.getDeviceInfo().getDeviceStatus();
            }
        } catch (Exception e) {
            // Failures in the lookup or the query are printed and swallowed, leaving deviceStatus
            // at its earlier value while every other field is already copied.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        // Appends the raw boxed fields, so an unset value prints as null rather than the 0 its
        // getter would return.
        final StringBuilder sb = new StringBuilder("DeviceModel{");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", roomId=").append(roomId);
        sb.append(", homeId=").append(homeId);
        sb.append(", deviceId=").append(deviceId);
        sb.append(", createTime=").append(createTime);
        sb.append(", roomName='").append(roomName).append('\'');
        sb.append(", deviceMac='").append(deviceMac).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", deviceIcon='").append(deviceIcon).append('\'');
        sb.append(", deviceIp='").append(deviceIp).append('\'');
        sb.append(", classification=").append(classification);
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", locaDid=").append(locaDid);
        sb.append(", deviceVersion='").append(deviceVersion).append('\'');
        sb.append(", deviceWifiSSID='").append(deviceWifiSSID).append('\'');
        sb.append(", deviceStatus=").append(deviceStatus);
        sb.append(", userRole=").append(userRole);
        sb.append(", mainDeviceId=").append(mainDeviceId);
        sb.append(", deviceTokenList='").append(deviceTokenList).append('\'');
        sb.append(", deviceToken='").append(deviceToken).append('\'');
        sb.append(", devicePwd='").append(devicePwd).append('\'');
        sb.append(", isLocalDevice=").append(isLocalDevice);
        sb.append(", isIllegalDevice=").append(isIllegalDevice);
        sb.append(", daily=").append(daily);
        sb.append(", localStatus=").append(localStatus);
        sb.append(", deviceKey='").append(deviceKey).append('\'');
        sb.append(", regionCode=").append(regionCode);
        sb.append(", shareInfoId=").append(shareInfoId);
        sb.append(", nudStatus=").append(nudStatus);
        sb.append(", deviceAttrs=").append(deviceAttrs);
        sb.append(", relationType=").append(relationType);
        sb.append(", aligenieProductId='").append(aligenieProductId).append('\'');
        sb.append(", sortNum=").append(sortNum);
        sb.append(", orderNum=").append(orderNum);
        sb.append(", needReconnectTcp=").append(needReconnectTcp);
        sb.append(", attribute=").append(attribute);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public DeviceModel clone() {
        DeviceModel temp = null;
        try {
            // Object.clone makes a shallow copy, so deviceAttrs and deviceProperty are the same
            // map objects in both copies; a change through one copy shows in the other.
            temp = (DeviceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback path: builds a new model and copies the fields into it by reflection.
            temp = new DeviceModel();
            try {
                ReflectUtil.copyFields(this, temp, null);
            } catch (Exception e2) {
                e2.printStackTrace();
                LogUtil.e(TAG, "clone--Copy 报错");
                // Last resort: keeps only the identity fields, which is enough for equals and
                // hashCode to match the original.
                temp.setDeviceId(this.deviceId);
                temp.setDeviceMac(this.deviceMac);
                temp.setProductId(this.productId);
                temp.setDaily(this.daily);
                temp.setDeviceName(this.deviceName);
            }
        }
        return temp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison, so an instance of a subclass is never equal to a plain
        // DeviceModel.
        if (o == null || DeviceModel.class != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        // Only deviceId counts: two models with the same id are equal even if every other field
        // differs, and two models with a null id are also equal.
        return Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: deviceId 5 hashes to 31 + 5 = 36, and a null id hashes to 31.
        return Objects.hash(deviceId);
    }

    public String getSystemVer() {
        return systemVer;
    }

    public void setSystemVer(String systemVer) {
        this.systemVer = systemVer;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }


    /**
     * 把设备MAC转换为用冒号分隔的格式
     *
     * @return
     */
    public String getHandleDeviceMac() {
        // Requires deviceMac to be non-null. Each pass inserts a colon two characters after the
        // previous one, accounting for the colons already inserted: "A1B2C3D4E5F6" gets colons at
        // 2, 5, 8, 11 and 14, giving "A1:B2:C3:D4:E5:F6". An odd length leaves 3 characters in the
        // last group, and a value of 3 characters or fewer is returned unchanged.
        StringBuffer buffer = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length() / 2; i++) {
            buffer.insert(i - 1 + i * 2, ":");
        }
        return buffer.toString();
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public void setEdgeIdAndStatus(int edgeId) {
        this.edgeId = edgeId;
        // edgeStatus becomes 1 for a nonzero edgeId and 9 otherwise, using the same 1/9 convention
        // as deviceStatus.
        edgeStatus = edgeId != 0 ? 1 : 9;
    }

    public boolean isOnline() {
        LogUtil.d(TAG, "isOnline() called did=[" + deviceId + "] LocalStatus=[" + getLocalStatus() + "] DeviceStatus=[" + getDeviceStatus() + "] EdgeStatus=["+ getEdgeStatus() +"]");
        // Online when any one of the local, cloud or edge status is 1; for example, local 0, cloud
        // 9 and edge 1 give true.
        return getLocalStatus() == 1 //本地、云端或边缘任一在线即视为在线
                || getDeviceStatus() == 1 || getEdgeStatus() == 1;
    }
}
