package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.manager.DayNameManager;
import com.dradafen.iot.view.adpter.WeekAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeekDialog extends BaseDialog {

    private byte[] repeatDays;
    private WeekAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day_div);
        RecyclerView alertList = findViewById(R.id.alert_list);
        String[] dayNames = DayNameManager.getInstance().getDayNames();

        List<ItemBean> itemBeans = new ArrayList<>();
        // Index 1 of repeatDays is Sunday and always comes first in the list; index 0 is never
        // read. repeatDays must have at least 2 entries.
        boolean isCheckSunday = repeatDays[1] == 1;
        itemBeans.add(new ItemBean(dayNames[0], isCheckSunday));
        // The remaining days are read backwards. With length 8, i = 7 gives dayNames[1] and i = 2
        // gives dayNames[6], so dayNames needs length - 1 entries.
        for (int i = repeatDays.length - 1; i > 1; i--) {
            // Only a byte equal to 1 marks a day as checked; any other value leaves it unchecked.
            boolean isChecked = repeatDays[i] == 1;
            itemBeans.add(new ItemBean(dayNames[repeatDays.length - i], isChecked));
        }
        adapter = new WeekAdapter(itemBeans);
        alertList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        alertList.setAdapter(adapter);

        findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected WeekDialog() {
        super(null);
    }


    OnWeekSelectListener listener;

    public interface OnWeekSelectListener {
    }

}
