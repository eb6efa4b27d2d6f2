/*
 * Edits the color list of one custom scene, chosen by the sceneId intent extra, shown as a grid of
 * swatches next to a color picker. initViews shows any cached scene, then asks controlModel for
 * the scene and posts ModeEditRefreshRunnable on success. Each swatch carries a position code: 2
 * marks a chosen color and is the only code countSelected counts, 3 marks the add slot and 4 an
 * empty slot. Clicks select or add swatches, long clicks delete them, and the picker recolors the
 * selected swatch. onViewClicked sends the colors through controlModel.setCustomScene and closes
 * the screen, while onPause hands customScene to controlModel.saveCustomScene.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class BleCWRGBLightModeEditActivity extends BaseControlActivity {

    RecyclerView mRvColor;
    ColorSelectView mColorView;
    private int sceneId;
    private CustomScene customScene;
    EditColorAdapter colorAdapter;

    /**
     * Renders customScene into the adapter and does nothing while customScene is null; each stored
     * HSL string becomes a position-2 swatch, and the list is padded to six.
     */
    final void cancelLoadingDialog() {
        if (customScene != null) {
            List<ColorSwatch> newColorList = new ArrayList<>();
            List<String> colors_hsl;
            if (customScene != null && customScene.getScene_parms() != null) {
                colors_hsl = customScene.getScene_parms().getHsls();
            } else {
                // These fallback lists are used when the scene has no parameters: sceneId 7 gets
                // five entries and every other scene gets three.
                colors_hsl = new ArrayList<>();
                if (sceneId == 7) {
                    colors_hsl.add("0000ffff7fff");
                    colors_hsl.add("2aaaffff7fff");
                    colors_hsl.add("aaaaffff7fff");
                    colors_hsl.add("5555ffff7fff");
                    colors_hsl.add("d554ffff7fff");
                } else {//其他默认值
                    colors_hsl.add("0000ffff7fff");
                    colors_hsl.add("5555ffff7fff");
                    colors_hsl.add("aaaaffff7fff");
                }
            }
            for (int j = 0; j < colors_hsl.size(); j++) {
                ColorSwatch colorSwatch = new ColorSwatch();
                // Every stored color starts as a position-2 swatch, and none of them is selected
                // here.
                colorSwatch.setPosition(2);
                colorSwatch.setColor(CommonUtils.packedHslToColor(colors_hsl.get(j)));
                newColorList.add(colorSwatch);
            }
            // Fill the remaining slots up to six: the first as the "add" slot, the rest empty
            if (colors_hsl.size() < 6) {
                for (int i = 0, size = 6 - colors_hsl.size(); i < size; i++) {
                    ColorSwatch colorSwatch = new ColorSwatch();
                    colorSwatch.setPosition(i == 0 ? 3 : 4);
                    newColorList.add(colorSwatch);
                }
            }

            colorAdapter.setNewData(newColorList);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // customScene is still null here when neither the cache nor the fetch has supplied one.
        controlModel.saveCustomScene(sceneId, customScene);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the adapter's colors as scene type 5 for sceneId, and an empty color list only shows a
     * tip. On success the activity closes; on error the progress dialog is dismissed and the
     * screen stays open.
     */
    public void onViewClicked() {
        List<Map<Integer, String>> colors = colorAdapter.getColorMaps();
        if (colors.isEmpty()) {
            CommonUtils.showToast(R.string.scene_edit_tip_no_color);
            return;
        }
        showProgress(R.string.global_tip_saving);
        controlModel.setCustomScene(5, false, AppHelper.buildSceneParamsByType(5, true, sceneId, 0, colors), new ResultCallBack() {
            @Override
            public void onError(String errorCode, String msg) {
                AppHelper.processNetworkError2(errorCode, msg);
                dismissProgress();
            }

            @Override
            public void onSuccess(Object deviceId) {
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_save_success);
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ColorSwatch> list = adapter.getData();
            ColorSwatch item = list.get(position);
            // Positions 1 and 2 are selected and loaded into the picker; position 4 is ignored.
            switch (item.getPosition()) {
                case 1:
                case 2: {
                    mColorView.updateColor(item.getColor());
                    colorAdapter.selectItem(position);
                    colorAdapter.notifyDataSetChanged();
                    break;
                }
                // Tapping the add slot turns it into a colored swatch from randomColor() and moves
                // the add slot to the next item; index 5, the last of six, has no next item, so no
                // add slot remains.
                case 3: {
                    item.setPosition(2);
                    item.setColor(randomColor());
                    if (position != 5) {
                        ColorSwatch nextItem = list.get(position + 1);
                        nextItem.setPosition(3);
                    }
                    colorAdapter.selectItem(position);
                    mColorView.updateColor(item.getColor());
                    colorAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });
        colorAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Deletion is refused when the count of position-2 swatches is at or below the
            // minimum, which is 1, or 3 for sceneId 10; for example, sceneId 10 with three colors
            // cannot lose one.
            int min = 1;
            List<ColorSwatch> delList = adapter.getData();
            ColorSwatch item1 = delList.get(position);

            if (sceneId == 10) {
                min = 3;
            }
            if (countSelected(delList) <= min) {
                CommonUtils.showToast(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.custom_scene_limit_format), min));
                return false;
            }
            // Only colored swatches can be deleted; one item is removed and one is appended, so
            // the list keeps its length.
            if (item1.getPosition() == 2) {
                delList.remove(position);
                ColorSwatch item = new ColorSwatch();
                boolean selected = false;

                // The appended item becomes the add slot only if no add slot remains, for example
                // after the last slot had been filled.
                for (ColorSwatch colorSwatch : colorAdapter.getData()) {
                    if (colorSwatch.getPosition() == 3) {
                        selected = true;
                        break;
                    }
                }

                item.setPosition(selected ? 4 : 3);
                delList.add(item);
                colorAdapter.notifyDataSetChanged();
                return true;
            }

            return false;
        });
        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {

            @Override
            public boolean onColorSelected(int color) {
                // Color 0 is ignored, and the result is true only when a swatch is selected and
                // gets recolored.
                if (color != 0) {
                    LogUtils.debug(tag, "onColorSelected() called with: color = [" + color + "]");
                    mColorView.updateColor(color);
                    int selectedIndex = colorAdapter.findSelectedIndex();
                    if (selectedIndex != -1) {
                        ColorSwatch colorSwatch = colorAdapter.getItem(selectedIndex);
                        if (null != colorSwatch) {
                            colorSwatch.setColor(color);
                            colorAdapter.notifyDataSetChanged();
                        }
                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra gives sceneId 0.
        sceneId = getIntent().getIntExtra("sceneId", 0);

        String sceneName = getIntent().getStringExtra("sceneName");
        if (!TextUtils.isEmpty(sceneName)) {
            setTitleWithMenu(sceneName, getString(R.string.common_btn_save));
        }
        colorAdapter = new EditColorAdapter(new ArrayList<>());
        mRvColor.setLayoutManager(new GridLayoutManager(context, 3));
        mRvColor.setAdapter(colorAdapter);

        mColorView.updateColor(0xffffff);

        // A cached scene is drawn at once by the cancelLoadingDialog call at the end, before the
        // fetch answers; with no cache nothing is drawn until the fetch succeeds.
        CustomScene cacheScene = controlModel.getCacheCustomScene(sceneId);
        if (cacheScene != null) {
            customScene = cacheScene;
        }

        showProgress(R.string.global_tip_querying);
        controlModel.getCustomScene(sceneId, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String msg) {
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_get_information_failed);
            }

            @Override
            public void onSuccess(Object deviceId) {
                // A null result leaves any cached scene in place.
                CustomScene result = (CustomScene) deviceId;
                dismissProgress();
                if (result != null) {
                    customScene = result;
                    // runOnUiThread runs the refresh at once when already on the UI thread and
                    // posts it otherwise.
                    runOnUiThread(new ModeEditRefreshRunnable(BleCWRGBLightModeEditActivity.this));
                }
            }
        });
        cancelLoadingDialog();
    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so that mRvColor and mColorView can be found
        // in it.
        setContentView(R.layout.activity_mode_color_edit);
        ButterKnife.bind(this);
        connectMeshIfNeeded();
        setTitleWithMenu(getString(R.string.cmd_mode), getString(R.string.common_btn_save));
        enableTitleBar();
        needToRefreshCountDown = false;
    }

    @Override
    protected void refreshDeviceState() {

    }

    /**
     * Counts only position-2 swatches, so add and empty slots never count toward the deletion
     * minimum.
     */
    private int countSelected(List<ColorSwatch> delList) {
        int count = 0;
        for (int i = 0; i < delList.size(); i++) {
            ColorSwatch colorSwatch = delList.get(i);
            if (colorSwatch.getPosition() == 2) {

                count++;
            }
        }

        return count;
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void queryDeviceStatus() {

    }
}
