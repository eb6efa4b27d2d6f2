/*
 * Lets the user tune one scene's lightness, saturation and speed with three seek bars, sending a
 * change each time a bar is released. For a single device the change goes through the
 * ControlModel, and the cached CustomScene is updated and saved only after the device reports
 * success. For a group, curCustomScene is changed first and then pushed through the group SDK and,
 * when mesh control is possible, the mesh helper. curCustomScene comes from the controller cache
 * or a fetch, and is replaced by any HomeEvent 10001 arriving over EventBus, which onCreate joins.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.HomeEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeEditDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Value of the SceneBean carried by itemBean; it keys the payloads and the success checks,
     * which compare it with sceneId.
     */
    private int sceneValue;
    /**
     * Scene this dialog edits; bindScene only shows a CustomScene whose scene number equals this
     * id.
     */
    private int sceneId;
    private ControlModel controller;
    ImageView mItemClose;
    ImageView mItemEdit;
    ImageView mItemColor;
    TextView mTvBack;
    RelativeLayout mRlScene;

    SeekBar mSbLight;
    SeekBar mSbSaturation;
    SeekBar mSbSpeed;

    TextView mTvSpeedOld;

    SeekBar mSbSpeedOld;

    RelativeLayout mRlParams;
    /**
     * Together with itemBean.editable, decides whether the colour item is shown and whether the
     * edit item opens the parameter panel.
     */
    private boolean editMode;
    RelativeLayout mRlSpeedOld;
    ImageView mIvSpeedOld;
    ImageView mIvLight;
    ImageView mIvSaturation;
    ImageView mIvSpeed;
    RelativeLayout mRlLight;
    RelativeLayout mRlSaturation;
    RelativeLayout mRlSpeed;
    private ItemBean itemBean;
    /**
     * Working copy of the scene's parameters. It stays null until the edit item is handled or a
     * HomeEvent 10001 arrives, and the group path of onStopTrackingTouch shows a toast instead of
     * sending while it is null.
     */
    private CustomScene curCustomScene;

    /**
     * The caller supplies the controller used for every read and send; itemBean may be null, in
     * which case sceneValue stays 0 and the colour item keeps its layout visibility.
     */
    protected ModeEditDialog(Context context, ControlModel controller, ItemBean itemBean, int sceneId, boolean editMode) {
        super(context);
        this.controller = controller;
        this.itemBean = itemBean;
        this.sceneId = sceneId;
        this.editMode = editMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_edit);
        ButterKnife.bind(this);
        // setMin exists only from Android O, so on older systems the bars can still reach 0; the
        // handlers therefore turn a progress of 0 into 1 themselves.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }
        mSbLight.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSaturation.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        mSbSpeed.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light_show_custom));
        AppHelper.setImageTint(true, mIvSpeedOld);
        AppHelper.setImageTint(true, mIvLight);
        AppHelper.setImageTint(true, mIvSaturation);
        AppHelper.setImageTint(true, mIvSpeed);
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);
        // itemBean.model is cast to SceneBean without a type check, so callers must only pass
        // items built from scenes.
        if (itemBean != null && itemBean.model != null) {
            SceneBean sceneBean = (SceneBean) itemBean.model;
            sceneValue = sceneBean.getValue();
            // The colour item is offered only when the scene is editable and the dialog was opened
            // in edit mode; otherwise it is removed from the layout.
            if (itemBean.editable && editMode) {
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemColor.setVisibility(View.GONE);
            }
        }
        mItemEdit.setVisibility(View.GONE);
        // At this point curCustomScene has not been loaded, so the bars keep their layout values
        // until the edit item or an event supplies a scene.
        refreshScene();
        // The dismiss listener is installed before registering on EventBus so the listener is in
        // place whenever registration succeeds; a failed registration is only logged and the
        // dialog still opens.
        setOnDismissListener(new EventBusDismissListener(this));
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_color:
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);

                intent.putExtra("sceneId", sceneId);
                // The scene name is added only when the device manifest knows this sceneId; the
                // activity gets no sceneName otherwise.
                SceneBean sceneBeans = controller.getDeviceManifest().getSceneModelSparseArray().get(sceneId);
                if (sceneBeans != null) {
                    intent.putExtra("sceneName", sceneBeans.getName());
                }

                // The controller's id and control type tell the activity which device or group to
                // edit.
                intent.putExtra("intentCode", controller.getControlModelId());
                intent.putExtra("CONTROL_TYPE", controller.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.item_edit:
                if (editMode) {
                    // Swaps the scene panel for the parameter panel, then shows the cached scene
                    // at once so the bars are filled before any fetch returns.
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);
                    curCustomScene = controller.getCacheCustomScene(sceneId);
                    bindScene(curCustomScene);
                    if (controller.isDevice()) {
                        // Devices are asked for their current scene; the reply is shown, adopted
                        // as curCustomScene only when sceneValue equals sceneId, and always saved
                        // in the controller cache under sceneId. Fetch errors are ignored, leaving
                        // the cached values on screen.
                        controller.getCustomScene(sceneId, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                CustomScene customScene = (CustomScene) result;
                                ExecutorUtils.getInstance().execute2(() -> {
                                    bindScene(customScene);
                                    if (sceneValue == sceneId) {
                                        curCustomScene = customScene;
                                    }
                                    controller.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String errorCode, String errorDesc) {

                            }
                        });
                    } else {
                        bindScene(curCustomScene);
                    }
                }
                break;
            case R.id.item_close:
            case R.id.tv_back:
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int cl = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                cl = cl == 0 ? 1 : cl;
                AppHelper.buildSceneParamsByType(1, false, sceneId, cl, new ArrayList<>());
                break;
            case R.id.sb_saturation:
                cl = cl == 0 ? 1 : cl;
                AppHelper.buildSceneParamsByType(2, false, sceneId, cl, new ArrayList<>());
                break;
            case R.id.sb_speed:
                cl = cl == 0 ? 1 : cl;
                AppHelper.buildSceneParamsByType(3, false, sceneId, cl, new ArrayList<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // Sending happens only on release, so a drag produces one request. The codes 1, 2 and
            // 3 passed to AppHelper and setCustomScene stand for lightness, saturation and speed,
            // matching the switch in SceneParamCallback.
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    // For example, a bar released at 0 on an older Android sends 1, and a bar at
                    // 40 sends 40.
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        Map<String, Object> payload = AppHelper.buildSceneParamsByType(1, true, sceneId, progress, new ArrayList<>());
                        // The cached scene is not touched here; SceneParamCallback writes the
                        // value and saves it only if the device accepts it.
                        controller.setCustomScene(1, false, payload, new SceneParamCallback(sceneValue, 1, progress));
                    } else if (curCustomScene != null) {
                        // Groups have no confirmation step: the value goes into curCustomScene
                        // first, and applyCustomScene then sends the whole scene.
                        curCustomScene.getScene_parms().setLightness(progress);
                        applyCustomScene();
                    } else {
                        CommonUtils.showToast(R.string.x0046);
                    }
                    break;
                case R.id.sb_saturation:
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        Map<String, Object> payload = AppHelper.buildSceneParamsByType(2, true, sceneId, progress, new ArrayList<>());
                        controller.setCustomScene(2, false, payload, new SceneParamCallback(sceneValue, 2, progress));
                    } else if (curCustomScene != null) {
                        curCustomScene.getScene_parms().setSaturation(progress);
                        applyCustomScene();
                    } else {
                        CommonUtils.showToast(R.string.x0046);
                    }
                    break;
                case R.id.sb_speed:
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        Map<String, Object> payload = AppHelper.buildSceneParamsByType(3, true, sceneId, progress, new ArrayList<>());
                        controller.setCustomScene(3, false, payload, new SceneParamCallback(sceneValue, 3, progress));
                    } else if (curCustomScene != null) {
                        curCustomScene.getScene_parms().setSpeed(progress);
                        applyCustomScene();
                    } else {
                        CommonUtils.showToast(R.string.x0046);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the scene key, parameter code and value of one device request so the reply can be
     * applied to the right field after the user may have moved on.
     */
    private class SceneParamCallback implements ResultCallBack {
        private int sceneKey;
        private int paramType;
        private int paramValue;

        public SceneParamCallback(int sceneKey, int paramType, int paramValue) {
            this.sceneKey = sceneKey;
            this.paramType = paramType;
            this.paramValue = paramValue;
        }

        @Override
        public void onError(String errorCode, String errorDesc) {
            // The error text is shown as a toast from inside execute2 rather than directly in the
            // SDK callback.
            ExecutorUtils.getInstance().execute2(() -> {
                CommonUtils.showToast(errorDesc);
            });
        }

        @Override
        public void onSuccess(Object result) {
            // sceneKey was captured when the request went out. If sceneValue has changed since,
            // the value is not written into the current scene and nothing is saved under sceneKey.
            if (sceneKey == sceneValue && curCustomScene != null && curCustomScene.getScene_parms() != null) {
                switch (paramType) {
                    case 1:
                        curCustomScene.getScene_parms().setLightness(paramValue);
                        break;
                    case 2:
                        curCustomScene.getScene_parms().setSaturation(paramValue);
                        break;
                    case 3:
                        curCustomScene.getScene_parms().setSpeed(paramValue);
                        break;
                }
                controller.saveCustomScene(sceneKey, curCustomScene);
            }
        }
    }
    private void applyCustomScene() {
        // A scene without parameters or without its hsls list cannot form a full payload, so
        // nothing is sent and the user sees a toast.
        if (curCustomScene == null || curCustomScene.getScene_parms() == null || curCustomScene.getScene_parms().getHsls() == null) {
            LogUtils.debug("ModeEditDialog", "setGroupCustomScene() called mCurCustomScene=" + curCustomScene);
            CommonUtils.showToast(R.string.x0046);
            return;
        }
        // The payload always carries all four parameters, so changing one bar resends lightness,
        // saturation, speed and hsls together.
        Map<String, Object> map = AppHelper.buildCustomScenePayload(true, sceneValue,
                curCustomScene.getScene_parms().getLightness(), curCustomScene.getScene_parms().getSaturation()
                , curCustomScene.getScene_parms().getSpeed(), curCustomScene.getScene_parms().getHsls());
        SYSdk.getGroupInstance().setGroupCustomScene(controller.getControlModelId(), map, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorDesc) {
                AppHelper.processNetworkError2(errorCode, errorDesc);
            }

            @Override
            public void onSuccess(Object customScene) {
                CustomScene cs = (CustomScene) customScene;
                // Code 10000 announces the changed scene to other EventBus subscribers; the object
                // posted is the local curCustomScene, not the scene returned by the SDK.
                EventMsg event = new HomeEvent(10000);
                event.setObject(curCustomScene);
                EventBus.getDefault().post(event);
                LogUtils.debug("ModeEditDialog", "onSuccess() called with: customScene = [" + cs + "]");
            }
        });

        // The mesh send runs right after the SDK request is issued, without waiting for its
        // result, and only for controllers that are groups with mesh control.
        if (!controller.isDevice() && controller.isMeshControlable()) {
            if (curCustomScene == null) return;
            GroupMeshHelper.getInstance().setCustomScene(controller.getControlModelId(), curCustomScene, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    LogUtils.debug("ModeEditDialog", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                    AppHelper.processNetworkError2(code, msg);
                }

                @Override
                public void onSuccess(Object o) {
                    LogUtils.debug("ModeEditDialog", "onSuccess() called with: o = [" + o + "]");
                }
            });
        }
    }
    private void refreshScene() {
        bindScene(curCustomScene);
    }

    private void bindScene(CustomScene scene) {
        // A scene for another id, or one without parameters, is ignored so the bars never show
        // values from a different scene.
        if (scene != null && scene.getScene_parms() != null && scene.getScene() == sceneId) {
            mSbLight.setProgress(scene.getScene_parms().getLightness());
            mSbSaturation.setProgress(scene.getScene_parms().getSaturation());
            mSbSpeed.setProgress(scene.getScene_parms().getSpeed());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent event) {
        LogUtils.verboseIf("ModeEditDialog", "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        switch (event.getWhat()) {
            // Code 10001 replaces the working scene with the object sent in the event; the bars
            // are not redrawn here, and the new values are used by the next release.
            case 10001:
                curCustomScene = (CustomScene) event.getObject();
                break;
            default:
                break;
        }
    }
}
