/*
 * Shows the users a device is shared with and lets rows be removed. The device id from the
 * launching intent drives a share-list request, and its JSON result fills SharedDeviceAdapter. A
 * row's delete button opens a confirmation dialog whose listener sends a delete request. An
 * EventMessage with what 22029 reloads the list, and the add button opens another page with the
 * same device id. Both requests read the user token from shared preferences. Each success then
 * sets the title and the empty placeholder from the adapter's row count.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.LinearBottomItemDecoration;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.result.ShareInfo;
import com.dradafen.iot.data.result.SharedResult;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 共享用户
 */
public class SharedDeviceActivity extends BaseActionActivity {

    @BindView(R.id.rv_title)
    TextView mRvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.btn_add)
    Button mBtnAdd;

    DeviceModel mDeviceModel;
    SharedDeviceAdapter mSharedDeviceAdapter;
    /**
     * Set in initViews from the intent code. It is sent in every share-list request and passed to
     * the add page.
     */
    int curDeviceId;// 当前设备Id

    /**
     * Sets the layout, binds the annotated views and registers this activity on the event bus, so
     * onEventMainThread can receive reload events.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_share_device));
        enableTitleBar();
        registerEventBus();
    }

    @Override
    protected void initViews() {
        // curDeviceId must be read before requestSharedList runs, because that request sends it in
        // its body.
        curDeviceId = getIntentCode();
        mDeviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        // The adapter starts with no rows. Rows arrive only through setNewData in
        // requestSharedList's callback.
        mSharedDeviceAdapter = new SharedDeviceAdapter(R.layout.item_share_device, new ArrayList<>());
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // Leaves a 2 dp gap under each row, converted to pixels for the current screen.
        mRv.addItemDecoration(new LinearBottomItemDecoration(ScreenUtils.dp2px(this, 2)));
        mRv.setAdapter(mSharedDeviceAdapter);
        // The list is loaded once on entry and again on event 22029. Deletes edit the local rows,
        // or reload the list when the deleted row is no longer there.
        requestSharedList();
    }

    @Override
    protected void initListeners() {
        // SharedDeviceAdapter.convert registers only btn_delete for child clicks, so that is the
        // only case handled here.
        mSharedDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // BaseQuickAdapter.getItem returns null for a position outside the data,
                        // for example a row already removed. In that case the click does nothing.
                        final ShareInfo shareInfo = mSharedDeviceAdapter.getItem(position);
                        if (shareInfo == null) return;
                        // The dialog message fills the share user's name into the format string.
                        // Any exception thrown by deleteItem from the dialog's listener is printed
                        // and swallowed.
                        new AlertMsgDialog(SharedDeviceActivity.this, String.format(getString(R.string.device_page_delete_share_title3), shareInfo.getUserName()), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    deleteItem(position, shareInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
    }

    /**
     * 删除用户共享列表(网络请求)
     */
    private void deleteItem(final int position, final ShareInfo mShareInfo) {
        // 请求参数
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        // Sends the token with the share's user id and nud id. In the callback the row is found
        // again with indexOf, which compares by equals, instead of using the position captured at
        // click time.
        RetrofitHelper.getInstance().getService()
                .userDeleteDeviceShare(RequestBodyManager.userDeleteDeviceShare(userToken,
                        mShareInfo.getUserId(), mShareInfo.getNudId()))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String result, String error) {
                        // On success the deleted share's current row is removed locally. If it is
                        // no longer in the data, the list is reloaded.
                        if (throwable == null) {
                            int index = mSharedDeviceAdapter.getData().indexOf(mShareInfo);
                            if (index >= 0) mSharedDeviceAdapter.remove(index);
                            else requestSharedList();
                            // The title and the placeholder mirror each other: zero rows hides the
                            // title and shows ll_empty. When the else branch above has started a
                            // reload, these lines still reflect the old rows until
                            // requestSharedList's callback recomputes them.
                            mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                            mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showToast(App.getApp(), error);
                        }
                    }
                });
    }

    /**
     * 设备共享列表(网络请求)
     */
    private void requestSharedList() {
        // 请求参数
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        // 发送获取授权列表请求
        RetrofitHelper.getInstance().getService()
                .userShareList(RequestBodyManager.userShareList(userToken, curDeviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String result, String error) {
                        if (throwable == null) {
                            // The whole response is parsed as SharedResult, and its share list
                            // replaces every adapter row at once.
                            SharedResult sharedResult = new Gson().fromJson(result, new TypeToken<SharedResult>() {
                            }.getType());
                            mSharedDeviceAdapter.setNewData(sharedResult.getShareList());
                            mRvTitle.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                            mLlEmpty.setVisibility(mSharedDeviceAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtil.showToast(App.getApp(), error);
                        }
                    }
                });
    }

    /**
     * Called on the main thread, so the reload and the later view updates start from the UI
     * thread.
     */
    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        // 22029 is the only event handled; any other what value is ignored.
        switch (eventMsg.what) {
            case 22029: //添加用户（授权）
                requestSharedList();
                break;
        }
    }

    @OnClick(R.id.btn_add)
    public void onViewClicked() {
        openPageWithCode(ShareDeviceToUserActivity.class, curDeviceId);
    }
}
