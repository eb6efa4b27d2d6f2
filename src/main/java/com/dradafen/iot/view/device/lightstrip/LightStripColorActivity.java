/*
 * Deprecated screen that shows and sets a light strip's color, with a preset-and-custom color
 * grid, a color picker and a lightness bar, all driving the control model inherited from
 * BaseControlActivity. initData2 inflates and binds the layout, after which initViews fills the
 * grid and draws the current state from the model. Choices from the grid or the picker go through
 * reloadModelDelayed, which redraws the picker and sends the color. The lightness bar sends its
 * value only when the finger lifts. A GroupEvent rebuilds the grid so custom colors saved
 * elsewhere appear, and onPause saves the device state.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.GroupEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.ColorSelectView;
import com.dradafen.iot.view.adpter.ColorAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class LightStripColorActivity extends BaseControlActivity {
    DeviceModel deviceModel;
    RecyclerView rvColor;
    ColorSelectView mColorView;
    TextView mTvSaturation;
    RelativeLayout mRlSaturation;
    TextView mItemEditColor;
    SeekBar sbColor;
    ColorAdapter colorAdapter;
    /**
     * The seven fixed colors fill grid positions 0 to 6; the item click handler relies on that
     * count.
     */
    String[] presetColors={"#39cafe","#ff00ff","#ff0000","#ff8c00","#ffff00","#00ff00","#0000ff"};
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_downlight_color);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.lightstrip_color_page_title));
        enableTitleBar();
        // A maximum of 70 matches the brightness mapping in checkOnlineState, where brightness 0.3
        // to 1.0 becomes progress 0 to 70.
        sbColor.setMax(70);
        mRlSaturation.setVisibility(View.GONE);
        mTvSaturation.setVisibility(View.GONE);
        needToRefreshCountDown = false;
        if(controlModel.isDevice()){

        }
    }

    @Override
    protected void initViews() {
        // The grid data has to exist before the adapter is created, and the seven-column layout
        // puts the presets on the first row.
        colorAdapter = new ColorAdapter(cancelLoadingDialog());
        rvColor.setAdapter(colorAdapter);
        rvColor.setLayoutManager(new GridLayoutManager(context, 7));
        sbColor.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_light2));
        sbColor.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        checkOnlineState();
    }

    /**
     * Despite the name, this only redraws the picker and the lightness bar from the model's
     * current device state.
     */
    private void checkOnlineState() {
        // 颜色亮度
        sbColor.setProgress(
                (int) (controlModel.getCurrentDeviceState().getBrightnessFloat() * 100) - 30);
        // With no attributes there is nothing to build a color from, so the picker falls back to
        // 0xffffff.
        if (controlModel.getCurrentDeviceState().getAttrs().size() == 0) {

            mColorView.updateColor(0xffffff);
        } else {
            // 计算当前颜色
            int currentColor = Color.HSVToColor(
                    new float[]{controlModel.getCurrentDeviceState().getHue(),
                            controlModel.getCurrentDeviceState().getSaturation(),
                            controlModel.getCurrentDeviceState().getBrightnessFloat()});
            mColorView.updateColor(currentColor);
        }
    }

    /**
     * Despite the name, builds the grid data: the presets first, then any custom colors found in
     * the control's properties.
     */
    private List<ItemBean> cancelLoadingDialog() {
        List<ItemBean> colorConfig = new ArrayList<>();
        for (String presetColor : presetColors) {
            colorConfig.add(new ItemBean(Color.parseColor(presetColor)));
        }
        Map<String, String> customProperties =
                AppHelper.getControlProperties(controlModel);

        List<String> customColors = new ArrayList<>();
        // Custom colors are read in the order of customColorNames, and names with no value or an
        // empty value are skipped, so later colors move up to fill the gap.
        for (int j = 0; j < BaseActionActivity.customColorNames.length; j++) {
            String colorValue = customProperties.get(BaseActionActivity.customColorNames[j]);
            if (colorValue != null && !TextUtils.isEmpty(colorValue)) {
                customColors.add(colorValue);
            }
        }

        for (int i = 0; i < customColors.size(); i++) {
            // Color.parseColor throws IllegalArgumentException for a stored value it cannot parse,
            // which would stop building the list.
            int color = Color.parseColor(customColors.get(i));
            colorConfig.add(new ItemBean(color));
        }
        return colorConfig;
    }

    @Override
    protected void refreshGroupState() {
        if (controlModel != null) {
            checkOnlineState();
        }
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void initListeners() {
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int color;
                // Positions above 6 are custom colors and take their value from the adapter item;
                // positions 0 to 6 are read directly from presetColors.
                if (position > 6) {
                    ItemBean baseQuickAdapter = (ItemBean) adapter.getItem(position);
                    color = baseQuickAdapter.itemIcon;
                } else {
                    color = Color.parseColor(presetColors[position]);
                }
                reloadModelDelayed(color);
            }
        });

        mColorView.setOnColorSelectListener(new ColorSelectView.OnColorSelectListener() {
            @Override
            public boolean onColorSelected(int color) {
                // The picker receives reloadModelDelayed's result, which is false only when the
                // color is 0.
                return reloadModelDelayed(color);
            }
        });

        sbColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent when the touch ends, as the bar's own progress
                // value from 0 to 70.
                controlModel.controlLightStripLightness(seekBar.getProgress());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent event) {
        // Any GroupEvent rebuilds the whole list, so a changed custom color shows up without
        // reopening the page.
        LogUtils.verboseIf(tag,"onEventMainThread() EventCustomColorChanged called with: event = [" + event + "]",false);
        List<ItemBean> colorConfig=cancelLoadingDialog();
        colorAdapter.setNewData(colorConfig);
    }

    private boolean reloadModelDelayed(int color) {
        Log.d(tag, "setColor() called with: color = [" + color + "]");
        // A color of 0 is logged and rejected without updating the view or sending any command.
        if (color != 0) {
            mColorView.updateColor(color);
            // The SeekBar clamps 100 to its maximum of 70, so a new color moves the lightness bar
            // to full.
            sbColor.setProgress(100);
            controlModel.controlLightStripHSL(color);
            return true;
        } else {
            app.helper.AppHelper.logMessage("setColor() called with: color = [",color,"]",tag);
            return false;
        }
    }

    public void onViewClicked() {
       // Opens the color editor for the same control model id and control type.
       openPageWithControl(LightColorEditActivity.class,controlModel.getControlModelId(),controlType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps changes made on this screen when the user leaves it.
        controlModel.saveDeviceState();
    }

    @Override
    protected void refreshDeviceState() {

    }
}
