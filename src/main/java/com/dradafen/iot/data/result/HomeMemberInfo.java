/*
 * Holds one member entry as plain data: an int userId and userType with three String fields for
 * name, icon and account. Only the default constructor and direct getters and setters exist, so
 * unset fields read 0 or null, and no value is checked or derived.
 */
package com.dradafen.iot.data.result;

public class HomeMemberInfo {

    private int userId;
    private String memberName;
    private String userIcon;
    private String userAccount;
    private int userType;

    public String getMemberName() {
        return memberName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
