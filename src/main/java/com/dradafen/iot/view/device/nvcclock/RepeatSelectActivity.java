/*
 * Shows the repeat days as a vertical checklist and sends the selection back to the clock page.
 * initViews decodes the "repeat" intent extra into checked day entries, and onDestroy posts
 * TimingEvent(10) with the adapter's current value, which ClockSetSYActivity applies as its
 * repeatType.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.view.adpter.WeekAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepeatSelectActivity extends BaseActionActivity {

    RecyclerView mList;
    private WeekAdapter weekAdapter;
    private byte[] repeatBits;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_time_select_repeat);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_clock_page_repeat));
        enableTitleBar();
    }

    @Override
    protected void onDestroy() {
        // The event is posted on every destroy, including back navigation, so leaving the page
        // always returns the current selection.
        super.onDestroy();
        LogUtils.debug(tag, "onDestroy() called");
        EventBus instance = EventBus.getDefault();
        // hands the selected repeat type back to the clock page
        TimingEvent timingEvent = new TimingEvent(10);
        timingEvent.setObject(weekAdapter.getWeekValue());
        instance.post(timingEvent);
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra gives 0, so every day starts unchecked.
        repeatBits = LanguageUtils.byteToBits((byte) intent.getIntExtra("repeat", 0));
        String[] mWeekText = DeviceStringRes.getInstance().getEveryDateNames();
        List<ItemBean> list = new ArrayList<>();
        // Same bit mapping as the clock page: element 1 fills the first entry, the last element
        // back to element 2 fill the rest, but the labels come from getEveryDateNames.
        list.add(new ItemBean(mWeekText[0], repeatBits[1] == 1 ? true : false));
        for (int i = repeatBits.length - 1, j = 1; i > 1; i--, j++) {
            list.add(new ItemBean(mWeekText[j], repeatBits[i] == 1 ? true : false));
        }
        weekAdapter = new WeekAdapter(list, false);
        AppHelper.setLinearLayout(LinearLayoutManager.VERTICAL, false, mList);
        mList.setAdapter(weekAdapter);
    }


}
