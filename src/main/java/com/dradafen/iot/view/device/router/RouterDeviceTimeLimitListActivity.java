/*
 * Lists the play-time limits of one device behind a router and lets the user toggle, edit, add or
 * delete them. initViews posts a TimingEvent with what 1, and the background subscriber then
 * queries the entries for this device. A TimingEvent with what 2 makes the main-thread subscriber
 * push the timeLimits list into the adapter and show or hide the empty layout. Toggle and delete
 * requests go out through RouteCommands.setChildPlayTime, with callbacks that update the rows on
 * the UI thread.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.helper.params.PlayTimeParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.device.router.adapter.TimeLimitAdapter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouterDeviceTimeLimitListActivity extends BaseRouterActivity {
    RecyclerView rvTime;
    /**
     * Toggled both here and by DeleteSuccessRunnable to show when no entries exist.
     */
    LinearLayout llEmpty;

    TimeLimitAdapter timeLimitAdapter;
    /**
     * The adapter is built on this list, and onEventMainThread passes it again to setNewData.
     * TimeLimitItemClickListener reads it by position to open the edit page.
     */
    List<TimeLimitBean> timeLimits = new ArrayList<>();

    /**
     * Taken from the intent code text in initViews and sent as the device MAC in every play-time
     * request.
     */
    String deviceId;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        setTitleWithShare(getString(R.string.x0116), R.mipmap.ic_time_add);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        deviceId = getIntentCodeText();
        timeLimitAdapter = new TimeLimitAdapter(R.layout.item_device_time_limt, timeLimits);
        // Adds 15 dp of space below each row.
        rvTime.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F)));
        rvTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(timeLimitAdapter);
        // This event starts the first load of entries; see onEventBackThread.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TimingEvent(1));
    }

    @Override
    protected void initListeners() {
        // A long press on a row's item_parent asks for confirmation and then deletes that row.
        // Returning true consumes a long press on any child view, including ones not handled here.
        timeLimitAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.item_parent) {
                    new DeleteConfirmDialog(context, R.string.x0144, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteTimeLimit(position);
                        }
                    }).show();
                }
                return true;
            }
        });
        // Short taps on child views go to TimeLimitItemClickListener.
        timeLimitAdapter.setOnItemChildClickListener(new TimeLimitItemClickListener(this));
    }

    /**
     * Shows a progress dialog, then sends command type 1 with the device MAC and the entry's own
     * index, read from the adapter data at position. DeleteTimeLimitCallback closes the dialog on
     * either outcome, and a position outside the data makes get throw.
     */
    void deleteTimeLimit(int position) {
        showProgress(R.string.global_tip_delete_ing);

        TimeLimitBean timeLimitBean = (TimeLimitBean) timeLimitAdapter.getData().get(position);

        PlayTimeParams params = new PlayTimeParams();
        params.putInt("cmdType", 1);
        params.setDevMac(deviceId);
        params.putInt("index", timeLimitBean.getIndex());

        RouteCommands.setChildPlayTime(modelId, params, new DeleteTimeLimitCallback(this, position));
    }

    @Override
    public void cancelLoadingDialog() {
        // Cancelling the loading dialog queries the entries again.
        RouteCommands.queryChildPlayTime(controlModel.getControlModelId(), deviceId, new TimeLimitListCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(TimingEvent timingEvent) {
        LogUtils.info("TAG", "onEventBackThread");
        if (timingEvent.getWhat() == 1) {
            RouteCommands.queryChildPlayTime(controlModel.getControlModelId(), deviceId, new TimeLimitListCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimingEvent timingEvent) {
        LogUtils.info("TAG", "onEventMainThread");
        // Only what == 2 refreshes. Both branches pass the same list and differ only in whether
        // the empty layout shows.
        if (timingEvent.getWhat() == 2) {
            if (timeLimits.size() > 0) {
                timeLimitAdapter.setNewData(timeLimits);
                llEmpty.setVisibility(View.GONE);
            } else {
                timeLimitAdapter.setNewData(timeLimits);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * State refreshes, online changes, group updates and delayed reloads need no action on this
     * screen.
     */
    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }

    @Override
    protected void refreshGroupState() {
    }

    @Override
    protected void reloadModelDelayed(int tag) {
    }

    /**
     * A quick repeat tap on tb_share is dropped. With 5 or more entries a toast appears instead;
     * below that, RouterDeviceTimeLimitSetActivity opens with the control model id, type 2 and
     * deviceId.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_share)) return;
        if (timeLimitAdapter.getData().size() >= 5) {
            CommonUtils.showToast(R.string.x0142);
        } else {
            openPageWithCodeText(RouterDeviceTimeLimitSetActivity.class, controlModel.getControlModelId(), 2, deviceId);
        }
    }
}
