/*
 * Lets the user pick a search condition and hands it back through OnSearchConditionListener. The
 * condition is a type (0, 1 or any other value, shown as one of three labels) plus a start and an
 * end date held as "yyyy/MM/dd" strings. The constructor only stores the initial values; onCreate
 * binds the views, fills null dates with today and shows the labels. Clicks on the date and type
 * views arrive through the view binding and edit the fields in place. The OK click checks that the
 * end is not before the start, then calls the listener and dismisses.
 */
package com.dradafen.iot.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.motion.widget.CommonUtils;

import app.helper.AppHelper;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SearchConditionPopwindow;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AlertSearchConditionDialog extends AppCompatDialog {

    TextView mAlertCancel;
    TextView mAlertOk;
    TextView mTvType;
    TextView mTvStartDate;
    TextView mTvEndDate;
    private int type;
    private String startDate;
    private String endDate;
    private OnSearchConditionListener listener;
    /**
     * Shared by parseDateParts and onCreate to produce today's date; its pattern must match the
     * strings built in the date-picker callbacks so that all the date strings stay comparable.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);

    /**
     * cancelListener goes to the superclass with cancelable set to true, so it runs on back press,
     * on an outside touch and on the cancel() call in onViewClicked. Null dates are allowed here
     * and are replaced with today in onCreate.
     */
    public AlertSearchConditionDialog(Context context, int type, String startDate, String endDate, OnSearchConditionListener listener, DialogInterface.OnCancelListener cancelListener) {
        super(context, true, cancelListener);
        Window window = getWindow();
        // A transparent background with no decor padding lets the layout draw its own frame;
        // MATCH_PARENT width makes the dialog span the screen while its height follows the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take input-method focus, and the soft
        // input mode asks for the keyboard to be shown when the window gains focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.listener = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    public interface OnSearchConditionListener {
        void onConditionSelected(int type, String startDate, String endDate);
    }

    /**
     * Splits a "yyyy/MM/dd" string into {year, month, day}, with the month still 1-based, and
     * turns a null date into today's. A part that is not a number makes Integer.parseInt throw
     * NumberFormatException, and callers index [0] to [2], so the string needs three parts.
     */
    private int[] parseDateParts(String date) {
        if (date == null) {
            date = dateFormat.format(new Date());
        }
        String[] dateParts = date.split("/");
        int[] parts = new int[dateParts.length];
        for (int i = 0; i < dateParts.length; i++) {
            parts[i] = Integer.parseInt(dateParts[i]);
        }
        return parts;
    }

    /**
     * Pads single-digit values with a leading zero (7 becomes "07", 12 stays "12"), so dates built
     * from the picker keep the fixed width that lets onViewClicked compare them as strings.
     */
    private String formatDatePart(int part) {
        return part < 10 ? AppHelper.concat("0", part) : String.valueOf(part);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_condition);
        ButterKnife.bind(this);
        // Defaults are filled here rather than in the constructor, and onViewClicked relies on
        // both dates being non-null from this point on.
        if (startDate == null) {
            startDate = dateFormat.format(new Date());
        }
        mTvStartDate.setText(startDate);
        if (endDate == null) {
            endDate = dateFormat.format(new Date());
        }
        mTvEndDate.setText(endDate);
        // Types 0 and 1 get their own labels; every other value, negatives included, shares the
        // third label.
        if (type == 0) {
            mTvType.setText(R.string.x0294 );
        } else if (type == 1) {
            mTvType.setText(R.string.x0295);
        } else {
            mTvType.setText(R.string.x0296);
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // cancel() fires the cancel listener given to the constructor before dismiss() closes
            // the dialog.
            case R.id.alert_cancel:
                this.cancel();
                this.dismiss();
                break;
            case R.id.alert_ok:
                int compareTo;
                // Without a listener, OK skips the date check and only dismisses.
                if (listener != null) {
                    // dates are "yyyy/MM/dd", so string order is date order
                    compareTo = endDate.compareTo(startDate);
                    // An end date before the start date shows a toast and returns early, which
                    // leaves the dialog open for correction; equal dates pass.
                    if (compareTo < 0) {
                        CommonUtils.showToast(R.string.time_zone_start_late_than_end);
                        return;
                    }
                    listener.onConditionSelected(type, startDate, endDate);
                }
                this.dismiss();
                break;
        }
    }

    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.tv_end_date:
                // The picker opens on the current end date, with the month lowered by one because
                // DatePickerDialog counts months from 0, so ".../03/..." opens on month index 2.
                int[] ddEnd = parseDateParts(endDate);
                LogUtils.debug("AlertSearchConditionDia", AppHelper.newBuilder("onViewClicked2() called with: ddEnd = [").append(Arrays.toString(ddEnd)).append("]").toString());
                //弹出对话框
                new DatePickerDialog(getContext(),
                        (datePicker, year, monthOfYear, dayOfMonth) -> {
                            //Calendar月份是从0开始,所以month+1
                            endDate = year + "/" + formatDatePart(monthOfYear + 1) + "/" + formatDatePart(dayOfMonth);
                            // The new end date is stored and shown at once, but it is not compared
                            // with the start date until OK is pressed.
                            mTvEndDate.setText(endDate);
                            LogUtils.debug("AlertSearchConditionDia", "onViewClicked2() called with: view = [" + view + "] endDate=" + endDate);
                        },
                        ddEnd[0],
                        ddEnd[1] - 1,
                        ddEnd[2]).show();
                break;
            case R.id.tv_start_date:
                // Same round trip as the end date: parse the string, subtract one from the month
                // for the picker, and add one back in the callback.
                int[] ddStart = parseDateParts(startDate);
                LogUtils.debug("AlertSearchConditionDia", AppHelper.newBuilder("onViewClicked2() called with: ddStart = [").append(Arrays.toString(ddStart)).append("]").toString());
                new DatePickerDialog(getContext(),
                        (datePicker, year, monthOfYear, dayOfMonth) -> {
                            //Calendar月份是从0开始,所以month+1
                            startDate = year + "/" + formatDatePart(monthOfYear + 1) + "/" + formatDatePart(dayOfMonth);
                            mTvStartDate.setText(startDate);
                            LogUtils.debug("AlertSearchConditionDia", "onViewClicked2() called with: view = [" + view + "] startDate=" + startDate);
                        },
                        ddStart[0],
                        ddStart[1] - 1,
                        ddStart[2]).show();
                break;
            case R.id.tv_type:
                // The popup takes the type view's width and is anchored directly below it.
                // Choosing an item updates both the type and its label, and unknown item ids leave
                // both unchanged.
                SearchConditionPopwindow popwindow = new SearchConditionPopwindow(getContext(), mTvType.getWidth(), item -> {
                    switch (item.getId()) {
                        case R.id.item_0:
                            type = 0;
                            mTvType.setText(R.string.x0294 );
                            break;
                        case R.id.item_1:
                            type = 1;
                            mTvType.setText(R.string.x0295);
                            break;
                        case R.id.item_2:
                            type = 2;
                            mTvType.setText(R.string.x0296);
                            break;
                        default:
                            break;
                    }
                });
                popwindow.showAsDropDown(mTvType, 0, 0, 0);
                break;
        }
    }

    /**
     * Only delegates to the superclass; onCreate runs on the first show, and that is when the
     * views are bound and the labels are set.
     */
    @Override
    public void show() {
        super.show();


    }
}
