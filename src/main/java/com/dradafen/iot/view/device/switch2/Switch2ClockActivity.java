/*
 * Lists a device's timers. Each timer can be switched on or off, opened for editing, or deleted
 * after confirmation, and the title icon opens a page to add one. Loading runs through two bus
 * events. initViews posts 10003, and the background handler requests the list and stores the
 * converted ClockModel list in curClockList. It then posts 30003, and the main-thread handler
 * gives that list to the adapter and toggles the empty placeholder. Toggle and delete each send a
 * request with the token from shared preferences and change only the affected row on success.
 */
package com.dradafen.iot.view.device.switch2;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.result.ClockInfo;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.ClockSwitch2Adapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开关定时
 */
public class Switch2ClockActivity extends BaseActionActivity {

    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    ClockSwitch2Adapter clockAdapter;
    /**
     * Replaced as a whole by each successful load, not edited in place. The item click handler
     * reads this list, while the toggle and long press handlers read the adapter's data.
     */
    List<ClockModel> curClockList = new ArrayList<>();// 当前定时列表
    int curDeviceId;// 当前设备id

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registration comes before posting 10003, so this activity's own background handler
        // receives that event.
        registerEventBus();
        curDeviceId = getIntentCode();
        clockAdapter = new ClockSwitch2Adapter(curClockList);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(clockAdapter);
        // Starts the first load through the bus rather than calling the request directly;
        // onEventBackThread picks it up.
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
    }

    @Override
    protected void initListeners() {
        clockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position past the stored list is ignored; for example, position 3 when
                // curClockList holds 3 timers.
                if (curClockList.size() <= position) {
                    return;
                }
                ClockModel clockInfo = curClockList.get(position);
                Intent intent = new Intent(mContext, Switch2ClockSetActivity.class);
                // The edit page gets the chosen timer under data_clock_update and the device id
                // under intentCode.
                intent.putExtra("data_clock_update", clockInfo);
                intent.putExtra("intentCode", curDeviceId);
                startActivity(intent);
            }
        });
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.time_onOff:
                        // 请求参数
                        String userToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                        // 获取当前定时
                        ClockModel clockModel = (ClockModel) clockAdapter.getData().get(position);
                        // A dtStatus of 1 counts as on, and the request asks for the opposite. For
                        // example, status 1 sends false and status 0 sends true.
                        final boolean isOpen = clockModel.getDtStatus() == 1;

                        // 发送开启/关闭定时请求
                        showProgress(R.string.global_tip_modify_ing);
                        RetrofitHelper.getInstance().getService()
                                .setTimingOnOff(RequestBodyManager.setTimingOnOff(userToken, clockModel.getDtId(), !isOpen))
                                .enqueue(new RequestCallback() {
                                    @Override
                                    public void callback(Throwable throwable, String result, String error) {
                                        // The progress dialog is dismissed on both success and
                                        // failure.
                                        dismissProgress();
                                        // On success only this row's switch is flipped locally, at
                                        // the position captured when it was clicked. The list is
                                        // not reloaded.
                                        if (throwable == null) {
                                            // 改变Item开启关闭状态
                                            clockAdapter.setClockOnOff(position, !isOpen);
                                            // 提示请求成功
                                            showToast(R.string.global_tip_modify_success);
                                        } else {
                                            showToast(error);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        clockAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deleting needs confirmation. Returning true consumes the long press.
                // 要删除的定时 (read at the long press, so a list refreshed meanwhile changes nothing)
                final ClockModel clockModel = (ClockModel) clockAdapter.getData().get(position);
                // The dialog's listener sends the delete request. The row stays in the list until
                // that request succeeds.
                AlertMsgDialog msgDialog = new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_delete_ing);
                        // 请求参数
                        String userToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                        RetrofitHelper.getInstance().getService()
                                .deleteTiming(RequestBodyManager.deleteTiming(userToken, clockModel.getDtId()))
                                .enqueue(new RequestCallback() {
                                    @Override
                                    public void callback(Throwable throwable, String result, String error) {
                                        dismissProgress();
                                        if (throwable == null) {
                                            // The row is removed by timer id through AppHelper,
                                            // not by position.
                                            AppHelper.removeClockRow(clockAdapter, clockModel.getDtId());
                                            showToast(R.string.global_tip_delete_success);
                                            // The placeholder appears once the last timer is
                                            // deleted.
                                            llEmpty.setVisibility(clockAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                        } else {
                                            // A failure with a null message shows no toast.
                                            if (error != null) {
                                                showToast(error);
                                            }
                                        }
                                    }
                                });
                    }
                });
                msgDialog.show();
                return true;
            }
        });
    }

    /**
     * 获取定时列表（网络请求）
     */
    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject eventMsg) {
        // Runs on a background thread; 10003 is the only event handled.
        switch (eventMsg.what) {
            case 10003:
                // 请求参数
                String userToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                // 发送获取定时列表
                RetrofitHelper.getInstance().getService()
                        .getTimingList(RequestBodyManager.getTimingList(userToken, curDeviceId))
                        .enqueue(new RequestCallback() {
                            @Override
                            public void callback(Throwable throwable, String result, String error) {
                                // After a failed load the previous list stays.
                                if (throwable == null) {
                                    Type type = new TypeToken<List<ClockInfo>>() {
                                    }.getType();
                                    // The response body is parsed as a JSON array of ClockInfo,
                                    // and each entry is converted with toModel.
                                    List<ClockInfo> clockInfoList = new Gson().fromJson(result, type);

                                    List<ClockModel> clockModels = new ArrayList<>();
                                    for (ClockInfo clockInfo : clockInfoList) {
                                        clockModels.add(clockInfo.toModel());
                                    }
                                    // The list is stored here and reaches the views only through
                                    // event 30003, whose handler runs on the main thread.
                                    curClockList = clockModels;
                                    // 更新定时列表
                                    postEvent(EventMsgObjFactory.createEventMsgObj(30003));
                                } else if (error != null) {
                                    showToast(error);
                                }
                            }
                        });
                break;
        }
    }

    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsg) {
        switch (eventMsg.what) {
            case 30003: //更新定时
                // A non-empty list replaces the adapter data. An empty result clears it and shows
                // the placeholder.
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
        // Repeated fast taps on the add icon are dropped, so the set page opens once.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) {
            return;
        }
        // Opens the set page with the device id as intent code and no timer extra, unlike the edit
        // path in the item click handler.
        openPageWithCode(Switch2ClockSetActivity.class, getIntentCode());
    }
}
