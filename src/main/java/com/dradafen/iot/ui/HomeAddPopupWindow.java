/*
 * A popup with two items, dimming the activity window behind it. Each item forwards its click to
 * the supplied listener and then dismisses the popup. The constructor sizes the popup to its
 * measured content and sets the window alpha to 0.5 at once, before any show call. Dismissal is
 * handed to a PopupDismissListener.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;

public class HomeAddPopupWindow extends PopupWindow {

    private Activity activity;

    private final View contentView;
    TextView mItem1;
    TextView mItem2;
    RelativeLayout mRlParent;
    private View.OnClickListener clickListener;

    public HomeAddPopupWindow(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_home_add, null);
        // Binding runs HomeAddPopupWindow_ViewBinding, which fills mItem1, mItem2 and mRlParent
        // from contentView.
        ButterKnife.bind(this, contentView);
        this.clickListener = clickListener;
        this.activity = activity;
        // The listener passed in must be non-null, or a click on either item fails before the
        // popup dismisses.
        mItem1.setOnClickListener(v -> {
            HomeAddPopupWindow.this.clickListener.onClick(v);
            dismiss();
        });
        mItem2.setOnClickListener(v -> {
            HomeAddPopupWindow.this.clickListener.onClick(v);
            dismiss();
        });
        this.setContentView(contentView);
        // With its width known, the popup moves left to stay on the screen below the + at its edge.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The width comes from the content's natural size; height keeps the PopupWindow default.
        this.setWidth(contentView.getMeasuredWidth());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(null);
        // Focusable and outside-touchable together with a non-null background let a touch outside
        // the popup dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        // 弹出时背景变暗
        setBackgroundAlpha(0.5f);
        setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Alpha applies to the whole activity window: 1.0 is fully opaque and 0.5 is half transparent.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
