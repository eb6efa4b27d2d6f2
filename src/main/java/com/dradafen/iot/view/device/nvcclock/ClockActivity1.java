/*
 * Lists the timed clock entries for one device and lets the user switch them on or off, edit,
 * delete or add them. Loading runs through the event bus: initViews posts event 10003, the
 * background subscriber requests the list, converts each ClockInfo to a ClockModel, stores the
 * result in curClockList and posts 30003. The main-thread subscriber then hands that list to the
 * adapter and shows or hides the empty view. Switching and deleting call the service directly and
 * change only the affected adapter row on success. curClockList is shared by the loader, the edit
 * handler and the add button's limit check.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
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
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.ClockAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockActivity1 extends BaseActionActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;

    ClockAdapter clockAdapter;

    /**
     * Device id taken from the intent code; it is sent with the list request and passed on to the
     * edit screen.
     */
    int                 curDeviceId;
    /**
     * Parsed server response, kept after it has been converted into curClockList.
     */
    List<ClockInfo>     infoList;
    /**
     * Starts empty so the adapter and the add button's size check work before the first load; the
     * loader replaces the reference rather than filling this list.
     */
    List<ClockModel>    curClockList = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        // Binding must follow setContentView, or the annotated views would not be found.
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.common_clock_page_title), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registration must come before the 10003 post below, or this activity's own subscriber
        // would miss the load request.
        registerEventBus();
        curDeviceId = getIntentCode();
        // The adapter receives the initial empty list; since the loader swaps the field to a new
        // list, loaded data reaches the adapter only through setNewData.
        clockAdapter = new ClockAdapter(curClockList);
        rvTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator)rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(clockAdapter);
        postEvent(EventMsgObjFactory.createEventMsgObj(10003));

    }

    @Override
    protected void initListeners() {
        clockAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_parent) {
                    // The row is read at the long press, so a list refreshed meanwhile changes nothing.
                    final ClockModel clockModel = clockAdapter.getData().get(position);
                    new AlertMsgDialog(mContext, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteItem(clockModel);
                        }
                    }).show();
                }
                // Returns true for every child view, so the long press counts as handled even
                // outside item_parent.
                return true;
            }
        });
        clockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.time_onOff) {
                    String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
                    ClockModel clockModel = clockAdapter.getData().get(position);
                    // A status of 1 means on, and the request sends the opposite: status 1 gives
                    // isOnOff true and sends false.
                    boolean isOnOff = clockModel.getDtStatus() == 1;
                    showProgress(R.string.global_tip_modify_ing);
                    RetrofitHelper.getInstance().getService()
                            .setTimingOnOff(RequestBodyManager.setTimingOnOff(token, clockModel.getDtId(), !isOnOff))
                            .enqueue(new RequestCallback() {
                                @Override
                                public void callback(Throwable e, String response, String errMsg) {
                                    dismissProgress();
                                    if (e == null) {
                                        // Only the tapped row is flipped locally, with no reload;
                                        // position is the one captured when the switch was tapped.
                                        clockAdapter.setClockOnOff(position, !isOnOff);
                                        showToast(R.string.global_tip_modify_success);
                                    } else {
                                        showToast(errMsg);
                                    }
                                }
                            });
                }else if(view.getId() == R.id.btn_delete){
                    // This button deletes at once, without the confirmation dialog that the long
                    // press shows.
                    deleteItem(clockAdapter.getData().get(position));
                }else if(view.getId() == R.id.item_parent){
                    editClock(position);
                }
            }
        });
    }

    private void editClock(int position) {
        // Guards against a position past the end of curClockList, which is read here instead of
        // the adapter data.
        if (curClockList.size() > position) {
            ClockModel clockModel = curClockList.get(position);
            Intent intent = new Intent(mContext, ClockSetActivity1.class);
            // The tapped model and the device id go to the same set screen that the add button
            // opens without a model.
            intent.putExtra("data_clock_update", clockModel);
            intent.putExtra("intentCode", curDeviceId);
            startActivity(intent);
        }
    }

    private void deleteItem(ClockModel clockModel) {
        showProgress(R.string.global_tip_delete_ing);
        String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
        RetrofitHelper.getInstance().getService()
                .deleteTiming(RequestBodyManager.deleteTiming(token, clockModel.getDtId()))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable e, String response, String errMsg) {
                        dismissProgress();
                        if (e == null) {
                            // The row is matched by dtId rather than by position, so a list that
                            // shifted during the request still loses the right entry.
                            AppHelper.removeClockRow(clockAdapter, clockModel.getDtId());
                            showToast(R.string.global_tip_delete_success);
                            // Shows the empty view once the last row is gone.
                            llEmpty.setVisibility(clockAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        } else if(errMsg != null){
                            showToast(errMsg);
                        }
                    }
                });
    }

    /**
     * BACKGROUND mode means the token read and request setup run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject msgEvent) {
        // 10003: load the clock list from the server
        if (msgEvent.what == 10003) {
            String token = (String) SPUtil.get(getApplicationContext(), "data_user_token", "");
            RetrofitHelper.getInstance().getService()
                    .getTimingList(RequestBodyManager.getTimingList(token, curDeviceId))
                    .enqueue(new RequestCallback() {
                        @Override
                        public void callback(Throwable e, String response, String errMsg) {
                            // On failure nothing is posted, so the screen keeps whatever list it
                            // already shows, and the error is shown.
                            if (e == null) {
                                Type type = new TypeToken<List<ClockInfo>>() {
                                }.getType();
                                // The response is parsed as a JSON array of ClockInfo objects.
                                infoList = new Gson().fromJson(response, type);
                                List<ClockModel> list = new ArrayList<>();
                                for (ClockInfo info : infoList) {
                                    list.add(info.toModel());
                                }
                                // The field is swapped before 30003 is posted, so the main-thread
                                // handler reads the new list.
                                curClockList = list;
                                postEvent(EventMsgObjFactory.createEventMsgObj(30003));
                            } else if (errMsg != null) {
                                showToast(errMsg);
                            }
                        }
                    });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject msgEvent) {
        // 30003: clock list loaded, refresh the UI
        if (msgEvent.what == 30003) {
            // Both branches hand the list to the adapter; only the empty view's visibility
            // differs.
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
        // Repeated taps within the fast-click window are ignored, keyed by the button id.
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_share)) return;
        // Adding is refused once 10 or more entries exist: a size of 10 opens the dialog, while 9
        // still opens the set screen.
        if (curClockList.size() > 9) {
            new AlertMsgCenterDialog(this, R.string.add_device_timer_list_max, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
            return;
        }
        // Opens the set screen with the device code and no clock model.
        openPageWithCode(ClockSetActivity1.class, getIntentCode());
    }

}
