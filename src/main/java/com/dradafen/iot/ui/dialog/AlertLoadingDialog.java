/*
 * Loading dialog that spins its icon endlessly once the dialog is created.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.meshsmart.iot.R;

import extra.ui.anim.helper.StringBuilderHelper;

public class AlertLoadingDialog extends BaseDialog1 {


    public AlertLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_loading);
        ImageView iv_alert_icon = (ImageView) findViewById(R.id.alert_icon);
        TextView tv_alert_content = (TextView) findViewById(R.id.alert_content);

        // Rotates a full turn about the view's own centre, using pivot 0.5, 0.5 relative to
        // itself. It is then passed to setupAnimation with 1500 ms, Animation.INFINITE and true.
        RotateAnimation rotate = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);//创建旋转动画对象
        StringBuilderHelper.setupAnimation(rotate, 1500L, Animation.INFINITE, true);
        // The icon may be absent from the layout, so the animation starts only when the view is
        // found.
        if (iv_alert_icon!=null) {
            iv_alert_icon.startAnimation(rotate);//设置动画效果
        }

    }

}
