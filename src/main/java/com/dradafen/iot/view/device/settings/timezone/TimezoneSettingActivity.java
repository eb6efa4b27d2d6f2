/*
 * Shows a device's clock, timezone and daylight-saving rule, and lets a home admin edit them and
 * save them back to the device. Everything being edited lives in the shared dayLight object. Mode
 * 0 is a week-based rule and mode 1 is a date-based rule. Each mode has its own three-row list
 * (start, end, offset), shown in its own RecyclerView. initViews builds the lists and adapters and
 * then asks the SDK for the device's current daylight data. initListeners uses those adapters, so
 * it must run after initViews. Dialogs and the timezone event write into the rows and dayLight,
 * and the save click validates the rows, copies them into dayLight and sends it with setDaylight.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseActivity;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.WeekTimePickDialog;
import com.dradafen.iot.ui.dialog.DateTimePickDialog2;
import com.dradafen.iot.ui.dialog.TimezoneOffsetDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DateTime;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class TimezoneSettingActivity extends BaseActionActivity {

    /**
     * The view fields are assigned by TimezoneSettingActivity_ViewBinding when ButterKnife.bind
     * runs in initData2, so they are null before that.
     */
    TextView mTvDeviceTime;
    SettingItem mDsTimezone;
    DeviceSettingItem mDsDst;
    TextView mTvDateMethod;
    TextView mTvDateWeek;
    RecyclerView mRvDate;
    RecyclerView mRvWeek;
    LinearLayout mLlDst;

    /**
     * weekAdapter shows weekItems and dateAdapter shows dateItems. Dialog callbacks refresh both
     * adapters because a picked row may belong to either list.
     */
    DateTimeAdapter weekAdapter;
    DateTimeAdapter dateAdapter;
    /**
     * Each list holds exactly three rows after initViews: index 0 is the start, 1 is the end and 2
     * is the offset in minutes. refreshUi and the save handler rely on these fixed positions.
     */
    List<DaylightRule> weekItems = new ArrayList<>();
    List<DaylightRule> dateItems = new ArrayList<>();
    private DeviceModel device;
    int deviceId;
    /**
     * This is the single mutable state sent to the device. Its mode is 0 for the week rule and 1
     * for the date rule, and its enable flag is 1 when daylight saving is on.
     */
    DayLight dayLight = new DayLight();



    /**
     * Reformats the device clock text from a long English form into a numeric one. For example,
     * "Friday Jan 05 13:04:09 2024" becomes "2024/01/05 13:04:09". If the text does not parse, it
     * is shown unchanged.
     */
    final void showDeviceTime() {
        String originDate = dayLight.getRtcDevice().trim();
        String pattern = "EEEE MMM dd HH:mm:ss yyyy";
        String formatDate = "yyyy/MM/dd HH:mm:ss";
        // Locale.ENGLISH is fixed so that English weekday and month names parse whatever the
        // phone's language is.
        SimpleDateFormat spFormat = new SimpleDateFormat(pattern, Locale.ENGLISH );
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.ENGLISH );
        try {
            String reformatDateStr = sdf.format(spFormat.parse(originDate));
            mTvDeviceTime.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timezone_device_time), reformatDateStr));
        } catch (ParseException e) {
            e.printStackTrace();
            mTvDeviceTime.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timezone_device_time), originDate));
        }
    }

    /**
     * Pushes the current dayLight state into every view. It is wrapped in a try so that a failure
     * (for example an empty row list) only prints a stack trace and leaves the screen partly
     * updated.
     */
    final void refreshUi() {
        try {
            // Admins get a live toggle and selectable text colours. Other users get a read-only
            // on/off label, and only the active mode's label is white (0xffffffff) while the other
            // is grey (0xff999999).
            if (AppHelper.isCurrentHomeAdmin()) {
                mDsDst.setToggleIcon(dayLight.getEnable() == 1);
                mDsDst.setItemContent("");
                mTvDateMethod.setTextColor(BaseActivity.createColorStateList(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_select)));
                mTvDateWeek.setTextColor(BaseActivity.createColorStateList(getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.text_select)));
            } else {
                mDsDst.setItemContent(dayLight.getEnable() == 1 ? getString(R.string.cmd_open) : getString(R.string.cmd_close));
                mDsDst.clearToggleIcon();
                mTvDateMethod.setTextColor(dayLight.getMode() == 1 ? 0xffffffff : 0xff999999);
                mTvDateWeek.setTextColor(dayLight.getMode() == 0 ? 0xffffffff : 0xff999999);
            }


            mLlDst.setVisibility(dayLight.getEnable() == 1 ? View.VISIBLE : View.GONE);
            mRvWeek.setVisibility(dayLight.getMode() == 0 ? View.VISIBLE : View.GONE);
            mRvDate.setVisibility(dayLight.getMode() == 1 ? View.VISIBLE : View.GONE);
            // Passing false skips setMode's unchanged-mode check, so the selected state of both
            // mode labels is reapplied even when the mode already matches.
            setMode(dayLight.getMode(), false);

            mDsTimezone.setItemHint(formatTimezone(dayLight));
            showDeviceTime();

            // Only the rows of the active mode are filled from dayLight; the other list keeps
            // whatever it held before. The offset is stored as a decimal string, for example 60
            // becomes "60".
            if (dayLight.getMode() == 0) {
                weekItems.get(0).setDateTime(dayLight.getStartDialogWeekString());
                weekItems.get(1).setDateTime(dayLight.getEndDialogWeekString());
                weekItems.get(2).setDateTime(dayLight.getOffsetTime() + "");
            } else {
                dateItems.get(0).setDateTime(dayLight.getStartDialogDateString());
                dateItems.get(1).setDateTime(dayLight.getEndDialogDateString());
                dateItems.get(2).setDateTime(dayLight.getOffsetTime() + "");
            }
            weekAdapter.notifyDataSetChanged();
            dateAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event 22028 carries the timezone picked on TimezoneSelectedActivity. It updates both the
     * hint, which the save handler checks, and dayLight's timezone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.what == 22028) {
            TimeZoneBean timeZoneBean = (TimeZoneBean) event.object;
            mDsTimezone.setItemHint(timeZoneBean.getGMTTimeZone());
            dayLight.setTimezoneByGMTString(timeZoneBean.getGMTTimeZone());
        }
    }

    /**
     * Handles the timezone row and the two mode labels; ds_dst is also routed here but falls to
     * default, since its toggle is handled in initListeners. isFastClick is keyed by view id, so a
     * quick repeat on the same view is ignored. The mode labels pass true, so tapping the mode
     * that is already selected does nothing.
     */
    public void onViewClicked(View view) {
        if (com.dradafen.iot.common.ButtonFastUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.ds_timezone:
                openPage(TimezoneSelectedActivity.class);
                break;
            case R.id.tv_date_method:
                setMode(1, true);
                break;
            case R.id.tv_date_week:
                setMode(0, true);
                break;
            default:
                break;
        }
    }


    /**
     * The adapters are created in initViews, so this must run after it or setOnItemClickListener
     * would fail on null.
     */
    @Override
    protected void initListeners() {
        mDsDst.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is ignored for non-admins, matching the cleared toggle icon they are
                // shown.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    return;
                }
                // Flips enable between 1 and 0 and shows the rule area only when the result is
                // enabled, for example 1 becomes 0 and mLlDst is hidden.
                dayLight.setEnable(dayLight.getEnableBoolean() ? 0 : 1);
                mLlDst.setVisibility(dayLight.getEnableBoolean() ? View.VISIBLE : View.GONE);
                mDsDst.setToggleIcon(dayLight.getEnableBoolean());
            }
        });
        weekAdapter.setOnItemClickListener(itemClickListener);

        dateAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initViews() {

        // The device id from the intent is used for both the SDK query and the save. The cached
        // DeviceModel is only used for the online check when saving.
        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);

        // Placeholders are shown until the daylight query returns.
        mDsTimezone.setItemHint("");
        mTvDeviceTime.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timezone_device_time), ""));
        mDsDst.setToggleIcon(false);

        setMode(0, false);

        // Week rows get 0 and date rows get 1 as the last constructor argument. The click listener
        // opens the week dialog when getIndex() is 0 and the date dialog otherwise.
        DaylightRule week_start = new DaylightRule(getString(R.string.time_zone_start_date), "", 0, 0);
        DaylightRule week_end = new DaylightRule(getString(R.string.time_zone_end_date), "", 1, 0);
        DaylightRule week_offset = new DaylightRule(getString(R.string.time_zone_offset), "", 2, 0);
        weekItems.add(week_start);
        weekItems.add(week_end);
        weekItems.add(week_offset);

        DaylightRule date_start = new DaylightRule(getString(R.string.time_zone_start_date), "", 0, 1);
        DaylightRule date_end = new DaylightRule(getString(R.string.time_zone_end_date), "", 1, 1);
        DaylightRule date_offset = new DaylightRule(getString(R.string.time_zone_offset), "", 2, 1);
        dateItems.add(date_start);
        dateItems.add(date_end);
        dateItems.add(date_offset);

        // The admin flag is passed to the adapters once, at construction time.
        weekAdapter = new DateTimeAdapter(R.layout.item_datetime, weekItems, AppHelper.isCurrentHomeAdmin());
        dateAdapter = new DateTimeAdapter(R.layout.item_datetime, dateItems, AppHelper.isCurrentHomeAdmin());

        mRvWeek.setLayoutManager(new CustomLinearLayoutManager(this));

        mRvWeek.setAdapter(weekAdapter);

        mRvDate.setLayoutManager(new CustomLinearLayoutManager(this));
        mRvDate.setAdapter(dateAdapter);

        // The progress dialog is shown before the asynchronous query. The callback receives this
        // activity so it can act on the screen when the result arrives.
        showProgress(R.string.global_tip_get_data_ing);
        SYSdk.getDeviceInstance().getDaylight(deviceId, new DaylightQueryCallback(this));

        // Only admins get the title bar's save menu. Non-admins get a plain title, a
        // non-navigating timezone row and the disabled mode-label backgrounds.
        if (AppHelper.isCurrentHomeAdmin()) {
            setTitleWithMenu(this.getString(R.string.device_setting_time_zone), this.getString(R.string.common_btn_save));
        } else {
            mDsTimezone.setItemNextGone(false);
            mDsTimezone.setItemHintMargin(17);
            setTitle2(this.getString(R.string.device_setting_time_zone));

            mDsDst.clearToggleIcon();

            mTvDateMethod.setBackgroundResource(R.drawable.select_timezone_bg_left_disable);
            mTvDateWeek.setBackgroundResource(R.drawable.select_timezone_bg_right_disable);
        }
    }

    /**
     * When m is true (a user tap), choosing the current mode returns early. Either way the mode is
     * stored in dayLight and the matching label is selected. Its list is shown and the other list
     * is hidden.
     */
    private void setMode(int mode, boolean m) {
        if (m) {
            if (dayLight.getMode() == mode) {
                return;
            }
        }
        dayLight.setMode(mode);
        mTvDateMethod.setSelected(dayLight.getMode() == 1);
        mTvDateWeek.setSelected(dayLight.getMode() == 0);

        mRvWeek.setVisibility(dayLight.getMode() == 0 ? View.VISIBLE : View.GONE);
        mRvDate.setVisibility(dayLight.getMode() == 1 ? View.VISIBLE : View.GONE);
    }


    // Rows 0 and 1 pick the start/end date (week or date dialog by item type), row 2 picks the offset.
    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            // Non-admins cannot open any picker.
            if (!AppHelper.isCurrentHomeAdmin()) {
                return;
            }
            // A null item (a position with no row) is ignored.
            DaylightRule item = (DaylightRule) adapter.getItem(position);
            if (item == null) {
                return;
            }
            switch (position) {
                case 0:
                    if (item.getIndex() == 0) {
                        showWeekDialog(R.string.time_zone_start_date, item);
                    } else {
                        showDateDialog(R.string.time_zone_start_date, item);
                    }
                    break;
                case 1:
                    if (item.getIndex() == 0) {
                        showWeekDialog(R.string.time_zone_end_date, item);
                    } else {
                        showDateDialog(R.string.time_zone_end_date, item);
                    }
                    break;
                case 2:
                    showOffsetDialog(item);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The layout and ButterKnife bind must come first so that the view fields exist.
     * registerEventBus lets the 22028 timezone event reach onEventMainThread.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_setting_timezone);
        ButterKnife.bind(this);

        enableTitleBar();
        registerEventBus();

    }



    /**
     * Saves the settings, bound to the title bar's tb_menu. Checks run in order and each stops the
     * save with a toast: the device must be online, and a timezone must be set (hint not empty and
     * not the "unset" text). If daylight saving is enabled, all three rows of the active mode must
     * be filled and start must come before end.
     */
    public void onViewClicked() {
        try {
            if (!AppHelper.isDeviceOnline(device)) {
                CommonUtils.showToast(R.string.device_page_offline);
                return;
            }
            if ((mDsTimezone.getItemHint().equalsIgnoreCase(getString(R.string.common_clock_page_un_set)))
                    || TextUtils.isEmpty(mDsTimezone.getItemHint())) {
                CommonUtils.showToast(R.string.time_zone_not_set_msg);
                return;
            }
            // When daylight saving is disabled the rows are not checked or copied, and dayLight is
            // sent with the start, end and offset it already held.
            if (dayLight.getEnable() == 1) {
                if (dayLight.getMode() == 0) {
                    if (TextUtils.isEmpty(weekItems.get(0).getDateTime()) ||
                            TextUtils.isEmpty(weekItems.get(1).getDateTime()) ||
                            TextUtils.isEmpty(weekItems.get(2).getDateTime())) {
                        CommonUtils.showToast(R.string.bel_wireless_select_time);
                        return;
                    }
                    String start = weekItems.get(0).getDateTime();
                    String end = weekItems.get(1).getDateTime();
                    // The start and end strings are compared as text, so equal strings are
                    // rejected along with a start that sorts later.
                    if (start.compareTo(end) >= 0) {
                        CommonUtils.showToast(R.string.time_zone_start_late_than_end);
                        return;
                    }
                    dayLight.setStartDate(weekItems.get(0).toDateTime());
                    dayLight.setEndDate(weekItems.get(1).toDateTime());
                    // parseInt runs on the offset row's text, for example "60" becomes 60. A
                    // non-numeric value throws and is swallowed by the outer catch, so no request
                    // is sent.
                    dayLight.setOffsetTime(Integer.parseInt(weekItems.get(2).getDateTime()));
                    Log.d(tag, "onViewClicked()  MODE_WEEK_METHOD called start=[" + start + "]" +
                            " end=[" + end + "]" +
                            " mDayLight=" + dayLight);
                } else {

                    // This is the date mode: the same checks as the week mode, but the rows are
                    // converted with toDate instead of toDateTime.
                    if (TextUtils.isEmpty(dateItems.get(0).getDateTime()) ||
                            TextUtils.isEmpty(dateItems.get(1).getDateTime()) ||
                            TextUtils.isEmpty(dateItems.get(2).getDateTime())) {
                        CommonUtils.showToast(R.string.bel_wireless_select_time);
                        return;
                    }
                    String start = dateItems.get(0).getDateTime();
                    String end = dateItems.get(1).getDateTime();
                    if (start.compareTo(end) >= 0) {
                        CommonUtils.showToast(R.string.time_zone_start_late_than_end);
                        return;
                    }
                    dayLight.setStartDate(dateItems.get(0).toDate());
                    dayLight.setEndDate(dateItems.get(1).toDate());
                    dayLight.setOffsetTime(Integer.parseInt(dateItems.get(2).getDateTime()));
                    Log.d(tag, "onViewClicked() called start=[" + start + "]" +
                            " end=[" + end + "]" +
                            " mDayLight=" + dayLight);
                }

            }
            // The SDK callbacks may arrive off the main thread, so the toast and the success task
            // are posted with runOnUiThread.
            showProgress(R.string.global_tip_saving);
            SYSdk.getDeviceInstance().setDaylight(deviceId,
                    dayLight,
                    new ResultCallBack() {
                        @Override
                        public void onError(String code, String msg) {
                            dismissProgress();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showToast(R.string.device_page_set_daylight_failure);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The SDK returns a DayLight. Only its device clock text is copied
                            // into the local state before DaylightSaveSuccessTask runs.
                            DayLight d = (DayLight) o;
                            dismissProgress();
                            dayLight.setRtcDevice(d.getRtcDevice());
                            runOnUiThread(new DaylightSaveSuccessTask(TimezoneSettingActivity.this));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers 13 choices in minutes: "00", then "10" through "120" in steps of 10 (i=1 gives "10",
     * i=12 gives "120"). An empty row starts the picker at "60".
     */
    private void showOffsetDialog(final DaylightRule daylightRule) {
        try {
            String offset_num = TextUtils.isEmpty(daylightRule.getDateTime()) ? "60" : ("" + daylightRule.getDateTime());
            String[] offset_num_list = new String[13];
            for (int i = 0; i <= 12; i++) {
                offset_num_list[i] = ((i < 1) ? "0" + i : i * 10 + "");
            }
            String dialogTitle = getString(R.string.time_zone_offset);
            String suffixString = getString(R.string.fan_setting_page_minute);
            TimezoneOffsetDialog.OnTimezoneOffsetListener listener = new TimezoneOffsetDialog.OnTimezoneOffsetListener() {
                @Override
                public void onTimezoneOffsetPicked(String offsetStr) {
                    app.helper.AppHelper.logMessage("getNum() called with: num = [", offsetStr, "]", tag);
                    // The picked string is stored as-is and later parsed as an integer by the save
                    // handler.
                    daylightRule.setDateTime(offsetStr);
                    dateAdapter.notifyDataSetChanged();
                    weekAdapter.notifyDataSetChanged();
                }
            };
            new TimezoneOffsetDialog(this, offset_num_list, offset_num, dialogTitle, suffixString, listener).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showWeekDialog(int resId, final DaylightRule daylightRule) {
        // An empty row starts the picker at DayLight's default week string.
        String weekDate = TextUtils.isEmpty(daylightRule.getDateTime()) ? DayLight.getDefaultDialogWeekString() : daylightRule.getDateTime();
        try {
            new WeekTimePickDialog(this, weekDate, getString(resId), new WeekTimePickDialog.OnPickListener() {
                @Override
                public void onPicked(String param, int[] intArray) {
                    Log.d(tag, app.helper.AppHelper.buildString("getDatetime() called with: datetime = [", param, "], data = [").append(Arrays.toString(intArray)).append("]").toString());
                    // The first four values of the picked int array build the DateTime, so the
                    // array must hold at least four elements. The row stores DateTime's own
                    // week-string form rather than the dialog's param.
                    DateTime d = new DateTime(intArray[0], intArray[1], intArray[2], intArray[3]);
                    Log.d(tag, app.helper.AppHelper.newBuilder("getDatetime() called with: getDialogWeekString=").append(d.getDialogWeekString()).append("]").toString());
                    daylightRule.setDateTime(d.getDialogWeekString());
                    dateAdapter.notifyDataSetChanged();
                    weekAdapter.notifyDataSetChanged();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDateDialog(int resId, final DaylightRule daylightRule) {
        // An empty row starts the picker at DayLight's default date string. The picked string is
        // stored unchanged.
        String defaultDate = TextUtils.isEmpty(daylightRule.getDateTime()) ? DayLight.getDefaultDialogDateString() : daylightRule.getDateTime();
        try {
            new DateTimePickDialog2(this, defaultDate, getString(resId), new DateTimePickDialog2.OnDateTimePickListener() {
                @Override
                public void onDateTimePicked(String datetime) {
                    Log.d(tag, "getDatetime() called with: datetime = [" + datetime + "]");
                    daylightRule.setDateTime(datetime);
                    dateAdapter.notifyDataSetChanged();
                    weekAdapter.notifyDataSetChanged();
                }
            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "GMT±HH:MM" label from the timezone in hours. The absolute value times 60 is
     * truncated to whole minutes and split into hours and minutes, and the sign is taken from the
     * original value. For example, -8 gives 480 minutes, 8 hours and 0 minutes, and so
     * "GMT-08:00". Zero gives "GMT+00:00".
     */
    public String formatTimezone(DayLight daylight) {
        int timezoneMinutes = (int) (Math.abs(daylight.getTimezone()) * 60);
        int hour = timezoneMinutes / 60;
        int minute = timezoneMinutes % 60;
        StringBuilder sb = new StringBuilder();
        String code = "GMT";
        if (daylight.getTimezone() < 0) {
            sb.append(code).append("-");
        } else {
            sb.append(code).append("+");
        }
        sb.append(AppHelper.formatLocale(Locale.ENGLISH,"%02d", hour))
                .append(":")
                .append(AppHelper.formatLocale(Locale.ENGLISH,"%02d", minute));

        return sb.toString();
    }
}
