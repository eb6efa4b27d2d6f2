/*
 * Creates or edits one group "show", held in a ShowBean passed through the intent, and saves it
 * through the SDK. initData2 resolves the group by gid and whether its device supports color. It
 * treats showId 0 as a new show and builds two lookup tables keyed by show style: row visibility
 * and default delay. initViews then fills every setting row from the bean. Click handlers open
 * pickers that write into showBean and refresh their row. The save menu derives the type from the
 * style and calls addGroupShow or updateGroupShow. The icon row round-trips through
 * SelectIconActivity under request code 1000.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.iot.view.device.show.dialog.AlertColorDialog;
import com.dradafen.iot.view.device.show.dialog.AlertLightnessDialog;
import com.dradafen.iot.view.device.show.dialog.AlertTempDialog;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class ShowEditActivity extends BaseActionActivity {
    DeviceSettingItem mSsiName;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiStyle;
    DeviceSettingItem mSsiDelay;
    DeviceSettingItem mSsiGrad;
    DeviceSettingItem mSsiTempGrad;
    DeviceSettingItem mSsiLightness;
    DeviceSettingItem mSsiColor;
    DeviceSettingItem mSsiColorType;
    DeviceSettingItem mSsiTemp;
    DeviceSettingItem mSsiIcon;
    DeviceSettingItem mSsiDirect;
    DeviceSettingItem mSsiStepCircle;
    ImageView mShowColor;
    ImageView mShowIcon;
    TextView mTbMenu;
    private ShowBean showBean;
    private int gid;
    private GroupModel group;
    /**
     * isEdit selects update over add when saving and stops a style change from resetting the
     * delay; haveColor selects which style list is offered and how a picked style maps to a type.
     */
    private boolean isEdit, haveColor = false;
    // Per show style: visibility of each entry of settingItems (1 = visible)
    private Map<Integer, int[]> visibilityMap = new HashMap<>();
    /**
     * Same order as each int[] in visibilityMap: direct, delay, lightness, grad, temp, tempGrad,
     * colorType, color, stepCircle.
     */
    private DeviceSettingItem[] settingItems;
    // Per show style: delay time preset for a new show
    private Map<Integer, Integer> defaultDelayMap = new HashMap<>();


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_edit);
        ButterKnife.bind(this);
        gid = getIntent().getIntExtra("gid", 0);
        group = SYSdk.getCacheInstance().getGroupForId(gid);
        // On a missing group or manifest the method stops before reading the ShowBean, so
        // showBean, settingItems and both tables stay unset.
        if (group == null) {
            return;
        }
        BaseDeviceManifest deviceMf = AppHelper.getDeviceManifest2(group.getGroupPid());
        if (deviceMf == null) {
            return;
        }
        haveColor = deviceMf.getDeviceConfig().isHaveColor;

        showBean = (ShowBean) getIntent().getSerializableExtra("ShowBean");
        // The gid from the intent replaces whatever group id the passed bean carried.
        showBean.setGid(gid);
        LogUtils.d(TAG, "initView() called with: showBean = [" + showBean + "]");
        // A showId of 0 means the show does not exist yet: the title says so and there is nothing
        // to delete.
        if (showBean.getShowId() == 0) {
            isEdit = false;
            setTitleWithMenu(getString(R.string.x0383), getString(R.string.common_btn_save));
            mTvDeviceDelete.setVisibility(View.GONE);
        } else {
            isEdit = true;
            setTitleWithMenu(getString(R.string.x0384), getString(R.string.common_btn_save));
            mTvDeviceDelete.setVisibility(View.VISIBLE);
        }
        // Index i here must match index i of every array in visibilityMap; reordering one without
        // the other shows the wrong rows.
        settingItems = new DeviceSettingItem[]{mSsiDirect, mSsiDelay, mSsiLightness, mSsiGrad, mSsiTemp, mSsiTempGrad, mSsiColorType, mSsiColor, mSsiStepCircle};

        // Keys are the 1-based show styles written by the style picker. For example, style 5 shows
        // only direction and delay. Styles 8 to 12 show the color type and color rows and hide
        // lightness and temperature.
        visibilityMap.put(1, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        visibilityMap.put(2, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        visibilityMap.put(3, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1});
        visibilityMap.put(4, new int[]{1, 1, 1, 1, 1, 1, 0, 0, 1});
        visibilityMap.put(5, new int[]{1, 1, 0, 0, 0, 0, 0, 0, 0});
        visibilityMap.put(6, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        visibilityMap.put(7, new int[]{0, 1, 1, 0, 1, 0, 0, 0, 0});
        visibilityMap.put(8, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});
        visibilityMap.put(9, new int[]{1, 1, 0, 0, 0, 0, 1, 1, 1});
        visibilityMap.put(10, new int[]{1, 1, 0, 0, 0, 0, 1, 1, 1});
        visibilityMap.put(11, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});
        visibilityMap.put(12, new int[]{0, 1, 0, 0, 0, 0, 1, 1, 0});

        // Styles 6, 7, 11 and 12 default to a delay of 10 and the rest to 4; these apply only to a
        // new show when its style is picked.
        defaultDelayMap.put(1, 4);
        defaultDelayMap.put(2, 4);
        defaultDelayMap.put(3, 4);
        defaultDelayMap.put(4, 4);
        defaultDelayMap.put(5, 4);
        defaultDelayMap.put(6, 10);
        defaultDelayMap.put(7, 10);
        defaultDelayMap.put(8, 4);
        defaultDelayMap.put(9, 4);
        defaultDelayMap.put(10, 4);
        defaultDelayMap.put(11, 10);
        defaultDelayMap.put(12, 10);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request started from the icon row; a missing "index" falls back to icon
        // 1.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            int index = data.getIntExtra("index", 1);
            showBean.setIcon(index);
            // The icon image is refreshed from the bean, so it reflects the index just stored.
            mShowIcon.setImageResource(showBean.getShowIcon());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntList().add(1);
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                // Saving and deleting both require every device in the group to be online;
                // otherwise only a toast is shown and nothing is sent.
                if (!AppHelper.isGroupAllOnline(gid)){
                    CommonUtils.showToast(getString(R.string.x0406));
                    break;
                }
                // A name of "+" counts as unnamed, and initViews shows the enter-name tip for it,
                // so saving is refused until the user names the show.
                if ("+".equalsIgnoreCase(showBean.getName())) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    break;
                }
                // Styles 8 to 12 get type 1 and styles up to 7 get type 0, so style 9 saves as
                // type 1; a style of 13 or more keeps whatever type the bean already had.
                if (showBean.getShowStyle() > 7 && showBean.getShowStyle() < 13) {
                    showBean.setType(1);
                } else if (showBean.getShowStyle() <= 7) {
                    showBean.setType(0);
                }

                LogUtils.d(TAG, "save() called showBean.Direction=" + showBean.getDirection());

                // The progress indicator is shown before the asynchronous SDK call; the callback
                // objects receive this activity.
                if (isEdit) {
                    showProgress(R.string.global_tip_saving);
                    SYSdk.getGroupInstance().updateGroupShow(showBean.toGroupShow(), new ShowEditCallback(this));
                } else {
                    showProgress(R.string.global_tip_saving);
                    SYSdk.getGroupInstance().addGroupShow(showBean.toGroupShow(), new ShowEditSuccessCallback(this));
                }
                break;
            case R.id.tv_device_delete:
                if (!AppHelper.isGroupAllOnline(gid)){
                    CommonUtils.showToast(getString(R.string.x0406));
                    break;
                }
                // Deletion runs only after the user confirms in the dialog, and it identifies the
                // show by gid and showId.
                new AlertMsgCenterDialog(context, getString(R.string.x0404), v -> {
                    showProgress(R.string.global_tip_delete_ing);
                    SYSdk.getGroupInstance().deleteGroupShow(gid, showBean.getShowId(), new ShowEditFinishCallback(this));
                }).show();
                break;
            case R.id.ssi_icon:
                Intent intent = new Intent(ShowEditActivity.this, SelectIconActivity.class);
                // Sends the current 1-based icon index, which SelectIconActivity turns into its
                // preselected position.
                intent.putExtra("intentCode", showBean.getIconInt());
                startActivityForResult(intent, 1000);
                break;
            case R.id.ssi_delay:
                try {
                    String currentTime2 = showBean.getDelayTimeString();
                    new OptionPickerDialog(this, CommonUtils.fiftyStepLabels(20,
                            getString(R.string.blank_space) + getString(R.string.x0386))
                            , currentTime2, getString(R.string.scene_delay), "", (num, index) -> {
                        // The picker index is 0-based and the delay is stored one higher, so the
                        // third option stores 3.
                        showBean.setDelayTime(index + 1);
                        mSsiDelay.setItemContent(showBean.getDelayTimeString());
                        LogUtils.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_style:
                try {
                    String currentStyle = String.valueOf(showBean.getStyleString(haveColor));
                    // The current style string is passed so the picker can start on it.
                    new OptionPickerDialog(this, ShowBean.getStyleStrings(haveColor), currentStyle, "", "", (num, index) -> {
                        if (haveColor) {
                            // With color, picker index 7 or more becomes style 8 or more with type
                            // 1; for example, index 8 gives style 9, type 1. Without color every
                            // style gets type 0. The style is always index + 1.
                            if (index > 6) {
                                showBean.setShowStyle(index + 1);
                                showBean.setType(1);
                            } else {
                                showBean.setShowStyle(index + 1);
                                showBean.setType(0);
                            }
                        } else {
                            showBean.setShowStyle(index + 1);
                            showBean.setType(0);
                        }
                        mSsiStyle.setItemContent(showBean.getStyleString(haveColor));
                        // Reapplies the row visibility for the new style; a style with no table
                        // entry leaves every row as it was.
                        int[] visibilitys = visibilityMap.get(showBean.getShowStyle());
                        if (visibilitys != null) {
                            for (int i = 0; i < visibilitys.length; i++) {
                                settingItems[i].setVisibility(visibilitys[i] == 1 ? View.VISIBLE : View.GONE);
                            }
                        }
                        // Only a new show gets the style's default delay, with 4 when no entry
                        // exists; an edited show keeps its delay.
                        if (!isEdit) {
                            Integer defaultDelay = defaultDelayMap.get(showBean.getShowStyle());
                            if (defaultDelay == null) {
                                defaultDelay = 4;
                            }
                            showBean.setDelayTime(defaultDelay);
                            mSsiDelay.setItemContent(showBean.getDelayTimeString());
                        }

                        LogUtils.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_name:
                editName();
                break;

            case R.id.ssi_lightness:
                try {
                    new AlertLightnessDialog(ShowEditActivity.this, showBean.getLightness(), lightness -> {
                        showBean.setLightness(lightness);
                        mSsiLightness.setItemContent(showBean.getLightness() + "");
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_temp:
                try {
                    new AlertTempDialog(ShowEditActivity.this, showBean.getTemp(), temp -> {
                        showBean.setTemp(temp);
                        mSsiTemp.setItemContent(AppHelper.getColorTempText(showBean.getTemp()));
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_color:
                new AlertColorDialog(ShowEditActivity.this, showBean.getColorInt(), color -> {
                    LogUtils.d(TAG, "showColorDialog() called color=0x" +
                            Integer.toHexString(color));
                    showBean.setRGB(color);
                    // The swatch is drawn from the picked color directly rather than re-read from
                    // the bean.
                    mShowColor.setImageDrawable(showBean.getColorDrawable(color));
                }).show();
                break;
            case R.id.ssi_grad:
                try {
                    String currentLightnessGradient = String.valueOf(showBean.getLightnessGradient());
                    new OptionPickerDialog(this, CommonUtils.lightnessGradientOptions(), currentLightnessGradient, getString(R.string.x0398), "", (num, index) -> {
                        // The picked label itself is parsed as the gradient number, so the option
                        // labels must be plain integers.
                        showBean.setLightnessGradient(Integer.parseInt(num));
                        mSsiGrad.setItemContent("" + showBean.getLightnessGradient());
                        LogUtils.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_color_type:
                // No separate field records the color type here. Position 0 writes pure red and
                // shows the color row, and position 1 writes zero RGB and hides it. The type text
                // and swatch are then read back from the bean.
                List<DialogItem> list = new ArrayList<>();
                DialogItem item1 = new DialogItem(R.string.x0424);
                DialogItem item2 = new DialogItem(R.string.x0425);
                list.add(item1);
                list.add(item2);

                new BottomListDialog(this, list, (dialog, position, item) -> {
                    if (position == 0) {
                        showBean.setRGB(0xff, 0, 0);
                        mSsiColor.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        showBean.setRGB(0, 0, 0);
                        mSsiColor.setVisibility(View.GONE);
                    }
                    mSsiColorType.setItemContent(showBean.getColorTypeString());
                    mShowColor.setImageDrawable(showBean.getColorDrawable());
                }).show();

                break;
            default:
                break;
        }
    }

    /**
     * Handles the rows not covered by onViewClicked: direction, temperature gradient and step or
     * circle mode.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_direct:
                showDirectDialog();
                break;
            case R.id.ssi_temp_grad:
                try {
                    String currentTempGradientK = String.valueOf(showBean.getTempGradientK());
                    new OptionPickerDialog(this, CommonUtils.tempGradientOptions(), currentTempGradientK, getString(R.string.x0399), "K", (num, index) -> {
                        // Stored in steps of 50K
                        int color = Integer.parseInt(num) / 50;
                        showBean.setTempGradient(color);
                        mSsiTempGrad.setItemContent(showBean.getTempGradientK() + "K");
                        LogUtils.d(TAG, "getNum() called with: num = [" + num + "], index = [" + index + "]");
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_step_circle:
                showStepCircleDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Auto-dismiss is off, so an empty name or one over 30 UTF-8 bytes shows a toast and leaves
     * the dialog open. A valid name closes it and updates the row and the bean; nothing is sent
     * until save.
     */
    protected void editName() {
        try {
            TextEditDialog editDialog = new TextEditDialog(context, mSsiName.getContent());
            editDialog.setAutoDismiss(false);
            editDialog.setListener(newName -> {
                if (TextUtils.isEmpty(newName)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                if (CommonUtils.exceedsUtf8Bytes(newName, 30)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }
                editDialog.dismiss();
                mSsiName.setItemContent(newName);
                showBean.setName(newName);
            });
            // A fresh EditText is handed to the dialog before it is shown.
            EditText etName = new EditText(context);
            editDialog.setEditText(etName);
            editDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Position 0 writes 0 and position 1 writes 1 through setDirectBit0to1; the row then shows the
     * bean's direction text.
     */
    protected void showDirectDialog() {
        List<DialogItem> list = new ArrayList<>();
        DialogItem item1 = new DialogItem(R.string.x0396);
        DialogItem item2 = new DialogItem(R.string.x0397);
        list.add(item1);
        list.add(item2);

        new BottomListDialog(this, list, (dialog, position, item) -> {
            if (position == 0) {
                showBean.setDirectBit0to1(0);
            } else if (position == 1) {
                showBean.setDirectBit0to1(1);
            }
            mSsiDirect.setItemContent(showBean.getDirectString());
        }).show();
    }

    /**
     * The mapping is the reverse of the direction dialog: position 0 writes 1 and position 1
     * writes 0 through setDirectBit2to3.
     */
    protected void showStepCircleDialog() {
        List<DialogItem> list = new ArrayList<>();
        DialogItem item1 = new DialogItem(R.string.x0402);
        DialogItem item2 = new DialogItem(R.string.x0403);
        list.add(item1);
        list.add(item2);

        new BottomListDialog(this, list, (dialog, position, item) -> {
            if (position == 0) {
                showBean.setDirectBit2to3(1);
            } else if (position == 1) {
                showBean.setDirectBit2to3(0);
            }
            mSsiStepCircle.setItemContent(showBean.getStepCircleString());
        }).show();
    }

    /**
     * Fills every row from showBean and applies the style's visibility table. mSsiGrad is set
     * twice, and the later lightness-gradient value is the one shown.
     */
    @Override
    protected void initViews() {
        if ("+".equalsIgnoreCase(showBean.getName())) {
            mSsiName.setItemContent(getString(R.string.global_enter_name_tip));
        } else {
            mSsiName.setItemContent(showBean.getName());
        }
        mSsiStyle.setItemContent(showBean.getStyleString(haveColor));
        mSsiDelay.setItemContent(showBean.getDelayTimeString());
        mSsiGrad.setItemContent(showBean.getGradientString());
        mSsiLightness.setItemContent(showBean.getLightness() + "");
        mSsiTemp.setItemContent(AppHelper.getColorTempText(showBean.getTemp()));
        mShowIcon.setImageResource(showBean.getShowIcon());

        mSsiDirect.setItemContent(showBean.getDirectString());
        mSsiStepCircle.setItemContent(showBean.getStepCircleString());
        mSsiGrad.setItemContent(showBean.getLightnessGradient() + "");
        mSsiTempGrad.setItemContent(showBean.getTempGradientK() + "K");
        int[] visibilitys = visibilityMap.get(showBean.getShowStyle());
        mSsiColorType.setItemContent(showBean.getColorTypeString());
        mShowColor.setImageDrawable(showBean.getColorDrawable());

        if (visibilitys != null) {
            for (int i = 0; i < visibilitys.length; i++) {
                settingItems[i].setVisibility(visibilitys[i] == 1 ? View.VISIBLE : View.GONE);
            }
        }
        // For styles above 7 this overrides the table's color-row setting: style 9 lists the color
        // row as visible, but a color type other than 0 hides it.
        if (showBean.getShowStyle() > 7) {
            mSsiColor.setVisibility(showBean.getColorTypeInt() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void initListeners() {

    }
}
