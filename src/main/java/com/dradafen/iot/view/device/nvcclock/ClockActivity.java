/*
 * Lists the timers of one device or group and lets the user toggle, delete, open or add them,
 * capped at five. initViews reads the target id and control type from the intent, picks the device
 * or group timing manager and posts TimingEvent(1). The background subscriber then fetches the
 * list, and updateTimingList swaps in a fresh TimingBean list. It then posts TimingEvent(2), whose
 * main-thread handler gives that list to the adapter and toggles the empty view. SDK change
 * callbacks and TimingEvent(3) also feed updateTimingList, filtered by targetId.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.adpter.ClockAdapter1;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.timing.ITiming;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.smart.bean.result.Timing;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockActivity extends BaseControlActivity implements OnTimingChangedListener {

    /**
     * Replaced wholesale by updateTimingList, never edited in place; it is the list the adapter
     * shows and onViewClicked counts.
     */
    List<TimingBean> timingBeans = new ArrayList<>();
    LinearLayout llEmpty;
    RecyclerView rvTime;
    ClockAdapter1 adapter;
    /**
     * Id of the device or group whose timers are shown; incoming updates for any other id are
     * ignored.
     */
    int targetId;
    String productId;
    /**
     * 2 selects the device path; any other value selects the group path, both for the SDK manager
     * and the cache lookups.
     */
    int controlType3 = 2;
    /**
     * Chosen in initViews, so every fetch, toggle and delete goes to the device or group backend.
     */
    private ITiming timingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before calling super so the value is already in place while the base class's
        // onCreate runs.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same device timing manager that initData2 registered with, whatever
        // the control type.
        SYSdk.getTimingManagerInstance().unRegisterTimingChangeListener(this);
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(TimingEvent event) {
        LogUtils.info("ClockActivity1", "onEventBackThread  " + this);
        // Only what == 1 triggers a fetch; it relies on timingManager having been set in
        // initViews.
        if (event.getWhat() == 1) {
            timingManager.getDeviceTimingList(targetId, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    AppHelper.processNetworkError2(code, error);
                }

                @Override
                public void onSuccess(Object o) {
                    ArrayList timings = (ArrayList) o;
                    updateTimingList(timings);
                }
            });
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose("ClockActivity1", "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) return;
        // Checks that the target still exists in the SDK cache, by device or group per
        // controlType3, and closes the page when it is gone.
        if (event.what == 10006) {
            if (controlType3 == 2) {
                if (null == SYSdk.getCacheInstance().getDeviceForId(targetId)) {
                    CommonUtils.showToast(R.string.global_tip_device_not_exist);
                    this.finish();
                }
            } else {
                if (null == SYSdk.getCacheInstance().getGroupForId(targetId)) {
                    CommonUtils.showToast(R.string.global_tip_group_not_exist);
                    this.finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimingEvent event) {
        LogUtils.info("TAG", "onEventMainThread");
        switch (event.getWhat()) {
            case 2:
                // Both branches hand over the same list; only the empty-state visibility differs.
                if (timingBeans.size() > 0) {
                    adapter.setNewData(timingBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    adapter.setNewData(timingBeans);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                try {
                    // The event object must be an Integer device id; a wrong type or null throws,
                    // and the catch simply drops the event.
                    int deviceId = (int) event.getObject();
                    if (deviceId == targetId) {
                        updateTimingList(event.timings);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onTimingChanged(int targetId, List<Timing> timings) {
        LogUtils.verbose("ClockActivity1", "onTimingChanged");
        // The SDK listener reports every target, so only changes for this page's id rebuild the
        // list.
        if (targetId == this.targetId) {
            updateTimingList(timings);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_time);
        ButterKnife.bind(this);
        setNeedToRefreshDeviceState(false);
        // Home members get a plain title; others also get the add icon, whose tb_share click runs
        // onViewClicked.
        if (AppHelper.isHomeMember()) {
            setTitle2(getString(R.string.common_clock_page_title));
        } else {
            setTitleWithShare(getString(R.string.common_clock_page_title),R.mipmap.ic_time_add);
        }

        SYSdk.getTimingManagerInstance().registerTimingChangeListener(this);

        enableTitleBar();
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
    protected void refreshDeviceState() {

    }


    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_share)){
            return;
        }

        // With five or more timers the add page is not opened. For example, at size 5 only the
        // toast appears.
        if (timingBeans.size() >= 5) {
            CommonUtils.showToast(R.string.x0142);
        } else {
            if (controlType3 == 2) {
                AppHelper.isFeatureY();
                openPageWithCode(ClockSetSYActivity.class, getIntentCode());
            } else {
                AppHelper.isFeatureY();
                openPageWithControlType(ClockSetSYActivity.class, getIntentCode());
            }
        }
    }

    /**
     * 更新定时列表数据
     */
    private void updateTimingList(List<Timing> timings) {
        // A new list is built instead of mutating the field, because the adapter keeps the old one
        // until the TimingEvent(2) handler passes this one on the main thread.
        List<TimingBean> timingBeans = new ArrayList<>();
        for (Timing timing : timings) {
            TimingBean timingBean = new TimingBean(timing);
            timingBeans.add(timingBean);
        }
        this.timingBeans = timingBeans;
        // The adapter and views are touched only in the main-thread TimingEvent handler, so this
        // method can be called from the background subscriber.
        EventBus.getDefault().post(new TimingEvent(2));
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false for home members leaves the long press unconsumed.
                if(AppHelper.isHomeMember()){
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return false;
                }

                if (view.getId() == R.id.item_parent) {
                    // The item is read when the dialog opens, so a list refreshed meanwhile
                    // changes nothing.
                    final TimingBean timingBean = (TimingBean) ClockActivity.this.adapter.getData().get(position);
                    DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(context, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgress(R.string.global_tip_delete_ing);
                            // The delete callback receives this activity and the timer id of the
                            // item captured above.
                            timingManager.deleteTiming(timingBean.getDtId(), new DeleteTimingCallback(ClockActivity.this, timingBean.getDtId()));
                        }
                    });
                    deleteConfirmDialog.show();
                }
                return true;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(AppHelper.isHomeMember()){
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }

                if (view.getId() == R.id.time_onOff) {
                    TimingBean timingBean = (TimingBean) ClockActivity.this.adapter.getData().get(position);
                    // Flips the status: 1 becomes 9, and any other value, such as 9 or 0, becomes
                    // 1.
                    final int status = timingBean.getDtStatus() == 1 ? 9 : 1;
                    timingManager.updateTimingStatus(timingBean.getDtId(), status, new ResultCallBack() {
                        @Override
                        public void onError(String code, String error) {
                            AppHelper.processNetworkError2(code, error);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Only that row is updated on success, at the position captured at
                            // click time; the list is not fetched again.
                            ClockActivity.this.adapter.updateItemStatus(position, status);
                        }
                    });
                } else if (view.getId() == R.id.btn_delete) {
                    final TimingBean timingBean = (TimingBean) ClockActivity.this.adapter.getData().get(position);
                    DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(context, R.string.global_tip_delete_clock_tip_msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgress(R.string.global_tip_delete_ing);
                            timingManager.deleteTiming(timingBean.getDtId(), new DeleteTimingCallback(ClockActivity.this, timingBean.getDtId()));
                        }
                    });
                    deleteConfirmDialog.show();
                } else if (view.getId() == R.id.item_parent) {
                    reloadModelDelayed(position);
                }
            }
        });
    }

    /**
     * 进入定时详情页面
     *
     * @param position 列表位置
     */
    private void reloadModelDelayed(final int position) {
        // Positions past the end of the current list are ignored.
        if (timingBeans.size() > position) {
            TimingBean timingBean = (TimingBean) timingBeans.get(position);
            AppHelper.isFeatureY();
            Intent intent = new Intent(context, ClockSetSYActivity.class);
            // The detail page receives the timer plus the same target id and control type, so
            // edits go to the same device or group.
            intent.putExtra("data_clock_update", timingBean);
            intent.putExtra("intentCode", targetId);
            intent.putExtra("CONTROL_TYPE", controlType3);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        registerEventBus();
        // rvTime is assigned only by the ButterKnife binding in initData2, so that must already
        // have run.
        targetId = getIntentCode();
        // Defaults to 2, the device path, when the extra is absent.
        controlType3 = getIntent().getIntExtra("CONTROL_TYPE", 2);
        String productId;
        if (controlType3 == 2) {
            timingManager = SYSdk.getTimingManagerInstance();
            // Devices supply their product id and groups their group pid; the adapter receives
            // this value.
            productId = SYSdk.getCacheInstance().getDeviceForId(targetId).getProductId();
        } else {
            timingManager = SYSdk.getTimingGroupInstance();
            productId = SYSdk.getCacheInstance().getGroupForId(targetId).getGroupPid();
        }
        this.productId=productId;
        boolean isRTL = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        adapter = new ClockAdapter1(R.layout.item_device_clock_sy, timingBeans, this.productId);
        // Edit mode is on exactly when the layout direction is right-to-left.
        adapter.setEditMode(isRTL);
        rvTime.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F)));
        app.helper.AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, rvTime);
        ((SimpleItemAnimator) rvTime.getItemAnimator()).setSupportsChangeAnimations(false);
        rvTime.setAdapter(adapter);

        postEvent(CommonUtil.createColorHolder(10003));

        LogUtils.debug("ClockActivity1", "initVariables() called" + this);
        // Starts the first load through the background subscriber instead of fetching here.
        EventBus.getDefault().post(new TimingEvent(1));
    }

}
