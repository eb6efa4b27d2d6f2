/*
 * Collects on/off choices for a device with seven option rows and returns them as automation
 * triggers. Each row opens a bottom dialog; the chosen entry is written into the row's text and
 * into selectedMask. The mask decides which other rows stay enabled and whether the first row's
 * extra panel is shown. Saving reads the row texts and seek bars back, packs rows at index 2 to 6
 * into one ONOFF_SCENE bitfield, and returns the triggers with RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LanguageUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YubaSelectActivity extends BaseOperationSelectActivity {

    @BindView(R.id.ptv_light)
    TextView ptvLight;

    @BindView(R.id.rl_light)
    RelativeLayout rlLight;

    @BindView(R.id.sb_light)
    SeekBar sbLight;

    @BindView(R.id.rl_temperature)
    RelativeLayout rlTemp;

    @BindView(R.id.sb_temperature)
    SeekBar sbTemp;

    @BindView(R.id.ptv_temp)
    TextView ptvTemp;

    @BindView(R.id.ssi_item1)
    DeviceSettingItem ssiItem1;

    @BindView(R.id.ssi_item2)
    DeviceSettingItem ssiItem2;

    @BindView(R.id.ssi_item3)
    DeviceSettingItem ssiItem3;

    @BindView(R.id.ssi_item4)
    DeviceSettingItem ssiItem4;

    @BindView(R.id.ssi_item5)
    DeviceSettingItem ssiItem5;

    @BindView(R.id.ssi_item6)
    DeviceSettingItem ssiItem6;

    @BindView(R.id.ssi_item7)
    DeviceSettingItem ssiItem7;

    @BindView(R.id.rl_parent)
    LinearLayout rlParent;

    @BindView(R.id.rl_light_parent)
    RelativeLayout rlLightParent;

    @BindView(R.id.rl_temp_parent)
    RelativeLayout rlTempParent;

    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    /**
     * Rows in display order; index i is bit i of selectedMask and the option index passed to
     * showOptionDialog.
     */
    DeviceSettingItem[] settingItems;

    /**
     * Bit i is set when row i's last dialog answer was the entry at position 1.
     */
    int selectedMask = 0;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_operate_yuba_select);
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(AppHelper.getNameByType(operateParams.getModelId(), operateParams.getModelType()),getString(R.string.common_btn_save));

        // Filled only after ButterKnife.bind, because the row fields are null before it.
        settingItems = new DeviceSettingItem[7];

        settingItems[0] = ssiItem1;
        settingItems[1] = ssiItem2;
        settingItems[2] = ssiItem3;
        settingItems[3] = ssiItem4;
        settingItems[4] = ssiItem5;
        settingItems[5] = ssiItem6;
        settingItems[6] = ssiItem7;
    }

    /**
     * Row 0 offers four entries, row 1 two, and rows 2..6 three; entry 0 is the same x0717 label
     * in every row.
     */
    private void showOptionDialog(final int optionIndex) {
        List<DialogItem> dialogList = new ArrayList<>();
        switch (optionIndex) {
            case 0:
            {
                dialogList.add(new DialogItem(R.string.x0717));
                dialogList.add(new DialogItem(R.string.x0718));
                dialogList.add(new DialogItem(R.string.x0719));
                dialogList.add(new DialogItem(R.string.x0720));
                break;
            }
            case 1:
            {
                dialogList.add(new DialogItem(R.string.x0717));
                dialogList.add(new DialogItem(R.string.cmd_open));
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            {
                dialogList.add(new DialogItem(R.string.x0717));
                dialogList.add(new DialogItem(R.string.cmd_open));
                dialogList.add(new DialogItem(R.string.cmd_close));
                break;
            }
        }
        new BottomListDialog(this, dialogList, new BottomListDialog.OnBottomItemListener() {
            @Override
            public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                // Only position 1 sets the row's bit; for rows 2..6 that is cmd_open, so choosing
                // close or x0717 clears the bit.
                if (position == 1) {
                    setOptionSelected(optionIndex, true);
                } else {
                    setOptionSelected(optionIndex, false);
                }
                // The x0717 entry is shown as the device_not_set text; onViewClicked later
                // compares row texts against these labels, so the texts hold the saved choices.
                settingItems[optionIndex].setItemContent(item.getLabel().equals(getString(R.string.x0717))?getString(R.string.device_not_set):item.getLabel());
            }
        }).show();
    }

    public void setOptionSelected(int optionIndex, boolean selected) {
        if (selected) {
            // Example: with mask 0, selecting index 2 gives 0b100 = 4; deselecting it clears only
            // that bit again.
            selectedMask = selectedMask | (1 << optionIndex);
        } else {
            selectedMask = selectedMask &(~(1 << optionIndex));
        }
        // Only bit 0, the first row's bit, decides whether rlParent is shown.
        rlParent.setVisibility(LanguageUtils.getBit(selectedMask, 0)== 1 ? View.VISIBLE : View.GONE);

            // All rows are re-enabled first and the rules below disable from scratch, so clearing
            // a bit also undoes the disabling it caused.
            for (int i = 0; i < settingItems.length; i++) {
                settingItems[i].setViewEnable(true);
            }

        // Example: if bit 1 or bit 4 is set, rows at index 3, 5 and 6 are disabled; a later rule
        // that disables an already disabled row changes nothing.
        if (LanguageUtils.getBit(selectedMask, 1) == 1 || LanguageUtils.getBit(selectedMask, 4) == 1) {
            settingItems[3].setViewEnable(false);
            settingItems[5].setViewEnable(false);
            settingItems[6].setViewEnable(false);
        }
        if (LanguageUtils.getBit(selectedMask, 2) == 1) {
            settingItems[3].setViewEnable(false);
        }
        if (LanguageUtils.getBit(selectedMask, 3) == 1) {
            settingItems[2].setViewEnable(false);
            settingItems[4].setViewEnable(false);
            settingItems[5].setViewEnable(false);
            settingItems[6].setViewEnable(false);
        }
        if (LanguageUtils.getBit(selectedMask, 5) == 1) {
            settingItems[3].setViewEnable(false);
            settingItems[4].setViewEnable(false);
            settingItems[6].setViewEnable(false);
        }
        if (LanguageUtils.getBit(selectedMask, 6) == 1) {
            settingItems[3].setViewEnable(false);
            settingItems[4].setViewEnable(false);
            settingItems[5].setViewEnable(false);
        }
    }

    /**
     * Maps each row's id to its index 0..6.
     */
    @OnClick({R.id.ssi_item1, R.id.ssi_item2, R.id.ssi_item3, R.id.ssi_item4, R.id.ssi_item5, R.id.ssi_item6, R.id.ssi_item7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssi_item1:
                showOptionDialog(0);
                break;
            case R.id.ssi_item2:
                showOptionDialog(1);
                break;
            case R.id.ssi_item3:
                showOptionDialog(2);
                break;
            case R.id.ssi_item4:
                showOptionDialog(3);
                break;
            case R.id.ssi_item5:
                showOptionDialog(4);
                break;
            case R.id.ssi_item6:
                showOptionDialog(5);
                break;
            case R.id.ssi_item7:
                showOptionDialog(6);
                break;
        }
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", operateParams);
        SelectResultBean resultBean = new SelectResultBean();
        resultBean.setWisdomTriggers(new ArrayList<>());
        // First row: x0718 yields onoff1=1 plus the raw progress of both seek bars, x0719 yields
        // onoff2=1, x0720 yields onoff1=0, and any other text yields nothing.
        if (ssiItem1.getContent().equals(getString(R.string.x0718))) {
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("onoff1", "1"));
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("set_lightness", sbLight.getProgress() + ""));
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("set_temp", sbTemp.getProgress() + ""));
        } else if (ssiItem1.getContent().equals(getString(R.string.x0719))) {
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("onoff2", "1"));
        } else if (ssiItem1.getContent().equals(getString(R.string.x0720))) {
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("onoff1", "0"));
        }
        // Any choice other than not set on the second row adds onoff_all with 0, whichever entry
        // it was.
        if (!ssiItem2.getContent().equals(getString(R.string.device_not_set))) {
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean("onoff_all", "0"));
        }
        Map<Integer, Integer> scenes = new HashMap<>();
        // Rows at index 2..6 become scene positions 0..4; disabled rows are skipped even if they
        // still show a choice.
        for (int i = 2; i < settingItems.length; i++) {
            if ((!settingItems[i].getContent().equals(getString(R.string.device_not_set))) && settingItems[i].isEnabled()) {
                scenes.put(i - 2, settingItems[i].getContent().equals(getString(R.string.cmd_open)) ? 1 : 0);
            }
        }

        // 第position+8位标记该项已设置，第position位为开关状态
        int onoffScene = 0;
        // Example: index 2 open and index 4 closed give scenes {0:1, 2:0}, so bits 8 and 10 mark
        // them set, bit 0 holds the open state, and onoffScene is 0x501 = 1281.
        for (int position = 0; position < 5; position++) {
            if (scenes.containsKey(position)) {
                onoffScene = onoffScene | (1 << (position + 8));
                onoffScene = onoffScene | (scenes.get(position) << position);
            }
        }
        // If no scene row is set the value stays 0 and the ONOFF_SCENE trigger is left out.
        if (onoffScene != 0)
            resultBean.getWisdomTriggers().add(new WisdomTriggerBean(DeviceStateAttrKey.ONOFF_SCENE, String.valueOf(onoffScene)));
        intent.putExtra("SelectResult", resultBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
