/*
 * Member change callbacks; each passes the member id and a puid.
 */
package com.dradafen.sdk.home.member;

/**
 * 成员状态通知
 */
public interface OnMemberStatusListener {

    void onMemberAdded(int memberId, String puid);

    void onMemberDataChanged(int memberId, String puid);

    void onMemberRemoved(int memberId, String puid);
}
