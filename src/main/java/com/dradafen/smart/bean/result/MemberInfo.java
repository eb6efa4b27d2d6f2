package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * A member of a home. userType 0 is the super admin (owner), 1 an admin, anything else a member;
 * hRelationStatus 0 means the member has not yet agreed to join. editable is set by the screen,
 * not by the server.
 */
public class MemberInfo implements Serializable {
    private int userId;
    private String memberName;
    private String memberAccount;
    private String userIcon;
    private int userType;
    private int hRelationStatus;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int gethRelationStatus() {
        return hRelationStatus;
    }

    public void sethRelationStatus(int hRelationStatus) {
        this.hRelationStatus = hRelationStatus;
    }

    private transient boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isSuperAdmin() {
        return userType == 0;
    }

    public boolean isAdmin() {
        return userType == 1;
    }
}
