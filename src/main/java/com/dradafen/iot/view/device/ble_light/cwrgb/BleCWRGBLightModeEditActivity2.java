/*
 * Lets the user edit the colors of one custom light scene with a six-cell swatch grid, an arc hue
 * bar and a preview circle. initViews reads the scene id, takes any cached scene, queries the
 * device or group, and fills the grid through checkOnlineState. Tapping a swatch loads its hue
 * into the bar. Releasing the bar sends that color to the light and writes it into the selected
 * swatch. onViewClicked saves the colors, onPause caches the scene, and going back replays the
 * scene if the hue bar was used.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.HomeEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupMeshHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BleCWRGBLightModeEditActivity2 extends BaseControlActivity {
    ArcColorSeekBar mHueSeekBar;
    ImageView mItemCurrentColor;
    RecyclerView mRvColor;
    EditColorAdapter colorAdapter;
    List<CustomScene> sceneList = new ArrayList<>();
    /**
     * Scene number from the "sceneId" extra, 0 when absent; it picks the default colors, the
     * minimum color count and the cache slot.
     */
    private int sceneId;
    /**
     * Scene being edited; it stays null until the cache or a query supplies it, and onViewClicked
     * refuses to save while it or its parameters are null.
     */
    CustomScene scene;
    /**
     * Set once the hue bar has driven the light, so that leaving the screen reapplies the scene.
     */
    private boolean hueChanged = false;


    /**
     * Save action. It collects the swatches that have a color as index-to-packed-string maps. A
     * device gets scene type 5 built by buildSceneParamsByType; a group gets the lightness,
     * saturation and speed kept from the loaded scene plus the new colors.
     */
    public void onViewClicked() {
        List<Map<Integer, String>> colorMaps = colorAdapter.getColorMaps();
        // Nothing to save when every cell is an add or placeholder cell.
        if (colorMaps.isEmpty()) {
            CommonUtils.showToast(R.string.scene_edit_tip_no_color);
        } else {
            if (null != scene && scene.getScene_parms() != null) {
                showProgress(R.string.global_tip_saving);
                if (controlModel.isDevice()) {
                    controlModel.setCustomScene(5, false,
                            AppHelper.buildSceneParamsByType(5, true, sceneId, 0, colorMaps), new ResultCallBack() {
                                @Override
                                public void onError(String s, String s1) {
                                    AppHelper.processNetworkError2(s, s1);
                                    dismissProgress();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    dismissProgress();
                                    CommonUtils.showToast(R.string.global_tip_save_success);
                                    finish();
                                }
                            });
                } else {
                    // Group save goes through the SDK; its callback can run after the mesh block
                    // below has already started.
                    SYSdk.getGroupInstance().setGroupCustomScene(controlModel.getControlModelId(), AppHelper.buildSceneParams(true, sceneId, scene.getScene_parms().getLightness(), scene.getScene_parms().getSaturation(), scene.getScene_parms().getSpeed(), colorMaps), new ResultCallBack() {
                        @Override
                        public void onError(String s, String s1) {
                            AppHelper.processNetworkError2(s, s1);
                            dismissProgress();
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // On success the flattened color strings replace the scene's list, and
                            // the scene is posted on the EventBus as a HomeEvent with code 10001.
                            CustomScene customScene = (CustomScene) o;
                            LogUtils.debug(tag, "onSuccess() called with: customScene = [" + customScene + "]");
                            EventMsg msg = new HomeEvent(10001);
                            List<String> savedHsls = new ArrayList<>();
                            for (Map<Integer, String> colorMap : colorMaps) {
                                savedHsls.addAll(colorMap.values());
                            }
                            scene.getScene_parms().setHsls(savedHsls);
                            msg.setObject(scene);
                            EventBus.getDefault().post(msg);
                            dismissProgress();
                            CommonUtils.showToast(R.string.global_tip_save_success);
                            finish();
                        }
                    });
                }
                //mesh
                if (!controlModel.isDevice() && controlModel.isMeshControlable() && scene != null) {
                    // Each map holds one entry, so this yields the colors in grid order; for
                    // example, filled cells 0, 1 and 2 give three strings.
                    List<String> hsls = new ArrayList<>();
                    for (int i = 0; i < colorMaps.size(); i++) {
                        Map<Integer, String> integerStringMap = colorMaps.get(i);
                        for (Map.Entry<Integer, String> stringEntry : integerStringMap.entrySet()) {
                            hsls.add(stringEntry.getValue());
                        }
                    }
                    scene.getScene_parms().setHsls(hsls);
                    GroupMeshHelper.getInstance().setCustomScene(controlModel.getControlModelId(), scene, new ResultCallBack() {
                        @Override
                        public void onError(String s, String s1) {
                            LogUtils.debug(tag, "onError() called with: s = [" + s + "], s1 = [" + s1 + "]");
                        }

                        @Override
                        public void onSuccess(Object o) {
                            LogUtils.debug(tag, "onSuccess() called with: o = [" + o + "]");
                        }
                    });
                }
            } else {
                CommonUtils.showToast(getString(R.string.x0046));
            }
        }
    }

    @Override
    protected void initListeners() {
        // Tap handling by slot code: 1 or 2 is a filled color, 3 is the add cell, and 4 is an
        // empty placeholder that is ignored.
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ColorSwatch> data = adapter.getData();
            ColorSwatch item = (ColorSwatch) data.get(position);
            switch (item.getPosition()) {
                case 1:
                case 2:
                    // The swatch hue is scaled by 100/360 onto the bar's progress, so a value of
                    // 180 sets progress 50.
                    int hue2 = (int) (getHue2(item.getColor()) * 100 / 360f);
                    mHueSeekBar.setProgress(hue2);
                    mItemCurrentColor.setImageDrawable(createBrightOval(item.getColor(), 0.3f));
                    mItemCurrentColor.setImageDrawable(createBrightOval(item.getColor(), 0.3f));
                    colorAdapter.selectItem(position);
                    colorAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Tapping the add cell fills it with a random preset color and moves the add
                    // cell one place right. Index 5, the last of the six cells, has no next cell.
                    item.setPosition(2);
                    item.setColor(randomColor());
                    if (position != 5) {
                        ColorSwatch colorSwatch = data.get(position + 1);
                        colorSwatch.setPosition(3);
                    }
                    // Selecting the new color makes later hue-bar changes edit this cell.
                    colorAdapter.selectItem(position);
                    int hue3 = (int) (getHue2(item.getColor()) * 100 / 360f);
                    mHueSeekBar.setProgress(hue3);
                    mItemCurrentColor.setImageDrawable(createBrightOval(item.getColor(), 0.3f));
                    colorAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        });

        // Long-press deletes a color unless only the scene's minimum remains. Strips need 3 for
        // scene 7, 1 for scene 4 and 2 otherwise; other lights need 3 for scene 10 and 2
        // otherwise.
        colorAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            List<ColorSwatch> data = adapter.getData();
            ColorSwatch item = (ColorSwatch) data.get(position);
            int colorCount = 0;
            if (controlModel.isLightStrip()) {
                if (sceneId == 7) {
                    colorCount = 3;
                } else {
                    colorCount = sceneId == 4 ? 1 : 2;
                }
            } else {
                colorCount = sceneId == 10 ? 3 : 2;
            }
            // Example: a strip on scene 7 showing three colors counts 3 <= 3, so the toast shows
            // the limit and nothing is removed.
            if (countColorItems(data) <= colorCount) {
                CommonUtils.showToast(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.custom_scene_limit_format), colorCount));
                return false;
            }
            // Only filled colors are removed. A new empty cell is appended to keep the cell count;
            // it becomes the add cell (3) if none is left, otherwise a placeholder (4).
            if (item.getPosition() == 2) {
                data.remove(position);
                ColorSwatch colorSwatch = new ColorSwatch();
                boolean flag = false;
                for (ColorSwatch colorSwatch2 : colorAdapter.getData()) {
                    if (colorSwatch2.getPosition() == 3) {
                        flag = true;
                        break;
                    }
                }
                colorSwatch.setPosition(flag ? 4 : 3);
                data.add(colorSwatch);
                colorAdapter.notifyDataSetChanged();
                return true;
            }
            return false;
        });
        mHueSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(ArcColorSeekBar arcSeekBar) {
                // Only the release of the bar acts. Progress 0–100 becomes a hue fraction and then
                // a color with full saturation and value; for example, progress 50 gives 180
                // degrees, which is opaque cyan 0xFF00FFFF.
                float hue = mHueSeekBar.getProgress() / 100f;
                float saturation = 1f;
                float value = 1f;
                LogUtils.debug(tag, "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
                int color = Color.HSVToColor(new float[]{hue * 360, saturation, value});
                boolean state;
                // Strips take the packed color int directly. Other lights take an RGB triple from
                // hsbToRgb, and a null triple sends nothing.
                if (controlModel.isLightStrip()) {
                    if (color != 0) {
                        controlModel.controlLightStripHSL(color);
                        state = true;
                    } else {
                        LogUtils.debug(tag, "controlColor() called with: color = [" + Integer.toHexString(color) + "]");
                        state = false;
                    }
                } else {
                    float[] rgb = CommonUtil.hsbToRgb(hue, saturation, value);
                    if (rgb != null) {
                        controlModel.controlHsl(rgb);
                        state = true;
                    } else {
                        LogUtils.debug(tag, "controlColor() called with: rgb = [" + Arrays.toString(rgb) + "]");
                        state = false;
                    }
                }
                // hueChanged is set even when nothing was sent; the bar is then set again from the
                // resulting color and the preview is redrawn.
                hueChanged = true;
                int hue2 = (int) (getHue2(color) * 100 / 360f);
                mHueSeekBar.setProgress(hue2);
                mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
                // With no selected swatch the color is only shown on the light and preview;
                // otherwise it also replaces that swatch's color.
                int deviceSelectIndex = colorAdapter.findSelectedIndex();
                if (deviceSelectIndex == -1) {
                    return;
                }
                ColorSwatch item = colorAdapter.getItem(deviceSelectIndex);
                if (item == null)
                    return;
                item.setColor(color);
                colorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgressChanged(ArcColorSeekBar arcSeekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar arcSeekBar) {

            }


        });

    }

    /**
     * Shows the light's current color on the bar and preview. For strips, the state's hue is used
     * as an HSV hue in degrees, so hue 90 gives progress 25. Other lights decode the state's hex
     * string to RGB, convert it to HSV and scale hsv[0] by 100.
     */
    private void updateColorUI() {
        if (controlModel.isLightStrip()) {
            int progress = (int) (controlModel.getCurrentDeviceState().getHue() * 100 / 360f);
            int color = Color.HSVToColor(new float[]{controlModel.getCurrentDeviceState().getHue(),
                    controlModel.getCurrentDeviceState().getSaturation(),
                    controlModel.getCurrentDeviceState().getBrightnessFloat()});
            mHueSeekBar.setProgress(progress);
            mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
        } else {
            float[] rgb = CommonUtil.hexToRgbFloats(controlModel.getCurrentDeviceState().getHsl());
            float[] hsv = CommonUtil.rgbToHsv(rgb[0], rgb[1], rgb[2]);
            LogUtils.debug(tag, "updateColorUI  called hsv=" + Arrays.toString(hsv) + "  hsl=" + controlModel.getCurrentDeviceState().getHsl());
            mHueSeekBar.setProgress((int) (hsv[0] * 100));
            // The RGB floats are truncated to ints and drawn fully opaque.
            int color = Color.argb(255, (int) rgb[0], (int) rgb[1], (int) rgb[2]);
            mItemCurrentColor.setImageDrawable(createBrightOval(color, 0.3f));
        }
    }

    /**
     * Counts filled color cells (code 2); add and placeholder cells are not counted.
     */
    private int countColorItems(List<ColorSwatch> data) {
        int count = 0;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPosition() == 2) {
                count++;
            }
        }

        return count;
    }

    /**
     * Picks one of the first six entries of defaultColors, since nextInt(6) returns 0 to 5.
     */
    public static int randomColor() {
        Random mRandom = new Random();
        return Color.parseColor(BaseActionActivity.defaultColors[mRandom.nextInt(6)]);
    }

    /**
     * Rebuilds the grid from the scene and does nothing while scene is null. The scene's color
     * strings are used when present. Otherwise a fixed default list is chosen by light kind and
     * sceneId: five strings for strip scene 5 or non-strip scene 7, one for strip scene 4, and
     * three otherwise.
     */
    final void checkOnlineState() {
        if (scene != null) {
            List<ColorSwatch> colorSwatches = new ArrayList<>();
            List<String> hsls;
            if (scene != null && scene.getScene_parms() != null) {
                if (scene.getScene_parms().getHsls() == null) {
                    hsls = new ArrayList<>();
                    if (controlModel.isLightStrip()) {
                        if (sceneId == 5) {
                            hsls.add("0000ffff7fff");
                            hsls.add("2aaaffff7fff");
                            hsls.add("aaaaffff7fff");
                            hsls.add("5555ffff7fff");
                            hsls.add("d554ffff7fff");
                        } else if (sceneId == 4) {
                            hsls.add("0000ffff7fff");
                        } else {
                            hsls.add("0000ffff7fff");
                            hsls.add("5555ffff7fff");
                            hsls.add("aaaaffff7fff");
                        }
                    } else if (sceneId == 7) {
                        hsls.add("0000ffff7fff");
                        hsls.add("2aaaffff7fff");
                        hsls.add("aaaaffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("d554ffff7fff");
                    } else {
                        hsls.add("0000ffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("aaaaffff7fff");
                    }
                } else {
                    hsls = scene.getScene_parms().getHsls();
                }
            } else {
                hsls = new ArrayList<>();
                if (controlModel.isLightStrip()) {
                    if (sceneId == 5) {
                        hsls.add("0000ffff7fff");
                        hsls.add("2aaaffff7fff");
                        hsls.add("aaaaffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("d554ffff7fff");
                    } else if (sceneId == 4) {
                        hsls.add("0000ffff7fff");
                    } else {
                        hsls.add("0000ffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("aaaaffff7fff");
                    }
                } else {
                    if (sceneId == 7) {
                        hsls.add("0000ffff7fff");
                        hsls.add("2aaaffff7fff");
                        hsls.add("aaaaffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("d554ffff7fff");
                    } else {
                        hsls.add("0000ffff7fff");
                        hsls.add("5555ffff7fff");
                        hsls.add("aaaaffff7fff");
                    }
                }
            }
            // Each string becomes a filled swatch through packedHslToColor.
            for (int i = 0; i < hsls.size(); i++) {
                ColorSwatch colorSwatch = new ColorSwatch();
                colorSwatch.setPosition(2);
                colorSwatch.setColor(CommonUtils.packedHslToColor(hsls.get(i)));
                colorSwatches.add(colorSwatch);
            }
            // Pads to six cells: the first pad is the add cell and the rest are placeholders. For
            // example, three colors give three filled cells, one add cell and two placeholders.
            // Lists of six or more strings get no add cell.
            if (hsls.size() < 6) {
                for (int i = 0, length = 6 - hsls.size(); i < length; i++) {
                    ColorSwatch colorSwatch = new ColorSwatch();
                    colorSwatch.setPosition(i == 0 ? 3 : 4);
                    colorSwatches.add(colorSwatch);
                }
            }
            colorAdapter.setNewData(colorSwatches);
        }
    }

    /**
     * Reapplies the scene or mode to the light when the hue bar changed it, so the previewed color
     * does not stay on.
     */
    @Override
    public void onBackPressed() {
        finishIfAllowed();
        if (hueChanged) {
            controlModel.controlLightSceneOrMode(scene);
        }
    }

    /**
     * Caches the scene under sceneId on every pause; initViews reads it back with
     * getCacheCustomScene.
     */
    @Override
    protected void onPause() {
        super.onPause();
        controlModel.saveCustomScene(sceneId, scene);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        super.initViews();
        sceneId = getIntent().getIntExtra("sceneId", 0);
        String sceneName = getIntent().getStringExtra("sceneName");
        if (!TextUtils.isEmpty(sceneName))
            setTitleWithMenu(sceneName, getString(R.string.common_btn_save));
        // Three columns lay the six cells out in two rows.
        colorAdapter = new EditColorAdapter(new ArrayList<>());
        mRvColor.setLayoutManager(new GridLayoutManager(context, 3));
        mRvColor.setAdapter(colorAdapter);
        // The preview shows the light's current state before the scene is known.
        updateColorUI();


        // A cached scene lets checkOnlineState below fill the grid before the query answers.
        CustomScene cache = controlModel.getCacheCustomScene(sceneId);
        if (cache != null) {
            scene = cache;
        }
        showProgress(R.string.global_tip_querying);
        if (controlModel.isDevice()) {
            // Device query: a non-null answer replaces scene, and the refresh is posted to the UI
            // thread.
            controlModel.getCustomScene(sceneId, new ResultCallBack() {
                @Override
                public void onError(String s, String s1) {
                    dismissProgress();
                    CommonUtils.showToast(R.string.global_tip_get_information_failed);
                }

                @Override
                public void onSuccess(Object o) {
                    CustomScene customScene = (CustomScene) o;
                    LogUtils.debug(tag, "onSuccess() called with: customScene = [" + JsonUtils.toJson(customScene) + "]");
                    dismissProgress();
                    if (customScene != null) {
                        scene = customScene;
                        runOnUiThread(new ModeEdit2RefreshRunnable(BleCWRGBLightModeEditActivity2.this));
                    }
                }
            });
        } else {
            int sceneId2 = this.sceneId;
            // Groups load through SceneLoadCallback with the scene id captured here.
            SYSdk.getGroupInstance().getGroupCustomScene(controlModel.getControlModelId(), new SceneLoadCallback(this, sceneId2));
        }
        // Fills the grid now from the cached scene; with no cached scene this does nothing here.
        checkOnlineState();

        // The toolbar back arrow goes through onBackPressed, so the scene replay also happens on
        // that path.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Sets the layout and binds the views the other methods use, connects mesh if needed and
        // turns off the countdown refresh.
        setContentView(R.layout.activity_mode_color_edit2);
        ButterKnife.bind(this);
        connectMeshIfNeeded();
        setTitleWithMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
        enableTitleBar();
        needToRefreshCountDown = false;
    }

    /**
     * The editor takes no action on the base class's online, offline and state-refresh callbacks.
     */
    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void queryDeviceStatus() {

    }
}
