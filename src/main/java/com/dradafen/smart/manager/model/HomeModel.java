/*
 * Holds a home record for a user as a LitePal-persisted row. Most numeric fields are boxed so they
 * can be null, and their getters turn null into 0; identity rests on the user and home ids through
 * equals and hashCode. toHomeModel fills the record from a HomeInfo result, and the role checks
 * read userType through its getter.
 */
package com.dradafen.smart.manager.model;

import com.dradafen.smart.bean.result.HomeInfo;

import java.util.Objects;

import org.litepal.crud.LitePalSupport;

public class HomeModel extends LitePalSupport {
    private int id;
    /**
     * Null here means no value was set; getters report it as 0, while toString prints it as null.
     */
    private Integer userId;
    private Integer homeId;
    private String homeName;
    private Integer roomCount;
    private Integer deviceCount;
    private Integer status;
    private Integer homeCurrent;
    private Long createDate;
    private Integer regionCode;
    private String homeLocation;
    private Integer userType;
    private String homeWallpaper;
    private String secKey;
    private Integer createId;

    /**
     * Two records are equal when userId and homeId match, whatever their id, name or counts; the
     * exact-class check keeps subclasses from matching, and two null userIds count as equal
     * through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HomeModel.class != o.getClass()) return false;
        HomeModel that = (HomeModel) o;
        return Objects.equals(userId, that.userId) && Objects.equals(homeId, that.homeId);

    }

    /**
     * Checks for null before unboxing, since unboxing a null Long would throw.
     */
    public long getCreateDate() {
        return createDate == null ? 0 : createDate;
    }

    /**
     * Declared as Integer, but null is mapped to 0, so callers never receive null.
     */
    public Integer getCreateId() {
        return createId == null ? 0 : createId;
    }

    public int getDeviceCount() {
        return deviceCount == null ? 0 : deviceCount;
    }

    public int getHomeCurrent() {
        return homeCurrent == null ? 0 : homeCurrent;
    }

    public int getHomeId() {
        return homeId == null ? 0 : homeId;
    }

    public String getHomeLocation() {
        return homeLocation;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeWallpaper() {
        return homeWallpaper;
    }

    public int getId() {
        return id;
    }

    public int getRegionCode() {
        return regionCode == null ? 0 : regionCode;
    }

    public int getRoomCount() {
        return roomCount == null ? 0 : roomCount;
    }

    public String getSecKey() {
        return secKey;
    }

    public int getStatus() {
        return status == null ? 0 : status;
    }

    public int getUserId() {
        return userId == null ? 0 : userId;
    }

    public int getUserType() {
        return userType == null ? 0 : userType;
    }

    /**
     * Hashes the same two fields that equals compares, so equal records share a hash in sets and
     * maps.
     */
    @Override
    public int hashCode() {
        return Objects.hash(userId, homeId);
    }

    public boolean isAdmin() {
        return getUserType() == 1;
    }

    public boolean isMember() {
        return getUserType() == 9;
    }

    /**
     * The int setters box their argument; the Integer overloads further down can also store null.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * With userType null the getter gives 0, so a record with no type reads as super admin here
     * and not as admin or member.
     */
    public boolean isSuperAdmin() {
        return getUserType() == 0;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreateId(Integer createId) {
        this.createId = createId;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setHomeCurrent(int homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setHomeLocation(String homeLocation) {
        this.homeLocation = homeLocation;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeWallpaper(String homeWallpaper) {
        this.homeWallpaper = homeWallpaper;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Overwrites this record's fields from homeInfo and returns this, so new
     * HomeModel().toHomeModel(info) yields a filled record in one expression; id, regionCode and
     * createId are not touched and keep their previous values. A null homeInfo throws
     * NullPointerException on the first read.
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

        homeWallpaper = homeInfo.getHomeWallpaper();
        secKey = homeInfo.getSecKey();

        return this;
    }

    /**
     * Leaves out homeWallpaper, secKey and createId.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HomeModel{");
        sb.append("id=").append(id);
        sb.append(", userId=").append(userId);
        sb.append(", homeId=").append(homeId);
        sb.append(", homeName='").append(homeName).append('\'');
        sb.append(", roomCount=").append(roomCount);
        sb.append(", deviceCount=").append(deviceCount);
        sb.append(", status=").append(status);
        sb.append(", homeCurrent=").append(homeCurrent);
        sb.append(", createDate=").append(createDate);
        sb.append(", regionCode=").append(regionCode);
        sb.append(", homeLocation='").append(homeLocation).append('\'');
        sb.append(", userType=").append(userType);
        sb.append('}');
        return sb.toString();
    }

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setHomeCurrent(Integer homeCurrent) {
        this.homeCurrent = homeCurrent;
    }

    public void setHomeId(Integer homeId) {
        this.homeId = homeId;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }
}
