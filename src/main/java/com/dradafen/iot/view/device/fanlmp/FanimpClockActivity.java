/*
 * Lists one device's timing entries and lets the user toggle, edit, delete or add one. Loading
 * runs through EventBus. initViews posts event 10003. Its background handler fetches the list over
 * Retrofit, turns each ClockInfo into a ClockModel, stores the result in curClockList and posts
 * 30003. The main-thread handler then gives that list to the adapter and shows or hides the empty
 * view. Tapping a row opens FanimpClockSetActivity with the row and the device id, while the
 * title-bar action passes only the device id. Toggle and delete requests change the adapter only
 * when the server call succeeds.
 */
package com.dradafen.iot.view.device.fanlmp;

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
import com.dradafen.iot.view.adpter.ClockFanimpAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanimpClockActivity extends BaseActionActivity {

    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    int curDeviceId;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    ClockFanimpAdapter clockAdapter;
    /**
     * Written by the background handler and read on the main thread after event 30003. The
     * reference is replaced with a new list rather than mutated in place.
     */
    List<ClockModel> curClockList = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registration comes before posting 10003 so this activity's own handler receives the
        // event.
        registerEventBus();
        curDeviceId = getIntentCode();
        clockAdapter = new ClockFanimpAdapter(curClockList);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(clockAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
    }

    @Override
    protected void initListeners() {
        clockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position beyond the cached list.
                if (curClockList.size() > position) {
                    ClockModel clockModel = curClockList.get(position);
                    Intent intent = new Intent(mContext, FanimpClockSetActivity.class);
                    intent.putExtra("data_clock_update", clockModel);
                    intent.putExtra("intentCode", curDeviceId);
                    startActivity(intent);
                }
            }
        });
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.time_onOff) {
                    // The token is read from shared preferences, defaulting to an empty string.
                    String accessToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                    ClockModel clockModel = (ClockModel) clockAdapter.getData().get(position);
                    // A dtStatus of 1 means on, and the request asks for the opposite state. For
                    // example, status 1 gives isOnOff true, and false is sent.
                    boolean isOnOff = clockModel.getDtStatus() == 1 ? true : false;
                    showProgress(getString(R.string.global_tip_modify_ing));
                    RetrofitHelper.getInstance().getService()
                            .setTimingOnOff(RequestBodyManager.setTimingOnOff(accessToken, clockModel.getDtId(), !isOnOff))
                            .enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable throwable, String responseData, String errorMsg) {
                            dismissProgress();
                            if (throwable == null) {
                                // The row at the position tapped earlier is flipped only after the
                                // server accepts the change.
                                clockAdapter.setClockOnOff(position, !isOnOff);
                                showToast(getString(R.string.global_tip_modify_success));
                            } else {
                                showToast(errorMsg);
                            }
                        }
                    });
                }
            }
        });
        clockAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The row is read at the long press, so a list refreshed meanwhile changes nothing.
                final ClockModel clockModel = (ClockModel) clockAdapter.getData().get(position);
                // The delete request is sent only when the dialog's confirm action is clicked.
                AlertMsgDialog alertMsgDialog = new AlertMsgDialog(mContext, getString(R.string.global_tip_delete_clock_tip_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(getString(R.string.global_tip_delete_ing));
                        String accessToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                        RetrofitHelper.getInstance().getService()
                                .deleteTiming(RequestBodyManager.deleteTiming(accessToken, clockModel.getDtId()))
                                .enqueue(new RequestCallback() {
                            @Override
                            public void callback(Throwable throwable, String responseData, String errorMsg) {
                                dismissProgress();
                                if (throwable == null) {
                                    // The row is removed by dtId rather than by position, so the
                                    // right row goes even if rows have shifted.
                                    AppHelper.removeClockRow(clockAdapter, clockModel.getDtId());
                                    showToast(getString(R.string.global_tip_delete_success));
                                    // The empty view appears once the last row is deleted.
                                    llEmpty.setVisibility(clockAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                } else if (errorMsg != null) {
                                    showToast(errorMsg);
                                }
                            }
                        });
                    }
                });
                alertMsgDialog.show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Runs off the main thread, so the request setup does not block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject eventMsgObject) {
        if (eventMsgObject.what == 10003) {
            String accessToken = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
            RetrofitHelper.getInstance().getService()
                    .getTimingList(RequestBodyManager.getTimingList(accessToken, curDeviceId))
                    .enqueue(new RequestCallback() {
                @Override
                public void callback(Throwable throwable, String responseData, String errorMsg) {
                    if (throwable == null) {
                        Type type = new TypeToken<List<ClockInfo>>() {
                        }.getType();
                        // Parses the response as a JSON array of ClockInfo.
                        List<ClockInfo> result = new Gson().fromJson(responseData, type);
                        List<ClockModel> clockModels = new ArrayList<>();
                        for (ClockInfo clockInfo : result) {
                            ClockModel clockModel = clockInfo.toModel();
                            clockModels.add(clockModel);
                        }
                        // The new list is published here, and event 30003 tells the main thread to
                        // display it.
                        curClockList = clockModels;
                        postEvent(EventMsgObjFactory.createEventMsgObj(30003));
                    } else if (errorMsg != null) {
                        showToast(errorMsg);
                    }
                }
            });
        }
    }

    //更新 定时页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventMsgObject) {
        // Both branches hand the same list to the adapter and differ only in the empty view's
        // visibility.
        if (eventMsgObject.what == 30003) {
            // An empty result clears the adapter data and shows the empty view.
            if (curClockList.size() > 0) {
                clockAdapter.setNewData(curClockList);
                llEmpty.setVisibility(View.GONE);
            } else {
                clockAdapter.setNewData(curClockList);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        // A second tap within ButtonFastUtil's interval for this id is ignored.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;
        // Passes only the device code. A row tap also passes data_clock_update.
        openPageWithCode(FanimpClockSetActivity.class, getIntentCode());
    }
}
