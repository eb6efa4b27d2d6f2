/*
 * Edits or creates a timed trigger made of a time of day plus a set of repeat weekdays. initViews
 * picks the condition to work on (an indexed sub-condition, the stored timer condition, or a new
 * type-3 one). It then unpacks the day mask into a grid of weekday checkboxes and the time into a
 * single time row. Clicks on the week grid rebuild repeatDays from the checkboxes, and time-picker
 * results replace selectedTime. On save both values go into the condition, which is rejected if
 * another timed condition has the same time, and is otherwise written back to WisdomDataManager
 * before NewAutoEditActivity opens.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.TimeUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.ui.dialog.AlertTimePickDialog;
import com.dradafen.iot.ui.dialog.BitMasks;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;

import app.helper.AppHelper;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionTimingActivity extends BaseActionActivity {


    RelativeLayout mItemRepeat;
    RecyclerView mRvRepeat;
    RecyclerView mRvType;
    RecyclerView mRvTime;
    TextView mItemRepeatContent;

    /**
     * 详细设置数据
     */
    EffectTimeWeekAdapter weekAdapter;
    EffectTimeSelectAdapter timeAdapter;
    /**
     * Bits of the repeat-day byte as returned by LanguageUtils.byteToBits; element 0 is not shown,
     * and elements 1 onward map to the week items.
     */
    private byte[] weekFlags;
    /**
     * Day mask taken from the condition's binary day string or from the week checkboxes; only its
     * low 8 bits survive the byte casts used for display and for weekFlags.
     */
    private int repeatDays;
    /**
     * Constraint type stored in WisdomDataManager; when it is 1 and no index is given, the
     * existing timer condition is reused.
     */
    private int conditionType;
    /**
     * The duplicate check on save compares this string with CommonUtil.formatTimeBean output by
     * plain equality.
     */
    private String selectedTime;

    /**
     * 外部传递数据
     */
    // 编辑时定时条件索引
    private int editIndex;
    /**
     * True when an existing condition is being changed rather than a new one created; it decides
     * both the duplicate check and where the condition is saved.
     */
    private boolean editMode;
    private WisdomCondition condition;

    private int constraintType;

    private void updateRepeatText() {
        String tipString = DeviceStateFormatter.getInstance().getStateName(((byte) repeatDays));// 重复天显示
        mItemRepeatContent.setText(tipString);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_time);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.common_clock_page_title), getString(R.string.common_btn_save));
        enableTitleBar();
        mRvType.setVisibility(View.GONE);
    }

    @Override
    public void onWisdomChanged(int newWisdomId) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null)
            return;
        switch (event.what) {
            case 22233:
            case 22236:
                finish();
                break;
            default:break;
        }
    }

    public void onViewClicked() {
    }

    /**
     * 获取外部数据
     */
    @Override
    protected void initViews() {
        Intent dataIntent = getIntent();
        dataIntent.getIntExtra("data_condition_dest", 0);
        // -1 when no INDEX extra is given, which means no sub-condition is being edited.
        editIndex = dataIntent.getIntExtra("INDEX", -1);
        constraintType = dataIntent.getIntExtra("data_constraint_type", 0);
        conditionType = WisdomDataManager.getInstance().getConstraintType();
        if (editIndex == -1) {
            condition = conditionType == 1 ? WisdomDataManager.getInstance().getTimerCondition() : null;
        } else {
            // The index must be valid for the current condition list, otherwise get throws.
            condition = WisdomDataManager.getInstance().getConditions().get(editIndex);// 指定索引
        }
        editMode = condition != null;
        if (editMode) {//修改时定时
            selectedTime = CommonUtil.formatTimeBean(condition.getTimeInfo().getTime());// 已选时间
            String daysString = condition.getTimeInfo().getDays();
            // Days are stored as a binary string, so "1000001" gives 65; a string that is not
            // binary throws NumberFormatException.
            repeatDays = Integer.parseInt(daysString, 2);
        } else {
            repeatDays = BitMasks.MASK_NONE;
            int[] nowTime = TimeUtils.getNowHourMinute();
            selectedTime = TimeUtils.padZero(nowTime[0]) + ":" + TimeUtils.padZero(nowTime[1]);
            TimeInfo timeInfo = new TimeInfo(repeatDays, selectedTime);
            // Type 3 is the value onViewMenuClicked filters on when it gathers existing timed
            // conditions.
            condition = new WisdomCondition(3, 0, timeInfo);
        }
        // 重复天
        weekFlags = LanguageUtils.byteToBits(((byte) repeatDays));
        String[] strs = DeviceStringRes.getInstance().getTimerDateNames();
        List<ItemBean> repeatItems = new ArrayList<>();
        // Item 0 takes weekFlags[1], then the loop adds flags from the last index down to 2. With
        // 8 flags, items 1 to 6 come from flags 7 to 2 and get the titles strs[1] to strs[6];
        // getWeekBits reverses this order when it packs the mask.
        boolean dayCheck = weekFlags[1] == 1;
        repeatItems.add(new ItemBean(strs[0], dayCheck));
        for (int i = weekFlags.length - 1; i > 1; i--) {
            boolean check = weekFlags[i] == 1;// 低位到高位字节
            String title = strs[weekFlags.length - i];
            repeatItems.add(new ItemBean(title, check));
        }

        weekAdapter = new EffectTimeWeekAdapter(repeatItems);
        mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRepeat.setAdapter(weekAdapter);

        // 执行时间
        List<ItemBean> timeItems = new ArrayList<>();
        // The hint holds the chosen time, and showTimePicker reads it back from row 0.
        timeItems.add(new ItemBean(getString(R.string.common_clock_page_exec_time), selectedTime));

        timeAdapter = new EffectTimeSelectAdapter(timeItems);
        AppHelper.setLinearLayout(1, false, mRvTime);
        mRvTime.setAdapter(timeAdapter);

        String stateName = DeviceStateFormatter.getInstance().getStateName((byte) repeatDays);
        mItemRepeatContent.setText(stateName);
    }

    @Override
    protected void initListeners() {
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                // XOR with true flips the check; repeatDays is then recomputed from all items, not
                // only the clicked one.
                itemBean.itemCheck ^= true;
                weekAdapter.notifyDataSetChanged();
                repeatDays = weekAdapter.getWeekBits();
                updateRepeatText();
            }
        });

        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // There is only one time row, so only position 0 opens the picker.
                if (position == 0) {
                    showTimePicker();
                }
            }


        });
    }

    /**
     * 保存
     */
    public void onViewMenuClicked() {
        condition.setTimeInfo(new TimeInfo(repeatDays, selectedTime));
        // 0 means no constraint type was passed, and the stored one is left unchanged.
        if (constraintType != 0) {
            WisdomDataManager.getInstance().saveConstraintType(constraintType);// 触发类型
        }
        // 筛选外部条件或自身条件是否包含当前最新设置的时间条件
        List<String> times = new ArrayList<>();
        if (editMode) {
            // The edited sub-condition itself is skipped, so keeping its own time does not count
            // as a duplicate. When the stored timer condition is being edited (index -1), no times
            // are collected and any time is accepted.
            if (editIndex != -1) {
                List<WisdomCondition> conditions = WisdomDataManager.getInstance().getConditions();
                for (int i = 0; i < conditions.size(); i++) {
                    if (editIndex != i && conditions.get(i).getConditionType() == 3 && conditions.get(i).getTimeInfo() != null) {
                        times.add(CommonUtil.formatTimeBean(conditions.get(i).getTimeInfo().getTime()));
                    }
                }
            }

        } else {
            // A new condition is checked against every timed condition already in the list.
            List<WisdomCondition> conditions = WisdomDataManager.getInstance().getConditions();
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConditionType() == 3 && conditions.get(i).getTimeInfo() != null) {
                    times.add(CommonUtil.formatTimeBean(conditions.get(i).getTimeInfo().getTime()));
                }
            }
        }

        // Exact string match: "08:30" in times blocks saving "08:30", and the page stays open.
        if (times.contains(selectedTime)) {
            CommonUtils.showToast(R.string.scene_condition_exist_tips);
            return;
        }
        if (editMode) {// 修改
            if (editIndex != -1) {//编辑子条件
                WisdomDataManager.getInstance().setCondition(condition, editIndex);
            } else {
                // Replaces the stored timer condition instead of adding it to the condition list.
                WisdomDataManager.getInstance().saveTimerCondition(condition);
            }

        } else {//增加时间条件
            WisdomDataManager.getInstance().addCondition(condition);
        }

        // 22237 is the code ConditionAutoTypeSelectedActivity finishes on; this page itself does
        // not handle it.
        EventBus.getDefault().post(CommonUtil.createColorHolder(22237));
        openPage(NewAutoEditActivity.class);
    }


    /**
     * dialog情景添加定时
     */
    public void showTimePicker() {
        int[] nowTime = TimeUtils.getNowHourMinute();
        String time = timeAdapter.getItemHint(0);
        // 未设置时用当前系统时间,已设置时用设置时间
        int[] hourTime = time.equals(getString(R.string.common_clock_page_un_set)) ? nowTime : TimeUtils.parseTime(time);
        AlertTimePickDialog dialog = new AlertTimePickDialog(context, hourTime, getString(R.string.common_clock_page_time), new AlertTimePickDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(String TimeH, String timeM) {
                // Updates selectedTime and the row hint together, so both save and the next picker
                // open see the new value.
                selectedTime = AppHelper.concat(TimeH, ":", timeM);
                timeAdapter.setItemHint(0, selectedTime);
            }
        });
        dialog.show();
    }
}
