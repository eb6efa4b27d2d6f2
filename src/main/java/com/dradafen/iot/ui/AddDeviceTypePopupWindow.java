/*
 * Shows a popup listing up to four device-adding choices and hands the tapped item's view to the
 * caller's click listener, then closes the popup. The constructor inflates the layout and fills
 * the view fields through ButterKnife. It hides the cable or BLE item when that option is
 * disabled, wires every item to the shared listener and configures the window. It dims the host
 * activity's window as soon as the popup is built, before it is shown, and registers a dismiss
 * listener built from this instance.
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

public class AddDeviceTypePopupWindow extends PopupWindow {
    TextView mItemCable;
    TextView mItemBle;
    TextView mItemWifi;
    TextView mItemAp;
    RelativeLayout mRlParent;
    private Activity activity;
    private View.OnClickListener clickListener;
    private boolean bleEnabled;
    private boolean cableEnabled;
    private final View contentView;
    public AddDeviceTypePopupWindow(Activity activity,  boolean bleEnabled, boolean cableEnabled, View.OnClickListener clickListener) {
        super(activity);

        // Inflating with a null root means layout params declared on the layout's root element are
        // not applied; the popup's size comes from PopupWindow settings instead.
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_add_gateway_device_type, null);
        // Binding must come before any access to the m* fields below; until then they are null.
        ButterKnife.bind(this, contentView);
        this.clickListener = clickListener;
        this.activity = activity;
        this.bleEnabled = bleEnabled;
        this.cableEnabled = cableEnabled;
        // If both options are disabled, the same two-method background is set twice and only the
        // Wi-Fi and AP items remain visible.
        if(!this.cableEnabled){
            mItemCable.setVisibility(View.GONE);
            mRlParent.setBackgroundResource(R.mipmap.bg_config_two_method);
        }

        if(!this.bleEnabled){
            mItemBle.setVisibility(View.GONE);
            mRlParent.setBackgroundResource(R.mipmap.bg_config_two_method);
        }

        // Each handler passes the tapped view through, so the caller tells the choices apart by
        // the view's id, and the popup closes only after the caller's code returns.
        mItemCable.setOnClickListener(v -> {
            this.clickListener.onClick(v);

            dismiss();
        });

        mItemBle.setOnClickListener(v -> {
            this.clickListener.onClick(v);

            dismiss();
        });

        mItemWifi.setOnClickListener(v -> {
            this.clickListener.onClick(v);
            dismiss();
        });

        mItemAp.setOnClickListener(v->{
            this.clickListener.onClick(v);
            dismiss();
        });

        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(null);
        // The popup gets a non-null background drawable because older Android versions only close
        // a PopupWindow on an outside touch when it has one.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);

        // Half opacity dims the whole activity window while the popup is up.
        setBackgroundAlpha(0.5f);

        setOnDismissListener(new AddDeviceTypeDismissListener(this));
    }

    /**
     * Copies the window's layout attributes, changes alpha and writes them back; changing lp alone
     * would not reach the window. A value of 1.0f is fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

}
