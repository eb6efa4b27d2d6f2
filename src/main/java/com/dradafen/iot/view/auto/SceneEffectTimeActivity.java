/*
 * Edits when an automation applies: which weekdays repeat and which time window counts. initViews
 * loads the current effective time from WisdomDataManager and builds three lists: weekday toggles,
 * four time types, and a start/end pair. initListeners attaches handlers only when all three
 * adapters exist, which happens only if an effective time was loaded. The handlers keep
 * repeatType, timeType, startTime and endTime in step with the lists. The save menu packs these
 * into a new WisdomEffectiveTime, stores it in WisdomDataManager and finishes with RESULT_OK.
 * Wisdom-change callbacks and events 22233 or 22236 simply close the screen.
 */
package com.dradafen.iot.view.auto;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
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
import com.dradafen.iot.view.auto.adapter.EffectTimeSelectAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeTypeAdapter;
import com.dradafen.iot.view.auto.adapter.EffectTimeWeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.AppHelper;

public class SceneEffectTimeActivity extends BaseActionActivity {

    RelativeLayout          mItemRepeat;
    RecyclerView            mRvRepeat;
    RecyclerView            mRvType;
    RecyclerView            mRvTime;
    TextView                mItemRepeatContent;
    EffectTimeTypeAdapter   typeAdapter;
    EffectTimeSelectAdapter timeAdapter;
    EffectTimeWeekAdapter   weekAdapter;
    /**
     * Weekday bitmask. It starts from parseRepeatBits and is rebuilt from weekAdapter.getWeekBits
     * on every toggle.
     */
    private int    repeatType;
    private String endTime;
    private String startTime;
    private int    timeType;//timerType 生效时间类型1当天；2白天（6点-18点）；3、夜晚（18点-6点）；4自定义
    /**
     * Bit array of repeatType, used only to set the initial weekday checks.
     */
    private byte[] weekBits;
    private WisdomEffectiveTime effectiveTime;

    public void onSubmitViewClicked() {
        // A null week adapter means no effective time was loaded. It counts as zero checked days,
        // so saving is refused with a toast.
        int setInt = weekAdapter == null ? 0 : countChecked(weekAdapter);
        if (setInt==0) {
            CommonUtils.showToast(R.string.scene_effect_time_select_one);
            return;
        }
        // The preset types pass their fixed strings, for example 18:00 and 06:00 for night.
        effectiveTime = new WisdomEffectiveTime(repeatType, startTime, endTime, timeType);
        WisdomDataManager.getInstance().saveEffectiveTime(effectiveTime);
        setResult(RESULT_OK,getIntent());
        finish();
    }

    @Override
    public void onWisdomChanged(int action) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        // Any other event code leaves the screen open.
        switch (event.what) {
            case 22233:
            case 22236:
                finish();
                break;
        }
    }

    /**
     * A negative compareTimeStrings result shows the end time as is. A zero or positive result
     * prefixes the next-day label, as for the night window 18:00 to 06:00.
     */
    private String formatEndTime() {
        return CommonUtil.compareTimeStrings(startTime, endTime) < 0
                ? endTime : getString(R.string.scene_effect_time_next_day) + endTime;
    }

    /**
     * The order is fixed: index 0 is start and index 1 is end. The click handler and both pickers
     * address the rows by these indices.
     */
    private List<ItemBean> buildTimeItems() {
        List<ItemBean> items = new ArrayList<>();
        items.add(new ItemBean(getString(R.string.time_zone_start_date), startTime));
        items.add(new ItemBean(getString(R.string.time_zone_end_date), formatEndTime()));
        return items;
    }

    private void updateRepeatText() {
        // The cast keeps only the low 8 bits of repeatType for the label lookup.
        String label = DeviceStateFormatter.getInstance().getStateName((byte) repeatType);
        mItemRepeatContent.setText(label);
    }

    public void showEndTimePicker() {
        int[] nowTime = TimeUtils.getNowHourMinute();
        // An end time still equal to the unset text opens the picker at the current time.
        // Otherwise the picker starts from the parsed HH:mm value.
        if (!endTime.equals(getString(R.string.common_clock_page_un_set))) {
            nowTime = TimeUtils.parseTime(endTime);
        }
        new AlertTimePickDialog(context,
                nowTime, getString(R.string.common_timer_page_custom_time),
                (hour, minue) -> {
                    // Joining with ":" keeps the HH:mm form that formatEndTime and parseTime work
                    // with. Only the end row changes, because the start is untouched.
                    endTime = AppHelper.concat(hour, ":", minue);
                    timeAdapter.setItemHint(1, formatEndTime());
                }).show();
    }

    public void showStartTimePicker() {
        int[] nowTime = TimeUtils.getNowHourMinute();
        if (!startTime.equals(getString(R.string.common_clock_page_un_set))) {
            nowTime = TimeUtils.parseTime(startTime);
        }
        new AlertTimePickDialog(context,
                nowTime, getString(R.string.common_timer_page_custom_time),
                new AlertTimePickDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String hour, String minute) {
                        // Both rows are refreshed, because whether the end row shows the next-day
                        // prefix depends on the start.
                        startTime = AppHelper.concat(hour, ":", minute);
                        timeAdapter.setItemHint(0, startTime);
                        timeAdapter.setItemHint(1, formatEndTime());
                    }
                }).show();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scene_effect_time);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.scene_effect_time), getString(R.string.common_btn_save));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {
        // With no effective time the adapters are null, so no handlers are attached.
        if (timeAdapter == null || weekAdapter == null || typeAdapter == null) {
            return;
        }
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The rows respond only while highlighted, which is the case only for the custom
                // type.
                if (!timeAdapter.isHighlight()) {
                    return;
                }
                if (position == 0) {
                    showStartTimePicker();
                } else if (position == 1) {
                    showEndTimePicker();
                }
            }
        });
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemBean bean = (ItemBean) adapter.getData().get(position);
                // The count is taken before toggling. If only one day is checked and this is it,
                // the uncheck is refused, so at least one day always stays selected.
                int setInt = countChecked(adapter);
                if (setInt==1 && bean.itemCheck){
                    CommonUtils.showToast(R.string.scene_effect_time_select_one);
                    return;
                }
                // XOR with true flips the check state.
                bean.itemCheck ^= true;
                weekAdapter.notifyDataSetChanged();
                // repeatType is recomputed from the whole week list rather than by changing a
                // single bit.
                repeatType = weekAdapter.getWeekBits();
                updateRepeatText();
            }
        });
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every row is cleared, then only the tapped one is checked.
                for (int j = 0; j < adapter.getData().size(); j++) {
                    ItemBean typeBean = (ItemBean) adapter.getData().get(j);
                    typeBean.itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getData().get(position);
                itemBean.itemCheck = true;
                adapter.notifyDataSetChanged();
                // Positions 0 to 3 map to timeType 1 to 4.
                timeType = position + 1;
                // Custom resets the window to 00:00 to 23:59 and shows the editable rows.
                if (position == 3) {//自定义
                        startTime = "00:00";
                        endTime = "23:59";
                        timeAdapter.setNewData(buildTimeItems());
                        timeAdapter.setHighlight(true);
                    mRvTime.setVisibility(View.VISIBLE);
                } else {
                    mRvTime.setVisibility(View.GONE);
                    timeAdapter.setHighlight(false);
                    // The presets still write fixed times while the rows are hidden, so save sends
                    // the preset window.
                    if (position == 0) {//全天
                        startTime = "00:00";
                        endTime = "00:00";
                    } else if (position == 1) {//白天
                        startTime = "06:00";
                        endTime = "18:00";
                    } else if (position == 2) {//夜晚
                        startTime = "18:00";
                        endTime = "06:00";
                    }
                        timeAdapter.setNewData(buildTimeItems());
                }
            }
        });
    }

    @Override
    protected void initViews() {
        effectiveTime = WisdomDataManager.getInstance().getEffectiveTime2();
        if (effectiveTime == null) {
            // Without an effective time the adapters stay null. The lists stay empty, no handlers
            // attach, and save is refused.
            CommonUtils.showToast(R.string.scene_effecttime_not_noll);

        } else {
            //repeatType 重复类型
            repeatType = CommonUtil.parseRepeatBits(effectiveTime.getDays());
            // Tracing an 8-entry weekBits: weekText[0] comes from weekBits[1], then weekText[1]
            // from weekBits[7], weekText[2] from weekBits[6], down to weekText[6] from
            // weekBits[2]. Index 0 is not used.
            weekBits = LanguageUtils.byteToBits(((byte) repeatType));
            String[] weekText = DeviceStringRes.getInstance().getTimerDateNames();
            List<ItemBean> daysItem = new ArrayList<>();
            daysItem.add(new ItemBean(weekText[0], weekBits[1] == 0b1));
            for (int i = weekBits.length - 1; i > 1; i--) {
                boolean setInt = weekBits[i] == 0b1;
                daysItem.add(new ItemBean(weekText[weekBits.length - i], setInt));
            }
            weekAdapter = new EffectTimeWeekAdapter(daysItem);
            // Weekday toggles are laid out four per row.
            mRvRepeat.setLayoutManager(new GridLayoutManager(this, 4));
            mRvRepeat.setAdapter(weekAdapter);

            updateRepeatText();
            // 时间类型设置
            timeType = effectiveTime.getType();
            List<ItemBean> type = new ArrayList<>();
            String[] typeTitle = new String[]{getString(R.string.scene_effect_time_type1),
                    getString(R.string.scene_effect_time_type2)
                    , getString(R.string.scene_effect_time_type3),
                    getString(R.string.scene_effect_time_type4)};
            String[] typeHint = new String[]{getString(R.string.scene_effect_time_hint1),
                    getString(R.string.scene_effect_time_hint2)
                    , getString(R.string.scene_effect_time_hint3), ""};
            // i runs from 1 to 4 so itemCheck can compare directly against timeType.
            for (int i = 1; i < 5; i++) {
                ItemBean bean = new ItemBean();
                bean.itemTitle = typeTitle[i - 1];
                bean.itemHint = typeHint[i - 1];
                bean.itemCheck = timeType == i;
                // Every row gets the same visibility flag, false only when the stored type is
                // custom.
                bean.itemVisible = timeType != 4;
                if (i == 2) {
                    // The day and night rows append their fixed ranges to the hint. For night, the
                    // next-day label goes before 06:00.
                    bean.itemHint = AppHelper.appendToString(new StringBuilder(), bean.itemHint, "(06:00-18:00)");
                } else if (i == 3) {
                    bean.itemHint = new StringBuilder().append(bean.itemHint).append("(18:00-").append(getString(R.string.scene_effect_time_next_day)).append("06:00)").toString();
                }
                type.add(bean);
            }
            typeAdapter = new EffectTimeTypeAdapter(type);
            AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, mRvType);
            mRvType.setAdapter(typeAdapter);

            mRvTime.setVisibility(timeType == 4 ? View.VISIBLE : View.GONE);
            // 生效时间选择
            startTime = CommonUtil.formatTimeBean(effectiveTime.getStartInfo());
            endTime = CommonUtil.formatTimeBean(effectiveTime.getEndInfo());
            List<ItemBean> time = buildTimeItems();
            timeAdapter = new EffectTimeSelectAdapter(time);
            AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, mRvTime);
            mRvTime.setAdapter(timeAdapter);
            timeAdapter.setHighlight(timeType == 4);
        }
    }

    /**
     * Counts the checked ItemBeans in any adapter passed in. The parameter hides the weekAdapter
     * field, so the argument decides which list is counted.
     */
    private int countChecked(BaseQuickAdapter weekAdapter) {
        int count = 0;
        List<ItemBean> adapterData = weekAdapter.getData();
        for (ItemBean itemBean : adapterData) {
            if (itemBean.itemCheck){
                count++;
            }
        }
        return count;
    }
}
