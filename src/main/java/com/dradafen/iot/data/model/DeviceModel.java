/*
 * Represents one device bound to a user, home and room, stored as a LitePal row. The toDeviceModel
 * overloads fill an existing instance from an add-request entry, a scan result or server
 * DeviceData and return it for chaining, while toAddModel and toAutoDevice copy selected fields
 * out into new request objects. Most numeric and flag fields are boxed so they can stay unset, and
 * their getters report unset as a default such as 0, false, the WIFI class or the admin role.
 * Product questions go to the PidManager singleton by productId, on/off prefers an attached
 * BaseDeviceState, and two models are equal when their deviceId matches.
 */
package com.dradafen.iot.data.model;

import android.text.TextUtils;

import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.common.ReflectUtil;
import com.dradafen.iot.data.bean.AutoDevice;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.request.DeviceAdd;
import com.dradafen.iot.data.request.DeviceAddNew;
import com.dradafen.iot.data.result.DeviceData;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.manager.pid.WirelessType;

import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DeviceModel extends LitePalSupport implements Cloneable {

    /**
     * Codes for relationType; within this class only RELATION_TYPE_SHARED is tested, by
     * isSharedDevice and isDeviceShared.
     */
    public final static int RELATION_TYPE_ADD = 1;
    public final static int RELATION_TYPE_SHARED = 2;
    public final static int RELATION_TYPE_HOME_SHARED = 3;
    
    /**
     * Also what getUserRole reports while userRole is unset, which makes isAdmin true for a model
     * that never received a role.
     */
    public final static int ROLE_ADMIN = 1;//管理员账户
    public final static int ROLE_SHARED = 2;//分享账户
    private static final String TAG = "DeviceModel";
    /*数据库唯一*/
    protected int id;
    /*用户*/
    protected Integer userId;
    /*房间*/
    protected Integer roomId;
    /*家ID*/
    protected Integer homeId;
    /*设备ID*/
    protected Integer deviceId;
    /*添加创时间*/
    protected Long createTime;
    /*房间名*/
    protected String roomName;
    /*设备mac地址*/
    protected String deviceMac;
    /*设备名*/
    protected String deviceName;
    /*icon uri*/
    protected String deviceIcon;
    /*ip*/
    protected String deviceIp;
    /*产品大类*/
    protected Integer classification;
    /*对应产品类型*/
    protected String productId;
    /*本地模式did*/
    protected Integer localDid;
    /*设备版本*/
    protected String deviceVersion;
    /*设备当前wifiSSID*/
    protected String deviceWifiSSID;
    /*设备在线状态 1 在线*/
    protected Integer deviceStatus;
    /*设备在家中的角色
    1 - 管理员
    2 - 共享者
    */
    protected Integer userRole;
    /*开关状态*/
    protected Boolean onOff;
    /*设备本地状态*/
    protected BaseDeviceState deviceState;
    /*主设备ID*/
    protected Integer mainDeviceId;

    /**
     * toAddModel sends this list, not deviceToken, as the request's device token.
     */
    protected String deviceTokenList;
    protected String deviceToken;
    /**
     * Sent as the device password by toAddModel.
     */
    protected String devicePwd;
    protected Boolean isLocalDevice;//是否本地模式
    protected Boolean isIllegalDevice;//是否非法设备
    protected Integer daily;
    /**
     * A value of 1 makes isOnline true whatever deviceStatus says; as a plain int it starts at 0.
     */
    protected int localStatus;

    private int shareInfoId;//分享信息Id
    private int nudStatus;
    private int relationType;//1自身的设备;2接受的共享设备;3全屋共享

    protected int orderNum;

    /**
     * Marked ignored for LitePal, so it is never stored and reads 0 after a model is loaded from
     * the database; supportHeart tests one of its bits.
     */
    @Column(ignore = true)
    protected int attribute;

    /**
     * Also not stored, so a reloaded model starts with false.
     */
    @Column(ignore = true)
    protected boolean needReconnectTcp;//是否需要重连TCP

    public DeviceModel() {
    }

    /**
     * Fills this instance in place from an add-request entry and returns it; fields the entry does
     * not cover, such as userId and deviceStatus, keep their earlier values.
     */
    public DeviceModel toDeviceModel(DeviceAdd.AddDeviceDTOListBean addDevice, int classification, int roomId, int homeId) {
        this.roomId = roomId;
        this.deviceId = homeId;
        this.classification = classification;
        this.deviceMac = addDevice.getDeviceAddress();
        this.deviceName = addDevice.getName();
        this.productId = addDevice.getPid();
        this.localDid = addDevice.getLocaDid();
        this.mainDeviceId = addDevice.getMainDeviceId();
        return this;
    }

    /**
     * The scan result carries the device id as text, so Integer.parseInt throws
     * NumberFormatException when it is null or not a decimal number.
     */
    public DeviceModel toDeviceModel(DeviceScanInfo data, int roomId, int classification) {
        this.roomId = roomId;
        this.deviceId = Integer.parseInt(data.getDeviceId());
        this.deviceMac = data.getDeviceMac();
        this.deviceName = data.getDeviceName();
        this.deviceVersion = data.getDeviceVersion();
        this.classification = classification;
        this.productId = data.getDeviceProduct();
        this.mainDeviceId = data.getMainDeviceId();
        return this;
    }

    /**
     * Copies the server record: the user's remark becomes deviceName and most fields come from the
     * nested device info, which is read on each line and so must not be null; roomName, tokens and
     * local flags are left untouched.
     */
    public DeviceModel toDeviceModel(DeviceData data) {
        this.userRole = data.getRole();
        this.deviceName = data.getRemarks();
        this.createTime = data.getBinDingTime();
        this.deviceId = data.getDeviceInfo().getDeviceId();
        this.deviceWifiSSID = data.getDeviceInfo().getDeviceWifiSSID();
        this.deviceMac = data.getDeviceInfo().getDeviceAddress();
        this.deviceVersion = data.getDeviceInfo().getVersionInfo();
        this.roomId = data.getRoomId();
        this.deviceStatus = data.getDeviceInfo().getDeviceStatus();
        this.userId = data.getDeviceInfo().getUserId();
        this.classification = data.getDeviceInfo().getClassification();
        this.homeId = data.getDeviceInfo().getHid();
        this.productId = data.getDeviceInfo().getProductId();
        this.deviceIcon = data.getDeviceIcon();
        this.localDid = data.getDeviceInfo().getLocaDid();
        this.mainDeviceId = data.getDeviceInfo().getMainDeviceId();
        this.daily = data.getDaily();
        this.shareInfoId = data.getShareInfoId();
        this.nudStatus = data.getNudStatus();
        this.relationType = data.getRelationType();
        return this;
    }

    /**
     * Builds a fresh request on each call from the current fields; this model is not changed.
     */
    public DeviceAddNew toAddModel() {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setDid(deviceId);
        deviceAddNew.setPid(productId);
        deviceAddNew.setDeviceName(deviceName);
        deviceAddNew.setDeviceAddress(deviceMac);
        deviceAddNew.setDeviceVersion(deviceVersion);
        deviceAddNew.setDeviceToken(deviceTokenList);
        deviceAddNew.setDevicePasswd(devicePwd);

        deviceAddNew.sethId(homeId);
        deviceAddNew.setRoomId(roomId);
        deviceAddNew.setDeviceWifiSSID(deviceWifiSSID);
        deviceAddNew.setMainDeviceId(mainDeviceId);
        return deviceAddNew;
    }

    /**
     * Copies only the id, name, product id and room id into a new AutoDevice.
     */
    public AutoDevice toAutoDevice() {
        AutoDevice device = new AutoDevice();
        device.setDid(deviceId);
        device.setDeviceName(deviceName);
        device.setPid(productId);
        device.setRid(roomId);
        return device;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * Inserts a colon after every two characters; each offset i*2+(i-1) skips the colons already
     * added, so A1B2C3D4E5F6 gets colons at 2, 5, 8, 11 and 14 and becomes A1:B2:C3:D4:E5:F6. A
     * mac shorter than four characters comes back unchanged, and a null deviceMac makes the
     * StringBuffer constructor throw.
     */
    public String getHandleDeviceMac() {
        StringBuffer macSb = new StringBuffer(deviceMac);
        for (int i = 1; i < deviceMac.length() / 2; i++) {
            macSb.insert(i * 2 + (i - 1), ":");
        }
        return macSb.toString();
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * An unset or zero roomId wins over any stored name and is logged as an error; a stored name
     * equal to the literal 默认 is also swapped for the localized default label, and any other name,
     * including null, is returned as stored.
     */
    public String getRoomName() {
        if (getRoomId() ==0){
            LogUtil.e(TAG,"getRoomName:roomId= ["+roomId+"] did=["+deviceId+"]");
            return App.getApp().getString(R.string.room_name_default);
        }
        if (roomName != null && roomName.equals("默认")) {
            return App.getApp().getString(R.string.room_name_default);
        }
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private int regionCode;

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Boxed fields stay null until some source sets them; this getter and the others like it
     * report null as 0, so callers get a plain int without an unboxing NullPointerException.
     */
    public int getUserId() {
        if (userId ==null){
            return 0;
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoomId() {
        if (roomId ==null){
            return 0;
        }
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getDeviceId() {
        if (deviceId ==null){
            return 0;
        }
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreateTime() {
        if (createTime ==null){
            return 0;
        }
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * An unset classification is reported as the WIFI class index.
     */
    public int getClassification() {
        if (classification == null) {
            return ClassType.WIFI.getIndex();
        }
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * 返回设备大类
     */
    public int getProductIndex() {
        // Looks productId up in the PidManager singleton on every call; nothing is cached on the
        // model, so changing productId changes the answer at once.
        return PidManager.getInstance().getProductType(productId).getIndex();
    }

    /**
     * 返回公司标准设备类型分类
     */
    public ProductChildType getProductChild() {
        return PidManager.getInstance().getProductChildType(productId);
    }

    public WirelessType getWirelessType() {
        return PidManager.getInstance().getWirelessType(productId);
    }

    /**
     * 返回公司标准设备类型分类Index
     */
    public int getProductChildIndex() {
        // getDeviceState(int) compares its argument against this index.
        return getProductChild().getIndex();
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getLocalDid() {
        if (localDid ==null){
            return 0;
        }
        return localDid;
    }

    public void setLocalDid(int localDid) {
        this.localDid = localDid;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * Puts each comma-separated part on its own line, treating the ASCII and the full-width comma
     * alike, so 1.0,2.1 becomes two lines; null or empty text is returned as it is.
     */
    public String getDeviceVersion1() {
        if (TextUtils.isEmpty(deviceVersion)) return deviceVersion;
        return deviceVersion.replace(",", "\n").replace("，", "\n");
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public int getHomeId() {
        if (homeId ==null){
            return 0;
        }
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getDeviceStatus() {
        if (deviceStatus==null){
            return 0;
        }
        return deviceStatus;
    }

    /**
     * 本地在线或服务器状态在线时均视为在线
     */
    public boolean isOnline() {
        // Local status is checked first, so a local 1 means online even when the server reports
        // offline; with both values unset the result is false.
        LogUtil.d(TAG,"isOnline() called did=[" + deviceId + "] LocalStatus=["+getLocalStatus()+"] DeviceStatus=["+getDeviceStatus()+"]");
        if (getLocalStatus() == 1) {
            return true;
        }
        return getDeviceStatus() == 1;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getUserRole() {
        if(userRole ==null){
            return DeviceModel.ROLE_ADMIN;
        }
        return userRole;
    }

    public boolean isAdmin() {
        return getUserRole() == DeviceModel.ROLE_ADMIN;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * An attached state is the source of truth and its answer is written into onOff, so after the
     * state is removed the last value it gave is still reported; with neither a state nor a stored
     * flag the device reads as off.
     */
    public boolean isOnOff() {
        if (deviceState!=null)return onOff =deviceState.isOnOff();
        if (onOff !=null)return onOff;
        return false;
    }
    /**
     * Unlike isOnOff, this ignores any stored onOff and reads as on when no state is attached.
     */
    public boolean isOnOffNew() {
        if (deviceState!=null)return onOff =deviceState.isOnOff();
        return true;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
    /**
     * Only 1 means on; 0 and every other code mean off.
     */
    public void setOnOff(int onOff) {
        this.onOff = onOff==1;
    }

    /**
     * Writes this model's deviceId into the state on every read, so the returned state carries the
     * model's current id.
     */
    public BaseDeviceState getDeviceState() {
        if (deviceState!=null){
            deviceState.setDeviceId(deviceId);
        }
        return deviceState;
    }


    /**
     * Returns the state only when the product child index from PidManager equals type, else null;
     * unlike getDeviceState(), it does not write the deviceId into the state.
     */
    public BaseDeviceState getDeviceState(int type) {
        if (getProductChildIndex() == type)return deviceState;
        else return null;
    }

    public void setDeviceState(BaseDeviceState deviceState) {
        this.deviceState = deviceState;
    }


    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * @return 返回是否为网关设备
     */
    public boolean isGatewayDevice() {
        // True whenever a non-zero mainDeviceId is set; an unset id reads as 0 and gives false.
        return getMainDeviceId() == 0 ? false : true;
    }

    public int getMainDeviceId() {
        if (mainDeviceId ==null){
            return 0;
        }
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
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

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /**
     * Both flag getters treat an unset value as false.
     */
    public boolean isLocalDevice() {
        return isLocalDevice ==null?false: isLocalDevice;
    }

    public void setLocalDevice(boolean localDevice) {
        isLocalDevice = localDevice;
    }

    public boolean isIllegalDevice() {
        return isIllegalDevice ==null?false: isIllegalDevice;
    }

    public void setIllegalDevice(boolean illegalDevice) {
        isIllegalDevice = illegalDevice;
    }

    public Integer getDaily() {
        if (daily ==null){
            return 0;
        }
        return daily;
    }

    public void setDaily(Integer daily) {
        this.daily = daily;
    }

    @Override
    public DeviceModel clone() {
        DeviceModel deviceModel = null;
        try {
            deviceModel = (DeviceModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            deviceModel = new DeviceModel();
            try {
                ReflectUtil.copyFields(this, deviceModel, null);
            } catch ( Exception err) {
                err.printStackTrace();
                LogUtil.e(TAG,"clone--Copy 报错");
                deviceModel.setDeviceId(deviceId);
                deviceModel.setDeviceMac(deviceMac);
                deviceModel.setProductId(productId);
                deviceModel.setDaily(daily);
                deviceModel.setDeviceName(deviceName);
            }
        }
        return deviceModel;
    }


    @Override
    public boolean equals(Object o) {
        // Identity depends only on deviceId and the exact runtime class, so two models for the
        // same device with different local ids are equal, and so are two models whose deviceId is
        // still null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceModel that = (DeviceModel) o;
        return Objects.equals(deviceId, that.deviceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping hash-based collections
        // consistent with equals.
        return Objects.hash(deviceId);
    }

    public boolean supportHeart() {
        // Logs the attribute bits, then reports support only when BitUtil returns 1 for position 2
        // of attribute; every other result gives false.
        LogUtil.d(TAG, "supportHeart() called binaryString=" + Integer.toBinaryString(getAttribute()) );
        if (BitUtil.get(getAttribute(),2)==1){//判断第2位
            return true;
        }
        return false;
    }

    public boolean isNeedReconnectTcp() {
        return needReconnectTcp;
    }

    public void setNeedReconnectTcp(boolean needReconnectTcp) {
        this.needReconnectTcp = needReconnectTcp;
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

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     *
     * @return 是否是分享设备
     */
    public boolean isSharedDevice(){
        // Needs both a shared role and a shared relation; an unset role counts as admin, so a
        // model without a role is never reported as shared here, unlike with isDeviceShared.
        if (getUserRole() == ROLE_SHARED && relationType == RELATION_TYPE_SHARED){
            return true;
        }
        return false;
    }

    /**
     * 仅按relationType判断是否为接受的共享设备
     */
    public boolean isDeviceShared() {
        return relationType == RELATION_TYPE_SHARED;
    }

    @Override
    public String toString() {
        // Prints the raw boxed fields, so unset values appear as null rather than the defaults the
        // getters report; shareInfoId, nudStatus, relationType, regionCode and orderNum are not
        // included.
        return "DeviceModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", homeId=" + homeId +
                ", deviceId=" + deviceId +
                ", createTime=" + createTime +
                ", roomName='" + roomName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", classification=" + classification +
                ", productId='" + productId + '\'' +
                ", localDid=" + localDid +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceWifiSSID='" + deviceWifiSSID + '\'' +
                ", deviceStatus=" + deviceStatus +
                ", userRole=" + userRole +
                ", onOff=" + onOff +
                ", deviceState=" + deviceState +
                ", mainDeviceId=" + mainDeviceId +
                ", deviceTokenList='" + deviceTokenList + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", devicePwd='" + devicePwd + '\'' +
                ", isLocalDevice=" + isLocalDevice +
                ", isIllegalDevice=" + isIllegalDevice +
                ", daily=" + daily +
                ", localStatus=" + localStatus +
                ", needReconnectTcp=" + needReconnectTcp +
                ", attribute=" + attribute +
                '}';
    }
}
