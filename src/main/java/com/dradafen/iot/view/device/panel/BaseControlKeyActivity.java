/*
 * Shows a control panel for a device with two remote keys (A and B) and four scene keys, and keeps
 * their labels in step with device state and with the server's remote-bind list. initViews loads a
 * cached bind list, then asks the server for a fresh one; the reply replaces the field and the
 * cache and relabels the visible remote items. Tapping a scene key opens a dialog of mesh scenes,
 * and the choice is sent through setSceneKey, which updates local state and redraws the scene
 * items via checkOnlineState. Tapping A or B caches that key's current bind and opens the relation
 * page.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertActiveDialog;
import com.dradafen.iot.ui.dialog.BottomSelectDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseControlKeyActivity extends BaseControlActivity {

    TextView tbTitle;
    ImageView ivIcon;
    ConstraintLayout clPanel;
    DeviceSettingItem ssiA;
    DeviceSettingItem ssiB;
    DeviceSettingItem ssiScene1;
    DeviceSettingItem ssiScene2;
    DeviceSettingItem ssiScene3;
    DeviceSettingItem ssiScene4;
    /**
     * Index i holds scene key i+1; checkOnlineState reads exactly four state entries, so this
     * array must stay at four items.
     */
    DeviceSettingItem[] sceneKeyItems;
    /**
     * Index 0 is key 1 (A) and index 1 is key 2 (B), matching the keys that startKeyBinding and
     * reloadModelDelayed use.
     */
    DeviceSettingItem[] remoteKeyItems;

    String[] switchNames;

    public BaseControlKeyActivity() {
        String[] switchNameKeys = {"switchName1", "switchName2", "switchName3", "switchName4"};
    }

    /**
     * For products whose pid contains "02090008", an AlertActiveDialog appears first and its
     * callback opens the scene dialog; all others go straight to it.
     */
    private void handleSceneKey(final int key) {
        if (controlModel.getPid().contains("02090008")) {
            new AlertActiveDialog(this, v -> showSceneDialog(key)).show();
        } else {
            showSceneDialog(key);
        }
    }

    /**
     * Home members get no action. Otherwise the key's current bind, or null, goes into the
     * "data_control_8key_bind" cache before the relation page opens with the model id and key.
     */
    private void startKeyBinding(int key) {
        if (AppHelper.isHomeMember()) {
            return;
        }
        CommonUtils.putCache("data_control_8key_bind", reloadModelDelayed(key));
        openPageWithControl(DeviceRelationActivity.class, modelId, key);
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null) {
            if (controlModel.getControlModel() != null) {
                controlModel.isOn();
            }
        }
    }

    @Override
    protected void onDeviceOffline() {

    }

    /**
     * Exceptions from processing or redrawing are printed and swallowed, so the refresh never
     * fails the caller.
     */
    @Override
    protected void refreshGroupState() {
        try {
            this.controlModel.processDeviceStateInform();
            checkOnlineState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the remote-bind list from the server. Error code "10196" is dropped silently and
     * every other code goes to showError.
     */
    protected void cancelLoadingDialog() {
        SYSdk.getDeviceInstance().getRemotePanelBindListV2(modelId, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                if ("10196".equalsIgnoreCase(code)) {
                    return;
                }
                if ("10155".equalsIgnoreCase(code)) {
                    showError(code, msg);
                } else {
                    showError(code, msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The list is stored under the same cache key that initViews reads, so the next
                // opening shows these labels before the network answers.
                List<RemoteBind> reMoteBind = (List<RemoteBind>) o;
                remoteBinds = reMoteBind;
                CommonUtils.putCache(RemoteBind.class.getSimpleName() + modelId, remoteBinds);
                // Only visible items are relabelled: no bind shows the not-associated text in the
                // accent colour, and a bind shows its name in the unchecked colour.
                for (int i = 0; i < remoteKeyItems.length; i++) {
                    if (remoteKeyItems[i].getVisibility() == View.VISIBLE) {
                        RemoteBind remoteBind = reloadModelDelayed(i + 1);
                        remoteKeyItems[i].setItemContentColor(remoteBind == null ? getString(R.string.wireless_page_not_association) : remoteBind.getName(),
                                AppHelper.getColor2(remoteBind == null ? R.color.colorAccent : R.color.text_uncheck));
                    }
                }
            }
        });
    }

    /**
     * Redraws the four scene items from device state and does nothing before initViews has built
     * the array. Type 0 shows the unassigned text in the accent colour; any other type looks up
     * the mesh by its stored id and shows its label.
     */
    protected void checkOnlineState() {
        int[] sceneType = controlModel.getCurrentDeviceState().getSceneKeyTypes(0, 1, 2, 3);
        int[] sceneIds = controlModel.getCurrentDeviceState().getSceneKeyId(0, 1, 2, 3);
        if (sceneKeyItems == null) return;
        for (int i = 0; i < sceneKeyItems.length; i++) {
            if (sceneType[i] == 0) {
                sceneKeyItems[i].setItemContentColor(getString(R.string.x0735), AppHelper.getColor2(R.color.colorAccent));
            } else {
                AutoMesh autoMesh = MeshSceneManager.getInstance().getMeshById(sceneIds[i]);
                sceneKeyItems[i].setItemContentColor(AppHelper.getMeshLabel(autoMesh), AppHelper.getColor2(R.color.text_uncheck));
            }
        }
    }

    List<RemoteBind> remoteBinds = new ArrayList<>();

    /**
     * Finds the bind for a 1-based key. It builds the remote id as two hex digits of the key, MAC
     * characters 6 to 11, and two hex digits of the config number; key 2 with config number 10
     * gives "02" + those six characters + "0A". The device must be in the SDK cache. It returns
     * null when the list is null or empty or when nothing matches.
     */
    public RemoteBind reloadModelDelayed(int key) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        // Remote id: key index, part of the device MAC and the config number, all in hex
        String keyStr = String.format("%02X", key) + deviceModel.getDeviceMac().substring(6, 12) + String.format("%02X", AppHelper.getConfigNum(deviceModel));
        if (remoteBinds != null && remoteBinds.size() > 0) {
            for (RemoteBind remoteBind : remoteBinds) {
                // Drop bound devices that are no longer in the cache
                List<Integer> emptyDeviceId = new ArrayList<>();
                // Pruning happens for every bind visited before a match, not only the matching
                // one, so the shared list is changed in place.
                for (Integer integer : remoteBind.getList()) {
                    if (SYSdk.getCacheInstance().getDeviceForId(integer) == null) {
                        emptyDeviceId.add(integer);
                    }
                }
                remoteBind.getList().removeAll(emptyDeviceId);
                // A bind whose devices were all pruned is passed over even if its id matches.
                if (remoteBind.getRcId().equals(keyStr) && remoteBind.getList().size() != 0) {
                    return remoteBind;
                }
            }
        }
        return null;
    }


    /**
     * ix is the 1-based scene key. The hint message appears only when the key already has a
     * non-zero type.
     */
    protected void showSceneDialog(final int ix) {
        final List<DialogItem> scenes = new ArrayList<>();
        List<AutoMesh> autoMeshes = MeshSceneManager.getInstance().getMeshList();
        for (AutoMesh autoMesh : autoMeshes) {
            String label = AppHelper.getMeshLabel(autoMesh);

            scenes.add(new DialogItem(label));
        }
        String msg = controlModel.getCurrentDeviceState().getSceneKeyType(ix - 1) == 0 ? null : getString(R.string.x_panel_change_to_switch_key);

        new BottomSelectDialog(context, scenes, msg, new BottomSelectDialog.OnBottomSelectListener() {
            @Override
            public void onItemSelected(BottomSelectDialog dialog, int i, DialogItem item) {
                // Picking row i while the device is offline only shows a toast. Online, it sends
                // scene index i+1, so index 0 is left free for clearing.
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                } else {
                    setSceneKey(ix, i + 1);
                }
            }

            @Override
            public void onCancelled(BottomSelectDialog dialog) {
                // Cancelling sends index 0 to clear the key, and does not check whether the device
                // is online.
                setSceneKey(ix, 0);
            }
        }).show();
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ssi_a:
                startKeyBinding(1);
                break;
            case R.id.ssi_b:
                startKeyBinding(2);
                break;
            case R.id.ssi_scene1:
                handleSceneKey(1);
                break;
            case R.id.ssi_scene2:
                handleSceneKey(2);
                break;
            case R.id.ssi_scene3:
                handleSceneKey(3);
                break;
            case R.id.ssi_scene4:
                handleSceneKey(4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate so the base class sees them when its creation
        // runs.
        needToRefreshCountDown = false;
        allowOfflineDialog = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // controlModel is destroyed after the base teardown, so it must not be used from any later
        // callback.
        super.onDestroy();
        controlModel.destroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent event) {
        // Only events with what == 11 matter here; they trigger a fresh fetch of the bind list.
        if (event.getWhat() == 11) {
            cancelLoadingDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        controlModel.saveDeviceState();
    }

    @Override
    public void onDeviceAuthChanged(boolean indicatorChange) {
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();

        // The arrays are built from the bound item views, so this must run after ButterKnife
        // binding; otherwise they would hold nulls.
        sceneKeyItems = new DeviceSettingItem[]{ssiScene1, ssiScene2, ssiScene3, ssiScene4};
        remoteKeyItems = new DeviceSettingItem[]{ssiA, ssiB};
        // The cached list fills remoteBinds before the server reply arrives, so reloadModelDelayed
        // has data straight away.
        remoteBinds = (List<RemoteBind>) CommonUtils.getCache(RemoteBind.class.getSimpleName() + modelId, new TypeToken<List<RemoteBind>>() {

        }.getType());
        ivIcon.setImageResource(ManifestHelper.getDeviceBackground(controlModel.getPid()));

        cancelLoadingDialog();

        controlModel.getBleDeviceVersion();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_remote_8key2);
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();


    }

    @Override
    protected void initListeners() {

    }

    /**
     * key is the 1-based scene key and index is the scene position, where 0 means cleared. Local
     * state is changed only after the device accepts the change, at slot key-1.
     */
    protected void setSceneKey(final int key, int index) {
        showProgress(R.string.global_tip_modify_ing);
        controlModel.setPanelMeshScene(key, index, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                LogUtils.debug(tag, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                controlModel.getCurrentDeviceState().setSceneKeyState(key - 1, index);
                // The redraw runs on the UI thread because it touches views, whatever thread the
                // callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkOnlineState();
                    }
                });
            }
        });
    }
}
