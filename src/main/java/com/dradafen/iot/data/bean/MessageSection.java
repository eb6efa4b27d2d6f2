/*
 * Turns a device message into a row of a sectioned list, or makes a header row from a string;
 * createTime, in epoch milliseconds, is split into date and time strings by shared static
 * formatters.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.result.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备消息
 *
 */

public class MessageSection extends SectionEntity<MessageInfo> {
    public int icon;
    public String img;// 设备用图片
    public String title;
    public String date;
    public String time;
    public String content;
    /**
     * Built at class load from an app string resource, so the App instance must already exist.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getInstance().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public boolean isBottom;
    public boolean isCheck;

    public MessageSection(String header) {
        super(true, header);
    }

    public MessageSection(MessageInfo item) {
        super(item);
        this.title = item.getTitle();
        this.content = item.getMsgContent();
        Date d = new Date(item.getCreateTime());
        this.date = dateFormat.format(d);
        this.time = timeFormat.format(d);
        // Message type 1 uses a local icon and leaves img null; any other type takes the device
        // icon and leaves icon at 0, so the row shows whichever of the two is set.
        if (item.getMsgType() == 1) {
            this.icon = R.mipmap.ic_home1;
        } else {
            this.img = item.getDeviceIcon();
        }
    }


}
