/*
 * Two-key wireless panel screen where each key shows, and can be set to, a mesh scene. initViews
 * narrows the key array to two items and sets default scene ids, and checkOnlineState labels each
 * key with its scene. showSceneDialog lists all scenes. Picking one calls setSceneKey, which sends
 * the scene to the device and, on success, stores it in the device state and relabels the keys.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.iot.ui.dialog.BottomSelectDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;

import java.util.ArrayList;
import java.util.List;

public class ControlWirelessActivity extends BaseControlKeyActivity {

    /**
     * Fallback scene id for each key, by 0-based index, used when the device reports scene 0.
     */
    private int[] defaultSceneIds;

    @Override
    protected void checkOnlineState() {
        for (int i = 0; i < sceneKeyItems.length; i++) {
            int sceneId = controlModel.getCurrentDeviceState().getSceneId(i);
            // Scene id 0 means no scene is set, so key 0 then shows scene 1 and key 1 shows scene
            // 2.
            if (sceneId == 0) {
                sceneId = defaultSceneIds[i];
            }
            AutoMesh scene = MeshSceneManager.getInstance().getMeshById(sceneId);
            String label  = AppHelper.getMeshLabel(scene);
            // Every key's label uses the text_uncheck colour whatever its scene.
            sceneKeyItems[i].setItemContentColor(label, AppHelper.getColor2(R.color.text_uncheck));
        }
    }

    /**
     * key is 1-based, so it is stored at key - 1 in the device state, while checkOnlineState reads
     * the state with 0-based indexes.
     */
    @Override
    protected void setSceneKey(final int key, final int sceneId) {

        showProgress(R.string.global_tip_modify_ing);
        controlModel.setPanelMeshScene(key, sceneId, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                // The progress dialog is dismissed on both paths before the result is handled.
                dismissProgress();
                LogUtils.debug(TAG, "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                controlModel.getCurrentDeviceState().setSceneId(key - 1, sceneId);
                // The relabel is posted to the UI thread because checkOnlineState updates views
                // and this callback may run on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkOnlineState();
                    }
                });
            }
        });
    }

    @Override
    protected void showSceneDialog(final int i) {
        final List<DialogItem> dialogItems = new ArrayList<>();
        // Dialog rows follow the order of getMeshList, so a row position maps to a scene number
        // only if the list is in scene order starting at 1.
        List<AutoMesh> sceneList = MeshSceneManager.getInstance().getMeshList();
        for (AutoMesh item : sceneList) {
            String label = AppHelper.getMeshLabel(item);
            dialogItems.add(new DialogItem(label));
        }
        new BottomSelectDialog(context, dialogItems, null, new BottomSelectDialog.OnBottomSelectListener() {
            @Override
            public void onItemSelected(BottomSelectDialog dialog, int position, DialogItem item) {
                // While the device is offline a selection only shows a toast and sends nothing.
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                // dialog positions start at 0, scene numbers at 1
                setSceneKey(i, position + 1);
            }

            @Override
            public void onCancelled(BottomSelectDialog dialog) {
            }
        }).show();
    }

    public void onViewClicked2(View view) {
        if (!ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            if (view.getId() == R.id.tb_setting) {
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("intentCode", controlModel.getControlModelId());
                startActivity(intent);
            }
        } else {
            LogUtils.debug(TAG, "防止同一设备300毫秒内发送指令");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The key titles are the same string with 1 and 2 added.
        switchNames = new String[]{getString(R.string.x0003) + "1", getString(R.string.x0003) + "2"};
        // Replaces the base class's key array with the two scene items, so checkOnlineState and
        // the loop below see only two keys.
        sceneKeyItems = new DeviceSettingItem[]{ssiScene1, ssiScene2};
        defaultSceneIds = new int[]{1, 2};

        ivIcon.setVisibility(View.VISIBLE);
        // Hides ssiB, which this two-key layout does not use.
        ssiB.setVisibility(View.GONE);
        for (int i = 0; i < sceneKeyItems.length; i++) {
            sceneKeyItems[i].setItemTitle(switchNames[i]);
            sceneKeyItems[i].setVisibility(View.VISIBLE);
        }
        checkOnlineState();
    }
}
