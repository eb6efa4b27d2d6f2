/*
 * Declares the user account contract: password and third-party login and both register overloads
 * deliver a UserModel through a typed ResultCallBack. Logout, password reset, check-code requests
 * and profile updates report through an untyped callback. User status changes reach listeners
 * added with registerUserStatusListener and removed with the matching unregister call. Feedback
 * files can be sent either singly or as an array.
 */
package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

public interface IUser {


    /**
     * 登陆
     */
    void login(String account, String password, String countryCode, ResultCallBack<UserModel> resultCallBack);


    /**
     * 退出登录
     */
    void logout(ResultCallBack callBack);

    /**
     * 注册
     */
    void register(String account, String password, String code, String inviteCode, ResultCallBack<UserModel> resultCallBack);
    /**
     * Overload that adds a text argument before the callback; the other parameters match the
     * register above.
     */
    void register(String account, String password, String code, String inviteCode, String text, ResultCallBack<UserModel> callback);


    /**
     * 重置密码
     */
    void resetPassword(String account, String password, String code, String inviteCode, ResultCallBack callBack);


    /**
     * 获取验证码
     * 不一定是用户才使用
     */
    void getAccountCheckCode(String account, CheckType type, String inviteCode, String extra, ResultCallBack callBack);


    /**
     * 注册_用户状态监听
     */
    void registerUserStatusListener(OnUserStatusListener listener);


    /**
     * 注销_用户状态监听
     */
    void unRegisterUserStatusListener(OnUserStatusListener listener);

    /**
     * 第三方平台登录（code 为授权后返回code,openId一般为空）
     *
     * @param loginType 1 微信登录 2 QQ登录 3 微博登录 4 谷歌登录 5 Facebook登录 6 WhatsApp登录
     *                          7 Apple Id登录 8 LINE登录
     */
    void ThirdPartyLogin(String code, String openId, String loginType, ResultCallBack<UserModel> resultCallBack);


    //更新头像
    void updateUserIcon(File headIcon, ResultCallBack callback);

    //更新用户信息
    void updateUserName(String nickName, ResultCallBack callback);

    //修改密码
    void updateUserPassword(String oldPassword, String newPassword, ResultCallBack callback);

    //反馈
    void updateUserFeedback(File[] uri, ResultCallBack callback);

    //注销
    void accountDisable(ResultCallBack callback);

    /**
     * Single-file counterpart to the updateUserFeedback overload that takes a File array.
     */
    void updateUserFeedback(File uri, ResultCallBack callback);
}
