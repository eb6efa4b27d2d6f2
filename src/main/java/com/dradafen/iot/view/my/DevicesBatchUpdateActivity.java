/*
 * Lists devices that have firmware upgrades, grouped under header rows of title type 1 and 2, and
 * lets the user start upgrades for one device or for every eligible device under a header.
 * initData2 builds the layout and loading state. initViews creates the adapter and asks the SDK to
 * check versions for all device ids. initListeners registers this activity as the OTA listener and
 * wires the row buttons. SDK start, progress, success and failure callbacks find the row by device
 * id, change its status, step, progress and flags on the UI thread, and most then call
 * refreshBatchState to recompute which headers still have startable work. Row state lives in the
 * adapter's row objects, and onDestroy unregisters the listener and cancels list OTA.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.UpgradeOTATask;
import com.dradafen.iot.data.bean.UpgradeSection;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.loadsir.EmptyUpgradeCallback;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.DevicesUpdateAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the SDK's device-list OTA callbacks, and each callback posts its work through
 * runOnUiThread before touching adapter rows.
 */
public class DevicesBatchUpdateActivity extends BaseActionActivity implements OnDeviceOTAListener {
    /**
     * Retry entry point for the load-state view: it shows loading again and repeats the same
     * version check that initViews issues, with a new callback bound to this activity.
     */
    @Override
    public void onReloadData() {
        showLoading();
        SYSdk.getCommonInstance().checkDeviceVersion(AppHelper.getAllDeviceIds(), new DevicesBatchUpdateCallback(DevicesBatchUpdateActivity.this));
    }

    /**
     * Swaps the container to the upgrade-specific empty view and tints its icon; the icon is
     * looked up after showCallback, so the empty layout is already in place, and any exception is
     * printed and swallowed.
     */
    @Override
    public void showEmpty() {
        if (loadService != null) {
            try {
                loadService.showCallback(EmptyUpgradeCallback.class);
                AppHelper.setImageTint(true, (ImageView) findViewById(R.id.item_icon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setLoadSir in initData2 wraps this container, so loading and empty states replace its
     * content.
     */
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Holds the flattened rows, headers and device rows alike; findHeaderIndex and
     * findSectionByDid scan its data list, so it must exist (initViews) before initListeners
     * registers for SDK callbacks.
     */
    DevicesUpdateAdapter adapter;
    Map<String, List<UpdateInfoBean>> updateInfoMap;


    /**
     * Recomputes the canBatchUpgrade flag of the type 1 and type 2 headers from collectOTATasks: a
     * header is enabled exactly when at least one online child still has a pending task. A missing
     * header (index -1) is skipped, any exception is printed, and the whole list is redrawn in
     * every case.
     */
    public void refreshBatchState() {
        try {
            int firmwareIndex = findHeaderIndex(1);
            if (firmwareIndex != -1) {
                List<OTATask> firmwareDeviceList = collectOTATasks(adapter.getItem(firmwareIndex));
                if (firmwareDeviceList.isEmpty()) {
                    adapter.getItem(firmwareIndex).setCanBatchUpgrade(false);
                } else {
                    adapter.getItem(firmwareIndex).setCanBatchUpgrade(true);
                }
            }
            int bleIndex = findHeaderIndex(2);
            if (bleIndex != -1) {
                List<OTATask> bleDeviceList = collectOTATasks(adapter.getItem(bleIndex));
                if (bleDeviceList.isEmpty()) {
                    adapter.getItem(bleIndex).setCanBatchUpgrade(false);
                } else {
                    adapter.getItem(bleIndex).setCanBatchUpgrade(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * When the SDK reports a BLE OTA as running, leaving needs confirmation, and confirming calls
     * cancelDeviceListOTA with a null task list before finishing; if the isBleOTARunning check
     * throws, it counts as not running.
     */
    @Override
    public void onBackPressed() {
        boolean isRunning = false;
        try {
            isRunning = SYSdk.getCommonInstance().isBleOTARunning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRunning) {
            new AlertMsgCenterDialog(this, R.string.x0274, view -> {
                SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallBack());
                finish();
            }).show();
        } else {
            finishIfAllowed();
        }

    }

    /**
     * Swipe-back is turned off and the screen is kept on while this window is visible, both set
     * before the base onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        swipeBackAllowed = false; //禁止滑动退出
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    /**
     * The listener is unregistered before the cancel request, then cancelDeviceListOTA is sent
     * with a null list and a callback that ignores the result.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallBack());
    }

    /**
     * EventBus handler on the main thread. The message text must be a decimal device id, or
     * parseInt throws. Events carrying an Integer object are ignored. For events whose what equals
     * 80009, the first row with that did has its progress reset to -1 and only that row is
     * redrawn, using the position stored on the row rather than the list index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent event) {
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
        int did = Integer.parseInt(event.getMsg());

        if (event.getObject() != null) {
            if (event.getObject() instanceof Integer) {
                return;
            }
        }
        List<UpgradeSection> list = adapter.getData();
        UpgradeSection section = null;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDid() == did) {
                    section = list.get(i);
                    break;
                }
            }
        }
        if (event.getWhat() == 80009 && section != null) {
            section.setProgress(-1);
            adapter.notifyItemChanged(section.getPosition());
        }

    }

    /**
     * Error code 20003 is handled on its own: the row is marked not-from-self, set to status 2 and
     * given the x0270 tip. Any other code sets status 0 and takes fromSelf from the SDK. Either
     * way the request flag is cleared, and header flags are recomputed even when no row matches
     * the did.
     */
    @Override
    public void onOTAOnceFail(int did, int type, int errorCode, boolean fromSelf) {
        LogUtils.debug(tag, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + type + "], errorCode = [" + errorCode + "], fromSelf = [" + fromSelf + "]");

        runOnUiThread(() -> {
            UpgradeSection firstSection = findSectionByDid(did);
            if (firstSection != null) {
                if (20003 == errorCode) {
                    firstSection.setFromSelf(false);
                } else {
                    firstSection.setFromSelf(fromSelf);
                }
                firstSection.setStatus(20003 == errorCode ? 2 : 0);
                if (20003 == errorCode) {
                    firstSection.setUpgradeTipContent(getString(R.string.x0270));
                }
                firstSection.setRequestUpgrading(false);
                adapter.notifyItemChanged(firstSection.getPosition());
            } else {
                LogUtils.debug(tag, "onOTAOnceFail() called with:  run() called section == null");
            }

            refreshBatchState();
        });

    }

    /**
     * Each finished step sets the row's stateStep to step + 1. A row counts one finished upload
     * when title type 1 reaches step 2, when title type 2 reaches step 3, or when the module type
     * is 3 at step 2. Its successTimes then grows, its status becomes 1, and once successTimes
     * equals upgradeBin the matching header's totalSuccessItem rises by one.
     */
    @Override
    public void onOTAOnceSuccess(int did, int type, int step, boolean fromSelf) {
        LogUtils.debug(tag, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + type + "], step = [" + step + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(() -> {
            UpgradeSection firstSection = findSectionByDid(did);
            if (firstSection != null) {
                // stateStep stays one ahead of the reported step; for example, step 2 gives
                // stateStep 3.
                firstSection.setStateStep(step + 1);
                firstSection.setRequestUpgrading(false);
                LogUtils.debug(tag, "onOTAOnceSuccess() called with: section.getTitleType = [" + firstSection.getTitleType() + "], step = [" + (step) + "]");
                // Example: a type 1 row with upgradeBin 2 reports step 2 twice. The first report
                // brings successTimes to 1 with no header change, and the second brings it to 2
                // and adds 1 to the type 1 header's totalSuccessItem.
                if ((firstSection.getTitleType() == 1 && (step == 2))) {
                    firstSection.setSuccessTimes(firstSection.getSuccessTimes() + 1);
                    firstSection.setStatus(1);
                    firstSection.setStatusStepStr(fromSelf);
                    LogUtils.debug(tag, "onOTAOnceSuccess() called with: section.getTitleType = [" + firstSection.getTitleType() + "], step = [" + (step) + " ] section.successTime=[" + (firstSection.getSuccessTimes()) + "]  bins = [" + (firstSection.getUpgradeBin()) + "]");
                    int index = findHeaderIndex(1);
                    LogUtils.debug(tag, "onOTAOnceSuccess() called with: section.index = [" + (index) + "], step = [" + (step) + "]");
                    if (index != -1) {
                        try {
                            UpgradeSection header = adapter.getItem(index);
                            if (header != null) {
                                if (firstSection.getUpgradeBin() == firstSection.getSuccessTimes()) {
                                    header.setTotalSuccessItem(header.getTotalSuccessItem() + 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ((firstSection.getTitleType() == 2 && (step == 3)) || (type == 3 && (step == 2))) {
                    firstSection.setStateStep(4);
                    firstSection.setSuccessTimes(firstSection.getSuccessTimes() + 1);
                    firstSection.setStatus(1);
                    firstSection.setStatusStepStr(fromSelf);
                    LogUtils.debug(tag, "onOTAOnceSuccess() called with: section.getTitleType = [" + firstSection.getTitleType() + "], step = [" + (step) + " ] section.successTime=[" + (firstSection.getSuccessTimes()) + "]  bins = [" + (firstSection.getUpgradeBin()) + "]");
                    int index = findHeaderIndex(2);
                    LogUtils.debug(tag, "onOTAOnceSuccess() called with: section.index1 = [" + (index) + "], step = [" + (step) + "]");
                    if (index != -1) {
                        UpgradeSection header = adapter.getItem(index);
                        if (header != null) {
                            if (firstSection.getUpgradeBin() == firstSection.getSuccessTimes()) {
                                header.setTotalSuccessItem(header.getTotalSuccessItem() + 1);
                            }
                        }
                    }
                }
                adapter.notifyItemChanged(firstSection.getPosition());

            } else {
                LogUtils.debug(tag, "onOTAOnceSuccess() called with:  run() called section == null");
            }
            refreshBatchState();
        });
    }

    /**
     * The device must be in the SDK cache, or the callback returns without touching rows or batch
     * state. The row is then set to status 2 with the SDK's fromSelf, its stateStep is pulled into
     * range for its title type, and it is redrawn.
     */
    @Override
    public void onOTAProgress(int did, int type, int progress, boolean fromSelf) {
        LogUtils.debug(tag, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + type + "], progress = [" + progress + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int shownProgress = progress;
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
                if (deviceModel == null) {
                    return;
                }
                if (!AppHelper.isMeshDevice(did)) {
                    // Bit 13 of the cached attribute is read into bind, and when it is not 1 a
                    // progress of 0 is shown as -1 instead; mesh devices skip this check.
                    boolean bind = LanguageUtils.getBit(deviceModel.getAttribute(), 13) == 1;
                    if (!bind && shownProgress == 0) {
                        shownProgress = -1;
                    }
                }
                UpgradeSection firstSection = findSectionByDid(did);

                if (firstSection != null) {
                    firstSection.setProgress(shownProgress);
                    firstSection.setStatus(2);
                    firstSection.setFromSelf(fromSelf);
                    // Type 1 rows restart at step 1 from any step below 1 or from exactly 3. Other
                    // rows move to 2 from below 2 or from 4, so a row at 4 after an earlier
                    // success starts over at 2 when a new upload reports progress; step 3 is kept.
                    if (firstSection.getTitleType() == 1) {
                        if (firstSection.getStateStep() < 1 || firstSection.getStateStep() == 3) {
                            firstSection.setStateStep(1);
                        }
                    } else {
                        if (firstSection.getStateStep() < 2) {
                            firstSection.setStateStep(2);
                        } else if (firstSection.getStateStep() == 4) {
                            firstSection.setStateStep(2);
                        }
                    }
                    firstSection.setStatusStepStr(fromSelf);
                    adapter.notifyItemChanged(firstSection.getPosition());

                } else {
                    LogUtils.debug(tag, "onProgress() called with:  run() called section == null");
                }

                refreshBatchState();
            }

        });
    }

    /**
     * Marks the row status 2 at stateStep 1 and records fromSelf; unlike the other callbacks it
     * does not call refreshBatchState, so header flags change only on the next progress, success
     * or failure.
     */
    @Override
    public void onOTAStart(int did, int type, boolean fromSelf) {
        LogUtils.debug(tag, "onOTAStart() called with: did = [" + did + "], moduleType = [" + type + "], fromSelf = [" + fromSelf + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpgradeSection firstSection = findSectionByDid(did);
                if (firstSection != null) {
                    firstSection.setStatus(2);
                    firstSection.setStateStep(1);
                    firstSection.setFromSelf(fromSelf);
                    firstSection.setStatusStepStr(fromSelf);
                    adapter.notifyItemChanged(firstSection.getPosition());
                } else {
                    LogUtils.debug(tag, "onProgress() called with:  run() called section == null");
                }
            }
        });
    }

    /**
     * Returns the list index of the first header row with the given title type, or -1; callers
     * check for -1 before calling getItem.
     */
    private int findHeaderIndex(int type) {
        List<UpgradeSection> sections = adapter.getData();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).isHeader && (sections.get(i)).getTitleType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans every row, header rows too, for the first one whose did matches, or returns null. All
     * SDK callbacks use it, so a device id that appears twice only ever updates its first row.
     */
    private UpgradeSection findSectionByDid(int did) {
        List<UpgradeSection> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDid() == (did)) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * True when any bean has upgradeStatus 2; an empty list gives false, and a null list throws.
     */
    boolean hasUpgrading(List<UpdateInfoBean> beans) {
        for (UpdateInfoBean bean : beans) {
            if (bean.getUpgradeStatus() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers, in row order, the pending tasks of each child of the header whose cached device
     * passes AppHelper.isDeviceOnline; null or empty results from getPendingOTATasks add nothing.
     * Both the batch button flag and the batch request are built from this.
     */
    private List<OTATask> collectOTATasks(UpgradeSection header) {
        List<OTATask> list = new ArrayList<>();
        List<UpgradeSection> subUpgradeSections = header.getUpgradeSections();
        for (int i = 0; i < subUpgradeSections.size(); i++) {
            //过滤离线设备
            DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(subUpgradeSections.get(i).getDid());
            boolean deviceValid = AppHelper.isDeviceOnline(model);
            if (deviceValid) {
                List<OTATask> subUpdateInfoBeans = getPendingOTATasks(subUpgradeSections.get(i));
                if (subUpdateInfoBeans != null && !subUpdateInfoBeans.isEmpty()) {
                    list.addAll(subUpdateInfoBeans);
                }
            }
        }
        return list;
    }

    /**
     * Registration and click wiring both use the adapter built in initViews. The click handler
     * takes the row at the clicked position and ignores a null row.
     */
    @Override
    protected void initListeners() {
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UpgradeSection upgradeSection = DevicesBatchUpdateActivity.this.adapter.getItem(position);
                if (upgradeSection == null) {
                    return;
                }
                List<UpgradeSection> list = new ArrayList<>();
                list.add(upgradeSection);

                switch (view.getId()) {
                    case R.id.item_batch_update:
                        //一键升级
                        List<OTATask> tasks = collectOTATasks(upgradeSection);
                        // An empty list means no online child has pending work, so nothing is
                        // flagged or sent.
                        if (tasks.isEmpty()) {
                            return;
                        }
                        LogUtils.debug(tag, "onItemChildClick: " + describeTasks(tasks));
                        upgradeSection.setRequestUpgrading(true);//一键升级
                        List<UpgradeSection> sections = upgradeSection.getUpgradeSections();

                        // These skips match collectOTATasks: children at status 2 or 3, offline,
                        // or without a pending task stay unflagged, so only rows whose tasks are
                        // in the request show the requesting state.
                        for (int i = 0; i < sections.size(); i++) {
                            UpgradeSection device = sections.get(i);
                            if (device.getStatus() == 2) { //正在升级 跳过
                                continue;
                            }
                            if (device.getStatus() == 3) {
                                continue;
                            }
                            //过滤离线设备
                            DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(device.getDid());
                            boolean deviceValid = AppHelper.isDeviceOnline(model);
                            if (!deviceValid) continue;
                            List<OTATask> subUpdateInfoBeans = getPendingOTATasks(device);
                            if (subUpdateInfoBeans == null || subUpdateInfoBeans.isEmpty()) {
                                continue;
                            }

                            sections.get(i).setRequestUpgrading(true);
                        }
                        DevicesBatchUpdateActivity.this.adapter.notifyDataSetChanged();


                        SYSdk.getCommonInstance().startDeviceListOTA(tasks, new ResultCallBack() {
                            @Override
                            public void onError(String errCode, String errMsg) {

                                upgradeSection.setRequestUpgrading(false);
                                DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);

                                for (int i = 0; i < tasks.size(); i++) {
                                    UpgradeSection deviceSection = findSectionByDid(tasks.get(i).getDid());
                                    deviceSection.setRequestUpgrading(false);
                                }

                                refreshBatchState();

                            }

                            @Override
                            public void onSuccess(Object o) {
                                List<OTATask> otaTasksResult = (List<OTATask>) o;

                                if (otaTasksResult != null) {
                                    for (int i = 0; i < otaTasksResult.size(); i++) {
                                        LogUtils.debug(tag, "onSuccess() called with: otaTasksResult did = [" + otaTasksResult.get(i).getDid() + "]  type=[" + otaTasksResult.get(i).getModuleType() + "]");

                                    }

                                    upgradeSection.setRequestUpgrading(false);
                                    DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);


                                    // Each result entry is matched to its row by did; only
                                    // accepted entries get fromSelf set to true before
                                    // applyOTATaskResult, and rejected ones keep their previous
                                    // fromSelf.
                                    for (int i = 0; i < otaTasksResult.size(); i++) {
                                        UpgradeSection deviceSection = findSectionByDid(otaTasksResult.get(i).getDid());

                                        // Entries with error code "1" are marked as started here.
                                        // Others are logged, and their rows are reset to status 0.
                                        if (!"1".equalsIgnoreCase((otaTasksResult.get(i).getErrorCode()))) {
                                            LogUtils.debug(tag, "onSuccess() called with:有设备启动升级失败 otaTasksResult: did=[" + otaTasksResult.get(i).getDid() + "]  ErrorCode=[" + otaTasksResult.get(i).getErrorCode() + "]");
                                            applyOTATaskResult(otaTasksResult.get(i), deviceSection);
                                        } else {
                                            deviceSection.setFromSelf(true);
                                            applyOTATaskResult(otaTasksResult.get(i), deviceSection);
                                        }
                                    }

                                    refreshBatchState();
                                }
                            }
                        });


                        break;
                    case R.id.item_status:
                        //操作离线 或列表已完成的不响应
                        if (upgradeSection.getStatus() == 2 || upgradeSection.getStatus() == 3) {
                            if (upgradeSection.getTitleType() == 2 && upgradeSection.getStatus() == 3) {
                                List<OTATask> mOTATasks = new ArrayList<>();
                                UpgradeOTATask updateInfoBean = upgradeSection.getCurrentOTATask();
                                if (updateInfoBean != null) {
                                    mOTATasks.add(updateInfoBean.getOtaTask());
                                    // This check always passes after the add above.
                                    if (!mOTATasks.isEmpty()) {
                                        LogUtils.debug(tag, "onItemChildClick: cancel Task " + describeTasks(mOTATasks));
                                        // CancelDeviceListOTA
                                        SYSdk.getCommonInstance().cancelDeviceListOTA(mOTATasks, new ResultCallBack() {
                                            @Override
                                            public void onError(String errCode, String errMsg) {
                                                LogUtils.debug(tag, "onError() called with: s = [" + errCode + "], s1 = [" + errMsg + "]");
                                                upgradeSection.setStatus(-1);
                                                refreshBatchState();
                                                upgradeSection.setFromSelf(false);
                                            }

                                            @Override
                                            public void onSuccess(Object o) {
                                                List list = (List) o;
                                                // 取消成功之后操作ui
                                                upgradeSection.setStatus(-1);
                                                refreshBatchState();
                                                upgradeSection.setFromSelf(false);
                                            }
                                        });
                                    }
                                }
                            } else {
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0283));
                            }
                            return;
                        }
                        //过滤离线设备
                        DeviceModel model = SYSdk.getCacheInstance().getDeviceForId(upgradeSection.getDid());
                        boolean deviceValid = AppHelper.isDeviceOnline(model);
                        if (!deviceValid) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.device_off_line_hint));
                            return;
                        }
                        // For a single row, getPendingOTATasks returns at most one task, the first
                        // or the second bin depending on successTimes.
                        List<OTATask> mOTATasks = getPendingOTATasks(upgradeSection);
                        if (mOTATasks != null && !mOTATasks.isEmpty()) {

                            LogUtils.debug(tag, "onItemChildClick: " + describeTasks(mOTATasks));


                            upgradeSection.setRequestUpgrading(true);
                            DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);

                            SYSdk.getCommonInstance().startDeviceListOTA(mOTATasks, new ResultCallBack() {
                                @Override
                                public void onError(String errCode, String errMsg) {
                                    AppHelper.processNetworkError2(errCode, errMsg);
                                    upgradeSection.setFromSelf(true);//主动启动升级失败 已完成指示为 自己
                                    upgradeSection.setRequestUpgrading(false);
                                    DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);

                                    refreshBatchState();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    // Every entry must carry error code "1". One rejected entry
                                    // shows upgrade_fail, clears the flag and returns without
                                    // refreshBatchState. When all are accepted only the first
                                    // entry is applied, since a single-row request holds at most
                                    // one task. A null or empty result changes nothing.
                                    List<OTATask> otaTasksResult = (List<OTATask>) o;
                                    if (otaTasksResult != null && !otaTasksResult.isEmpty()) {
                                        boolean isSuccess = true;
                                        for (int i = 0; i < otaTasksResult.size(); i++) {
                                            if (!("1".equalsIgnoreCase((otaTasksResult.get(i).getErrorCode())))) {
                                                isSuccess = false;
                                                break;
                                            }
                                        }
                                        if (!isSuccess) {
                                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.upgrade_fail);
                                            upgradeSection.setRequestUpgrading(false);
                                            DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);
                                            return;
                                        }
                                        upgradeSection.setFromSelf(true);
                                        applyOTATaskResult(otaTasksResult.get(0), upgradeSection);

                                        DevicesBatchUpdateActivity.this.adapter.notifyItemChanged(position);

                                        refreshBatchState();
                                    }
                                }
                            });
                        }

                        break;
                    default:
                }
            }
        });


    }

    @Override
    protected void initViews() {
        // The adapter starts empty; the checkDeviceVersion call below is the only data request
        // made here.
        adapter = new DevicesUpdateAdapter(new ArrayList<UpgradeSection>());

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(adapter);
        // The toolbar back button goes through onBackPressed, so it gets the same running-OTA
        // confirmation as the system back key.
        if (this.findViewById(R.id.tb_back) != null)
            this.findViewById(R.id.tb_back).setOnClickListener(v -> this.onBackPressed());
        // Same version check as onReloadData, covering every device id from AppHelper.
        SYSdk.getCommonInstance().checkDeviceVersion(AppHelper.getAllDeviceIds(), new DevicesBatchUpdateCallback(this));

    }

    /**
     * ButterKnife.bind must run after setContentView and before setLoadSir, or mRlContainer would
     * still be null when passed in. BleHelper is initialized only if it is not already.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_upgrade_devices);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0017));
        enableTitleBar();
        initSwipeBack();
        setLoadSir(mRlContainer);
        showLoading();
        if (!BleHelper.getInstance().isInitialized()) {
            BleHelper.getInstance().init(context);
        }
    }


    /**
     * Maps one SDK start result onto a row, and progress always resets to -1. Code "1" (any case)
     * means accepted: type 1 rows go to status 2 with the x0270 tip, and other rows go to status 3
     * with an empty tip. Any other code, null included, sets status 0 with the x0021 tip. In both
     * cases the request flag is cleared.
     */
    private void applyOTATaskResult(OTATask otaTask, UpgradeSection deviceSection) {
        deviceSection.setProgress(-1);
        if ("1".equalsIgnoreCase((otaTask.getErrorCode()))) {
            // 启动升级
            deviceSection.setRequestUpgrading(false);
            if (deviceSection.getTitleType() == 1) {
                deviceSection.setStatus(2);
                deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0270));
            } else {
                deviceSection.setStatus(3);
                deviceSection.setUpgradeTipContent("");
            }
        } else {
            deviceSection.setStatus(0);
            deviceSection.setUpgradeTipContent(App.getInstance().getString(R.string.x0021));
            deviceSection.setRequestUpgrading(false);
        }
    }

    /**
     * One-line debug text of a task with did, module type and download URL, ending in two spaces
     * so several descriptions can be joined.
     */
    public String describeTask(OTATask task) {
        return "OTATask1{" +
                "did=" + task.getDid() +
                ", moduleType=" + task.getModuleType() +
                ", downloadUrl='" + task.getDownloadUrl() + '\'' +
                '}' + "  ";
    }

    /**
     * Joins describeTask output for each task; a null or empty list gives an empty string.
     */
    private String describeTasks(List<OTATask> tasks) {
        if (tasks == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tasks.size(); i++) {
            buffer.append(describeTask(tasks.get(i)));
        }
        return buffer.toString();

    }

    /**
     * Picks the next task for one row from its status, its number of update beans and
     * successTimes. It returns null at status 2, at status 1 with a single bean, with no beans, or
     * with two beans at status 3. With one bean, the first task is returned only at status -1 or
     * 0. With two beans at -1, 0 or 1, successTimes 0 picks the first task, 1 the second, and
     * anything higher gives an empty list. Three or more beans give an empty list.
     */
    private List<OTATask> getPendingOTATasks(UpgradeSection upgradeSection) {
        if (upgradeSection.getStatus() == 2 || (upgradeSection.getStatus() == 1 && upgradeSection.getUpdateInfoBeans().size() == 1)) { //正在升级 跳过
            return null;
        }
        int count = upgradeSection.getUpdateInfoBeans().size();
        List<OTATask> list = new ArrayList<>();

        if (count == 0) {
            return null;
        } else if (count == 1) {
            if (upgradeSection.getStatus() == -1 || upgradeSection.getStatus() == 0) {
                list.add(upgradeSection.getFirstOTATask().getOtaTask());
            }
        } else if (count == 2) {
            if (upgradeSection.getStatus() == -1 || upgradeSection.getStatus() == 0 || upgradeSection.getStatus() == 1) {
                if (upgradeSection.getSuccessTimes() == 0) {
                    list.add(upgradeSection.getFirstOTATask().getOtaTask());
                } else if (upgradeSection.getSuccessTimes() == 1) {
                    list.add(upgradeSection.getSecondOTATask().getOtaTask());
                }
            } else if (upgradeSection.getStatus() == 2 || upgradeSection.getStatus() == 3) {
                return null;
            }
        }
        return list;
    }


    /**
     * Returns the first bean whose updateType equals typeToFind; a null list or no match gives
     * null.
     */
    public UpdateInfoBean findUpdateInfoByType(int typeToFind, List<UpdateInfoBean> list) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUpdateType() == typeToFind) {
                return list.get(i);
            }
        }
        return null;
    }


}
