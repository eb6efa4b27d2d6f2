/*
 * Forwards account operations to the HttpManager singleton and user-status listeners to
 * ListenerManager, with all results delivered through the callback argument. Unlike the timing
 * implementations, no call here is wrapped in try/catch, so an exception thrown while issuing a
 * request propagates to the caller. Third-party login and both register overloads also attach the
 * device id read from SmartSdk at the moment of the call.
 */
package app.sdk.impl;

import app.sdk.SmartSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.IUser;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.smart.bean.CheckType;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;

public class UserImpl implements IUser {
    @Override
    public void ThirdPartyLogin(String openId, String authType, String countryCode, ResultCallBack<UserModel> callBack) {
        // The device id is fetched from the SmartSdk singleton on every call, so it reflects
        // whatever SmartSdk holds at login time.
        HttpManager.getInstance().loginByCode(openId, authType, countryCode, SmartSdk.getInstance().getDeviceId(), callBack);
    }

    @Override
    public void accountDisable( ResultCallBack callBack) {
        // Disabling the account goes to logoutSecondary, while logout further down goes to
        // logoutMain, so the two are separate requests.
        HttpManager.getInstance().logoutSecondary(callBack);
    }

    @Override
    public void getAccountCheckCode(String account, CheckType checkType, String countryCode, String langCode, ResultCallBack callBack) {
        // The fixed string is sent as the fifth argument on every check-code request. Callers
        // cannot change it.
        HttpManager.getInstance().verifyCode(account, checkType, countryCode, langCode, "nc_message_h5", callBack);
    }

    @Override
    public void login(String account, String password, String countryCode, ResultCallBack<UserModel> callBack) {
        // No app key is held anywhere in the program, so login and register send the account
        // data only.
        HttpManager.getInstance().login(account, password, countryCode, callBack);
    }

    @Override
    public void logout(ResultCallBack callBack) {
        HttpManager.getInstance().logoutMain(callBack);

    }

    @Override
    public void register( String nick, String password, String checkCode, String countryCode, ResultCallBack<UserModel> callBack) {
        // This overload forwards null as the extra field. The six-argument overload below sends
        // the caller's value in that position instead.
        HttpManager.getInstance().submitRecord(nick, password, checkCode, countryCode, SmartSdk.getInstance().getDeviceId(), null, callBack);
    }

    @Override
    public void register(String nick, String password, String checkCode, String countryCode, String extra, ResultCallBack<UserModel> callBack) {
        HttpManager.getInstance().submitRecord(nick, password, checkCode, countryCode, SmartSdk.getInstance().getDeviceId(), extra, callBack);
    }

    @Override
    public void registerUserStatusListener(OnUserStatusListener listener) {
        // Listeners are keyed by the OnUserStatusListener class. Pass the same instance to
        // unRegisterUserStatusListener to remove it.
        ListenerManager.getInstance().addListener(OnUserStatusListener.class, listener);
    }

    @Override
    public void resetPassword(String account, String checkCode, String newPassword, String countryCode, ResultCallBack callBack) {
        // Resetting a password sends the account, check code and new password, plus the country
        // code.
        HttpManager.getInstance().updateAccountInfo(account, checkCode, newPassword, countryCode, callBack);
    }

    @Override
    public void unRegisterUserStatusListener(OnUserStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnUserStatusListener.class, listener);

    }

    @Override
    public void updateUserFeedback(File file, ResultCallBack callBack) {
        // The single-file overload uses uploadFile and the array overload uses uploadFiles, so
        // callers choose the request by argument type.
        HttpManager.getInstance().uploadFile(file, callBack);
    }

    @Override
    public void updateUserFeedback(File[] files, ResultCallBack callBack) {
        HttpManager.getInstance().uploadFiles(files, callBack);
    }

    @Override
    public void updateUserIcon(File file, ResultCallBack callBack) {
        HttpManager.getInstance().uploadAvatar(file, callBack);

    }

    @Override
    public void updateUserName(String nickName, ResultCallBack callBack) {
        HttpManager.getInstance().updateUserName(nickName, callBack);
    }

    @Override
    public void updateUserPassword(String password,String userCheckCode,ResultCallBack callBack) {
        // The password change sends only the new password and the check code, with no account,
        // unlike resetPassword.
        HttpManager.getInstance().requestCode(password,userCheckCode,callBack);
    }
}
