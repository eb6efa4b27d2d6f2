/*
 * Local record of one home the user belongs to, which extends LitePalSupport so it can be saved
 * and queried through LitePal. toHomeModel fills it from a server HomeInfo and returns the same
 * instance, so the call can be chained straight after the constructor. The role tests
 * isSuperAdmin, isAdmin and isMember each compare userType with one fixed value. Equality and
 * hashing rest on the user id and home id alone.
 */
package com.dradafen.iot.data.model;

import com.dradafen.smart.bean.result.HomeInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

/**
 * 所有家庭的列表的对象
 */
public class HomeModel extends LitePalSupport {
    private int userId;
    private int homeId;
    private String homeName;
    private int roomCount;
    private int deviceCount;
    private int status;
    private int homeCurrent;
    private long createDate;
    private int id;
    private int userType;
    private String homeLocation;
    private int regionCode;

    public String getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Copies ten fields from homeInfo into this object, taking homeId from getHid. It does not
     * touch id or regionCode, so an instance that is reused keeps its earlier values for those
     * two. It returns this rather than a new object.
     */
    public HomeModel toHomeModel(HomeInfo homeInfo) {
        userId = homeInfo.getUserId();
        homeId = homeInfo.getHid();
        homeName = homeInfo.getHomeName();
        roomCount = homeInfo.getRoomCount();
        deviceCount = homeInfo.getDeviceCount();
        status = homeInfo.getStatus();
        homeCurrent = homeInfo.getHomeCurrent();
        createDate = homeInfo.getCreateDate();
        homeLocation = homeInfo.getHomeLocation();
        userType = homeInfo.getUserType();
        return this;
    }

    /**
     * 返回对应用户在家庭里面的角色：0超级管理员,1管理员,9家庭成员
     */
    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getHomeCurrent() {
        return homeCurrent;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * True only when userType is 1. A super admin (userType 0) gets false here, so a caller that
     * wants any admin role must also call isSuperAdmin.
     */
    public boolean isAdmin() {
        return getUserType() == 1;
    }

    /**
     * 超级管理员
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    /**
     * 家庭成员
     */
    public boolean isMember() {
        return getUserType() == 9;
    }

    /**
     * Two records with the same userId and homeId are equal even when their name, counts, role or
     * location differ. A list lookup or removal therefore matches a copy of the home whose other
     * fields have been updated.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeModel homeModel = (HomeModel) o;
        return userId == homeModel.userId &&
                homeId == homeModel.homeId;
    }

    /**
     * Hashes the same two fields that equals compares, so equal records always land in the same
     * HashMap or HashSet bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId, homeId);
    }
}
