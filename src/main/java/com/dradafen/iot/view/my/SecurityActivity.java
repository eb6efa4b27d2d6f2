/*
 * Lists the current home's devices with their security state and lets the user switch security on,
 * either for one row or for every eligible row at once. initData2 inflates the layout and shows
 * the loading state, initViews builds the adapter and requests the home's device modes, and
 * initListeners handles row taps, so that order matters because each step uses fields the step
 * before it set. Switching goes through modifyDevices, which hands DeviceMode requests to
 * DeviceModeManager and updates row states in mAdapter as results arrive. A device qualifies only
 * when it is online and its cached model has the security bit set.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.DeviceSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptySecurityCallback;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.update2.DeviceModeManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.SecurityAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends BaseActionActivity {
    RecyclerView mRv;
    RelativeLayout mRlContainer;


    /**
     * Created in initViews; the click handlers and modifyDevices all read or update its
     * DeviceSection rows, so it must exist before initListeners runs.
     */
    SecurityAdapter mAdapter;


    /**
     * Shows the loading state and sends again the same device mode request that initViews sends,
     * for the current home id held in the SDK cache.
     */
    @Override
    public void onReloadData() {
        showLoading();
        SYSdk.getDeviceInstance().getDeviceMode(SYSdk.getCacheInstance().getCurrentHomeId(), new SecurityDeviceCallback(SecurityActivity.this));
    }

    @Override
    public void showEmpty() {
        // Without a LoadSir service from setLoadSir there is no state to switch, so nothing
        // happens.
        if (loadService != null) {
            try {
                loadService.showCallback(EmptySecurityCallback.class);
                // Runs after showCallback, so the view with id item_icon is looked up once the
                // empty state is in place; any exception, including a failed cast, is only
                // printed.
                AppHelper.setImageTint(true, (ImageView) findViewById(R.id.item_icon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hasLoaded is reset and the keep-screen-on flag is added before the base onCreate runs;
        // the flag holds for as long as this window is visible.
        hasLoaded = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Depends on mRv, which is bound in initData2. The adapter starts with an empty list, and the
     * device mode request is then sent with a callback that holds this activity.
     */
    @Override
    protected void initViews() {
        new Handler(getMainLooper());
        mAdapter = new SecurityAdapter(new ArrayList<>());
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(mAdapter);
        SYSdk.getDeviceInstance().getDeviceMode(SYSdk.getCacheInstance().getCurrentHomeId(), new SecurityDeviceCallback(SecurityActivity.this));
    }

    @Override
    protected void initData2(Bundle arg0) {
        // setContentView must come before ButterKnife.bind, which finds mRv and mRlContainer in
        // the inflated layout, and setLoadSir needs mRlContainer to be bound already.
        setContentView(R.layout.activity_batch_upgrade_devices);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0530));
        enableTitleBar();
        initSwipeBack();
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The batch button checks every row first, and a single offline or unsupported
                // device is enough to set allEnable to false.
                if (view.getId() == R.id.item_batch_update) {
                    boolean allEnable = true;
                    for (DeviceSection deviceSection :
                            mAdapter.getData()) {
                        if (!deviceSection.isOnLine() || !isSecurityEnabled(deviceSection)) {
                            allEnable = false;
                            break;
                        }
                    }
                    // The dialog is only shown when some device is offline or lacks security support
                    if (!allEnable) {
                    AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(context, getString(R.string.x0509), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, only rows that are online, support security and have
                            // status 0 are collected, so rows at any other status are left alone;
                            // an empty list makes modifyDevices do nothing.
                            List<DeviceMode> deviceList = new ArrayList<>();
                            for (DeviceSection deviceSection : mAdapter.getData()) {
                                if (deviceSection.isOnLine() && isSecurityEnabled(deviceSection)
                                        && deviceSection.getStatus() == 0) {
                                    deviceList.add(deviceSection.toDeviceMode(1, 1));
                                }
                            }
                            modifyDevices(deviceList);
                        }
                    });
                    dialog.show();
                }} else if (view.getId() == R.id.item_status) {
                    DeviceSection deviceSection = mAdapter.getItem(position);
                    if (!deviceSection.isOnLine()) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0552));
                        return;
                    }
                    if (!isSecurityEnabled(deviceSection)) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0031));
                        return;
                    }
                    List<DeviceMode> deviceList = new ArrayList<>();
                    // Only status 0 produces a request; for any other status the list stays empty
                    // and modifyDevices returns without acting.
                    if (deviceSection.getStatus() == 0) {
                        deviceList.add(deviceSection.toDeviceMode(1, 1));
                    }
                    modifyDevices(deviceList);
                }
            }
        });
    }

    /**
     * Does nothing for an empty list. With exactly one request, that row is set to state 0 before
     * sending, while batches skip this step. Each success reported through onModeChanged sets that
     * device's row to state 1. For example, tapping one status-0 row calls updateSectionState(did,
     * 0) and then updateSectionState(did, 1) if the manager reports success. onModesFinished
     * closes the progress dialog, redraws the list and shows a toast when the batch did not
     * finish.
     */
    public void modifyDevices(List<DeviceMode> modeList) {
        if (modeList.size() > 0) {
            if (modeList.size() == 1) {
                DeviceMode deviceMode = modeList.get(0);
                mAdapter.updateSectionState(deviceMode.getDid(), 0);
            }
            showProgress(R.string.global_tip_modify_ing);
            DeviceModeManager.getInstance().setModes(modeList, new DeviceModeManager.ModeCallback() {
                @Override
                public void onModeChanged(boolean result, DeviceMode deviceMode) {
                    if (result) {
                        mAdapter.updateSectionState(deviceMode.getDid(), 1);
                    }
                }

                @Override
                public void onModesFinished(boolean finished, List<DeviceMode> list) {
                    dismissProgress();
                    // A row that got no report before the batch ended can be tapped again.
                    for (DeviceSection section : mAdapter.getData()) {
                        section.setRequesting(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    if (!finished) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0512));
                    }
                }
            });
        }
    }

    /**
     * Looks up the cached DeviceModel by the row's id. A missing model counts as unsupported;
     * otherwise getBit on its attribute at index 17 must return 1.
     */
    private boolean isSecurityEnabled(DeviceSection section) {
        DeviceModel deviceModel = SYSdk.getCacheInstance()
                .getDeviceForId(section.getId());
        return deviceModel != null && 1 == LanguageUtils.getBit(deviceModel.getAttribute(), 17);
    }

}
