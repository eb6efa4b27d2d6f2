/*
 * Lets the user pick a time of day and a repeat rule for a timer condition, starting from values
 * passed in the intent. Picking a preset in the repeat dialog sets curRepeat directly, while the
 * divider entry opens a week dialog. The week dialog's value is shown either as a preset name or
 * as a list of day names. Confirming builds an hour:minute string. When the source extra is 0 it
 * stores a type 3 condition as JSON in preferences and opens the execute page; otherwise it sends
 * the repeat value, hint and time to the edit page.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionTimer;
import com.dradafen.iot.manager.resource.StringManager;
import com.dradafen.iot.ui.dialog.ListDialog;
import com.dradafen.iot.ui.dialog.RepeatDialog;
import com.dradafen.iot.ui.dialog.WeekDialog;
import com.dradafen.iot.view.auto.execute.ExecuteActivity;
import com.dradafen.iot.view.auto.recommend.RecommendEditActivity;
import com.dradafen.iot.view.base.BaseActionActivity;

public class ConditionTimeActivity extends BaseActionActivity {
    @BindView(R.id.item_content)
    TextView itemContent;
    @BindView(R.id.tp_time)
    TimePicker tpTime;

    private String[] repeatNames;
    private String[] weekNames;
    /**
     * Repeat value shared by both dialogs and the confirm action; 0 when the intent lacks it.
     */
    private int curRepeat;
    /**
     * 0 sends the result on to the execute page; any other value returns it to the edit page.
     */
    private int source;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the bound views exist.
        setContentView(R.layout.fragment_condition_time);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.common_clock_page_title),getString(R.string.common_btn_sure));
        enableTitleBar();
    }

    /**
     * setHour and setMinute on TimePicker need API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        repeatNames = StringManager.getInstance().getRepeatStrings();
        weekNames = StringManager.getInstance().getWeekStrings();
        tpTime.setIs24HourView(true);
        Intent intent = getIntent();
        source = intent.getIntExtra("data_condition_dest", 0);
        curRepeat = intent.getIntExtra("data_timer_repeat_value",0);
        String repeatHint = intent.getStringExtra("data_timer_repeat_hint");
        String time = intent.getStringExtra("data_timer_time");
        if (repeatHint != null && !repeatHint.isEmpty()) itemContent.setText(repeatHint);
        // Example: "07:30" splits into ["07", "30"] and sets hour 7, minute 30.
        if (time != null && !time.isEmpty()){
            String[] timeSplit = time.split(":");
            tpTime.setHour(Integer.parseInt(timeSplit[0]));
            tpTime.setMinute(Integer.parseInt(timeSplit[1]));
        }

    }

    @Override
    protected void initListeners() {

    }

    private void showWeekDialog(){
        WeekDialog listDialog = new WeekDialog(mContext, curRepeat, new WeekDialog.ListDialogListener() {
            @Override
            public void onItemCheck(int repeatValue) {
                curRepeat = repeatValue;
                String repeatSelectStr;
                // A value equal to a preset in RepeatDialog.repeats is shown by that preset's name
                // rather than as day names.
                int repeatIndex = getRepeatIndex(repeatValue);
                if (repeatIndex != -1){
                    repeatSelectStr = repeatNames[repeatIndex];
                }else {
                    // Only the low 8 bits of the value survive the cast.
                    byte bit = (byte) repeatValue;
                    byte[] bitArray = BitUtil.getBitArray(bit);
                    StringBuffer weekBuf = new StringBuffer();
                    // Index 0 of the bit array is never read; each set index i picks
                    // weekNames[weekNames.length - i], so with seven names index 7 gives the first
                    // name and index 1 the last.
                    for (int i = bitArray.length -1; i > 0; i--) {
                        if (bitArray[i] == 1){
                            weekBuf.append(weekNames[weekNames.length - i]);
                            weekBuf.append(" ");
                        }
                    }
                    repeatSelectStr = weekBuf.toString();
                }
                itemContent.setText(repeatSelectStr);
            }
        });
        listDialog.show();
    }

    /**
     * Returns the position of the value in RepeatDialog.repeats, or -1 when it matches no preset.
     */
    private int getRepeatIndex(int repeat){
        for (int i = 0; i < RepeatDialog.repeats.length; i++) {
            if (repeat == RepeatDialog.repeats[i]) return i;
        }
        return -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tb_menu, R.id.rl_item})
    public void onViewClicked(View view) {
        // Repeated taps on the same view in quick succession are ignored.
        if (ButtonFastUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tb_menu:
                String time = TimeUtil.zero(tpTime.getHour())+":"+TimeUtil.zero(tpTime.getMinute());
                // The edit page gets the same extra keys this page reads in initViews, so its
                // values can be passed back here unchanged.
                if (source == 0){
                    //跳转执行动作
                    ConditionTimer conditionTimer = new ConditionTimer(curRepeat,itemContent.getText().toString(),time);
                    // The timer condition is stored with type 3, and ExecuteActivity reads it back
                    // from preferences.
                    ConditionBean<ConditionTimer> conditionBean = new ConditionBean<>(3,conditionTimer);
                    SPUtil.put(mContext, "data_condition_data",new Gson().toJson(conditionBean));
                    openPage(ExecuteActivity.class);
                }else {
                    //跳转编辑智能页面
                    Intent intent = new Intent(mContext, RecommendEditActivity.class);
                    intent.putExtra("data_timer_repeat_value",curRepeat);
                    intent.putExtra("data_timer_repeat_hint",itemContent.getText());
                    intent.putExtra("data_timer_time",time);
                    startActivity(intent);
                }
                break;
            case R.id.rl_item:
                RepeatDialog repeatDialog = new RepeatDialog(mContext, curRepeat, new ListDialog.ListDialogListener() {
                    @Override
                    public void onItemClick(ListDialog mListDialog, int position, String cmdLabel) {
                        // The divider entry opens the week dialog for a custom set of days instead
                        // of a preset.
                        if (position == RepeatDialog.REPEAT_DIV){
                            showWeekDialog();
                        }else {
                            // The dialog position is used as the repeat value and then looked up
                            // in RepeatDialog.repeats for its display name.
                            curRepeat = position;
                            int repeatIndex = getRepeatIndex(curRepeat);
                            String repeatStr = repeatNames[repeatIndex];
                            itemContent.setText(repeatStr);
                        }
                        // Dismissed on both branches, including when the week dialog opens.
                        mListDialog.dismiss();
                    }
                });
                repeatDialog.show();
                break;
        }
    }
}
