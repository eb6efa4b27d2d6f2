/*
 * Shows a device's name as the title, above a paged list of log items loaded through the
 * LogManager singleton, with pull-to-refresh and load-more gestures. initData2 sets the layout,
 * binds the views, looks up curDevice by deviceId and initialises LogManager. initViews depends on
 * all of that: it wires the refresh layout and adapter, sets the title and requests the first
 * page. Every successful response replaces the adapter's list and turns load-more on or off
 * according to LogManager.hasNextPage(). LogManager is de-initialised in onDestroy.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.LogManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.view.adpter.LogAdapter;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class DoorLockActivity extends BaseDeviceActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Cached lookup of deviceId from DeviceDataManager; onDeviceStatusChanged reads its name, so
     * it must be set first.
     */
    com.dradafen.iot.data.model.DeviceModel curDevice;

    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.rv_log)
    RecyclerView rvLog;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Created with an empty list in initViews; each load later replaces that list.
     */
    LogAdapter logAdapter;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // decor view and fails on any missing id.
        setContentView(R.layout.activity_door_lock);
        ButterKnife.bind(this);
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
        bindBackButton();
        // Paired with deInit in onDestroy.
        LogManager.getInstance().init();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // The activity itself handles both the refresh and the load-more callbacks.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        logAdapter = new LogAdapter((new ArrayList<ItemBean>()));
        rvLog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvLog.getItemAnimator()).setSupportsChangeAnimations(false);
        rvLog.setAdapter(logAdapter);
        // The empty layout appears whenever the adapter's list is empty, for example before the
        // first page arrives.
        logAdapter.setEmptyView(R.layout.empty_device_log, rvLog);
        // The title comes from the curDevice found in initData2; refreshDeviceView then looks the
        // device up again.
        onDeviceStatusChanged();
        refreshDeviceView();
        loadData();
    }

    protected void loadData() {
        // The third argument is 1 here and in onRefresh, and 2 in onLoadMore; lastkey is not used
        // by any of the callbacks.
        LogManager.getInstance().loadData(this, deviceId, 1, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable t, List<ItemBean> data, String lastkey) {
                if (t == null) {
                    logAdapter.setNewData(data);
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                } else {
                    // Only a failure of this first load shows a toast, and that toast is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(DoorLockActivity.this, getString(R.string.global_tip_network_error));
                        }
                    });

                }
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // setNewData replaces the adapter's list rather than appending to it, so the screen shows
        // exactly the list LogManager returns for this request.
        LogManager.getInstance().loadData(this, deviceId, 2, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable t, List<ItemBean> data, String lastkey) {
                // The load-more indicator is stopped before the error check, so it also stops on
                // failure; failures here show no message.
                mRefreshLayout.finishLoadMore();
                if (t == null) {
                    logAdapter.setNewData(data);
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                }
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        LogManager.getInstance().loadData(this, deviceId, 1, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable t, List<ItemBean> data, String lastkey) {
                // As with load-more, the refresh indicator stops whether or not the request
                // failed.
                mRefreshLayout.finishRefresh();
                if (t == null) {
                    logAdapter.setNewData(data);
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                }
            }
        });
    }

    @Override
    protected void refreshDeviceView() {
        // Only the cached model is updated; the title changes only when onDeviceStatusChanged
        // runs.
        curDevice = DeviceDataManager.getInstance().getDeviceForId(deviceId);
    }

    @Override
    protected void onDeviceStatusChanged() {
        tbTitle.setText(curDevice.getDeviceName());
    }

    @Override
    protected void onDeviceAvailable() {

    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @OnClick(R.id.tb_setting)
    public void onViewClicked(View view) {
        // Only tb_setting is handled; any other id falls into the empty default.
        switch (view.getId()) {
            case R.id.tb_setting:
                // Opens the settings screen and passes it this deviceId.
                openPageWithCode(SettingActivity.class, deviceId);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and matches the init call in initData2.
        LogManager.getInstance().deInit();
    }
}
