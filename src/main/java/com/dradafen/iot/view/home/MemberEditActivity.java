/*
 * Screen for viewing and editing one member of a home. initViews loads the home from the SDK cache
 * and the member from the "member" intent extra. refreshMemberViews then fills the rows and works
 * out which of rename, type change and delete the current user may do, and updatePermissionViews
 * shows and wires the matching views. Save sends updateHomeMember with the edited name and type,
 * delete sends deleteHomeMember after a confirm dialog, and TaskEvent 3 refreshes the screen when
 * a notice about this member in this home arrives.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.event.TaskEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberEditActivity extends BaseActionActivity implements View.OnClickListener {


    /**
     * Filled by MemberEditActivity_ViewBinding. Their click listeners are set in
     * updatePermissionViews rather than by the binding.
     */
    TextView mTbMenu;
    ImageView mIvAdmin;
    Button mBtnDelete;
    RelativeLayout mRlAdmin;
    DeviceSettingItem mSsiName;
    DeviceSettingItem mSsiAccount;


    private int homeId;
    // 用户类型，管理员开关在 9 和 1 之间切换
    private int userType = 9;
    /**
     * Copied from member in refreshMemberViews; both the save and the delete requests use it.
     */
    private int memberUserId;

    /**
     * Set in initViews; member is also updated in place by TaskEvent 3.
     */
    HomeModel home;
    MemberInfo member;

    private void deleteMember() {
        CommonUtils.showToast(R.string.global_tip_delete_ing);
        // On success the removed user's id goes out with event 22230 and the screen closes. On
        // error only the network-error handler runs and the screen stays open.
        SYSdk.getMemberInstance().deleteHomeMember(homeId, memberUserId, new ResultCallBack() {
            @Override
            public void onError(String error, String message) {
                AppHelper.processNetworkError2(error, message);
            }

            @Override
            public void onSuccess(Object obj) {
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_delete_success);
                EventMessage message1 = CommonUtil.createColorHolder(22230);
                message1.object = memberUserId;
                EventBus.getDefault().post(message1);
                finish();
            }
        });
    }


    private void showRenameDialog() {
        // The dialog starts with the name shown in the row. Confirming only updates the row, and
        // the server gets the name when save is pressed.
        TextEditDialog dialog = new TextEditDialog(context, mSsiName.getContent());
        // The dialog stays open on confirm so that bad input can be corrected; onInput dismisses
        // it only for a valid name.
        dialog.setDismissOnConfirm(false);
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String text) {
                if (TextUtils.isEmpty(text)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                } else if (CommonUtils.exceedsDefaultUtf8Bytes(text)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                } else {
                    dialog.dismiss();
                    mSsiName.setItemContent(text);
                }
            }
        });
        EditText editText = new EditText(context);
        dialog.setEditText(editText);
        dialog.show();
    }

    private void refreshMemberViews() {
        mSsiName.setItemContent(member.getMemberName());
        mSsiAccount.setItemContent(member.getMemberAccount());
        mSsiAccount.setItemNextGone(false);

        // userType is reset from member on every refresh, so a refresh after TaskEvent 3 discards
        // an unsaved switch toggle.
        userType = member.getUserType();
        memberUserId = member.getUserId();
        // isSelf compares the signed-in user id from the SDK cache with the member's id.
        boolean isSelf = SYSdk.getCacheInstance().getUserId() == memberUserId;

        // These defaults allow rename only. They apply to an admin editing themself and to a user
        // who is neither admin nor super admin.
        boolean authName = true, authType = false, authDelete = false;
        // A super admin may rename anyone and may change the type of, or delete, anyone but
        // themself.
        if (home.isSuperAdmin()) {
            authName = true;
            authType = !isSelf;
            authDelete = !isSelf;
        } else if (home.isAdmin() && !isSelf) {
            if (member.isSuperAdmin()) {
                authName = false;
                authType = false;
                authDelete = false;
            } else if (member.isAdmin()) {
                authName = true;
                authType = false;
                authDelete = false;
            } else {
                authName = true;
                authType = false;
                authDelete = true;
            }

        }

        // The icon follows userType: ic_close for 9, ic_open otherwise.
        mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
        updatePermissionViews(authName, authType, authDelete);
    }


    public void showDeleteDialog() {
        // Only the confirm listener starts the delete.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, R.string.detail_member_page_delete_tip, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                deleteMember();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssi_name:
                showRenameDialog();
                break;
            case R.id.iv_admin:
                // Flips between 9 and 1 locally; the value reaches the server only on save.
                userType = userType == 9 ? 1 : 9;
                mIvAdmin.setImageResource(userType == 9 ? R.mipmap.ic_close : R.mipmap.ic_open);
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.tb_menu:

                // The row holds either the member's loaded name or the last valid rename from the
                // dialog.
                String name = mSsiName.getContent();
                // The name must be 1 to 30 characters; a 31-character name shows the range toast
                // and nothing is sent.
                if (TextUtils.isEmpty(name) || name.length() > 30) {
                    CommonUtils.showToast(R.string.global_tip_text_range);
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    CommonUtils.showToast(R.string.detail_family_page_input_name);
                    return;
                }

                showProgress(R.string.global_tip_modify_ing);
                // The current userType is always sent. When the switch is hidden, it is still the
                // member's loaded type.
                SYSdk.getMemberInstance().updateHomeMember(homeId, memberUserId, name, userType, new MemberEditCallback(this));

                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void initViews() {
        // If the intent has no "homeId" extra, the field's current value, 0 at first, is kept.
        homeId = getIntent().getIntExtra("homeId", homeId);

        home = SYSdk.getCacheInstance().getHomeForId(homeId);
        member = (MemberInfo) getIntent().getSerializableExtra("member");
        // If either is missing, the screen closes without calling refreshMemberViews, which needs
        // both.
        if(member == null || home == null){
            finish();
        }else{
            refreshMemberViews();
        }

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_edit);
        // refreshMemberViews and updatePermissionViews use the bound fields, which stay null until
        // this runs.
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();

    }

    @Override
    protected void initListeners() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskEvent msg) {
        switch (msg.getWhat()) {
            // A NotifyBean for this member in this home updates the held member and redraws the
            // screen, which also recomputes the permissions.
            case 3:
                // Any failure here, such as a cast error from an unexpected payload, is printed
                // and the event is ignored.
                try {
                    NotifyBean notifyBean = (NotifyBean) msg.getObject();

                    if (member != null) {
                        if(member.getUserId() == notifyBean.getUserId() && homeId == notifyBean.getHid()){
                            member.setMemberName(notifyBean.getUserName());
                            member.setUserType(notifyBean.getUserType());
                            refreshMemberViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    ((Integer) msg.getObject()).intValue();
                    if(member != null){
                        member.getUserId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    private void updatePermissionViews(boolean authName, boolean authType, boolean authDelete) {
        if(authName){
            // Saving is tied to rename rights: without them the title has no save menu and tb_menu
            // gets no listener.
            setTitleWithMenu(getString(R.string.detail_member_page_Title), getString(R.string.common_btn_save));
        }else{
            setTitleOnly(getString(R.string.detail_member_page_Title));
        }
        mTbMenu.setOnClickListener(authName ? this : null);
        mSsiName.setOnClickListener(authName ? this : null);
        mSsiName.setItemNextGone(authName);
        // Views that are not allowed are hidden and their listeners cleared. This way a listener
        // from an earlier refresh cannot fire after permissions shrink.
        mRlAdmin.setVisibility(authType ? View.VISIBLE : View.GONE);

        mIvAdmin.setOnClickListener(authType ? this : null);

        mBtnDelete.setOnClickListener(authDelete ? this : null);
        mBtnDelete.setVisibility(authDelete ? View.VISIBLE : View.GONE);
    }


}
