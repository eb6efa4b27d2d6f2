/*
 * Login screen: it shows the cached account and, when remembered, its saved password, checks the
 * inputs and logs in through SYSdk. On success it stores the account, its remember flag and
 * optionally the password, then opens MainActivity. ButterKnife fills the view fields in initData2
 * through LoginActivity_ViewBinding. initAccount2 reads the cache and runs again when a
 * country-change event arrives. attemptLogin writes the same keys on success and clears the
 * remember flag and password on error 10112, and rememberFlag is the state the two methods share.
 */
package com.dradafen.iot.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.CountrySelectedActivity;
import com.dradafen.iot.view.my.FindPwdActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.model.UserModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActionActivity {
    SuperEditText setAccount;
    SuperEditText setPwd;
    TextView tvForget;
    Button btLogin;
    Button btRegister;
    TextView tvCountry;
    View rlCountry;
    CheckBox cbRememb;
    boolean rememberFlag;


    @Override
    public void onBackPressed() {
        // Moves the task to the background rather than finishing, so the login screen is still in
        // place when the app is reopened.
        moveTaskToBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy() called");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        switch (eventMsg.what) {
            case 22026:
                AppHelper.handleRegionEvent(tvCountry, eventMsg);
                break;
            case 22034:
                setPwd.setEditText("");
                break;
            case 22027:
                tvCountry.setText(eventMsg.message);
                // Reloads the cached account and password fields after the country text is
                // replaced.
                initAccount2();
                break;
        }
    }

    /**
     * Sets the layout and binds the views first, since every view field is null until ButterKnife
     * fills it. It then registers for the events handled above and requests the country list.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(LoginActivity.this);
        registerEventBus();
        enableTitleBar();
        AppHelper.isFeatureY();
        setAccount.setInputFilter(32);

        App.getInstance().initResourceAddress();
        // The region view is refreshed only once the list arrives; on error nothing is done and
        // the view keeps its current text.
        SYSdk.getResourceManager().getCountryResourceList(new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                AppHelper.initRegionView(tvCountry);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * For the Sykj brand the region view is filled right away, without waiting for the country
     * list; the cached account is loaded for every brand.
     */
    @Override
    protected void initViews() {
        if (AppHelper.isSykjBrand()) {
            AppHelper.initRegionView(tvCountry);
        }
        initAccount2();

    }

    /**
     * Fills the password field only when the remember flag stored for the cached account is true
     * and a password is stored under the key derived from that account. Example: a cached account
     * with a stored password but a false flag shows the account with an empty password.
     * rememberFlag keeps the value read here for the 10112 branch of attemptLogin.
     */
    private void initAccount2() {
        String account = (String) SPUtil.get(App.getInstance(), CommonUtil.getUserAccountCacheKey2(), "");
        LogUtils.debug(TAG, "initAccount() called account=" + account + " CacheKeys.getUserAccountCacheKey()=" + CommonUtil.getUserAccountCacheKey2());
        // With no cached account both fields are cleared and the remember box is left as it was.
        if (account == null || account.isEmpty()) {
            setAccount.setEditText("");
            setPwd.setEditText("");
        } else {
            setAccount.setEditText(account);
            final String secretKey = CommonUtil.getLoginSecretKey(account);
            final String password = (String) MMKVUtils.get("secret_mmkv_key", secretKey, "");
            rememberFlag = (boolean) SPUtil.get(App.getInstance(), CommonUtil.getLoginRememberKey(account), false);
            if (TextUtils.isEmpty(password) || !rememberFlag) {
                setPwd.setEditText("");
            } else {
                setPwd.setEditText(password);
            }
            rememberFlag = (boolean) SPUtil.get(App.getInstance(), CommonUtil.getLoginRememberKey(account), false);
            cbRememb.setChecked(rememberFlag);
        }
        setAccount.focusEditText();
        setAccount.setInputFilter(32);
        AppHelper.isFeatureY();
        setAccount.setInputType(33);
    }

    @Override
    protected void initListeners() {
        setAccount.setOnTextEditListener(new LoginAccountTextWatcher(LoginActivity.this));
        setPwd.setOnTextEditListener(new LoginPasswordTextWatcher(LoginActivity.this));

        btLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                attemptLogin(view);
            }
        });

        tvForget.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openPage(FindPwdActivity.class);
            }
        });

        btRegister.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                openPage(RegisterActivity.class);
            }
        });

        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftKeyboard(LoginActivity.this);
            }
        });
        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, CountrySelectedActivity.class);
                intent.putExtra("select", AppHelper.getCurrentCountryCode());
                startActivity(intent);
            }
        });

    }


    /**
     * Each check below returns true to stop the attempt, and the network check comes first.
     */
    private void attemptLogin(View v) {
        final String account = setAccount.getEditText().trim();
        // The password is trimmed for the check and the login call, but the untrimmed text is what
        // gets stored when remembered. For example, " abc " logs in as "abc" yet is saved with its
        // spaces.
        final String password = setPwd.getEditText();
        final String countryName = tvCountry.getText().toString();
        LogUtils.error(TAG, "OnClick() called with: v = [" + v + "] initListener");
        if (!checkNetwork(LoginActivity.this)) return;

        if (checkRegionSelected(countryName.trim())) {
            return;
        }
        if (validateAccount(account.trim())) {
            return;
        }
        if (checkPassword(password.trim())) {
            return;
        }
        // The button stays disabled until a callback branch enables it again, which blocks a
        // second login while this one is pending. After a successful login it stays disabled
        // because the activity finishes.
        btLogin.setEnabled(false);
        showProgress(getString(R.string.global_tip_login_now));
        final String selectedCountryCode;
        // The code chosen here is captured for the callback and saved as the selected country only
        // after a successful login.
        if (BrandType.NVC.getName().equals("SYKJ")) {
            selectedCountryCode = "86";
        } else {
            selectedCountryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        }
        SYSdk.getUserInstance().login(account.trim(), password.trim(), selectedCountryCode, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                UserModel userModel = (UserModel) data;
                LoginActivity.this.dismissProgress();
                // A result without a model or token only enables the button again, with no
                // message.
                if (userModel != null && userModel.getLoginToken() != null) {
                    SPUtil.put(App.getInstance(), "data_logined_cache", true);
                    SPUtil.put(App.getInstance(), CommonUtil.getUserAccountCacheKey2(), account);
                    SPUtil.put(App.getInstance(), CommonUtil.getLoginRememberKey(account), cbRememb.isChecked());
                    final String secretKey = CommonUtil.getLoginSecretKey(account);
                    if (cbRememb.isChecked()) {
                        MMKVUtils.put("secret_mmkv_key", secretKey, password);
                    } else {
                        // Unchecking the box deletes any password stored earlier for this account.
                        MMKVUtils.remove("secret_mmkv_key", secretKey);
                    }
                    SYSdk.getResourceManager().setSelectCountry(selectedCountryCode);
                    LogUtils.debug(TAG, "onSuccess() called with: isRemember = [" + cbRememb.isChecked() + "] account=[" + account + "]");
                    CommonUtils.showToast(getString(R.string.global_tip_login_success));
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    btLogin.setEnabled(true);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                LoginActivity.this.dismissProgress();
                // Error "100" shows the app's own network message instead of the server text.
                if ("100".equalsIgnoreCase(errorCode)) {
                    btLogin.setEnabled(true);
                    CommonUtils.showToast(getString(R.string.global_tip_network_error));
                } else if ("10112".equals(errorCode)) {
                    SPUtil.remove3(App.getInstance(), CommonUtil.getLoginRememberKey(account));
                    final String secretKey = CommonUtil.getLoginSecretKey(account);
                    MMKVUtils.remove("secret_mmkv_key", secretKey);
                    if (rememberFlag) {
                        setPwd.setEditText("");
                    }
                    btLogin.setEnabled(true);
                    CommonUtils.showToast(msg);
                } else {
                    btLogin.setEnabled(true);
                    CommonUtils.showToast(msg);
                }
            }
        });
    }


}
