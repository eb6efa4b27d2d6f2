/*
 * Password reset screen where the user picks a region, enters an account, requests a verification
 * code and submits it with a new password typed twice. Tapping the code button validates region,
 * account and network, then reveals a WebView slide check whose page calls back through a
 * JavaScript bridge into SendCodeSlideListener. A weak-reference Handler counts the code button
 * down once per second. The reset button runs the full validation chain before calling the SDK's
 * resetPassword, and region changes arrive as EventBus messages written into tvCountry.
 */
package com.dradafen.iot.view.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.base.WeakReferenceHandler;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindPwdActivity extends BaseActionActivity {

    View                    parent;
    SuperEditText           setAccount;
    SuperEditText           setCode;
    SuperEditText           setPwd;
    Button                  btOk;
    View                    rlCountry;
    TextView                tvCountry;
    SuperPasswordEditText   set_pwd2;
    View                    rlParent;
    WebView                 mWebVerify;
    View                    mLine;
    TextView                mAlertOk;
    TextView                mItemTitle;

    /**
     * Cleared by the countdown handler when the count runs out.
     */
    boolean isSendingCode;
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleWeakMessage(Message msg, Object object) {
            Activity activity = (FindPwdActivity) object;
            if (activity != null && !activity.isFinishing()) {
                // msg.what holds the seconds left; the post-decrement tests the old value, then
                // shows and reposts the new one. Example: starting at 3 shows 2s, 1s and 0s one
                // second apart, and the message carrying 0 re-enables the field and restores the
                // get-code label.
                if (msg.what-- > 0) {
                    setAccount.setCodeText(msg.what + "s", false);
                    setAccount.setEnable(false);
                    countdownHandler.sendEmptyMessageDelayed(msg.what, 1000L);
                } else {
                    isSendingCode = false;
                    setAccount.setEnable(true);
                    setAccount.setCodeText(getString(R.string.reg_page_hint_get_code), true);
                }
                LogUtils.error(tag, "handleMessage() called with: msg = [" + msg.what + "]");
            }
        }

    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.find_pwd_page_title));
        enableTitleBar();
        hideMenuButtons();

        // Registration lets onEventMainThread receive the region messages handled below.
        registerEventBus();

        AppHelper.isFeatureY();
        rlCountry.setVisibility(View.VISIBLE);
        set_pwd2.setVisibility(View.VISIBLE);
        App.getInstance().initResourceAddress();
        // 获取地区资源
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                List resourceList = (List) result;
                AppHelper.initRegionView(tvCountry);
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 22026 hands the whole event to AppHelper.handleRegionEvent, while 22027 writes the
        // event's message straight into tvCountry.
        switch (event.what) {
            case 22026: {
                AppHelper.handleRegionEvent(tvCountry, event);
            }
            break;
            case 22027: {
                tvCountry.setText(event.message);
            }
            break;
        }
    }

    @Override
    protected void initListeners() {
        setAccount.setOnCodeClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // checkRegionSelected and validateAccount stop the click when they return true,
                // and checkNetwork stops it when it returns false; only when all three pass is the
                // verification panel rlParent shown.
                String name = setAccount.getEditText().trim();
                String region = tvCountry.getText().toString();
                if (checkRegionSelected(region)) {
                    return;
                }
                if (validateAccount(name.trim())) {
                    return;
                }
                if (!checkNetwork(FindPwdActivity.this)) {
                    return;
                }

                rlParent.setVisibility(View.VISIBLE);
            }
        });
        // 重置密码
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = setAccount.getEditText().trim();
                String pwd = setPwd.getEditText().trim();
                String code = setCode.getEditText();
                String pwd2 = set_pwd2.getEditText().trim();
                String region = tvCountry.getText().toString();

                // The checks run in this order: network, region, account, code, each password,
                // then whether the two passwords match. The first failure ends the click.
                if (!checkNetwork(FindPwdActivity.this)) {
                    return;
                }
                AppHelper.isFeatureY();
                if (checkRegionSelected(region.trim())) {
                    return;
                }
                if (validateAccount(name.trim())) {
                    return;
                }
                // 验证码
                if (checkCode(code.trim())) {
                    return;
                }
                // 密码
                if (checkPassword(pwd.trim())) {
                    return;
                }
                if (checkPassword(pwd2.trim())) {
                    return;
                }
                if (checkPasswordMatch(pwd.trim(), pwd2.trim())) {
                    return;
                }
                showProgress(getString(R.string.global_tip_sending));
                SYSdk.getResourceManager().getCurrentCountryCode();
                // A fixed code is used when the brand name equals "SYKJ", and the resource
                // manager's current country code otherwise; the same value is saved as the
                // selected country after a successful reset.
                String value = BrandType.NVC.getName().equals("SYKJ") ? "86" : SYSdk.getResourceManager().getCurrentCountryCode();
                SYSdk.getUserInstance().resetPassword(name.trim(), pwd.trim(), code.trim(), value, new ResultCallBack() {
                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        CommonUtils.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Posts the 22034 event holder before dismissing the dialog and closing.
                        postEvent(CommonUtil.createColorHolder(22034));
                        dismissProgress();
                        CommonUtils.showToast(R.string.global_tip_modify_success);
                        SYSdk.getResourceManager().setSelectCountry(value);
                        finish();
                    }
                });
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPwdActivity.this, CountrySelectedActivity.class);
                // The current country code goes to the picker as the "select" extra.
                intent.putExtra("select", AppHelper.getCurrentCountryCode());
                startActivity(intent);
            }
        });

        // Tapping the background hides the soft keyboard.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard(FindPwdActivity.this);
            }
        });
    }

    @Override
    protected void initViews() {
        // Both password fields use plain text with the email-address variation, like the account
        // field but without its multi-line flag.
        set_pwd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        AppHelper.isFeatureY();

        setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Lets the account text wrap across lines, to match the multi-line input flag above.
        setAccount.getEdContent().setSingleLine(false);
        AppHelper.initRegionView(tvCountry);

        // Both password fields get the same EmojiByteLengthFilter with argument 16, so the two
        // entries are limited alike before checkPasswordMatch compares them.
        setPwd.setInputFilter(new EmojiByteLengthFilter(16));
        set_pwd2.setInputFilter(new EmojiByteLengthFilter(16));

        mItemTitle.setText(getString(R.string.x0312));
        // The panel's OK button is handled by AliCodeClickListener, and the WebView gets its own
        // client class; both receive this activity.
        mAlertOk.setOnClickListener(new AliCodeClickListener(this));
        mWebVerify.getSettings().setUseWideViewPort(true);
        mWebVerify.getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes each load fetch the verification page anew instead of reusing a
        // cached copy.
        mWebVerify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebVerify.setWebViewClient(new FindPwdWebViewClient(this));

        SendCodeSlideListener slideListener = new SendCodeSlideListener(this);
        // JavaScript must be on for the page to reach the bridge, which page scripts see under the
        // name "testInterface" and which forwards to slideListener. Exceptions here are printed,
        // and the panel is left without a page.
        try {
            mWebVerify.getSettings().setJavaScriptEnabled(true);
            mWebVerify.addJavascriptInterface(new SlideVerifyJsBridge(this, slideListener), "testInterface");
            mWebVerify.loadUrl("https://file.iotvendor.example/app/ali_code.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
