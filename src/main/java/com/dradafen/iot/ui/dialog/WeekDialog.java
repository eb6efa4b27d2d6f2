/*
 * Builds a checklist of the seven days, Sunday first, whose checks come from the current repeat
 * mask. On OK it hands the adapter's week value to ListDialogListener and then dismisses; cancel
 * dismisses without a call. The constructor turns the mask into a per-bit byte array, and onCreate
 * maps that array onto the rows.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.StringManager;
import com.lorretra.applib.utils.BitUtil;
import com.dradafen.iot.view.adpter.WeekAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekday picker for a custom repeat. OK reports the checked days as a mask, bits 0 to 6 being
 * Monday to Sunday (see RepeatDialog).
 */
public class WeekDialog extends BaseDialog {

    /**
     * Bit values from BitUtil.getBitArray, with 1 marking a set bit. onCreate reads index 1 for
     * Sunday and indexes 2 upward for the other days, and leaves index 0 unread.
     */
    private byte[] repeatDays;
    private WeekAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_day_div);
        RecyclerView alertList = findViewById(R.id.alert_list);
        // Sunday first, then Monday to Saturday. getWeekStrings runs Monday to Sunday.
        String[] weekNames = StringManager.getInstance().getWeekStrings();
        String[] dayNames = new String[weekNames.length];
        dayNames[0] = weekNames[weekNames.length - 1];
        System.arraycopy(weekNames, 0, dayNames, 1, weekNames.length - 1);

        List<ItemBean> itemBeans = new ArrayList<>();
        // Sunday is read from index 1 and its row is added first, because its name was moved to
        // dayNames[0].
        boolean isCheckSunday = repeatDays[1] == 1;
        itemBeans.add(new ItemBean(dayNames[0], isCheckSunday));
        // Walks the array from its end down to index 2 and pairs each index i with dayNames[length
        // - i]. With 8 entries, i = 7 gives dayNames[1], Monday, and i = 2 gives dayNames[6],
        // Saturday.
        for (int i = repeatDays.length - 1; i > 1; i--) {
            boolean isChecked = repeatDays[i] == 1;
            itemBeans.add(new ItemBean(dayNames[repeatDays.length - i], isChecked));
        }
        adapter = new WeekAdapter(itemBeans, true);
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
                if (listener != null) {
                    listener.onItemCheck(adapter.getWeekValue());
                }
                dismiss();
            }
        });
    }

    /**
     * current is the repeat mask now set; its weekday bits open checked.
     */
    public WeekDialog(Context context, int current, ListDialogListener listener) {
        super(context);
        this.context = context;
        // The cast keeps only the low 8 bits of current, so any bits above those are dropped
        // before the array is built.
        this.repeatDays = BitUtil.getBitArray((byte) current);
        this.listener = listener;
    }


    ListDialogListener listener;

    public interface ListDialogListener {
        /**
         * Called on OK with the mask of the checked days.
         */
        void onItemCheck(int repeat);
    }

}
