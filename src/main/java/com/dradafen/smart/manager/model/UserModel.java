/*
 * Persists one user's account data as a LitePal model and turns its MQTT settings into MqttInfo
 * objects. MQTT settings come from two separate places. Four flat string fields are validated by
 * check() and copied into a new MqttInfo by getMqttInfo(). A JSON text field holding a list is
 * parsed by getMqttInfo(boolean) and written back by saveMqttData(). The parsed list is kept in
 * the mqtt field, so saveMqttData() re-serialises whatever the last getMqttInfo(boolean) call
 * produced.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.MqttInfo;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Inherits LitePal's save and query methods. Nothing in this class writes to the database, so
 * callers must save after changing fields.
 */
public class UserModel extends LitePalSupport {
    //数据库表字段
    private int id;

    private int userId;//用户Id
    private String loginToken;
    private String email;
    private String userName;
    private String password;
    private long createTime;
    private String iconUrl;
    private String cellIphone;
    /**
     * Stored as an int rather than a boolean, and no value range is enforced here.
     */
    private int hasCreateHome;//判断用户是否有创建过home
    private String mqttAddress;
    private String mqttPort;
    private String mqttUsername;
    private String mqttPassword;
    private String url;
    /**
     * JSON text of the MQTT list. This string is the stored form, and mqtt is rebuilt from it on
     * each getMqttInfo(boolean) call.
     */
    private String mqttInfoData;
    /**
     * Has no setter: it is only assigned by getMqttInfo(boolean) and read by saveMqttData().
     */
    private List<MqttInfo> mqtt;

    /**
     * Returns true only when all four flat MQTT fields are non-null and non-empty. A single null
     * or empty value, for example mqttPort, makes it return false.
     */
    public boolean check() {
        if (TextUtils.isEmpty(this.mqttAddress)
                || TextUtils.isEmpty(this.mqttPort)
                || TextUtils.isEmpty(this.mqttUsername)
                || TextUtils.isEmpty(this.mqttPassword)) {
            return false;
        }
        return true;
    }

    public String getCellIphone() {
        return cellIphone;
    }

    public void setCellIphone(String cellIphone) {
        this.cellIphone = cellIphone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getHasCreateHome() {
        return hasCreateHome;
    }

    public void setHasCreateHome(int hasCreateHome) {
        this.hasCreateHome = hasCreateHome;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getMqttAddress() {
        return mqttAddress;
    }

    /**
     * Reads the flat fields only, never mqttInfoData. It returns a new MqttInfo on each call, or
     * null when check() fails.
     */
    public MqttInfo getMqttInfo() {
        if (check()) {
            MqttInfo info = new MqttInfo();
            info.setAddr(mqttAddress);
            info.setPort(mqttPort);
            info.setUsername(mqttUsername);
            info.setPassword(mqttPassword);
            return info;
        } else {
            return null;
        }
    }

    /**
     * Parses mqttInfoData on every call and replaces the mqtt field with the result. It then
     * returns the first entry whose type is "1" when isCache is true, or "0" when it is false. For
     * a list with types "0" then "1", true returns the second entry and false the first. It
     * returns null when the text is null, parses to null or has no matching entry, and also when
     * parsing throws, since the exception is caught and only printed.
     */
    public MqttInfo getMqttInfo(boolean isCache) {
        try {
            if (this.mqttInfoData == null) {
                return null;
            }
            //反序列化
            Type type = new TypeToken<List<MqttInfo>>() {
            }.getType();
            this.mqtt = new Gson().fromJson(this.mqttInfoData, type);
            if (this.mqtt == null) {
                return null;
            }
            for (MqttInfo mqttInfo : mqtt) {
                // equals is called on each entry's type, so an entry with a null type throws. The
                // catch below then turns that into a null result.
                if (isCache && mqttInfo.getType().equals("1")) {
                    return mqttInfo;
                } else if (!isCache && mqttInfo.getType().equals("0")) {
                    return mqttInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveMqttData() {
        // Updates only the field. mqtt stays null until getMqttInfo(boolean) has parsed a list,
        // and Gson writes null as the text null, which later parses back to null.
        this.mqttInfoData = new Gson().toJson(this.mqtt);
    }

    public void setMqttAddress(String mqttAddress) {
        this.mqttAddress = mqttAddress;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public String getMqttPort() {
        return mqttPort;
    }

    public void setMqttPort(String mqttPort) {
        this.mqttPort = mqttPort;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Includes the flat MQTT fields but leaves out url, mqttInfoData and the mqtt list.
        return "UserModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", loginToken='" + loginToken + '\'' +
                ", email='" + email + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", createTime=" + createTime +
                ", iconUrl='" + iconUrl + '\'' +
                ", cellIphone='" + cellIphone + '\'' +
                ", hasCreateHome='" + hasCreateHome + '\'' +
                ", mqttAddress='" + mqttAddress + '\'' +
                ", mqttPort='" + mqttPort + '\'' +
                ", mqttUsername='" + mqttUsername + '\'' +
                ", mqttPassword='" + mqttPassword + '\'' +
                '}';
    }
}
