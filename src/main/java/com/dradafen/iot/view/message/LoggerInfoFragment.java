/*
 * Pages through log records in a pull-to-refresh list, with the first page also cached per user
 * and language for offline display. initData builds the adapter and listeners, starts a refresh
 * and then reads the cache. Refresh, load-more and a matching EventBus event all go through
 * dispatchVisibility, which requests one 20-item page and updates the shared page counter, the
 * adapter and the two flags. The view binding clears refreshLayout on destroy, which the callbacks
 * check before touching the UI.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.LoggerResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoggerInfoFragment extends BaseEventActivity {

    /**
     * Groups records by date into header and item rows; see LoggerListAdapter.
     */
    LoggerListAdapter adapter;
    RecyclerView mRvMsg;
    SmartRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * Next page index to request; it is reset to 0 on refresh and advanced after each successful
     * response that reports more pages.
     */
    private int page = 0;
    /**
     * Set after the first successful response is written to the cache, so only that one response
     * is ever stored.
     */
    private boolean cached = false;// 已缓存到本地
    /**
     * False until the first successful response, which always replaces the adapter data, even for
     * a load-more request.
     */
    private boolean dataLoaded = false;// 是否首次请求完网络加载数据
    /**
     * Set in createView and released in onDestroyView.
     */
    protected Unbinder unbinder;

    /**
     * The key joins the result class name, the current user id and the app language, so each user
     * and language has its own cached copy.
     */
    private String getCacheKey() {
        return LoggerResult.class.getSimpleName() + SYSdk.getCacheInstance().getUserId() + LanguageUtils.getLanguage(App.getInstance());
    }

    @Override
    protected void initData() {
        adapter = new LoggerListAdapter(new ArrayList<>());
        mRvMsg.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRvMsg.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more keeps the current page counter and appends; refresh resets to page 0 and
        // replaces.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                dispatchVisibility(false);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                dispatchVisibility(true);
            }
        });
        // Inflated against the RecyclerView's parent without attaching; it is handed to the
        // adapter only after a response succeeds.
        emptyView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRvMsg.getParent(), false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.user_message_page_no_message);
        // The first network request is issued before the cached copy is read below.
        dispatchVisibility(true);

        try { // 先从本地读取离线信息
            // A failed read or cast is only printed, leaving the list empty until the network
            // responds.
            LoggerResult loggerInfo = (LoggerResult) androidx.constraintlayout.motion.widget.CommonUtils.getCache(getCacheKey(), LoggerResult.class);
            if (loggerInfo != null) {
                adapter.setData(loggerInfo.getDataList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus registration happens on each view creation, before the base class builds the
        // view.
        registerEventBus2();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is the one returned by ButterKnife.bind in createView; unbinding nulls
        // mRvMsg and refreshLayout.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.debug(tag, this + "onEventMainThread() called with: event = [" + event + "] ");
        if (event == null) return;
        // Only an event whose what equals 22301 triggers a reload from page 0; all other events
        // are ignored.
        if (event.what == 22301) {
            dispatchVisibility(true);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        rootView = layoutInflater.inflate(R.layout.fragment_user_message, viewGroup, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void dispatchVisibility(final boolean isRefresh) {
        // On refresh the request restarts at page 0; on load-more it uses the counter left by the
        // last success.
        if (isRefresh) page = 0;
        SYSdk.getCommonInstance().getLoggerList(page, 20, new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                // Both calls stop the refresh and load-more indicators; the false argument marks
                // the load-more as failed.
                AppHelper.processNetworkError2(code, message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(Object result) {
                LoggerResult loggerInfo = (LoggerResult) result;
                // A null refreshLayout means the view was unbound, so the response is dropped
                // without updating the UI.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    adapter.setEmptyView(emptyView);
                    // With totalPage 2, the request for page 0 gives 2 <= 0 false, so page becomes
                    // 1; page 1 becomes 2; the request for page 2 gives 2 <= 2, which turns
                    // load-more off.
                    if (loggerInfo.getTotalPage() <= page) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                        page++;
                    }
                    if (!dataLoaded) {
                        dataLoaded = true;
                        adapter.setData(loggerInfo.getDataList());
                    } else if (isRefresh) {
                        adapter.setData(loggerInfo.getDataList());
                    } else {
                        adapter.appendData(loggerInfo.getDataList());
                    }
                    if (!cached) {
                        androidx.constraintlayout.motion.widget.CommonUtils.putCache(getCacheKey(), loggerInfo);
                        cached = true;
                    }
                }
            }
        });
    }

}
