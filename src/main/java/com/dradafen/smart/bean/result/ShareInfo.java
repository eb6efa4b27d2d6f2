/*
 * Describes one person a device is shared with: their user id, display name, account and icon
 * link.
 */
package com.dradafen.smart.bean.result;

/**
 * A person a device is shared with.
 */
public class ShareInfo {
    /**
     * A numeric id, while the account is kept as text in userAccountNumber.
     */
    private int userId;
    private String userName;
    private String userAccountNumber;
    /**
     * Stored as given; nothing here loads or checks it.
     */
    private String iconUrl;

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

    public String getUserAccountNumber() {
        return userAccountNumber;
    }

    public void setUserAccountNumber(String userAccountNumber) {
        this.userAccountNumber = userAccountNumber;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
