/*
 * Holds MQTT broker settings read from JSON through Gson and builds a connection URL from them.
 * The port, username and password getters substitute fixed fallbacks when the stored value is
 * empty. check() and toString() read the raw fields instead, so a bean can yield a URL from
 * getUrl() yet fail check(). getPort() and getUrl() both call contains on the address, so addr
 * must be set before either runs.
 */
package com.dradafen.smart.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MqttInfo {
    /**
     * Gson reads either key (addr or mqttAddress, and likewise for the next three fields) but
     * writes only the first one; the unannotated fields below keep their own names as JSON keys.
     */
    @SerializedName(value = "addr", alternate = "mqttAddress")
    private String addr;
    @SerializedName(value = "port", alternate = "mqttPort")
    private String port;
    @SerializedName(value = "username", alternate = "mqttUsername")
    private String username;
    @SerializedName(value = "password", alternate = "mqttPassword")
    private String password;
    @SerializedName(value = "mqttType")
    private String type;
    //服务器类型
    private int serverType;
    //证书编号
    private int certNum;
    //EDGE ID
    private int edgeId;
    /**
     * Starts true, and Gson keeps that value when the JSON lacks the key, because the class has a
     * no-argument constructor.
     */
    private boolean edgeConnect = true;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPort() {
        // an address with ":" is a full url such as scheme://host:port
        if (getAddr().contains(":")) {
            String[] split = getAddr().split(":");
            return split[2];
        }
        if (TextUtils.isEmpty(port)) {
            return "1883";
        }
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            return "demo_user";
        }
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            return "YOUR_MQTT_PASSWORD";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public int getCertNum() {
        return certNum;
    }

    public void setCertNum(int certNum) {
        this.certNum = certNum;
    }

    public String getUrl() {
        if (getAddr().contains(":")) {
            return getAddr();
        }

        StringBuffer url = new StringBuffer();
        if ("8883".equals(getPort())) {
            url.append("ssl://");
        } else if ("1883".equals(getPort())) {
            url.append("tcp://");
        } else {
            url.append("tcp://");
        }
        url.append(getAddr()).append(":").append(getPort());
        return url.toString();
    }

    @Override
    public String toString() {
        return "MqttInfo{" +
                "addr='" + addr + '\'' +
                ", port='" + port + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", type='" + type + '\'' +
                ", serverType=" + serverType +
                ", certNum=" + certNum +
                ", edgeId=" + edgeId +
                '}';
    }

    /**
     * True only when all four raw fields are non-empty; the getter fallbacks do not count here,
     * and type and the int fields are not checked.
     */
    public boolean check() {
        return !(TextUtils.isEmpty(addr)
                || TextUtils.isEmpty(port)
                || TextUtils.isEmpty(username)
                || TextUtils.isEmpty(password)
        );
    }

    public int getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(int edgeId) {
        this.edgeId = edgeId;
    }

    public boolean isEdgeConnect() {
        return edgeConnect;
    }

    public void setEdgeConnect(boolean edgeConnect) {
        this.edgeConnect = edgeConnect;
    }
}
