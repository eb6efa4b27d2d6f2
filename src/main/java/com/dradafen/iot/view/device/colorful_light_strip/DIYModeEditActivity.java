/*
 * Edits one DIY lighting scene for a colorful light strip, either a new one (mode 0) or an
 * existing one, and sends it to a single device or to a group. A DIYSceneBean read from the
 * launching Intent, or a cached copy of it, is the shared state: pickers, dialogs, the speed bar
 * and two color grids change its mode_parms in place, and updateViews copies the bean back into
 * the rows. initData2 must set sceneBean before initViews builds the adapters and calls
 * updateViews. Saving checks the name and that parts times dots fit the strip length, then builds
 * parameters through AppHelper; the bottom button deletes an existing scene or sends a new one
 * without saving it.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorSwatch;
import com.dradafen.iot.view.device.ble_light.cwrgb.EditColorAdapter;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.iot.view.device.show.SelectIconActivity;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on controlModel, modelId, controlType, context and tag, which are not declared here and
 * come from BaseControlActivity or its ancestors.
 */
public class DIYModeEditActivity extends BaseControlActivity {
    @BindView(R.id.ssi_name)
    DeviceSettingItem mSsiName;
    @BindView(R.id.ssi_part)
    DeviceSettingItem mSsiPart;            //分段灯
    @BindView(R.id.ssi_animation)
    DeviceSettingItem mSsiAnimation;                //动画设置
    @BindView(R.id.ssi_style)
    DeviceSettingItem mSsiStyle;                    //模式
    @BindView(R.id.ssi_dot)
    DeviceSettingItem mSsiDot;                //色点
    @BindView(R.id.ssi_display_way)
    DeviceSettingItem mSsiDisplayWay;    //显示方式
    @BindView(R.id.tv_desp_animation)
    TextView mTvDespAnimation;
    @BindView(R.id.sb_diy_lightness)
    SeekBar mSbDiyLightness;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;
    @BindView(R.id.show_icon)
    ImageView mShowIcon;
    @BindView(R.id.tv_device_delete)
    Button mTvDeviceDelete;
    @BindView(R.id.ll_background)
    LinearLayout llBackground;
    @BindView(R.id.ssi_icon)
    DeviceSettingItem mSsiIcon;
    @BindView(R.id.ssi_direction)
    DeviceSettingItem mSsiDirection;
    @BindView(R.id.rv_color)
    RecyclerView mRvColor;
    @BindView(R.id.rv_bg_color)
    RecyclerView mRvBgColor;

    /**
     * Working copy of the scene; every handler writes into its mode_parms directly, so a save
     * sends whatever the bean holds at that moment, except the colors, which are read from the two
     * adapters instead.
     */
    DIYSceneBean sceneBean;
    EditColorAdapter colorAdapter;
    EditColorAdapter bgColorAdapter;
    /**
     * True when the incoming bean has a nonzero mode. It decides whether the bottom button deletes
     * or sends, and whether initViews reloads the scene from the device.
     */
    private boolean isEditing;

    /**
     * The direction row is hidden for modes 5, 7 and 8 whatever the animation, and for modes 1, 2,
     * 3, 4 and 6 only when animation is 2. For example, mode 3 with animation 2 gives true, mode 3
     * with animation 1 gives false, and mode 9 always gives false.
     */
    private boolean isDirectionHidden() {
        return (((sceneBean.getMode_parms().getSingle_mode() == 1)
                || (sceneBean.getMode_parms().getSingle_mode() == 2)
                || (sceneBean.getMode_parms().getSingle_mode() == 3)
                || (sceneBean.getMode_parms().getSingle_mode() == 4)
                || (sceneBean.getMode_parms().getSingle_mode() == 6)) && sceneBean.getMode_parms().getAnimation() == 2)
                || (sceneBean.getMode_parms().getSingle_mode() == 5)
                || (sceneBean.getMode_parms().getSingle_mode() == 7)
                || (sceneBean.getMode_parms().getSingle_mode() == 8);
    }

    /**
     * Builds the swatch list for one grid: type 1 reads rgbs, and any other value reads bg_rgbs.
     */
    private List<ColorSwatch> reloadModelDelayed(int type) {
        List<ColorSwatch> swatchList = new ArrayList<>();
        List<String> selectColor;
        if (type == 1) {
            selectColor = sceneBean.getMode_parms().getRgbs();
        } else {
            selectColor = sceneBean.getMode_parms().getBg_rgbs();
        }
        for (int i = 0; i < selectColor.size(); i++) {
            ColorSwatch swatch = new ColorSwatch();
            // Position 2 marks an existing color; the click handlers recolor it and the long-click
            // handlers may remove it.
            swatch.setPosition(2);
            String colorHex = selectColor.get(i);
            // A hex string longer than six characters is replaced by red, so an eight-character
            // value such as "80FF0000" becomes "FF0000". A six-character string that
            // Color.parseColor rejects also falls back to red in the catch.
            if (colorHex.length() > 6) {
                colorHex = "FF0000";
            }
            try {
                swatch.setColor(Color.parseColor("#" + colorHex));
            } catch (Exception e) {
                e.printStackTrace();
                swatch.setColor(Color.parseColor("#FF0000"));
            }
            swatch.setSelected(true);
            swatchList.add(swatch);
        }
        // Although a swatch is created on each pass, only the first pass adds one, marked 3, so
        // the list ends with a single add item. With 4 colors the result has 5 entries; with 9 or
        // more colors no add item is appended.
        if (selectColor.size() < 9) {
            int addItemNo = 9 - selectColor.size();
            for (int i = 0; i < addItemNo; i++) {
                ColorSwatch swatch = new ColorSwatch();
                swatch.setPosition((i == 0) ? 3 : 4);
                if (i == 0) {
                    swatchList.add(swatch);
                }
            }
        }
        return swatchList;
    }

    /**
     * Copies every field of sceneBean into the rows, grids, speed bar and visibility flags. Both
     * adapters must already exist, which initViews ensures.
     */
    final void updateViews() {
        // A name of "+" or "" counts as unset, and the row shows the enter-name hint instead.
        if ("+".equalsIgnoreCase(sceneBean.getMode_parms().getName()) || "".equalsIgnoreCase(sceneBean.getMode_parms().getName())) {
            mSsiName.setItemContent(getString(R.string.global_enter_name_tip));
        } else {
            mSsiName.setItemContent(sceneBean.getStringByType(controlType));
        }

        // Calling setNewData replaces the adapters' lists, so any unsaved grid edits are discarded
        // each time this runs.
        List<ColorSwatch> colorSwatches = reloadModelDelayed(1);
        colorAdapter.setNewData(colorSwatches);

        List<ColorSwatch> bgColorSwatches = reloadModelDelayed(2);
        bgColorAdapter.setNewData(bgColorSwatches);

        mSsiPart.setItemContent(sceneBean.getPartString());
        mSsiAnimation.setItemContent(sceneBean.getAnimationString());
        mSsiStyle.setItemContent(sceneBean.getStyleString());
        mSsiDot.setItemContent(String.valueOf(sceneBean.getMode_parms().getDot()));
        mSsiDisplayWay.setItemContent(sceneBean.getDisplayWayString());
        // The speed value feeds both the label and the seek bar below.
        mTvDespAnimation.setText(String.format(App.getInstance().getString(R.string.x0560), sceneBean.getMode_parms().getSpeed()));

        mShowIcon.setImageResource(sceneBean.getIconDrawable());
        mSbDiyLightness.setProgress(sceneBean.getMode_parms().getSpeed());

        // The visibility rules here match the ones the style picker applies when the mode changes:
        // modes 7, 8 and 9 have no background colors, and mode 9 has no dot count.
        mSsiDirection.setVisibility(isDirectionHidden() ? View.GONE : View.VISIBLE);
        llBackground.setVisibility(sceneBean.getMode_parms().getSingle_mode() == 7
                || sceneBean.getMode_parms().getSingle_mode() == 8
                || sceneBean.getMode_parms().getSingle_mode() == 9
                ? View.GONE : View.VISIBLE);
        mSsiDot.setVisibility(sceneBean.getMode_parms().getSingle_mode() == 9 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the device delete request: for mode 4 the result is {"DIYMode": {"save": 2, "mode":
     * 4}}.
     */
    public Map<String, Object> cancelLoadingDialog() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("save", 2);
        params.put("mode", sceneBean.getMode());
        map.put("DIYMode", params);
        return map;
    }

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

    /**
     * Opens a text dialog prefilled with the current name row, and on a valid confirm writes the
     * new name to both the row and the bean.
     */
    protected void checkOnlineState() {
        try {
            TextEditDialog textEditDialog = new TextEditDialog(context, mSsiName.getContent());
            // The dialog stays open on confirm so that a rejected name can be corrected; it is
            // closed by hand only after the text passes every check.
            textEditDialog.setDismissOnConfirm(false);
            textEditDialog.setListener(text -> {
                // Empty text and text made only of spaces, such as "   ", are both rejected with
                // the enter-name hint.
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.replace(" ", ""))) {
                    // When CommonUtils.exceedsUtf8Bytes(text, 24) is true, the tip is shown and the dialog stays open.
                    // The bean is updated only after this check passes.
                    if (CommonUtils.exceedsUtf8Bytes(text, 24)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    textEditDialog.dismiss();
                    mSsiName.setItemContent(text);
                    // The name is stored under controlType, the same key updateViews uses to read
                    // it back.
                    sceneBean.setStringByType(controlType, text);
                } else {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                }
            });

            EditText editText_dialog = new EditText(context);
            textEditDialog.setEditText(editText_dialog);
            // The 24-byte limit is set on the dialog as well as checked in the listener.
            textEditDialog.setMaxBytes(24);
            textEditDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the direction editor with the current per-part directions; its result comes back in
     * onActivityResult under request code 1001.
     */
    protected void showLoadingDialog() {
        Intent intent = new Intent(DIYModeEditActivity.this, DIYDirectionsActivity.class);
        intent.putExtra("directions", sceneBean.getMode_parms().getDirections());
        startActivityForResult(intent, 1001);
    }

    /**
     * Offers two display ways; list position 0 stores 1 and position 1 stores 2, and the row text
     * is refreshed from the bean.
     */
    protected void showOfflineDialog() {
        List<DialogItem> itemList = new ArrayList<>();
        DialogItem item_way0 = new DialogItem(R.string.x0604);
        DialogItem item_way1 = new DialogItem(R.string.x0605);
        itemList.add(item_way0);
        itemList.add(item_way1);
        new BottomListDialog(DIYModeEditActivity.this, itemList, (dialog, position, object) -> {
            if (position == 0) {
                sceneBean.getMode_parms().setDisplay_way(1);
            } else if (position == 1) {
                sceneBean.getMode_parms().setDisplay_way(2);
            }
            mSsiDisplayWay.setItemContent(sceneBean.getDisplayWayString());
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 returns from the icon picker and 1001 from the direction editor; cancelled
        // results and missing data leave the bean as it is.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            //选择图标的回调
            int index = data.getIntExtra("index", 1);
            sceneBean.getMode_parms().setIcon(index);
            mShowIcon.setImageResource(sceneBean.getIconDrawable());
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            //设置方向
            int[] directions = data.getIntArrayExtra("directions");
            sceneBean.getMode_parms().setDirections(directions);
        }
    }

    /**
     * Routes every bound row and button to its editor; each picker converts its zero-based index
     * to a one-based value before storing it.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ssi_animation, R.id.ssi_style, R.id.ssi_name, R.id.ssi_part, R.id.ssi_direction,
            R.id.ssi_dot, R.id.ssi_display_way, R.id.show_icon, R.id.ssi_icon, R.id.tb_menu, R.id.tv_device_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssi_part: {
                try {
                    // The part picker offers 10 choices on a strip of length 50 and 20 on any
                    // other length.
                    int maxValue = 10;
                    if (controlModel.getCurrentDeviceState().getStripLen() != 50){
                        maxValue = 20;
                    }
                    String selectedValue = String.valueOf(sceneBean.getMode_parms().getPart());
                    OptionPickerDialog dialog = new OptionPickerDialog(this, CommonUtils.labelsFromOne(maxValue), selectedValue, getString(R.string.x0556), "", (value, index) -> {
                        // A part count is rejected when, with dots shown, parts times dots would
                        // exceed the strip length. For example, on a 50-length strip with 6 dots,
                        // picking 9 parts gives 54 > 50, so a tip is shown and nothing changes.
                        if (mSsiDot.getVisibility() == View.VISIBLE && (index + 1) * sceneBean.getMode_parms().getDot() > controlModel.getCurrentDeviceState().getStripLen()) {
                            if (controlModel.getCurrentDeviceState().getStripLen() == 50) {
                                CommonUtils.showToast(getString(R.string.x0579));
                            } else {
                                CommonUtils.showToast(getString(R.string.x0580));
                            }
                            return;
                        }
                        sceneBean.getMode_parms().setPart(index + 1);
                        mSsiPart.setItemContent(sceneBean.getPartString());
                        // Keeps the directions array the same length as the part count, one entry
                        // per part.
                        int[] directions = sceneBean.getMode_parms().getDirections();
                        // Shrinking keeps the leading entries: [2,1,2,2] with 2 parts becomes
                        // [2,1].
                        if (directions.length > sceneBean.getMode_parms().getPart()) {
                            int[] newDirections = new int[sceneBean.getMode_parms().getPart()];
                            Arrays.fill(newDirections, 1);
                            if (directions.length != 0) {
                                System.arraycopy(directions, 0, newDirections, 0, newDirections.length);
                            }
                            sceneBean.getMode_parms().setDirections(newDirections);
                            LogUtils.debug(tag, "showPartDialog() called");
                            LogUtils.debug(tag, "showPartDialog() called directions=" + Arrays.toString(newDirections));
                        } else if (directions.length < sceneBean.getMode_parms().getPart()) {
                            int[] newDirections = new int[sceneBean.getMode_parms().getPart()];
                            Arrays.fill(newDirections, 1);
                            if (directions.length != 0) {
                                System.arraycopy(directions, 0, newDirections, 0, directions.length);
                            }
                            sceneBean.getMode_parms().setDirections(newDirections);
                            LogUtils.debug(tag, "showPartDialog() called directions=" + Arrays.toString(newDirections));
                        }
                        LogUtils.debug(tag, "getNum() called with: num = [" + value + "], index = [" + index + "]");
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ssi_animation: {
                // For modes 5, 7, 8, 9 and 10 the animation is fixed, so the picker is not opened.
                if (sceneBean.getMode_parms().getSingle_mode() == 5 || sceneBean.getMode_parms().getSingle_mode() == 7 ||
                        sceneBean.getMode_parms().getSingle_mode() == 8 || sceneBean.getMode_parms().getSingle_mode() == 9 ||
                        sceneBean.getMode_parms().getSingle_mode() == 10) {
                    return;
                }
                try {
                    String selectedValue = String.valueOf(sceneBean.getAnimationString());
                    OptionPickerDialog dialog = new OptionPickerDialog(this, DIYSceneBean.getAnimationStrings(), selectedValue, getString(R.string.x0555), "", (value, index) -> {
                        // After the animation changes, the direction row is shown or hidden again,
                        // because animation 2 hides it for some modes.
                        sceneBean.getMode_parms().setAnimation(index + 1);
                        mSsiAnimation.setItemContent(sceneBean.getAnimationString());
                        if (isDirectionHidden()) {
                            mSsiDirection.setVisibility(View.GONE);
                        } else {
                            mSsiDirection.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ssi_style: {
                try {
                    String selectedValue = String.valueOf(sceneBean.getStyleString());
                    OptionPickerDialog dialog = new OptionPickerDialog(this, DIYSceneBean.getStyleStrings(), selectedValue, getString(R.string.cmd_mode), "", (value, index) -> {
                        // Changing the mode also resets the locked animation, the direction row,
                        // the animation arrow, the background section and the dot row.
                        sceneBean.getMode_parms().setSingle_mode(index + 1);
                        mSsiStyle.setItemContent(sceneBean.getStyleString());
                        // Modes 5, 7 and 8 force animation 1, hide the direction row and remove
                        // the arrow so the row looks fixed.
                        if (sceneBean.getMode_parms().getSingle_mode() == 5 || sceneBean.getMode_parms().getSingle_mode() == 7 ||
                                sceneBean.getMode_parms().getSingle_mode() == 8) {
                            //动画固定为1且不可选，隐藏方向
                            sceneBean.getMode_parms().setAnimation(1);
                            mSsiAnimation.setItemContent(sceneBean.getAnimationString());
                            mSsiDirection.setVisibility(View.GONE);
                            mSsiAnimation.setItemNextVisible(false);
                        } else {
                            // Modes 9 and 10 also force animation 1 and remove the arrow, but keep
                            // the direction row visible.
                            if (sceneBean.getMode_parms().getSingle_mode() == 9 || sceneBean.getMode_parms().getSingle_mode() == 10) {
                                //动画固定为1且不可选，显示方向
                                mSsiDirection.setVisibility(View.VISIBLE);
                                sceneBean.getMode_parms().setAnimation(1);
                                mSsiAnimation.setItemContent(sceneBean.getAnimationString());
                                mSsiAnimation.setItemNextVisible(false);
                            } else {
                                // Other modes keep their current animation, and the direction row
                                // is hidden only when that animation is 2.
                                if (sceneBean.getMode_parms().getAnimation() == 2) {
                                    mSsiDirection.setVisibility(View.GONE);
                                } else {
                                    mSsiDirection.setVisibility(View.VISIBLE);
                                }
                                mSsiAnimation.setItemNextVisible(true);
                            }
                        }
                        if (sceneBean.getMode_parms().getSingle_mode() == 7 || sceneBean.getMode_parms().getSingle_mode() == 8 ||
                                sceneBean.getMode_parms().getSingle_mode() == 9) {
                            llBackground.setVisibility(View.GONE);
                        } else {
                            llBackground.setVisibility(View.VISIBLE);
                        }
                        //模式9没有色点设置
                        if (sceneBean.getMode_parms().getSingle_mode() == 9) {
                            mSsiDot.setVisibility(View.GONE);
                        } else {
                            mSsiDot.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ssi_name: {
                checkOnlineState();
            }
            break;
            case R.id.ssi_dot: {
                try {
                    String selectedValue = String.valueOf(sceneBean.getMode_parms().getDot());
                    // The dot picker uses the same length check as the part picker, with the roles
                    // swapped: with 5 parts on a 50-length strip, picking 12 dots gives 60 > 50
                    // and is rejected.
                    OptionPickerDialog optionPickerDialog = new OptionPickerDialog(this, CommonUtils.labelsFromOne(50), selectedValue, getString(R.string.x0558), "", (value, index) -> {
                        if ((index + 1) * sceneBean.getMode_parms().getPart() > controlModel.getCurrentDeviceState().getStripLen()) {
                            if (controlModel.getCurrentDeviceState().getStripLen() == 50) {
                                CommonUtils.showToast(getString(R.string.x0579));
                            } else {
                                CommonUtils.showToast(getString(R.string.x0580));
                            }
                            return;
                        }
                        sceneBean.getMode_parms().setDot(index + 1);
                        mSsiDot.setItemContent(String.valueOf(sceneBean.getMode_parms().getDot()));
                        LogUtils.debug(tag, "getNum() called with: num = [" + value + "], index = [" + index + "]");
                    });
                    optionPickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ssi_display_way: {
                showOfflineDialog();
            }
            break;
            case R.id.show_icon:
            case R.id.ssi_icon: {
                //修改图标
                Intent intent = new Intent(this, SelectIconActivity.class);
                // The current icon is passed so that the picker can start from it; the chosen
                // index comes back under request code 1000.
                intent.putExtra("intentCode", sceneBean.getMode_parms().getIcon());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1000);
            }
            break;
            case R.id.ssi_direction: {
                showLoadingDialog();
            }
            break;
            case R.id.tb_menu: {
                // Saving needs a nonempty name in the bean.
                if (TextUtils.isEmpty(sceneBean.getMode_parms().getName())) {
                    CommonUtils.showToast(R.string.add_scene_page_name_placehold);
                    return;
                }
                // The length check applies only while the dot row is visible, so mode 9, which has
                // no dot count, skips it.
                if (mSsiDot.getVisibility() == View.VISIBLE) {
                    int dot = sceneBean.getMode_parms().getDot();
                    if (sceneBean.getMode_parms().getPart() * dot > controlModel.getCurrentDeviceState().getStripLen()) {
                        if (controlModel.getCurrentDeviceState().getStripLen() == 50) {
                            CommonUtils.showToast(getString(R.string.x0579));
                        } else {
                            CommonUtils.showToast(getString(R.string.x0580));
                        }
                        return;
                    }
                }
                showProgress(R.string.global_tip_saving);
                // A device gets the scene through setDIYScene, while a group is updated through
                // updateDIYScene after the bean is tagged with the group id.
                if (controlModel.isDevice()) {
                    controlModel.setDIYScene(false,
                            AppHelper.buildDiySceneParams(sceneBean, colorAdapter.getHexColors(), bgColorAdapter.getHexColors(), true),
                            new DiyModeSaveCallback(this));
                } else {
                    // For a group, modelId is the group id, and it is stored on the bean before
                    // the parameters are built.
                    sceneBean.setGroupId(modelId);
                    controlModel.updateDIYScene(
                            AppHelper.buildDiySceneParams(sceneBean, colorAdapter.getHexColors(), bgColorAdapter.getHexColors(), true),
                            new DiyModeCommonCallback(this));
                }
            }
            break;
            case R.id.tv_device_delete: {
                // For an existing scene this button deletes it after confirmation.
                if (isEditing) {//删除
                    new DeleteConfirmDialog(context, R.string.x0583, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(R.string.global_tip_delete_ing);
                            if (controlModel.isDevice()) {
                                // A device receives the save-2 request built by
                                // cancelLoadingDialog; a group deletes by the bean's gy id.
                                controlModel.setDIYScene(false, cancelLoadingDialog(), new DIYModeEditSaveCallback(DIYModeEditActivity.this));
                            } else {
                                controlModel.deleteDIYScene(sceneBean.getGyId(), new DIYModeEditSaveCallback(DIYModeEditActivity.this));
                            }
                        }
                    }).show();
                } else {//新的场景，直接发送指令
                    //先检查段数和色点是否超出灯带长度
                    if (mSsiDot.getVisibility() == View.VISIBLE) {
                        int dot = sceneBean.getMode_parms().getDot();
                        if (sceneBean.getMode_parms().getPart() * dot > controlModel.getCurrentDeviceState().getStripLen()) {
                            if (controlModel.getCurrentDeviceState().getStripLen() == 50) {
                                CommonUtils.showToast(getString(R.string.x0579));
                            } else {
                                CommonUtils.showToast(getString(R.string.x0580));
                            }
                            return;
                        }
                    }
                    controlModel.setDIYScene(false,
                            AppHelper.buildDiySceneParams(sceneBean, colorAdapter.getHexColors(), bgColorAdapter.getHexColors(), false),
                            new DIYModeEditToastCallback(DIYModeEditActivity.this));
                }
            }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are added to the list and the flag is set ahead of super.onCreate, so they
        // are already in place while the base class's creation steps run.
        getIntList().add(2);
        getIntList().add(1);
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    @Override
    protected void initListeners() {
        // Moving the bar updates the label text and, when moved by the user, the speed in sceneBean.
        mSbDiyLightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is refreshed on every change. Only user drags write the speed back, so
                // the setProgress call in updateViews does not alter the bean.
                mTvDespAnimation.setText(String.format(App.getInstance().getString(R.string.x0560), progress));
                if (fromUser) {
                    sceneBean.getMode_parms().setSpeed(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label is written once more with the final position when a drag ends.
                int progress = seekBar.getProgress();
                mTvDespAnimation.setText(String.format(App.getInstance().getString(R.string.x0560), progress));
            }
        });
        // In the foreground grid, position 3 is the add item and positions 1 and 2 are colors that
        // can be edited.
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorSwatch> data = adapter.getData();
                ColorSwatch swatch = data.get(position);
                //已有的颜色    点击 更改当前 Swatch 的颜色。
                //自定义颜色    点击 直接 进入颜色选择界面，选择颜色后，当前 Swatch 变为 已有的颜色。
                //添加颜色。    点击 进入颜色选择界面，选择颜色后，当前 Swatch 变为 已有的颜色，不足 8 个时产生新的添加颜色。
                switch (swatch.getPosition()) {
                    case 3: {
                        // An add item opens the color dialog starting at 0; the picked color turns
                        // it into an existing color swatch.
                        AlertColorDialog customColorDialog = new AlertColorDialog(DIYModeEditActivity.this, 0, argb -> {
                            LogUtils.debug(tag, "onItemClick() called with: color = [" + String.format("%06x", argb) + "]");
                            swatch.setPosition(2);
                            swatch.setColor(argb);
                            swatch.setSelected(true);
                            colorAdapter.notifyDataSetChanged();
                            // A new add item is appended only while the list is below 8 entries.
                            // With 6 colors plus the add item (7 entries), picking a color makes 7
                            // colors and adds a new add item, giving 8; with 8 entries no add item
                            // follows.
                            if (data.size() < 8) {
                                ColorSwatch addSwatch = new ColorSwatch();
                                addSwatch.setPosition(3);
                                data.add(addSwatch);
                                colorAdapter.notifyDataSetChanged();
                            }

                        });
                        customColorDialog.show();
                    }
                    break;
                    case 1:
                    case 2: {
                        // An existing swatch opens the dialog at its own color and only changes
                        // that color.
                        AlertColorDialog customColorDialog = new AlertColorDialog(DIYModeEditActivity.this, swatch.getColor(), argb -> {
                            LogUtils.debug(tag, "onItemClick() called with: color = [" + String.format("%06x", argb) + "]");
                            swatch.setPosition(2);
                            swatch.setColor(argb);
                            colorAdapter.notifyDataSetChanged();
                        });
                        customColorDialog.show();
                    }
                    break;
                }

            }
        });
        // Long press removes a foreground color, but at least one color must remain.
        colorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorSwatch> data = adapter.getData();
                ColorSwatch item = data.get(position);
                //颜色至少保留 一 个
                if (data.size() <= 2) {
                    CommonUtils.showToast(getString(R.string.x0578));
                    return true;
                }
                // Only position 2 swatches are removable; removal then restores an add item if
                // none is left, such as after the list had filled up.
                if (item.getPosition() == 2) {
                    data.remove(position);
                    if (!hasAddItem(colorAdapter)) {
                        ColorSwatch swatch = new ColorSwatch();
                        swatch.setPosition(3);
                        data.add(swatch);
                    }
                    colorAdapter.notifyDataSetChanged();
                    return true;
                }
                // Returning false leaves add items and other swatches unconsumed by the long
                // press.
                return false;
            }
        });
        // The background grid follows the foreground rules, except that new add items are also
        // marked selected and no colors are logged.
        bgColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorSwatch> data = adapter.getData();
                ColorSwatch swatch = data.get(position);
                //已有的颜色    点击 更改当前 Swatch 的颜色。
                //自定义颜色    点击 直接 进入颜色选择界面，选择颜色后，当前 Swatch 变为 已有的颜色。
                //添加颜色。    点击 进入颜色选择界面，选择颜色后，当前 Swatch 变为 已有的颜色，不足 8 个时产生新的添加颜色。
                switch (swatch.getPosition()) {
                    case 3: {
                        AlertColorDialog customColorDialog = new AlertColorDialog(DIYModeEditActivity.this, 0, (argb) -> {
                            swatch.setPosition(2);
                            swatch.setColor(argb);
                            swatch.setSelected(true);
                            bgColorAdapter.notifyDataSetChanged();
                            if (data.size() < 8) {
                                ColorSwatch addSwatch = new ColorSwatch();
                                addSwatch.setPosition(3);
                                addSwatch.setSelected(true);
                                data.add(addSwatch);
                                bgColorAdapter.notifyDataSetChanged();
                            }

                        });
                        customColorDialog.show();
                    }
                    break;
                    case 1:
                    case 2: {
                        AlertColorDialog customColorDialog = new AlertColorDialog(DIYModeEditActivity.this, swatch.getColor(), (argb) -> {
                            swatch.setPosition(2);
                            swatch.setColor(argb);
                            bgColorAdapter.notifyDataSetChanged();
                        });
                        customColorDialog.show();
                    }
                    break;
                }
            }
        });
        // Unlike the foreground grid, there is no minimum here, so every background color can be
        // removed, leaving only the add item.
        bgColorAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<ColorSwatch> data = adapter.getData();
                ColorSwatch item = data.get(position);
                if (item.getPosition() == 2) {
                    data.remove(position);
                    if (!hasAddItem(bgColorAdapter)) {
                        ColorSwatch swatch = new ColorSwatch();
                        swatch.setPosition(3);
                        swatch.setSelected(true);
                        data.add(swatch);
                    }
                    bgColorAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        // Looks up a cached scene keyed by class name, modelId and mode, for example
        // "DIYModeEditActivity_12_3". When one is found it replaces the intent bean.
        DIYSceneBean tempBean = (DIYSceneBean) CommonUtils.getCache(
                DIYModeEditActivity.class.getSimpleName() + "_" + modelId + "_" + sceneBean.getMode(),
                DIYSceneBean.class);
        if (tempBean != null) {
            // Lightness and speed are carried over from the intent bean, so the cached copy
            // supplies every other field.
            tempBean.getMode_parms().setLightness(sceneBean.getMode_parms().getLightness());
            tempBean.getMode_parms().setSpeed(sceneBean.getMode_parms().getSpeed());
            sceneBean = tempBean;
        }
        // Both adapters are created before updateViews, which calls setNewData on them.
        colorAdapter = new EditColorAdapter(new ArrayList<>());
        // Each color grid has four columns.
        mRvColor.setLayoutManager(new GridLayoutManager(context, 4));
        mRvColor.setAdapter(colorAdapter);

        bgColorAdapter = new EditColorAdapter(new ArrayList<>());
        mRvBgColor.setLayoutManager(new GridLayoutManager(context, 4));
        mRvBgColor.setAdapter(bgColorAdapter);

        updateViews();
        // Existing scenes are fetched again from the control model behind a progress indicator;
        // new scenes show only local data.
        if (isEditing) {
            showProgress(getString(R.string.srl_footer_loading));
            controlModel.getDIYScene(sceneBean.getMode(), 1, new DiyModeReloadCallback(this));
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diy_edit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // This bean is the working copy that initViews and every handler read.
        sceneBean = (DIYSceneBean) intent.getSerializableExtra("DIYSceneBean");
        LogUtils.debug(tag, "initView() called with: showBean = [" + sceneBean + "]");

        // Mode 0 marks a new scene: the title and the bottom button text differ, and isEditing
        // stays false.
        if (sceneBean.getMode() == 0) {
            isEditing = false;
            setTitleWithMenu(getString(R.string.x0607), getString(R.string.common_btn_save));
            mTvDeviceDelete.setText(R.string.x0602);
        } else {
            isEditing = true;
            setTitleWithMenu(getString(R.string.x0608), getString(R.string.common_btn_save));
            mTvDeviceDelete.setText(R.string.x0603);
        }
        // SeekBar.setMin exists only from API 26, so on older systems the bar keeps its default
        // minimum of 0.
        if (AppHelper.isOreoOrLater()) {
            mSbDiyLightness.setMin(1);
        }
    }

    /**
     * Returns true when any swatch in the adapter is an add item, marked by position 3.
     */
    private boolean hasAddItem(EditColorAdapter adapter) {
        for (ColorSwatch swatch : adapter.getData()) {
            if (swatch.getPosition() == 3) {
                return true;
            }
        }
        return false;
    }


}
