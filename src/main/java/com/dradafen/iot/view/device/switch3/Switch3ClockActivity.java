/*
 * Shows the timers of one device, whose id comes from the launching intent, and lets the user
 * switch each timer on or off, delete it, edit it or add a new one. Loading runs through the event
 * bus. initViews posts event 10003, and the background subscriber fetches the list and converts
 * each ClockInfo into a ClockModel stored in curClockList. It then posts 30003, and the
 * main-thread subscriber hands that list to the adapter and sets the empty placeholder. Row taps
 * and the title-bar add button open Switch3ClockSetActivity with the device id; that page posts
 * 10003 after a save, which reloads this list.
 */
package com.dradafen.iot.view.device.switch3;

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
 * 时间设备页面
 */
public class Switch3ClockActivity extends BaseActionActivity {

    /**
     * Placeholder view, made visible whenever the adapter ends up with no rows.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    ClockSwitch2Adapter clockAdapter;
    /**
     * Latest fetched list. The fetch callback replaces the reference rather than adding to it, and
     * the row-tap handler reads from it.
     */
    List<ClockModel> curClockList = new ArrayList<>();

    /**
     * Set from the intent code in initViews, then sent with the list request and passed to the
     * edit page.
     */
    int curDeviceId;

    /**
     * Layout and view binding happen here, so the views must not be used before this runs. The
     * share slot of the title bar shows the add icon, and its click is handled by onViewClicked.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    /**
     * Uses clockAdapter, so the adapter created in initViews must already exist when this runs.
     */
    @Override
    protected void initListeners() {
        clockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the position against curClockList, so an index beyond the loaded list
                // opens nothing.
                if(curClockList.size()>position){
                    ClockModel clockUpdate = curClockList.get(position);
                    Intent intent = new Intent(mContext, Switch3ClockSetActivity.class);
                    // Passing the model under this key makes the set page start in update mode
                    // with the timer's existing values.
                    intent.putExtra("data_clock_update",clockUpdate);
                    intent.putExtra("intentCode",curDeviceId);
                    startActivity(intent);
                }
            }
        });
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.time_onOff) {
                    // Token read from shared preferences; it defaults to an empty string when none
                    // is stored.
                    final String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                    ClockModel model = (ClockModel) clockAdapter.getData().get(position);
                    // A status of 1 counts as on, and the request asks for the opposite state. The
                    // state is copied into the final temp so the async callback can use it.
                    boolean selected = model.getDtStatus() == 1;
                    final boolean temp = selected;
                    showProgress(R.string.global_tip_modify_ing);
                    RetrofitHelper.getInstance().getService()
                            .setTimingOnOff(RequestBodyManager.setTimingOnOff(token, model.getDtId(), !selected))
                            .enqueue(new RequestCallback() {
                                @Override
                                public void callback(Throwable throwable, String data, String msg) {
                                    dismissProgress();
                                    if (throwable == null) {
                                        // Flips the row only after the server accepts the change.
                                        // For example, a timer with status 1 becomes off here.
                                        clockAdapter.setClockOnOff(position, !temp);
                                        showToast(R.string.global_tip_modify_success);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            });
                }
            }
        });
        // Long press asks for confirmation before deleting; returning true consumes the gesture so
        // no normal click follows.
        clockAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The model is captured now, so the request and the row removal use its dtId
                // rather than a position that may change before the response arrives.
                final ClockModel model = (ClockModel) clockAdapter.getData().get(position);
                new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress(R.string.global_tip_delete_ing);
                        final String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                        RetrofitHelper.getInstance().getService()
                                .deleteTiming(RequestBodyManager.deleteTiming(token, model.getDtId()))
                                .enqueue(new RequestCallback() {
                                    @Override
                                    public void callback(Throwable throwable, String data, String msg) {
                                        dismissProgress();
                                        if (throwable == null) {
                                            // Removes the deleted timer's row. The empty
                                            // placeholder is then set again from the remaining count.
                                            AppHelper.removeClockRow(clockAdapter, model.getDtId());
                                            showToast(R.string.global_tip_delete_success);
                                            llEmpty.setVisibility(clockAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                        } else {
                                            // A failure without a message shows nothing.
                                            if (msg != null) {
                                                showToast(msg);
                                            }
                                        }
                                    }
                                });
                    }
                }).show();
                return true;
            }
        });

    }
    /**
     * The event bus is registered before 10003 is posted so this activity's own background
     * subscriber receives it. The adapter starts on the still-empty list.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        curDeviceId = getIntentCode();
        clockAdapter = new ClockSwitch2Adapter(curClockList);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvTime.setAdapter(clockAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));
    }

    /**
     * Runs on a background thread. It only reacts to 10003 and enqueues the list request, so a
     * failed request leaves the current rows in place.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject eventObj){
        if(eventObj.what == 10003){
            final String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
            RetrofitHelper.getInstance().getService()
                .getTimingList(RequestBodyManager.getTimingList(token, curDeviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String data, String msg) {
                        if(throwable==null){
                            // A TypeToken keeps the generic List<ClockInfo> type for Gson, which
                            // erasure would otherwise lose.
                            Type type =new TypeToken<List<ClockInfo>>(){}.getType();
                            List<ClockInfo> clocks = new Gson().fromJson(data,type);
                            List<ClockModel> clocksTemp = new ArrayList<>();
                            for(ClockInfo info:clocks){
                                clocksTemp.add(info.toModel());
                            }
                            // Only the field is replaced here. The adapter is updated later on the
                            // main thread through event 30003.
                            curClockList = clocksTemp;
                            postEvent(EventMsgObjFactory.createEventMsgObj(30003));
                        }

                    }
                });
        }
    }

    /**
     * Runs on the main thread, so the adapter and placeholder can be changed safely here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject eventObj){
        // A non-empty result replaces the adapter data and hides the placeholder. An empty result
        // clears the adapter data and shows the placeholder.
        if(eventObj.what == 30003){
            if(curClockList.size()>0){
                clockAdapter.setNewData(curClockList);
                llEmpty.setVisibility(View.GONE);
            }else{
                clockAdapter.setNewData(curClockList);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The share button acts as "add timer". It opens the set page with the device id but without a
     * clock extra, so that page starts in add mode.
     */
    @OnClick(R.id.tb_share)
    public void onViewClicked() {
        if(ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;
        openPageWithCode(Switch3ClockSetActivity.class, getIntentCode());
    }


}
