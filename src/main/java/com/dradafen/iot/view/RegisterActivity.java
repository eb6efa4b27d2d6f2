/*
 * Drives the account sign-up screen. After ButterKnife binds the views, the region label is filled
 * from the SDK's country list, and an embedded WebView is loaded with a slide verification page
 * that it reaches through a JavaScript bridge. Tapping the account field's code button validates
 * region and account, then reveals that verification overlay. The register button runs a fixed
 * chain of checks before calling the SDK's register method. A successful register stores the
 * logged-in flag, the account and a remember flag in shared preferences and opens the main screen;
 * a token-less result goes to login, and an error keeps this screen. Region changes arrive as
 * EventBus messages on the main thread.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.lorretra.applib.base.WeakReferenceHandler;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class RegisterActivity extends BaseActionActivity {

    /**
     * Filled by RegisterActivity_ViewBinding, which throws if any of these ids is missing from the
     * layout, so all of them are set once the bind call in initData2 returns and stay set until
     * the bindings are cleared.
     */
    SuperEditText setAccount;
    SuperEditText setCode;
    SuperEditText setPwd;
    SuperEditText setPwdAffirm;
    Button btRegister;
    TextView tvProtocol;
    CheckBox mCbAgree;
    TextView mTvCantGetCode;
    LinearLayout llProtocol;
    TextView tvCountry;
    View rlCountry;
    TextView mItemTitle;
    View mLine;
    TextView mAlertOk;
    WebView mWebVerify;
    View rlParent;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field below is used; initViews and
        // initListeners read those fields directly.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        setTitle2(getString(R.string.reg_page_hint_register));
        enableTitleBar();
        // Without this registration onEventMainThread would never receive the region events.
        registerEventBus();

        hideMenuButtons();

        AppHelper.isFeatureY();

        App.getInstance().initResourceAddress();
        // The region label is filled only after the SDK reports the country list as loaded; on
        // error nothing happens, so the label keeps its earlier text.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                List countries = (List) data;
                AppHelper.initRegionView(tvCountry);
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }

    @Override
    protected void initViews() {
        setPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setPwdAffirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setupProtocolText();

        AppHelper.isFeatureY();
        // Lets the account text wrap over several lines, both through the multi-line input flag
        // and by taking the inner edit view out of single-line mode.
        setAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setAccount.getEdContent().setSingleLine(false);
        // For the SYKJ brand the region label is also filled here, without waiting for the country
        // list callback in initData2.
        if(AppHelper.isSykjBrand()) {
            AppHelper.initRegionView(tvCountry);
        }

        // Both password fields get the same filter setting of 16, so the password and its
        // confirmation accept input under identical limits.
        setPwd.setInputFilter(new EmojiByteLengthFilter(16));
        setPwdAffirm.setInputFilter(new EmojiByteLengthFilter(16));
        mItemTitle.setText(getString(R.string.x0312));

        mAlertOk.setOnClickListener(new AliCodeClickListener(this));
        // Wide viewport with overview mode zooms the verification page out to the WebView's width;
        // LOAD_NO_CACHE fetches it from the network on every load instead of from the cache.
        mWebVerify.getSettings().setUseWideViewPort(true);
        mWebVerify.getSettings().setLoadWithOverviewMode(true);
        mWebVerify.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebVerify.setWebViewClient(new RegisterWebViewClient(this));
        final RegisterSlideVerifyCallback registerSlideVerifyCallback = new RegisterSlideVerifyCallback(this);
        // JavaScript must be on for the page to call the bridge registered as testInterface, which
        // is given this activity and the callback built above. Any exception here is printed and
        // swallowed, so the screen still opens without the page.
        try {
            mWebVerify.getSettings().setJavaScriptEnabled(true);
            mWebVerify.addJavascriptInterface(new SlideVerifyJsBridge(this, registerSlideVerifyCallback), "testInterface");
            mWebVerify.loadUrl("https://cdn.example/app/ali_code.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound by RegisterActivity_ViewBinding to the can't-get-code label. The page title is that
     * label's string with both the ASCII '?' and the full-width '？' removed, e.g. 'Can't get
     * code?' becomes 'Can't get code'.
     */
    public void onViewClicked() {
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.reg_page_cant_get_code).replace("?", "").replace("？", ""));
        intent.putExtra("url", "https://cdn.example/app/code.html");
        LogUtils.debug(tag, "onViewClicked() called with: url = [" + "https://cdn.example/app/code.html" + "]");
        startActivity(intent);
    }

    /**
     * Counts down the verification code timer once per second.
     */
    Handler countdownHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleWeakMessage(Message msg, Object activityReference) {
            RegisterActivity activity = (RegisterActivity) activityReference;
            // A cleared weak reference or a finishing activity makes the tick do nothing, so a
            // late message does not update a closed screen.
            if (activity != null && !activity.isFinishing()) {
                // msg.what holds the seconds left. The post-decrement tests the old value and
                // leaves the new one in msg.what, which is then shown and re-sent a second later.
                // Starting from 3, the label shows 2s, 1s and 0s; the message carrying 0 then
                // fails the test and takes the else branch.
                if (msg.what -- > 0) {
                    setAccount.setCodeText(msg.what + "s", false);
                    setAccount.setEnable(false);
                    countdownHandler.sendEmptyMessageDelayed(msg.what, 1000);
                } else {
                    // At the end of the countdown codeCounting is cleared, the account field is
                    // re-enabled and the get-code text returns.
                    codeCounting = false;
                    setAccount.setEnable(true);
                    setAccount.setCodeText(getString(R.string.reg_page_hint_get_code), true);
                }
                LogUtils.error(tag, "handleMessage() called with: msg = [" + msg.what + "]");
            }
        }
    };

    /**
     * Cleared by countdownHandler when the countdown ends.
     */
    boolean codeCounting;

    @Override
    protected void initListeners() {
        // Debounced, so rapid repeat taps are dropped. A true result from checkRegionSelected or
        // validateAccount ends the click. A label that still reads the select-region prompt is
        // refused, with that prompt shown as a toast.
        setAccount.setOnCodeClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                String email = setAccount.getEditText().trim();
                String region = tvCountry.getText().toString();
                if (checkRegionSelected(region.trim())) return;
                if (validateAccount(email.trim())) return;

                if (tvCountry.getText().toString().equalsIgnoreCase(App.getInstance().getString(R.string.login_page_select_region))) {
                    CommonUtils.showToast(R.string.login_page_select_region);
                    return;
                }

                // The network check comes after all the local checks. This tap sends no code
                // request; it only makes rlParent visible.
                if (!checkNetwork(RegisterActivity.this)) return;

                Log.d(tag, "OnClick() called with: SYKJ_ROBOT_VERIFY = [https://cdn.example/app/ali_code.html]");
                // Show the slide verification page
                rlParent.setVisibility(View.VISIBLE);
            }
        });

        // Checks run in a fixed order and stop at the first failure. Network, region, account,
        // code and password each end the click on a false or true result. An empty confirmation, a
        // mismatch or an unticked agreement box each show a toast. Every value goes to the SDK
        // trimmed.
        btRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = setAccount.getEditText().trim();
                String pwd = setPwd.getEditText();
                String pwdAffirm = setPwdAffirm.getEditText();
                String code = setCode.getEditText();
                String region = tvCountry.getText().toString();
                if (!checkNetwork(RegisterActivity.this)) return;

                if (checkRegionSelected(region.trim())) return;
                if (validateAccount(email.trim())) return;//校验账号
                if (checkCode(code.trim())) return;//校验验证码
                if (checkPassword(pwd.trim())) return;//校验密码

                if (pwdAffirm.trim().isEmpty()) {
                    CommonUtils.showToast(getString(R.string.global_tip_confirm_pwd_not_null));

                } else if (!pwd.trim().equals(pwdAffirm.trim())) {
                    CommonUtils.showToast(getString(R.string.global_tip_pwd_not_match));

                } else if (!mCbAgree.isChecked()) {
                    if (AppHelper.isFeatureC())
                        CommonUtils.showToast(R.string.global_tip_agr_protocol);
                    else
                        CommonUtils.showToast(R.string.global_tip_agr_protocol);
                } else {
                    SYSdk.getResourceManager().getCurrentCountryCode();
                    // Uses the literal "86" when the NVC brand's name equals "SYKJ", and otherwise
                    // the SDK's current country code. On success the same value is saved as the
                    // selected country.
                    String countryCode = BrandType.NVC.getName().equals("SYKJ") ? "86" : SYSdk.getResourceManager().getCurrentCountryCode();
                    // The progress dialog is dismissed first in both callbacks.
                    showProgress(getString(R.string.global_tip_reg_ing));
                    SYSdk.getUserInstance().register(email.trim(), pwd.trim(), code.trim(), countryCode, LanguageUtils.getTimezoneId(), new ResultCallBack() {
                        @Override
                        public void onError(String errorCode, String error) {
                            dismissProgress();
                            CommonUtils.showToast(error);
                            // Error code 10111 also clears the code field; for every error the
                            // activity stays open with the message shown.
                            if ("10111".equalsIgnoreCase(errorCode)) {
                                setCode.setEditText("");
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            UserModel userModel = (UserModel) data;
                            dismissProgress();
                            // A null model or a null login token sends the user to the login
                            // screen instead of logging in.
                            if (userModel == null || userModel.getLoginToken() == null) {
                                CommonUtils.showToast(getString(R.string.x0488));
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                // WelcomeActivity later reads data_logined_cache, together with
                                // its reset flag, to skip the login screen on the next launch. The
                                // account and a remember flag keyed by getLoginRememberKey(email)
                                // are stored alongside it.
                                SPUtil.put(App.getInstance(), "data_logined_cache", true);
                                App app = App.getInstance();
                                CommonUtil.getUserAccountCacheKey2();
                                SPUtil.put(app, "data_user_account_cache", email);
                                SPUtil.put(App.getInstance(), CommonUtil.getLoginRememberKey(email), true);
                                SYSdk.getResourceManager().setSelectCountry(countryCode);
                                CommonUtils.showToast(getString(R.string.global_tip_login_success));
                                startActivity(new Intent(context, MainActivity.class));
                            }
                            // Both success branches finish this screen, so pressing back from the
                            // next screen does not return to the filled-in form.
                            finish();
                        }
                    });
                }
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity rather than for a result, so a chosen region is not
                // returned as an activity result; this class updates tvCountry through AppHelper
                // and onEventMainThread.
                Intent intent = new Intent(RegisterActivity.this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentCountryCode());
                startActivity(intent);
            }
        });

        // Tapping the background hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard(RegisterActivity.this);
            }
        });
    }


    /**
     * Builds the sentence text_protocol1, agreement, text_protocol3, privacy in tvProtocol, joined
     * by blank_space. The agreement and privacy parts are clickable spans that check the network
     * before opening WebviewActivity with their own title.
     */
    protected void setupProtocolText() {
        final SpannableString agreementLink = new SpannableString(getString(R.string.text_protocol2));
        // The span covers the whole agreement string, and updateDrawState gives it the text_select
        // colour without an underline; the privacy span below follows the same pattern.
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!checkNetwork(RegisterActivity.this)) return;
                final Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_protocol_title));
                intent.putExtra("url", "https://cdn.example/app/user_agreement.html");
                LogUtils.debug(tag, "onViewClicked() called with: url = [" + "https://cdn.example/app/user_agreement.html" + "]");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, agreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final SpannableString privacyLink = new SpannableString(getString(R.string.text_protocol4));
        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (!checkNetwork(RegisterActivity.this)) return;
                final Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
                intent.putExtra("title", getString(R.string.text_private_title));
                intent.putExtra("url", "https://cdn.example/app/privacy.html");
                LogUtils.debug(tag, "onViewClicked() called with: url = [" + "https://cdn.example/app/privacy.html" + "]");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(R.string.text_protocol1);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(agreementLink);
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(getString(R.string.text_protocol3));
        tvProtocol.append(getString(R.string.blank_space));
        tvProtocol.append(privacyLink);
        // LinkMovementMethod is required for the ClickableSpans to receive taps, and the
        // transparent highlight hides the background drawn behind a pressed span.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownHandler.removeMessages(0);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so tvCountry can be changed directly. For 22027
     * msg.message becomes the label text, 22026 is passed with the whole message to AppHelper, and
     * any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.what) {
            case 22027:
                tvCountry.setText(msg.message);
                break;
            case 22026:
                AppHelper.handleRegionEvent(tvCountry, msg);
                break;
            default:
                break;

        }
    }

}
