/*
 * Shows one of four configuration states as an icon with matching text. Icons and texts come from
 * XML attributes, with default icons. setConfigState swaps them and sets the text color, spinning
 * the icon only in the loading state.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

public class DeviceConfigStateView extends RelativeLayout {

    private ImageView progressIcon;
    private TextView progressText;
    /**
     * 默认状态
     */
    private int idleIcon;
    private int rightIcon;
    private int closeIcon;
    /**
     * 配网加载状态
     */
    private int loadingIcon;

    private String idleText;
    private String rightText;
    private String closeText;
    private String loadingText;
    /**
     * 0 idle, 1 loading, 2 close, 3 right; any other value is stored but changes nothing on
     * screen.
     */
    private int configState;
    //默认字体黑色
    private int defaultTextColor = 0xff333333;
    //配网加载字体主题色
    private int loadingTextColor = 0xff6AC5FF;
    //错误颜色
    private int errorTextColor = 0xffFF0101;

    public DeviceConfigStateView(Context context) {
        super(context);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.view_config_state, this);
        progressIcon = (ImageView) findViewById(R.id.ic_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);

        // The indices below must match the attribute positions in this styleable array; reordering
        // its attributes shifts every read.
        TypedArray array = context.obtainStyledAttributes(attrs, com.dradafen.iot.R.styleable.DeviceConfigStateView);
        // The second argument is the icon used when the attribute is absent.
        idleIcon = array.getResourceId(7, R.mipmap.icon_trasfer);
        loadingIcon = array.getResourceId(3, R.mipmap.ic_config_loading);
        closeIcon = array.getResourceId(1, R.mipmap.ic_info_close);
        rightIcon = array.getResourceId(5, R.mipmap.ic_right);

        // Text attributes have no default and are null when absent.
        idleText = array.getString(8);
        loadingText = array.getString(4);
        closeText = array.getString(2);
        rightText = array.getString(6);
        configState = array.getInt(0, 0);
        // Set before the first setConfigState, so the initial state already uses the accent color
        // instead of the field's initial value.
        loadingTextColor = getResources().getColor(R.color.colorAccent);
        // The stored state is applied before the attributes are recycled; all values have already
        // been read.
        setConfigState(configState);
        array.recycle();
    }

    public void setConfigState(int state) {
        configState = state;
        switch (configState) {
            case 0:
                // Stops any spin left from the loading state; every state except loading does
                // this.
                progressIcon.clearAnimation();
                progressIcon.setImageResource(idleIcon);
                progressText.setText(idleText);
                progressText.setTextColor(defaultTextColor);
                AppHelper.setImageTint(false, progressIcon);
                break;
            case 1:
                progressIcon.setImageResource(loadingIcon);
                progressText.setText(loadingText);
                AppHelper.setImageTint(true, progressIcon);
                // Loading is the only state that starts the endless rotation.
                progressIcon.setAnimation(CommonUtils.createDefaultEndlessRotation());
                progressText.setTextColor(loadingTextColor);
                break;
            case 2:
                progressIcon.clearAnimation();
                progressIcon.setImageResource(closeIcon);
                progressText.setText(closeText);
                // Only the close state uses the error color.
                progressText.setTextColor(errorTextColor);
                AppHelper.setImageTint(false, progressIcon);
                break;
            case 3:
                progressIcon.clearAnimation();
                progressIcon.setImageResource(rightIcon);
                progressText.setText(rightText);
                progressText.setTextColor(defaultTextColor);
                AppHelper.setImageTint(true, progressIcon);
                break;
        }
    }
}
