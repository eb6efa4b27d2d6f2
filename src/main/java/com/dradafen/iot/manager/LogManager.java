/*
 * Fetches a device's event log from the server page by page and turns it into display rows grouped
 * by day, newest day first. loadData moves the page counter forward or resets it, then sends the
 * request. On success it passes the raw JSON to loadDataLog, which adds the entries to those of
 * earlier pages, groups them by date and gives the first row of each day a title. Each entry's
 * text is built from its status JSON according to the device's product type. Page state and
 * buffers live in the singleton, so refresh and load-more calls must use the same instance.
 */
package com.dradafen.iot.manager;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.bean.LogBean;
import com.dradafen.iot.data.device.Lock;
import com.dradafen.iot.data.device.SensorBody;
import com.dradafen.iot.data.device.SensorDoor;
import com.dradafen.iot.data.result.LogInfo;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.pid.ProductChildType;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;

public class LogManager {
    public static final int LOAD_TYPE_REFRESH = 1;
    public static final int LOAD_TYPE_LOADMORE = 2;
    private static final String TAG = "LogManager";
    private static volatile LogManager instance;
    private Call currentCall;

    /**
     * Rebuilt on each loadDataLog call: dayList keeps days in the order they were first seen, and
     * dayLogMap keeps the entries for each day.
     */
    private List<String> dayList = new ArrayList<>();
    private List<ItemBean> beanList = new ArrayList<>();
    private Map<String, List<LogBean>> dayLogMap = new HashMap<>();
    /**
     * Holds the entries of every page loaded since the last refresh; only a refresh clears it.
     */
    private List<LogInfo.DeviceLogListBean> allLogBeans = new ArrayList<>();
    private int totalPageNum = 1;
    private int pageNum = 0;
    private AtomicBoolean isRequesting = new AtomicBoolean(false);
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    private LogManager() {

    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        totalPageNum = 1;
        pageNum = 0;
        dayList.clear();
        dayLogMap.clear();
    }

    public void deInit() {
        if (currentCall != null) currentCall.cancel();
        instance = null;
    }


    public List<ItemBean> loadDataLog(String response, int did, int loadMoreType) {
        if (loadMoreType == LOAD_TYPE_REFRESH) {
            allLogBeans.clear();
        }
        dayList.clear();
        beanList.clear();
        dayLogMap.clear();
        LogInfo logInfo;
        try {
            logInfo = new Gson().fromJson(response, LogInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            logInfo = new LogInfo();
        }
        // Gson returns null for an empty response. Both that and a parse error leave an empty
        // LogInfo, so the pages already held are still regrouped.
        if (logInfo == null) logInfo = new LogInfo();
        if (logInfo.getDeviceLogList() != null) allLogBeans.addAll(logInfo.getDeviceLogList());
        totalPageNum = logInfo.getTotalPageNum();
        String string = simpleDateFormat.format(new Date());

        // Takes the yyyy-MM-dd part, which is compared with each day key to title today's group.
        String today = string.substring(0, 10);
        Map<String, List<LogBean>> logMap = getLogMap(allLogBeans, did);
        // Newest day first
        Collections.sort(dayList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // yyyy-MM-dd strings sort alphabetically in date order, so reversing compareTo
                // puts the newest day first.
                return o2.compareTo(o1);
            }
        });
        for (String key : dayList) {
            List<LogBean> logBeans = logMap.get(key);
            for (int i = 0; i < logBeans.size(); i++) {
                ItemBean itemBean = new ItemBean();
                LogBean logBean = logBeans.get(i);
                // Only a day's first row gets a title, giving one header per day; rows within a
                // day keep the order in which the server sent them.
                if (i == 0) {
                    itemBean.itemTitle = key.equals(today) ? App.getApp().getString(R.string.log_title_today) : key;
                }
                itemBean.itemHint = logBean.getTime();
                itemBean.itemHint2 = logBean.getContent();
                beanList.add(itemBean);
            }
        }
        return beanList;
    }

    public boolean hasNextPage() {
        // pageNum starts at zero: with totalPageNum 3, pages 0 and 1 report a next page and page 2
        // does not.
        return totalPageNum - (pageNum + 1) > 0;
    }

    private Map<String, List<LogBean>> getLogMap(List<LogInfo.DeviceLogListBean> deviceLogList, int did) {
        String sid = DeviceDataManager.getInstance().getDeviceProductForId(did);
        for (LogInfo.DeviceLogListBean deviceLogListBean : deviceLogList) {
            // createTime is parsed as epoch milliseconds; a non-numeric value throws
            // NumberFormatException out of loadDataLog.
            long time = Long.parseLong(deviceLogListBean.getCreateTime());
            String format = simpleDateFormat.format(new Date(time));
            if (format.length() != 19) continue;
            String day = format.substring(0, 10);
            String month = format.substring(11, 16);
            String content = getLogContent(sid, deviceLogListBean.getStatusInfo());
            LogBean logBean = new LogBean(time, month, day, content);

            if (dayLogMap.containsKey(day)) {
                dayLogMap.get(day).add(logBean);
            } else {
                List<LogBean> logBeans = new ArrayList<>();
                logBeans.add(logBean);
                dayLogMap.put(day, logBeans);
                dayList.add(day);
            }

        }
        return dayLogMap;
    }

    @NonNull
    private String getLogContent(String sid, String statusInfo) {
        String content = "";
        // The product type comes from the device's sid, so the content rule is chosen per device;
        // for any type other than the three below, the content stays empty.
        int pidIndex = PidManager.getInstance().getProductChildType(sid).getIndex();
        if (statusInfo != null && !statusInfo.isEmpty()) {
            if (pidIndex == ProductChildType.LOCK_BLE.getIndex()) {
                Lock lock = new Gson().fromJson(statusInfo, Lock.class);
                content = getLockContent(content, lock);
            } else if (pidIndex == ProductChildType.SENSOR_DOOR.getIndex()) {
                SensorDoor sensorDoor = new Gson().fromJson(statusInfo, SensorDoor.class);
                content = sensorDoor.getStatus() == 1 ? App.getApp().getString(R.string.cmd_open) : App.getApp().getString(R.string.cmd_close);
            } else if (pidIndex == ProductChildType.SENSOR_BODY.getIndex()) {
                SensorBody sensorDoor = new Gson().fromJson(statusInfo, SensorBody.class);
                content = sensorDoor.getStatus() == 1 ? App.getApp().getString(R.string.cmd_someone_moves) : App.getApp().getString(R.string.cmd_someone_not);
            }
        }
        return content;
    }

    private String getLockContent(String content, Lock lock) {
        // A missing lock or mode gives the unknown text; a mode outside "0" to "4" returns the
        // empty content that was passed in.
        if (lock == null || TextUtils.isEmpty(lock.getMode())) return App.getApp().getString(R.string.log_content_unkonw);
        switch (lock.getMode()) {
            case "0":
                content = App.getApp().getString(R.string.log_content_open_key);
                break;
            case "1":
                content = App.getApp().getString(R.string.log_content_open_pwd);
                break;
            case "2":
                content = App.getApp().getString(R.string.log_content_open_fingerprint);
                break;
            case "3":
                content = App.getApp().getString(R.string.log_content_open_phone);
                break;
            case "4":
                content = App.getApp().getString(R.string.log_content_open_card);
                break;
        }
        return content;
    }


    public synchronized void loadData(final Context context, final int did, final int loadMoreType, final LogRequestCallback callback) {

        // A refresh cancels the pending call and starts again at page 0. Load-more moves the page
        // forward first, and the callback moves it back on failure so the same page is requested
        // again.
        if (loadMoreType == LOAD_TYPE_REFRESH) {
            if (currentCall != null) currentCall.cancel();
            totalPageNum = 1;
            pageNum = 0;
        } else {
            pageNum++;
        }

        String data_user_token = (String) SPUtil.get(context, "data_user_token", "");
        final Call call = RetrofitHelper.getInstance().getService().getDeviceLog(RequestBodyManager.getDeviceLog(data_user_token, pageNum, did));
        currentCall = call;
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                // Ignores results of calls cancelled by a later refresh, so they cannot overwrite
                // the new page state.
                if (call.isCanceled()) return;
                isRequesting.set(false);
                if (t != null) {
                    if (loadMoreType == LOAD_TYPE_LOADMORE) {
                        pageNum--;
                    }
                    if (callback != null) callback.callback(t, null, errorMsg);
                } else {
                    List<ItemBean> itemBeens = LogManager.getInstance().loadDataLog(response, did, loadMoreType);
                    if (callback != null) callback.callback(t, itemBeens, errorMsg);
                }
            }
        });
    }

    /**
     * Receives either the error with a null list, or the rebuilt rows covering all loaded pages.
     */
    public interface LogRequestCallback {
        void callback(Throwable t, List<ItemBean> response, String errorMsg);

    }


}
