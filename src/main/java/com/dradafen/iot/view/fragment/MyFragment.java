/*
 * Builds the "my" page. It inflates and binds the layout, then fills the update item with the
 * version name and the camera item with the EZ login state. On first visibility it shows the
 * cached user's name and avatar. Each resume refreshes the device count, starts an app version
 * check whose result toggles the about item's tip through UpdateInfoRunnable, and starts a device
 * update check. Main-thread EventBus handlers reload the user info and refresh the camera hint and
 * settings tip. The click handlers open the matching activities.
 */
package com.dradafen.iot.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.event.LoginEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.iot.view.base.BaseEventFragment;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.SharedDeviceListActivity;
import com.dradafen.iot.view.my.ThirdServiceActivity;
import com.dradafen.iot.view.my.UserAppSettingsActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZUserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseEventFragment {
    /**
     * MyFragment_ViewBinding fills these view fields, and they are package-private so it can. They
     * are null before binding and again after unbind.
     */
    ImageView ivUserIcon;
    TextView tvUserName;
    TextView tvDeviceCount;
    SettingItem siSafe;
    SettingItem siUpdate;
    SettingItem siFeedback;
    SettingItem siAbout;
    SettingItem siMessage;
    SettingItem siShare;
    SettingItem mSiThirdService;
    SettingItem mSiEz;
    SettingItem mSiSettings;
    /**
     * Created in createView and released in onDestroyView.
     */
    Unbinder unbinder;
    private UserModel currentUser;
    private int messageType;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        // The view fields stay null until this runs, so code that writes to them, such as
        // initData, must run after it.
        unbinder = ButterKnife.bind(this, rootView);
        LogUtils.info(tag, "当前线程名称=" + Thread.currentThread().getName());
        return rootView;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // Registering is what lets the three @Subscribe handlers below receive events.
        registerEventBus();
        String mVersion = "2.2.7.18_211129_rc".replace("_rc", "");
        siUpdate.setItemHint(mVersion);
        AppHelper.isFeatureC();
        // Picks camera_0083 when EZOpenSDK reports a login and camera_0084 otherwise. The
        // LoginEvent handler makes the same choice on every event.
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ?
                R.string.camera_0083 : R.string.camera_0084));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        mSiEz.setItemHint(getString(EZOpenSDK.getInstance().isLogin() ?
                R.string.camera_0083 : R.string.camera_0084));
    }

    @Override
    public void onFragmentFirstVisible2() {
        super.onFragmentFirstVisible2();
        LogUtils.debug(tag, "onFragmentFirstVisible");
        // The user info is loaded here once, and again by the EventMessage handler for its listed
        // codes.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Reads the SDK's cached user. With no cached user, the name and avatar views keep
        // whatever they showed before.
        currentUser = SYSdk.getCacheInstance().getUser();
        if (currentUser != null) {
            String userName = currentUser.getUserName();
            tvUserName.setText(userName);
            try {
                // With no context the avatar load is skipped, but the name has already been set
                // above.
                if (getContext() != null) {
                    LogUtils.error(tag, "curUser.getUrl():" + currentUser.getUrl() + currentUser);
                    // The stored value, default 0, becomes Glide's signature, which is part of its
                    // cache key. Storing a new value under DATA_USER_ICON therefore makes Glide
                    // fetch the icon again rather than serve the cached copy for the same URL.
                    long lastModified = (Long) SPUtil.get(context, "DATA_USER_ICON", 0L);
                    Glide.with(this).load(currentUser.getUrl())
                            .signature(new ObjectKey(lastModified))//用时间戳加载图片
                            .placeholder(R.mipmap.ic_user_icon)
                            .into(ivUserIcon);
                } else {
                    LogUtils.error(tag, "initUserName getContext()=null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFragmentResume2() {
        LogUtils.debug(tag, "onFragmentResume ");
        super.onFragmentResume2();
        SYSdk.getCacheInstance().getUserId();
        // A count of 1 uses the singular suffix and any other count uses the plural one. For
        // example, 3 devices gives "3", then the blank_space string, then the multi suffix.
        int deviceCount = SYSdk.getCacheInstance().getDeviceList().size();
        String suffix = getString(deviceCount == 1 ?
                R.string.my_page_suffix_devcie_num : R.string.my_page_suffix_devcie_num_multi);
        tvDeviceCount.setText(new StringBuilder().append(deviceCount)
                .append(getString(R.string.blank_space))
                .append(suffix)
                .toString());

        //获取最新的版本号
        AppUpdateManager.getInstance().checkLatestVersion(new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                LogUtils.debug(tag, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }

            @Override
            public void onSuccess(Object o) {
                // A null result passes this cast, and UpdateInfoRunnable then hides the about tip.
                AppUpdateManager.UpgradeHolder appUpdateInfo = (AppUpdateManager.UpgradeHolder) o;
                // The callback may arrive after the fragment has left its activity, and then
                // nothing happens. Otherwise runOnUiThread makes the view change run on the UI
                // thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new UpdateInfoRunnable(MyFragment.this, appUpdateInfo));
                }
            }
        });

        //检测当前设备版本升级
        DeviceUpdateManager.getInstance().checkUpdate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every bound field and click listener. A second call throws
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Codes 22006, 21020 and 21021 always reload the user info. Code 105 reloads it only when
        // NetworkStatusUtil reports a connection, and any other code is ignored.
        switch (event.what) {
            case 22006:
            case 21020:
            case 21021:
                LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
                loadUserInfo();

                break;
            case 105:
                LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
                boolean isNetworkConnected = NetworkStatusUtil.isNetworkConnected(App.getInstance());
                LogUtils.error(tag, "当前网络发生变化 connected=[" + isNetworkConnected + "]");
                if (isNetworkConnected) {
                    loadUserInfo();
                }
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent event) {
        switch (event.getWhat()) {
            // For 80010, the settings tip shows only when the admin check passes and
            // DeviceUpdateManager has a non-low-power update. Non-admins always get the tip
            // hidden.
            case 80010:
            {
                if (AppHelper.isCurrentHomeAdmin()) {
                    mSiSettings.setSmallTipVisible(DeviceUpdateManager.getInstance().hasNonLowPowerUpdate());
                } else {
                    mSiSettings.setSmallTipVisible(false);
                }
            }
            break;
        }
    }

    public void onViewClicked(View view) {
        // Repeated fast clicks on the same view id return here, on top of the binding's debouncing
        // listener.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // si_update is also routed here but has no case, so its taps reach default and do nothing.
        // si_third_service and si_ez go to their own methods instead.
        switch (view.getId()) {
            case R.id.iv_user_icon:
            case R.id.view_top:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.si_safe:
                openActivity(SafeActivity.class);
                break;
            case R.id.si_about:
                AppHelper.isFeatureC();
                openActivity(AboutActivity.class);
                break;
            case R.id.si_feedback:
                openActivity(HelpCenterActivity.class);
                break;
            case R.id.si_message:
                openActivity(UserMessageActivity.class, messageType);
                break;
            case R.id.si_share:
                openActivity(SharedDeviceListActivity.class);
                break;
            case R.id.si_settings:
                openActivity(UserAppSettingsActivity.class);
                break;
            case R.id.si_home:
                openActivity(HomeManagerActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The binding calls this only for si_third_service.
     */
    public void onViewClicked() {
        openActivity(ThirdServiceActivity.class);
    }

    /**
     * Called for si_ez. Without a valid access token it opens the EZ login page. With one, it asks
     * for confirmation before clearing the token and setting the hint back to camera_0084.
     */
    public void onViewClicked2() {
        CameraManager2 cameraManager = CameraManager2.getInstance();
        if (!cameraManager.isAccessTokenValid()) {
            EZOpenSDK.getInstance().openLoginPage();
        } else {
            new DeleteConfirmDialog(getContext(), getString(R.string.camera_0091), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraManager2.getInstance().clearAccessToken();
                    mSiEz.setItemHint(getString(R.string.camera_0084));
                }
            }).show();

            // Fetches the EZ user info on a separate thread and only logs a non-empty username, so
            // no views change. It stops once the fragment has no activity, and errors are only
            // printed.
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZUserInfo userInfo = EZOpenSDK.getInstance().getUserInfo();
                        if (getActivity() == null) {
                            return;
                        }
                        if (userInfo != null) {
                            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                                LogUtils.debug(tag, "run() called userInfo" + userInfo.getUsername());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.debug(tag, "setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
    }
}
