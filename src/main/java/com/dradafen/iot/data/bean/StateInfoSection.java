/*
 * Builds rows for a sectioned list of device status records. The String constructor makes a header
 * row. The record constructor copies the message text, formats the record's creation time into
 * separate date and time strings, and chooses an icon and text color from the message type.
 */
package com.dradafen.iot.data.bean;

import android.graphics.Color;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.result.StatusInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StateInfoSection extends SectionEntity<StatusInfo.DeviceStatusRecordListBean> {


    /**
     * Both formatters are static and shared by every instance. The date pattern is read from a
     * string resource when the class loads, so App.getInstance() must already return the
     * application by then.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(App.getInstance().getString(R.string.user_message_format));
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    
    public String img;
    public String title;
    public String date;
    public String time;
    public String content;
    public boolean isBottom;
    public boolean isCheck;
    public int icon;
    public int textColor;

    public StateInfoSection(String header) {
        super(true,header);
    }

    public StateInfoSection(StatusInfo.DeviceStatusRecordListBean device) {
        super(device);
        this.content = device.getMsgContent();

        // The Date constructor reads createTime as milliseconds since the epoch. One Date supplies
        // both the date and the time string.
        Date date2 = new Date(device.getCreateTime());
        this.date =  dateFormat.format(date2);
        this.time =  timeFormat.format(date2);

        // Only msgType 1 gets the news icon and dark gray text (0xFF343434). Every other value,
        // including 0, gets the alarm icon and red text.
        if (device.getMsgType() == 1){
            this.icon = R.mipmap.ic_sensor_news;
            this.textColor = 0xFF343434;
        }else {
            this.icon = R.mipmap.ic_sensor_alarm;
            this.textColor = Color.RED;
        }
    }
}
