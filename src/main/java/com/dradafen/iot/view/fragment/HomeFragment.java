/*
 * Drives the home screen: a room pager with matching tabs, a grid of quick-run scene items, the
 * home name with its switch dialog, and pull-to-refresh. Requests for the home list arrive on
 * EventBus's background thread and are throttled there. Once the SDK cache has new data,
 * main-thread events re-read the current home's rooms, name and scenes from SYSdk's cache and
 * rebuild the views. While a home switch is in flight, isChangeHomeNow blocks every home-list
 * query until the switch's own reload ends. One shared Handler carries all delayed work, and
 * onDestroyView clears it.
 */
package com.dradafen.iot.view.fragment;

import static com.dradafen.iot.common.EventMessageFactory.createColorHolder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.HomeAutoModel;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.OnlineEvent;
import com.dradafen.iot.event.QueryEvent;
import com.dradafen.iot.event.UpdateEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.HomeAutoHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.HomeAddPopupWindow;
import com.dradafen.iot.ui.RoomDeviceMgrPopwindow;
import com.dradafen.iot.ui.dialog.AlertAutoCenterDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.FamilyDialog;
import com.dradafen.iot.update2.DeviceTypeCache;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.update2.listener.ConfigListener;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.iot.view.adpter.RoomFragmentAdapter;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.iot.view.device.DeviceSortActivity2;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.message.UserMessageActivity;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称：首页Fragment
 */
public class HomeFragment extends BaseEventActivity implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, ConfigListener {
    /**
     * Pager of per-room device pages supplied by mAdapter. Its current item is the page that
     * getCurrentFragment3 looks up when mCurrentFragment is null.
     */
    @BindView(R.id.vp_device)
    ViewPager2 vpDevice;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_home_name)
    TextView tvHomeName;
    /**
     * Its visibility also marks edit mode: showMenu sets it INVISIBLE, and the room-menu and
     * scene-item click handlers return early while it is INVISIBLE.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAblBar;
    /**
     * Source of onRefresh, and also the view whose background shows the home wallpaper. showMenu
     * disables pulling and hideMenu enables it again.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_room_menu)
    ImageView mIvRoomMenu;
    @BindView(R.id.tab_room)
    TabLayout tabRoom;
    /**
     * Shown as a three-column grid bound to autoHomeAdapter in initData.
     */
    @BindView(R.id.rv_auto)
    RecyclerView mRvAuto;
    /**
     * Row holding the scene grid. It is gone whenever there are no scene items to show.
     */
    @BindView(R.id.rl_auto)
    RelativeLayout mRlAuto;
    /**
     * Room area below the scene row. refreshAutoUi gives it a 15 dp top margin when the scene row
     * is hidden and 0 dp when it is shown.
     */
    @BindView(R.id.rl_room)
    RelativeLayout mRlRoom;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    /**
     * Edit entry for scenes. refreshAutoUi shows it only when there are four or more items.
     */
    @BindView(R.id.rl_auto_edit)
    RelativeLayout mRlAutoEdit;

    /**
     * Created in initData with the host activity. It supplies the room pages, and updateRooms is
     * called on it at every cache-driven rebuild.
     */
    RoomFragmentAdapter mAdapter;
    /**
     * Set in createView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created in initData with an empty list. refreshAutoUi replaces its data with the full scene
     * model list.
     */
    AutoHomeAdapter autoHomeAdapter;

    /**
     * Built with the Looper of the thread that constructs this object. Every delayed task here is
     * posted to it, including those posted from onEventBackThread, and onDestroyView removes them
     * all.
     */
    Handler handler = new Handler();
    AlertAutoCenterDialog alertDialog;
    FamilyDialog homeSwitchDialog;
    /**
     * Recomputed before each network tip check is posted.
     */
    boolean isShowNoNetwork = false;

    /**
     * Atomic because onEventBackThread reads it on a background thread while main-thread callbacks
     * write it. Set true when a home switch starts; set false on switch error, in finishSwitch,
     * and on pull-to-refresh.
     */
    private AtomicBoolean isChangeHomeNow = new AtomicBoolean(false);
    /**
     * Initially page 0 of mAdapter. The menu, delete, move and refresh actions go to this page,
     * and getCurrentFragment3 supplies it when it is null.
     */
    DeviceListFragment mCurrentFragment;
    int currentRoomId;
    /**
     * The first connection event after creation only clears this flag; later connection events
     * also trigger a full reload.
     */
    boolean isFirstMqttConnect = true;
    /**
     * Recorded when the first home list loads and after each successful switch. onEventBackThread
     * compares it with the cache's current home to drop results that no longer match.
     */
    private int currentHomeId;

    /**
     * Volatile because it is written both on the handler's thread and on the EventBus background
     * thread. Every throttle decision in onEventBackThread is measured from it.
     */
    private volatile long lastRequestTime;
    AppBarStateChangeListener.State offsetState;


    /**
     * Delayed home-list query that the throttled branches of onEventBackThread reschedule. Unlike
     * the direct query there, it posts its refresh events without the currentHomeId check.
     */
    Runnable queryHomeListRunnable = new Runnable() {
        @Override
        public void run() {
            // A switch in progress drops this run without rescheduling it. finishSwitch posts its
            // own refresh events once the switch is done.
            if (isChangeHomeNow.get()) {
                LogUtils.warn(tag, new StringBuilder("queryHomeListRunnable() called with: isChangeHomeNow = [")
                        .append(isChangeHomeNow.get()).append("] 当前正在切换家庭，暂不查询家庭列表").toString());
                return;
            }

            LogUtils.debug(tag, "queryHomeListRunnable run() called");
            // Stamped before the request is sent, so that events arriving while it is pending are
            // throttled against it.
            lastRequestTime = System.currentTimeMillis();
            SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    List<HomeModel> homeModels = (List<HomeModel>) o;
                    // Both posted events carry a source tag that names this runnable.
                    EventMessage refreshEvent = createColorHolder(22222);
                    refreshEvent.source = "#queryHomeListRunnable";
                    EventBus.getDefault().post(refreshEvent);
                    EventMessage updateEvent = createColorHolder(10006);
                    updateEvent.source = "#queryHomeListRunnable";
                    EventBus.getDefault().post(updateEvent);
                }

                @Override
                public void onError(String code, String msg) {
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler();
    }


    /**
     * The dialogs are created by click handlers. An exception from dismissing them is printed
     * rather than allowed to skip super.onDestroy().
     */
    @Override
    public void onDestroy() {
        try {
            if (alertDialog != null) alertDialog.dismiss();
            if (homeSwitchDialog != null) homeSwitchDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables touch bound views, so they are all removed here, before
        // unbinder.unbind() nulls those views.
        handler.removeCallbacks(queryHomeListRunnable);
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
        LogUtils.debug(tag, "onDestroyView() called");
    }


    /**
     * Runs on EventBus's background thread. Only the home-list request codes 20000 to 20002 and
     * code 22301 are handled here.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMessage event) {
        switch (event.what) {
            case 20000:
            case 20001:
            case 20002: {
                // Time since the last query was sent. For example, a query sent 5 s ago gives an
                // interval of 5000.
                long interval = System.currentTimeMillis() - lastRequestTime;
                LogUtils.debug(tag, this + "REQUEST_HOME_LIST onEventBackThread() called with: event = [" + event + "] interval=[" + interval + "]");
                // A request carrying an object within 15 s of the last query is folded into a
                // single pending run at the end of that window. For example, interval 5000 posts
                // the run 10000 ms later. Removing the runnable first keeps at most one pending
                // copy.
                if (event.object != null && interval < 15 * 1000) {
                    LogUtils.warn(tag, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于15秒，放弃请求设备列表数据");
                    // 取消
                    handler.removeCallbacks(queryHomeListRunnable);
                    // 延迟
                    handler.postDelayed(queryHomeListRunnable, 1000 * 15 - interval);
                    return;
                }
                // Any request within 200 ms of the last query, with or without an object, is also
                // deferred by 15000 minus the interval. For example, interval 150 gives a delay of
                // 14850 ms.
                if (interval < 200) {
                    LogUtils.warn(tag, "onEventBackThread REQUEST_HOME_LIST 当前请求时间与上次请求时间短于200毫秒，放弃请求设备列表数据");
                    // 取消
                    handler.removeCallbacks(queryHomeListRunnable);
                    // 延迟
                    handler.postDelayed(queryHomeListRunnable, 1000 * 15 - interval);
                    return;
                }

                // Requests whose source carries the StateHelper marker are coalesced. Each one
                // resets a single pending run 1.5 s later, so a burst produces one query.
                String sourceFrom = event.source;
                // 来自StateHelper的请求，延迟1500毫秒（1.5秒）刷新列表
                if (sourceFrom != null && sourceFrom.contains("REQUEST_HOME_LIST StateHelper#")) {
                    // 取消
                    handler.removeCallbacks(queryHomeListRunnable);
                    // 延迟
                    handler.postDelayed(queryHomeListRunnable, 1500);
                    return;
                }

                // A request made while a home switch is in progress is dropped and not
                // rescheduled.
                if (isChangeHomeNow.get()) {
                    LogUtils.warn(tag, new StringBuilder("onEventBackThread() called with: isChangeHomeNow = [")
                            .append(isChangeHomeNow.get()).append("] 当前正在切换家庭，暂不查询家庭列表").toString());
                    return;
                }

                lastRequestTime = System.currentTimeMillis();
                LogUtils.debug(tag, new StringBuilder("onEventBackThread() called getHomeList sourceFrom=").append(event.source).toString());
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        List<HomeModel> homeModels = (List<HomeModel>) o;
                        LogUtils.info(tag, new StringBuilder("deviceList:").append(SYSdk.getCacheInstance().getDeviceList().size()).append("homeModels:").append(homeModels).toString());
                        // 注意下我们切换了家庭，忽略后续的服务器切回家庭的数据
                        if (currentHomeId != SYSdk.getCacheInstance().getCurrentHomeId() && AppHelper.hasHome(currentHomeId)) {
                            LogUtils.debug(tag, new StringBuilder("onSuccess() called with: curHomeId = [").append(currentHomeId).append("] data:curHomeId").append(SYSdk.getCacheInstance().getCurrentHomeId()).toString());
                            return;
                        }
                        // This path posts 10006 before 22222, while the runnable posts them in the
                        // reverse order.
                        EventBus.getDefault().post(createColorHolder(10006));
                        EventBus.getDefault().post(createColorHolder(22222));
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });
            }
            break;
            // Same call as when the page becomes visible to the user in setUserVisibleHint.
            case 22301: {
                AppHelper.processNetworkError2Callback(null);
            }
            default:
                break;
        }

    }

    /**
     * 接收MQTT连接状态 响应EventBus常规方法
     *
     * @param event 更新事件（连接状态）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        // Each case recomputes the offline flag and then schedules a network tip check. The
        // connect case checks at once; the others wait 4 s.
        switch (event.getWhat()) {
            case 80004: {
                try {
                    // Offline when either the device network is down or the SDK's MQTT connection
                    // is not up.
                    isShowNoNetwork = !NetworkStatusUtil.isNetworkConnected(App.getInstance()) || !SYSdk.getResourceManager().getMqttIsConnect();
                    String log = "#STATE_MQTT_CONNECT isShowNoNetwork=" + isShowNoNetwork;
                    postNetworkStateCheck(0);
                    // Reconnections after the first post 108, fetch the scene list again, sync
                    // mesh scenes, and request the home list with a source tag. That request still
                    // passes through the throttle in onEventBackThread.
                    if (!isFirstMqttConnect) {
                        EventBus.getDefault().post(createColorHolder(108));
                        AppHelper.fetchWisdomList(null, false);
                        MeshSceneManager.getInstance().syncMeshWisdomList();
                        EventMessage requestEvent = createColorHolder(20000);
                        requestEvent.source = "REQUEST_HOME_LIST HomeFragment#EventMqttStateAndNetwork";
                        EventBus.getDefault().post(requestEvent);
                    } else {
                        isFirstMqttConnect = false;
                    }
                    // Posted on every connection event, so a reconnection posts 108 twice: once
                    // above without a source and once here.
                    EventMessage connectedEvent = createColorHolder(108);
                    connectedEvent.source = "#HomeFragment.MQTT_CONNECTED";
                    EventBus.getDefault().post(connectedEvent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 80003: {
                isShowNoNetwork = !NetworkStatusUtil.isNetworkConnected(App.getInstance()) || !SYSdk.getResourceManager().getMqttIsConnect();
                String log = "#STATE_NET_STATE_CHANGE isShowNoNetwork=" + isShowNoNetwork;
                postNetworkStateCheck(4000);

            }
            break;
            // Besides the tip check, re-tests the MQTT connection after 4 s. If it is still down,
            // it posts 108 with subType 13, then 22222.
            case 8005:
            {
                postNetworkStateCheck(4000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
                            EventMessage disconnectEvent = createColorHolder(108);
                            disconnectEvent.subType = 13;
                            disconnectEvent.source = "#ParserManager ActionType=MQTT DISCONNECT";
                            EventBus.getDefault().post(disconnectEvent);
                            EventBus.getDefault().post(createColorHolder(22222));
                        }
                    }
                }, 4 * 1000);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any progress dialog that is still showing, such as one from a home switch, when
        // the page leaves the foreground.
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the device network is considered here; the MQTT state is left out, unlike the event
        // handlers above.
        isShowNoNetwork = !NetworkStatusUtil.isNetworkConnected(App.getInstance());
        postNetworkStateCheck(4000);
        // Mesh auto-connect waits 1 s after resume. Any exception it throws is printed and not
        // propagated.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                    LogUtils.debug(tag, "autoConnect() called with onResume");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    //点击监听

    @OnClick(value = {R.id.iv_add, R.id.tv_home_name, R.id.iv_msg, R.id.iv_menu, R.id.iv_room_menu})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id are filtered before any action runs.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_add: {
                // The popup's first item opens device adding and its second opens QR scanning.
                // Clicks on any other id do nothing.
                HomeAddPopupWindow popupWindow = new HomeAddPopupWindow(getHostActivity(), clickedView -> {
                    switch (clickedView.getId()) {
                        case R.id.item_1:
                            openActivity(AddDeviceNewActivity.class);
                            break;

                        case R.id.item_2:
                            openActivity(ScanQRCodeActivity2.class);
                            break;
                    }
                });
                View cardview = ivAdd;
                popupWindow.showAsDropDown(cardview);
            }
            break;
            case R.id.iv_menu:
            case R.id.tv_home_name:
                showHomeSwitchDialog();
                break;
            case R.id.iv_msg: {
                openActivity(UserMessageActivity.class, 0);
            }
            break;
            case R.id.iv_room_menu: {
                // Ignored while edit mode is on, that is, while showMenu has hidden the toolbar.
                if (mToolbar.getVisibility() == View.INVISIBLE) return;
                if (getHostActivity() == null) break;
                RoomDeviceMgrPopwindow popupWindow = new RoomDeviceMgrPopwindow(getHostActivity(), v -> {
                    switch (v.getId()) {
                        case R.id.item_room:
                            openRoomManagerPage();
                            break;
                        case R.id.item_device:
                            openDeviceSortPage();
                            break;
                        default:
                    }
                });
                View binding = mIvRoomMenu;
                // Anchored under the room menu icon and shifted 16 dp to the left, with the
                // density conversion done through the host activity.
                popupWindow.showAsDropDown(binding, -DensityUtils.dpToPx(getHostActivity(), 16), 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible to the user runs the same network-error callback processing as event
        // 22301.
        if (isVisibleToUser) {
            AppHelper.processNetworkError2Callback(null);
        }
    }

    /**
     * First load of the home list, started from initData after the progress dialog is shown. Both
     * callbacks dismiss that dialog. On error, a Bluetooth connection is still attempted when mesh
     * devices exist.
     */
    private void initHomeDataList2() {
        LogUtils.debug(tag, "initHomeDataList() called getHomeList");
        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<HomeModel> homeModels = (List<HomeModel>) o;
                LogUtils.debug(tag, "initHomeDataList onSuccess() called with: homeModels = [" + homeModels + "]");
                // This value is the baseline for the stale-result check in onEventBackThread.
                currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
                dismissProgress();
                // 清空设备类型缓存（首页）
                DeviceTypeCache.getInstance().clear();
                EventBus.getDefault().post(createColorHolder(10006));
                EventBus.getDefault().post(createColorHolder(22222));
                if (AppHelper.hasMeshDevice()) {
                    // 如果当前蓝牙连接没有连接的话，尝试连接一下，有mesh设备才连接

                    if (!BleHelper.getInstance().isConnected()) {
                        BleHelper.getInstance().connect(context);
                    }
                }
                CameraManager2.getInstance().initOblatixCameraSdk(true);
                // ButterKnife's unbind nulls bound fields, so this check covers a callback that
                // returns after onDestroyView.
                if (mRefreshLayout != null)
                    mRefreshLayout.setBackgroundResource(AppHelper.getHomeWallpaperResId());
                DeviceUpdateManager.getInstance().checkUpdate();
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.debug(tag, "initHomeDataListonError() called with: s = [" + code + "], s1 = [" + msg + "]");
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
                if (AppHelper.hasMeshDevice() && !BleHelper.getInstance().isConnected()) {
                    BleHelper.getInstance().connect(context);
                }
            }
        });
    }


    /**
     * Makes the room area and pager visible. The scene row is shown only if the adapter holds
     * data. Pager state saving is turned off, so the pager's own state is not restored from a
     * saved bundle. Any exception is printed.
     */
    private void showRoomAndAutoLayout() {
        try {
            mRlRoom.setVisibility(View.VISIBLE);
            mRlAuto.setVisibility((autoHomeAdapter.getData().size() != 0) ? View.VISIBLE : View.GONE);
            vpDevice.setVisibility(View.VISIBLE);
            vpDevice.setSaveEnabled(false);
            vpDevice.setSaveFromParentEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前mesh信息并切换
     */
    private void connectMesh() {
        // Fetches the current mesh from the SDK and switches to it. Errors are only logged. It is
        // called after a home switch, 3 s after initData, and on each refresh.
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                MeshStorage meshStorage = (MeshStorage) o;
                LogUtils.debug(tag, "onSuccess() called with: meshStorage = [" + new Gson().toJson(meshStorage) + "]");
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
                LogUtils.debug(tag, "autoConnect() called with switchMesh");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.error(tag, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");

            }
        });
    }

    private void showHomeSwitchDialog() {
        // A new dialog is built from AppHelper's current home list each time, so it reflects the
        // latest cache.
        homeSwitchDialog = new FamilyDialog(context, AppHelper.buildHomeBeanList());
        // 切换家庭
        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                homeSwitchDialog.dismiss();
                HomeBean homeBean = (HomeBean) adapter.getItem(position);
                if (homeBean == null) return;
                // Computed before the switch. If the chosen home is already current, the pager
                // keeps its page; otherwise it returns to page 0 after the switch.
                boolean hasCurrent = homeBean.getHomeModel().getHomeId() == SYSdk.getCacheInstance().getCurrentHomeId();

                showProgress(R.string.home_switch_home_ing);
                // From here until finishSwitch or onError, the background handler and the runnable
                // refuse home-list queries.
                isChangeHomeNow.set(true);
                LogUtils.debug(tag, "switchHome() called start");

                SYSdk.getHomeInstance().switchHome(homeBean.getHomeModel().getHomeId(), new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Updated before the list reload, so the stale-result check in
                        // onEventBackThread accepts data for the new home.
                        currentHomeId = homeBean.getHomeModel().getHomeId();
                        onHomeSwitched(homeBean.getHomeModel());
                        if (!hasCurrent) {
                            vpDevice.setCurrentItem(0);
                        }
                        // finishSwitch runs on both success and error, so the flag is always
                        // cleared and the progress dialog always dismissed once the reload
                        // answers.
                        SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {

                                List<HomeModel> homeModels = (List<HomeModel>) o;
                                LogUtils.info(tag, new StringBuilder().append("deviceList:").append(SYSdk.getCacheInstance().getDeviceList().size()).append("homeModels:").append(homeModels).toString());
                                finishSwitch();

                            }

                            @Override
                            public void onError(String code, String msg) {
                                AppHelper.processNetworkError2(code, msg);
                                finishSwitch();
                            }
                        });
                        // Camera and firmware-update state are reset and requested again for the
                        // new home. These calls run without waiting for the list reload.
                        CameraManager2.getInstance().setDeviceListReady(false);
                        CameraManager2.getInstance().initOblatixCameraSdk(true);
                        DeviceUpdateManager.getInstance().clearUpdateInfo();
                        DeviceUpdateManager.getInstance().checkUpdate();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        isChangeHomeNow.set(false);
                        AppHelper.processNetworkError2(code, msg);
                    }

                    // Posts the two refresh events before clearing isChangeHomeNow.
                    private void finishSwitch() {
                        EventBus.getDefault().post(createColorHolder(10006));
                        EventBus.getDefault().post(createColorHolder(22222));
                        isChangeHomeNow.set(false);
                        LogUtils.debug(tag, "switchHome() called end");
                        dismissProgress();
                    }
                });

            }
        };
        // 家庭管理
        View.OnClickListener addHomeClick = view -> {
            homeSwitchDialog.dismiss();
            openActivity(HomeManagerActivity.class);
        };
        homeSwitchDialog.setOnItemClickListener(onItemClickListener);
        homeSwitchDialog.setOnClickListener(addHomeClick);
        homeSwitchDialog.show();
    }

    private void openDeviceSortPage() {
        DeviceListFragment fragment = mCurrentFragment;
        // Refused with a toast while the current page is in menu mode.
        if (fragment != null && fragment.isMenuMode()) {
            CommonUtils.showToast(R.string.home_page_exit_edit_mode);
            return;
        }
        openActivity(DeviceSortActivity2.class);
    }

    private void openRoomManagerPage() {
        LogUtils.info(tag, "iv_room_menu onClick");
        // Requires a network connection, then applies the same menu-mode guard as
        // openDeviceSortPage.
        if (!isNetworkAvailable(getContext())) return;
        DeviceListFragment fragment = mCurrentFragment;
        if (fragment != null && fragment.isMenuMode()) {
            CommonUtils.showToast(R.string.home_page_exit_edit_mode);
            return;
        }
        openActivity(RoomManagerActivity.class);
    }


    /**
     * Assumes the TabLayout's first child is the LinearLayout strip that holds the tab views; the
     * cast throws otherwise. showMenu passes false and hideMenu passes true.
     */
    public void setTabsClickable(boolean clickable) {
        LinearLayout mTabStrip = (LinearLayout) tabRoom.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(clickable);
            }
        }
    }

    /**
     * 刷新家庭列表
     *
     * @param event 才更新事件（刷新）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // The cases that return handle a single widget. Codes 10006 and 22224 to 22226 break out
        // to the full rebuild below, and every other code is ignored.
        int what = event.what;
        switch (what) {
            case 22022: {
                try {
                    // Scene models are synced before they are read, so the grid shows the synced
                    // list.
                    HomeAutoHelper.getInstance().sync2();
                    refreshAutoUi(HomeAutoHelper.getInstance().getModels());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            case 22031: {
                tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
            }
            return;
            case 22032: {
                // 未读消息图标更新
                try {
                    MessageInfoResult messageInfo = (MessageInfoResult) event.object;
                    if (messageInfo != null && ivMsg != null) {
                        // Zero unread messages shows the empty icon; any other count shows the
                        // unread icon.
                        if (messageInfo.getUnReadMessageNum() == 0) {
                            ivMsg.setImageResource(R.mipmap.ic_no_message);
                        } else {
                            ivMsg.setImageResource(R.mipmap.ic_have_message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            case 22033: {
                refreshAutoUi(HomeAutoHelper.getInstance().getModels());
            }
            return;
            // Applies the switched home's UI locally and then requests the home list. The
            // request's source lacks the StateHelper marker, so it takes the normal throttled
            // path.
            case 22227: {
                try {
                    HomeModel homeModel = (HomeModel) event.object;
                    onHomeSwitched(homeModel);
                    EventMessage requestEvent = createColorHolder(20000);
                    requestEvent.source = "REQUEST_HOME_LIST HomeFragment # SY_HOME_NEED_SWITCH";
                    EventBus.getDefault().post(requestEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
            case 10006:
            case 22224:
            case 22225:
            case 22226:
                break;
            default:
                return;
        }
        // The full rebuild runs everything below in order: layout visibility, wallpaper, home
        // name, pager page limit, room pages, and a clamp on the current page.
        showRoomAndAutoLayout();
        if (mRefreshLayout != null) {
            AppHelper.isFeatureW();
            mRefreshLayout.setBackgroundResource(AppHelper.getHomeWallpaperResId());
        }

        if (SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()) != null) {
            tvHomeName.setText(SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId()).getHomeName());
        }
        // 刷新viewpager的显示
        int pageLimit = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId()).size() + 1;
        vpDevice.setOffscreenPageLimit(pageLimit < 3 ? 3 : pageLimit);
        List<Fragment> fragments = mAdapter.getFragments();
        List<RoomModel> roomList = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        // 房间数目不一样，或者房间对应的id不一样
        boolean isNeedUpdate = fragments.size() != roomList.size();
        if (!isNeedUpdate) {
            for (int i = 1; i < fragments.size() - 1; i++) {
                DeviceListFragment deviceListFragment = (DeviceListFragment) fragments.get(i);
                int RoomId = deviceListFragment.getRoomId();
                int roomId = roomList.get(i).getRoomId();
                if (RoomId != roomId) {
                    isNeedUpdate = true;
                    break;
                }
            }
        }
        LogUtils.debug(tag, "onEventMainThread() called with: isNeedUpdate=[" + isNeedUpdate + "]");
        mAdapter.updateRooms();
        LogUtils.debug(tag, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.getCurrentItem() = [" + vpDevice.getCurrentItem() + "] mAdapter.getFragmentCount()=" + mAdapter.getFragmentCount());
        // Keeps the pager in range after rooms shrink. For example, current item 5 with 3 pages
        // moves to item 2.
        if (vpDevice.getCurrentItem() >= mAdapter.getFragmentCount()) {
            vpDevice.setCurrentItem(mAdapter.getFragmentCount() - 1);
            LogUtils.debug(tag, "onEventMainThread() called with: DATA_LOAD_HOME vpDevice.setCurrentItem() = [" + (mAdapter.getFragmentCount() - 1) + "]");
        }
    }

    //自动栏点击
    private boolean onAutoItemClick(View view, int position) {
        // Returns true when the tap is refused and false once execution starts; the caller in
        // initViews ignores the value. Type 1 items are rejected when they have no implements.
        // Type 2 items are rejected when they are not fixed and have no models.
        HomeAutoModel itemInfo = autoHomeAdapter.getItem(position);
        if (itemInfo.modelType == 1 && (itemInfo.mWisdomModel.getWisdomImplements() == null || itemInfo.mWisdomModel.getWisdomImplements().size() == 0)) {
            LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
            CommonUtils.showToast(R.string.toast_empty_widom);
            return true;
        }
        if (itemInfo.modelType == 2 && !itemInfo.mAutoMesh.isFixed() && (itemInfo.mAutoMesh.getModelList() == null || itemInfo.mAutoMesh.getModelList().size() == 0)) {
            LogUtils.error(tag, "onItemChildClick() called 空的一键执行，不支持执行");
            CommonUtils.showToast(R.string.toast_empty_widom);
            return true;
        }

        // Refused only when there is no network connection and WiFi is also disabled.
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())
                && !WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
            CommonUtils.showToast(R.string.http_response_error1);
            return true;
        }
        AppHelper.isFeatureV();
        // Shows the item's mask, disables the item and spins its loading icon for 2500 ms. After
        // that, the item is enabled again, shows the success icon and hides the mask.
        final View itemParent = view.findViewById(R.id.item_parent);
        final View itemMask = view.findViewById(R.id.item_mask);
        itemMask.setVisibility(View.VISIBLE);
        final ImageView img = view.findViewById(R.id.item_loading);
        if (img != null) {
            img.setImageResource(R.mipmap.ic_auto_loading_white);
            RotateAnimation rotateAnimation = CommonUtils.createSingleRotation(2500);
            setItemEnabled(itemParent, false);
            img.startAnimation(rotateAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        setItemEnabled(itemParent, true);
                        AppHelper.isFeatureV();
                        img.setImageResource(R.mipmap.ic_auto_loading_succeed_white);
                        if (itemMask != null) {
                            itemMask.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 2500);
        }

        // Touch feedback plays first. Type 1 items then run through the SDK's wisdom executor and
        // type 2 items through the Bluetooth helper with the mesh scene id. Other types get only
        // the feedback.
        SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
        if (itemInfo.modelType == 1) {
            SYSdk.getWisdomInstance().executeWisdom(itemInfo.mWisdomModel);
        } else if (itemInfo.modelType == 2) {
            BleDeviceHelper.getInstance().controlSceneShowDialog2(0, itemInfo.mAutoMesh.getId(), new EmptyResultCallBack());
        }
        return false;
    }

    private void setItemEnabled(View itemParent, boolean enable) {
        LogUtils.debug(tag, "setEnable() called with: itemParent = [" + itemParent + "], enable = [" + enable + "]");
        itemParent.setEnabled(enable);
    }

    private void onHomeSwitched(HomeModel homeModel) {
        // Order matters: the name is set first, the scene models are loaded before the grid
        // refreshes, and the scene and mesh lists are fetched. Event 21003 is posted with object
        // 5000 and flag true before the mesh switch starts.
        tvHomeName.setText(homeModel.getHomeName());
        LogUtils.info(tag, new StringBuilder("切换家庭后设置默认家庭：").append(SYSdk.getCacheInstance().getCurrentHomeId()).toString());
        HomeAutoHelper.getInstance().load();
        refreshAutoUi(HomeAutoHelper.getInstance().getModels());
        AppHelper.fetchWisdomList(null, false);
        MeshSceneManager.getInstance().loadMeshList();
        MeshSceneManager.getInstance().syncMeshWisdomList();
        EventMessage switchedEvent = createColorHolder(21003);
        switchedEvent.object = 5000;
        switchedEvent.flag = true;
        switchedEvent.message = "";
        EventBus.getDefault().post(switchedEvent);
        connectMesh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceEvent event) {
        // 80003 carries the scene list, which is stored in WisdomDataManager before syncing. 80005
        // only resyncs from data already held.
        if (event.getWhat() == 80003) {
            List list = (List) event.getObject();
            WisdomDataManager.getInstance().setWisdomList(list);
            HomeAutoHelper.getInstance().sync2();
            refreshAutoUi(HomeAutoHelper.getInstance().getModels());
        } else if (event.getWhat() == 80005) {
            HomeAutoHelper.getInstance().sync2();
            refreshAutoUi(HomeAutoHelper.getInstance().getModels());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnlineEvent event) {
        if (event.getWhat() == 80001) {
            // The event object's string must hold an integer; otherwise Integer.parseInt throws
            // NumberFormatException.
            int wallpaper = Integer.parseInt(event.getObject().toString());
            if (mRefreshLayout != null) {
                AppHelper.isFeatureW();
                mRefreshLayout.setBackgroundResource(AppHelper.getWallpaperResId(wallpaper));
            }
        }
    }

    /**
     * 界面初始化相关
     */
    @Override
    protected void initViews() {
        //监听AppBar展开收起滑动变化
        mAblBar.addOnOffsetChangedListener(new HomeAppBarListener(this));
        // autoHomeAdapter is created in initData, so initData must run before this method or the
        // listener registrations below throw NullPointerException.
        mRefreshLayout.setOnRefreshListener(this);
        //设定ViewPager页切换监听
        vpDevice.registerOnPageChangeCallback(new HomePageChangeListener(this));
        autoHomeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.item_parent) {
                    //模式点击需要避免快速点击带来多次执行
                    if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
                        LogUtils.debug(tag, "onItemChildClick() called with: 快速点击情景过滤");
                        return;
                    }
                    if (mToolbar.getVisibility() == View.INVISIBLE) return;
                    onAutoItemClick(view, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        autoHomeAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            try {
                if (view.getId() == R.id.item_parent) {
                    LogUtils.debug(tag, "onItemLongClick() called with: adapter = [" + adapter + "], view = [" + view + "], position = [" + position + "]");
                    // A long press asks for confirmation. The adapter and position go to
                    // HomeAutoClickListener along with this page.
                    new DeleteConfirmDialog(getHostActivity(),
                            getString(R.string.dialog_msg_cancel_quick),
                            new HomeAutoClickListener(this, adapter, position)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // Resets the value stored under home_current_rid to 0 each time the views are initialised.
        SPUtil.put(App.getInstance(), "home_current_rid", 0);
    }

    /**
     * Only logs the current home id and each home in AppHelper's list; no state is changed.
     */
    private void initVariables() {
        List<HomeModel> list = AppHelper.getHomeList3();
        LogUtils.info(tag, new StringBuilder("initVariables homeModel=").append(SYSdk.getCacheInstance().getCurrentHomeId()).toString());
        for (int i = 0; i < list.size(); i++) {
            LogUtils.info(tag, new StringBuilder("initVariables homeModel=").append(list.get(i)).toString());
        }
    }

    @Override
    protected void initData() {

        // Registration comes first, so the events posted later in this method, including the final
        // 10006, reach this object's subscribers.
        registerEventBus2();
        initVariables();

        try {
            mAdapter = new RoomFragmentAdapter(getHostActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpDevice.setAdapter(mAdapter);
        // A starting value; each cache-driven rebuild replaces it with the room-based limit.
        vpDevice.setOffscreenPageLimit(4);
        //保持房间页切换同步
        new TabLayoutMediator(tabRoom, vpDevice, true, new HomeTabTitleListener(this)).attach();
        tabRoom.clearFocus();
        tabRoom.setTabIndicatorFullWidth(false);
        tabRoom.setSelectedTabIndicatorColor(AppHelper.getColor2(R.color.text_black));

        autoHomeAdapter = new AutoHomeAdapter(R.layout.item_home_auto, 0, new ArrayList<>());
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvAuto.setAdapter(autoHomeAdapter);
        // MainActivity asks for the scene list as it resumes, before its pager creates this page,
        // so the answer (DeviceEvent 80003) can come before this page listens: ask once it does.
        AppHelper.fetchWisdomList(null, false);
        try {
            // Page 0 is taken as the current page until something else sets mCurrentFragment.
            // Failures are printed and leave it null.
            mCurrentFragment = (DeviceListFragment) mAdapter.getItem(0);
            currentRoomId = mCurrentFragment.getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog stays up until either callback in initHomeDataList2 dismisses it.
        showProgress(App.getInstance().getString(R.string.loading));
        initHomeDataList2();

        // Fills the layout, name and wallpaper from cached data right away, before the network
        // answer arrives.
        showRoomAndAutoLayout();
        TextView textView = this.tvHomeName;
        HomeModel home = SYSdk.getCacheInstance().getHomeForId(SYSdk.getCacheInstance().getCurrentHomeId());
        String homeName = home != null ? home.getHomeName() : "";
        textView.setText(homeName);
        mRefreshLayout.setBackgroundResource(AppHelper.getHomeWallpaperResId());
        // The mesh switch is delayed 3 s after setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectMesh();
            }
        }, 3000);
        //设置自定义内置颜色
        mIvRoomMenu.setColorFilter(getResources().getColor(R.color.black));
        // Triggers an immediate rebuild of the room pages from the cache; the subscriber
        // registered above receives it.
        EventBus.getDefault().post(createColorHolder(10006));
    }

    /**
     * 删除选中设备
     */
    public void deleteDevice() {
        // Falls back to looking the page up by its tag when mCurrentFragment is null. The error
        // line is logged in that branch even when the lookup succeeds.
        if (mCurrentFragment != null) {
            mCurrentFragment.deleteSelected();
        } else {
            mCurrentFragment = getCurrentFragment3();
            if (mCurrentFragment != null) {
                LogUtils.error(tag, new StringBuilder("onMenuDelete时重新getCurrentFragment，mCurrentFragment=").append(mCurrentFragment).toString());
                mCurrentFragment.deleteSelected();
            }
            LogUtils.error(tag, "deleteDevice时mCurrentFragment==null" + this);
        }

    }

    /**
     * For example, container id 10 and item id 3 give "android:switcher:10:3".
     */
    public String getSwitcherTag(int containerViewId, long id) {
        return "android:switcher:" + containerViewId + ":" + id;
    }

    public DeviceListFragment getCurrentFragment3() {
        try {
            // Looks up the page by tag in the host activity's fragment manager. On a miss, it logs
            // every fragment tag and returns null. Any exception, such as a missing host activity,
            // also returns null.
            FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
            // The adapter's long item id is narrowed to int before it goes into the tag.
            int currentItemId = (int) mAdapter.getItemId(vpDevice.getCurrentItem());
            String currentTag = getSwitcherTag(vpDevice.getId(), currentItemId);
            DeviceListFragment current = (DeviceListFragment) fragmentManager.findFragmentByTag(currentTag);
            if (current == null) {
                LogUtils.error(tag, "getCurrentFragment: 时current = null rid=[" + currentItemId + "] vpDevice.getId()=[" + vpDevice.getId() + "]");
                List<Fragment> fragList = fragmentManager.getFragments();
                for (int i = 0; i < fragList.size(); i++) {
                    String fragTag = fragList.get(i).getTag();
                    LogUtils.debug(tag, "getCurrentFragment() called currentTag=[" + currentTag + "] i=" + i + "tag=" + fragTag);
                }
            }
            return current;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(tag, "getCurrentFragment: 时发生异常");
            return null;
        }
    }

    public ViewPager2 getViewPager() {
        return vpDevice;
    }

    /**
     * Reverses showMenu: refresh, toolbar, tab clicks and paging are restored. If no current page
     * can be found, QueryEvent 80001 is posted instead of calling the page's hideMenu.
     */
    public void hideMenu() {
        try {
            mRefreshLayout.setEnableRefresh(true);
            mToolbar.setVisibility(View.VISIBLE);
            setTabsClickable(true);
            if (vpDevice != null) {
                vpDevice.setUserInputEnabled(true);
            } else {
                LogUtils.error(tag, "vpDevice==null" + this);
            }
            if (mCurrentFragment != null) {
                mCurrentFragment.hideMenu();
            } else {
                mCurrentFragment = getCurrentFragment3();
                if (mCurrentFragment != null) {
                    LogUtils.error(tag, "hideMenu时mCurrentFragment==null 时重新getCurrentFragment，mCurrentFragment=" + mCurrentFragment);
                    mCurrentFragment.hideMenu();
                } else {
                    EventBus.getDefault().post(new QueryEvent(80001));
                }
                LogUtils.error(tag, "hideMenu时mCurrentFragment==null" + this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动设备
     */
    public void onMenuMove() {
        // Same fallback as deleteDevice, but it asks the page to move its selected devices.
        if (mCurrentFragment != null) {
            mCurrentFragment.moveSelected();
        } else {
            mCurrentFragment = getCurrentFragment3();
            if (mCurrentFragment != null) {
                LogUtils.error(tag, new StringBuilder("onMenuMove 时重新getCurrentFragment，mCurrentFragment=").append(mCurrentFragment).toString());
                mCurrentFragment.moveSelected();
            }
            LogUtils.error(tag, "onMenuMove时mCurrentFragment==null" + this);
        }

    }

    /**
     * 批量删除及批量移动功能按钮
     */
    public void showMenu() {
        // Entering edit mode locks paging, tab clicks and pull-to-refresh, and hides the toolbar,
        // which the click handlers read as the edit-mode flag.
        try {
            vpDevice.setUserInputEnabled(false);
            setTabsClickable(false);
            mRefreshLayout.setEnableRefresh(false);
            mToolbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call posts a new NetworkTipRunnable without removing earlier ones, so several checks
     * can be pending at once.
     */
    void postNetworkStateCheck(int delay) {
        handler.postDelayed(new NetworkTipRunnable(this), delay);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        // The layout is inflated without attaching; the unbinder returned by bind is kept for
        // onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_home4, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The cached user is read only to be logged.
        UserModel userModel = SYSdk.getCacheInstance().getUser();
        LogUtils.debug(tag, "initView() called with:" + ", userModel = [" + userModel + "]");
        return rootView;
    }

    //自动编辑
    @OnClick(R.id.rl_auto_edit)
    public void onViewClicked() {
        // Requires a network connection. The dialog is kept in alertDialog so that onDestroy can
        // dismiss it.
        if (!isNetworkAvailable(getContext())) return;
        try {
            Context context = getContext();
            alertDialog = new AlertAutoCenterDialog(context);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        LogUtils.debug(tag, "onRefresh() called with: refreshLayout = [" + refreshLayout + "]");
        // Leaves edit mode on the current page before reloading.
        if (mCurrentFragment != null) {
            mCurrentFragment.hideMenu();
        }
        SYSdk.getSigMeshInstance().autoConnect(false);
        LogUtils.debug(tag, "autoConnect() called with onRefresh");
        // Clearing the flag here lets the home-list request below pass the switching check; it can
        // still be deferred by the time throttles.
        isChangeHomeNow.set(false);
        EventBus.getDefault().post(createColorHolder(22007));
        EventMessage requestEvent = createColorHolder(20000);
        requestEvent.source = "REQUEST_HOME_LIST HomeFragment # onRefresh";
        EventBus.getDefault().post(requestEvent);

        EventMessage messageEvent = createColorHolder(22301);
        messageEvent.source = "MESSAGE_NEED_UPDATE HomeFragment # onRefresh";
        EventBus.getDefault().post(messageEvent);
        AppHelper.fetchWisdomList(null, false);
        //本地mesh灯的一键执行
        MeshSceneManager.getInstance().syncMeshWisdomList();
        connectMesh();
        // refreshLayout.finishRefresh() is called on a fixed 3000 ms timer, whether or not the requests here
        // have returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        }, 3000);
        // The MQTT connection is reset only when the SDK reports it down.
        if (!SYSdk.getResourceManager().getMqttIsConnect()) {
            SYSdk.getResourceManager().resetMQTT();
        }
        // The on/off query's results are only logged.
        BleDeviceHelper.getInstance().getOnOff2(0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                LogUtils.debug(tag, "onSuccess() called with: o = [" + o + "]");
            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.debug(tag, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }
        });
        CameraManager2.getInstance().refreshDeviceList();
        DeviceUpdateManager.getInstance().checkUpdate();
    }

    /**
     * 更新自动的ui界面
     *
     * @param autoModelList
     */

    private void refreshAutoUi(List<HomeAutoModel> autoModelList) {
        // The adapter always gets the full list. The first three items are copied only to test for
        // emptiness. For example, 5 models give 3 copied items, 5 adapter items and a visible edit
        // entry.
        LogUtils.debug(tag, "refreshAutoUiLayout() called with: infoList = [" + autoModelList + "]");
        List<HomeAutoModel> smallInfoList = new ArrayList<>();
        for (int i = 0; i < autoModelList.size(); i++) {
            // 最多取前3个
            if (i < 3) {
                smallInfoList.add(autoModelList.get(i));
            }
        }
        autoHomeAdapter.setNewData(autoModelList);

        if (smallInfoList.size() == 0) {
            mRlAuto.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlRoom.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(getHostActivity(), 15);
            mRlRoom.setLayoutParams(params);
        } else {
            mRlAutoEdit.setVisibility(autoModelList.size() >= 4 ? View.VISIBLE : View.GONE);
            mRlAuto.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlRoom.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(getHostActivity(), 0);
            mRlRoom.setLayoutParams(params);
        }
    }

    /**
     * 添加mesh类型的wisdom
     */
    void addMeshWisdom2(AutoMesh autoMesh) {
        // The scene is marked as not shown on the home page before it is added. On success the
        // grid is resynced; errors go to the shared network-error handler.
        autoMesh.setHomeShow(false);
        SYSdk.getWisdomInstance().addMeshWisdom(autoMesh, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                HomeAutoHelper.getInstance().sync2();
                refreshAutoUi(HomeAutoHelper.getInstance().getModels());
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    /**
     * 更新一键操作到首页显示
     *
     * @param wisdomName
     * @param wisdomId
     */
    void updateWisdomHomePage(String wisdomName, long wisdomId) {
        // Sets the scene's home-page flag to 0 on the server, then mirrors it in WisdomDataManager
        // and resyncs the grid. If the id is not found locally, the resulting exception is
        // printed.
        SYSdk.getWisdomInstance().updateWisdomSupportHomePage(wisdomId, wisdomName, 0, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                try {
                    WisdomDataManager.getInstance().getWisdomById(wisdomId).getWisdom().setSupportHomePage(0);
                    HomeAutoHelper.getInstance().sync2();
                    refreshAutoUi(HomeAutoHelper.getInstance().getModels());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    public void dispatchVisibility(boolean isVisible) {
        // Forwards visibility to the current page only; nothing happens while it is null.
        if (mCurrentFragment != null) {
            mCurrentFragment.dispatchVisibility(isVisible);
        }
    }
}
