/*
 * Lets the user pick an operation for one device in an automation and returns it to the caller as
 * a SelectResultBean. initViews turns the device manifest's action list into list rows, with
 * preset hints and values for some manifest types. Row taps either open a dialog that edits row
 * state and fields, or start another selection screen. onActivityResult forwards request 10001
 * results unchanged, and keeps 10002 and 10003 results in selectResult2 and selectedTriggers while
 * updating row hints. For manifests that get a save menu, onViewClicked packs row values,
 * selectedCmd, selectResult2 or selectedTriggers into the returned triggers.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.home_devices.YubaManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.ldws.LDWSDeskLampManifest;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.OptionPickDialog;
import com.dradafen.iot.view.auto.opertions.adapter.OperateTypeSelectAdapter;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.WisdomActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
    普通设备的操作类型选择
 */
public class OperateTypeSelectActivity extends BaseOperationSelectActivity {
    /**
     * Created in initViews; initListeners and onViewClicked both read it, so they rely on
     * initViews having run first.
     */
    OperateTypeSelectAdapter adapter;
    /**
     * Set only by the on/off dialog for item 1 on the NVCEuropeLightManifest path, and null until
     * then. It is passed to child screens as "selectedCombineCmd" and merged into the trigger in
     * onViewClicked.
     */
    private CmdExecuteModel selectedCmd;
    /**
     * Filled by the ViewBinding class during ButterKnife.bind in initData2, which has to happen
     * before initViews sets the adapter on it.
     */
    RecyclerView mRv;
    /**
     * The save menu view; a click on it runs onViewClicked.
     */
    TextView mTbMenu;

    /**
     * Removes at most one entry. The scan keeps the last matching index, so with duplicates only
     * the last one goes. Within this class every add is preceded by these removals, so a name
     * appears at most once and one removal is enough. Nothing happens when no name matches.
     */
    private void removeTriggerByName(String name) {
        int index = -1;
        for (int j = 0; j < selectedTriggers.size(); j++) {
            if (selectedTriggers.get(j).getName().equals(name)){
                index = j;
            }
        }
        if (index!=-1){
            selectedTriggers.remove(index);
        }
    }

    /**
     * Seven labels for the fan speed picker: index 0 is the close label, and indexes 1 to 6 read
     * "n", a blank, then the gear text. For example, index 3 gives "3" plus blank plus gear. The
     * picked index becomes the set_speed value directly, so label order must match the speed
     * numbers.
     */
    public String[] getCmdOptions() {
        String[] strings = new String[7];
        strings[0] = getString(R.string.cmd_close);
        for (int i = 0; i < 6; i++) {
            strings[i+1] = new StringBuilder().append(i + 1)
                    .append(getString(R.string.blank_space))
                    .append(getString(R.string.common_text_gear)).toString();
        }
        return strings;
    }


    /**
     * Save action for the menu wired in the ViewBinding: builds the trigger list for the current
     * manifest and returns it with RESULT_OK and the operation params. For manifests not matched
     * below, the returned list stays empty. Only the NVC Europe path with no selection at all
     * stops early without a result.
     */
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", operateParams);
        SelectResultBean selectResultBean = new SelectResultBean();
        List<WisdomTriggerBean> wisdomTriggerBeans = new ArrayList<>();
        selectResultBean.setWisdomTriggers(wisdomTriggerBeans);
        int cmdValue = 0;
        // Reads rows 0 to 3 in the order initViews sets them; Integer.parseInt throws on an empty
        // or non-numeric value in rows 0 to 2.
        if (deviceControl != null && deviceControl.getDeviceManifest() instanceof ThermostatManifest) {

            int systemSwitch = Integer.parseInt(adapter.getItem(0).cmdValue);
            int systemMode = Integer.parseInt(adapter.getItem(1).cmdValue);
            int publicTemp = Integer.parseInt(adapter.getItem(2).cmdValue);
            // -1 marks that row 3 was never chosen; TextUtils.isEmpty is true for both null and
            // "".
            int powerSwitch;
            if (!TextUtils.isEmpty(adapter.getItem(3).cmdValue)){
                powerSwitch = Integer.parseInt(adapter.getItem(3).cmdValue);
            }else {
                powerSwitch = -1;
            }

            // Each slot becomes one bit of a 16-bit value, with slot i as bit i (see the loop
            // below). Slots 0, 12, 14 and 15 are always 1. Slot 13 is 1 only when row 3 has a
            // value, and that value then goes into slot 1.
            byte[] bytes = new byte[16];
            bytes[0] = 1;
            bytes[12] = 1;
            if (powerSwitch!=-1){
                bytes[13] = 1;
                bytes[1] = (byte)powerSwitch;
            }else {
                bytes[13] = 0;
            }
            bytes[14] = 1;
            bytes[15] = 1;
            // getBitAsByte results for positions 0 to 2 of systemSwitch fill slots 2 to 4, and
            // those of systemMode fill slots 5 to 7; slots 8 to 11 stay 0.
            bytes[2] = LanguageUtils.getBitAsByte(systemSwitch, 0);
            bytes[3] = LanguageUtils.getBitAsByte(systemSwitch, 1);
            bytes[4] = LanguageUtils.getBitAsByte(systemSwitch, 2);
            bytes[5] = LanguageUtils.getBitAsByte(systemMode, 0);
            bytes[6] = LanguageUtils.getBitAsByte(systemMode, 1);
            bytes[7] = LanguageUtils.getBitAsByte(systemMode, 2);


            // 按位拼成二进制字符串（高位在前）
            StringBuilder builder = new StringBuilder();
            // Reading from slot 15 down puts slot 15 first in the string, so radix-2 parsing makes
            // slot i bit i. With only the fixed slots 0, 12, 14 and 15 set, the string is
            // 1101000000000001, which parses to 53249. This relies on every slot holding 0 or 1.
            for (int i = bytes.length - 1; i >= 0; i--) {
                builder.append(bytes[i]);
            }
            int cmd = Integer.parseInt(builder.toString(), 2);

            // The temperature sits above the 16 flag bits: 26 << 16 is 1703936, and OR-ing the
            // 16-bit cmd into the low half keeps the two parts apart. Since cmdValue starts at 0,
            // the result is publicTemp * 65536 + cmd.
            cmdValue |= publicTemp << 16;
            cmdValue |= cmd;
            String value = String.valueOf(cmdValue);

            // The single "set_cmd_mult" trigger carries the whole packed number.
            WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("set_cmd_mult", String.valueOf(value));
            selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
        }else if (deviceControl!=null && deviceControl.getDeviceManifest() instanceof NVCEuropeLightManifest){

               // selectResult2 holds the last result from the temperature or scene screen (request
               // 10002). Only its first trigger is merged with the on/off choice in selectedCmd.
               if (selectResult2 != null) {
                    // Reads only the first trigger; an empty list throws here.
                    String name = selectResult2.getWisdomTriggers().get(0).getName();
                    int trigger = Integer.parseInt(selectResult2.getWisdomTriggers().get(0).getValue());

                if (selectedCmd != null) {
                    int cmd = Integer.parseInt(selectedCmd.getCmdValue());
                    // For a scene, the low byte stays and the on/off value moves into bits 8 to
                    // 15: scene value 5 with cmd 1 gives 0x105 = 261. Otherwise the low 16 bits
                    // and bits 16 to 23 are kept, and the on/off value goes into bits 24 and up:
                    // 0x00321234 with cmd 1 becomes 0x01321234.
                    if ("set_aux_scene".equalsIgnoreCase(name)){
                        trigger = trigger&0x000000ff;
                        trigger |= cmd << 8;
                    }else {
                        // Taking bits 16 to 23 out and putting them back clears only the top byte
                        // before cmd is OR-ed in.
                        int temp = trigger>>16&0x000000ff;
                        trigger = trigger&0x0000ffff;
                        trigger |= temp <<16;
                        trigger |= cmd << 24;
                    }
                }else {
                    // With no on/off choice, 0xff fills the same slot in place of cmd: scene 5
                    // becomes 0xff05 = 65285, and the temperature form gets 0xff in its top byte.
                    if ("set_aux_scene".equalsIgnoreCase(name)){
                        trigger = trigger&0x000000ff;
                        trigger |= 0xff << 8;
                    }else {
                        int temp = trigger>>16&0x000000ff;
                        trigger = trigger&0x0000ffff;
                        trigger |= 0xff << 24;
                        trigger |= temp <<16;
                    }
                }

                       // The merged value keeps the name from the child screen, so this path
                       // returns exactly one trigger.
                       WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean(name, String.valueOf(trigger));
                       selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);

               } else {
                   // With neither a temperature or scene result nor an on/off choice, a toast is
                   // shown and the screen stays open with no result set.
                   if (selectedCmd == null) {
                       CommonUtils.showToast(R.string.scene_add_auto_no_implement);
                       return;
                   }
                   // Only the on/off choice was made, so it goes out alone under "onoff2".
                   WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("onoff2", String.valueOf(selectedCmd.getCmdValue()));
                   selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
               }
        }else if (deviceControl!=null && deviceControl.getDeviceManifest() instanceof NVCFanLightManifest){
            // Replaces the empty list with the shared selectedTriggers list itself. Within this
            // class it holds at most one of onoff2 or set_speed and one of set_scene or
            // set_lightness_temp.
            selectResultBean.setWisdomTriggers(selectedTriggers);
        }
        intent.putExtra("SelectResult",selectResultBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Filled only on the NVCFanLightManifest path. The speed picker adds "onoff2" or "set_speed",
     * and a 10003 result adds "set_scene" or "set_lightness_temp"; each add first removes both
     * names of its pair.
     */
    protected List<WisdomTriggerBean> selectedTriggers = new ArrayList<>();
    /**
     * Also overwritten by each 10003 result, though onViewClicked reads it only on the NVC Europe
     * path.
     */
    protected SelectResultBean selectResult2;
    /**
     * The action handed to the temperature or scene screen opened from the on/off choice.
     */
    protected WisdomActionBean wisdomActionBean;
    /**
     * One tap listener serves every row. Rows with a className open that screen with request
     * 10001. Rows without one are handled per manifest type, either by dialogs that edit the row
     * and fields or by child screens with request 10002 or 10003. This requires the adapter from
     * initViews.
     */
    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ItemBean itemBean = (ItemBean) adapter.getItem(position);
            if (itemBean.className == null) {

                if (deviceControl != null && deviceControl.getDeviceManifest() instanceof ThermostatManifest) {

                    // Row 2 is the temperature, picked from labels for 5 to 35 ℃. Rows 0, 1 and 3
                    // get a bottom list. Both listeners receive the tapped row, and onViewClicked
                    // later parses each row's cmdValue.
                    if (position == 2){
                        OptionPickDialog optionPickDialog = new OptionPickDialog(this,itemBean.cmdValue,CommonUtils.rangeLabels(5,35),getString(R.string.x0094),"℃",new TemperatureValueListener(this,itemBean));
                        optionPickDialog.show();
                        return;
                    }

                    List<DialogItem> options = new ArrayList<>();

                    // Three options for row 0, four for row 1, open and close for row 3; any other
                    // position shows an empty list.
                    switch (position) {
                        case 0:
                            options.add(new DialogItem(R.string.x0340));
                            options.add(new DialogItem(R.string.x0341));
                            options.add(new DialogItem(R.string.x0342));
                            break;
                        case 1:
                            options.add(new DialogItem(R.string.x0333));
                            options.add(new DialogItem(R.string.x0334));
                            options.add(new DialogItem(R.string.x0335));
                            options.add(new DialogItem(R.string.x0336));
                            break;
                        case 3:
                            options.add(new DialogItem(R.string.auto_recommend_page_open));
                            options.add(new DialogItem(R.string.cmd_close));
                        default:
                            break;
                    }

                    BottomListDialog dialog = new BottomListDialog(this, options, new OptionSelectListener(this,itemBean, position));
                    dialog.show();
                    return;

                } else if (deviceControl != null && deviceControl.getDeviceManifest() instanceof ColorfulLightStripManifest) {
                    //彩带走这个流程，直接返回
                    WisdomTriggerBean colTrigger = new WisdomTriggerBean("set_mode", String.valueOf(3));
                    // Adds to the inherited selectResult rather than a new bean, then returns at
                    // once with no save step.
                    selectResult.getWisdomTriggers().add(colTrigger);
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", operateParams);
                    intent.putExtra("SelectResult",selectResult);
                    setResult(RESULT_OK,intent);
                    finish();
                    return;
                }else if (deviceControl!=null && deviceControl.getDeviceManifest() instanceof NVCEuropeLightManifest) {

                    // Row 0 offers colour temperature (BrightnessSelectActivity, key
                    // "set_aux_lum_cct") or scene (ModeSelectActivity, key "set_aux_scene"). Both
                    // come back with request 10002 and pass selectedCmd along.
                    if (position == 0) {

                        List<DialogItem> options = new ArrayList<>();
                        options.add(new DialogItem(R.string.scene_more_op_temp));
                        options.add(new DialogItem(R.string.scene_more_op_scene));

                        BottomListDialog dialog = new BottomListDialog(this, options, (dialog1, which, item) -> {

                            if (which == 0) {

                                Intent intent = new Intent(this, BrightnessSelectActivity.class);

                                wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());

                                List<String> triggerKeys = new ArrayList<>();
                                triggerKeys.add("set_aux_lum_cct");
                                wisdomActionBean.setTriggerKeys(triggerKeys);
                                intent.putExtra("SelectOperateParams", operateParams);
                                intent.putExtra("WisdomAction", wisdomActionBean);
                                intent.putExtra("selectedCombineCmd", selectedCmd);
                                startActivityForResult(intent, 10002);

                            } else {
                                Intent intent = new Intent(this, ModeSelectActivity.class);

                                wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
                                List<String> triggerKeys = new ArrayList<>();
                                triggerKeys.add("set_aux_scene");
                                wisdomActionBean.setTriggerKeys(triggerKeys);
                                intent.putExtra("SelectOperateParams", operateParams);
                                intent.putExtra("WisdomAction", wisdomActionBean);
                                intent.putExtra("selectedCombineCmd", selectedCmd);
                                startActivityForResult(intent, 10002);

                            }


                        });


                        dialog.show();

                    } else if (position == 1) {

                        // Item 1 stores an onoff2 choice both in the row and in selectedCmd.
                        // onViewClicked later merges it into the temperature/scene trigger.
                        new AlertCmdDialog(this, "", "", 12, (dialog1, which, data) -> {

                            // cmdHint is a resource id. The row text and selectedCmd change only
                            // if the row exists.
                            String finalHint = getString(data.cmdHint);
                            String cmdValue = data.getCmdValue();
                            ItemBean item = this.adapter.getItem(position);
                            if (item!=null){
                                item.itemHint = finalHint;
                                item.cmdName = "onoff2";
                                item.cmdValue = cmdValue;
                                this.adapter.notifyDataSetChanged();

                                selectedCmd = new CmdExecuteModel(0,"onoff2", cmdValue);
                            }

                        }).show();
                    }
                }

                // This is a separate if rather than an else-if. A tap without a class name that no
                // branch here returns from falls through to the class lookup below.
                if (deviceControl!=null && deviceControl.getDeviceManifest() instanceof NVCFanLightManifest){

                    if (position == 0) {
                        try {
                            // num is the label preselected in the picker, the gear 1 entry.
                            String num = "1" + getString(R.string.blank_space) + getString(R.string.common_text_gear);

                            OptionPickerDialog dialog = new OptionPickerDialog(this, getCmdOptions(), num, getString(R.string.x0443), "", (selectedNum, index) -> {

                                ItemBean item = this.adapter.getData().get(0);

                                // Index 0 is the close label, so it replaces any speed with
                                // "onoff2" = "0". Any other index i becomes "set_speed" = i, so
                                // third gear gives "3". Both branches first remove the previous
                                // onoff2 and set_speed, so only one of them remains.
                                if (index == 0){
                                    item.itemHint = getString(R.string.cmd_close);
                                    this.adapter.notifyDataSetChanged();

                                    removeTriggerByName("onoff2");
                                    removeTriggerByName("set_speed");
                                    selectedTriggers.add(new WisdomTriggerBean("onoff2", "0"));
                                }else {
                                    item.itemHint = selectedNum;
                                    this.adapter.notifyDataSetChanged();

                                    removeTriggerByName("onoff2");
                                    removeTriggerByName("set_speed");
                                    selectedTriggers.add(new WisdomTriggerBean("set_speed", String.valueOf(index)));
                                }

                                LogUtils.debug(tag, "getNum() called with: num = [" + selectedNum + "], index = [" + index + "]");
                            });
                            dialog.show();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Returns even when the dialog failed to open, so the class lookup below
                        // is skipped.
                        return;

                    }else if (position == 1){

                        // Same two choices as the NVC Europe path, but with keys
                        // "set_lightness_temp" and "set_scene", request 10003, and no selectedCmd
                        // extra.
                        List<DialogItem> options = new ArrayList<>();
                        options.add(new DialogItem(R.string.scene_more_op_temp));
                        options.add(new DialogItem(R.string.scene_more_op_scene));

                        BottomListDialog dialog = new BottomListDialog(this, options, (dialog1, which, item) -> {

                            if (which == 0) {

                                Intent intent = new Intent(this, BrightnessSelectActivity.class);

                                wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_temp), BrightnessSelectActivity.class.getName());

                                List<String> triggerKeys = new ArrayList<>();
                                triggerKeys.add("set_lightness_temp");
                                wisdomActionBean.setTriggerKeys(triggerKeys);
                                intent.putExtra("SelectOperateParams", operateParams);
                                intent.putExtra("WisdomAction", wisdomActionBean);
                                startActivityForResult(intent, 10003);

                            } else {
                                Intent intent = new Intent(this, ModeSelectActivity.class);

                                wisdomActionBean = new WisdomActionBean(App.getApp().getString(R.string.scene_more_op_scene), ModeSelectActivity.class.getName());
                                List<String> triggerKeys = new ArrayList<>();
                                triggerKeys.add("set_scene");
                                wisdomActionBean.setTriggerKeys(triggerKeys);
                                intent.putExtra("SelectOperateParams", operateParams);
                                intent.putExtra("WisdomAction", wisdomActionBean);
                                startActivityForResult(intent, 10003);

                            }

                        });


                        dialog.show();
                    }
                }

                // A tap on a row without a class name returns a fixed "onoff3" = "1" trigger at
                // once, with no save step.
                if (deviceControl!=null && deviceControl.getDeviceManifest() instanceof LDWSDeskLampManifest) {
                    Intent intent = new Intent();
                    intent.putExtra("SelectOperateParams", operateParams);
                    SelectResultBean selectResultBean = new SelectResultBean();
                    List<WisdomTriggerBean> wisdomTriggerBeans = new ArrayList<>();
                    selectResultBean.setWisdomTriggers(wisdomTriggerBeans);
                    WisdomTriggerBean wisdomTriggerBean = new WisdomTriggerBean("onoff3", "1");
                    selectResultBean.getWisdomTriggers().add(wisdomTriggerBean);
                    intent.putExtra("SelectResult",selectResultBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
            // Rows without a className also reach this point. Class.forName(null) throws, the
            // catch leaves cmd null, and the check below returns, so nothing starts. A name that
            // does not load ends the same way.
            Class<?> cmd = null;
            try {
                cmd = Class.forName(itemBean.className);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cmd == null) return;
            Intent operateIntent = new Intent(this, cmd);
            operateIntent.putExtra("SelectOperateParams", operateParams);
            // The row's model is the WisdomActionBean stored in initViews, cast so it can be sent
            // as a Serializable extra.
            operateIntent.putExtra("WisdomAction", (Serializable) itemBean.model);
            operateIntent.putExtra("selectedCombineCmd", selectedCmd);
            startActivityForResult(operateIntent, 10001);
        });
    }

    /**
     * Non-OK results are ignored. Missing data, an empty trigger list or a non-numeric value
     * throws inside the try and is only printed, leaving rows and fields as they were at that
     * point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                // A result from a class-named screen is already complete, so it becomes this
                // screen's result unchanged.
                if (requestCode == 10001) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                } else if (requestCode == 10002) {
                    selectResult2 = (SelectResultBean)data.getSerializableExtra("SelectResult");

                    // Hints here go to row 0, the row that opened the 10002 screen.
                    if ("set_aux_lum_cct".equalsIgnoreCase(selectResult2.getWisdomTriggers().get(0).getName())){
                        int trigger = Integer.parseInt(selectResult2.getWisdomTriggers().get(0).getValue());
                        // Brightness is bits 16 to 23 and the temperature value is the low 16
                        // bits: 0x00321234 gives brightness 50.
                        int brightness = trigger >> 16 & 0x000000ff;
                        int temp = trigger & 0x0000ffff;
                        AppHelper.getSceneLimit();
                        double i = app.helper.AppHelper.computeLinear(((temp - 800) * 38), 1, 19200, 0.05);
                        // The cast applies to i before the multiplication, so the fraction is
                        // dropped first: a result of 12.7 gives 12 * 100 + 2700 = 3900 K.
                        int cct = (int) i * 100 + 2700;
                        adapter.getData().get(0).itemHint = getString(R.string.scene_more_op_temp) + cct + "K \n" + getString(R.string.device_property_bright) + brightness + "%";
                        adapter.notifyDataSetChanged();
                        return;
                    }

                        // Any name other than set_aux_lum_cct is treated as a scene, and only its
                        // low byte is used as the scene number for the name lookup.
                        int scene = Integer.parseInt(selectResult2.getWisdomTriggers().get(0).getValue());
                        scene = scene & 0x000000ff;

                        BaseDeviceManifest deviceManifest = deviceControl.getDeviceManifest();
                        if (deviceManifest == null) return;
                        SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
                        LogUtils.debug(tag, "convert() called with:auxScene " + " scene = [" + scene + "]");

                        ItemBean auxItem = adapter.getData().get(0);
                        auxItem.itemHint = WisdomDataManager.getInstance().getSceneName(sceneModelSparseArray, scene);
                        adapter.notifyDataSetChanged();


                }else if (requestCode==10003) {

                    // Unlike 10002, this path also records the trigger in selectedTriggers below,
                    // so onViewClicked returns it.
                    selectResult2 = (SelectResultBean)data.getSerializableExtra("SelectResult");
                    WisdomTriggerBean wisdomTriggerBean = selectResult2.getWisdomTriggers().get(0);

                    if (wisdomTriggerBean.getName().equals("set_scene")){

                        // The set_scene value is used whole, without the low-byte mask of the
                        // 10002 path, and the hint goes to row 1.
                        int scene = Integer.parseInt(selectResult2.getWisdomTriggers().get(0).getValue());

                        BaseDeviceManifest deviceManifest = deviceControl.getDeviceManifest();
                        if (deviceManifest == null) return;
                        SparseArray<SceneBean> sceneModelSparseArray = deviceManifest.getSceneModelSparseArray();
                        LogUtils.debug(tag, "convert() called with:auxScene " + " scene = [" + scene + "]");
                        ItemBean auxItem = adapter.getData().get(1);
                        auxItem.itemHint = WisdomDataManager.getInstance().getSceneName(sceneModelSparseArray, scene);
                    }else {


                        int trigger = Integer.parseInt(selectResult2.getWisdomTriggers().get(0).getValue());

                        AppHelper.getSceneLimit();
                        double i = app.helper.AppHelper.computeLinear((((trigger & 0x0000ffff) - 800) * 38), 1, 19200, 0.05);
                        int cctValue = (int) i * 100 + 2700;
                        // Here brightness is every bit above bit 15, with no 0xff mask; the CCT
                        // uses the same truncating formula as for 10002.
                        int brightness = trigger >> 16;
                        ItemBean auxItem = adapter.getData().get(1);
                        auxItem.itemHint = getString(R.string.device_property_cw)+ cctValue + "K \n" + getString(R.string.device_property_bright) + brightness + "%";


                    }

                    // Scene and temperature replace each other: both names are removed before the
                    // new trigger is added.
                    removeTriggerByName("set_scene");
                    removeTriggerByName("set_lightness_temp");

                    selectedTriggers.add(wisdomTriggerBean);

                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per WisdomActionBean of the manifest, keeping its name, class name and the
     * bean itself. deviceControl must be set, since getDeviceManifest is called on it before any
     * null check. A null or empty action list gives no rows. The per-manifest changes below are
     * else-if, so only the first matching type applies.
     */
    @Override
    protected void initViews() {
        List<WisdomActionBean> wisdomActionBeans = deviceControl.getDeviceManifest().getWisdomActionBeans();
        List<ItemBean> itemBeans = new ArrayList<>();
        if (wisdomActionBeans != null && wisdomActionBeans.size() != 0) {
            for (WisdomActionBean bean : wisdomActionBeans) {
                String name = bean.getName();
                ItemBean itemBean = new ItemBean(name);
                itemBean.className = bean.getClassName();
                itemBean.model = bean;
                itemBeans.add(itemBean);
            }
            // The two NVC manifests show row content only when exactly two actions exist.
            if (deviceControl != null && (deviceControl.getDeviceManifest() instanceof NVCEuropeLightManifest
                    || deviceControl.getDeviceManifest() instanceof NVCFanLightManifest) && itemBeans.size() == 2) {
                itemBeans.get(0).itemContentVisible = true;
                itemBeans.get(1).itemContentVisible = true;
            } else if (deviceControl != null && deviceControl.getDeviceManifest() instanceof ThermostatManifest && itemBeans.size() == 4) {
                // Thermostat defaults that onViewClicked uses if the user changes nothing: rows 0
                // and 1 hold "1" and the temperature holds "26". Row 3 gets only the unset hint,
                // so its cmdValue stays as ItemBean created it.
                itemBeans.get(0).itemContentVisible = true;
                itemBeans.get(0).itemHint = getString(R.string.x0340);
                itemBeans.get(0).cmdValue = "1";
                itemBeans.get(1).itemContentVisible = true;
                itemBeans.get(1).itemHint = getString(R.string.x0333);
                itemBeans.get(1).cmdValue = "1";
                itemBeans.get(2).itemContentVisible = true;
                itemBeans.get(2).itemHint = "26.0℃";
                itemBeans.get(2).cmdValue = "26";
                itemBeans.get(3).itemContentVisible = true;
                itemBeans.get(3).itemHint = getString(R.string.common_clock_page_un_set);

            } else if (deviceControl != null && (deviceControl.getDeviceManifest() instanceof ColorfulLightStripManifest || deviceControl.getDeviceManifest() instanceof ColorfulLightStripManifestV2) && !deviceControl.isDevice()) {

                // Drops the third action for a colorful strip when isDevice is false; this needs
                // at least three actions.
                itemBeans.remove(2);

            } else if (deviceControl != null && deviceControl.getDeviceManifest() instanceof YubaManifest) {

                // Every Yuba row shows its content.
                for (ItemBean item : itemBeans) {
                    item.itemContentVisible = true;
                }

            }
        } else {
            itemBeans = new ArrayList<>();
        }

        // Set up after the list is final, so the removals and presets above show on first draw.
        adapter = new OperateTypeSelectAdapter(itemBeans);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.setAdapter(adapter);
    }

    /**
     * Inflates the layout and binds views before anything reads mRv. Only the two NVC light
     * manifests and the thermostat get a title with a save menu, whose click runs onViewClicked.
     * The others show the title alone and return their result through row taps or child screens.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_type_select);
        ButterKnife.bind(this);
        enableTitleBar();
        if (deviceControl.getDeviceManifest() instanceof NVCEuropeLightManifest
                || deviceControl.getDeviceManifest() instanceof ThermostatManifest
                || deviceControl.getDeviceManifest() instanceof NVCFanLightManifest) {
            setTitleWithMenu(AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType()), getString(R.string.common_btn_save));
        } else {
            setTitle2(AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType()));
        }
    }


}
