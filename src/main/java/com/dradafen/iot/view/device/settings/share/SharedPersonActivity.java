/*
 * Lists the users a device is shared with and lets the owner remove them or add one more.
 * initViews builds the adapter and, if the MMKV store holds a JSON copy of this device's list,
 * renders it at once. SharedListCallback stores each fresh result and renders it through
 * refreshShareList. Deleting a row asks for confirmation, then removeShare sends the request and
 * RemoveShareCallback updates the rows. Event 22029, posted after a share is added or removed,
 * triggers a new fetch. The add button opens ShareDeviceToUserActivity for the same device id.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.ShareInfo;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharedPersonActivity extends BaseActionActivity {
    /**
     * Created in initViews and used by the listener set in initListeners, so initViews must have
     * run before initListeners.
     */
    SharedPersonAdapter adapter;
    Button mBtnAdd;
    LinearLayout mLlEmpty;
    RecyclerView mRv;
    TextView mRvTitle;
    DeviceModel device;
    int deviceId;

    @Override
    protected void initListeners() {
        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button inside a row is handled; clicks on other child views are
                // ignored.
                if (view.getId() != R.id.btn_delete) {
                    return;
                }
                final ShareInfo item = SharedPersonActivity.this.adapter.getItem(position);
                if (item != null) {
                    // The dialog title is the formatted string with the user's name filled in, and
                    // removal runs only when the user confirms.
                    new DeleteConfirmDialog(SharedPersonActivity.this, AppHelper.formatLocale(Locale.ENGLISH, SharedPersonActivity.this.getString(R.string.device_page_delete_share_title3), item.getUserName()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // position is the index captured when the delete button was
                                // tapped.
                                SharedPersonActivity.this.removeShare(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        this.deviceId = getIntentCode();
        this.device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
        this.mRvTitle.setText(AppHelper.getDeviceName(this.device));
        this.adapter = new SharedPersonAdapter(R.layout.item_share_device, new ArrayList<>());
        this.mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // Adds a spacing decoration of 2 dp, converted to pixels for this display.
        this.mRv.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 2.0f)));
        this.mRv.setAdapter(this.adapter);
        // Show the cached list first, then refresh it from the server
        String memberKey = CommonUtil.getSharedMemberKey(this.deviceId);
        // When nothing is stored, the default comes back, the isEmpty check skips the early
        // render, and only the network result is shown.
        String data = (String) MMKVUtils.get("device_mmkv_key", memberKey, "");
        if (!TextUtils.isEmpty(data)) {
            refreshShareList(data);
        }
        SYSdk.getShareManager().getDeviceSharedList(this.deviceId, new SharedListCallback(this));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_share_device));
        enableTitleBar();
        registerEventBus();
    }

    private void removeShare(int pos) {
        ShareItemBean bean = new ShareItemBean();
        // The request carries the row's user id and this device's id.
        bean.setUserId(this.adapter.getItem(pos).getUserId());
        bean.setNudId(this.deviceId);
        SYSdk.getShareManager().removeDeviceShare(bean, new RemoveShareCallback(this, pos));
    }

    final void refreshShareList(String data) {
        // Parses the JSON form of SharedResult written by SharedListCallback, and setNewData then
        // replaces the adapter's whole list.
        List<ShareInfo> shareInfoList = ((SharedResult) new Gson().fromJson(data, new TypeToken<SharedResult>() {
        }.getType())).getShareList();
        this.adapter.setNewData(shareInfoList);
        // With an empty list the title is hidden (8, GONE) and the empty view shown (0, VISIBLE);
        // otherwise the reverse.
        this.mRvTitle.setVisibility(this.adapter.getItemCount() == 0 ? 8 : 0);
        this.mLlEmpty.setVisibility(this.adapter.getItemCount() == 0 ? 0 : 8);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // Fetches the list from the server again, and SharedListCallback stores and renders the
        // result.
        if (msg.what == 22029) {
            SYSdk.getShareManager().getDeviceSharedList(this.deviceId, new SharedListCallback(this));
        }
    }

    public void onViewClicked() {
        // Passes the device id on so the share screen reads it back through getIntentCode.
        openPageWithCode(ShareDeviceToUserActivity.class, this.deviceId);
    }
}
