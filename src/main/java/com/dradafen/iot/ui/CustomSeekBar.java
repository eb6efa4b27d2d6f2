/*
 * A RelativeLayout that inflates a seek bar layout and binds its children through ButterKnife. It
 * attaches a layout listener and a change listener to the bar, and each listener object receives
 * this view.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;

public class CustomSeekBar extends RelativeLayout {

    SeekBar mSbLight;
    ImageView mIvLight;
    TextView mTvLight;
    TextView mPtvLight;
    /**
     * The root returned by View.inflate with this as parent, which is this view itself.
     */
    View rootView;
    int maxValue;
    int minValue;
    int progress;
    double ratio;

    public CustomSeekBar(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initView; it is the one used when inflating from XML.
     */
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView(Context context) {
        rootView = View.inflate(context, R.layout.view_cutsom_seekbar, this);
        // The target's runtime class is CustomSeekBar, so ButterKnife runs
        // CustomSeekBar_ViewBinding to fill the four view fields.
        ButterKnife.bind(rootView,rootView);
        // The listeners are attached only after binding, since mSbLight is null until then.
        mSbLight.getViewTreeObserver().addOnGlobalLayoutListener(new SeekBarLayoutListener(this));
        mSbLight.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

}
