/*
 * Shows and edits one home whose id arrives as the "homeId" extra, starting from the model in the
 * SDK cache and then requesting fresh details through getHomeDetails. refreshHomeInfo copies
 * fetched details into mHomeModel, marks which members may be edited, and refreshes the member
 * list and role-dependent views. Event-bus messages either refetch details, remove one member, or
 * close the page once the home leaves the cache. The click handlers rename, delete or leave the
 * home, or open QR, member, transfer, wallpaper and room screens, each gated by the current user's
 * role.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.TaskEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.MemberAdapter;
import com.dradafen.iot.view.home.adapter.MemberData;
import com.dradafen.iot.view.room.RoomManagerActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.bean.result.MemberInfo;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDetailsActivity extends BaseActionActivity {

    /**
     * These views are assigned when ButterKnife.bind runs in initData2.
     */
    SettingItem mSiHomeName;
    ImageView mItemIcon1;
    Button mBtnDelete;
    Button mBtnShift;
    RecyclerView rv;
    SettingItem mSiHomeQrcode;
    SettingItem mSiHomeWallPager;
    SettingItem mSiHomeLocation;
    SettingItem mSiRoomMgr;
    /**
     * Created once in initViews; later calls to initViews reuse it, so the layout manager and
     * bottom-space decoration are not added twice.
     */
    MemberAdapter mMemberAdapter;
    private int mHomeId;
    HomeModel mHomeModel;
    /**
     * Empty list the adapter starts with; refreshHomeInfo may later replace the adapter's data
     * with the fetched member list.
     */
    private List<MemberInfo> mMemberList = new ArrayList<>();

    /**
     * The dialog stays open on confirm, so an empty, whitespace-only or over-long name only shows
     * a toast and lets the user keep editing.
     */
    private void showEditNameDialog() {
        TextEditDialog dialog = new TextEditDialog(this.context, this.getString(R.string.add_family_page_edit_name), mSiHomeName.getItemHint());
        dialog.setDismissOnConfirm(false);
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String s) {
                if (TextUtils.isEmpty(s)||TextUtils.isEmpty(s.trim())) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                if(CommonUtils.exceedsDefaultUtf8Bytes(s)){
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }
                dialog.dismiss();
                mSiHomeName.setItemHint(s);
                // The hint is set first and read back, so both the name sent to updateHomeInfo and
                // the one given to HomeRenameCallback are the text just entered.
                String newName = mSiHomeName.getItemHint();
                if (TextUtils.isEmpty(newName)) {
                    CommonUtils.showToast(R.string.add_family_page_input_name);
                } else {
                    showProgress(R.string.global_tip_modify_ing);
                    //修改家庭名称
                    String oldName = newName;
                    SYSdk.getHomeInstance().updateHomeInfo(mHomeModel.getHomeId(), mSiHomeName.getItemHint(),"",new HomeRenameCallback(HomeDetailsActivity.this, oldName));
                }
            }
        });
        dialog.setContentView(new EditText(context));
        dialog.show();
    }


    /**
     * The user-type check runs before the super-admin check, so for a super admin the QR row
     * hidden by a type other than 0 or 1 is shown again by the later block.
     */
    public void updateViews() {
        LogUtils.info(tag, "curHomeModel:" + this.mHomeModel + "hid:" + this.mHomeId);

        if (this.mHomeModel.getUserType() == 1 || this.mHomeModel.getUserType() == 0) { //0,1
            this.mItemIcon1.setVisibility(View.VISIBLE);
            this.mSiHomeName.setItemNextGone(true);
            this.mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
            mSiHomeQrcode.setVisibility(View.GONE);
        }
        // The two role blocks are complementary, so the delete button always reads either exit or
        // remove and the shift button matches.
        if (!mHomeModel.isSuperAdmin()) {
            mBtnDelete.setText(getString(R.string.detail_family_page_exit_family));
            mBtnShift.setVisibility(View.GONE);
        }
        if (mHomeModel.isSuperAdmin()) {
            mSiHomeQrcode.setVisibility(View.VISIBLE);
            mBtnShift.setVisibility(View.VISIBLE);
            mBtnDelete.setText(getString(R.string.detail_family_page_remove));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        // Events 20000, 22228 and 22231 each trigger a new details request for the same home id.
        switch (messageEvent.what) {
            case 20000:
            case 22228:
            case 22231:
                // 重新获取家庭详情
                SYSdk.getHomeInstance().getHomeDetails(mHomeId, new HomeInfoCallback(this));
                break;
            case 22230:
                try {
                    // The event object is unboxed to an int; a null or non-Integer object throws,
                    // the exception is caught, and the member list stays as it was.
                    int devId = (int) messageEvent.object;
                    mMemberAdapter.removeMemberById(devId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
            case 10006:
            case 22225:
            case 22226:
                // 家庭已不在缓存中则关闭页面，否则刷新房间与设备数量
                if(SYSdk.getCacheInstance().getHomeForId(mHomeId)==null){
                    finish();
                }else {
                    String buildRoomDeviceHint = buildRoomSummary(mHomeModel);
                    mSiRoomMgr.setItemHint(buildRoomDeviceHint);
                    if (messageEvent.what == 10006){
                        initViews();
                        initListeners();
                    }

                }

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Members cannot rename the home, so the dialog opens only for other roles.
     */
    public void onViewHomeNameClicked() {
        if (mHomeModel.isMember()) {
            return;
        }
        showEditNameDialog();
    }

    public void onViewQRClicked() {
        Intent intent = new Intent(this, HomeQRCodeActivity.class);
        intent.putExtra("homeId", mHomeModel.getHomeId());
        startActivity(intent);
    }

    /**
     * Deleting is refused when the list from getHomeList3 has exactly one entry; otherwise the
     * confirm text depends on the role, and deleteHome is called both when a super admin removes
     * the home and when anyone else leaves it.
     */
    public void onViewClicked() {
        if (AppHelper.getHomeList3().size() == 1) {
            CommonUtils.showToast(R.string.detail_family_page_delete_tip);
            return;
        }
        int resId;
        if (mHomeModel.isSuperAdmin()) {
            resId = R.string.detail_family_page_delete_tip1;
        } else {
            resId = R.string.detail_family_page_delete_tip2;
        }
        new DeleteConfirmDialog(context, resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeModel.isSuperAdmin()) {
                    showProgress(R.string.global_tip_remove_ing);
                } else {
                    showProgress(R.string.global_tip_exit_ing);
                }
                SYSdk.getHomeInstance().deleteHome(mHomeId,new HomeExitCallback(HomeDetailsActivity.this));
            }
        }).show();
    }

    public void onViewClickedAdd() {
        if (mHomeModel.isMember()) {
            return;
        }
        Intent intent=new Intent(this, MemberAddActivity.class);
        intent.putExtra("homeId", mHomeModel.getHomeId());
        startActivity(intent);
    }

    /**
     * A single-member home shows a toast before the role check runs; otherwise only a super admin
     * continues, passing the adapter's members and the home id in a MemberData extra.
     */
    public void onViewClickedShift() {
        if(mMemberAdapter.getData().size()==1){
            CommonUtils.showToast(getString(R.string.x0639));
            return;
        }
        if (!mHomeModel.isSuperAdmin()) return;
        Intent intent = new Intent(context, HomeShiftActivity.class);
        MemberData data = new MemberData(mMemberAdapter.getData());
        data.setHid(mHomeModel.getHomeId());
        intent.putExtra("selectData", data);
        this.startActivity(intent);
    }

    public void onViewClickedWallPager() {
        Intent intentWall = new Intent(this, HomeWallPagerActivity.class);
        intentWall.putExtra("homeId", mHomeModel.getHomeId());
        startActivity(intentWall);
    }

    /**
     * Room management opens only when this home is the SDK's current home; for any other home a
     * toast is shown instead.
     */
    public void onViewRoomMgrClicked() {
        if(mHomeModel.getHomeId()== SYSdk.getCacheInstance().getCurrentHomeId()){
            Intent intent=new Intent(this, RoomManagerActivity.class);
            intent.putExtra("homeId", mHomeModel.getHomeId());
            startActivity(intent);
        }else {
            CommonUtils.showToast(getString(R.string.x0483));
        }
    }

    @Override
    protected void initListeners() {

        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only members marked editable by refreshHomeInfo open the editor; taps on others
                // do nothing.
                MemberInfo info = (MemberInfo) adapter.getItem(position);
                if (info != null) {
                    if (!info.isEditable()) return;
                    Intent intent = new Intent(HomeDetailsActivity.this, MemberEditActivity.class);
                    intent.putExtra("member", info);
                    intent.putExtra("homeId", mHomeModel.getHomeId());
                    HomeDetailsActivity.this.startActivity(intent);

                    LogUtils.debug(tag, "curHomeModel.getUserType() =" + mHomeModel.getUserType());
                }
            }
        });
    }


    @Override
    protected void initViews() {
        // An id of 0, either missing from the intent or passed as 0, or an id not found in the
        // cache closes the page before any view is touched.
        mHomeId = getIntent().getIntExtra("homeId", 0);
        mHomeModel = SYSdk.getCacheInstance().getHomeForId(mHomeId);
        if (mHomeId == 0 || mHomeModel == null) {
            finish();
            return;
        }

        mSiHomeName.setItemHint(mHomeModel.getHomeName());
        mSiHomeLocation.setItemHint(mHomeModel.getHomeLocation());
        mSiHomeLocation.setItemNextGone(false);
        mSiHomeLocation.setItemHintMargin(20);
        String buildRoomDeviceHint = buildRoomSummary(mHomeModel);
        mSiRoomMgr.setItemHint(buildRoomDeviceHint);
        if (mMemberAdapter == null) {
            mMemberAdapter = new MemberAdapter(R.layout.item_home_member, mMemberList);
            rv.setLayoutManager(new CustomLinearLayoutManager(this));
            rv.setAdapter(mMemberAdapter);
            rv.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 10f)));
        }
        if (!mHomeModel.isSuperAdmin()) {
            mBtnDelete.setText(getString(R.string.detail_family_page_exit_family));
            mBtnShift.setVisibility(View.GONE);
        }

        LogUtils.info(tag, "curHomeModel:" + mHomeModel + "hid:" + mHomeId);

        // Same role-dependent layout as in updateViews, applied from the cached model before fresh
        // details arrive; type 9 additionally hides the QR row.
        if (mHomeModel.getUserType() == 1 || mHomeModel.getUserType() == 0) { //0,1
            mItemIcon1.setVisibility(View.VISIBLE);
            mSiHomeName.setItemNextGone(true);
            mSiHomeName.setItemHintMargin(8);
        } else {
            mSiHomeName.setItemNextGone(false);
            mSiHomeName.setItemHintMargin(20);
            mItemIcon1.setVisibility(View.GONE);
        }
        // The details request is asynchronous, so the values shown until it answers come from the
        // cached model.
        SYSdk.getHomeInstance().getHomeDetails(mHomeId, new HomeInfoCallback(this));
        if (mHomeModel.getUserType()== 9){
            mSiHomeQrcode.setVisibility(View.GONE);
        }
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_details);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.detail_family_page_title));
        enableTitleBar();
        registerEventBus();
    }


    /**
     * Uses its parameter rather than the field. The room count shown is one less than the stored
     * count when that count is at least 1: 4 rooms and 2 devices give a head formatted with 3,
     * then "/2", the blank_space string and the suffix for 2, while 0 rooms stays 0.
     */
    private String buildRoomSummary(HomeModel mHomeModel) {

        int count = mHomeModel.getRoomCount()>=1?mHomeModel.getRoomCount()-1:mHomeModel.getRoomCount();
        // Formatting with Locale.ENGLISH fixes how the count's digits are rendered whatever the
        // device language is.
        String head = AppHelper.formatLocale(Locale.ENGLISH,AppHelper.getDeviceCountText(count),count);
        return head + "/" + (mHomeModel.getDeviceCount()+ App.getInstance().getString(R.string.blank_space)+AppHelper.getSelectSuffix(mHomeModel.getDeviceCount()));
    }

    // 用获取到的家庭详情更新当前家庭和成员列表
    static void refreshHomeInfo(HomeDetailsActivity activity, HomeInfo info) {
        // Writes the fetched values into the model object obtained from the cache, and sets the
        // user type before the member loop so the editable rules use the fetched role.
        activity.mHomeModel.setStatus(info.getStatus());
        activity.mHomeModel.setHomeLocation(info.getHomeLocation());
        activity.mHomeModel.setHomeName(info.getHomeName());
        activity.mHomeModel.setDeviceCount(info.getDeviceCount());
        activity.mHomeModel.setRoomCount(info.getRoomCount());
        activity.mHomeModel.setCreateDate(info.getCreateDate());
        activity.mHomeModel.setUserType(info.getUserType());
        List<MemberInfo> memberList = info.getMemberList();
        // A super admin may edit every member, an admin every member except super admins, and
        // anyone else only the entry whose user id matches the SDK cache's user id.
        for (MemberInfo member : memberList) {
            if (activity.mHomeModel.isSuperAdmin()) {
                member.setEditable(true);
            } else if (activity.mHomeModel.isAdmin()) {
                member.setEditable(!member.isSuperAdmin());
            } else {
                member.setEditable(SYSdk.getCacheInstance().getUserId() == member.getUserId());
            }
        }
        List<MemberInfo> data = activity.mMemberAdapter.getData();
        // The adapter data is replaced only when the two lists differ as sets under equals; the
        // same members in a different order keep the current list and its order.
        if (data != null && (!memberList.containsAll(data) || !data.containsAll(memberList))) {
            activity.mMemberAdapter.setNewData(memberList);
        }
        activity.mSiHomeName.setItemHint(activity.mHomeModel.getHomeName());
        activity.mSiHomeLocation.setItemHint(activity.mHomeModel.getHomeLocation());
        // Runs last so the role-dependent buttons and rows follow the refreshed user type.
        activity.updateViews();
    }


    /**
     * Runs each TaskEvent's own action on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskEvent messageEvent) {
        messageEvent.execute();
    }


}
