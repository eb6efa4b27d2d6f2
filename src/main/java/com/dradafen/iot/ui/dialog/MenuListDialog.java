/*
 * Shows a four-column grid of lighting scenes for one device or a group, and lets the user tune
 * the selected scene's lightness, saturation, speed, colour temperature and delay in a parameter
 * panel. The caller must pass a ControlModel through setDeviceController before the dialog is
 * shown, because onCreate and the handlers branch on its isDevice result. For a device, each
 * finished slider drag goes through the controller's setCustomScene, and a SceneSaveCallback
 * copies the value into the cached scene. For a group, the value is written into mCurCustomScene
 * and pushCurrentScene sends it to the cloud group API and, where possible, over the mesh. Group
 * scene lists are fetched, merged with manifest defaults, and fetched again whenever a HomeEvent
 * arrives.
 */
package com.dradafen.iot.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.HomeEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.adpter.MenuAdapter;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightModeEditActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备模式 分组模式
 */
public class MenuListDialog extends BaseDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.tv_speed_old)
    TextView mTvSpeedOld;
    @BindView(R.id.rl_speed_old)
    RelativeLayout mRlSpeedOld;
    @BindView(R.id.sb_speed_old)
    SeekBar mSbSpeedOld;
    @BindView(R.id.iv_speed_old)
    ImageView mIvSpeedOld;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.rl_params)
    RelativeLayout mRlParams;
    protected ListDialogListener mListener;
    protected Context mContext;
    @BindView(R.id.ptv_time)
    TextView ptvTime;
    @BindView(R.id.ptv_time2)
    TextView ptvTime2;
    @BindView(R.id.sb_temp)
    SeekBar sbTemp;
    @BindView(R.id.sb_time)
    SeekBar sbTime;
    @BindView(R.id.rl_temp)
    LinearLayout mRlTemp;
    @BindView(R.id.rl_time)
    LinearLayout mRlTime;
    @BindView(R.id.rl_time2)
    RelativeLayout mRlTime2;
    @BindView(R.id.rl_scene)
    RelativeLayout mRlScene;
    @BindView(R.id.rl_speed)
    LinearLayout mRlSpeed;
    @BindView(R.id.rl_light)
    LinearLayout mRlLight;
    @BindView(R.id.rl_saturation)
    LinearLayout mRlSaturation;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_speed)
    ImageView mIvSpeed;
    @BindView(R.id.iv_saturation)
    ImageView mIvSaturation;
    @BindView(R.id.sb_light)
    SeekBar mSbLight;
    @BindView(R.id.sb_speed)
    SeekBar mSbSpeed;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;

    /**
     * Grid adapter holding the scene items; its getSelectedValue is the scene id that most edits,
     * fetches and slider fills in this dialog work on.
     */
    protected MenuAdapter mAdapter;
    /**
     * Scene id passed by the caller; onCreate matches it against each item's SceneBean value to
     * decide which header buttons to show.
     */
    protected int mTarget;
    private List<ItemBean> mBeanList;
    @BindView(R.id.item_edit)
    ImageView mItemEdit;
    @BindView(R.id.item_color)
    ImageView mItemColor;
    /**
     * The edit button appears only when both this flag and the matched item's editable flag are
     * true, and item_edit does nothing when this flag is false.
     */
    boolean mEditable;
    /**
     * Scene id the dialog was opened on. Group pushes use it as the payload scene, and device
     * callbacks compare against it before touching mCurCustomScene.
     */
    int mSceneId;
    @BindView(R.id.item_close)
    ImageView mItemClose;
    @BindView(R.id.alert_list)
    RecyclerView mAlertList;
    /**
     * Working copy of the scene being edited. Group slider changes mutate it in place before
     * pushCurrentScene sends it, so group edits go out only when it and its scene_parms are
     * non-null.
     */
    CustomScene mCurCustomScene;
    /**
     * Set by setDeviceController and used without null checks from onCreate onward.
     */
    ControlModel mDeviceController;

    /**
     * Becomes true after the first successful group scene fetch, after which loadScene resolves
     * scenes from mCustomScenes instead of fetching. A failed fetch leaves it false, so the next
     * loadScene fetches again.
     */
    private AtomicBoolean mSceneLoaded = new AtomicBoolean(false);
    /**
     * Group scenes from the server plus any manifest defaults the server list lacked; stays empty
     * until requestGroupScenes succeeds.
     */
    List<CustomScene> mCustomScenes = new ArrayList<>();

    /**
     * Only stores the arguments; views are bound later in onCreate, which needs the controller
     * already set.
     */
    public MenuListDialog(Context context, List<ItemBean> beanList, boolean editable, int target, ListDialogListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
        mTarget = target;
        mBeanList = beanList;
        mEditable = editable;
        mSceneId = target;
        LogUtils.debug("MenuListDialog", "MenuListDialog() called with: context = [" + context + "], beanList = [" + beanList + "], editable = [" + editable + "], target = [" + target + "], listDialogListener = [" + listener + "]");
    }

    /**
     * Binds views and builds the scene grid, then uses the item matching the target to choose
     * which header buttons to show. It then loads group scenes and the cached scene and, for light
     * strips without model editing or for home members, shows the legacy speed bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mode_list);
        ButterKnife.bind(this);

        // SeekBar.setMin exists only from API 26. Older versions rely on the 0-to-1 clamps in the
        // seek bar handlers to keep these values at least 1.
        if (AppHelper.isOreoOrLater()) {
            mSbLight.setMin(1);
            mSbSaturation.setMin(1);
            mSbSpeed.setMin(1);
            mSbSpeedOld.setMin(1);
        }
        if (mBeanList != null) {
            this.mAdapter = new MenuAdapter(mTarget, mBeanList);
        } else {
            this.mAdapter = new MenuAdapter(mTarget);
        }

        mAlertList.setLayoutManager(new GridLayoutManager(mContext, 4));//设置布局管理器
        mAlertList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MenuListItemClickListener(this));

        getWindow();
        mSbLight.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSaturation.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light2));
        mSbSpeed.setProgressDrawable(App.getInstance().getResources().getDrawable(R.drawable.layer_seek_light2));
        AppHelper.setImageTint(true, mIvSpeedOld);
        AppHelper.setImageTint(true, mIvLight);
        AppHelper.setImageTint(true, mIvSaturation);
        AppHelper.setImageTint(true, mIvSpeed);
        mItemEdit.setOnClickListener(this::onClick);
        mItemClose.setOnClickListener(this::onClick);
        mItemColor.setOnClickListener(this::onClick);
        mTvBack.setOnClickListener(this::onClick);

        mSbLight.setOnSeekBarChangeListener(this);
        mSbSaturation.setOnSeekBarChangeListener(this);
        mSbSpeed.setOnSeekBarChangeListener(this);
        sbTemp.setOnSeekBarChangeListener(this);
        sbTime.setOnSeekBarChangeListener(this);

        ptvTime2.setOnClickListener(this);

        ItemBean itemBean = null;
        // Finds the item whose SceneBean value equals the target. A model that is not a SceneBean
        // throws ClassCastException and a null model throws NullPointerException; the catch leaves
        // itemBean null, so no header button changes.
        try {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mTarget == ((SceneBean) (mAdapter.getData().get(i)).model).getValue()) {
                    itemBean = mAdapter.getData().get(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemBean != null && itemBean.model != null) {
            mSceneId = ((SceneBean) itemBean.model).getValue();
            if (itemBean.editable && mEditable) {
                mItemEdit.setVisibility(View.VISIBLE);
                mItemColor.setVisibility(View.VISIBLE);
            } else {
                mItemEdit.setVisibility(View.GONE);
                mItemColor.setVisibility(View.GONE);
            }
            // Items of type 1 on a single device get the colour button with the edit-parameter
            // icon even when editing is off.
            if (itemBean.itemType == 1 && mDeviceController.isDevice()) {
                mItemColor.setVisibility(View.VISIBLE);
                mItemColor.setImageResource(R.mipmap.ic_edit_param);
            }

            if (!itemBean.editable) {
                mCurCustomScene = null;
            }
        }

        // Argument 0 means fetch and merge the group scene list without filling any slider; for a
        // device the call returns at once. The cache lookup after it supplies a starting scene
        // before the fetch answers.
        requestGroupScenes(0);
        mCurCustomScene = mDeviceController.getCacheCustomScene(mSceneId);
        // onStart registers only when not already registered, because EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);

        if (mDeviceController.isLightStrip() && (!mDeviceController.isModelEditEnable() || AppHelper.isHomeMember())) {
            mTvSpeedOld.setVisibility(View.VISIBLE);
            mRlSpeedOld.setVisibility(View.VISIBLE);
            // 拍子
            if (mDeviceController.getCurrentDeviceState().getSpeed() == 0) {
                // A stored speed of 0 is replaced by 6 before the bar is set, so the reversed bar
                // shows 13 - 6 = 7 rather than 13.
                mDeviceController.getCurrentDeviceState().setSpeed(6);
            }
            // the legacy speed bar runs in reverse
            mSbSpeedOld.setProgress(13 - mDeviceController.getCurrentDeviceState().getSpeed());
            mSbSpeedOld.setOnSeekBarChangeListener(new MenuListSeekBarListener(this));
        }
    }

    /**
     * Any HomeEvent fetches the group scenes again. When mSceneId is non-zero it also re-resolves
     * that scene and refills the sliders, provided the scene is still the selected one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeEvent event) {
        LogUtils.verbose("MenuListDialog", "onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]", false);
        requestGroupScenes(mSceneId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters so a stopped dialog receives no HomeEvent; onStart registers again when the
     * dialog is shown once more.
     */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_close:
                dismiss();
                break;
            // Returns from the parameter panel to the scene grid.
            case R.id.tv_back:
                mRlParams.setVisibility(View.GONE);
                mRlScene.setVisibility(View.VISIBLE);

                break;
            // Seeds the picker from the label's HH:MM text, so the label must hold two
            // colon-separated integers or parseInt throws. The limits passed are 4 for hours and
            // 60 for minutes.
            case R.id.ptv_time2:
                String[] split = ptvTime2.getText().toString().split(":");
                int[] last = new int[2];
                last[0] = Integer.parseInt(split[0]);
                last[1] = Integer.parseInt(split[1]);

                int[] maxs = new int[2];
                maxs[0] = 4;
                maxs[1] = 60;
                new DelayTimePickDialog(mContext, last, maxs, mContext.getString(R.string.x0690), new DelayTimePickDialog.OnDelayPickListener() {

                    @Override
                    public void onPicked(String hour, String minute) {
                        // Converts to minutes and reformats. Example: hour 1 and minute 30 give
                        // 90, and the label becomes 01:30.
                        int totalM = 60 * Integer.parseInt(hour);
                        totalM += Integer.parseInt(minute);
                        ptvTime2.setText(String.format(Locale.getDefault(), "%02d:%02d", totalM / 60, totalM % 60));
                        // Parameter type 8 is used when the selected scene is 15 and 9 otherwise.
                        // This matches fillSceneParams, which shows the power-on delay for scene
                        // 15 and the power-off delay for other scenes.
                        int sceneId = mAdapter.getSelectedValue() == 15 ? 8 : 9;
                        if (mDeviceController.isDevice()) {

                            Map<String, Object> param = AppHelper.buildSceneParamsByType(sceneId, true, mAdapter.getSelectedValue(), totalM, new ArrayList<>());
                            mDeviceController.setCustomScene(sceneId, false, param, new SceneSaveCallback(mSceneId, sceneId, totalM));
                        } else {
                            // Groups keep the change only in mCurCustomScene, choosing the delay
                            // field by that scene's own id, then push it. With no scene, only a
                            // toast is shown.
                            if (mCurCustomScene != null) {
                                if (mCurCustomScene.getScene() == 15) {
                                    mCurCustomScene.getScene_parms().setPowerOnDelay(totalM);
                                } else {
                                    mCurCustomScene.getScene_parms().setPowerOffDelay(totalM);
                                }
                                pushCurrentScene();
                            } else {
                                CommonUtils.showToast(R.string.x0046);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.item_edit:
                if (mEditable) {
                    mRlParams.setVisibility(View.VISIBLE);
                    mRlScene.setVisibility(View.GONE);

                    // The selected grid item, not mSceneId, picks the scene to edit. The cached
                    // copy fills the sliders at once, and for a device a fresh read replaces it
                    // when it arrives.
                    final int sceneId = mAdapter.getSelectedValue();

                    mCurCustomScene = mDeviceController.getCacheCustomScene(sceneId);
                    fillSceneParams(mCurCustomScene);
                    if (mDeviceController.isDevice()) {
                        mDeviceController.getCustomScene(sceneId, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                final CustomScene customScene = (CustomScene) o;
                                ExecutorUtils.getInstance().execute2(() -> {
                                    fillSceneParams(customScene);
                                    // The response becomes the working scene only when the dialog
                                    // was opened on this same scene, but it is cached under
                                    // sceneId either way. fillSceneParams ignores it if the
                                    // selection has since moved to another scene.
                                    if (mSceneId == sceneId)
                                        mCurCustomScene = customScene;
                                    mDeviceController.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String msg) {
                                ExecutorUtils.getInstance().execute2(() -> CommonUtils.showToast(msg));
                            }
                        });
                    } else {
                        loadScene(sceneId);
                    }
                }
                break;
            case R.id.item_color:
                // Scenes 15, 16 and 17 on a device are tuned inline, each with its own set of
                // rows. Any other scene, or any group, opens the full edit activity instead.
                if ((mAdapter.getSelectedValue() == 15 || mAdapter.getSelectedValue() == 16 || mAdapter.getSelectedValue() == 17) && mDeviceController.isDevice()) {
                    mRlScene.setVisibility(View.GONE);
                    mRlParams.setVisibility(View.VISIBLE);
                    // Scene 15 shows lightness, temperature and delay; 16 shows only the delay; 17
                    // shows lightness, temperature and speed, with the speed bar widened to a
                    // maximum of 100.
                    if (mAdapter.getSelectedValue() == 15) {
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlTemp.setVisibility(View.VISIBLE);
                        mRlTime2.setVisibility(View.VISIBLE);
                        mRlSpeed.setVisibility(View.GONE);
                        mRlSaturation.setVisibility(View.GONE);
                    } else if (mAdapter.getSelectedValue() == 16) {
                        mRlLight.setVisibility(View.GONE);
                        mRlTemp.setVisibility(View.GONE);
                        mRlTime2.setVisibility(View.VISIBLE);
                        mRlSpeed.setVisibility(View.GONE);
                        mRlSaturation.setVisibility(View.GONE);
                    } else if (mAdapter.getSelectedValue() == 17) {
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlTemp.setVisibility(View.VISIBLE);
                        mRlSpeed.setVisibility(View.VISIBLE);
                        mRlTime2.setVisibility(View.GONE);
                        mRlSaturation.setVisibility(View.GONE);
                        mSbSpeed.setMax(100);
                    }
                    final int sceneId = mAdapter.getSelectedValue();
                    mCurCustomScene = mDeviceController.getCacheCustomScene(sceneId);
                    fillSceneParams(mCurCustomScene);
                    if (mDeviceController.isDevice()) {
                        mDeviceController.getCustomScene(sceneId, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                final CustomScene customScene = (CustomScene) o;
                                ExecutorUtils.getInstance().execute2(() -> {
                                    fillSceneParams(customScene);
                                    if (mSceneId == sceneId)
                                        mCurCustomScene = customScene;
                                    mDeviceController.saveCustomScene(sceneId, customScene);
                                });
                            }

                            @Override
                            public void onError(String code, String msg) {
                                ExecutorUtils.getInstance().execute2(() -> CommonUtils.showToast(msg));
                            }
                        });
                    } else {
                        loadScene(sceneId);
                    }
                } else {
                    // The activity gets the scene id, the manifest's name for it when one exists,
                    // and the controller's id and control type, so it can address the same device
                    // or group.
                    Intent intent = new Intent(getContext(), BleCWRGBLightModeEditActivity2.class);
                    intent.putExtra("sceneId", mAdapter.getSelectedValue());

                    SceneBean sceneBean = mDeviceController.getDeviceManifest().getSceneModelSparseArray().get(mAdapter.getSelectedValue());
                    if (sceneBean != null)
                        intent.putExtra("sceneName", sceneBean.getName());

                    intent.putExtra("intentCode", mDeviceController.getControlModelId());
                    intent.putExtra("CONTROL_TYPE", mDeviceController.getControlType());
                    getContext().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the group scene with this id from mCustomScenes. When the list is null or lacks that
     * id, it falls back to the manifest entry for the same id, using catalogue 1 for light strips
     * and 0 otherwise.
     */
    final CustomScene getSceneOrDefault(int sceneId) {
        CustomScene customScene = null;
        if (mCustomScenes == null) {
            return ManifestHelper.findCustomScene(sceneId, mDeviceController.isLightStrip() ? 1 : 0);
        }
        for (int i = 0; i < mCustomScenes.size(); i++) {
            if (mCustomScenes.get(i).getScene() == sceneId) {
                customScene = mCustomScenes.get(i);
                break;
            }
        }
        if (customScene == null) {
            return ManifestHelper.findCustomScene(sceneId, mDeviceController.isLightStrip() ? 1 : 0);
        }
        return customScene;
    }


    /**
     * Runs on every step of a drag. Only the duration label for sb_time changes on screen here;
     * values are sent to the device or group in onStopTrackingTouch.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int currentProgress = seekBar.getProgress();
        switch (seekBar.getId()) {//每次拖动SeekBar都会调用
            case R.id.sb_time:
                ptvTime.setText(String.format("%d%s", progress, App.getInstance().getString(R.string.x0014)));
                break;
            case R.id.sb_light:
                // Progress 0 is clamped to 1 so lightness, saturation and speed are never zero,
                // matching setMin(1) on newer versions.
                if (currentProgress == 0) currentProgress = 1;
                AppHelper.buildSceneParamsByType(1, false, mAdapter.getSelectedValue(), currentProgress, new ArrayList<>());
                break;
            case R.id.sb_saturation:
            case R.id.sb_speed:
                if (currentProgress == 0) currentProgress = 1;
                int paramType = seekBar.getId() == R.id.sb_saturation ? 2 : 3;
                AppHelper.buildSceneParamsByType(paramType, false, mAdapter.getSelectedValue(), currentProgress, new ArrayList<>());
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends the final value of a drag. The parameter types are 1 for lightness, 2 for saturation,
     * 3 for speed, 7 for temperature, and 8 or 9 for the delay. A device gets setCustomScene with
     * that type and a SceneSaveCallback; a group has the matching field of mCurCustomScene set and
     * pushed. Any exception is only printed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            int sceneId;
            int progress = seekBar.getProgress();
            switch (seekBar.getId()) {//拖动SeekBar结束后才会调用
                case R.id.sb_time:
                    // As in the delay picker, scene 15 uses type 8 and any other scene uses type
                    // 9; the raw progress is the delay value.
                    sceneId = mAdapter.getSelectedValue() == 15 ? 8 : 9;
                    if (mDeviceController.isDevice()) {
                        Map<String, Object> param = AppHelper.buildSceneParamsByType(sceneId, true, mAdapter.getSelectedValue(), progress, new ArrayList<>());
                        mDeviceController.setCustomScene(sceneId, false, param, new SceneSaveCallback(mSceneId, sceneId, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            if (mCurCustomScene.getScene() == 15) {
                                mCurCustomScene.getScene_parms().setPowerOnDelay(progress);
                            } else {
                                mCurCustomScene.getScene_parms().setPowerOffDelay(progress);
                            }
                            pushCurrentScene();
                        } else {
                            CommonUtils.showToast(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_light:
                    // Zero becomes 1 before sending, so a drag released at 0 sends lightness 1.
                    if (progress == 0) progress = 1;
                    if (mDeviceController.isDevice()) {
                        Map<String, Object> param = AppHelper.buildSceneParamsByType(1, true, mAdapter.getSelectedValue(), progress, new ArrayList<>());
                        mDeviceController.setCustomScene(1, false, param, new SceneSaveCallback(mSceneId, 1, progress));

                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setLightness(progress);
                            pushCurrentScene();
                        } else {
                            CommonUtils.showToast(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_temp:
                    // Type 7 carries colour temperature. SceneSaveCallback has no case for it, so
                    // after success the cached scene is saved without this value.
                    if (progress == 0) progress = 1;
                    if (mDeviceController.isDevice()) {
                        Map<String, Object> param = AppHelper.buildSceneParamsByType(7, true, mAdapter.getSelectedValue(), progress, new ArrayList<>());
                        mDeviceController.setCustomScene(7, false, param, new SceneSaveCallback(mSceneId, 7, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setTemp(progress);
                            pushCurrentScene();
                        } else {
                            CommonUtils.showToast(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_saturation:
                    if (progress == 0) progress = 1;
                    if (mDeviceController.isDevice()) {
                        Map<String, Object> param = AppHelper.buildSceneParamsByType(2, true, mAdapter.getSelectedValue(), progress, new ArrayList<>());
                        mDeviceController.setCustomScene(2, false, param, new SceneSaveCallback(mSceneId, 2, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSaturation(progress);
                            pushCurrentScene();
                        } else {
                            CommonUtils.showToast(R.string.x0046);
                        }
                    }
                    break;
                case R.id.sb_speed:
                    if (progress == 0) progress = 1;

                    if (mDeviceController.isDevice()) {
                        Map<String, Object> param = AppHelper.buildSceneParamsByType(3, true, mAdapter.getSelectedValue(), progress, new ArrayList<>());
                        mDeviceController.setCustomScene(3, false, param, new SceneSaveCallback(mSceneId, 3, progress));
                    } else {
                        if (mCurCustomScene != null) {
                            mCurCustomScene.getScene_parms().setSpeed(progress);
                            pushCurrentScene();
                        } else {
                            CommonUtils.showToast(R.string.x0046);
                        }

                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends mCurCustomScene for group scene mSceneId to the cloud group API. The payload carries
     * only lightness, saturation, speed and the hsls list, and errors go to processNetworkError2.
     * The scene, its parameters and their hsls must all be non-null, otherwise it only logs and
     * shows a toast.
     */
    private void pushCurrentScene() {
        if (mCurCustomScene != null && mCurCustomScene.getScene_parms() != null && mCurCustomScene.getScene_parms().getHsls() != null) {

            SYSdk.getGroupInstance().setGroupCustomScene(mDeviceController.getControlModelId(),
                    AppHelper.buildCustomScenePayload(true, mSceneId,
                            mCurCustomScene.getScene_parms().getLightness(), mCurCustomScene.getScene_parms().getSaturation(), mCurCustomScene.getScene_parms().getSpeed(), mCurCustomScene.getScene_parms().getHsls()),
                    new ResultCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            LogUtils.debug("MenuListDialog", "onSuccess() called with: customScene = [" + (CustomScene) o + "]");
                        }

                        @Override
                        public void onError(String code, String msg) {
                            AppHelper.processNetworkError2(code, msg);
                        }
                    });

            // Groups reachable over the mesh also get the scene directly; here the whole scene
            // object is passed, not just the four cloud payload fields.
            if (!mDeviceController.isDevice() && mDeviceController.isMeshControlable() && mCurCustomScene != null) {
                GroupMeshHelper.getInstance().setCustomScene(mDeviceController.getControlModelId(), mCurCustomScene, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtils.debug("MenuListDialog", "onSuccess() called with: o = [" + o + "]");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtils.debug("MenuListDialog", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                        AppHelper.processNetworkError2(code, msg);
                    }
                });
            }
        } else {
            LogUtils.debug("MenuListDialog", "setGroupCustomScene() called mCurCustomScene=" + mCurCustomScene);
            CommonUtils.showToast(R.string.x0046);
        }
    }

    /**
     * Fetches the group's saved scenes; for a device it returns immediately. On success the merged
     * list becomes mCustomScenes and mSceneLoaded is set, and a non-zero loadScene is then
     * resolved, cached and filled. Errors are only logged.
     */
    private void requestGroupScenes(final int loadScene) {
        if (mDeviceController.isDevice()) return;
        SYSdk.getGroupInstance().getGroupCustomScene(mDeviceController.getControlModelId(), new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<CustomScene> customScenes = (List<CustomScene>) o;
                List<CustomScene> codeScenes = ManifestHelper.getCustomScenes(mDeviceController.isLightStrip() ? 1 : 0);
                // A null or empty server list is replaced by the manifest defaults.
                if (customScenes == null || customScenes.size() == 0) {
                    mCustomScenes = codeScenes;
                } else {
                    // append the default scenes the server list does not contain
                    for (int i = 0; i < codeScenes.size(); i++) {
                        // Example: server scenes 3 and 15 with defaults 3, 15 and 16 give the
                        // server's 3 and 15 followed by the default 16. For ids present in both
                        // lists the server entry is kept.
                        final CustomScene sendSidScene = codeScenes.get(i);
                        boolean contains = false;
                        for (int j = 0; j < customScenes.size(); j++) {
                            if (customScenes.get(j).getScene() == sendSidScene.getScene()) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            customScenes.add(sendSidScene);
                        }
                    }
                    mCustomScenes = customScenes;
                }
                LogUtils.debug("MenuListDialog", "onSuccess() called with: customScenes = [" + customScenes + "]");
                mSceneLoaded.set(true);
                // 0 is the no-fill marker that onCreate passes.
                if (loadScene != 0) {
                    mCurCustomScene = getSceneOrDefault(loadScene);
                    mDeviceController.saveCustomScene(loadScene, mCurCustomScene);
                    fillSceneParams(mCurCustomScene);
                }

            }

            @Override
            public void onError(String code, String msg) {
                LogUtils.debug("MenuListDialog", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }
        });
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads the controller without a
     * null check.
     */
    public void setDeviceController(ControlModel deviceController) {
        mDeviceController = deviceController;
    }

    public interface ListDialogListener {
        void onCustomSceneChanged(MenuListDialog dialog, int powerId, CustomScene customScene);
    }

    /**
     * The argument is only tested for zero, in which case the stored speed is reset to 6. The bar
     * is then set from the stored speed reversed; for example, a stored speed of 4 gives 13 - 4 =
     * 9.
     */
    public void updateOldSpeed(int progress) {
        if (progress == 0) {
            mDeviceController.getCurrentDeviceState().setSpeed(6);
        }
        mSbSpeedOld.setProgress(13 - mDeviceController.getCurrentDeviceState().getSpeed());
    }

    /**
     * Copies a scene's values into the sliders and the delay label only when the scene's id equals
     * the selected grid item, so a late response for another scene is dropped. The label shows
     * minutes as HH:MM, e.g. 125 becomes 02:05, the format the delay picker parses back.
     */
    private void fillSceneParams(CustomScene customScene) {
        if (customScene != null && customScene.getScene_parms() != null && customScene.getScene() == mAdapter.getSelectedValue()) {
            mSbLight.setProgress(customScene.getScene_parms().getLightness());
            mSbSaturation.setProgress(customScene.getScene_parms().getSaturation());
            mSbSpeed.setProgress(customScene.getScene_parms().getSpeed());
            sbTemp.setProgress(customScene.getScene_parms().getTemp());

            int time;
            if (mAdapter.getSelectedValue() == 15) {
                time = customScene.getScene_parms().getPowerOnDelay();
            } else {
                time = customScene.getScene_parms().getPowerOffDelay();
            }
            ptvTime2.setText(String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60));
        }
    }

    /**
     * For groups, resolves from the merged list when it is already loaded; otherwise it fetches
     * the list and lets the fetch callback fill sceneId.
     */
    private void loadScene(int sceneId) {
        if (mSceneLoaded.get()) {
            mCurCustomScene = getSceneOrDefault(sceneId);
            mDeviceController.saveCustomScene(sceneId, mCurCustomScene);
            fillSceneParams(mCurCustomScene);
        } else {
            requestGroupScenes(sceneId);
        }
    }

    /**
     * Applied after a device accepts a parameter write, with sceneId holding the mSceneId value at
     * send time. The working scene is updated only if mSceneId still matches and the scene has
     * parameters, and only for types 1, 2 and 3. The scene is then saved under sceneId in every
     * case, even when mCurCustomScene is null.
     */
    private class SceneSaveCallback implements ResultCallBack {
        private int sceneId = 1;
        private int paramType = 1;
        private int paramValue = 1;

        public SceneSaveCallback(int selectedValue, int sceneType, int progress) {
            sceneId = selectedValue;
            paramType = sceneType;
            paramValue = progress;
        }

        @Override
        public void onError(String code, String msg) {
            ExecutorUtils.getInstance().execute2(() -> {
                CommonUtils.showToast(msg);
            });

        }

        @Override
        public void onSuccess(Object o) {
            if (mSceneId == sceneId && mCurCustomScene != null && mCurCustomScene.getScene_parms() != null) {
                switch (paramType) {
                    case 1:
                        mCurCustomScene.getScene_parms().setLightness(paramValue);
                        break;
                    case 3:
                        mCurCustomScene.getScene_parms().setSpeed(paramValue);
                        break;
                    case 2:
                        mCurCustomScene.getScene_parms().setSaturation(paramValue);
                        break;
                }
            }
            mDeviceController.saveCustomScene(sceneId, mCurCustomScene);
        }
    }
}
