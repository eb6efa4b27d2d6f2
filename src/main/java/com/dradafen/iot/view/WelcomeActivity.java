/*
 * Runs the launch splash. initData2 inflates and binds the layout, and initViews fades the root
 * view in. When the fade ends, a stored privacy flag leads straight to a permission request;
 * without it, a non-cancelable privacy dialog appears whose accept stores the flag and requests
 * permissions and whose decline finishes the activity. The closing permission callbacks call
 * jumpToNextPage, which after 300 ms opens the main or login screen from two stored flags and
 * finishes. onCreate also finishes a duplicate launcher-started instance.
 */
package com.dradafen.iot.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.PrivacyDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class WelcomeActivity extends BaseActionActivity {
    ImageView mImageView;
    ImageView mLogoImageView;

    private View rootView;

    PrivacyDialog privacyDialog;

    private void requestPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission hiPermissionBuilder = new HiPermission(context);
        hiPermissionBuilder.permissions(permissionItems);
        hiPermissionBuilder.style(R.style.PermissionDefaultGreenStyle);
        hiPermissionBuilder.checkMutiPermission(permissionCallback);
    }

    private void jumpToNextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // MainActivity opens only when data_logined_cache is true and the reset flag is
                // "1". On a first launch the flag is "", so Login opens and the flag becomes "1";
                // a later launch after RegisterActivity or login has set data_logined_cache goes
                // straight to Main.
                boolean flagReset = "1".equalsIgnoreCase((String) SPUtil.get(App.getInstance(), "data_login_flag_reset", ""));
                if ((boolean) SPUtil.get(App.getInstance(), "data_logined_cache", false) && flagReset) {
                    openPage(MainActivity.class);
                } else {
                    openPage(LoginActivity.class);
                    SPUtil.put(App.getInstance(), "data_login_flag_reset", "1");
                }
                finish();
            }
        }, 300);
    }

    /**
     * Closing the dialog, finishing, and finishing with denied permissions all call
     * jumpToNextPage, so denials do not block the app from starting.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            jumpToNextPage();
        }

        @Override
        public void onFinish() {
            jumpToNextPage();
        }

        // Per-permission results are only logged; navigation waits for one of the closing
        // callbacks.
        @Override
        public void onDeny(String permission, int position) {
            LogUtils.debug(tag, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtils.debug(tag, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
            jumpToNextPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(tag, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        // A non-root instance started from the launcher's MAIN intent is closed at once. Without
        // this, tapping the icon over a running task would start the splash flow again on top of
        // it.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(action)) {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        // Fades from 0.2 to full opacity over 500 ms; the privacy and permission steps start only
        // in onAnimationEnd.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setDuration(500);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(animationListener);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Inflated by hand so initViews can animate rootView, which means initViews depends on
        // this method having run first.
        rootView = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        enableTitleBar();

        AppHelper.isFeatureZ();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 设置动画监听，为了监听动画执行的过程
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        //动画结束
        @Override
        public void onAnimationEnd(Animation animation) {
            // The flag is stored only by the dialog's accept button, so the dialog comes back on
            // every launch until the user accepts.
            if ((boolean) SPUtil.get(App.getInstance(), "data_private_flag_key", false)) {
                requestPermissions();
            } else {
                privacyDialog = new PrivacyDialog(WelcomeActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtil.put(App.getInstance(), "data_private_flag_key", true);
                        requestPermissions();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                privacyDialog.show();
                // Not cancelable, so pressing back or tapping outside cannot skip the choice.
                privacyDialog.setCancelable(false);
            }
        }
    };
}
