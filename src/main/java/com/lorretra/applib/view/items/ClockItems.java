/*
 * Alarm row that shows a HH:mm time, a hint with the time left until that time next comes round,
 * and an on/off image. The constructor reads the time and state from XML, then attaches a
 * ClockToggleListener that flips the state on each tap of the image and reports it to the listener
 * set through setCheckClockListener. The package-private on and checkListener fields are shared
 * with that listener, so both must stay visible within the package.
 */
package com.lorretra.applib.view.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.R;
import com.lorretra.applib.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clock
 */
public class ClockItems extends RelativeLayout {

    private TextView timeText;
    private ImageView switchImage;
    private TextView hintText;
    /**
     * Current checked state: set from XML at construction and by setClockChecked, and read by
     * ClockToggleListener.
     */
    boolean on;
    public String getClockTime() {
        return timeText.getText().toString();
    }
    public ClockItems(Context context) {
        this(context, null);
    }
    public ClockItems(final Context context, final AttributeSet attrs){
        super(context,attrs);
        View view = inflate(context, R.layout.item_clock, this);
        timeText = view.findViewById(R.id.tv_clock_time);
        hintText = view.findViewById(R.id.tv_clock_hint);
        switchImage = view.findViewById(R.id.iv_menu_img);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClockItems);
        /** 参数 */
        on= ta.getBoolean(R.styleable.ClockItems_clock_onoff,false);
        String clockTime = ta.getString(R.styleable.ClockItems_clock_time);
        /** 赋值 */
        if (clockTime != null) {
            setClockTime(clockTime);
        }
        setClockChecked(on);
        switchImage.setOnClickListener(new ClockToggleListener(this));
        ta.recycle();
    }

    /**
     * Both times are parsed with HH:mm, so they fall on the same day and only the clock part
     * counts. A later time gives the plain difference; an equal or earlier time wraps to the next
     * day. For example, 07:30 at 22:00 gives 86400000 - 52200000 = 34200000 ms (9.5 h), and the
     * current minute gives a full 24 h.
     */
    public ClockItems setClockTime(String time){
        timeText.setText(time);
        long interval = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            String nowTime = simpleDateFormat.format(new Date());
            Date date = simpleDateFormat.parse(time);
            Date now = simpleDateFormat.parse(nowTime);
            if (date.after(now)){
                interval = date.getTime()-now.getTime();
            }else {
                interval = 24*60*60*1000-(now.getTime()-date.getTime());
            }
        } catch (ParseException e) {
            // If parsing fails, the interval stays 0 and the hint is still written with that
            // value.
            e.printStackTrace();
        }
        hintText.setText(TimeUtils.formatDuration(interval)+"后振动");
        return this;
    }

    CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * setClockChecked does not call this listener, so only taps on the image are reported.
     */
    public void setCheckClockListener(CompoundButton.OnCheckedChangeListener listener){
        checkListener = listener;
    }
    /**
     * Updates the image and the flag without notifying any listener, and returns this so calls can
     * be chained.
     */
    public ClockItems setClockChecked(boolean clockChecked){
        if (clockChecked){
            switchImage.setImageResource(R.mipmap.ic_on);
        }else {
            switchImage.setImageResource(R.mipmap.ic_off);
        }
        on = clockChecked;
        return this;
    }

}
