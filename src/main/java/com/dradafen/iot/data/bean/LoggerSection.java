/*
 * Turns a log entry into a row of a sectioned list, or makes a header row from a string. The entry
 * constructor copies title and content and formats createTime, read as milliseconds since the
 * epoch, into separate date and time strings with shared static formatters.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.result.LoggerResult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志
 *
 */

public class LoggerSection extends SectionEntity<LoggerResult.LoggerBean> {
    public int icon;
    public String img;// 设备用图片
    public String title;
    public String date;
    public String time;
    public String content;
    /**
     * Built when the class loads, from an app string resource, so the App instance must already
     * exist; the date pattern is not fixed here.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getInstance().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public boolean isBottom;
    public boolean isCheck;

    public LoggerSection(String header) {
        super(true, header);
    }

    public LoggerSection(LoggerResult.LoggerBean item) {
        super(item);
        this.title = item.getTitle();
        this.content = item.getLogContent();
        Date d = new Date(item.getCreateTime());
        this.date = dateFormat.format(d);
        this.time = timeFormat.format(d);
        // Every log row gets the same local icon; img is never set here.
        this.icon = R.mipmap.ic_home1;
    }
}
