/*
 * Shows a device's status history as a paged list in a pull-to-refresh layout, with an optional
 * date range and type filter. initViews sets up the adapter and refresh listeners, starts the
 * first load and meanwhile shows a cached first page for this device and language. loadRecords
 * serves refresh, load more, search and clearing the search: it resets the page on refresh, turns
 * date strings into millisecond bounds and, on success, replaces or appends rows. pageNum,
 * isSearching, searchType, startDate and endDate are shared between the dialog callbacks and
 * loadRecords.
 */
package com.dradafen.iot.view.device.sensor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertSearchConditionDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.message.StateInfoListAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.StatusInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SensorRecordActivity extends BaseActionActivity {

    TextView mTvSearch;
    RelativeLayout mRlSearch;
    ImageView mIvDelete;
    SmartRefreshLayout refreshLayout;
    RecyclerView mRv;
    StateInfoListAdapter adapter;
    private View emptyView;
    /**
     * Page to request next: reset to 0 on refresh and increased after a success that still has
     * pages left.
     */
    private int pageNum = 0;
    /**
     * Makes the cache write happen at most once per activity instance.
     */
    private boolean hasCached = false;
    /**
     * Forces the first successful response to replace the list, including cached rows shown
     * earlier.
     */
    private boolean hasLoaded2 = false;
    private boolean isSearching = false;
    /**
     * 0 means no type filter; passed to the record query as is.
     */
    private int searchType = 0;
    private String startDate;
    private String endDate;
    private int deviceId;
    /**
     * Parses the dialog's day strings with an added time part; the English locale keeps parsing
     * the same whatever the device language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
            Locale.ENGLISH);

    /**
     * Opens the filter dialog prefilled with the current filter; on confirm it stores the filter,
     * shows the banner and reloads from page 0.
     */
    public void onViewClicked() {

        new AlertSearchConditionDialog(this, searchType, startDate, endDate, (type, startDate, endDate) -> {

            LogUtils.debug(tag, "onViewClicked() called type=" + type + " startDate=" + startDate + " endDate=" + endDate);

            isSearching = true;
            searchType = type;
            // The date range is wrapped in a red font tag between two string resources, and
            // Html.fromHtml renders it.
            String dateRegion = "<font color='red'>" + startDate + "-" + endDate + "</font>";
            mTvSearch.setText(Html.fromHtml(getString(R.string.x0303) + dateRegion + getString(R.string.x0304)));

            this.startDate = startDate;
            this.endDate = endDate;
            mRlSearch.setVisibility(View.VISIBLE);
            loadRecords(true);
        }, dialog -> {
        }).show();
    }

    public void onViewClicked2() {
    }

    /**
     * Clears every filter value, hides the banner and reloads the unfiltered list from page 0.
     */
    public void onViewClicked3() {
        mRlSearch.setVisibility(View.GONE);
        isSearching = false;
        searchType = 0;
        startDate = null;
        endDate = null;
        loadRecords(true);
    }


    @Override
    protected void initViews() {

        deviceId = getIntentCode();


        adapter = new StateInfoListAdapter(new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load more asks for the next page; pull to refresh starts again from page 0.
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadRecords(false);
        });
        refreshLayout.setOnRefreshListener(layout -> {
            loadRecords(true);
        });


        // Inflated with the list's parent for layout params but not attached; the adapter shows it
        // when the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_message, (ViewGroup) mRv.getParent(), false);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.x0293);

        // The request starts before the cache is read; cached rows show right away, and the first
        // response replaces them because hasLoaded2 is still false.
        loadRecords(true);
        //加载缓存数据
        try {
            // Key is a fixed prefix plus device id plus language, the same key putCache writes.
            StatusInfo cacheStatusInfo = (StatusInfo) androidx.constraintlayout.motion.widget.CommonUtils.getCache("data_device_recode" + deviceId + LanguageUtils.getLanguage(App.getInstance()), StatusInfo.class);
            if (cacheStatusInfo != null) {
                adapter.setData(cacheStatusInfo.getDeviceStatusRecordList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needRefresh true restarts at page 0 and turns load more back on after an earlier end of
     * data.
     */
    private void loadRecords(boolean needRefresh) {
        if (needRefresh) {
            pageNum = 0;
            refreshLayout.setEnableLoadMore(true);
        }
        // A bound stays 0 when no date is set or parsing fails.
        long startTime = 0;
        long endTime = 0;
        if (startDate != null) {
            try {
                // The start day begins at 00:00:00 and the end day runs to 23:59:59, so both whole
                // days are included.
                startTime = dateFormat.parse(startDate + " 00:00:00").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (endDate != null) {
            try {
                endTime = dateFormat.parse(endDate + " 23:59:59").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        SYSdk.getDeviceInstance().getDeviceStatusRecord(deviceId, pageNum, startTime, endTime, searchType, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                // Both indicators stop, with load more marked failed.
                AppHelper.processNetworkError2(code, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(Object haoStatusInfo) {

                StatusInfo result = (StatusInfo) haoStatusInfo;


                // refreshLayout is nulled by unbind, so a response arriving after that does
                // nothing.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                    adapter.setEmptyView(emptyView);
                    // The empty message differs for a filtered search and the plain list.
                    if (isSearching) {
                        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.x0300);
                    } else {
                        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(R.string.x0293);
                    }
                    LogUtils.debug(tag, "onSuccess() called with: result.getTotalPageNum = [" + result.getTotalPageNum() + "] pageNum=" + pageNum);
                    // With a total of 2, the page 0 response leaves pageNum at 1, the page 1
                    // response moves it to 2, and the next response marks no more data.
                    if (result.getTotalPageNum() <= pageNum) {
                        refreshLayout.finishLoadMore(0, true, true);
                    } else {
                        refreshLayout.finishLoadMore(0, true, false);
                        pageNum++;
                    }

                    // The first response and refreshes replace the rows; load more appends them.
                    if (!hasLoaded2) {
                        hasLoaded2 = true;
                        adapter.setData(result.getDeviceStatusRecordList());
                    } else if (needRefresh) {
                        adapter.setData(result.getDeviceStatusRecordList());
                    } else {
                        adapter.appendData(result.getDeviceStatusRecordList());
                    }

                    // Only an unfiltered response is cached, and only once, so a filtered result
                    // never replaces the default list.
                    if (!hasCached && searchType == 0 && startDate == null && endDate == null) {
                        LogUtils.debug(tag, "onSuccess() called with:缓存了 result = [" + result + "]");
                        androidx.constraintlayout.motion.widget.CommonUtils.putCache("data_device_recode" + deviceId + LanguageUtils.getLanguage(App.getInstance()), result);
                        hasCached = true;
                    }


                }

            }
        });

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before binding so the bound ids exist.
        setContentView(R.layout.activity_sensor_record);
        ButterKnife.bind(this);
        // The menu button set here opens the search dialog through the binding.
        setTitleWithMenu(getString(R.string.lock_0042), getString(R.string.lock_0071));
        enableTitleBar();
    }


    @Override
    protected void initListeners() {

    }
}
