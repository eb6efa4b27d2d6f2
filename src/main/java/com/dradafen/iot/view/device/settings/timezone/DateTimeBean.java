/*
 * Holds one settings row: a title, raw content, a type that picks the row background, and a mode
 * that picks how content is read. getShowContent turns content into display text: unset text when
 * content is empty, a minute count for type 2, and otherwise a DateTime built from four
 * underscore-separated parts. That DateTime is shown as weekdays for mode 0 and as a date for any
 * other mode. getDateTimeByDate and getDateTimeByWeek build the same DateTime without formatting
 * it.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.cmd.req.DateTime;

class DateTimeBean {

    private String title;
    private String content;
    private int type;
    private int mode;// 0 周期 1一次

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps type 0 to 3 to the top, center, bottom and single backgrounds. Any other value falls
     * back to single; for example, type 7 gives bg_item_single.
     */
    public int getBackgroudRes() {
        int resId = R.mipmap.bg_item_single;
        switch (type) {
            case 0:
                resId = R.mipmap.bg_item_top;
                break;
            case 1:
                resId = R.mipmap.bg_item_center;
                break;
            case 2:
                resId = R.mipmap.bg_item_bottom;
                break;
            case 3:
                resId = R.mipmap.bg_item_single;
                break;
        }
        return resId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public DateTimeBean(String title, String content, int type, int mode) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.mode = mode;
    }

    public DateTimeBean() {

    }

    /**
     * 显示内容
     */
    public String getShowContent() {
        if (TextUtils.isEmpty(content))
            return App.getApp().getString(R.string.common_clock_page_un_set);
        // Type 2 content is not split. It is shown as-is, followed by a space and the minute
        // label.
        if (type == 2)
            return content + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.minute);
        String[] split = content.split("_");
        // Content with any part count other than four, for example "a_b_c", is shown as unset.
        if (split.length != 4)
            return App.getApp().getString(R.string.common_clock_page_un_set);
        if (mode == 0) {
            DateTime dateTime = new DateTime(split[0], split[1], split[2], split[3]);
            return dateTime.getItemShowWeekString();
        } else {
            // Any mode other than 0 builds a date from the first three parts only and ignores the
            // fourth.
            DateTime dateTime = new DateTime(split[0], split[1], split[2]);
            return dateTime.getItemShowDateString();
        }

    }

    /**
     * 获取具体时间
     */
    public DateTime getDateTimeByDate() {
        // Applies the same four-part check as getShowContent, but a mismatch returns null instead
        // of unset text.
        String[] split = content.split("_");
        if (split.length != 4) {
            return null;
        }
        DateTime dateTime = new DateTime(split[0], split[1], split[2]);
        return dateTime;
    }

    /**
     * 获取周期
     */
    public DateTime getDateTimeByWeek() {
        // Week form passes all four parts, matching the mode 0 branch of getShowContent.
        String[] split = content.split("_");
        if (split.length != 4) {
            return null;
        }
        DateTime dateTime = new DateTime(split[0], split[1], split[2], split[3]);
        return dateTime;
    }
}
