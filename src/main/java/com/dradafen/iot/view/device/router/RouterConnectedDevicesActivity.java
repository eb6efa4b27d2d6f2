/*
 * Shows the devices attached to a router in three grouped sections and keeps them current.
 * initViews builds an adapter with three empty group headers, shows the last list cached for this
 * control model if there is one, and then calls showOfflineDialog. showOfflineDialog fetches the
 * list from the router, caches the raw JSON and redraws. showConnectDevices sorts each device into
 * a group and swaps fresh data into the adapter on the UI thread. Row taps open a details page,
 * and the allow-connect control goes through AllowConnectClickListener, whose success path calls
 * showOfflineDialog again.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.view.device.router.adapter.ConnectedDeviceAdapter;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceList;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceTitle;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RouterConnectedDevicesActivity extends BaseRouterActivity {
    /**
     * Set by RouterConnectedDevicesActivity_ViewBinding when ButterKnife.bind runs in initData2.
     */
    RecyclerView mRv;
    /**
     * Package-visible so that RemoveItemRunnable can remove a row after a device is allowed to
     * connect.
     */
    ConnectedDeviceAdapter connectedAdapter;

    /**
     * Builds three ConnectDeviceTitle headers with group ids 0, 1 and 2, each holding an empty,
     * mutable sub-item list; findGroup later looks them up by that id.
     */
    private List<MultiItemEntity> createTitleItems() {
        List<MultiItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ConnectDeviceTitle item = new ConnectDeviceTitle();
            item.setSubItems(new ArrayList<>());
            item.setGroupId(i);
            datas.add(item);
        }
        return datas;
    }

    /**
     * Requests the device list for the control model, passing 0 and "", and redraws it. It is
     * called at start-up, when loading is cancelled, on action 80004 and after a device is allowed
     * to connect.
     */
    final void showOfflineDialog() {
        RouteCommands.getDeviceList(controlModel.getControlModelId(), 0, "", new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed request leaves the shown list and the cache unchanged.
                AppHelper.processNetworkError2(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object o) {
                // A response that is not a JSON string, fails to parse or holds no list is caught
                // below and only printed, so the previous data stays on screen.
                String content = (String) o;
                try {
                    LogUtils.debug(tag, "onSuccess() called with: content = [" + content + "]");
                    Type deviceRequestBeanType = new TypeToken<ConnectDeviceList>() {
                    }.getType();
                    ConnectDeviceList connectDeviceList = (ConnectDeviceList) new Gson().fromJson(content, deviceRequestBeanType);
                    // The raw JSON goes to CommonUtils.putCache under the key "ConnectDeviceBean" plus the
                    // control model id. initViews passes the same key on start-up.
                    CommonUtils.putCache(ConnectDeviceBean.class.getSimpleName() + controlModel.getControlModelId(), content);
                    List<ConnectDeviceBean> connectDevices = connectDeviceList.getConnectDevices();
                    showConnectDevices(connectDevices);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    @Override
    protected void refreshGroupState() {
        // Exceptions from processDeviceStateInform are printed and swallowed, so a bad state
        // update does not end the activity.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        showOfflineDialog();
    }

    @Override
    protected void reloadModelDelayed(int action) {
        if (action == 80004) {
            showOfflineDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The control model is released only after the base class has run its own teardown.
        controlModel.destroy();
    }

    @Override
    protected void initListeners() {
        connectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.debug(tag, "onItemClick() called with: item = [" + adapter.getItem(position) + "], position = [" + position + "]");
                Object item = adapter.getItem(position);
                // Only device rows open details; a tap on a group header does nothing.
                if (item instanceof ConnectDeviceBean) {
                    ConnectDeviceBean childrenItem = (ConnectDeviceBean) item;
                    // Blacklisted devices, marked by blacklist == 1, never open the details page.
                    if (childrenItem.getBlacklist() == 1) {
                        return;
                    }
                    // The details page receives the control model id, control type 2 and the
                    // device MAC.
                    Intent intent = new Intent(RouterConnectedDevicesActivity.this, RouterConnectedDeviceDetailsActivity.class);
                    intent.putExtra("intentCode", controlModel.getControlModelId());
                    intent.putExtra("CONTROL_TYPE", 2);
                    intent.putExtra("DevMAC", childrenItem.getDevMac());
                    startActivity(intent);
                }

            }
        });
        connectedAdapter.setOnItemChildClickListener(new AllowConnectClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<MultiItemEntity> titleItems = createTitleItems();
        // The adapter starts with the three empty headers, so the sections exist before any data
        // arrives.
        connectedAdapter = new ConnectedDeviceAdapter(titleItems);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mRv.setAdapter(connectedAdapter);

        try {
            // Reads the cache with the same key that showOfflineDialog writes; a missing or
            // unreadable entry is skipped and the empty headers stay.
            ConnectDeviceList connectDevices = (ConnectDeviceList) CommonUtils.getCache(ConnectDeviceBean.class.getSimpleName() + controlModel.getControlModelId(), ConnectDeviceList.class);
            if (connectDevices != null && connectDevices.getConnectDevices() != null) {
                showConnectDevices(connectDevices.getConnectDevices());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The network fetch always follows, so cached data is replaced as soon as the router
        // answers.
        showOfflineDialog();
    }

    /**
     * Linear search for the header with the given group id that returns null when none matches.
     * The lists built by createTitleItems always contain ids 0 to 2.
     */
    private ConnectDeviceTitle findGroup(List<MultiItemEntity> items, int groupPosition) {
        for (int i = 0; i < items.size(); i++) {
            MultiItemEntity multiItemEntity = items.get(i);
            if (multiItemEntity instanceof ConnectDeviceTitle) {
                ConnectDeviceTitle title = (ConnectDeviceTitle) multiItemEntity;
                if (title.getGroupId() == groupPosition) {
                    return title;
                }
            }
        }
        return null;
    }

    /**
     * Online and offline changes and count-down updates need no action on this screen.
     */
    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onCountDownUpdated(CountDownModel mCountDownModel) {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_connected_devices);
        // Binding must come after setContentView, so that the view with id rv exists when it is
        // looked up.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0103));
        enableTitleBar();
        needToRefreshCountDown = false;
    }

    /**
     * Builds a new set of headers on every call instead of editing the adapter's current ones,
     * fills them, and only then swaps them in.
     */
    private void showConnectDevices(List<ConnectDeviceBean> serverDevices) {
        try {

            // group 0: online, group 1: blacklisted, group 2: offline
            List<MultiItemEntity> titleItems = createTitleItems();
            List subItems0 = findGroup(titleItems, 0).getSubItems();
            subItems0.clear();
            List subItems1 = findGroup(titleItems, 1).getSubItems();
            subItems1.clear();
            List subItems2 = findGroup(titleItems, 2).getSubItems();
            subItems2.clear();

            // Blacklisting takes priority over online state: a device with blacklist 1 and online
            // 1 goes to group 1. Otherwise online 1 gives group 0 and any other value gives group
            // 2.
            for (int i = 0; i < serverDevices.size(); i++) {
                if (serverDevices.get(i).getBlacklist() == 1) {
                    subItems1.add(serverDevices.get(i));
                } else if (serverDevices.get(i).getOnline() == 1) {
                    subItems0.add(serverDevices.get(i));
                } else {
                    subItems2.add(serverDevices.get(i));
                }
            }

            int connectSize = findGroup(titleItems, 0).getSubItems().size();
            int disconnectSize = findGroup(titleItems, 1).getSubItems().size();
            int offLineSize = findGroup(titleItems, 2).getSubItems().size();
            // Each header title is its format string filled with that group's count; for example,
            // three blacklisted devices put 3 into the group 1 title.
            findGroup(titleItems, 0).setGroupName(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.x0132), connectSize));
            findGroup(titleItems, 1).setGroupName(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.x0134), disconnectSize));
            findGroup(titleItems, 2).setGroupName(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.x0133), offLineSize));

            // The swap is posted to the UI thread because this method is also reached from the
            // network callback. setNewData replaces the adapter data with the new headers, and the
            // list is made visible.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    connectedAdapter.setNewData(titleItems);
                    mRv.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            // Any failure here, such as a null device list, is printed and leaves the shown data
            // unchanged.
            e.printStackTrace();
        }
    }
}
