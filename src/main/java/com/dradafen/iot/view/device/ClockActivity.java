/*
 * Shows the timer list for one device, picked by the intent code, and lets the user switch timers
 * on or off, edit them, delete them or add new ones. At startup the list is first filled from a
 * per-device MMKV cache, and then event 10003 is posted. The background handler for that event
 * fetches the list from the server, caches the raw JSON and parses it through refreshUi. refreshUi
 * replaces curClockList and posts 30003, and the main-thread handler then gives the new list to
 * the adapter and shows or hides the empty view. Editing and adding happen in ClockSetActivity,
 * which posts 10003 after a save so this page fetches the list again.
 */
package com.dradafen.iot.view.device;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.result.ClockInfo;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.ClockAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description :定时设置页面
 */
public class ClockActivity extends BaseActionActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;


    private DeviceModel mCurDeviceModel;

    /**
     * Device id taken from the intent code. It keys the cache, the list request and the extra
     * passed to ClockSetActivity.
     */
    int curDeviceId;

    ClockAdapter clockAdapter;
    /**
     * Starts empty and is given to the adapter when the adapter is built. refreshUi replaces this
     * reference instead of filling the list, so the adapter shows new rows only after setNewData
     * runs in the 30003 handler.
     */
    List<ClockModel> curClockList = new ArrayList<>();
    /**
     * Raw entries parsed by the last refreshUi call. The displayed rows are built by calling
     * toModel on each entry.
     */
    List<ClockInfo> infoList;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Binding here fills llEmpty and rvTime, which initViews and the listeners use, so it has
        // to happen before them.
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        // The share slot of the title bar shows an add icon. Its click goes to onViewClicked,
        // which opens ClockSetActivity to create a new timer.
        setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registering before 10003 is posted below lets this activity's own background handler
        // receive that event.
        registerEventBus();
        curDeviceId = getIntentCode();
        mCurDeviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);




        clockAdapter = new ClockAdapter(curClockList);

        rvTime.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.addItemDecoration(new LinearItemDecoration(12));
        rvTime.setAdapter(clockAdapter);

        // Starts the server fetch in onEventBackThread. When the response arrives it replaces the
        // cached list that initListeners shows.
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
    }

    @Override
    protected void initListeners() {
        clockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //修改定时
                if (curClockList.size() > position) {
                    // The row is read from curClockList, not from the adapter, so the size check
                    // above keeps a stale position from throwing.
                    ClockModel model = curClockList.get(position);
                    Intent intent = new Intent(mContext, ClockSetActivity.class);
                    // Passing the model puts ClockSetActivity into update mode. The device id goes
                    // along under the intent-code key.
                    intent.putExtra("data_clock_update", model);
                    intent.putExtra("intentCode", curDeviceId);
                    startActivity(intent);
                }
            }
        });

        //定时开关事件
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.time_onOff) {
                    // The token falls back to an empty string when none is stored.
                    String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");

                    final ClockModel model = (ClockModel) clockAdapter.getData().get(position);
                    int dtStatus = model.getDtStatus();
                    // A dtStatus of 1 counts as on, and the request asks for the opposite state.
                    // For example, status 1 sends false, while status 0 or any other value sends
                    // true.
                    final boolean isOnOff = dtStatus == 1;
                    showProgress(R.string.global_tip_modify_ing);

                    RetrofitHelper.getInstance().getService()
                            .setTimingOnOff(RequestBodyManager.setTimingOnOff(
                                    token, model.getDtId(), !isOnOff
                            )).enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable t, String json, String message) {
                            dismissProgress();
                            if (t == null) {
                                // The row is flipped only after the server accepts the change,
                                // using the position captured when the switch was tapped.
                                clockAdapter.setClockOnOff(position, !isOnOff);
                                showToast(R.string.global_tip_modify_success);
                            } else {
                                showToast(message);
                            }
                        }
                    });
                }
            }
        });

        //长按删除定时
        clockAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                // The model is read when the row is long-pressed, not when the dialog is
                // confirmed.
                final ClockModel model = (ClockModel) clockAdapter.getData().get(position);
                AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                        RetrofitHelper.getInstance().getService()
                                .deleteTiming(RequestBodyManager.deleteTiming(
                                        token, model.getDtId()
                                )).enqueue(new RequestCallback() {
                            @Override
                            public void callback(Throwable t, String json, String message) {
                                dismissProgress();
                                if (t == null) {
                                    // The row is removed by timer id, not by the long-pressed
                                    // position.
                                    AppHelper.removeClockRow(clockAdapter, model.getDtId());
                                    showToast(R.string.global_tip_delete_success);
                                    // Shows the empty view once the last timer has been removed.
                                    llEmpty.setVisibility(clockAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    // If the failure has no message, nothing is shown.
                                    if (message != null) {
                                        showToast(message);
                                    }
                                }
                            }
                        });
                    }
                });
                alertMsgDialog.show();

                // Returning true consumes the long press, so the item click listener does not also
                // open the editor.
                return true;
            }
        });

        // Cached JSON from the last successful fetch for this device is shown right away. An empty
        // value means nothing was cached, and the list waits for the server.
        String infoStr  = (String) MMKVUtils.getValue("timer_mmkv_key", CacheKeys.getTimerCacheKey(curDeviceId), "");
        if (!TextUtils.isEmpty(infoStr)){
            refreshUi(infoStr);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject msgObject) {
        switch (msgObject.what) {

            case 10003:
                String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                RetrofitHelper.getInstance().getService().getTimingList(RequestBodyManager.getTimingList(
                        token, curDeviceId
                ))
                        .enqueue(new RequestCallback() {
                            @Override
                            public void callback(Throwable t, String json, String message) {
                                if (t == null) {
                                    // The raw JSON is stored before parsing, under the same
                                    // per-device key that initListeners reads.
                                    MMKVUtils.putWithKeyValue("timer_mmkv_key",CacheKeys.getTimerCacheKey(curDeviceId),json);
                                    refreshUi(json);
                                } else if (message != null) {
                                    showToast(message);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Parses a JSON array of ClockInfo, turns each entry into a ClockModel and publishes the
     * result through event 30003. Bad JSON, or input that parses to null so the loop throws, is
     * caught and printed. In that case curClockList keeps its value and nothing is posted.
     */
    private void refreshUi(String json) {
        try {
            Type type = new TypeToken<List<ClockInfo>>() {}.getType();
            Gson gson = new Gson();
            infoList = gson.fromJson(json, type);

            List<ClockModel> list = new ArrayList<>();
            for (ClockInfo info : infoList) {
                list.add(info.toModel());
            }
            // Replacing the reference means the adapter keeps its current list until the 30003
            // handler calls setNewData on the main thread.
            curClockList = list;
            postEvent(EventMsgObjFactory.createEventMsgObj(30003));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgObject) {
        switch (msgObject.what) {

            case 30003:
                if (curClockList.size() > 0) {
                    clockAdapter.setNewData(curClockList);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    clockAdapter.setNewData(curClockList);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        // Ignores repeated taps on the add button that come in quick succession.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;

        // Opens the editor with only the device id, so ClockSetActivity starts in add mode.
        openPageWithCode(ClockSetActivity.class, getIntentCode());
    }
}
