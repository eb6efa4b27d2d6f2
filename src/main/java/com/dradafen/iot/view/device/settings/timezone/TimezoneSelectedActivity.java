/*
 * Lets the user pick a city time zone for a device from a searchable list. initViews parses the
 * time_zone string array into beans held in allZones and shows a copy of them through
 * TimezoneAdapter. Typing in the search field swaps the adapter's data between the full list and a
 * filtered one. Tapping a row posts the chosen bean on the default EventBus and closes the screen,
 * and the cancel view closes it as well.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备的城市时区选择
 */
public class TimezoneSelectedActivity extends BaseActionActivity {

    EditText mTvSearch;
    TextView mTvCancel;
    RecyclerView mRv;
    TimezoneAdapter adapter;
    /**
     * Every parsed entry in resource order. The search filter always reads from this list, never
     * from what is currently shown.
     */
    List<TimeZoneBean> allZones = new ArrayList<>();
    /**
     * Initial copy handed to the adapter, so the adapter starts with a list object separate from
     * allZones.
     */
    List<TimeZoneBean> shownZones = new ArrayList<>();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_tz_select);
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();

    }

    /**
     * Matches the query as a case-insensitive substring of either the city name or the offset
     * text, so "+08" matches GMT+08:00. Results keep the order of allZones, and a new list is
     * returned on each call.
     */
    public List<TimeZoneBean> filterCities(String query) {
        List<TimeZoneBean> mMatchStringList = new ArrayList<>();
        for (int i = 0; i < allZones.size(); i++) {
            if (allZones.get(i).getCityName().toLowerCase().contains(query.toLowerCase()) || allZones.get(i).getGMTTimeZone().toLowerCase().contains(query.toLowerCase())) {
                mMatchStringList.add(allZones.get(i));
            }
        }
        return mMatchStringList;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initListeners() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field hands back allZones itself instead of a filter result, which
                // restores the full list without a scan.
                if (editable.length() == 0) {
                    adapter.setNewData(allZones);
                } else {
                    adapter.setNewData(filterCities(editable.toString()));
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter shadows the field. Position indexes whichever list is
                // currently shown, filtered or not, so the bean matches the tapped row.
                TimeZoneBean item = (TimeZoneBean) adapter.getItem(position);
                // post the selected time zone to subscribers
                EventBus eventBus = EventBus.getDefault();
                // Subscribers receive code 22028 and read the chosen bean from the message's
                // object field.
                EventMessage message = CommonUtil.createColorHolder(22028);
                message.object = item;
                eventBus.post(message);

                finish();
            }
        });

    }

    @Override
    protected void initViews() {
        // The try wraps the whole loop, so a malformed entry stops parsing at that point and only
        // the entries before it are kept. An entry is malformed if it has fewer than four parts or
        // an index or offset that does not parse.
        try {
            String[] timeZone = getResources().getStringArray(R.array.time_zone);
            for (int i = 0; i < timeZone.length; i++) {
                TimeZoneBean timeZoneBean = new TimeZoneBean();
                // entry format: index_GMT offset_first letter_city name
                String[] strings = timeZone[i].split("_");
                timeZoneBean.setIndex(Integer.parseInt(strings[0].trim()));
                timeZoneBean.setGMTTimeZone(strings[1].trim());
                timeZoneBean.setFirstLetter(strings[2].trim());
                timeZoneBean.setCityName(strings[3].trim());
                // These values are derived only after setGMTTimeZone because the parse methods
                // read that field. For GMT+03:30 this stores 210, 3 and 30.
                timeZoneBean.setTimeZoneMinute(timeZoneBean.getTimeZoneToMinute());
                timeZoneBean.setTimeHour(timeZoneBean.getTimeZoneH());
                timeZoneBean.setTimeMinute(timeZoneBean.getTimeZoneM());
                allZones.add(timeZoneBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shownZones.addAll(allZones);
        adapter = new TimezoneAdapter(R.layout.item_timezone, shownZones);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));


    }

}
