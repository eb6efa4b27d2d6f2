/*
 * Builds a wrap-content drop-down menu from pop_room_device_mgr and dims the owning activity's
 * window while the popup exists. The constructor wires both items to one wrapper listener, then
 * sets size, focus and outside-touch behaviour. It lowers the window alpha at once, not when the
 * popup is shown. The dismiss listener puts the alpha back to 1 however the popup closes.
 */
package com.dradafen.iot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meshsmart.iot.R;

/**
 * Room menu of the home page with two items, room management (item_room) and device sorting
 * (item_device). Choosing either forwards the click, then dismisses the popup.
 */
public class RoomDeviceMgrPopwindow extends PopupWindow {

    private final Activity activity;

    public RoomDeviceMgrPopwindow(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_room_device_mgr, null);
        // Both items share this listener, so the caller tells them apart by v.getId().
        View.OnClickListener itemListener = v -> {
            clickListener.onClick(v);
            dismiss();
        };
        contentView.findViewById(R.id.item_room).setOnClickListener(itemListener);
        contentView.findViewById(R.id.item_device).setOnClickListener(itemListener);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null, empty background is what lets touches outside the popup close it, together
        // with setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        // 弹出时背景变暗
        setBackgroundAlpha(0.5f);
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * This popup takes the platform order: showAsDropDown(anchor, xoff, yoff, gravity).
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; setAttributes is needed for the new
        // value to take effect, and 1 is fully opaque.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
