/*
 * Screen for adding a member to a home by name and account. initData2 inflates the layout, binds
 * the views and registers for events. initViews then reads the home id from the intent, closes the
 * screen if the home is not cached, and sets up both inputs. Pressing save validates the fields
 * and sends addHomeShareMember with the current user type, and MemberAddCallback handles the
 * reply; the admin switch toggles that type. While the screen is open, event 10006 closes it if
 * its home is no longer in the cache.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.HomeModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberAddActivity extends BaseActionActivity implements TextWatcher {


    // 用户类型，管理员开关在 9 和 1 之间切换
    private int userType = 9;

    /**
     * Bound view fields, filled by MemberAddActivity_ViewBinding and null until ButterKnife.bind
     * runs.
     */
    TextView mTbMenu;

    SuperEditText mTvName;
    SuperEditText mTvAccount;
    ImageView mIvAdmin;
    TextView mTvDesp;
    RelativeLayout mRlAdmin;
    TextView mItemAuthDesp;

    private int homeId;

    private HomeModel home;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.what) {
            case 10006:
                HomeModel home = SYSdk.getCacheInstance().getHomeForId(homeId);
                if(home == null){
                    finish();
                }
                break;
        }
    }


    @Override
    protected void initViews() {
        // If the intent has no "homeId" extra, the field's current value, 0 at first, is kept.
        homeId = getIntent().getIntExtra("homeId", homeId);

        home = SYSdk.getCacheInstance().getHomeForId(homeId);

        // Returning here leaves the title and inputs unset, since the screen is closing anyway.
        if (home == null) {
            finish();
            return;
        }


        setTitleWithMenu(getString(R.string.detail_family_page_add_member), getString(R.string.common_btn_save));

        // For anyone but the super admin, the admin switch row and its description are hidden.
        if(!home.isSuperAdmin()){
            mRlAdmin.setVisibility(View.GONE);
            mItemAuthDesp.setVisibility(View.GONE);
        }

        // setFilters replaces any filters the edit text already had with a single
        // EmojiByteLengthFilter.
        mTvName.getEdContent().setFilters(new InputFilter[]{new EmojiByteLengthFilter()});
        mTvAccount.getEdContent().setFilters(new InputFilter[]{new EmojiByteLengthFilter()});

        // Both fields take email-style text, with the multi-line flag set and single-line turned
        // off, so long entries wrap.
        mTvName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mTvName.getEdContent().setSingleLine(false);
        mTvAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mTvAccount.getEdContent().setSingleLine(false);

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_add);
        // The binding fills the view fields and attaches the save and admin click listeners.
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();

    }

    @Override
    protected void initListeners() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:

                String name = mTvName.getEditText();
                // The name must be 1 to 30 characters; a 31-character name shows the range toast
                // and sends nothing.
                if (TextUtils.isEmpty(name) || name.length() > 30) {
                    CommonUtils.showToast(R.string.global_tip_text_range);
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showToast(R.string.detail_family_page_input_name);
                    return;
                }

                String account = mTvAccount.getEditText();
                // The account only has to be non-empty; its format is not checked here.
                if (TextUtils.isEmpty(account)) {
                    CommonUtils.showToast(R.string.detail_family_page_input_email);
                    return;
                }

                // MemberAddCallback hides this progress on both success and error.
                showProgress(R.string.share_device_page_adding);
                SYSdk.getMemberInstance().addHomeShareMember(homeId, account, name, userType, new MemberAddCallback(this));

                break;
            case R.id.iv_admin:
                // Flips between 9 and 1. ic_close is shown for 9 and ic_open for 1, so after a
                // first tap the icon is ic_open and the next save sends type 1.
                userType = userType == 9 ? 1 : 9;
                mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
        }
    }

    /**
     * Required by TextWatcher; these three methods do no work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
