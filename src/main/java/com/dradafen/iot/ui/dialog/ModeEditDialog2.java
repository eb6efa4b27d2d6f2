/*
 * Lets the user adjust the lightness, saturation and speed of one custom lighting scene,
 * identified by sceneId, through three seek bars, and sends each value when a bar is released. For
 * a single device the value goes through the ControlModel, and SceneParamCallback updates the
 * cached scene on success. Otherwise the value is written into the customScene field and the whole
 * scene is pushed to the group through the SDK and, when mesh control is possible, through the
 * mesh helper. The customScene field is shared by the edit, seek bar, EventBus and callback paths,
 * and EventBus registration happens in onCreate.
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

import butterknife.ButterKnife;

import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.HomeEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeEditDialog2 extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The scene value of the selected item; compared with sceneId when a device reply arrives and
     * snapshotted by each SceneParamCallback.
     */
    private int mode;
    private ItemBean itemBean;
    private CustomScene customScene;
    private int sceneId;
    private ControlModel controller;
    private boolean editable;
    ImageView mItemEdit;
    ImageView mItemColor;
    ImageView mItemClose;
    RelativeLayout mRlScene;
    SeekBar mSbLight;
    SeekBar mSbSaturation;
    SeekBar mSbSpeed;
    TextView mTvBack;
    RelativeLayout mRlParams;
    TextView mPtvColorLightness;
    TextView mPtvTempSaturation;
    TextView mPtvSpeed;

    /**
     * The constructor copies this into mode while it still holds its default 0; onCreate then
     * overrides mode when the item carries a SceneBean.
     */
    protected int defaultMode;

    public ModeEditDialog2(Context context, CustomScene customScene
            , boolean editable, ItemBean itemBean, ControlModel controller, ModeEditListener listener) {
        super(context);
        new AtomicBoolean(false);
        this.editable = editable;
        this.mode = defaultMode;
        this.itemBean = itemBean;
        this.customScene = customScene;
        // customScene must be non-null here, because its scene id is read immediately.
        this.sceneId = customScene.getScene();
        this.controller = controller;
        LogUtils.debug("ModeEditDialog", "MenuListDialog() called with: context = [" + context + "],editable = [" + editable + "]" +
                ", target = [" + defaultMode + "], listDialogListener = [" + listener + "]");
    }

    /**
     * Type of the constructor's last argument; it declares no methods.
     */
    public interface ModeEditListener {

    }

    /**
     * Pushes the whole customScene (mode, lightness, saturation, speed and the hsls list) to the
     * controlled group. A scene without params or hsls shows the x0046 toast and sends nothing.
     */
    private void sendCustomScene() {
        if (customScene == null || customScene.getScene_parms() == null || customScene.getScene_parms().getHsls() == null) {
            LogUtils.debug("ModeEditDialog", "setGroupCustomScene() called mCurCustomScene=" + customScene);
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0046);
            return;
        }

        Map<String, Object> payload = AppHelper.buildCustomScenePayload(true, mode
                , customScene.getScene_parms().getLightness()
                , customScene.getScene_parms().getSaturation()
                , customScene.getScene_parms().getSpeed()
                , customScene.getScene_parms().getHsls()
        );
        // The SDK request and the mesh request below are started one after the other; the mesh
        // call does not wait for the SDK result.
        SYSdk.getGroupInstance().setGroupCustomScene(controller.getControlModelId(), payload, new ResultCallBack<CustomScene>() {

            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(CustomScene customScene) {
                EventMsg event = new HomeEvent(10000);
                // The callback parameter shadows the field, so the qualified field is posted. The
                // event carries the dialog's edited scene under code 10000, and this dialog's own
                // subscriber ignores it because it only handles 10001.
                event.setObject(ModeEditDialog2.this.customScene);
                EventBus.getDefault().post(event);
                LogUtils.debug("ModeEditDialog", "onSuccess() called with: customScene = [" + customScene + "]");
            }
        });
        // Mesh delivery happens only for groups, not single devices, and only when the controller
        // reports them as mesh controllable.
        if (!controller.isDevice() && controller.isMeshControlable() && customScene != null) {
            GroupMeshHelper.getInstance().setCustomScene(controller.getControlModelId()
                    , customScene
                    , new ResultCallBack() {
                        @Override
                        public void onError(String code, String msg) {
                            LogUtils.debug("ModeEditDialog", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                            AppHelper.processNetworkError2(code, msg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            LogUtils.debug("ModeEditDialog", "onSuccess() called with: o = [" + o + "]");
                        }
                    }
            );
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_close:
            case R.id.tv_back:
                dismiss();
                break;
            case R.id.item_color:
                // The extras carry the scene id, the scene's manifest name when the manifest has
                // one, the control model id as intentCode, and the control type.
                Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                intent.putExtra("sceneId", sceneId);
                SceneBean sceneBean = controller.getDeviceManifest().getSceneModelSparseArray().get(sceneId);
                if (sceneBean != null) {
                    intent.putExtra("sceneName", sceneBean.getName());
                }
                intent.putExtra("intentCode", controller.getControlModelId());
                intent.putExtra("CONTROL_TYPE", controller.getControlType());
                getContext().startActivity(intent);
                break;
            case R.id.item_edit:
                // A read-only dialog ignores the edit tap.
                if (!editable) {
                    break;
                }
                // Swaps the scene panel for the parameter panel, then fills the bars from the
                // controller's cached copy so they show values before any device reply.
                mRlParams.setVisibility(View.VISIBLE);
                mRlScene.setVisibility(View.GONE);
                customScene = controller.getCacheCustomScene(sceneId);

                applySceneParams(customScene);
                // A single device is also asked for its current scene. On success the bars are
                // refilled through ExecutorUtils.execute2, the field is replaced only when the
                // dialog's mode equals this scene, and the reply is always cached. An error leaves
                // the cached values on screen.
                if (controller.isDevice()) {
                    controller.getCustomScene(sceneId, new ResultCallBack<CustomScene>() {
                        @Override
                        public void onSuccess(CustomScene customScene) {
                            CustomScene scene = customScene;
                            ExecutorUtils.getInstance().execute2(() -> {
                                applySceneParams(scene);
                                if (mode == sceneId) {
                                    ModeEditDialog2.this.customScene = scene;
                                }
                                controller.saveCustomScene(sceneId, scene);
                            });
                        }

                        @Override
                        public void onError(String code, String msg) {
                        }
                    });
                } else {
                    applySceneParams(customScene);
                }
                break;
        }
    }


    /**
     * Order matters: the layout must be set before ButterKnife.bind looks up views, and the views
     * must be bound before the listeners and refreshView use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_edit2);
        ButterKnife.bind(this);
        // SeekBar.setMin exists only from API 26, so only there is the minimum raised to 1. On
        // older releases 0 stays reachable, and the code maps it to 1 before sending or labeling.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
        }
        mItemClose.setOnClickListener(this);
        mItemColor.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);
        if (itemBean != null && itemBean.model != null) {
            // The item's model must be a SceneBean, or the cast fails. Its value becomes mode,
            // which sendCustomScene sends and the callbacks compare against.
            mode = ((SceneBean) itemBean.model).getValue();


            // The color button shows only when both the item and the dialog allow editing.
            if (itemBean.editable && editable) {
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemColor.setVisibility(View.GONE);
            }

        }
        mItemEdit.setVisibility(View.GONE);
        // Fills the bars and labels from the scene passed to the constructor.
        refreshView();
        setOnDismissListener(new ModeEditDismissListener(this));
        // Registration needs the @Subscribe method below. A failure, such as registering twice, is
        // printed instead of crashing creation.
        try {
            //注册订阅
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and handles only code 10001. That event replaces customScene with
     * its object, which must be a CustomScene or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent homeEven) {
        LogUtils.verboseIf("ModeEditDialog", "onEventMainThread() EventCustomColorChanged called with: event = [" + homeEven + "]", false);
        switch (homeEven.getWhat()) {
            case 10001:
                customScene = (CustomScene) homeEven.getObject();
                break;
        }

    }


    /**
     * Each bar maps to a type code: 1 for lightness, 2 for saturation, 3 for speed. A progress of
     * 0 is passed as 1, so 0 gives 1 and 40 gives 40.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progress = seekBar.getProgress();
        switch (seekBar.getId()) {
            case R.id.sb_light:
                AppHelper.buildSceneParamsByType(1, false, sceneId
                        , progress == 0 ? 1 : progress, new ArrayList<>());
                break;
            case R.id.sb_saturation:
                AppHelper.buildSceneParamsByType(2, false, sceneId
                        , progress == 0 ? 1 : progress, new ArrayList<>());
                break;
            case R.id.sb_speed:
                AppHelper.buildSceneParamsByType(3, false, sceneId
                        , progress == 0 ? 1 : progress, new ArrayList<>());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends the released bar's value, with 0 turned into 1. A device gets only that one parameter,
     * while a group gets the whole updated scene. The label follows the bar, so it updates before
     * any reply.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int progress = seekBar.getProgress();
            Map<String, Object> params = null;
            switch (seekBar.getId()) {
                case R.id.sb_light:
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        params = AppHelper.buildSceneParamsByType(1, true, sceneId, progress, new ArrayList<>());
                        // The callback keeps the mode, type and value so the cached scene can be
                        // updated once the device accepts the write.
                        controller.setCustomScene(1, false, params, new SceneParamCallback(mode, 1, progress));
                        setPercentText(mSbLight.getProgress(), mPtvColorLightness);
                    } else {
                        // A group needs a loaded scene to rewrite; without one, only the x0046
                        // toast is shown.
                        if (customScene == null) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0046);
                        } else {
                            customScene.getScene_parms().setLightness(progress);
                            sendCustomScene();
                            setPercentText(mSbLight.getProgress(), mPtvColorLightness);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        params = AppHelper.buildSceneParamsByType(2, true, sceneId, progress, new ArrayList<>());
                        controller.setCustomScene(2, false, params, new SceneParamCallback(mode, 2, progress));
                        setPercentText(mSbSaturation.getProgress(), mPtvTempSaturation);
                    } else {
                        if (customScene == null) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0046);
                        } else {
                            customScene.getScene_parms().setSaturation(progress);
                            sendCustomScene();
                            setPercentText(mSbSaturation.getProgress(), mPtvTempSaturation);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    progress = progress == 0 ? 1 : progress;
                    if (controller.isDevice()) {
                        params = AppHelper.buildSceneParamsByType(3, true, sceneId, progress, new ArrayList<>());
                        controller.setCustomScene(3, false, params, new SceneParamCallback(mode, 3, progress));
                        setPercentText(mSbSpeed.getProgress(), mPtvSpeed);
                    } else {
                        if (customScene == null) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0046);
                        } else {
                            customScene.getScene_parms().setSpeed(progress);
                            sendCustomScene();
                            setPercentText(mSbSpeed.getProgress(), mPtvSpeed);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void refreshView() {
        applySceneParams(customScene);
    }

    /**
     * Ignores a null scene, a scene without params, or a scene for another id. Otherwise it sets
     * the bars first and then reads the labels back from the bars, so a value clamped by a bar's
     * range is what its label shows.
     */
    private void applySceneParams(CustomScene scene) {
        if (scene == null || scene.getScene_parms() == null) {
            return;
        }

        if (scene.getScene() != sceneId) {
            return;
        }
        mSbLight.setProgress(scene.getScene_parms().getLightness());
        mSbSaturation.setProgress(scene.getScene_parms().getSaturation());
        mSbSpeed.setProgress(scene.getScene_parms().getSpeed());
        setPercentText(mSbLight.getProgress(), mPtvColorLightness);
        setPercentText(mSbSaturation.getProgress(), mPtvTempSaturation);
        setPercentText(mSbSpeed.getProgress(), mPtvSpeed);
    }

    /**
     * Shows progress as a percentage that never drops below 1: 0 or less reads 1%, and 55 reads
     * 55%.
     */
    private void setPercentText(int progress, TextView text) {
        if (progress <= 0) {
            progress = 1;
        }
        text.setText(progress + "%");
    }

    /**
     * Result handler for one device parameter write. It snapshots the dialog's mode at send time,
     * so a late reply for another mode does not overwrite the current scene's value.
     */
    private class SceneParamCallback implements ResultCallBack {
        private int value;
        private int mode, paramType;

        public SceneParamCallback(int mode, int paramType, int value) {
            this.mode = mode;
            this.paramType = paramType;
            this.value = value;
        }

        /**
         * Shows the error message as a toast through ExecutorUtils.execute2. Nothing is rolled
         * back, so the bar keeps the value that failed to apply.
         */
        @Override
        public void onError(String err_code, String err_msg) {
            ExecutorUtils.getInstance().execute2(() -> androidx.constraintlayout.motion.widget.CommonUtils.showToast(err_msg));
        }

        @Override
        public void onSuccess(Object responseObject) {
            // The value is written only when the dialog still has the same mode and a scene with
            // params. The scene is cached under the snapshot mode in either case.
            if (mode == ModeEditDialog2.this.mode && customScene != null && customScene.getScene_parms() != null) {
                switch (paramType) {
                    case 1:
                        customScene.getScene_parms().setLightness(value);
                        break;
                    case 2:
                        customScene.getScene_parms().setSaturation(value);
                        break;
                    case 3:
                        customScene.getScene_parms().setSpeed(value);
                        break;
                }
            }
            controller.saveCustomScene(mode, customScene);
        }
    }
}
