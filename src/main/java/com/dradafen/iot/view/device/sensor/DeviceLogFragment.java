/*
 * Shows the host device's log entries in a list with pull-to-refresh and load-more, with
 * LogManager doing the fetching. createView calls LogManager.init and onDestroyView calls deInit,
 * so the shared manager is set up only while this view exists. The first load and refresh pass 1
 * to loadData and load-more passes 2; each success replaces the adapter's rows with the returned
 * list and allows load-more only while hasNextPage is true. On failure the spinners are stopped
 * and the rows already shown are kept.
 */
package com.dradafen.iot.view.device.sensor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.LogManager;
import com.dradafen.iot.view.adpter.LogAdapter;
import com.dradafen.iot.view.base.BaseDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceLogFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_log)
    RecyclerView rvLog;

    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private LogAdapter logAdapter;
    /**
     * Read once in initData from the host BaseDeviceActivity and reused by every request.
     */
    private int curDeviceId;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_device_log, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs before initData, so LogManager is ready for the first loadData.
        LogManager.getInstance().init();
        return rootView;
    }

    @Override
    protected void initData() {
        curDeviceId = ((BaseDeviceActivity) getActivity()).deviceId;
        logAdapter = new LogAdapter(new ArrayList<>());
        rvLog.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvLog.getItemAnimator()).setSupportsChangeAnimations(false);
        rvLog.setAdapter(logAdapter);
        logAdapter.setEmptyView(R.layout.empty_device_log, rvLog);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The first load is not started from the refresh layout, so there is no spinner to finish
        // in its callback.
        loadData();
    }

    @Override
    protected void initViews() {

    }

    protected void loadData() {
        LogManager.getInstance().loadData(getContext(), curDeviceId, 1, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable throwable, List<ItemBean> logInfoList, String msg) {
                if (throwable == null) {
                    logAdapter.setNewData(logInfoList);
                    // Load-more stays available only while LogManager reports another page.
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogManager.getInstance().loadData(getContext(), curDeviceId, 2, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable throwable, List<ItemBean> logInfoList, String msg) {
                // Finished before the result check so the spinner stops on failure too.
                mRefreshLayout.finishLoadMore();
                if (throwable == null) {
                    // setNewData replaces every row with the returned list instead of appending to
                    // it.
                    logAdapter.setNewData(logInfoList);
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogManager.getInstance().loadData(getContext(), curDeviceId, 1, new LogManager.LogRequestCallback() {
            @Override
            public void callback(Throwable throwable, List<ItemBean> logInfoList, String msg) {
                // Stops the pull-to-refresh spinner whatever the outcome.
                mRefreshLayout.finishRefresh();
                if (throwable == null) {
                    logAdapter.setNewData(logInfoList);
                    mRefreshLayout.setEnableLoadMore(LogManager.getInstance().hasNextPage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // deInit runs before the bindings are released, pairing with init in createView.
        LogManager.getInstance().deInit();
        unbinder.unbind();
    }

}
