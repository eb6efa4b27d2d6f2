/*
 * User callbacks: info changes pass nothing, a notice passes its MessageNotice, and the last two
 * pass nothing.
 */
package com.dradafen.sdk.user;

import com.dradafen.smart.bean.result.MessageNotice;

/**
 * 用户状态通知
 */
public interface OnUserStatusListener {

    void onUserInfoChanged();

    void onUserNotice(MessageNotice messageNotice);

    void onUserDiffLogin();

    void onUserOverdue();
}
